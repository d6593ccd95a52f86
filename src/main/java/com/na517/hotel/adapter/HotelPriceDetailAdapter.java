/*
 * Binds one PriceDetailModel row of a hotel price breakdown, showing its date, breakfast type and
 * fee. BaseListAdapter supplies the row layout and holder.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.model.PriceDetailModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;

import java.util.List;

/**
 * 酒店价格详情
 */
public class HotelPriceDetailAdapter extends BaseListAdapter<PriceDetailModel> {


    public HotelPriceDetailAdapter(Context context, List<PriceDetailModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void getView(BaseViewHolder holder,PriceDetailModel priceDetailModel) {
        TextView mHotelDate = holder.getView(R.id.tv_hotel_date);
        // Each field is set only when present; otherwise the TextView keeps whatever text it
        // already had.
        if (priceDetailModel != null && priceDetailModel.order_date != null){
            mHotelDate.setText(priceDetailModel.order_date.toString());
        }
        TextView mBreakfastType = holder.getView(R.id.tv_breakfast_type);
        // An empty breakfast type is skipped like null, as StringUtils.isNullOrEmpty reports both.
        if (priceDetailModel != null && !StringUtils.isNullOrEmpty(priceDetailModel.breakfast_type)){
            mBreakfastType.setText(priceDetailModel.breakfast_type);
        }
        TextView mFee = holder.getView(R.id.tv_fee);
        if (priceDetailModel != null && !StringUtils.isNullOrEmpty(priceDetailModel.fee_detail)){
            mFee.setText(priceDetailModel.fee_detail);
        }
    }


}
