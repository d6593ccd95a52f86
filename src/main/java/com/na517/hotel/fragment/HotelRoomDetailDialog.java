/*
 * Shows a dialog pinned to the bottom of the screen with a room's pictures, facilities,
 * cancellation rule and price, built from a RoomInfo and a RatePlan passed in as serialized
 * arguments. onCreateDialog inflates the layout and binds views through initView. onCreateView
 * then hands that same view to the fragment, and onViewCreated reads the arguments and fills the
 * views through setDialogViewRes. A layout listener records the first and the expanded heights and
 * caps the window at 86% of the screen height. The "more" and "collapse" taps toggle the facility
 * rows and restore those recorded heights, while booking dismisses the dialog and notifies the
 * listener the host registered.
 */
package com.na517.hotel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NDialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.adapter.ProductDetailImgAdapter;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.text.DecimalFormat;

/**
 * @function 房间展开更多信息
 */
@Instrumented
public class HotelRoomDetailDialog extends NDialogFragment implements View.OnClickListener, ProductDetailImgAdapter.onclickCallBack {

    public static final String HOTEL_CREATE_ORDER_TAG = "HotelCreateOrderDiaolog";

    private TextView mRoomService;              //房间服务设施
    private TextView mRoomServiceContent;       //房间服务设施
    private TextView mHotelService;             //酒店服务设施
    private TextView mHotelServiceContent;      //酒店服务设施
    private TextView mConvenientService;        //便利设施
    private TextView mConvenientServiceContent; //便利设施

    private RoomInfo mRoomInfo;     //房型信息
    private RatePlan mRatePlan;     //验价信息

    private TextView mRoomNetwork;      //是否有房间网
    private TextView mRoomBedType;      //床型
    private TextView mRoomHeight;      //楼层
    private TextView mRoomPeople;      //几人
    private TextView mRoomArea;        //大小
    private TextView mRoomWindow;      //是否有窗户
    private TextView mQuitTypeTV;      //退改类型
    private TextView mQuitTextTV;      //退改描述
    private TextView mCanSupportForiTV; //可接待外宾
    public TextView mPictureNumber;     //张数
    private TextView mCanAddBedTV;      //可以加床
    private TextView mRoomPrice;        //房型价格

    private Button dialogBookBTN;      //预定按钮
    private ConstraintLayout constraintLayout; //底部布局
    private TextView mDialogTitle;     //标题
    private ViewPager mRoomImg;         //图片
    private RelativeLayout mSearchFailRL;   //验价失败
    private RelativeLayout mFailGetRoomInfoRL;
    private RelativeLayout mImageLayout;        //图片布局
    private RelativeLayout mRuleRL;

    public static final String HOTEL_ROOM_DETAILS_DIALOG_TAG = "HotelRoomDetailDialog";
    private TextView mRoomMore;     //查看更多
    private TextView mRoomCollapse;     //收起更多
    private View mView;
    private boolean mIsShowMore;    //是否显示查看更多的布局
    private boolean isFromPicture = false;      //点击图片还是底部展示放在dialog

    private OnRoomDetailsListener mDetailsListener;     //接口回调

