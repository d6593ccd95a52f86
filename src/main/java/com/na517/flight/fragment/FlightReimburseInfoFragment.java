/*
 * Shows a mailing block with delivery type, dispatch method and fee, receiver, phone number and
 * address, read from a ReimburseShowText passed in the arguments. newInstance stores the data and
 * a style code in a Bundle; onCreateView inflates the layout and binds the five text views, and
 * onViewCreated then reads the arguments and fills them. The lifecycle overrides wrap the super
 * calls with ActivityInfo trace calls so that each stage is timed.
 */
package com.na517.flight.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.model.ReimburseShowText;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 邮寄信息
 */
@Instrumented
public class FlightReimburseInfoFragment extends Fragment {
    /**
     * Style codes stored in mStyleType from the "style" argument.
     */
    public static final int FROM_ORDER_DETAIL = 1001;            //订单详情
    public static final int FROM_CONFIRM_PAYMENT = 1002;         // 确认支付页

    @Retention(RetentionPolicy.SOURCE)
    private @interface FlightInfoStyle {

    }

    /**
     * The data object is stored under "info" and read back in initIntentData.
     */
    public static FlightReimburseInfoFragment newInstance(ReimburseShowText mReimburseInfo, int style) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("info", mReimburseInfo);
        arguments.putInt("style", style);
        FlightReimburseInfoFragment fragment = new FlightReimburseInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    // 数据
    private ReimburseShowText mReimburseInfo;
    private int mStyleType;

    private View mView;

    private TextView expressType;
    private TextView expressMethod;
    private TextView recipientPerson;
    private TextView phone;
    private TextView deliveryAddress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Start and end trace calls bracket inflation and view binding.
        ActivityInfo.startTraceFragment(getClass().getName());
        mView = inflater.inflate(R.layout.flight_reimburse_info_fragment, container, false);
        initView(mView);
        ActivityInfo.endTraceFragment(getClass().getName());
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
            // The five text views are filled from this object by initCommonInfoData.
            mReimburseInfo = (ReimburseShowText) arguments.getSerializable("info");
            mStyleType = arguments.getInt("style");
            initCommonInfoData();
            initStyleData();
        }
    }

    private void initCommonInfoData() {
        expressType.setText(mReimburseInfo.type);//快递类型
        // Dispatch type name, then " ¥", then the fee through string concatenation.
        expressMethod.setText(mReimburseInfo.itineraryDispatchTypeName + " ¥"+mReimburseInfo.mailFee);
        recipientPerson.setText(mReimburseInfo.receiver);//收件人
        phone.setText(mReimburseInfo.phonumber);//手机号
        deliveryAddress.setText(mReimburseInfo.mailAddress);//收货地址
    }

    private void initStyleData() {

    }


    /**
     * Must run before initIntentData, which writes to these fields.
     */
    private void initView(View view) {
        expressType = (TextView) view.findViewById(R.id.type_txt);
        expressMethod = (TextView) view.findViewById(R.id.expressmethod_txt);
        recipientPerson = (TextView) view.findViewById(R.id.receiver_txt);
        phone = (TextView) view.findViewById(R.id.phonenumber_txt);
        deliveryAddress = (TextView) view.findViewById(R.id.address_txt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starting before super and ending after it makes the trace cover super.onCreate.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is recorded before the base class handles it.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume is recorded before super, and the resume trace is closed after it.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // The stop is recorded after the base class has handled it.
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
