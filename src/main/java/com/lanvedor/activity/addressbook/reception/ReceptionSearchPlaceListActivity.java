/*
 * Lets the user pick a place for a reception customer by typing a name and choosing from a list of
 * matching places. Each edit of the text box, when the network is up, is cleaned by a regex and
 * sent with the default city to a remote geo-address API. The JSON reply is mapped into
 * PoiAddressModel rows in mSearchLists, which the adapter shows with the typed text highlighted. A
 * map suggestion manager can also feed rows into the same list through searchResultSuccess.
 * Tapping a row returns that entry to the caller as the "searchResult" extra.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.na517.car.model.request.SearchPoiReq;
import com.na517.car.utils.ConfigUtils;
import com.na517.lanvedor.R;
import com.na517.hotel.model.GpsPoint;
import com.na517.hotel.utils.GpsPointUtils;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.Na517MapInit;
import com.tools.map.interfaces.ISuggestSearchManage;
import com.tools.map.listener.SuggestSearchResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.SuggestResultInfo;
import com.tools.map.model.SuggestSearchResult;
import com.tools.map.utils.ConvertPointUtil;

import java.util.ArrayList;

/**
 * @des 管理后台 接待管理 选择客户地址
 */
@Instrumented public class ReceptionSearchPlaceListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SuggestSearchResultListener {

	/**
	 * 搜索结果出来后，输入框所输入的内容展示
	 */
	private EditText mEdtSearchPlace;
	/**
	 * 展示输入框搜索出来的地点信息
	 */
	private ListView mLvResult;

	/**
	 * lv适配器
	 */
	private BaseListAdapter<PoiAddressModel> mSearchAdapter;

	/**
	 * 模糊查询的内容
	 */
	private ArrayList<PoiAddressModel> mSearchLists;

	/**
	 * Re-read from ConfigUtils.getDefaultCity before every search, so a change to the default city
	 * applies to the next keystroke.
	 */
	private String mLocationCity="";
	

	// 地址搜索
	private ISuggestSearchManage mSuggestionSearch;

