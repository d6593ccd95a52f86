/*
 * Shows a bottom-anchored cancellation dialog that offers the reason list passed into newInstance,
 * plus two footer options: type 1 reveals a text field and a picture picker, and type 2 reveals a
 * free-text field. List item clicks and footer taps write the shared fields mSelectReasonType and
 * mSelectReason, and each first resets the other choices through clearSelect. On confirm, onClick
 * fills the single hotelCancelReq for the current type. It then passes that request, with any
 * images returned by the picker, to the IHotelOrderCancle listener. The listener must be set
 * beforehand, or confirm does nothing.
 */
package com.na517.hotel.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NDialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.model.HotelCancelReq;
import com.na517.hotel.model.HotelCancleReasonModel;
import com.na517.hotel.utils.DefaultImageLoader;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.imagepicker.ImagePicker;
import com.tools.imagepicker.bean.ImageItem;
import com.tools.imagepicker.ui.ImageGridActivity;
import com.tools.imagepicker.ui.ImagePreviewActivity;
import com.tools.imagepicker.util.Utils;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SVGImageView;

/**
 * 自定义的取消订单的放回原因弹出框
 */
@Instrumented
public class HotelCancleOrderDialog extends NDialogFragment implements View.OnClickListener {
    /**
     * Request code used both for the picker grid and for the thumbnail preview, so
     * onActivityResult handles results from either the same way.
     */
    public static int IMAGE_PICKER = 1000;
    private View mView;
    private CustomFontButton mCancleBtn;
    private CustomFontButton mSureBtn;
    private InScrollListView mInScrollListView;
    private RecyclerView mInScrollGridView;
    private List<HotelCancleReasonModel> mReasonLists;
    /**
     * Set to 0 by a list item click, and to 1 or 2 by the two footer options; the confirm branch
     * of onClick switches on it.
     */
    public int mSelectReasonType = 0;//0代表选择原因 1代表不可抗力 2代表其他
    /**
     * Only a list item click writes this; clearSelect does not reset it, but confirm reads it only
     * while the type is 0.
     */
    public String mSelectReason = "";//代表当前选中的权限原因
    public AlertDialog mAlertDialog;
    private View mFooterView;
    private LinearLayout mCanotDefensive;
    /**
     * Text field whose content becomes cancelReason when type 1 is confirmed.
     */
    private EditText mSelectPicture;//开始不可抗力原因处理
    private BaseListAdapter<HotelCancleReasonModel> mAdapter;//原因适配器
    /**
     * Null until the picker returns a result; it is handed to the listener as is, so the listener
     * can receive null when no picture was chosen.
     */
    private ArrayList<ImageItem> images;
    private LinearLayout mSelectNotDefisiveReason;
    private TextView mCanNotDefensiveSelect;
    private SVGImageView mNotDefiseive;
    private SVGImageView mOtherReasonSVG;
    private EditText mOtherReasonEdit;
    private TextView mOtherReason;
    private ImagePicker imagePicker;
    /**
     * One request object for the dialog's lifetime; each confirm branch overwrites only the fields
     * it sets, and the object is never reset.
     */
    public HotelCancelReq hotelCancelReq = new HotelCancelReq();

    /***
     * 取消申请按钮回调
     */
    public IHotelOrderCancle iHotelOrderCancle;


    /**
     * Must be called before the user confirms; with no listener the confirm tap neither builds a
     * request nor dismisses the dialog.
     */
    public void setiHotelOrderCancle(IHotelOrderCancle iHotelOrderCancle) {
        this.iHotelOrderCancle = iHotelOrderCancle;
    }


