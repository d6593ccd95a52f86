/*
 * Shows one flight's header card (airline, date, times, airports, stop, duration, aircraft, and
 * optionally cabin, discount and fee rows) from fragment arguments. The newInstance factories pack
 * a FlightInfo, an optional CabinInfoVo, a style code and an optional round flag into a Bundle.
 * onCreateView inflates the layout and binds every view field in initView, and only afterwards
 * onViewCreated reads the arguments and fills the views, so the binding has to happen first.
 * initCommonFlightInfoData writes the parts shared by all styles, then initStyleData shows extra
 * rows and labels for the chosen style. Clicks on the fee-details link are passed to an optional
 * FlightInfoListener supplied by the host.
 */
package com.na517.flight.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.presenter.FlightInfoContract;
import com.na517.flight.presenter.impl.FlightInfoPresenter;
import com.na517.flight.util.FlightUtils;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.widget.DottedLineView;
import com.tools.common.widget.Na517ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import support.Na517SkinManager;

@Instrumented
public class FlightInfoFragment extends BaseMvpFragment<FlightInfoContract.Presenter>
        implements FlightInfoContract.View, View.OnClickListener {
    /**
     * Style codes stored under the "style" argument and compared only in initStyleData;
     * FROM_CLASS_LIST, and any code not listed there, leaves the layout's default visibility
     * untouched.
     */
    public static final int FROM_CLASS_LIST = 1001;              // 舱位列表
    public static final int FROM_CREATE_ORDER = 1002;            // 预定页
    public static final int FROM_CONFIRM_PAYMENT = 1003;         // 确认支付页
    public static final int FROM_ROUND_SEE_STROKE = 1004;        // 往返查机票去程返程
    public static final int FROM_CHANGE_FLIGHT_INFORMATION = 1005;      // 改签航班信息 或 原航班信息
    public static final int FROM_REFUND_FLIGHT_INFORMATION = 1006;      // 退票航班信息

    @Retention(RetentionPolicy.SOURCE)
    private @interface FlightInfoStyle {

    }
    // 航班数据
    private FlightInfo mFlightInfo;
    /**
     * Null when the fragment was built by a factory that takes no cabin, in which case the cabin
     * and discount prefix and the ticket price text are skipped.
     */
    private CabinInfoVo mCabinInfoVo;
    // 页面样式
    private int mStyleType;
    /**
     * Read with a default of true, so only the three-argument factory can make it false; it picks
     * 去 or 返 in FROM_ROUND_SEE_STROKE and the original or changed label in
     * FROM_CHANGE_FLIGHT_INFORMATION.
     */
    private boolean mIsRound;
    // view
    private View mView;
    private TextView mTvFlightLeftSign;
    private TextView mTvFlightCommonTopAirlineName;
    private Na517ImageView mIvFlightListItemDiscountType;
    private TextView mTvFlightCommonTopHaveMeal;
    private TextView mTvFlightCommonInfoRegressionDetails;
    private TextView mTvFlightCommonTopDepTime;
    private TextView mTvFlightCommonTopDepAirport;
    private DottedLineView mViewBottomDottedLine;
    private TextView mTvFlightCommonInfoTicketPrice;
    private TextView mTvFlightCommonInfoInfrastructure;
    private TextView mTvFlightCommonInfoFuel;
    private TextView mTvFlightCommonTopDuration;
    /**
     * Its visibility is decided in initIntentData from the departure and arrival calendar days.
     */
    public TextView mOneMoreDays;
    private TextView mTvFlightCommonTopArrTime;
    private TextView mTvFlightCommonTopArrAirport;
    private View mViewFlightCommonTopDurationLeft;
    private View mViewFlightCommonTopDurationRight;
    private TextView mTvFlightCommonTopPassCity;
    private TextView mTvForwardGo;
    private TextView mTvFlightCommonTopInfoTime;
    private ConstraintLayout mClFlightVoyageInformation;
    //退票改签回调接口
    private FlightInfoListener mFlightInfoListener;

    /**
     * No cabin info and no round flag are stored, so mCabinInfoVo reads back as null and mIsRound
     * as true.
     */
    public static FlightInfoFragment newInstance(FlightInfo flightInfo, int style) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("flightInfo", flightInfo);
        arguments.putInt("style", style);
        FlightInfoFragment fragment = new FlightInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static FlightInfoFragment newInstance(FlightInfo flightInfo, CabinInfoVo cabinInfoVo, int style) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("flightInfo", flightInfo);
        arguments.putSerializable("cabinInfoVo", cabinInfoVo);
        arguments.putInt("style", style);
        FlightInfoFragment fragment = new FlightInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The flag is stored under the key "isRound", which initIntentData reads back.
     */
    public static FlightInfoFragment newInstance(FlightInfo flightInfo, int style, boolean isroundTablist) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("flightInfo", flightInfo);
        arguments.putInt("style", style);
        arguments.putBoolean("isRound", isroundTablist);
        FlightInfoFragment fragment = new FlightInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        // Hook from BaseMvpFragment that supplies the presenter instance for this view.
        presenter = new FlightInfoPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.flight_layout_top_flight_information, container, false);
        // Binds the view fields now, since initIntentData runs later in onViewCreated and writes
        // to all of them.
        initView(mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }

    /**
     * 初始化Intent数据
     */
    private void initIntentData() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            mFlightInfo = (FlightInfo) arguments.getSerializable("flightInfo");
            mCabinInfoVo = (CabinInfoVo) arguments.getSerializable("cabinInfoVo");
            // getInt returns 0 when the key is missing, which matches no style constant, so
            // initStyleData then changes nothing.
            mStyleType = arguments.getInt("style");
            mIsRound = arguments.getBoolean("isRound", true);
            // Common data is filled before style data; initStyleData later reads mCabinInfoVo and
            // the fee fields of mFlightInfo that are loaded here.
            initCommonFlightInfoData();
            initStyleData();
            // Arrival and departure strings are parsed through DateUtil into two Calendars, used
            // only for the next-day comparison below.
            Date arrDate = DateUtil.getDate(mFlightInfo.ArrTime);
            Calendar arrCalendar = Calendar.getInstance();
            arrCalendar.setTime(arrDate);
            Calendar mNumber = Calendar.getInstance();
            Date date = DateUtil.getDate(mFlightInfo.DepTime);
            mNumber.setTime(date);
            // Shows the next-day marker only when departure and arrival calendar days differ by
            // exactly one. For example, a departure on day 100 and an arrival on day 101 give 1,
            // so the marker is visible, and so do December 31 and January 1. Equal days, or a gap
            // of two or more, hide it. An arrival one day before departure also shows it.
            if (isOneDayApart(mNumber, arrCalendar)) {
                mOneMoreDays.setVisibility(View.VISIBLE);
            } else {
                mOneMoreDays.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clones dep so the caller's Calendar is not moved, then tries offsets -1 and +1 days;
     * Calendar.add carries into the neighbouring year, which is why comparing YEAR and DAY_OF_YEAR
     * works across year ends, and the time of day plays no part.
     */
    private static boolean isOneDayApart(Calendar dep, Calendar arr) {
        for (int offset = -1; offset <= 1; offset += 2) {
            Calendar day = (Calendar) dep.clone();
            day.add(Calendar.DAY_OF_YEAR, offset);
            if (day.get(Calendar.YEAR) == arr.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == arr.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化公共飞机信息
     */
    @SuppressLint("SetTextI18n")
    private void initCommonFlightInfoData() {
        // Without flight data every text view keeps its layout default.
        if (null != mFlightInfo) {
            // Airline description and flight number are joined with no separator.
            mTvFlightCommonTopAirlineName.setText(mFlightInfo.AirLineDescribe + mFlightInfo.FlightNo);//航空公司名 + 航班号
            if (!TextUtils.isEmpty(mFlightInfo.airlinePicture)) {
                mIvFlightListItemDiscountType.load(mFlightInfo.airlinePicture);
            }

            // The pattern expects a 19-character timestamp; if parsing fails the stack trace is
            // printed, the date line stays unset, and the remaining fields are still filled.
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                Date parse = mFormat.parse(mFlightInfo.getDepTime());
                Calendar c = Calendar.getInstance();
                c.setTime(parse);
                // For a full 19-character value only the first 10 characters (the yyyy-MM-dd part)
                // are kept, followed by the text TimeUtils builds from the parsed Calendar; any
                // other length is shown whole.
                if (mFlightInfo.getDepTime().length() == 19) {
                    mTvFlightCommonTopInfoTime.setText(mFlightInfo.getDepTime(0, 10) + " " + TimeUtils.getFormatTimeStr(c));
                } else {
                    mTvFlightCommonTopInfoTime.setText(mFlightInfo.getDepTime() + " " + TimeUtils.getFormatTimeStr(c));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Characters 11 to 16 of a yyyy-MM-dd HH:mm:ss string are the HH:mm part.
            mTvFlightCommonTopDepTime.setText(mFlightInfo.getDepTime(11, 16));    //起飞时间
            mTvFlightCommonTopArrTime.setText(mFlightInfo.getArrTime(11, 16));  //到达时间
            StringBuilder mStringBuilder1 = new StringBuilder();
            // 机场 is appended only when the name does not already contain it, so a name "X" becomes
            // "X机场"; a non-empty terminal is then added after a space.
            if (mFlightInfo.getDepAirportCityInfo().airportName.contains("机场")) {
                mStringBuilder1.append(mFlightInfo.getDepAirportCityInfo().airportName);
            } else {
                mStringBuilder1.append(mFlightInfo.getDepAirportCityInfo().airportName).append("机场");
            }
            if (mFlightInfo.getDepAirportCityInfo().terminalBuilding != null && !mFlightInfo.getDepAirportCityInfo().terminalBuilding.isEmpty()) {
                mStringBuilder1.append(" ").append(mFlightInfo.getDepAirportCityInfo().terminalBuilding);
            }
            mTvFlightCommonTopDepAirport.setText(mStringBuilder1.toString());  //起飞机场
            StringBuilder mStringBuilder2 = new StringBuilder();
            if (mFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场")) {
                mStringBuilder2.append(mFlightInfo.getArrivalsAirportCityInfo().airportName);
            } else {
                mStringBuilder2.append(mFlightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
            }
            if (mFlightInfo.getArrivalsAirportCityInfo().terminalBuilding != null && !mFlightInfo.getArrivalsAirportCityInfo().terminalBuilding.isEmpty()) {
                mStringBuilder2.append(" ").append(mFlightInfo.getArrivalsAirportCityInfo().terminalBuilding);
            }
            mTvFlightCommonTopArrAirport.setText(mStringBuilder2.toString()); //到达机场
            // Only the first stop's city is shown; with no stops the text keeps its layout
            // default.
            if (mFlightInfo.getStopInfoList().size() > 0) {
                mTvFlightCommonTopPassCity.setText("经停: " + mFlightInfo.getStopInfoList().get(0).getStopAirportCityInfo().cityName);//只显示第一个经停点
            }
            mTvFlightCommonTopDuration.setText(FlightUtils.calculateFlightSpendTime(mFlightInfo));  //飞行时长

            StringBuilder planeInfo = new StringBuilder(); //机型信息
            planeInfo.append(mFlightInfo.getAirplaneInfo().PlaneType);
            if (!TextUtils.isEmpty(mFlightInfo.getAirplaneInfo().aircraftType)) {
                planeInfo.append("(").append(mFlightInfo.getAirplaneInfo().aircraftType).append(")");
            }
            mTvFlightCommonTopHaveMeal.setText(planeInfo.toString());

            StringBuilder priceAndTypeText = new StringBuilder();
            if (mCabinInfoVo != null) {
                // ProductDiscount is treated as tenths: 75 becomes "7.5折" and 100 becomes "10.0折",
                // while 0 gives "0.0" and yields an empty discount.
                int productDiscount = mCabinInfoVo.getPolicyInfo().ProductDiscount;
                String productDiscountStr = (productDiscount / 10 + "." + productDiscount % 10).equals("0.0") ?
                        "" : productDiscount / 10 + "." + productDiscount % 10 + "折";
                // Produces class name and seat code, a space, the discount text and " | ",
                // followed by the plane type and an optional bracketed aircraft type.
                priceAndTypeText.append(mCabinInfoVo.ClassName).append(mCabinInfoVo.SeatCode)
                        .append(" ").append(productDiscountStr).append(" | ");
            }
            priceAndTypeText.append(mFlightInfo.getAirplaneInfo().PlaneType);
            if (!TextUtils.isEmpty(mFlightInfo.getAirplaneInfo().aircraftType)) {
                priceAndTypeText.append("(").append(mFlightInfo.getAirplaneInfo().aircraftType).append(")");
            }
            mTvFlightCommonTopHaveMeal.setText(priceAndTypeText.toString());
        }
    }

    /**
     * 初始化状态类头部航班信息
     */
    @SuppressLint("SetTextI18n")
    private void initStyleData() {
        // FROM_CLASS_LIST skips every style-specific change.
        if (mStyleType != FROM_CLASS_LIST) {
            // These four styles show the dotted line and the ticket, airport-construction and fuel
            // fee rows; FROM_REFUND_FLIGHT_INFORMATION is not in this list.
            if (mStyleType == FROM_CREATE_ORDER || mStyleType == FROM_CONFIRM_PAYMENT
                    || mStyleType == FROM_ROUND_SEE_STROKE || mStyleType == FROM_CHANGE_FLIGHT_INFORMATION) {
                mViewBottomDottedLine.setVisibility(View.VISIBLE);
                mTvFlightCommonInfoTicketPrice.setVisibility(View.VISIBLE);
                mTvFlightCommonInfoInfrastructure.setVisibility(View.VISIBLE);
                mTvFlightCommonInfoFuel.setVisibility(View.VISIBLE);

                if (null != mCabinInfoVo) {
                    // Without cabin info the ticket row is still shown but keeps its layout text.
                    mTvFlightCommonInfoTicketPrice.setText("票价" + "¥" + StringUtils.subZeroAndDot(String.valueOf(mCabinInfoVo.PolicyInfo.SalePrice)));//票价
                }
                mTvFlightCommonInfoInfrastructure.setText("机建" + "¥" + StringUtils.subZeroAndDot(String.valueOf(mFlightInfo.BuildFee.doubleValue())));//机建
                mTvFlightCommonInfoFuel.setText("燃油" + "¥" + StringUtils.subZeroAndDot(String.valueOf(mFlightInfo.FuelFee.doubleValue())));// 燃油
            }
            // The fee-details link becomes visible only in these three styles; its clicks go
            // through onClick.
            if (mStyleType == FROM_CREATE_ORDER || mStyleType == FROM_CONFIRM_PAYMENT
                    || mStyleType == FROM_CHANGE_FLIGHT_INFORMATION) {
                mTvFlightCommonInfoRegressionDetails.setVisibility(View.VISIBLE);
            }
            if (mStyleType == FROM_ROUND_SEE_STROKE) {
                mTvForwardGo.setVisibility(View.VISIBLE);
                if (mIsRound) {
                    mTvForwardGo.setText("去");
                } else {
                    mTvForwardGo.setText("返");
                }
            }
            // When mIsRound is true (including the default) the original-flight label with its
            // drawable is used; otherwise the changed-flight label keeps its current background,
            // which is recoloured to the theme colour only when it is a GradientDrawable.
            if (mStyleType == FROM_CHANGE_FLIGHT_INFORMATION) {
                mTvFlightLeftSign.setVisibility(View.VISIBLE);
                if (mIsRound) {
                    mTvFlightLeftSign.setText(R.string.raw_flight_info);
                    mTvFlightLeftSign.setBackground(getResources().getDrawable(R.drawable.flight_topflight_info_left_sign));
                } else {
                    mTvFlightLeftSign.setText(R.string.change_flight_info);
                    Drawable drawable = mTvFlightLeftSign.getBackground();
                    if (drawable instanceof GradientDrawable) {
                        GradientDrawable mGradientDrawable = (GradientDrawable) drawable;
                        mGradientDrawable.setColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
                    }
                }
            }
        }
    }

    /**
     * The casts assume the layout's view types; runs from onCreateView, before any data is
     * applied.
     */
    private void initView(View view) {
        mTvFlightLeftSign = (TextView) view.findViewById(R.id.tv_flight_left_sign);
        mTvFlightCommonTopDuration = (TextView) view.findViewById(R.id.tv_flight_common_top_duration);
        mOneMoreDays = (TextView) view.findViewById(R.id.over_one_day_more);
        mViewFlightCommonTopDurationLeft = view.findViewById(R.id.view_flight_common_top_duration_left);
        mViewFlightCommonTopDurationRight = view.findViewById(R.id.view_flight_common_top_duration_right);
        mTvFlightCommonTopPassCity = (TextView) view.findViewById(R.id.tv_flight_common_top_pass_city);
        mTvFlightCommonTopHaveMeal = (TextView) view.findViewById(R.id.tv_flight_common_top_have_meal);
        mTvFlightCommonTopAirlineName = (TextView) view.findViewById(R.id.tv_flight_common_top_airline_name);
        mTvForwardGo = (TextView) view.findViewById(R.id.tv_forward_go);
        mIvFlightListItemDiscountType = (Na517ImageView) view.findViewById(R.id.iv_flight_list_item_discount_type);
        mTvFlightCommonTopDepTime = (TextView) view.findViewById(R.id.tv_flight_common_top_dep_time);
        mTvFlightCommonTopDepAirport = (TextView) view.findViewById(R.id.tv_flight_common_top_dep_airport);
        mTvFlightCommonTopInfoTime = (TextView) view.findViewById(R.id.tv_flight_common_top_info_time);
        mTvFlightCommonTopArrTime = (TextView) view.findViewById(R.id.tv_flight_common_top_arr_time);
        mTvFlightCommonTopArrAirport = (TextView) view.findViewById(R.id.tv_flight_common_top_arr_airport);
        mViewBottomDottedLine = (DottedLineView) view.findViewById(R.id.view_bottom_dotted_line);
        mTvFlightCommonInfoTicketPrice = (TextView) view.findViewById(R.id.tv_flight_common_info_ticket_price);
        mTvFlightCommonInfoInfrastructure = (TextView) view.findViewById(R.id.tv_flight_common_info_infrastructure);
        mTvFlightCommonInfoFuel = (TextView) view.findViewById(R.id.tv_flight_common_info_fuel);
        mTvFlightCommonInfoRegressionDetails = (TextView) view.findViewById(R.id.tv_flight_common_info_regression_details);
        // The fragment itself handles this click and forwards it to the listener.
        mTvFlightCommonInfoRegressionDetails.setOnClickListener(this);
        mClFlightVoyageInformation = (ConstraintLayout) view.findViewById(R.id.cl_flight_voyage_information);
    }

    /**
     * Contract callbacks are accepted but change nothing on screen.
     */
    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onClick(View v) {
        // The click is reported to CrashTrail before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, FlightInfoFragment.class);
        int vId = v.getId();
        if (vId == R.id.tv_flight_common_info_regression_details) {
            if (mFlightInfoListener != null) {
                mFlightInfoListener.onFlightInfoRegressionDetailsClick();
            }
        }
    }
    /**
     * The host can set or replace the listener at any time before a click; passing null turns
     * forwarding off.
     */
    public void setFlightInfoListener(FlightInfoListener flightInfoListener) {
        mFlightInfoListener = flightInfoListener;
    }

    /**
     * 退改签回调接口
     */
    public interface FlightInfoListener {
        void onFlightInfoRegressionDetailsClick();
    }

    @Override
    public void showErrorMsg(String msg) {

    }
}
