/*
 * Shows a company's invitation QR code and can save it to the public camera folder. onCreate reads
 * the company number and name from the launching intent, builds an invite link from the number,
 * renders the link into a bitmap sized from screen density, and displays it. mBitmap and mLink are
 * kept in fields, so the save handler writes the same image and link that are on screen.
 */
package com.lanvedor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.QrCodeUtil;
import com.tools.common.util.ToastUtils;

import java.io.File;
import java.io.IOException;

@Instrumented
public class ErWeiMaActivity extends BaseActivity implements View.OnClickListener {

	private String mCompanyNO;
	private String mCompanyName;
	private int mQR_HEIGHT;
	private int mQR_WIDTH;
	private String mLink;
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_er_wei_ma);
		setTitle("二维码邀请");
		findViewById(R.id.bt_link).setOnClickListener(this);
		findViewById(R.id.bt_er_wei_ma).setOnClickListener(this);
		// The keys are companyNO and companyName. If companyNO is missing, string concatenation
		// puts the text null into the link.
		mCompanyNO = getIntent().getStringExtra("companyNO");
		mCompanyName = getIntent().getStringExtra("companyName");
		((TextView) findViewById(R.id.tv_factory_name)).setText(mCompanyName);
		mLink = "https://www.invite-host.example//linkInvite/linkInvite?a=" + mCompanyNO + "|1";

		// The cast applies after multiplying, so a density of 2.75 yields 2.75 * 240 =
		// 660 pixels.
		mQR_HEIGHT = (int) (DisplayUtil.DENSITY * 240);
		// Width uses the same formula as height, so the code is square.
		mQR_WIDTH = (int) (DisplayUtil.DENSITY * 240);
		mBitmap = QrCodeUtil.createQRImage(mLink, mQR_WIDTH, mQR_HEIGHT,true);
		// If rendering returns null, the image view keeps whatever its layout shows.
		if (mBitmap != null)
		((ImageView) findViewById(R.id.img_er_wei_ma)).setImageBitmap(mBitmap);
		findViewById(com.na517.car.R.id.v_line).setBackgroundDrawable(DisplayUtil.getDrawable());
		ActivityInfo.endTraceActivity(getClass().getName());
      }

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {

			case R.id.bt_link://保存二维码
				// Colons are replaced by hyphens in the time part, for example 14-05-09, so the
				// name contains no colons. Two saves within the same second produce the same file
				// name.
				String time = DateFormat.format("yyyy-MM-dd HH-mm-ss", System.currentTimeMillis()).toString();
				String name = time + "二维码.jpg";
				// The target is the Camera folder inside the public DCIM directory.
				File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera" +
						File.separator + name);

				try {
					// An IOException here is only printed. saveBitmap2file still runs with the
					// path, and its returned flag alone decides which toast appears.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

				boolean flag = DisplayUtil.saveBitmap2file(this, mBitmap, file.getAbsolutePath(), name, mLink);
				if (flag){
					ToastUtils.showMessage("保存二维码成功");
				}else {
					ToastUtils.showMessage("保存二维码失败");
				}
				break;
			default:
				break;
		}
	}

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
