/*
 * Builds a centred dialog that summarises one chosen flight and cabin. It shows the airline logo
 * and flight number, the departure date, the times, the airports with terminals, the duration, the
 * cabin class with its discount and aircraft, the fare, the construction and fuel fees, and the
 * first stopover city. newInstance stores the FlightInfo and the CabinInfoVo as serializable
 * arguments. onCreateDialog inflates the layout and binds every view through initView;
 * onCreateView hands that same view to the fragment, and onViewCreated then runs initIntentData to
 * fill the views from the arguments. Both the close icon and a tap outside dismiss it.
 */
package com.na517.flight.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NDialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.util.FlightUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.widget.Na517ImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@Instrumented
public class ForwardInfoDialog extends NDialogFragment implements View.OnClickListener {
    private ImageView mIvForwardInfoClose;
    private TextView mTvForwardGo;
    private Na517ImageView mIvFlightForwardInfoAirPicture;
    private TextView mTvFlightForwardInfoAirNameData;
    private TextView mTvFlightForwardInfoTime;
    private TextView mTvFlightForwardInfoTopDuration;
    private TextView mTvFlightForwardInfoTopHaveMeal;
    private TextView mTvFlightForwardInfoTopDepTime;
    private TextView mTvFlightForwardInfoTopDepAirport;
    private TextView mTvFlightForwardInfoTopArrTime;
    private TextView mTvFlightForwardInfoTopArrAirport;
    private TextView mTvFlightForwardInfoTicketPrice;
    private TextView mTvFlightForwardInfoInfrastructure;
    private TextView mTvFlightForwardInfoFuel;
    private TextView mTvFlightStopCity;
    /**
     * The root view inflated in onCreateDialog. Every view field is looked up from it, and
     * onCreateView also returns it.
     */
    private View mView;

    public static ForwardInfoDialog newInstance(FlightInfo selectFlightInfo, CabinInfoVo selectSeatInfo) {
        Bundle args = new Bundle();
        args.putSerializable("selectFlightInfo", selectFlightInfo);
        args.putSerializable("selectSeatInfo", selectSeatInfo);
        ForwardInfoDialog fragment = new ForwardInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated before the builder is created, so initView can look up every child before
        // anything reads the view fields.
        mView = layoutInflater.inflate(R.layout.flight_dialog_list_forward_info_dialog,null);
        initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.FlightCommonDialog);
        builder.setView(mView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // Lets a tap outside the dialog dismiss it, in addition to the close icon.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        // Adds 8 dp of decor padding on the left and right, which keeps the centred content away
        // from the window edges at the configured width.
        decorView.setPadding(PixelUtil.dp2px(getActivity(),8), 0, PixelUtil.dp2px(getActivity(),8), 0);
        lp.width = DisplayUtil.WIDTH_PI;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return dialog;
    }

