package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.model.RApplyEndorseModel;
import com.lanvedor.business.response.model.REndorseFlightListRes;
import com.lanvedor.activity.base.FlightBaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;

/**
 * The new flight chosen for a change ("ApplyEndorseModel".endorseFlightListRes) with its cabin
 * and price; confirming goes on to the change application (RApplyEndorseActivity) with the same
 * extras ("orderState", "orderType").
 */
public class REndorseFlightSelectCabinActivity extends FlightBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rendorse_select_cabin);
        setTitle("选择舱位");
        RApplyEndorseModel model = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel");
        REndorseFlightListRes flight = model.endorseFlightListRes;
        ((TextView) findViewById(R.id.tv_flight)).setText(String.format("%s %s  %s-%s", flight.CarrierCH, flight.FlightNo,
                flight.FromCityCH, flight.ArrCityCH));
        ((TextView) findViewById(R.id.tv_time)).setText(String.format("%s — %s", flight.TakeOffTime, flight.ArriveTime));
        ((TextView) findViewById(R.id.tv_cabin)).setText(String.format("折扣 %s  ￥%s", flight.Discount, flight.HighPrice));
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(mContext, RApplyEndorseActivity.class, getIntent().getExtras());
            }
        });
    }
}
