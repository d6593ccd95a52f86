/*
 * Shows a contact's name and number in a dialog and lets the user dial the number, open an SMS to
 * it, save it to the device contacts, or cancel. onCreate reads the serialized dialog builder from
 * the arguments, builds the model and copies its tag, title and content into inherited fields. The
 * title serves as the contact name and the content as the phone number. onCreateView writes both
 * into the row labels, and onClick dispatches on the tapped view's id; every action ends by
 * dismissing the dialog.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.lanvedor.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("InflateParams")
@Instrumented
public class Na517ContactFragment extends Na517BaseDialogFragment implements View.OnClickListener {
	private TextView mTvContactname;// 联系人姓名
	private TextView mTvCall;// 联系电话
	private TextView mTvSendMsg;// 发送短信
	private TextView mTvSave;// 保存
	private TextView mTvCancel;// 取消

	/**
	 * The bundle must carry a Na517DialogExchangeModelBuilder under the key
	 * "CtripHDBaseDialogFragment", which onCreate reads back.
	 */
	public static Na517ContactFragment getInstance(Bundle bundle) {
		Na517ContactFragment fragment = new Na517ContactFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, the title, content and tag fields are left untouched. With arguments
		// but no builder under the key, the cast yields null and creat() throws
		// NullPointerException.
		if (getArguments() != null) {
			Na517DialogExchangeModel.Na517DialogExchangeModelBuilder ctripDialogExchangeModelBuilder = (Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment");
			Na517DialogExchangeModel dialogModel = ctripDialogExchangeModelBuilder.creat();
			if (getArguments() != null) {
				mDialogTag = dialogModel.getTag();
				mTitleTxt = dialogModel.getDialogTitle();
				mContentTxt = dialogModel.getDialogContext();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with a null root, so layout params declared on the XML root are not resolved
		// against a parent; the class-level SuppressLint("InflateParams") covers this call.
		View contenView = inflater.inflate(R.layout.contactfragment, null);
		mTvContactname = (TextView) contenView.findViewById(R.id.contactname);
		mTvCall = (TextView) contenView.findViewById(R.id.call);
		mTvSendMsg = (TextView) contenView.findViewById(R.id.sendmsg);
		mTvSave = (TextView) contenView.findViewById(R.id.save);
		// The cancel id comes from com.na517.R, not this module's R, and onClick compares against
		// that same constant.
		mTvCancel = (TextView) contenView.findViewById(com.na517.R.id.cancel);
		mTvCall.setOnClickListener(this);
		mTvSendMsg.setOnClickListener(this);
		mTvSave.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
		StringBuilder stringBuilder = new StringBuilder();
		// Produces "联系", a space, then the title; a null mTitleTxt is appended by StringBuilder as
		// the text "null".
		stringBuilder.append("联系").append(" ").append(mTitleTxt);
		mTvContactname.setText(stringBuilder);
		StringBuilder stringBuilder1 = new StringBuilder();
		stringBuilder1.append("打电话").append(" ").append(mContentTxt);
		mTvCall.setText(stringBuilder1);
		StringBuilder stringBuilder2 = new StringBuilder();
		// Appending "" adds nothing, so the number follows "发短信" directly with no space, unlike
		// the call label.
		stringBuilder2.append("发短信").append("").append(mContentTxt);
		mTvSendMsg.setText(stringBuilder2);
		return contenView;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, Na517ContactFragment.class);
		// Each branch is a separate if rather than else-if; a view has one id, so only the
		// matching branch runs.
		if (v.getId() == R.id.call) {
			MobclickAgent.onEvent(getContext(),  "TXL_TS_TSXX_DH");
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mContentTxt));
			getActivity().startActivity(intent);
			dismissSelf();
		}
		if (v.getId() == R.id.sendmsg) {
			MobclickAgent.onEvent(getContext(),  "TXL_TS_TSXX_DX");
			// The smsto: scheme with ACTION_SENDTO targets messaging apps, addressed to the
			// number.
			Intent SendMsg = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mContentTxt));
			getActivity().startActivity(SendMsg);
			dismissSelf();
		}
		if (v.getId() == R.id.save) {
			savephonenumber();
			dismissSelf();
		}
		if (v.getId() == com.na517.R.id.cancel) {
			dismissSelf();
		}

	}

	/**
	 * Inserts an empty raw contact to obtain a new row id, then adds two data rows linked to it.
	 * The first is a structured name whose given name is the title, and the second is a mobile
	 * phone entry holding the content. Writing to the contacts provider needs the WRITE_CONTACTS
	 * permission.
	 */
	private void savephonenumber() {
		ContentValues values = new ContentValues();
		Uri rawContactUri = getActivity().getContentResolver().insert(RawContacts.CONTENT_URI, values);
		// parseId reads the trailing numeric path segment of the returned URI, e.g.
		// .../raw_contacts/42 gives 42.
		long rawContactId = ContentUris.parseId(rawContactUri);
		// The same ContentValues is reused, so clearing it keeps keys from the previous row out of
		// the next insert.
		values.clear();
		/* 名字 */
		values.put(StructuredName.RAW_CONTACT_ID, rawContactId);
		values.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		// String.valueOf turns a null title into the literal text "null".
		values.put(StructuredName.GIVEN_NAME, String.valueOf(mTitleTxt));
		getActivity().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
		values.clear();
		/* 电话号码 */
		values.put(Phone.RAW_CONTACT_ID, rawContactId);
		values.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, String.valueOf(mContentTxt));
		values.put(Phone.TYPE, Phone.TYPE_MOBILE);
		getActivity().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

		Toast.makeText(getActivity(), "保存联系人成功！", Toast.LENGTH_LONG).show();
	}

}