    private void initView() {
        mIvForwardInfoClose = mView.findViewById(R.id.iv_forward_info_close);
        mTvForwardGo = mView.findViewById(R.id.tv_forward_go);
        mIvFlightForwardInfoAirPicture = mView.findViewById(R.id.iv_flight_list_item_discount_type);
        mTvFlightForwardInfoAirNameData = mView.findViewById(R.id.tv_flight_common_top_airline_name);
        mTvFlightForwardInfoTime = mView.findViewById(R.id.tv_flight_common_top_info_time);
        mTvFlightForwardInfoTopDuration = mView.findViewById(R.id.tv_flight_common_top_duration);
        mTvFlightForwardInfoTopHaveMeal = mView.findViewById(R.id.tv_flight_common_top_have_meal);
        mTvFlightForwardInfoTopDepTime = mView.findViewById(R.id.tv_flight_common_top_dep_time);
        mTvFlightForwardInfoTopDepAirport = mView.findViewById(R.id.tv_flight_common_top_dep_airport);
        mTvFlightForwardInfoTopArrTime = mView.findViewById(R.id.tv_flight_common_top_arr_time);
        mTvFlightForwardInfoTopArrAirport = mView.findViewById(R.id.tv_flight_common_top_arr_airport);
        mTvFlightForwardInfoTicketPrice = mView.findViewById(R.id.tv_flight_common_info_ticket_price);
        mTvFlightForwardInfoInfrastructure = mView.findViewById(R.id.tv_flight_common_info_infrastructure);
        mTvFlightForwardInfoFuel = mView.findViewById(R.id.tv_flight_common_info_fuel);
        mTvFlightStopCity = mView.findViewById(R.id.tv_flight_common_top_pass_city);
        // This shared layout serves several screens. Here the dotted line and the 去 (outbound)
        // label are shown and the round-trip section is hidden.
        mView.findViewById(R.id.view_bottom_dotted_line).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.cl_flight_round_voyage_information).setVisibility(View.GONE);
        mTvForwardGo.setVisibility(View.VISIBLE);
        mIvForwardInfoClose.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }

    @SuppressLint("SetTextI18n")
    private void initIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            FlightInfo selectFlightInfo =(FlightInfo) arguments.getSerializable("selectFlightInfo");
            CabinInfoVo selectSeatInfo = (CabinInfoVo) arguments.getSerializable("selectSeatInfo");
            // If either argument is missing, every view keeps its layout default and nothing
            // further is filled.
            if (selectSeatInfo == null || selectFlightInfo == null) return;
            if (!TextUtils.isEmpty(selectFlightInfo.airlinePicture)) {
                mIvFlightForwardInfoAirPicture.load(selectFlightInfo.airlinePicture);
            }
            // The airline description and the flight number are joined with no separator between
            // them.
            mTvFlightForwardInfoAirNameData.setText(selectFlightInfo.AirLineDescribe + selectFlightInfo.FlightNo);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date depDateObject;
            try {
                // Parsing uses the yyyy-MM-dd HH:mm:ss pattern. On ParseException the stack trace
                // is printed and the date line stays unset, but the rest of the method still runs.
                depDateObject = formatter.parse(selectFlightInfo.getDepTime());
                Calendar depCalendar = Calendar.getInstance();
                depCalendar.setTime(depDateObject);
                // The index ranges 0–10 here and 11–16 below match the positions of the date and
                // of the HH:mm part in that pattern.
                mTvFlightForwardInfoTime.setText(selectFlightInfo.getDepTime(0, 10) + " " + TimeUtils.getFormatTimeStr(depCalendar));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mTvFlightForwardInfoTopDepTime.setText(selectFlightInfo.getDepTime(11, 16));
            mTvFlightForwardInfoTopArrTime.setText(selectFlightInfo.getArrTime(11, 16));
            StringBuilder depairport = new StringBuilder();
            // Appends 机场 only when the name lacks it, then adds a space and the terminal if one is
            // given. For example, name X with terminal T2 becomes X机场 T2, while X机场 with no
            // terminal stays X机场.
            if (selectFlightInfo.getDepAirportCityInfo().airportName.contains("机场")) {
                depairport.append(selectFlightInfo.getDepAirportCityInfo().airportName);
            } else {
                depairport.append(selectFlightInfo.getDepAirportCityInfo().airportName).append("机场");
            }
            if (selectFlightInfo.getDepAirportCityInfo().terminalBuilding != null && !selectFlightInfo.getDepAirportCityInfo().terminalBuilding.isEmpty()) {
                depairport.append(" ");
                depairport.append(selectFlightInfo.getDepAirportCityInfo().terminalBuilding);
            }
            mTvFlightForwardInfoTopDepAirport.setText(depairport.toString());
            StringBuilder arrairport = new StringBuilder();
            // The arrival airport follows the same rule as the departure airport above.
            if (selectFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场")) {
                arrairport.append(selectFlightInfo.getArrivalsAirportCityInfo().airportName);
            } else {
                arrairport.append(selectFlightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
            }
            if (selectFlightInfo.getArrivalsAirportCityInfo().terminalBuilding != null && !selectFlightInfo.getArrivalsAirportCityInfo().terminalBuilding.isEmpty()) {
                arrairport.append(" ");
                arrairport.append(selectFlightInfo.getArrivalsAirportCityInfo().terminalBuilding);
            }
            mTvFlightForwardInfoTopArrAirport.setText(arrairport.toString());
            String spendTime = FlightUtils.calculateFlightSpendTime(selectFlightInfo);
            mTvFlightForwardInfoTopDuration.setText(spendTime);
            // ClassName is set first and the discount and aircraft texts are appended after it.
            // The view therefore reads: class, then the optional discount, then the plane type
            // with the aircraft type in parentheses.
            mTvFlightForwardInfoTopHaveMeal.setText(selectSeatInfo.ClassName);
            int discount = selectSeatInfo.getPolicyInfo().ProductDiscount;
            // ProductDiscount is split into tenths by integer division and remainder. For example,
            // 85 gives 8.5折 | and 5 gives 0.5折 |, while 0 builds 0.0 and so appends an empty
            // string.
            String s = (discount / 10 + "." + discount % 10).equals("0.0") ? "" : discount / 10 + "." + discount % 10 + "折 | ";
            mTvFlightForwardInfoTopHaveMeal.append(s);
            mTvFlightForwardInfoTopHaveMeal.append(selectFlightInfo.getAirplaneInfo().PlaneType + " (" + selectFlightInfo.getAirplaneInfo().aircraftType + ")");
            // The three fee views are made visible explicitly before being filled, whatever
            // visibility the layout gives them.
            mTvFlightForwardInfoTicketPrice.setVisibility(View.VISIBLE);
            mTvFlightForwardInfoInfrastructure.setVisibility(View.VISIBLE);
            mTvFlightForwardInfoFuel.setVisibility(View.VISIBLE);
            // Each amount is converted with String.valueOf and passed through
            // StringUtils.subZeroAndDot before its label and ¥ sign are prefixed.
            mTvFlightForwardInfoTicketPrice.setText("票价¥" + StringUtils.subZeroAndDot(String.valueOf(selectSeatInfo.PolicyInfo.SalePrice)));
            mTvFlightForwardInfoInfrastructure.setText("机建¥" + StringUtils.subZeroAndDot(String.valueOf(selectFlightInfo.BuildFee.doubleValue())));
            mTvFlightForwardInfoFuel.setText("燃油¥" + StringUtils.subZeroAndDot(String.valueOf(selectFlightInfo.FuelFee.doubleValue())));
            // Only the first stopover is shown. The list is checked for null, for being empty and
            // for a null first entry, and when there is no stop the city view keeps its layout
            // text.
            if (selectFlightInfo.getStopInfoList() != null && selectFlightInfo.getStopInfoList().size() > 0 && selectFlightInfo.getStopInfoList().get(0) != null) {
                mTvFlightStopCity.setText("经停:" + selectFlightInfo.getStopInfoList().get(0).getStopAirportCityInfo().cityName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        com.bonree.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(view, ForwardInfoDialog.class);
        // Only the close icon is handled here; any other click is reported to the monitoring agent
        // and otherwise ignored.
        int id = view.getId();
        if (id == R.id.iv_forward_info_close) {
            dismiss();
        }
    }
}