    /**
     * @return 构造器方法
     */
    public static HotelCancleOrderDialog newInstance(ArrayList<HotelCancleReasonModel> mCancleReason) {
        // The reason list travels as a Serializable under "hotelcancleReason", the key that
        // initIntentData reads back when the dialog is built.
        Bundle args = new Bundle();
        args.putSerializable("hotelcancleReason", mCancleReason);
        HotelCancleOrderDialog fragment = new HotelCancleOrderDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        // Reports the click to CrashTrail before the switch handles it.
        CrashTrail.getInstance().onClickEventEnter(v, HotelCancleOrderDialog.class);
        switch (v.getId()) {
            // Cancel only dismisses; the listener is not called.
            case R.id.tv_cancle: {
                dismiss();
            }
            break;
            case R.id.tv_sure: {
                // With a null listener the whole confirm branch is skipped and the dialog stays
                // open.
                if (iHotelOrderCancle != null) {
                    //说明是选择原因
                    if (mSelectReasonType == 0) {
                        // With no reason chosen yet, returning here keeps the dialog open so the
                        // user can pick one.
                        if (mSelectReason.isEmpty()) {
                            ToastUtils.showMessage("请选择取消原因。");
                            return;
                        }
                        // The description is the chosen reason text. The type comes from an exact
                        // text match, e.g. "预订重复" gives 2. Any other text leaves cancelType
                        // unchanged.
                        hotelCancelReq.cancelTypeDesc = mSelectReason;
                        switch (mSelectReason) {
                            case "行程有变":
                                hotelCancelReq.cancelType = 1;
                                break;
                            case "预订重复":
                                hotelCancelReq.cancelType = 2;
                                break;
                            case "订单信息填写有误":
                                hotelCancelReq.cancelType = 3;
                                break;
                            case "酒店环境差":
                                hotelCancelReq.cancelType = 4;
                                break;
                            case "支付方式选择错误":
                                hotelCancelReq.cancelType = 5;
                                break;
                            case "APP酒店位置与实际不符":
                                hotelCancelReq.cancelType = 6;
                                break;
                        }
                    } else if (mSelectReasonType == 1) {
                        //这里需要调用上传图片的接口,并且需要传递对应的字段，之后才能取消
                        hotelCancelReq.cancelType = 7;
                        // Type 1 always sends cancelType 7 with this fixed description; the text
                        // field is read without an emptiness check, so an empty string is passed
                        // on as the reason.
                        hotelCancelReq.cancelTypeDesc = "不可抗力因素,行程取消";
                        hotelCancelReq.cancelReason = mSelectPicture.getText().toString();
                    } else if (mSelectReasonType == 2) {
                        // cancelType is written before the text check, so an empty entry shows the
                        // toast and returns with the dialog still open.
                        hotelCancelReq.cancelType = 0;
                        if (mOtherReasonEdit.getText().toString() == null || mOtherReasonEdit.getText().toString().isEmpty()) {
                            ToastUtils.showMessage("请输入取消原因。");
                            return;
                        } else {
                            hotelCancelReq.cancelTypeDesc = "其他";
                            hotelCancelReq.cancelReason = mOtherReasonEdit.getText().toString();
                        }
                    }
                    //返回的内容有: 类型,描述，原因
                    iHotelOrderCancle.cancleOrder(hotelCancelReq, images);
                    // Reached only after the listener has the request; each early return above
                    // keeps the dialog open for correction.
                    dismiss();
                }
            }
            break;
            case R.id.cannot_defensive_reason: {
                // Order matters: clearSelect hides every optional area and unchecks the list, so
                // this option's picture area, checkmark and thumbnail strip are shown only after
                // it runs.
                mSelectReasonType = 1;
                clearSelect(true);
                mSelectNotDefisiveReason.setVisibility(View.VISIBLE);
                mNotDefiseive.setSvgResAndColor(R.drawable.svg_check_on, R.color.main_theme_color);
                mInScrollGridView.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.other_reason: {
                // Same pattern as type 1: reset everything through clearSelect, then check this
                // option and reveal its free-text field.
                mSelectReasonType = 2;
                clearSelect(true);
                mOtherReasonSVG.setSvgResAndColor(R.drawable.svg_check_on, R.color.main_theme_color);
                mOtherReasonEdit.setVisibility(View.VISIBLE);
            }
            break;
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Returns the dialog to "nothing chosen": both footer checkmarks off, the picture area,
     * thumbnail strip and free-text field hidden, and every reason model unselected. isNotify
     * decides whether the list redraws now; the item click passes false because it marks a new
     * item and redraws afterwards.
     */
    public void clearSelect(boolean isNotify) {
        mOtherReasonSVG.setSvgResAndColor(R.drawable.svg_check_off, R.color.color_dadada);
        mNotDefiseive.setSvgResAndColor(R.drawable.svg_check_off, R.color.color_dadada);
        mSelectNotDefisiveReason.setVisibility(View.GONE);
        mInScrollGridView.setVisibility(View.GONE);
        mOtherReasonEdit.setVisibility(View.GONE);
        for (HotelCancleReasonModel tsReasonModel : mReasonLists
                ) {
            tsReasonModel.isSelect = false;
        }
        if (isNotify) {
            mAdapter.notifyDataSetChanged();
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The view is built here instead of in onCreateView, which only returns the mView created
        // by this method.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mView = inflater.inflate(R.layout.hotel_dialog_cancle_order, null);
        // ImagePicker is a shared instance; the loader set here is the one the thumbnail adapter
        // uses later to draw images.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new DefaultImageLoader());
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        // Runs after inflation because initView looks up every widget in mView and its footer.
        initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.HotelCommonDialog);
        builder.setView(mView);
        mAlertDialog = builder.create();
        Window window = mAlertDialog.getWindow();
        // The window parameters set a 0.7 dim, the full width given by DisplayUtil.WIDTH_PI and
        // bottom gravity; with the decor padding removed, the dialog sits flush along the bottom
        // edge.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f; //设置Dialog窗口背景蒙板透明度 0，全透明，1，全黑
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = DisplayUtil.WIDTH_PI;
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.HotelAnimateDialog);
        window.setAttributes(lp);
        // Called by hand with the inflated view; the override below only forwards to the
        // superclass.
        onViewCreated(mView, savedInstanceState);
        // Once the dialog is showing, clearing these two window flags lets its EditTexts take
        // focus and use the soft keyboard, and the input mode asks for the keyboard to be shown.
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mAlertDialog.getWindow().
                        clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                mAlertDialog.getWindow().
                        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        });
        return mAlertDialog;
    }

