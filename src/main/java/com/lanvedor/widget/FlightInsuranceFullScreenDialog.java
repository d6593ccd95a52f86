/*
 * Shows insurance details in a full-screen dialog: a title bar with a fixed heading whose back
 * button dismisses, plus a title and an HTML body passed to the constructor. Every touch anywhere
 * closes the dialog, because dispatchTouchEvent routes all events to onTouchEvent.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.util.StringUtils;

public class FlightInsuranceFullScreenDialog extends Dialog {

	private String mTitle,mContent;
	public FlightInsuranceFullScreenDialog(Context context,String title,String content) {
		super(context, R.style.Full_Screen_Dialog_Style);
		mTitle=title;
		mContent=content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.na517.lanvedor.R.layout.dialog_flight_insurance_detail);
		TitleBar mTbTitle=(TitleBar)findViewById(com.na517.lanvedor.R.id.tb_title_bar);
		mTbTitle.setTitle("保险详情");
		mTbTitle.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
			
			@Override
			public void rightBtnClick() {
				
			}
			
			@Override
			public void onClickCarPublic() {
				
			}
			
			@Override
			public void onClickCarPrivate() {
				
			}
			
			@Override
			public void loginBtnClick(boolean islogin) {
				
			}
			
			@Override
			public void leftBtnClick() {
				dismiss();
			}
			
			@Override
			public void homeIvClick() {
				
			}
		});
		TextView tvTitle=(TextView)findViewById(com.na517.approval.R.id.tv_title);
		tvTitle.setText(mTitle);
		// A null or empty body leaves the content view with its layout text instead of parsing
		// HTML.
		if(!StringUtils.isNullOrEmpty(mContent)){
			TextView tvContent=(TextView)findViewById(com.na517.approval.R.id.tv_content);
			tvContent.setText(Html.fromHtml(mContent));
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.dismiss();
		return true;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return onTouchEvent(ev);
	}

}
