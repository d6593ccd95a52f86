/*
 * Shows reimbursement delivery details handed over by the caller. getData reads a
 * ReimburseShowText from the intent's "reimburse" extra. initView then copies its fields into five
 * text views and colors the mail fee. getData must run before initView, because initView reads the
 * model it stores.
 */
package com.na517.flight.activity.orderDetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.model.ReimburseShowText;
import com.tools.common.activity.BaseActivity;

public class ReimburseActivity extends BaseActivity {
    private ReimburseShowText mReimburseShowText;
    private TextView mType;
    private TextView mExpressprice;
    private TextView mAddress;
    private TextView mReceiver;
    private TextView mPhonenumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimburse);
        setTitle("报销消息");
        getData();
        initView();
    }

    private void initView() {
        // Any exception, such as a missing model or a missing parenthesis, is caught and printed.
        // The views after the failing line stay unset.
        try {

            mType = (TextView) findViewById(R.id.type_tx);
            mExpressprice = (TextView) findViewById(R.id.expressprice_txt);
            mAddress = (TextView) findViewById(R.id.address_txt);
            mReceiver = (TextView) findViewById(R.id.receiver_txt);
            mPhonenumber = (TextView) findViewById(R.id.phonenumber_txt);
            mType.setText(mReimburseShowText.type);
            // With a dispatch name of "Express" and a mailFee of 10, this builds "Express￥(10)".
            String expresspricestring = mReimburseShowText.itineraryDispatchTypeName + "￥(" + mReimburseShowText.mailFee + ")";
            SpannableStringBuilder style = new SpannableStringBuilder(expresspricestring);
            // The span runs from "(" up to and including ")", so only "(10)" is colored orange and
            // "￥" keeps the default color.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9133")), expresspricestring.indexOf("("), expresspricestring.indexOf(")") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mExpressprice.setText(style);
            mAddress.setText(mReimburseShowText.mailAddress);
            mReceiver.setText(mReimburseShowText.receiver);
            mPhonenumber.setText(mReimburseShowText.phonumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        Intent intent = getIntent();
        // With no intent the model stays null, and initView's first field access then lands in its
        // catch block.
        if (intent != null) {
            mReimburseShowText = (ReimburseShowText) intent.getExtras().getSerializable("reimburse");
        }
    }
}
