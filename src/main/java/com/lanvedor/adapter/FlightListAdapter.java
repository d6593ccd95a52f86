/*
 * Fills each flight row with times, airports with terminals, airline and flight number, and the
 * lowest sale price found across all cabins and policies. Null airport, terminal and airline texts
 * are shown as empty.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.response.model.CabinInfo;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.PolicyInfo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;

/**
 * Rows of the flight list: times, airports, flight number and the lowest price.
 * roundFlag (0 one-way, 1 forward leg, 2 return leg) is kept for the caller's round-trip flow.
 */
public class FlightListAdapter extends ArrayListAdapter<FlightInfo> {

    private final int mRoundFlag;

    public FlightListAdapter(Context context, int roundFlag) {
        super(context);
        this.mRoundFlag = roundFlag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trip_flight_list, parent, false);
        }
        FlightInfo flight = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_dep_time)).setText(flight.DepTime);
        ((TextView) convertView.findViewById(R.id.tv_arr_time)).setText(flight.ArrTime);
        ((TextView) convertView.findViewById(R.id.tv_dep_airport)).setText(
                (flight.OrgAirPortDescribe == null ? "" : flight.OrgAirPortDescribe) + (flight.OrgJetquay == null ? "" : flight.OrgJetquay));
        ((TextView) convertView.findViewById(R.id.tv_arr_airport)).setText(
                (flight.DstAirPortDescribe == null ? "" : flight.DstAirPortDescribe) + (flight.DstJetquay == null ? "" : flight.DstJetquay));
        ((TextView) convertView.findViewById(R.id.tv_flight_no)).setText(
                (flight.AirLineDescribe == null ? "" : flight.AirLineDescribe) + flight.FlightNo);
        // Double.MAX_VALUE means no positive price was found, and the price is left blank; %.0f
        // rounds half up, so 649.5 is shown as "￥650".
        double lowest = lowestPrice(flight);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(
                lowest == Double.MAX_VALUE ? "" : String.format("￥%.0f", lowest));
        return convertView;
    }

    /**
     * Looks at every policy of every cabin and keeps the smallest price above 0. Null cabins, null
     * policy lists and null policies are skipped, and a price of 0 or below is ignored: prices
     * 880, 0 and 650 give 650.
     */
    private static double lowestPrice(FlightInfo flight) {
        double lowest = Double.MAX_VALUE;
        if (flight.Cabins != null) {
            for (CabinInfo cabin : flight.Cabins) {
                if (cabin == null || cabin.Policys == null) {
                    continue;
                }
                for (PolicyInfo policy : cabin.Policys) {
                    if (policy != null && policy.SalePrice > 0 && policy.SalePrice < lowest) {
                        lowest = policy.SalePrice;
                    }
                }
            }
        }
        // Returns Double.MAX_VALUE when Cabins is null or empty, or when no price is above 0.
        return lowest;
    }
}
