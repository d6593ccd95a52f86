/*
 * Invitation screen. It shows the company name, a QR code of an invite link built from the company
 * number in the intent, and a share panel fragment carrying company and user data. All of this is
 * done once from onCreate through loadInfo.
 */
package com.lanvedor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.BaseApplication;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.QrCodeUtil;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

/**
 * 描述：邀请新人
 */
@Instrumented
public class AddNewPeopleActivity extends BaseActivity {

	private Bitmap mBitmap;
	private String mCompanyName;
	private String mCompanyNO;
	private String mLink = "";
	private int mQR_WIDTH, mQR_HEIGHT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_people);
		setTitle("邀请新人");
		mCompanyNO = getIntent().getStringExtra("companyNO");
		mCompanyName = getIntent().getStringExtra("companyName");

		loadInfo();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void loadInfo() {

		((TextView) findViewById(R.id.tv_factory_name)).setText(mCompanyName);

		// Parameter a joins the company number with the suffix "|1". The companyName parameter
		// carries the app's package name, not mCompanyName.
		mLink = "https://www.travel-site.example//" + "linkInvite/linkInvite?a=" + mCompanyNO + "|1" + "&companyName=" + PackageUtils.getPackageName(BaseApplication.getInstance());


		//生成二位码
		mQR_HEIGHT = (int) (150 * DisplayUtil.DENSITY);
		mQR_WIDTH = (int) (150 * DisplayUtil.DENSITY);
		mBitmap = QrCodeUtil.createQRImage(mLink, mQR_WIDTH, mQR_HEIGHT, true);
		if (mBitmap != null) {
			((ImageView) findViewById(R.id.img_er_wei_ma)).setImageBitmap(mBitmap);
		}

		//加载分享面板
		JSONObject jsonObject = new JSONObject();
		// The share payload is a JSON string holding the company number, company name and current
		// staff name. It is passed to the panel fragment added into the share container.
		jsonObject.put("companyNo", mCompanyNO);
		jsonObject.put("companyName", mCompanyName);
		jsonObject.put("userName", Na517Application.getInstance().getAccountInfo().getStaffName());
		Na517SharePlatformConfig.setShareOutBussNum(this, "");
		Fragment fragment = Na517ShareAction.getSharePanelFragment(this, jsonObject.toJSONString(), "YH_CLXT_QYYQ_LINK");
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(com.tools.R.id.fl_share_container, fragment);
		transaction.commit();
	}

	/**
	 * This two-argument override has an empty body, so the superclass version of it does not run.
	 * The one-argument onSaveInstanceState is not overridden.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
	}

	/**
	 * The lifecycle overrides report each stage to ActivityInfo around the super call.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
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
