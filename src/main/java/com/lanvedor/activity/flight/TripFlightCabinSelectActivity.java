/*
 * Lists the cabins of one flight by price and opens the next booking step for the tapped cabin.
 * Each cabin is converted into a SeatInfo by FlightStandarRuleMatch, both for display and on tap.
 * roundFlag is read once in onCreate and decides the next screen and which legs travel with it.
 * "seatClassType" is passed on whenever the caller set it.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvedor.business.request.model.FlightQueryRequest;
import com.lanvedor.business.response.model.CabinInfo;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;

/**
 * Cabins of the chosen flight ("cabininfo"). Picking one books it: a one-way trip opens the
 * order form, a forward leg (roundFlag 1) opens the return flight list, and a return leg
 * (roundFlag 2) opens the order form with both legs ("FlightInfo"/"SeatInfo" are the forward leg).
 */
public class TripFlightCabinSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private FlightInfo mFlightInfo;
    /**
     * 0 or absent means a one-way trip, 1 a forward leg and 2 a return leg.
     */
    private int mRoundFlag;
    private final ArrayList<CabinInfo> mCabins = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_infomation_list);
        mFlightInfo = (FlightInfo) getIntent().getSerializableExtra("cabininfo");
        mRoundFlag = getIntent().getIntExtra("roundFlag", 0);
        // Titled with the flight number, or a generic title when no flight was passed, in which
        // case the list stays empty.
        setTitle(mFlightInfo == null ? "选择舱位" : mFlightInfo.FlightNo);
        if (mFlightInfo != null && mFlightInfo.Cabins != null) {
            mCabins.addAll(mFlightInfo.Cabins);
        }
        ListView listView = (ListView) findViewById(R.id.lv_reception);
        listView.setAdapter(new BaseListAdapter<CabinInfo>(mContext, mCabins, R.layout.item_reception_infomation) {
            @Override
            public void getView(BaseViewHolder holder, CabinInfo cabin) {
                SeatInfo seat = FlightStandarRuleMatch.convertCabinInfoToSeatInfo(cabin);
                // toPlainString avoids exponent form, so a price held as 1.2E+3 shows as ￥1200. A
                // missing price gives an empty row.
                holder.setText(R.id.tv_name, seat.AduTicketPrice == null ? "" : "￥" + seat.AduTicketPrice.toPlainString());
            }
        });
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SeatInfo seat = FlightStandarRuleMatch.convertCabinInfoToSeatInfo(mCabins.get(position));
        FlightQueryRequest request = (FlightQueryRequest) getIntent().getSerializableExtra("orderRequest");
        // -1 stands for an absent extra, so the value is forwarded only when the caller supplied
        // it.
        int seatClassType = getIntent().getIntExtra("seatClassType", -1);
        Intent intent = new Intent();
        if (mRoundFlag == 1) {
            intent.setClass(this, TripFlightListActivity.class);
            // The next list is for the return leg; this flight and cabin go along as the forward
            // leg.
            intent.putExtra("roundFlag", 2);
            intent.putExtra("orderRequest", request);
            intent.putExtra("FlightInfo", mFlightInfo);
            intent.putExtra("SeatInfo", seat);
        } else if (mRoundFlag == 2) {
            intent.setClass(this, TripFlightCreateOrderActivity.class);
            intent.putExtra("orderRequest", request);
            // The forward leg comes from the incoming extras, and the current flight and cabin
            // become the return leg.
            intent.putExtra("FlightInfo", getIntent().getSerializableExtra("FlightInfo"));
            intent.putExtra("SeatInfo", getIntent().getSerializableExtra("SeatInfo"));
            intent.putExtra("RoundFlightInfo", mFlightInfo);
            intent.putExtra("RoundSeatInfo", seat);
        } else {
            // A one-way order gets only this flight and seat, without the query request.
            intent.setClass(this, TripFlightCreateOrderActivity.class);
            intent.putExtra("FlightInfo", mFlightInfo);
            intent.putExtra("SeatInfo", seat);
        }
        if (seatClassType != -1) {
            intent.putExtra("seatClassType", seatClassType);
        }
        startActivity(intent);
    }
}
