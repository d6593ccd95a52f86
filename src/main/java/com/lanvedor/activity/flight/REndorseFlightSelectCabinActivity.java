/*
 * Shows the new flight picked for a change and, on confirm, records it as the new leg of the
 * change request. The confirm handler builds a VoyageInfoBo from the REndorseFlightListRes and
 * takes city codes and the order id from the first existing voyage. It then removes any earlier
 * new-leg entries, appends the new one, and forwards the model. The model is changed in place and
 * put back under the same key.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.model.RApplyEndorseModel;
import com.lanvedor.business.response.model.REndorseFlightListRes;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.activity.base.FlightBaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The new flight chosen for a change ("ApplyEndorseModel".endorseFlightListRes) with its cabin
 * and price; confirming writes it into the application's voyages and goes on to the change
 * application (RApplyEndorseActivity) with the same extras ("orderState", "orderType").
 */
public class REndorseFlightSelectCabinActivity extends FlightBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rendorse_select_cabin);
        setTitle("选择舱位");
        // The model must arrive in the "ApplyEndorseModel" extra. It and its flight are read once
        // here and reused by the confirm handler.
        final RApplyEndorseModel model = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel");
        // Every label comes from this flight. Its Discount is shown divided by 100, so 85 appears
        // as 0.85.
        final REndorseFlightListRes flight = model.endorseFlightListRes;
        ((TextView) findViewById(R.id.tv_flight)).setText(String.format("%s %s  %s-%s", flight.CarrierCH, flight.FlightNo,
                flight.FromCityCH, flight.ArrCityCH));
        ((TextView) findViewById(R.id.tv_time)).setText(String.format("%s — %s", flight.TakeOffTime, flight.ArriveTime));
        ((TextView) findViewById(R.id.tv_cabin)).setText(String.format("%s %s折  ￥%s", flight.NewCabinMsg, flight.Discount / 100d, flight.HighPrice));
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen flight becomes the new leg (VoyageType 1), replacing an earlier choice.
                ArrayList<VoyageInfoBo> voyages = model.applyEndorseReq.VoyagesLists;
                // The first voyage is read before any removal. It supplies the city codes and
                // order id that the chosen flight does not carry.
                VoyageInfoBo original = voyages.get(0);
                VoyageInfoBo voyage = new VoyageInfoBo();
                voyage.VoyageType = 1;
                voyage.flightno = flight.FlightNo;
                voyage.carriername = flight.CarrierCH;
                voyage.depttime = flight.TakeOffTime;
                voyage.arrtime = flight.ArriveTime;
                voyage.deptcitych = flight.FromCityCH;
                voyage.arrcitych = flight.ArrCityCH;
                voyage.deptairportch = flight.FromAirportCH;
                voyage.arrairportch = flight.ArrAirportCH;
                voyage.orgjetquay = flight.TakeOffTerminal;
                voyage.dstjetquay = flight.ArriveTerminal;
                voyage.cabinname = flight.NewCabinMsg;
                // Discount is stored unscaled as text, so 85 becomes "85" even though the screen
                // showed 0.85.
                voyage.discount = String.valueOf(flight.Discount);
                voyage.Price = BigDecimal.valueOf(flight.HighPrice);
                voyage.deptcity = original.deptcity;
                voyage.arrcity = original.arrcity;
                voyage.orderid = original.orderid;
                // Walks from the end so a removal does not shift entries still to be checked. For
                // example, [original, old choice] loses index 1 and then gets the new leg
                // appended.
                for (int i = voyages.size() - 1; i >= 0; i--) {
                    if (voyages.get(i) != null && voyages.get(i).VoyageType == 1) {
                        voyages.remove(i);
                    }
                }
                voyages.add(voyage);
                // Reuses this screen's extras so "orderState" and "orderType" reach
                // RApplyEndorseActivity unchanged.
                Bundle extras = getIntent().getExtras();
                extras.putSerializable("ApplyEndorseModel", model);
                IntentUtils.startActivity(mContext, RApplyEndorseActivity.class, extras);
            }
        });
    }
}
