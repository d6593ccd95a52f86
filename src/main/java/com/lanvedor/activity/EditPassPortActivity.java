/*
 * Lets the user overwrite the numbers of their ID card, passport and other certificate. setUpView
 * binds the back and done buttons and takes the user info from the application's account info.
 * Tapping done builds a ModifiIdentityNumberPresent and hands it this activity as its
 * ModifiIdentityNumberDao. Through that interface the activity supplies the edited card list in
 * getRequestModifiIdentityCardInfoTos and receives the outcome in notifyModifiIdentity, which
 * closes the screen on a non-empty result.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.business.accountinformation.ModifiIdentityNumberDao;
import com.lanvedor.business.accountinformation.ModifiIdentityNumberPresent;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改证件
 */
@Instrumented
public class EditPassPortActivity extends AbsBaseFragmentActivity implements
		View.OnClickListener, ModifiIdentityNumberDao {

	/**
	 * 返回按钮
	 */
	private TextView mTvBack;

	/**
	 * 完成按钮--修改证件
	 */
	private TextView mTvModifyIdentity;

	/**
	 * 修改身份证
	 */
	private EditText mModify_identity_card_edittext;

	/**
	 * 修改护照
	 */
	private EditText mModify_passport_card_edittext;

	/**
	 * 修改其他证件
	 */
	private EditText mModify_other_card_edittext;

	/**
	 * 个人用户信息
	 */
	private UserInfoTo mUserInfo;

	/**
	 * Click listeners are registered here, so no click can arrive before mUserInfo is set, and
	 * getRequestModifiIdentityCardInfoTos can rely on it.
	 */
	@Override
	protected void setUpView(View root) {
		mTvBack = (TextView) $(R.id.add_passport_back_button);
		mTvModifyIdentity = (TextView) $(R.id.add_passport_done_button);
		mModify_identity_card_edittext = (EditText) $(R.id.add_identity_card_edittext);
		mModify_passport_card_edittext = (EditText) $(R.id.add_passport_card_edittext);
		mModify_other_card_edittext = (EditText) $(R.id.add_other_card_edittext);
		mTvBack.setOnClickListener(this);
		mTvModifyIdentity.setOnClickListener(this);
		// mUserInfo is read once here. Later edits change the card objects reached through it, not
		// a fresh copy taken at submit time.
		mUserInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
	}

	@Override
	protected int getInflateLayout() {
		return R.layout.edit_passport_page;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.add_passport_back_button:
			this.finish();
			break;
		case R.id.add_passport_done_button:
			// A new presenter is built on every tap of the done button.
			ModifiIdentityNumberPresent mip = new ModifiIdentityNumberPresent(this);
			mip.modifiIdentityNumber(this);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Only the first enterprise entry is used. Its cards are matched by type name (身份证, 护照 or 其他).
	 * Each match has its cardNO overwritten in place with the matching field's text when that field
	 * is not empty. Cards of any other type, or whose field is empty, keep their number.
	 */
	@Override
	public ArrayList<IdentityCardInfoTo> getRequestModifiIdentityCardInfoTos() {
		ArrayList<IdentityCardInfoTo> comIdentityCardInfoTos = null;
		List<EntAndTmcShortInfo> entAndTmcShortInfoList = mUserInfo.entAndTmcShortInfoList;
		// With no enterprise entry, a new empty list is returned. If the first entry exists but
		// its card list is null, that null is returned unchanged.
		if (entAndTmcShortInfoList != null && entAndTmcShortInfoList.size()>0) {
			EntAndTmcShortInfo entAndTmcShort = entAndTmcShortInfoList.get(0);
			comIdentityCardInfoTos = entAndTmcShort.comIdentityCardInfoTos;
			if(comIdentityCardInfoTos != null && comIdentityCardInfoTos.size()>0){
				for (IdentityCardInfoTo tempIdentityCardinfo : comIdentityCardInfoTos) {
					// The check uses the length of the raw text, so a field holding only spaces
					// counts as filled and is written as the card number without trimming.
					if("身份证".equals(tempIdentityCardinfo.identityCardTypeName) && mModify_identity_card_edittext.getText().length() > 0){
						tempIdentityCardinfo.cardNO = mModify_identity_card_edittext.getText().toString();
					}
					if("护照".equals(tempIdentityCardinfo.identityCardTypeName) && mModify_passport_card_edittext.getText().length() > 0){
						tempIdentityCardinfo.cardNO = mModify_passport_card_edittext.getText().toString();
					}
					if("其他".equals(tempIdentityCardinfo.identityCardTypeName) && mModify_other_card_edittext.getText().length() > 0){
						tempIdentityCardinfo.cardNO = mModify_other_card_edittext.getText().toString();
					}
				}
			}
		}else{
			comIdentityCardInfoTos = new ArrayList<IdentityCardInfoTo>();
		}
		return comIdentityCardInfoTos;
	}

	@Override
	public void notifyModifiIdentity(String result) {
		// A null or empty result keeps the screen open so the user can retry. Any other string
		// closes it.
		if (result != null && !result.isEmpty()) {
			this.finish();
		}
	}
	
	
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
		}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(getClass().getName());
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