	/**
	 * Time in milliseconds of the last empty result. The "no result" toast is shown only when more
	 * than 2000 ms have passed since then.
	 */
	private long mExitTime = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The ActivityInfo calls wrap the whole of onCreate, so layout inflation and view setup
		// fall inside the traced span.
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reception_seach_place_list);
		initView();
		initEvent();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}


	private void initView(){
		setTitleBarVisible(View.GONE);

		mEdtSearchPlace=findViewById(R.id.edt_search_place_target);
		mLvResult=findViewById(R.id.lv_search_place_list);

		// Keeps the soft keyboard open on entry, because the text box is the only input on this
		// screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		mLocationCity=ConfigUtils.getDefaultCity(mContext);
		// This activity is the suggestion manager's listener, so its results arrive in
		// searchResultSuccess. The manager is released in onDestroy.
		mSuggestionSearch=MapManageFactory.getSuggestSearchManage(mContext);
		mSuggestionSearch.setSuggestSearchResultListener(this);

		mSearchLists=new ArrayList<>();
		// The adapter starts with no data and is refilled through notityAdapter. Each row
		// highlights the current text of mEdtSearchPlace inside the place name, so rows follow
		// whatever is typed now.
		mSearchAdapter=new BaseListAdapter<PoiAddressModel>(mContext, null, R.layout.item_reception_seach_place_list) {
            @Override public void getView(BaseViewHolder holder, PoiAddressModel addressModel) {

				TextView tvPlaceName=(TextView) holder.getView(R.id.tv_place_name);
				TextView tvPlaceAddress=(TextView) holder.getView(R.id.tv_place_address);

                showTextView(addressModel.getPoiname(),mEdtSearchPlace.getText().toString(),tvPlaceName);
				tvPlaceAddress.setText(addressModel.getPoiaddress());
            }
        };
		mLvResult.setAdapter(mSearchAdapter);

		findViewById(com.tools.R.id.iv_back).setOnClickListener(this);
		// The item click handler looks rows up by position in mSearchLists, so the list and the
		// adapter must hold the same order.
		mLvResult.setOnItemClickListener(this);
	}

	private void initEvent(){
		//输入框搜索功能
		mEdtSearchPlace.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The check runs on every edit. When offline only a toast is shown and the old
				// rows stay.
				if(!NetworkRequest.isNetworkConnected()){
					ToastUtils.showMessage("当前网络不可用，请检查您的网络设置噢~~");
				}else{
					try{			             
			            //过滤字符串
			            String reg="[^a-zA-Z0-9\\u4E00-\\u9FA5_]";
				        // Removes every character that is not an ASCII letter, digit, underscore
				        // or CJK ideograph in the U+4E00 to U+9FA5 range. For example, "a-b !"
				        // becomes "ab", and the cleaned text, not the raw input, is what gets
				        // sent.
				        String repxStr=s.toString().replaceAll(reg, "");
			            
						// Input made only of removed characters, such as " -!", leaves a length of
						// 0, so no request is made and the list is left as it was.
						if(repxStr.length()>=1){  
							mLocationCity = ConfigUtils.getDefaultCity(mContext);
							if("".equals(mLocationCity)) {
								getSearchResultFromAPI("", repxStr);
							}else{
								getSearchResultFromAPI(mLocationCity, repxStr);
							}
							// Clears the old rows right after the request is sent, so stale places
							// are not shown while the reply is pending. onSuccess fills the list
							// again.
							mSearchLists.clear();
							mSearchAdapter.notifyDataSetChanged();
						}									
					}catch(Exception e){
						// Any exception thrown while filtering or starting the request is only
						// printed, so typing goes on.
						e.printStackTrace();
					}
				}
				
			}
		});
	}

	/*
     * 从API获取城市搜索结果
     */
	private void getSearchResultFromAPI(String city,String address) {
		// The request carries the city, which may be empty, and the cleaned search text.
		SearchPoiReq searchPoireq = new SearchPoiReq();
		searchPoireq.city = city;
		searchPoireq.address = address;
		// onLoading and onError do nothing, so after a failed call the list stays empty, as
		// cleared in afterTextChanged, and no message is shown.
		NetWorkUtils.start(mContext, "https://transport.example/transport/api", "getGeoAddress", searchPoireq, new ResponseCallback() {
			@Override public void onLoading() {

			}

			@Override public void onSuccess(String jsonString) {
				try {
					JSONObject jsonObject = JSON.parseObject(jsonString);
					// getInteger returns an Integer that is unboxed here. If the "plat" key is
					// missing this throws, and the catch below shows the "no result" toast.
					int plat = jsonObject.getInteger("plat");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					// Only a non-empty "data" array replaces the rows. A null or empty array
					// leaves the list empty and may show the throttled toast.
					if (jsonArray != null && jsonArray.size() != 0) {
						int size = jsonArray.size();
						mSearchLists.clear();
						for (int i = 0; i < size; i++) {
							JSONObject jsonItem = jsonArray.getJSONObject(i);
							PoiAddressModel poiAddressModel = new PoiAddressModel();
							poiAddressModel.setCityname(jsonItem.getString("city"));
							poiAddressModel.setDistrictname(jsonItem.getString("district"));
							poiAddressModel.setPoiname(jsonItem.getString("poiname"));
							poiAddressModel.setPoiaddress(jsonItem.getString("address"));
							LatLngModel newLatLng = new LatLngModel(jsonItem.getDouble("latitude"), jsonItem.getDouble("longitude"));
							// When plat equals Na517MapInit.GAODE_MAP the point goes through
							// ConvertPointUtil.gaodeConvertToBaidu. Any other plat value keeps the
							// coordinates as received.
							if (plat == Na517MapInit.GAODE_MAP) {
								newLatLng = ConvertPointUtil.gaodeConvertToBaidu(newLatLng);
							}
							poiAddressModel.setPoilat(newLatLng.getLatitude());
							poiAddressModel.setPoilng(newLatLng.getLongitude());
							mSearchLists.add(poiAddressModel);
						}
						// Passes the refilled list to the adapter, which redraws the rows.
						mSearchAdapter.notityAdapter(mSearchLists);
					} else {
						long nowTime=System.currentTimeMillis();
						// mExitTime starts at 0, so the first empty result always shows the toast.
						// With empty results at t=10000, 11500 and 14000 ms, only the first shows
						// it, because each empty result resets mExitTime (the gaps are 1500 and
						// 2500 ms, measured from 10000 and then 11500).
						if((nowTime-mExitTime) > 2000){
							ToastUtils.showMessage("暂无结果，换个词试试吧~~");
						}

						mExitTime=System.currentTimeMillis();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Parse failures always show the toast and skip the 2000 ms throttle.
					ToastUtils.showMessage("暂无结果，换个词试试吧~~");
				}
			}

			@Override public void onError(ErrorInfo errorInfo) {

			}
		});
	}

    @Override public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()){
			case com.tools.R.id.iv_back://返回
				finish();
				break;
				default:
					break;
		}
    }

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		// The position maps straight into mSearchLists, the list last handed to the adapter.
		PoiAddressModel searchAddressModel=mSearchLists.get(position);
		if(searchAddressModel!=null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("searchResult", searchAddressModel);
			// The result bundle holds the chosen model under "searchResult". IntentUtils.setResult
			// receives this activity, and nothing is returned when the entry is null.
			IntentUtils.setResult(this, bundle);
		}
    }

	/**
	 * 文本字体搜索匹配高亮
	 * @param tobeChangedTextString  搜索后的文本字符
	 * @param willChangeText	输入框输入的内容
	 * @param textView 显示结果的控件
     */
	private void showTextView(String tobeChangedTextString,String willChangeText,TextView textView){
		// With any null argument the method returns at once, leaving the view's text as it was.
		if(tobeChangedTextString==null || willChangeText==null || textView==null){
			return;
		}

		// The match ignores case. For example, with the name "Grand Hotel" and input "hot", index
		// is 6.
		int index = tobeChangedTextString.toLowerCase().indexOf(willChangeText.toLowerCase());

		if (index < 0) {
			textView.setText(tobeChangedTextString);
		} else {
			// The index is moved to the end of the match, here 6+3=9. The span colored with
			// color_119dee then runs from 9-3=6 to 9, which covers "Hot".
			index= index + willChangeText.length();
			CharSequence ss = SpannableStringUtils.setContainTextColor(tobeChangedTextString, getResources().getColor(com.tools.R.color.color_119dee), index - willChangeText.length(), index);
			textView.setText(ss);
		}
	}

	@Override public void searchResultSuccess(SuggestSearchResult suggestSearchResult) {
		// A null result, a null list or an empty list returns with no toast and does not touch the
		// current rows.
		if(suggestSearchResult==null || suggestSearchResult.getSuggestResultInfoList()==null || suggestSearchResult.getSuggestResultInfoList().size()==0){
			return ;
		}

		ArrayList<SuggestResultInfo> suggestResultInfos=suggestSearchResult.getSuggestResultInfoList();
		if (suggestResultInfos != null && suggestResultInfos.size() != 0) {
			mSearchLists.clear();
			for (SuggestResultInfo suggest:suggestResultInfos) {
				PoiAddressModel receptionSearchAddressModel = new PoiAddressModel();

				receptionSearchAddressModel.setCityname(suggest.getCity());
				receptionSearchAddressModel.setDistrictname(suggest.getDistrict());
				receptionSearchAddressModel.setPoiname(suggest.getName());
				// The suggestion has no street address, so the shown address is the city and
				// district joined together.
				receptionSearchAddressModel.setPoiaddress(suggest.getCity() + suggest.getDistrict());

				// Suggestions with no coordinates are dropped, so the list can be shorter than the
				// suggestion list. Kept points are converted with GpsPointUtils.gcj02Tobd09.
				if(suggest.getLatLngModel()!=null){
					GpsPoint newLatLng = GpsPointUtils.gcj02Tobd09(suggest.getLatLngModel().getLatitude(), suggest.getLatLngModel().getLongitude());
					receptionSearchAddressModel.setPoilat(newLatLng.getLat());
					receptionSearchAddressModel.setPoilng(newLatLng.getLon());
					mSearchLists.add(receptionSearchAddressModel);
				}

			}
			mSearchAdapter.notityAdapter(mSearchLists);
		} else {
			long nowTime=System.currentTimeMillis();
			if((nowTime-mExitTime) > 2000){
				ToastUtils.showMessage("暂无结果，换个词试试吧~~");
			}

			mExitTime=System.currentTimeMillis();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the suggestion manager after the activity is destroyed.
		mSuggestionSearch.onDestory();
	}

	@Override public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
