/*
 * Shows the reimbursement delivery details that the caller passes in as a serializable extra under
 * "reimburse". onCreate calls getData before initView because initView reads the field that
 * getData fills. Five text views show the type, delivery method with fee, address, receiver and
 * phone.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.flight.model.ReimburseShowText;
import com.na517.lanvedor.R;

@Instrumented
public class ReimburseActivity extends BaseActivity {
    /**
     * Stays null when the activity is started without an intent.
     */
    private ReimburseShowText mReimburseShowText;
    private TextView mType, mExpressprice,mAddress,mReceiver,mPhonenumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimburse);
        setTitle("报销消息");
        getData();
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * The whole body is wrapped in one try block, so any exception, for example from a null
     * mReimburseShowText, is printed and any views not yet set keep their layout text.
     */
    private void initView() {
        try {
            mType = (TextView) findViewById(R.id.type_tx);
            mExpressprice = (TextView) findViewById(R.id.expressprice_txt);
            mAddress = (TextView) findViewById(R.id.address_txt);
            mReceiver = (TextView) findViewById(R.id.receiver_txt);
            mPhonenumber = (TextView) findViewById(R.id.phonenumber_txt);
            mType.setText(mReimburseShowText.type);
            // A delivery name "Post" and a fee of 10 give "Post￥(10)". The span then runs from the
            // first "(" up to and including the first ")", which colours "(10)" orange.
            String expresspricestring=mReimburseShowText.itineraryDispatchTypeName+"￥("+mReimburseShowText.mailFee+")";
            SpannableStringBuilder style=new SpannableStringBuilder(expresspricestring);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9133")),
                expresspricestring.indexOf("("),expresspricestring.indexOf(")")+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mExpressprice.setText(style);
            mAddress.setText(mReimburseShowText.mailAddress);
            mReceiver.setText(mReimburseShowText.receiver);
            mPhonenumber.setText(mReimburseShowText.phonumber);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the extra only when an intent exists; otherwise the field stays null and initView's
     * try block absorbs the resulting failure.
     */
    private void getData() {
        Intent intent=getIntent();
        if(intent!=null){
            mReimburseShowText= (ReimburseShowText) intent.getExtras().getSerializable("reimburse");
        }
    }
    /**
     * These lifecycle overrides wrap each superclass call with the matching tracing-agent report.
     */
    @Override
	public void finish() {
		super.finish();
	    ActivityInfo.finishActivity(getClass().getName());
	}
	
	@Override
	public void onPause() {
	    ActivityInfo.pauseActivity(getClass().getName());
	    super.onPause();
	}

	@Override
	public void onResume() {
	    ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
	    super.onResume();
	    ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
	    ActivityInfo.onStartTrace(this.getClass().getSimpleName());
	    super.onStart();
	    ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}
	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
