/*
 * Shows a bottom-anchored dialog that lists shipping method strings with exactly one checked row;
 * tapping a row checks it, reports its text and index to the listener, and dismisses. newInstance
 * places the strings, and optionally a previous index, in the arguments. onCreateDialog inflates
 * and finds the RecyclerView, onCreateView returns that same view, and onViewCreated builds
 * ShipItemModel rows and the adapter. An index of -1 means no earlier choice, and the first row is
 * then preselected.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.na517.flight.R;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseShippingMethodDialog extends NDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Bundle key shared by both newInstance overloads and initIntentData.
     */
    private static final String SHIPPING_METHOD_LIST = "shipping_method_list";
    private View mView;
    private RecyclerView mRvShippingMethodList;
    private List<ShipItemModel> mShipItemModelList;
    private ShipAdapter mShipAdapter;
    private String mLastCheckedShip;
    /**
     * -1 marks no prior choice; otherwise it is the position of the checked row, restored from the
     * "mLastCheckedIndex" argument.
     */
    private int mLastCheckedIndex = -1;
    private OnShipListener mOnShipListener;

    public ChooseShippingMethodDialog() {

    }

    /**
     * Stores no index, so initIntentData reads the default -1 and preselects the first row.
     */
    public static ChooseShippingMethodDialog newInstance(List<String> shippingMethodList) {
        Bundle args = new Bundle();
        ChooseShippingMethodDialog fragment = new ChooseShippingMethodDialog();
        args.putSerializable(SHIPPING_METHOD_LIST, (Serializable) shippingMethodList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The index must be -1 or a valid position in the list, because initIntentData uses any other
     * value directly with get().
     */
    public static ChooseShippingMethodDialog newInstance(List<String> shippingMethodList, int mLastCheckedIndex) {
        Bundle args = new Bundle();
        ChooseShippingMethodDialog fragment = new ChooseShippingMethodDialog();
        args.putInt("mLastCheckedIndex", mLastCheckedIndex);
        args.putSerializable(SHIPPING_METHOD_LIST, (Serializable) shippingMethodList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the address dialog, the window spans the full screen width and sits at the bottom, but
     * its height is left as the default, so it sizes to its content.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mView = layoutInflater.inflate(R.layout.flight_dialog_shipping_method_dialog, null);
        initView();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();

        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        layoutParams.width = DisplayUtil.WIDTH_PI;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        window.setAttributes(layoutParams);

        return alertDialog;
    }

    private void initView() {
        mRvShippingMethodList = mView.findViewById(R.id.rv_shipping_method_list);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }

    private void initIntentData() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            List<String> shipMethodList = (List<String>) arguments.getSerializable(SHIPPING_METHOD_LIST);
            // Defaults to -1 when the key is absent, which lets both newInstance overloads share
            // this path.
            mLastCheckedIndex = arguments.getInt("mLastCheckedIndex", -1);

            if (shipMethodList != null) {
                mShipItemModelList = new ArrayList<>();

                for (int i = 0; i < shipMethodList.size(); i++) {
                    ShipItemModel shipItemModel = new ShipItemModel();
                    shipItemModel.shippingMethod = shipMethodList.get(i);
                    mShipItemModelList.add(shipItemModel);
                }

                // For three methods, index -1 checks row 0 and index 2 checks row 2. An empty list
                // checks nothing and leaves mLastCheckedShip null.
                if (mShipItemModelList.size() > 0 && mLastCheckedIndex == -1) {
                    mShipItemModelList.get(0).checked = true;
                    mLastCheckedIndex = 0;
                    mLastCheckedShip = mShipItemModelList.get(0).shippingMethod;
                } else if (mShipItemModelList.size() > 0 && mLastCheckedIndex != -1) {
                    mShipItemModelList.get(mLastCheckedIndex).checked = true;
                    mLastCheckedShip = mShipItemModelList.get(mLastCheckedIndex).shippingMethod;
                }

                LinearLayoutManager linearLayoutManager =
                        new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

                // The adapter is created only when a list was supplied; otherwise the RecyclerView
                // has no adapter and no taps arrive.
                mShipAdapter = new ShipAdapter(mShipItemModelList);
                mRvShippingMethodList.setLayoutManager(linearLayoutManager);
                mRvShippingMethodList.setAdapter(mShipAdapter);
                mShipAdapter.setOnItemClickListener(this);
            }
        }
    }

    public void setOnShipListener(OnShipListener onShipListener) {
        mOnShipListener = onShipListener;
    }

    public interface OnShipListener {
        void onShipMethodChecked(String method, int selectedIndex);
    }

    /**
     * Checks only the tapped row, refreshes the list, and reports the method with its position.
     * The listener is called without a null check, so setOnShipListener must be called before the
     * user can tap.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < mShipItemModelList.size(); i++) {
            ShipItemModel shipItemModel = mShipItemModelList.get(i);
            if (i == position) {
                mLastCheckedShip = shipItemModel.shippingMethod;
                shipItemModel.checked = true;
            } else {
                shipItemModel.checked = false;
            }
        }

        mLastCheckedIndex = position;
        mShipAdapter.notifyDataSetChanged();
        mOnShipListener.onShipMethodChecked(mLastCheckedShip, mLastCheckedIndex);
        dismiss();
    }

    /**
     * Binds each row's text and mirrors its checked flag onto the checkbox.
     */
    class ShipAdapter extends BaseQuickAdapter<ShipItemModel, BaseViewHolder> {
        public ShipAdapter(@Nullable List<ShipItemModel> data) {
            super(R.layout.flight_item_shipping_method, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ShipItemModel item) {
            holder.setText(R.id.tv_ship_name, item.shippingMethod);
            holder.setChecked(R.id.cb_ship_check, item.checked);
        }
    }

    /**
     * Row model whose checked flag is the single source for the checkbox state; onItemClick keeps
     * at most one flag true.
     */
    static class ShipItemModel implements Serializable {
        boolean checked;
        String shippingMethod;
    }
}
