package com.na517.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.flight.R;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain cabin list for the simple product types (ShowType 0-4): class and seat code, discount,
 * price and seats left, with the rules link and the book button.
 */
public class OldFlightCabinAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final FlightInfo mFlightInfo;
    private final CabinInfoVo mForwardSeatInfo;
    private final List<CabinInfoVo> mCabinInfoVos;
    private final FlightInfo mCurrentFlightInfo;
    private final int mRoundFlag;
    private GoCreateOrder mGoCreateOrder;

    /**
     * @param forwardSeatInfo   the outbound cabin when this list is the return leg
     * @param currentFlightInfo the flight whose cabins are shown
     * @param roundFlag         0 one way, 1 outbound and 2 return leg of a round trip
     */
    public OldFlightCabinAdapter(Context context, FlightInfo flightInfo, CabinInfoVo forwardSeatInfo, List<CabinInfoVo> cabinInfoVos,
                                 FlightInfo currentFlightInfo, int roundFlag) {
        mInflater = LayoutInflater.from(context);
        mFlightInfo = flightInfo;
        mForwardSeatInfo = forwardSeatInfo;
        mCabinInfoVos = cabinInfoVos == null ? new ArrayList<CabinInfoVo>() : cabinInfoVos;
        mCurrentFlightInfo = currentFlightInfo;
        mRoundFlag = roundFlag;
    }

    public void setGoCreateOrder(GoCreateOrder goCreateOrder) {
        mGoCreateOrder = goCreateOrder;
    }

    @Override
    public int getCount() {
        return mCabinInfoVos.size();
    }

    @Override
    public CabinInfoVo getItem(int position) {
        return mCabinInfoVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.flight_item_old_cabin_list, parent, false);
        }
        final CabinInfoVo cabinInfo = mCabinInfoVos.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_old_cabin_name);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_old_cabin_price);
        TextView tvSeatNum = (TextView) convertView.findViewById(R.id.tv_old_cabin_seat_num);
        TextView tvRule = (TextView) convertView.findViewById(R.id.tv_old_cabin_rule);
        TextView tvBook = (TextView) convertView.findViewById(R.id.tv_old_cabin_book);

        int discount = cabinInfo.getPolicyInfo().ProductDiscount;
        // ProductDiscount is in tenths: 85 is shown as 8.5折, 0 shows no discount.
        String discountText = discount == 0 ? "" : " " + discount / 10 + "." + discount % 10 + "折";
        tvName.setText(cabinInfo.ClassName + cabinInfo.SeatCode + discountText);
        if (cabinInfo.getPolicyInfo().SalePrice != null) {
            tvPrice.setText("¥" + cabinInfo.getPolicyInfo().SalePrice.stripTrailingZeros().toPlainString());
        } else {
            tvPrice.setText("");
        }
        // Fewer than 9 seats are counted out; otherwise the count is left off.
        if (cabinInfo.SeatNum > 0 && cabinInfo.SeatNum < 9) {
            tvSeatNum.setVisibility(View.VISIBLE);
            tvSeatNum.setText("剩" + cabinInfo.SeatNum + "张");
        } else {
            tvSeatNum.setVisibility(View.GONE);
        }
        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGoCreateOrder != null) {
                    mGoCreateOrder.regressionDetailsClick(cabinInfo, mCurrentFlightInfo);
                }
            }
        });
        tvBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGoCreateOrder != null) {
                    mGoCreateOrder.orderClick(cabinInfo);
                }
            }
        });
        return convertView;
    }

    /**
     * The cabin screen: shows a cabin's rules or books it.
     */
    public interface GoCreateOrder {

        void regressionDetailsClick(CabinInfoVo cabinInfo, FlightInfo currentFlightInfo);

        void orderClick(CabinInfoVo cabinInfo);
    }
}
