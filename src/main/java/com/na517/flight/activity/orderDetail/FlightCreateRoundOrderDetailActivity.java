/*
 * Shows the confirm-order detail page for a round trip. onCreate registers the activity with
 * AppManager and sets mIsRoundTrip to true before the base onCreate runs. initTopFlightInfoWidget
 * swaps the top area to the round-trip block and binds four TextViews. initTopFlightInfo then
 * fills those views with a route line and a price line for each leg. Tapping the block opens a
 * dialog holding the flight and seat info for both legs.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.na517.cashier.activity.base.AppManager;
import com.na517.R;
import com.na517.flight.activity.base.FlightOrderDetailFromConfirmOrderActivity;
import com.na517.flight.fragment.dialog.RoundTripInformationDialog;
import com.tools.common.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FlightCreateRoundOrderDetailActivity extends FlightOrderDetailFromConfirmOrderActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);

        // Set before super.onCreate so the flag already holds while the base creation code runs.
        mIsRoundTrip = true;

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTopFlightInfoWidget(View v) {
        // The round-trip block is shown and the one-way block is hidden, so only one summary is
        // visible.
        findViewById(R.id.flight_information_below).setVisibility(View.VISIBLE);
        findViewById(R.id.flight_information_above).setVisibility(View.GONE);

        // All three views share this listener, but onClick here handles only
        // flight_information_below; the other two ids are handled only by super.onClick.
        findViewById(R.id.tv_create_order_round_view_trip).setOnClickListener(this);
        findViewById(R.id.flight_information_below).setOnClickListener(this);
        findViewById(R.id.tv_flight_common_info_round_regression_details).setOnClickListener(this);

        // initTopFlightInfo writes into these four fields, so they must be bound before it runs.
        mTvCreateOrderForwardInfo = (TextView) findViewById(R.id.tv_create_order_forward_info);
        mTvCreateOrderForwardPriceInfo = (TextView) findViewById(R.id.tv_create_order_forward_price_info);
        mTvCreateOrderRoundInfo = (TextView) findViewById(R.id.tv_create_order_round_info);
        mTvCreateOrderRoundPriceInfo = (TextView) findViewById(R.id.tv_create_order_round_price_info);
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
    }

    @Override
    public void initTopFlightInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        // Departure times are parsed with this pattern and re-rendered as "MM月dd日 HH:mm"; on
        // ParseException the time is left out and the line begins with the airport name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        try {
            Date depDateObject = sdf.parse(mForwardFlightInfo.getDepTime());
            stringBuilder.append(new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(depDateObject)).append("  ");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The suffix 机场 is appended only when the name lacks it, so a name "X" becomes "X机场" and
        // one already containing it is kept as is.
        if (mForwardFlightInfo.getDepAirportCityInfo().airportName.contains("机场"))
            stringBuilder.append(mForwardFlightInfo.getDepAirportCityInfo().airportName);
        else
            stringBuilder.append(mForwardFlightInfo.getDepAirportCityInfo().airportName).append("机场");
        stringBuilder.append(" - ");
        if (mForwardFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场"))
            stringBuilder.append(mForwardFlightInfo.getArrivalsAirportCityInfo().airportName);
        else
            stringBuilder.append(mForwardFlightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
        mTvCreateOrderForwardInfo.setText(stringBuilder.toString());

        // The builder is emptied and reused for each of the four lines instead of creating new
        // ones.
        stringBuilder.setLength(0);
        // The fare comes from the seat's PolicyInfo.SalePrice, while the build and fuel fees come
        // from the flight info; String.valueOf of a double such as 650.0 gives "650.0" before
        // subZeroAndDot is applied.
        stringBuilder.append("票价¥")
                .append(StringUtils.subZeroAndDot(String.valueOf(mForwardSeatInfo.PolicyInfo.SalePrice))).append("   ");
        stringBuilder.append("机建¥")
                .append(StringUtils.subZeroAndDot(String.valueOf(mForwardFlightInfo.BuildFee.doubleValue()))).append("   ");
        stringBuilder.append("燃油¥")
                .append(StringUtils.subZeroAndDot(String.valueOf(mForwardFlightInfo.FuelFee.doubleValue()))).append("   ");
        mTvCreateOrderForwardPriceInfo.setText(stringBuilder.toString());

        // The return leg repeats the same steps, using mReboundFlightInfo for the route and fees
        // and mRoundSeatInfo for the fare.
        stringBuilder.setLength(0);
        try {
            Date depDateObject = sdf.parse(mReboundFlightInfo.getDepTime());
            stringBuilder.append(new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(depDateObject)).append("  ");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (mReboundFlightInfo.getDepAirportCityInfo().airportName.contains("机场"))
            stringBuilder.append(mReboundFlightInfo.getDepAirportCityInfo().airportName);
        else
            stringBuilder.append(mReboundFlightInfo.getDepAirportCityInfo().airportName).append("机场");
        stringBuilder.append(" - ");
        if (mReboundFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场"))
            stringBuilder.append(mReboundFlightInfo.getArrivalsAirportCityInfo().airportName);
        else
            stringBuilder.append(mReboundFlightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
        mTvCreateOrderRoundInfo.setText(stringBuilder.toString());

        stringBuilder.setLength(0);
        stringBuilder.append("票价¥")
                .append(StringUtils.subZeroAndDot(String.valueOf(mRoundSeatInfo.PolicyInfo.SalePrice))).append("   ");
        stringBuilder.append("机建¥")
                .append(StringUtils.subZeroAndDot(String.valueOf(mReboundFlightInfo.BuildFee.doubleValue()))).append("   ");
        stringBuilder.append("燃油¥")
                .append(StringUtils.subZeroAndDot(String.valueOf(mReboundFlightInfo.FuelFee.doubleValue()))).append("   ");
        mTvCreateOrderRoundPriceInfo.setText(stringBuilder.toString());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id =  v.getId();
        // Passes both legs' flight and seat info to the dialog, which is shown under a fixed tag
        // through the support fragment manager.
        if (id == R.id.flight_information_below) {
            RoundTripInformationDialog roundTripInformationDialog = RoundTripInformationDialog.
                    newInstance(mForwardFlightInfo, mForwardSeatInfo, mReboundFlightInfo, mRoundSeatInfo);

            roundTripInformationDialog.show(getSupportFragmentManager(), "RoundTripInformationDialog");
        }
    }
}
