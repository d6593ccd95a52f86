/*
 * Abstract screen for sharing an order: subclasses supply data, list adapters, click handling and
 * share text through IShareAction, and this class wires them to two grids, a preview text view and
 * a share-panel fragment. onCreate runs initData before initView, so subclass data exists before
 * the adapters are requested. Each grid click first lets the subclass update its selection, then
 * rebuilds the share JSON from shareContent() and pushes it to the share platform config.
 */
package com.na517.car.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.tencent.tauth.Tencent;
import com.tools.common.widget.InScrollGridView;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.platform.support.QQAction;

public abstract class CarShareOrderActivity extends BaseActivity implements
		IShareAction {

	private InScrollGridView mShareModelGV;
	private InScrollGridView mPassengerGV;
	private TextView mTvShareContent;

	public static String SHARE_CONTENT_KEY = "share_content_key";
	public static String SHARE_H5_KEY = "share_h5_key";
	/**
	 * Share payload; each assembleData call overwrites the same keys, so it holds only the latest
	 * selection.
	 */
	private JSONObject mContentJSON = new JSONObject();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.na517.car.R.layout.activity_share_order);

		initData();
		initView();

	}

	private void initView() {

		setTitle("订单分享");
		mTvShareContent = (TextView) findViewById(R.id.tv_share_content);
		mShareModelGV = (InScrollGridView) findViewById(R.id.gv_content_list);
		mPassengerGV = (InScrollGridView) findViewById(R.id.gv_passenger_list);
		mShareModelGV.setAdapter(shareListsAdapter());
		mPassengerGV.setAdapter(passengerListsAdapter());
		mPassengerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Records the click with the crash-tracking agent before the click is handled.
				CrashTrail.getInstance().onItemClickEnter(view, position, CarShareOrderActivity.class);
				passengerItemClick(position);
				mTvShareContent.setText(shareContent().shareContent);
				assembleData();
			}
		});

		mShareModelGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, CarShareOrderActivity.class);
				shareListItemClick(position);
				mTvShareContent.setText(shareContent().shareContent);
				assembleData();
			}
		});

		// The panel gets a string snapshot of mContentJSON taken at this moment; later changes
		// reach the share platform only through setShareRequestParam in assembleData.
		Fragment shareVlb = Na517ShareAction.getSharePanelFragment(mContext, mContentJSON.toString(), businessId(), handleAction());

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fl_share_type_list, shareVlb);
		// commitAllowingStateLoss lets the add go through even after the activity state is saved,
		// at the cost of the fragment being lost on restore.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 组装分享数据，并展示给用户的内容
	 */
	public String assembleData() {
		// shareContent() is read once here; its three share fields go into the JSON and its
		// shareContent goes to the preview text.
		ShareOrderContentRequest shareOrderContentRequest = shareContent();
		mContentJSON.put(SHARE_CONTENT_KEY,
				shareOrderContentRequest.shareOrderContentParam);
		mContentJSON.put(SHARE_H5_KEY,
				shareOrderContentRequest.shareOrderH5Param);
		mContentJSON.put("car_share_mail_content", shareOrderContentRequest.mailCarShareContent);
		Na517SharePlatformConfig.setShareRequestParam(mContext,
				mContentJSON.toJSONString());
		mTvShareContent.setText(shareOrderContentRequest.shareContent);
		return mContentJSON.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Tencent SDK so the outcome of a QQ share reaches the QQAction
		// listener.
		Tencent.onActivityResultData(requestCode, resultCode, data,
				new QQAction());
	}

}