    private void initView() {
        // Must come first so that mReasonLists is filled before the adapter below is built on it.
        initIntentData();
        mInScrollListView = (InScrollListView) mView.findViewById(R.id.lv_reason_list);
        mCancleBtn = (CustomFontButton) mView.findViewById(R.id.tv_cancle);
        mSureBtn = (CustomFontButton) mView.findViewById(R.id.tv_sure);
        mCancleBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
        // The footer holds both extra options, the picture area and the free-text field, so those
        // widgets are found in mFooterView, not in mView.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_cancle_order_footer_bar, null, false);
        mInScrollListView.addFooterView(mFooterView);
        mInScrollGridView = (RecyclerView) mFooterView.findViewById(R.id.picture_select_result);
        mInScrollGridView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mCanotDefensive = (LinearLayout) mFooterView.findViewById(R.id.cannot_defensive_reason);
        mOtherReasonSVG = (SVGImageView) mFooterView.findViewById(R.id.other_iv_select_status);
        mNotDefiseive = (SVGImageView) mFooterView.findViewById(R.id.not_denfisive_iv_select_status);
        mCanotDefensive.setOnClickListener(this);
        mOtherReason = (TextView) mFooterView.findViewById(R.id.other_reason);
        mOtherReason.setOnClickListener(this);
        mOtherReasonEdit = (EditText) mFooterView.findViewById(R.id.et_reason);

        // Each row shows mContent and a checkmark whose state comes only from the model's isSelect
        // flag, so selection changes appear after notifyDataSetChanged.
        mAdapter = new BaseListAdapter<HotelCancleReasonModel>(getActivity(), mReasonLists, R.layout.hotel_cancle_order_item_reason_list) {
            @Override
            public void getView(BaseViewHolder holder, HotelCancleReasonModel tsReasonModel) {
                SVGImageView mIvReasonRadio = (SVGImageView) holder.getView(R.id.iv_select_status);
                if (tsReasonModel.isSelect) {
                    mIvReasonRadio.setSvgResAndColor(R.drawable.svg_check_on, R.color.main_theme_color);
                } else {
                    mIvReasonRadio.setSvgResAndColor(R.drawable.svg_check_off, R.color.color_dadada);
                }
                holder.setText(R.id.tv_reason, tsReasonModel.mContent);
            }
        };
        // The item comes from the list's own adapter, not mAdapter, because the added footer takes
        // a position of its own; the footer row has no model there, so getItem can give null, and
        // the null check skips it.
        mInScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, HotelCancleOrderDialog.class);
                //当前选中的是普通原因，所以呢需要重置不可抗力原因的可见行和底部视图
                mSelectReasonType = 0;
                // false avoids a redraw here, since notifyDataSetChanged runs once the new item is
                // marked.
                clearSelect(false);
                HotelCancleReasonModel tsReasonModel =
                        (HotelCancleReasonModel) mInScrollListView.getAdapter().getItem(position);
                if (tsReasonModel != null) {
                    tsReasonModel.isSelect = true;
                    // Keeps the row text; on confirm, onClick maps this text to a cancelType.
                    mSelectReason = tsReasonModel.mContent;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mInScrollListView.setAdapter(mAdapter);
        mCanNotDefensiveSelect = (TextView) mFooterView.findViewById(R.id.cannot_defensive_select);
        mSelectPicture = (EditText) mFooterView.findViewById(R.id.select_picture_tx);
        mSelectNotDefisiveReason = (LinearLayout) mFooterView.findViewById(R.id.select_picture_ed);
        // The picture icon in the footer starts the picker grid.
        mFooterView.findViewById(R.id.select_picture_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelCancleOrderDialog.class);
                selectPicture();
            }
        });
    }

    /**
     * Started from the fragment, so the result comes back to this fragment's onActivityResult
     * under IMAGE_PICKER.
     */
    private void selectPicture() {
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: 图片选择器返回选中图片的结果码
        if (resultCode == 1004) {
            // On a match the returned "extra_result_items" list replaces images wholesale, and a
            // new adapter redraws the strip. A 1004 result without data or with another request
            // code only shows a toast, and results with any other code leave the current images
            // untouched.
            if (data != null && requestCode == IMAGE_PICKER) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                MyAdapter myAdapter = new MyAdapter(images);
                mInScrollGridView.setAdapter(myAdapter);
            } else {
                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * If there are no arguments, mReasonLists stays null.
     */
    private void initIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mReasonLists = (ArrayList<HotelCancleReasonModel>) bundle.getSerializable("hotelcancleReason");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view already built in onCreateDialog, without inflating again.
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /***
     * Dialog按钮的响应接口
     */
    public interface IHotelOrderCancle {
        /**
         * Receives the filled request and the picked images, which are null if the picker never
         * returned a result.
         */
        void cancleOrder(HotelCancelReq hotelCancelReq, ArrayList<ImageItem> images);
    }

    /**
     * Feeds the horizontal thumbnail strip under the type 1 option.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ImageViewHolderHotel> {

        private List<ImageItem> items;

        /**
         * Holds the given list itself, so the strip shows whatever that list contains when it is
         * bound.
         */
        public MyAdapter(List<ImageItem> items) {
            this.items = items;
        }

        /**
         * Swaps in a new list and redraws every cell.
         */
        public void setData(List<ImageItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ImageViewHolderHotel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Each cell is a 200 by 200 pixel center-cropped ImageView with a translucent grey
            // background that shows until the image loads.
            ImageView imageView = new ImageView(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(200, 200);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.parseColor("#88888888"));
            return new ImageViewHolderHotel(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolderHotel holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            // This width is passed to the loader as both target dimensions; the cell's own size
            // stays 200 by 200 pixels.
            int size = Utils.getImageItemWidth(getActivity());
            // Any thumbnail opens the preview at index 0 with the picker's current selection, not
            // this adapter's list. Its result returns under IMAGE_PICKER, so a 1004 result
            // replaces images again.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HotelCancleOrderDialog.class);
                    Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                    intent.putExtra("selected_image_position", 0);
                    intent.putExtra("extra_image_items", imagePicker.getSelectedImages());
                    intent.putExtra("isOrigin", false);
                    intent.putExtra("extra_from_items", true);
                    startActivityForResult(intent, IMAGE_PICKER);
                }
            });
            // Loads the file path of the item at this position into the cell.
            imagePicker.getImageLoader().displayImage(getActivity(), items.get(position).path, imageView, size, size);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public int getItemCount() {
            // The cell count is the size of the list held by the adapter.
            return items.size();
        }

        class ImageViewHolderHotel extends RecyclerView.ViewHolder {
            public ImageViewHolderHotel(View itemView) {
                super(itemView);
            }
        }
    }

}
