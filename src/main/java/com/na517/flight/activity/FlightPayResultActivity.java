/*
 * Shows the result of a flight payment and, unless the user acts, returns to the flight order list
 * after a roughly six-second countdown. onCreate calls initView, which binds the views and routes
 * five of them to onClick, and then initIntentData, which reads the paySuccess flag and account
 * extras, switches the texts to the failure state when needed and starts mCountDownTimer. Each
 * tick writes the remaining seconds into mPersonalPayType, and onFinish opens the order list. Most
 * exits cancel the timer before navigating so it cannot fire later. The pick-up and drop-off
 * panels pass the "shuttleInfo" extra through a POI lookup before opening the car business.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.data.res.PoiModelCallBack;
import com.na517.flight.model.PoiAddressModel;
import com.na517.flight.model.ShuttleModel;
import com.na517.car.utils.CarFileUtil;
import com.na517.flight.util.CarShuttleUtils;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;

/**
 * 支付结果页
 */
@Instrumented
public class FlightPayResultActivity extends TitleBarActivity implements View.OnClickListener {
    public TextView mPersonalPayType;
    private String mAccountNo;
    private String mBalanceType;
    private int mFromType;
    public TextView mTopPayResultTv;
    public TextView mPayResultTicketingTv;
    public TextView mPayResultPromptContentTv;
    public CustomFontButton mOrderBackFlight;
    /**
     * Starts true, but initIntentData overwrites it with the paySuccess extra, which defaults to
     * false, so a caller must pass true explicitly to keep the success layout.
     */
    public boolean mPaySuccess = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_pay_result);
        // initView must run before initIntentData, because initIntentData writes into the views
        // that initView looks up.
        initView();
        initIntentData();
    }

    public void initView() {
        mTitleBar.setTitle("支付结果");
        TextView tvPaySuccessToOrderList = (TextView) findViewById(R.id.tv_pay_success_to_order_list);
        mOrderBackFlight = (CustomFontButton) findViewById(R.id.btn_order_back_flight);
        mPersonalPayType = (TextView) findViewById(R.id.selectPersonalPay);
        ConstraintLayout clBookingDropOff = (ConstraintLayout) findViewById(R.id.cl_booking_drop_off);
        ConstraintLayout clBookingPickUp = (ConstraintLayout) findViewById(R.id.cl_booking_pick_up);
        ConstraintLayout clBookingHotel = (ConstraintLayout) findViewById(R.id.cl_booking_hotel);
        mTopPayResultTv = (TextView) findViewById(R.id.tv_pay_result_top);
        mPayResultTicketingTv = (TextView) findViewById(R.id.tv_pay_result_ticketing);
        mPayResultPromptContentTv = (TextView) findViewById(R.id.tv_pay_result_prompt_content);

        // All five views share one listener, and onClick tells them apart by view id.
        tvPaySuccessToOrderList.setOnClickListener(this);
        mOrderBackFlight.setOnClickListener(this);
        clBookingDropOff.setOnClickListener(this);
        clBookingPickUp.setOnClickListener(this);
        clBookingHotel.setOnClickListener(this);

    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mFromType = intent.getIntExtra("fromType", -1);
            mPaySuccess = intent.getBooleanExtra("paySuccess", false);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mAccountNo = bundle.getString("AccountNo");
                mBalanceType = bundle.getString("BalanceType");
            }

            // Failure path: the top text and icon change, the ticketing line is hidden, the prompt
            // is cleared and the button is relabelled 个人支付, which onClick then routes to
            // goPersonalPayment instead of flight search.
            if (!mPaySuccess) {
                mTopPayResultTv.setText("支付失败");
                mTopPayResultTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_pay_error_tips_icon, 0, 0, 0);
                mPayResultTicketingTv.setVisibility(View.GONE);
                mPayResultPromptContentTv.setText("");
                mOrderBackFlight.setText("个人支付");
            }
            // The timer starts only after the texts are settled, and only when an intent is
            // present.
            mCountDownTimer.start();
        }
    }

    /**
     * Created when the activity object is built, so it exists before onCreate; each exit path that
     * must not be followed by an automatic jump cancels it.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(6000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the update once the activity is finishing, so a late tick does not touch a
            // closing page.
            if (isFinishing() || mPersonalPayType == null) {
                return;
            }
            // Integer division truncates, e.g. 4990 ms left gives 4, shown as "4s后返回" with the
            // seconds coloured primary_auxiliary_color.
            int notity_num = (int) (millisUntilFinished / 1000);
            SpannableStringBuilder totalText = new SpannableStringBuilder();
            SpannableStringBuilder text = SpannableStringUtils.setTextColor(notity_num + "s",
                    Na517SkinManager.getColorArgbByContext(mContext, R.color.primary_auxiliary_color));
            totalText.append(text);
            totalText.append("后返回");
            mPersonalPayType.setText(totalText);
        }

        @Override
        public void onFinish() {
            // Unlike goOrderList, this path passes business_tag 0 and from 1001 to the order list
            // before finishing.
            Bundle bundle = new Bundle();
            bundle.putInt("business_tag", 0);
            bundle.putInt("from", 1001);
            IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class, bundle);
            finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from opening the order list after this page is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void leftBtnClick() {
        // Title-bar back cancels the countdown, closes the page and hands navigation to
        // RoterUtils.paySuccessToPage with no bundle.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        finish();
        RoterUtils.paySuccessToPage(mContext, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first key-down of Back; repeats from holding the key fall through to
        // super. Back just closes the page without opening another.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightPayResultActivity.class);
        int id = v.getId();
        if (id == R.id.tv_pay_success_to_order_list) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            goOrderList();
        } else if (id == R.id.btn_order_back_flight) {
            // On a failed payment the timer is left running, so the countdown still returns to the
            // order list afterwards.
            if (!mPaySuccess) {
                goPersonalPayment();
            } else {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                // goToOrderBackFlight opens flight search without finishing, so this page stays
                // beneath it; the cancel stops it navigating on its own later.
                goToOrderBackFlight();
            }
        } else if (id == R.id.cl_booking_drop_off) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            goToBookingDropOff();
        } else if (id == R.id.cl_booking_pick_up) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            goToBookingPickUp();
        } else if (id == R.id.cl_booking_hotel) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            goToBookingHotel();
        }
    }

    private void goOrderList() {
        // Opens the order list with no bundle, unlike the timer's onFinish.
        IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
        finish();
    }

    private void goPersonalPayment() {
    }


    private void goToOrderBackFlight() {
        IntentUtils.startActivity(mContext, FlightSearchActivity.class);
    }

    private void goToBookingDropOff() {
        // 送机信息
        ShuttleModel shuttleModel = (ShuttleModel) getIntent().getSerializableExtra("shuttleInfo");
        // The model is serialized to the car log before the null check, so a missing extra is
        // logged too.
        CarFileUtil.writeCarData("导流数据-送机:\n" + JSON.toJSONString(shuttleModel));
        // With a model, the loading dialog stays up and the page stays open until a callback in
        // intoCarBusiness dismisses it and finishes; without one, route 8 opens with an empty
        // bundle.
        if (shuttleModel != null) {
            showLoadingDialog();
            // 4 lands in the else branch of intoCarBusiness, which treats every value other than 2
            // as drop-off.
            intoCarBusiness(shuttleModel, 4);
        } else {
            RoterUtils.startToBuinesss(mContext, new Bundle(), 8);
            finish();
        }
    }

    private void goToBookingPickUp() {
        // 接机信息
        ShuttleModel shuttleModel = (ShuttleModel) getIntent().getSerializableExtra("shuttleInfo");
        CarFileUtil.writeCarData("导流数据-接机:\n" + JSON.toJSONString(shuttleModel));
        if (shuttleModel != null) {
            showLoadingDialog();
            intoCarBusiness(shuttleModel, 2);
        } else {
            // The fallback uses 7, the same route the pick-up callbacks in intoCarBusiness use.
            RoterUtils.startToBuinesss(mContext, new Bundle(), 7);
            finish();
        }
    }

    private void goToBookingHotel() {
        RoterUtils.startToBuinesss(mContext, 9);
        finish();
    }

    /**
     * 跳转到用车
     */
    private void intoCarBusiness(final ShuttleModel shuttleModel, int shuttleType) {
        // 2 selects pick-up (arrival city, arrival airport and dstjetquay, route 7); any other
        // value uses departure fields and orgjetquay with route 8. Both callbacks dismiss the
        // dialog first and finish the page. Success stores the POI on the same model and passes it
        // under "shuttleInfo"; an error passes an empty bundle.
        if (shuttleType == 2) {//接机
            CarShuttleUtils.getInstance(mContext).getArriverPoiModel(shuttleModel.arrCity, shuttleModel.arrAirPort, shuttleModel.dstjetquay, new PoiModelCallBack() {

                @Override
                public void onSuccess(PoiAddressModel poiaddressModel) {
                    dismissLoadingDialog();
                    shuttleModel.poiAddressModel = poiaddressModel;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shuttleInfo", shuttleModel);
                    CarFileUtil.writeCarData("导流数据-接机-经纬度:\n" + JSON.toJSONString(shuttleModel));
                    RoterUtils.startToBuinesss(mContext, bundle, 7);
                    finish();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    dismissLoadingDialog();
                    // Only the error message is logged; the car page still opens, without a model.
                    CarFileUtil.writeCarData("导流数据-接机-经纬度:\n获取失败," + errorInfo.getMessage());
                    RoterUtils.startToBuinesss(mContext, new Bundle(), 7);
                    finish();
                }
            });

        } else {// 送机
            CarShuttleUtils.getInstance(mContext).getArriverPoiModel(shuttleModel.depCity, shuttleModel.depAirport, shuttleModel.orgjetquay, new PoiModelCallBack() {

                @Override
                public void onSuccess(PoiAddressModel poiaddressModel) {
                    dismissLoadingDialog();
                    shuttleModel.poiAddressModel = poiaddressModel;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shuttleInfo", shuttleModel);
                    CarFileUtil.writeCarData("导流数据-送机-经纬度:\n" + JSON.toJSONString(shuttleModel));
                    RoterUtils.startToBuinesss(mContext, bundle, 8);
                    finish();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    dismissLoadingDialog();
                    CarFileUtil.writeCarData("导流数据-送机-经纬度:\n获取失败," +errorInfo.getMessage());
                    RoterUtils.startToBuinesss(mContext, new Bundle(), 8);
                    finish();
                }
            });
        }
    }
}
