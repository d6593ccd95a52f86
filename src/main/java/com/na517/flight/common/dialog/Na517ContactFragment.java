/*
 * Dialog fragment offering four actions for one contact: dial, text, save to the device contacts,
 * or cancel. onCreate unpacks a Na517DialogExchangeModel builder from the arguments into the
 * inherited tag, title and content fields. onCreateView shows the title as the contact name and
 * the content as the number, and onClick acts on the chosen row and then dismisses. Saving writes
 * a raw contact plus a name row and a mobile phone row through the contacts provider.
 */
package com.na517.flight.common.dialog;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 联系人操作弹框（打电话、发短信、保存联系人）
 *
 */
@SuppressLint("InflateParams")
@Instrumented
public class Na517ContactFragment extends Na517BaseDialogFragment implements View.OnClickListener {
	private TextView mTvContactname;
	private TextView mTvCall;
	private TextView mTvSendMsg;
	private TextView mTvSave;
	private TextView mTvCancel;

	/**
	 * 创建一个实例返回
	 */
	public static Na517ContactFragment getInstance(Bundle bundle) {
		Na517ContactFragment contactDialog = new Na517ContactFragment();
		contactDialog.setArguments(bundle);
		return contactDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// The builder is stored in the Bundle and turned into the model here with creat(); the
			// title becomes the contact name and the dialog content the phone number.
			Na517DialogExchangeModel exChangeModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment")).creat();
			if (getArguments() != null) {
				mDialogTag = exChangeModel.getTag();
				mTitleTxt = exChangeModel.getDialogTitle();
				mContentTxt = exChangeModel.getDialogContext();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contenView = inflater.inflate(R.layout.contactfragment, null);
		mTvContactname = (TextView) contenView.findViewById(R.id.contactname);
		mTvCall = (TextView) contenView.findViewById(R.id.call);
		mTvSendMsg = (TextView) contenView.findViewById(R.id.sendmsg);
		mTvSave = (TextView) contenView.findViewById(R.id.save);
		mTvCancel = (TextView) contenView.findViewById(R.id.cancel);
		mTvCall.setOnClickListener(this);
		mTvSendMsg.setOnClickListener(this);
		mTvSave.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
		StringBuilder sb = new StringBuilder();
		sb.append("联系").append(" ").append(mTitleTxt);
		mTvContactname.setText(sb);

		StringBuilder sb2 = new StringBuilder();
		sb2.append("打电话").append(" ").append(mContentTxt);
		mTvCall.setText(sb2);

		StringBuilder sb3 = new StringBuilder();
		sb3.append("发短信").append("").append(mContentTxt);
		mTvSendMsg.setText(sb3);
		return contenView;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v,Na517ContactFragment.class);
		// Each of the four branches ends with dismissSelf, so the dialog closes after any action.
		if (v.getId() == R.id.call) {
			String url = "tel:" + mContentTxt;
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call
			// itself.
			Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
		    MobclickAgent.onEvent(getContext(),"TXL_TS_TSXX_DH");
			getActivity().startActivity(intentPhone);
			dismissSelf();
		}
		if (v.getId() == R.id.sendmsg) {
		    MobclickAgent.onEvent(getContext(),"TXL_TS_TSXX_DX");
			// The smsto: URI opens a messaging app addressed to the number.
			Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mContentTxt));
			getActivity().startActivity(it);
			dismissSelf();
		}
		if (v.getId() == R.id.save) {
			savephonenumber();
			dismissSelf();
		}

		if (v.getId() == R.id.cancel) {
			dismissSelf();
		}
	}

	/**
	 * 保存手机号
	 */
	private void savephonenumber() {

		// 创建一个空的ContentValues
		ContentValues values = new ContentValues();

		// 向RawContacts.CONTENT_URI空值插入，
		// 先获取Android系统返回的rawContactId
		// 后面要基于此id插入值
		Uri rawContactUri = getActivity().getContentResolver().insert(RawContacts.CONTENT_URI, values);
		// The id returned by the empty RawContacts insert links the following name and phone rows
		// to the same new contact; writing through the contacts provider needs the WRITE_CONTACTS
		// permission.
		long rawContactId = ContentUris.parseId(rawContactUri);
		// The same ContentValues object is reused, so it is cleared between inserts to keep fields
		// of one row out of the next.
		values.clear();

		// Name row: MIMETYPE tells the provider to read GIVEN_NAME as part of a structured name.
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		// 设置内容类型
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		// 设置联系人名字
		values.put(StructuredName.GIVEN_NAME, String.valueOf(mTitleTxt));
		// 向联系人URI添加联系人名字
		getActivity().getContentResolver().insert(Data.CONTENT_URI, values);
		values.clear();

		values.put(Data.RAW_CONTACT_ID, rawContactId);
		// Phone row, stored with TYPE_MOBILE under the same raw contact id.
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		// 设置联系人的电话号码
		values.put(Phone.NUMBER, String.valueOf(mContentTxt));
		// 设置电话类型
		values.put(Phone.TYPE, Phone.TYPE_MOBILE);
		// 向联系人电话号码URI添加电话号码
		getActivity().getContentResolver().insert(Data.CONTENT_URI, values);
		Toast.makeText(getActivity(), "保存联系人成功！", Toast.LENGTH_LONG).show();
	
	}

}
