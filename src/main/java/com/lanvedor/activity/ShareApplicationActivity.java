/*
 * Shows either a service-account QR code page or a share-the-app page, chosen by the launching
 * intent's "type" extra. onCreate inflates the layout, makes the status bar transparent, hides the
 * title bar and loads the QR image, then fills the title, text and background for the chosen mode.
 * Only the share mode embeds a share fragment into its container. The lifecycle overrides wrap
 * each superclass call with ActivityInfo trace calls so every stage is reported to the tracer.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.widget.Na517ImageView;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

import support.widget.custom.SkinFontTextView;

@Instrumented
public class ShareApplicationActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate and ends after the mode branch, so the recorded
		// span covers the whole screen setup.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shareapplication);
		StatusBarUtil.transparencyBar(this);
		setTitleBarInvisible();
		
		findViewById(R.id.view_share_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ShareApplicationActivity.class);
				finish();
			}
		});
		
		SkinFontTextView mTitle = ((SkinFontTextView)findViewById(R.id.tv_share_title));
		ImageView mMaskVein = (ImageView) findViewById(R.id.iv_mask_vein);
		Na517ImageView mQrCode = (Na517ImageView)findViewById(R.id.niv_share_qrcode);
		// The same QR image is loaded in both modes; only the texts and backgrounds around it
		// differ.
		Na517ImageLoader.loadNoDefaultImage(mQrCode, "http://rs.company.example/app/img/custom/gjcl/share_qrcode.png");
		
		/*****************加载分享平台**********************/
		
		if(getIntent().getExtras()!=null && getIntent().getIntExtra("type", 0)==1){
			
			// Reached only when extras exist and "type" is 1; a missing "type" reads as 0, so any
			// other launch falls to the share branch.
			mTitle.setText("微信服务号");
			((TextView)findViewById(R.id.tv_describe)).setText("扫一扫关注服务号");
			TextView mtvGuide = (TextView) findViewById(R.id.tv_guide);
			mtvGuide.setVisibility(View.VISIBLE);
			mtvGuide.setText("1.打开微信扫码关注\n2.点击图片复制微信公众号在微信内搜索关注");
			// In this mode the vein mask is stretched to fill its RelativeLayout parent; the share
			// branch keeps the size given by the layout.
			mMaskVein.setLayoutParams(new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));
			mMaskVein.setBackgroundResource(R.drawable.icon_customer_service_share_vein);
		} else {
			
			mTitle.setText("分享APP");
			mMaskVein.setBackgroundResource(com.na517.R.drawable.icon_share_grid_vein);
			// The out-business number is set to an empty string before the share fragment is
			// created.
			Na517SharePlatformConfig.setShareOutBussNum(this,"");
			Fragment fragment = Na517ShareAction.getNewShareStyleFragment(this,"","YH_CLXT_CLXZ_LINK");
			FragmentManager fragmentManager = getSupportFragmentManager();
		    // The container check keeps a second fragment from being stacked when one already sits
		    // there, for example one restored by the fragment manager after the activity is
		    // recreated.
		    if (fragmentManager.findFragmentById(com.tools.R.id.fl_share_container) == null) {
		    FragmentTransaction transaction = fragmentManager.beginTransaction();
		    transaction.add(com.tools.R.id.fl_share_container, fragment);
		    transaction.commit();
		    }
		    
		}

		ActivityInfo.endTraceActivity(getClass().getName());

	}
	@Override
    public void onSaveInstanceState(Bundle outState,PersistableBundle outPersistentState) {
    }
	
	/**
	 * The tracer is told after finish, stop and the superclass call have run; pause reports first,
	 * while start and resume report on both sides of the superclass call.
	 */
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
