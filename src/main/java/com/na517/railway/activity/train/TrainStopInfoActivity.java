/*
 * Shows a train's stop list on a screen that slides up from the bottom and slides back down when
 * it finishes. onCreate reads the train number, end station and start station from the intent.
 * Only when all three are present does it bind an empty adapter and send one gateway request for
 * that train's stops. The callback turns the response array into RailwayStopInfo rows in order,
 * rewrites stationTag so the adapter can tell stops outside the passenger's segment from those
 * inside it, and notifies the adapter. onDestroy cancels the request by its method path.
 */
package com.na517.railway.activity.train;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.transition.Slide;
import android.transition.Transition;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.railway.activity.base.BaseActivity;
import com.na517.railway.adapter.train.TrainStopInfoAdapter;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.RailwayStopInfo;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.na517.railway.widget.TrainStopInfoTitleBar;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列车经停信息界面
 */
public class TrainStopInfoActivity extends BaseActivity {
	
	private String trainNumber = null;
	private String endStation = null;
	private String startStation = null;

	private List<RailwayStopInfo> mStopInfoList;
	private TrainStopInfoAdapter mStopInfoAdapter;
	private ListView mStopInfoLv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so this activity enters by sliding up. finish() plays the
		// matching slide-down exit.
		overridePendingTransition(R.anim.activity_a_translate_in_down_to_up,R.anim.activity_a_translate_no);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_activity_train_stop_info);
		initTitleBar();
		initIntentData();
		initView();
		// If any of the three extras is missing, no adapter is attached and no request is sent, so
		// the list stays blank.
		if(endStation != null && startStation != null && trainNumber != null){
			setStopInfoLv();
		}
	}

	private void initTitleBar() {
		// The base title bar is hidden and the status bar made transparent. The layout's own
		// TrainStopInfoTitleBar takes their place, and its left button closes the screen.
		setTitleBarInvisible();
		StatusBarUtil.transparencyBar(this);
		TrainStopInfoTitleBar trainStopInfoTitleBar = (TrainStopInfoTitleBar) findViewById(R.id.trainStopInfoTitleBar);
		trainStopInfoTitleBar.setTitleBarClickListener(new TrainStopInfoTitleBar.OnTitleBarClickListener() {
			@Override
			public void leftBtnClick() {
				finish();
			}

			// The right button does nothing on this screen.
			@Override
			public void rightBtnClick() {

			}
		});
		int uiMode = StatusBarUtil.statusBarLightMode(this, true, true);
		if (uiMode == 0) {
			View placeholder = findViewById(R.id.statusBarPlaceholder);
			if (placeholder != null) {
				placeholder.setBackgroundColor(getResources().getColor(R.color.color_333333));
			}
		}
	}


	/**
	 * One 200 ms Slide is used for both the enter and the exit window transition, which requires
	 * API 21.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private void init_Slide () {
		Transition enterTransition = new Slide().setDuration(200);
		getWindow().setEnterTransition(enterTransition);
		getWindow().setExitTransition(enterTransition);
	}

	/**
	 * 设置经停信息
	 */
	private void setStopInfoLv() {
		// A fresh list is bound before the request so the adapter and the response callback share
		// this one instance. The callback appends to it and then notifies the adapter.
		mStopInfoList = new ArrayList<RailwayStopInfo>();
		// Note the argument order: the end station is passed before the start station.
		mStopInfoAdapter = new TrainStopInfoAdapter(TrainStopInfoActivity.this, mStopInfoList, R.layout.train_item_train_stop_info,endStation,startStation);
		mStopInfoLv.setAdapter(mStopInfoAdapter);
		getStopInfo();
	}

	private void initIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			trainNumber = bundle.getString("trainNumber");
			// The end station is read from the "terminal" key.
			endStation = bundle.getString("terminal");
			startStation = bundle.getString("startStation");
		}
	}

	private void initView() {
		setTitle("列车时刻");
		mStopInfoLv = (ListView) findViewById(R.id.seattypelist_lv);
	}

	private void getStopInfo() {
		NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH, UrlRailwayPath.RAILWAY_GATEWAY_SERVICE,
                null, "hcppubapi/orderquery/inletMethod",
                getInletReq(), TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();

				// The response body is expected to be a bare JSON array of stop objects, in route
				// order.
				JSONArray jsonArray = JSONObject.parseArray(result);

				// isStart becomes true at the stop named startStation and stays true. isEnd
				// becomes true only after the end station's own row has been added, so the end
				// station keeps its server tag.
				boolean isStart = false;
				boolean isEnd = false;

				// An empty array adds nothing and skips the notify call.
				if (jsonArray.size() > 0) {
					for (int i = 0; i < jsonArray.size(); i++) {
						RailwayStopInfo stopInfo = new RailwayStopInfo();
						JSONObject o = (JSONObject) jsonArray.get(i);
						stopInfo.arrivalTime = o.getString("arrivalTime");
						stopInfo.stationStayTime = o.getInteger("stationStayTime");
						stopInfo.stationName = o.getString("stationName");
						stopInfo.setOffTime = o.getString("setOffTime");
						stopInfo.stationTag = o.getInteger("stationTag");
						// Example: for stops A, B, C, D, E with start B and end D, A gets tag -1,
						// B, C and D keep the server's tags, and E gets 0.
						if (!isStart && startStation != null && stopInfo.stationName.equals(startStation)) {
							isStart = true;
						}
						if (isStart) {
							if (isEnd) {
								stopInfo.stationTag = 0;
							}
							mStopInfoList.add(stopInfo);
						} else {
							stopInfo.stationTag = -1;
							mStopInfoList.add(stopInfo);
						}
						if (!isEnd && endStation != null && stopInfo.stationName.equals(endStation)) {
							isEnd = true;
						}
					}
					mStopInfoAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Body sent to the gateway's inletMethod. methodName picks the stop query and methodValue
	 * carries the train number.
	 */
	private JSONObject getInletReq(){
	    JSONObject inletRequestParameter = new JSONObject();
		inletRequestParameter.put("methodName", "QuerySubwatStation");
		inletRequestParameter.put("methodValue",trainNumber);

		return inletRequestParameter;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Uses the same path string that was passed to startByGateway, which is what ties this
		// cancel to the stop request.
		NetWorkUtils.cancelRequestByTag("hcppubapi/orderquery/inletMethod");
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish so the exit slides down, mirroring the entry set in onCreate.
		overridePendingTransition(R.anim.activity_a_translate_no,R.anim.activity_a_translate_out_up_to_down);
	}


}
