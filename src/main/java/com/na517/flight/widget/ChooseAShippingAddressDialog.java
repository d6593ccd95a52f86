/*
 * Bottom sheet that lists a company's delivery addresses and lets the user pick one, edit a
 * personal one or add a new one. newInstance stores the address response as a serializable
 * argument. onCreateDialog inflates the layout and sizes the window, onCreateView hands the
 * fragment that same view, and onViewCreated reads the argument, builds the adapter and caps the
 * list height. Picking a row leaves one checked flag across the beans, reports that bean and its
 * position to the listener and closes the dialog. Adding or editing instead starts
 * DeliveryAddressActivity for a result with request code 10005 on the host activity.
 */
package com.na517.flight.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NDialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.activity.DeliveryAddressActivity;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.flight.model.EntItineryDistriAddressResponse;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择配送地址的dialog
 *
 */
@Instrumented
public class ChooseAShippingAddressDialog extends NDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View mView;
    private ListView mLvShippingMethodList;
    private List<EntItineryDistriAddressResponse.EntItinerListBean> mShipItemModelList;
    private BaseListAdapter<EntItineryDistriAddressResponse.EntItinerListBean> mShipItemModelBaseListAdapter;
    /**
     * Set on each pick together with mLastCheckedShip; it holds -1 until a row has been chosen in
     * this instance.
     */
    private int mLastCheckedIndex = -1; //最后选中的item position
    private EntItineryDistriAddressResponse.EntItinerListBean mLastCheckedShip = null; //最后选中的item
    private static final int TOP_DISTANCE = 200;  //Dialog距离顶部的距离
    private ShippingAddressListener mOnShipListener;
    private static final String SHIPPING_ADDRESS_LIST = "shipping_address_list";

    public static ChooseAShippingAddressDialog newInstance(EntItineryDistriAddressResponse shipItemModel) {
        Bundle bundle = new Bundle();
        ChooseAShippingAddressDialog dialog = new ChooseAShippingAddressDialog();
        // The response must be Serializable to go into the Bundle, and fragment arguments are kept
        // when the fragment is recreated.
        bundle.putSerializable(SHIPPING_ADDRESS_LIST, shipItemModel);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mView = inflater.inflate(R.layout.flight_dialog_shipping_and_choose_address_dialog, null);
        initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;//设置窗口外灰暗度
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        // Full screen width from DisplayUtil, bottom gravity and no decor padding make the sheet
        // span the bottom edge.
        params.width = DisplayUtil.WIDTH_PI;
        params.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        window.setAttributes(params);
        return dialog;
    }

    private void initView() {
        mLvShippingMethodList = (ListView) mView.findViewById(R.id.rv_shipping_address_list);
        mView.findViewById(R.id.tv_add_shipping_address).setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view made in onCreateDialog, so the dialog content and the fragment's view
        // are one object and onViewCreated fills the list shown in the dialog.
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }

    /**
     * 获得传来的地址列表
     */
    private void initIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            EntItineryDistriAddressResponse shipItemModel;
            shipItemModel = (EntItineryDistriAddressResponse) bundle.getSerializable(SHIPPING_ADDRESS_LIST);
            // With no response or an empty list nothing is bound: the ListView stays empty and
            // gets no item listener, so onItemClick cannot run with a null list.
            if (shipItemModel == null || shipItemModel.EntItinerList == null || shipItemModel.EntItinerList.size() == 0) {
                return;
            }
            mShipItemModelList = new ArrayList<>();
            // The adapter works on the argument's own bean objects, so the checked flags set in
            // onItemClick change those beans.
            mShipItemModelList = shipItemModel.EntItinerList;
            mShipItemModelBaseListAdapter = new BaseListAdapter<EntItineryDistriAddressResponse.EntItinerListBean>(getContext(), mShipItemModelList, R.layout.flight_item_shipping_address) {
                @Override
                public void getView(BaseViewHolder holder, final EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean) {
                    CheckBox cb_ship_check = (CheckBox) holder.getView(R.id.cb_ship_check);
                    // Checkbox state comes only from the bean's checked flag, so rows show the
                    // pick once the adapter redraws them.
                    cb_ship_check.setChecked(entItinerListBean.checked);
                    holder.setText(R.id.tv_address_name, entItinerListBean.RecipientName); //姓名
                    holder.setText(R.id.tv_address_phone, StringUtils.hideIdCardNum(entItinerListBean.RecipientPhoneNum, -1));//电话
                    // An IsDefault of 1 marks the default address; any other value hides the
                    // label.
                    holder.setVisibility(R.id.tv_address_default_label, entItinerListBean.IsDefault == 1 ? View.VISIBLE : View.GONE); //是否为默认地址
                    // 处理^分割问题
                    holder.setText(R.id.tv_address_details, entItinerListBean.RecipientAddress.replaceAll("\\^", ""));
                    //是否为公司地址
                    holder.setVisibility(R.id.fl_address_edit, entItinerListBean.isCompanyAddress ? View.GONE : View.VISIBLE);
                    // Copies the row into a FrequentAddress and opens the editor with businessType
                    // 12 and the row's KeyId. The add button uses 11 with no key, and both use
                    // request code 10005.
                    holder.setOnClickListener(R.id.fl_address_edit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, ChooseAShippingAddressDialog.class);
                            FrequentAddress address = new FrequentAddress();
                            address.IsDefault = entItinerListBean.IsDefault;
                            address.RecipientAddress = entItinerListBean.RecipientAddress;
                            address.RecipientName = entItinerListBean.RecipientName;
                            address.RecipientPhoneNum = entItinerListBean.RecipientPhoneNum;
                            address.zipCode = entItinerListBean.RecipienZipcode;
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("keyID", entItinerListBean.KeyId);
                            bundle1.putInt("businessType", 12);
                            bundle1.putSerializable("DefaultAddress", address);
                            dismiss();
                            IntentUtils.startActivityForResult(getActivity(), DeliveryAddressActivity.class, bundle1, 10005);
                            LogUtils.e("address", "修改地址");
                        }
                    });
                }
            };
            mLvShippingMethodList.setAdapter(mShipItemModelBaseListAdapter);
            int dialogHeight = DisplayUtil.HEIGHT_DP;
            // Builds one throwaway row from position 0 only to measure it. measure(0, 0) passes
            // UNSPECIFIED specs, so the measured height is the row's natural wrap height.
            View item = mShipItemModelBaseListAdapter.getView(0, null, mLvShippingMethodList);
            item.measure(0, 0);  //或得一个item的高度
            // Converts the row height with px2dp before dividing it into HEIGHT_DP minus
            // TOP_DISTANCE, and integer division rounds down. Example: 640 and a 60 dp row give
            // (640 - 200) / 60 = 7 rows.
            int limitNum = (dialogHeight - TOP_DISTANCE) / DisplayUtil.px2dp(item.getMeasuredHeight()); // 可以显示地址的条数
            if (mShipItemModelBaseListAdapter.getCount() > limitNum) { //如果总条数过大
                ViewGroup.LayoutParams layoutParams = mLvShippingMethodList.getLayoutParams();
                // The cap is set in pixels from the measured row, so 7 rows of 180 px give 1260
                // px. A list that fits keeps the layout's own height.
                layoutParams.height = item.getMeasuredHeight() * limitNum;
                //设置ListView的高度  limitNum*每个item的高度
                mLvShippingMethodList.requestLayout();
            }
            mLvShippingMethodList.setOnItemClickListener(this);
        }
    }

    public void setOnShipAddressListener(ShippingAddressListener onShipListener) {
        mOnShipListener = onShipListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, ChooseAShippingAddressDialog.class);
        // Sets the flag on the tapped bean and clears it on all others, so exactly one bean stays
        // checked.
        for (int i = 0; i < mShipItemModelList.size(); i++) {
            EntItineryDistriAddressResponse.EntItinerListBean addressListBean = mShipItemModelList.get(i);
            if (i == position) {
                mLastCheckedShip = addressListBean;
                addressListBean.checked = true;
            } else {
                addressListBean.checked = false;
            }
        }
        mLastCheckedIndex = position;
        mShipItemModelBaseListAdapter.notifyDataSetChanged();
        // The listener is optional: without one the pick is still recorded and the dialog still
        // closes.
        if (mOnShipListener != null) {
            mOnShipListener.onShippingAddressChecked(mLastCheckedShip, mLastCheckedIndex);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ChooseAShippingAddressDialog.class);
        int id = v.getId();
        // Only the add button is registered here. It opens the editor with businessType 11 and no
        // address, then closes the dialog.
        if (id == R.id.tv_add_shipping_address) {
            Bundle bundle = new Bundle();
            bundle.putInt("businessType", 11);
            IntentUtils.startActivityForResult(getActivity(), DeliveryAddressActivity.class, bundle, 10005);
            dismiss();
        }
    }

    //Dialog选择地址的监听函数
    public interface ShippingAddressListener {
        void onShippingAddressChecked(EntItineryDistriAddressResponse.EntItinerListBean shipItemModel, int position);
    }

}
