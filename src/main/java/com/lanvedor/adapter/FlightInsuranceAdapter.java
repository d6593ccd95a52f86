package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;

import java.util.ArrayList;

/**
 * Insurance products of the booking form, each with a check box; checking one adds it to the
 * shared selection list and asks for the order fee to be recounted. Bound products stay checked.
 */
public class FlightInsuranceAdapter extends ArrayListAdapter<InsuranceProductInfo> {

    private final UpdateOrderFeeListener mListener;
    private ArrayList<InsuranceProductInfo> mSelected = new ArrayList<>();
    private int mPassengerSize;

    public FlightInsuranceAdapter(Context context, UpdateOrderFeeListener listener) {
        super(context);
        this.mListener = listener;
    }

    public void setPassengerSize(int passengerSize) {
        this.mPassengerSize = passengerSize;
    }

    /**
     * The selection list the order keeps; this adapter adds to and removes from it.
     */
    public void setInsuranceProductInfoList(ArrayList<InsuranceProductInfo> selected) {
        this.mSelected = selected;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_flight_insurance, parent, false);
        }
        final InsuranceProductInfo product = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(product.ProductName);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(
                String.format("%s ×%d份", product.productSaleInfo == null ? "" : product.productSaleInfo, mPassengerSize));
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_check);
        check.setOnCheckedChangeListener(null);
        check.setChecked(mSelected.contains(product));
        check.setEnabled(product.IsBinded != 1);
        check.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                mSelected.remove(product);
                if (isChecked) {
                    mSelected.add(product);
                }
                if (mListener != null) {
                    mListener.update();
                }
            }
        });
        return convertView;
    }

    /**
     * Told when the insurance selection changes.
     */
    public interface UpdateOrderFeeListener {
        void update();
    }
}
