/*
 * Builds one text line per insurance product, showing the name, the per-person price (doubled for
 * round trips) and the ticket count.
 */
package com.na517.flight.adapter;

import android.content.Context;

import com.na517.flight.R;
import com.na517.flight.data.res.InsuranceNewBos;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

/**
 * 机票预订——保险列表适配器
 */
public class FlightInsuranceAdapter extends BaseListAdapter<InsuranceNewBos> {
    private boolean isRound;

    public FlightInsuranceAdapter(boolean isRound, Context context, List<InsuranceNewBos> datas, int layoutId) {
        super(context, datas, layoutId);
        this.isRound = isRound;

    }

    private int Ticketsize;

    public void setTicketSize(int ticketsize) {
        this.Ticketsize = ticketsize;
    }

    @Override
    public void getView(BaseViewHolder holder, InsuranceNewBos insuranceBo) {
        // Ticketsize stays 0 until setTicketSize is called. A price of "25" on a round trip with 3
        // tickets reads name + "￥50.0/人×3"; a non-numeric price makes Float.valueOf throw.
        holder.setText(R.id.tv_insurance_name, insuranceBo.InsuranceTypeName + "￥" + (isRound ? 2 : 1) * Float.valueOf(insuranceBo.InsurancePrice) + "/人" + "×" + Ticketsize);
    }
}