    /**
     * Stores both objects under the keys "RoomInfo" and "RatePlan", which initIntentData reads
     * back; either may be null, and a null RoomInfo leaves every view at its layout default.
     */
    public static HotelRoomDetailDialog newInstance(RoomInfo mRoomInfo, RatePlan ratePlan) {
        Bundle args = new Bundle();
        args.putSerializable("RoomInfo", mRoomInfo);
        args.putSerializable("RatePlan", ratePlan);
        HotelRoomDetailDialog fragment = new HotelRoomDetailDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent and kept in mView so that onCreateView can return the same tree
        // later; initView must run before setDialogViewRes because it fills the view fields that
        // method writes to.
        mView = inflater.inflate(R.layout.hotel_dialog_room_detail, null);

        initView();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        AlertDialog dialog = builder.create();
        // Tapping the dimmed area outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);

        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;                      //阴影透明度

        View omlv = window.getDecorView();
        // With the decor padding removed, the width set below is the real dialog width, so the
        // dialog spans the screen edge to edge.
        omlv.setPadding(0, 0, 0, 0);            //填充DIALOG 左右跟边缘的距离 中间是对话框的宽度

        // Width comes from DisplayUtil.WIDTH_PI and gravity pins the dialog to the bottom; the
        // height is left to the content until the layout listener clamps it.
        lp.width = DisplayUtil.WIDTH_PI;
        lp.gravity = Gravity.BOTTOM;            //DIALOG在屏幕中的显示位置
        window.setWindowAnimations(R.style.trainAnimateDialog);
        window.setAttributes(lp);

        // Runs on every layout pass, including the ones caused by showing or hiding the facility
        // rows in onClick, so the recorded heights follow the content.
        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int nowHeight = mView.getHeight();              //当前的高度
                // The cap is 86% of DisplayUtil.HEIGHT_PI, truncated to int; for example, a height
                // of 2000 gives 1720.
                int WindowMaxHeight = (int) (DisplayUtil.HEIGHT_PI * 0.86);

                WindowManager.LayoutParams lp = window.getAttributes();

                // The first non-zero height is taken as the collapsed height and is never
                // overwritten later; a zero height leaves it unset until a later pass.
                if (beforeHeghit == 0) {
                    beforeHeghit = nowHeight;                   //初始时候的高度
                }
                // Holds the latest measured height that exceeds the collapsed one, which onClick
                // reuses when expanding again.
                if (nowHeight > beforeHeghit) {
                    afterExpandHeight = nowHeight;              //展开之后的高度
                }

                // Content taller than the cap is clamped to the cap and re-pinned to the bottom;
                // shorter content keeps whatever height the window already has.
                if (nowHeight > WindowMaxHeight && window != null) {

                    lp.height = WindowMaxHeight;
                    lp.gravity = Gravity.BOTTOM;            //DIALOG在屏幕中的显示位置
                    window.setAttributes(lp);
                }
            }
        });
        return dialog;
    }

    /**
     * @function 类似findviewById 简化开发
     */

    private void initView() {
        // Looks up every view the dialog fills and wires the four clickable views (collapse, more,
        // close, book) to onClick.
        mRoomCollapse = (TextView) mView.findViewById(R.id.room_detail_collapse);
        mRoomCollapse.setOnClickListener(this);
        mPictureNumber = (TextView) mView.findViewById(R.id.image_number);

        mRoomMore = (TextView) mView.findViewById(R.id.room_detail_more);
        mRoomImg = (ViewPager) mView.findViewById(R.id.room_detail_img);
        mImageLayout = (RelativeLayout) mView.findViewById(R.id.image_layout);
        mRoomNetwork = (TextView) mView.findViewById(R.id.room_network);
        mRoomBedType = (TextView) mView.findViewById(R.id.room_bed_size);
        mRoomHeight = (TextView) mView.findViewById(R.id.room_height);

        mRoomPeople = (TextView) mView.findViewById(R.id.room_people);
        mRoomArea = (TextView) mView.findViewById(R.id.room_sizecontent);
        mRoomWindow = (TextView) mView.findViewById(R.id.room_window);
        mDialogTitle = (TextView) mView.findViewById(R.id.tv_hotel_details_title);       //标题
        ImageView mDialogCancelIV = (ImageView) mView.findViewById(R.id.iv_hotel_details_close);             //关闭
        dialogBookBTN = (Button) mView.findViewById(R.id.btn_hotel_details_book_now);        //预定
        constraintLayout = (ConstraintLayout) mView.findViewById(R.id.cl_regression_details_bottom);   //底部布局
        mRuleRL = (RelativeLayout) mView.findViewById(R.id.rl_rule);

        // The counter reads "n/total" with n counted from one, so selecting page index 2 of 5
        // shows "3/5"; pages exist only once setDialogViewRes has installed the adapter, which
        // needs a non-null RoomInfo.
        mRoomImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, HotelRoomDetailDialog.class);
                mPictureNumber.setText((position + 1) + "/" + mRoomInfo.roomPictureInfoList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mQuitTypeTV = (TextView) mView.findViewById(R.id.room_cancel_rule_content);
        mQuitTextTV = (TextView) mView.findViewById(R.id.room_cancel_rule_detail);
        mCanAddBedTV = (TextView) mView.findViewById(R.id.room_add_bed_content);
        mCanSupportForiTV = (TextView) mView.findViewById(R.id.room_guest_content);
        mRoomPrice = (TextView) mView.findViewById(R.id.tv_hotel_room_details_price);

        mHotelService = (TextView) mView.findViewById(R.id.hotel_service);
        mHotelServiceContent = (TextView) mView.findViewById(R.id.hotel_service_content);
        mConvenientService = (TextView) mView.findViewById(R.id.convenient_service);
        mConvenientServiceContent = (TextView) mView.findViewById(R.id.convenient_service_content);
        mRoomService = (TextView) mView.findViewById(R.id.room_service);
        mRoomServiceContent = (TextView) mView.findViewById(R.id.room_service_content);

        mRoomMore.setOnClickListener(this);
        mDialogCancelIV.setOnClickListener(this);
        dialogBookBTN.setOnClickListener(this);
    }


    /**
     * Returns the view built in onCreateDialog rather than inflating a new one, so this relies on
     * onCreateDialog having run first.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data is bound only here, after the views exist.
        initIntentData();
    }

    /**
     * @function 从intent中获取需要的数据
     */
    private void initIntentData() {

        Bundle bundle = getArguments();
        // Without arguments both fields stay null and setDialogViewRes leaves the layout
        // untouched.
        if (null != bundle) {
            mRoomInfo = (RoomInfo) bundle.getSerializable("RoomInfo");
            mRatePlan = (RatePlan) bundle.getSerializable("RatePlan");
        }

        setDialogViewRes();
    }

    /**
     * Zero means not yet measured; onClick skips resizing while the matching value is still zero.
     */
    public int beforeHeghit = 0;         //显示的高度（展开时候一半，查看更多之前）
    public int afterExpandHeight = 0;    //查看更多之后的高度

    /**
     * @function 弹窗中数据的展示
     */

    private void setDialogViewRes() {

        // Everything below needs a RoomInfo; a RatePlan is optional and only gates the bottom bar,
        // the rule text and the price.
        if (mRoomInfo != null) {

            // The bottom bar is hidden when there is no rate plan, or when the first channel's
            // status is 2; only the first channel is checked.
            if (mRatePlan == null || (mRatePlan.channels != null && !mRatePlan.channels.isEmpty() && mRatePlan.channels.get(0).status == 2)) {
                constraintLayout.setVisibility(View.GONE);
            }

            // With no plans on the room there is nothing to book, so the button is hidden even if
            // the bottom bar stays visible.
            if (mRoomInfo.plans == null || mRoomInfo.plans.size() == 0) {
                dialogBookBTN.setVisibility(View.GONE);
            }
            if (mRoomInfo.isfromCreateOder) {
                this.dialogBookBTN.setText("生成订单");
            }
            //标题
            mDialogTitle.setText(mRoomInfo.roomN);
            String windowDescrib = "";
            // Codes without a case, such as 3, fall to the default and show the same text as 100.
            switch (mRoomInfo.window) {

                case 1:
                    windowDescrib = "部分有窗";
                    break;
                case 2:
                    windowDescrib = "有窗";
                    break;
                case 4:
                    windowDescrib = "窗户位于走廊或过道";
                    break;
                case 5:
                    windowDescrib = "天窗";
                    break;
                case 6:
                    windowDescrib = "封闭窗";
                    break;
                case 7:
                    windowDescrib = "飘窗";
                    break;
                case 100:
                    windowDescrib = "无窗";
                    break;
                default:
                    windowDescrib = "无窗";
                    break;
            }
            mRoomWindow.setText(windowDescrib);

            // The unit is added only when it is missing, so "25" becomes "25㎡" and "25㎡" stays as
            // it is; an empty area leaves the layout's text.
            if (StringUtils.isNotEmpty(mRoomInfo.area)) {
                if (mRoomInfo.area.contains("㎡")) {
                    mRoomArea.setText(mRoomInfo.area);
                } else {
                    mRoomArea.setText(mRoomInfo.area + "㎡");
                }
            }
            mRoomPeople.setText(mRoomInfo.maxNum + "人");
            mRoomHeight.setText(mRoomInfo.floor);
            mRoomBedType.setText(mRoomInfo.bedTypeDesc);
            // Only a wifi value of 0 means none; any other value reads as having room wifi.
            mRoomNetwork.setText(mRoomInfo.wifi == 0 ? "没有Wifi" : "房间Wifi");
            // Each page is a new image view that loads its picture URL with the default banner
            // drawable as placeholder. The page object is the view itself, which is why
            // isViewFromObject compares by equality and destroyItem removes that object from the
            // pager.
            mRoomImg.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return mRoomInfo.roomPictureInfoList != null ? mRoomInfo.roomPictureInfoList.size() : 0;
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view.equals(object);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((Na517ImageView) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    Na517ImageView imageView = new Na517ImageView(getActivity());
                    Na517ImageLoader.load(imageView, R.drawable.img_banner_hotel_home_default, mRoomInfo.roomPictureInfoList.get(position).getImageResourceURL());
                    container.addView(imageView);
                    return imageView;
                }
            });

            // The counter starts at "1/n"; with a null or empty picture list, the whole image area
            // is hidden.
            if (mRoomInfo.roomPictureInfoList != null && mRoomInfo.roomPictureInfoList.size() != 0) {
                mPictureNumber.setText(1 + "/" + mRoomInfo.roomPictureInfoList.size());
            } else {
                mImageLayout.setVisibility(View.GONE);
            }

            // Codes 1 and 2 share one branch, 100 and any unknown code leave the text blank.
            switch (mRoomInfo.addBed) {
                case 0:
                    mCanAddBedTV.setText("该房型不可加床");
                    break;
                case 1://可加床
                case 2://可加床【单价】
                    // The description is split on the dot and only the integer part is kept with a
                    // yuan sign, so "30.00" shows as "¥30".
                    String price[] = mRoomInfo.addBedDes.split("\\.");
                    String addBedDesStr = mRoomInfo.addBedDes;
                    if (price != null && price.length > 0) {
                        addBedDesStr = "¥" + price[0];
                    }
                    mCanAddBedTV.setText(addBedDesStr);
                    break;
                case 100:
                default:
                    mCanAddBedTV.setText("");
                    break;
            }

            // Each facility group's strings are joined with no separator, so ["A", "B"] shows as
            // "AB"; a missing group or an empty result leaves that view's text unchanged.
            if (mRoomInfo.service != null) {
                if (mRoomInfo.service.get("便利设施") != null) {
                    StringBuilder content = new StringBuilder();
                    for (String str : mRoomInfo.service.get("便利设施")) {
                        content.append(str);
                    }
                    if (StringUtils.isNotEmpty(content.toString())) {
                        mConvenientServiceContent.setText(content.toString());
                    }
                }
                if (mRoomInfo.service.get("房间服务设施") != null) {
                    StringBuilder content = new StringBuilder();
                    for (String str : mRoomInfo.service.get("房间服务设施")) {
                        content.append(str);
                    }
                    if (StringUtils.isNotEmpty(content.toString())) {
                        mRoomServiceContent.setText(content.toString());
                    }
                }
            }

            if (mRatePlan != null) {
                // Codes other than 1 to 3 leave the cancel-type text as it was in the layout.
                switch (mRatePlan.cancel) {
                    case 1:
                        mQuitTypeTV.setText("免费取消");
                        break;
                    case 2:
                        mQuitTypeTV.setText("限时取消");
                        break;
                    case 3:
                        mQuitTypeTV.setText("不可取消");
                        break;
                }
                mQuitTextTV.setText(mRatePlan.clause);

                if (mRatePlan.forei) {
                    mCanSupportForiTV.setText("可以接待外宾");
                } else {
                    mCanSupportForiTV.setText("不可接待外宾");
                }
                // Only the first channel's price is shown; the pattern drops trailing zeros and
                // keeps up to six decimals, so 399.50 shows as "399.5" and 400.0 as "400".
                if (mRatePlan.channels != null && !mRatePlan.channels.isEmpty()) {

                    DecimalFormat df = new DecimalFormat("#########.######");
                    mRoomPrice.setText(df.format(mRatePlan.channels.get(0).price));

                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Records the tap through CrashTrail before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(view, HotelRoomDetailDialog.class);
        int id = view.getId();
        if (id == R.id.iv_hotel_details_close) {
            dismiss();

        } else if (id == R.id.btn_hotel_details_book_now) {
            // The dialog closes first, then the host is notified; with no listener set, the tap
            // only closes the dialog.
            dismiss();
            if (mDetailsListener != null) {
                mDetailsListener.onBookNowClick();
            }
            //显示更多
        } else if (id == R.id.room_detail_more) {
            // Expanding swaps the "more" link for the collapse link and shows the three facility
            // groups.
            mRoomCollapse.setVisibility(View.VISIBLE);
            mRoomMore.setVisibility(View.GONE);
            mRoomService.setVisibility(View.VISIBLE);
            mRoomServiceContent.setVisibility(View.VISIBLE);
            mHotelService.setVisibility(View.VISIBLE);
            mHotelServiceContent.setVisibility(View.VISIBLE);
            mConvenientService.setVisibility(View.VISIBLE);
            mConvenientServiceContent.setVisibility(View.VISIBLE);
            // After a taller layout has been recorded, the window is set straight to that height;
            // before that, the layout listener's cap is the only height applied.
            if (afterExpandHeight > 0) {
                Window window = mDialog.getWindow();

                WindowManager.LayoutParams lp = window.getAttributes();
                lp.height = afterExpandHeight;
                lp.gravity = Gravity.BOTTOM;            //DIALOG在屏幕中的显示位置
                window.setAttributes(lp);
            }
        } else if (id == R.id.room_detail_collapse) {//收起
            // Collapsing mirrors the expand branch and hides the three facility groups again.
            mRoomMore.setVisibility(View.VISIBLE);
            mRoomCollapse.setVisibility(View.GONE);
            mRoomService.setVisibility(View.GONE);
            mRoomServiceContent.setVisibility(View.GONE);
            mHotelService.setVisibility(View.GONE);
            mHotelServiceContent.setVisibility(View.GONE);
            mConvenientService.setVisibility(View.GONE);
            mConvenientServiceContent.setVisibility(View.GONE);
            // Restores the first recorded height so the window shrinks back after the hidden rows
            // free their space.
            if (beforeHeghit > 0) {
                Window window = mDialog.getWindow();

                WindowManager.LayoutParams lp = window.getAttributes();
                lp.height = beforeHeghit;
                lp.gravity = Gravity.BOTTOM;            //DIALOG在屏幕中的显示位置
                window.setAttributes(lp);
            }
        }
    }

    /**
     * Must be called by the host before the book tap can reach it.
     */
    public void setDetailsListener(OnRoomDetailsListener detailsListener) {
        mDetailsListener = detailsListener;
    }

    @Override
    public void onclick() {

    }

    /**
     * Single callback, raised after the dialog is dismissed by the book button.
     */
    public interface OnRoomDetailsListener {
        void onBookNowClick();
    }
}
