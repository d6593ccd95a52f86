/*
 * Check-in seat selection screen where two rows each open a single-choice list dialog: one for
 * airline, one for document type. The dialog calls clickItem with the picked text and a tag, and
 * clickItem writes that text into the row whose tag matches. Both option lists are fixed,
 * '|'-separated strings.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517RadiobuttonlistFragmentCallBack;
import com.na517.lanvedor.R;

/**
 * 描述：值机选座页面
 */
@Instrumented 
public class ChooseSeatandCheckActivity extends BaseActivity implements View.OnClickListener,Na517RadiobuttonlistFragmentCallBack{
	/**
	 * 航司名Dialog
	 */
	private RelativeLayout mCarrierandname_rl;
	private TextView mCarrierandname_tx;

	/**
	 * 证件Dialog
	 */
	private RelativeLayout mPassangertype_rl;
	private TextView mPassangertype_tx;

	/**
	 * initView wires both rows to onClick and sets the title; no data is loaded here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chooseseat);
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView() {
		mCarrierandname_rl = (RelativeLayout) findViewById(R.id.carrierandname_rl);
		mPassangertype_rl = (RelativeLayout) findViewById(R.id.passangertype_rl);
		mCarrierandname_tx = (TextView)findViewById(R.id.carrierandname_tx);
		mPassangertype_tx = (TextView) findViewById(R.id.passangertype_tx);
		mCarrierandname_rl.setOnClickListener(this);
		mPassangertype_rl.setOnClickListener(this);
		setTitle("值机选座");
	}

	@Override
	public void onClick(View v) {
		// Each row opens its own dialog; taps on any other view fall through to the default branch
		// and do nothing.
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// Case labels must be compile-time constants, so these ids have to stay constant fields of
		// R.id.
		switch (v.getId()) {
		case R.id.carrierandname_rl:
			/**
			 * 航空公司
			 */
			getCarrierandnameDialog();
			break;
		case R.id.passangertype_rl:
			/**
			 * 证件类型
			 */
			getPassangetypeDialog();
			break;

		default:
			break;
		}

	}

	/**
	 * 凭证类型Dialog
	 */
	private void getPassangetypeDialog(){
		// The builder's tag and title are both "凭证类型", the same string clickItem compares TAG
		// against, so changing one without the other stops the selection from showing.
		FragmentManager mFragmentManager = getSupportFragmentManager();
		com.lanvedor.dialog.Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = 
		new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.TEXTVIEW, "凭证类型")
			.setBackable(true)
			.setDialogContext("身份证|军官证|护照|学生证")
			.setDialogTitle("凭证类型");
		// The activity is passed as the callback, so the choice comes back through clickItem.
		Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this);
	}

	/**
	 * 航空公司Dialog
	 */
	private void getCarrierandnameDialog() {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		com.lanvedor.dialog.Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = 
		new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.TEXTVIEW, "航司列表")
			.setBackable(true)
			.setDialogContext("海航|南航|北航|东航|海航|南航|北航|东航")
			.setDialogTitle("航司列表");
		// Same pattern as the document type dialog, using "航司列表" as the tag; the options string
		// contains each name twice.
		Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this);
		
	}

	/**
	 * Routes the picked text by tag; a null tag or one that matches neither string leaves both
	 * rows unchanged.
	 */
	@Override
	public void clickItem(String callString, String TAG) {
		if (TAG != null && "凭证类型".equals(TAG)) {
			mPassangertype_tx.setText(callString);
		}
		if (TAG != null && "航司列表".equals(TAG)) {
			mCarrierandname_tx.setText(callString);
		}
	}


	/**
	 * Lifecycle overrides only add ActivityInfo trace calls around the super calls, using this
	 * class's name.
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
	        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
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
	        super.onStop();
	        ActivityInfo.stopActivity();
	  }
}
