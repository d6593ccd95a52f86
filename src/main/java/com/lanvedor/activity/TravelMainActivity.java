/*
 * Hosts the app's main screen, a bottom radio group that switches six tab fragments in one
 * container by hiding all of them and then adding or showing one, with each fragment found again
 * by its tag. onCreate starts many independent asynchronous requests and component
 * initialisations. Most requests fetch a remote switch and store it in shared preferences; some
 * also change views when the reply arrives. The unpaid car order check and the version check share
 * the isCarNotpayDialogShowing flag and the updateDialog field, so only one of the two dialogs is
 * normally shown. onResume handles a one-time jump based on the "fromType" intent extra, and back
 * presses use a two-press exit.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.Statistics;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.activity.flight.TripFlightSearchActivity;
import com.lanvedor.activity.message.MessageCountPresent;
import com.lanvedor.activity.railway.RailwayStandardActivity;
import com.lanvedor.business.addressBook.AddressBookDataPresent;
import com.lanvedor.business.approval.UnReadMsgCountPresent;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.lanvedor.business.request.model.CheckAppVersionReq;
import com.lanvedor.business.response.model.CheckAppVersionRes;
import com.lanvedor.config.AppAutoConfigUtil;
import com.lanvedor.config.Constants;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517CarNotPayDialogActivity;
import com.lanvedor.dialog.Na517UpdateVersionDialog;
import com.lanvedor.fragment.HomeFragment;
import com.lanvedor.fragment.PersonalInformationFragment;
import com.lanvedor.fragment.addressBook.AddressBookFragment;
import com.lanvedor.fragment.order.OrderListFragment;
import com.lanvedor.fragment.schedule.ScheduleBackPresent;
import com.lanvedor.fragment.schedule.ScheduleFragment;
import com.lanvedor.fragment.service.ServiceCenterFragment;
import com.lanvedor.model.UserCacheExtraData;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.receiver.SessionReceive;
import com.lanvedor.service.ChooseCompanyIntentService;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.utils.FileConfigUtil;
import com.lanvedor.utils.OnlineParameterUtil;
import com.tools.common.util.SPUtils;
import com.lanvedor.utils.ServletUtil;
import com.na517.R;
import com.na517.approval.ApprovalCompont;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.costcenter.CostCenterCompont;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.hotel.activity.HotelCollectionActivity;
import com.na517.hotel.activity.HotelSearchConditionActivity;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.model.AccountInfo;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.config.UrlUserPath;
import com.tools.cache.CacheCompont;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.BaseView;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.Na517MapInit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.TSRadioButtonWithPoint;
import support.widget.custom.TextSelectorRadioButton;

@Instrumented
public class TravelMainActivity extends BaseActivity implements ResponseCallback, BaseView{

	/**
	 * Tab fragment references stay null until a tab is first opened, and reSetFragment reloads
	 * them by tag before every switch so fragments restored by the fragment manager are reused and
	 * not added twice.
	 */
	private HomeFragment mHomeFragment = null;
	private AddressBookFragment mAddressBookFragment = null;
	private ScheduleFragment mScheduleFragment=null;
	private ServiceCenterFragment mServiceCenterFragment = null;
	private OrderListFragment mOrderListFragment = null;
	public PersonalInformationFragment mPersonalInfromationFragment = null;
	public RadioGroup mRadioGroup;
    /**
     * Kept so checkCarNeedPayOrder can dismiss a showing update dialog when an unpaid order dialog
     * has to be opened.
     */
    private Na517UpdateVersionDialog updateDialog;
    
	private TSRadioButtonWithPoint geRenButton;
	public FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    /**
     * Set when an unpaid order dialog is launched; the version check's onSuccess then skips its
     * popup, which only works if the order reply arrives first.
     */
    private boolean isCarNotpayDialogShowing = false;
    private SPUtils mSpUtil;
    /**
     * Filled from the contacts visibility reply; while true, onResume does not reload address book
     * data.
     */
    private boolean mIsHideContacts = false;
	private SessionReceive mSessionReceive;
	public interface ShowAddStaffPopListener{
		/**
		 * 
		 * @param isShow 是否显示添加员工链接
		 */
		void addStaffPop(boolean isShow);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Opens a trace section that is closed at the end of this method.
		ActivityInfo.startTraceActivity(getClass().getName());
		setTheme(R.style.NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trave_main_page);
		mSpUtil = new SPUtils(mContext);
		setTitleBarVisible(View.GONE);
		setUpView();
		// Starts the config service when it has not been set up; only when it already was is the
		// skin refreshed if it is not yet initialised.
		if (!AppAutoConfigUtil.isConfigSetup) {
			AppAutoConfigUtil.setupConfigService(getApplicationContext());
		}else if(!Na517SkinManager.sIsInit){
			Na517SkinManager.updateSkinInfo(this);
		}
		
		// A null bundle means a fresh launch, so the update check runs once and is not repeated
		// when the activity is recreated from saved state.
		if(savedInstanceState==null){
			checkUpdate();
			uploadLoginInfo();
		}
		// These calls only start asynchronous requests or initialisations; their results arrive
		// later in callbacks, so nothing below waits for them.
		carNotPayDialogConfig();
		carRecCacheSwitchConfig();
		checkConfigForContacts();
		fetchBusinessStandardType();
		initCache();
		IntentUtils.startService(mContext, ChooseCompanyIntentService.class);
		mFragmentManager = getSupportFragmentManager();
		OnlineParameterUtil.getTotalOnlieParameter(this);
		//初始化cost center
		CostCenterCompont costCenterCompont = new CostCenterCompont(this);
		// Reads the company ID from the account held by the application object, so the account
		// must already be loaded when this screen opens.
		costCenterCompont.initCostCenter(Na517Application.getInstance().getAccountInfo().getCompanyID());
		/**
		 * 初始化动态页面渲染
		 */
		ConfigRenderCompont configRenderCompont = new ConfigRenderCompont();
		configRenderCompont.initData(Na517Application.getInstance().getAccountInfo().getmTMCNo(),Na517Application.getInstance().getAccountInfo().getCompanyID(),-1,null);

        // A failure in the analytics member ID call is only logged, so startup goes on.
        try {
            Statistics.onMemberId(Na517Application.getInstance().getAccountInfo().getmUserNo());
        }catch (Exception e){
            LogUtils.e("TravelMainActivity"+" bonree exception:"+e.getMessage());
        }
		//增加图片处理如压缩
		FileCompont.startFileCompont();
		//初始化地图
		Na517MapInit.initMap(this);
		//组装机票模块需要的用户数据
		FlightAccountInfo mFlightAccInfo = ComponentUtil.assemblingTicketUserInfo(this);
		// Stores the assembled flight user data where the flight module reads it.
		FlightAccountInfo.setAccountInfo(mContext, mFlightAccInfo);

		// The receiver registered here is unregistered in onDestroy.
		initDroppedBroadcast();
		//服务费显示开关
		getServiceFeeParameter();
		FileConfigUtil.getFileCommonConfig();

		fetchHotelOfflineSwitch();
		// Saves the resolved main theme colour as an ARGB value so other modules can read it from
		// preferences.
		new SPUtils(mContext).setValue("na517ServiceTheme", Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	/**
	 * Offline hotel result: both values stay false unless a paramList entry matches the current
	 * company, and both are written to preferences at the end of fetchHotelOfflineSwitch.
	 */
	private boolean mOfflineOpen = false;
	private boolean mSelfBook = false;
	/**
	 * Each paramList entry has the form companyNo or companyNo$mode; the first entry whose company
	 * part equals the account's companyNo, ignoring case, turns offline booking on. A mode of
	 * "selfbook" also enables self booking. Example: entries ["A01$selfbook", "B02"] with account
	 * B02 give offline true and self book false.
	 */
	public void fetchHotelOfflineSwitch(){
		JSONObject obj = new JSONObject();
		obj.put("id", "JD_CG_HotelOfflineSwitch".trim());
		obj.put("type", "1");
		NetWorkUtils.start(BaseApplication.getInstance(), UrlUserPath.USER_ROOT_PATH, "getUnifiedParam", obj, new ResponseCallback() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String result) {
				JSONArray jsonArray = JSON.parseObject(result).getJSONArray("paramList");
				// An empty or missing list returns before writing, so the preferences keep
				// whatever values they had before.
				if(jsonArray==null||jsonArray.size() == 0){
					return;
				}
				for(int i=0;i<jsonArray.size();i++){
					String s = jsonArray.getString(i);
					// The dollar sign is escaped because split takes a regular expression;
					// "A01$selfbook" splits into ["A01", "selfbook"].
					String[] split = s.split("\\$");
					String companyNo = split[0];
					if(StringUtils.isNotEmpty(s)&&companyNo.equalsIgnoreCase(AccountInfo.getAccountInfo(BaseApplication.getContext()).companyNo)){
						if(split.length>1){
							if(split[1].equalsIgnoreCase("selfbook")){
								mOfflineOpen = true;
								mSelfBook = true;
								break;
							}else{
								mOfflineOpen = true;
								mSelfBook = false;
								break;
							}
						}else{
							mOfflineOpen = true;
							mSelfBook = false;
							break;
						}
					}
				}
				// Written even when nothing matched, which stores false for both switches.
				new SPUtils(mContext).setValue(HotelSearchConditionActivity.OFFLINE_SWITCH,mOfflineOpen);
				new SPUtils(mContext).setValue(HotelSearchConditionActivity.SELF_BOOK_OFFLINE,mSelfBook);
			}

			// An error leaves the stored switches unchanged.
			@Override
			public void onError(ErrorInfo error) {
				String msg = error.getMessage();
			}
		});
	}
	/**
	 * Stores 1 under the car address cache key when the first paramList value is "1" and 0 for any
	 * other value; a null reply object or empty list leaves the stored value untouched.
	 */
	private void carRecCacheSwitchConfig() {
		JSONObject obj = new JSONObject();
		obj.put("id", "CLYPG_CLYC_AppCacheSwatch");
		obj.put("type", "0");
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "getUnifiedParam", obj, new ResponseCallback() {

			@Override
			public void onLoading() {
			}

			@Override
			public void onSuccess(String result) {
				JSONObject jObj = JSON.parseObject(result);
				// Guards against JSON.parseObject returning null for an empty reply before
				// paramList is read.
				JSONArray jsonArray = jObj == null ? null : jObj.getJSONArray("paramList");
				if(jsonArray==null||jsonArray.size() == 0){
					return;
				}
				if("1".equals(jsonArray.getString(0))){
    				mSpUtil.setValue("car_addr_recomend_cache_switch", 1);
    			}else{

    				mSpUtil.setValue("car_addr_recomend_cache_switch", 0);
    			}
			}
			
			@Override
			public void onError(ErrorInfo error) {}
		});
		
	}

	/**
	 * 通过企业信息查询对应企业是否存在标准明细，并缓存到本地
	 */
	public void  fetchBusinessStandardType(){
		// Uses the TMC number and company ID of the loaded account, with no null check on the
		// account.
		com.lanvedor.model.AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		MatchRuleCompont.initStandardTypeInfo(accountInfo.getmTMCNo(), accountInfo.getCompanyID());

	}

	/**
	 * The filter's action is the app's package name, so the receiver only gets broadcasts sent
	 * with exactly that action.
	 */
	private void initDroppedBroadcast() {
		mSessionReceive = new SessionReceive();
		IntentFilter filter = new IntentFilter();
		filter.addAction(PackageUtils.getPackageName(mContext));
		registerReceiver(mSessionReceive, filter);
	}

	/**
	 * 检验获取通讯录显示配置 true 不显示 false 显示
	 */
	public void checkConfigForContacts() {
		// Captured by the callback below, which writes the results to preferences.
		com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(mContext);
		com.lanvedor.model.AccountInfo accountInfo= Na517Application.getInstance().getAccountInfo();
		JSONObject obj = new JSONObject();
		obj.put("tmcNO", accountInfo.getmTMCNo());
		obj.put("companyNO", accountInfo.getCompanyID());
		NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
				null,"bussinfoadminservicepubapi/comment/queryOrganizaIsHide" , obj, RequestUtil.getUserRequest(),new ResponseCallback() {
					@Override
					public void onLoading() {
					}

					@Override
					public void onSuccess(String result) {

						// An empty reply skips the view and display name updates, but the flag is
						// still written below.
						if (!TextUtils.isEmpty(result)) {
							JSONObject jsonObject = JSON.parseObject(result);
							// An isHide value of 1 hides the address book tab and any other value
							// shows it.
							mIsHideContacts = jsonObject.getInteger("isHide") == 1;
							if (mIsHideContacts) {
								findViewById(R.id.address_book).setVisibility(View.GONE);
							} else {
								findViewById(R.id.address_book).setVisibility(View.VISIBLE);
							}
							spUtils.setValue("SELECT_DISPLAY_NAME", jsonObject.getString("otherDisplay"));
						}
						
						// Also runs for an empty reply, where it stores the current
						// mIsHideContacts value, which is false until a reply has set it.
						spUtils.setValue("isShow_organization_structure", mIsHideContacts);
					}

					@Override
					public void onError(ErrorInfo error) {
						// On a request error the stored flag is reset to false.
						spUtils.setValue("isShow_organization_structure", false);
					}}
				);
	}
	/**
	 * Reads the first paramList value as a pipe-separated list of company IDs and stores true
	 * under the service fee key only if the account's company ID is in it. Example: "C1|C2|C3"
	 * with company C2 stores true, and with company C9 stores false. An empty reply writes
	 * nothing.
	 */
	public void getServiceFeeParameter(){
		JSONObject obj = new JSONObject();
		obj.put("id", "CLYPG_CLYW_ServiceFeeShowSwitch");
		obj.put("type", "0");
		NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", obj, new ResponseCallback() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String result) {
				if(!TextUtils.isEmpty(result)){
					JSONArray jsonArray = JSON.parseObject(result).getJSONArray("paramList");
					com.lanvedor.model.AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
					com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(mContext);
					if(jsonArray != null && jsonArray.size()>0){
						// The cast assumes the first list element is a string.
						String itemString = (String) jsonArray.get(0);
						// The pipe is escaped because split takes a regular expression; split also
						// drops trailing empty strings, so a value made only of pipes gives zero
						// items and reaches the else branch.
						String[] items = itemString.split("\\|");
						if(items.length>0){
							boolean mIsStart = true;
							for(String item : items){
								if (accountInfo.getCompanyID().equals(item)) {
									mIsStart = false;
									spUtils.setValue("service_free_param_List", true);
									break;
								}
							}
							// Still true here means no item matched, so false is stored.
							if(mIsStart){
								spUtils.setValue("service_free_param_List", false);
							}
						}else {
							spUtils.setValue("service_free_param_List", false);
						}
					}else{
						spUtils.setValue("service_free_param_List", false);
					}
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				// A request error stores false, the same as a missing list.
				new com.tools.common.util.SPUtils(mContext).setValue("service_free_param_List", false);
			}
		});
	}

	/**
	 * 是否需要进行弹框 NO则为 0
	 */
	private void carNotPayDialogConfig() {
		JSONObject obj = new JSONObject();
		obj.put("id", "CLYPG_CLYC_");
		obj.put("type", "0");
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "getUnifiedParam", obj, new ResponseCallback() {
			
			@Override
			public void onLoading() {
			}
			
			@Override
			public void onSuccess(String result) {
				JSONArray jsonArray = JSON.parseObject(result).getJSONArray("paramList");
				if(jsonArray==null||jsonArray.size() == 0){
					return;
				}
				if("1".equals(jsonArray.getString(0))){
					checkCarNeedPayOrder();
    				mSpUtil.setValue("not_pay_param", 1);
    			}else{
    				mSpUtil.setValue("not_pay_param", 0);
    			}
			}
			
			@Override
			public void onError(ErrorInfo error) {}
		});
	}
	
	/**
	 * Asks the car order gateway for the user's unpaid orders, with the user header built by
	 * getUserRequest. For each order whose status is 5, 8, 10 or 11, it dismisses a showing update
	 * dialog and launches the unpaid order dialog activity. The loop does not break, so each
	 * matching order launches its own dialog.
	 */
	private void checkCarNeedPayOrder() {
		JSONObject obj = new JSONObject();
		obj.put("userID", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
		obj.put("queryType", 1);
		NetWorkUtils.startByGateway(mContext, "https://car-gateway.example", "CLTRANSPORTORDERSERVICE",
				null, "carpubapi/transportOrder/queryNoPaySaleOrder", obj, getUserRequest(), new ResponseCallback() {

					@Override
					public void onLoading() {}

					@Override
					public void onSuccess(String result) {
						List<OrderInfoReturnVo> infoTos = JSON.parseArray(result, OrderInfoReturnVo.class);
						// A null or empty list from the parser launches nothing.
						if(infoTos!=null&&infoTos.size()!=0){
							for (OrderInfoReturnVo info : infoTos) {
								if(info.getSaleorderstatus()==5||info.getSaleorderstatus()==8||
										info.getSaleorderstatus()==10||info.getSaleorderstatus()==11){
									if (updateDialog != null && updateDialog.isShowing()) {
										updateDialog.dismiss();
									}
									Na517CarNotPayDialogActivity.entryCarNetPayDialogActivity(mContext, info,false);
									// Read by the version check's onSuccess to hold back the
									// update popup.
									isCarNotpayDialogShowing = true;
								}
							}
						}
					}
					@Override
					public void onError(ErrorInfo error) {}
				}
		);
	}


	/**
	 * Builds a JSON object from the account's staff, user, company, department and TMC fields and
	 * Base64-encodes its bytes. NO_WRAP keeps the encoded text on one line with no line breaks
	 * inside it. String.getBytes uses the platform default charset, which is UTF-8 on Android.
	 */
	private String getUserRequest() {
		com.lanvedor.model.AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		String caller = "";
		JSONObject user = new JSONObject();
		user.put("sid", accountInfo.getmStaffIDForPay());
		user.put("uid", accountInfo.getmUserNo());
		user.put("uname", accountInfo.getStaffName());
		user.put("entNo", accountInfo.getCompanyID());
		user.put("entName", accountInfo.getCompanyName());
		user.put("depNo", accountInfo.getDepartmentID());
		user.put("depName", accountInfo.getDepartmentName());
		user.put("tmcno", accountInfo.getmTMCNo());
		user.put("tmcname", accountInfo.getTMCName());
		caller = new String(Base64.encode(user.toJSONString().getBytes(), Base64.NO_WRAP));
		return caller;
	}
	
	private void uploadLoginInfo() {
	}

	@Override
	protected void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	/**
	 * Builds one "enterpriseNum-staffNO" string for each enterprise linked to the user; for
	 * example, enterprise "E1" with staff "S9" gives "E1-S9". When the user info or its list is
	 * null, the list stays empty and is never null.
	 */
	private void initCache() {
		UserCacheExtraData data = new UserCacheExtraData();
		ArrayList<String> list = new ArrayList<>();
		data.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
		UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		if(userInfoTo != null){
			List<EntAndTmcShortInfo> tmcShorInfo = userInfoTo.entAndTmcShortInfoList;
			if(tmcShorInfo != null){
			   for(EntAndTmcShortInfo entAndTmcShortInfo : tmcShorInfo){
				   String value = entAndTmcShortInfo.enterpriseNum+"-"+entAndTmcShortInfo.staffNO;
				   list.add(value);
			   }
			}
		}
		data.companyStaffNO = list;
		JSONObject object = new JSONObject();
		// The cache data is turned into a JSON string and then stored as a string value under
		// "userCache", so the cache component receives it encoded twice.
		object.put("userCache", JSON.toJSONString(data));
		CacheCompont.initCache(Na517Application.getInstance().getAccountInfo().getmUserNo(), object.toJSONString());
	}

	

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
	protected void onResume() {
    	ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
		// Address book data is reloaded on every resume only when the tab is allowed and its
		// fragment has been created.
		if (!mIsHideContacts && mAddressBookFragment != null) {
            new AddressBookDataPresent(mAddressBookFragment, mContext).getAddressBookData(false);
		}
		// The personal tab's dot follows whether the red-dot preference holds a non-empty value.
		if (StringUtils.isNotEmpty(mSpUtil.getValue(Constants.IS_SHOW_RED_DOT,""))) {
			geRenButton.setEnablePoint(true);
		} else {
			geRenButton.setEnablePoint(false);
		}
		// Runs after super.onResume, so a requested module opens on top of this screen once it is
		// active again.
		controlJump();
		// The approval switch is requested only while the home tab is visible.
		if(mHomeFragment!=null&&mHomeFragment.isVisible()){
			ApprovalCompont.reqNativeSwitch();
		}
		ActivityInfo.endResumeTrace(getClass().getName());
	}
	
	
	/**
	 * Opens the module chosen by the "fromType" extra. Values 1 to 11 each map to one target, and
	 * any other value opens nothing. Afterwards the intent is cleared, so on the next resume the
	 * first guard returns and the jump does not happen again.
	 */
	private void controlJump() {
		if(getIntent()==null||getIntent().getExtras()==null||!getIntent().getExtras().containsKey("fromType")){
			return;
		}
		Bundle extras = getIntent().getExtras();
		int formType = extras.getInt("fromType");
		Bundle mBundle = new Bundle();
		switch(formType){
			case 1:
				ComponentUtil.callHotel(mContext, true);
				break;
			case 2:
				IntentUtils.startActivity(mContext, TripFlightSearchActivity.class);
				break;
			case 3:
				ComponentUtil.callCarModule(mContext,0,null);
				break;
			case 4:
				ComponentUtil.callRailway(this);
				break;
			case 5:
				IntentUtils.startActivity(mContext, HotelCollectionActivity.class);
				break;
			case 6:
				ServletUtil.callApprovalDetail(mContext,extras.getString("applyId"));
				break;
			case 7:
				mBundle.putInt("shuttleType", 2);
				// The serialized shuttle info from the extras is passed on as a JSON string; case
				// 7 uses shuttle type 2 with entry index 2, and case 8 uses shuttle type 4 with
				// entry index 3.
				mBundle.putString("shuttleInfo", JSON.toJSONString(extras.getSerializable("shuttleInfo")));
				 //拉去接送机车页面
				RoterUtils.entryCarComponent(mContext,2,mBundle, JSON.toJSONString(ComponentUtil.copyAccoutnInfo()));
				break;
			case 8:
				mBundle.putInt("shuttleType", 4);
				mBundle.putString("shuttleInfo", JSON.toJSONString(extras.getSerializable("shuttleInfo")));
				 //拉去接送机车页面
				RoterUtils.entryCarComponent(mContext,3,mBundle, JSON.toJSONString(ComponentUtil.copyAccoutnInfo()));
				break;
			case 9:
				ServletUtil.callHotel(mContext);
				break;
			case 10:
					ComponentUtil.callRailwayOrderList(mContext);
				break;
			case 11:
				IntentUtils.startActivity(this, RailwayStandardActivity.class);
				break;
		}
		//清空intent，避免下次onResume时重复跳转
		setIntent(null);
	}

	/**
	 * Sends the app name, environment, version code and name, package and last reminder time to
	 * the update service, with this activity as the callback, so the reply arrives in onSuccess or
	 * onError below.
	 */
	private void checkUpdate() {
		CheckAppVersionReq req = new CheckAppVersionReq();
		req.appName = getString(R.string.app_name);
		req.appEnvType = "release".equals("release") ? 1 : 0;
		req.appVersion = "" + PackageUtils.getVersionCode(mContext);
		String name = PackageUtils.getVersionName(mContext);
		// In environment 0 the version name is cut at the first hyphen, so "3.2.1-debug" becomes
		// "3.2.1".
		if (req.appEnvType == 0) {
			name = name.substring(0, name.indexOf("-"));
		}
		req.appVersionName = name;
		req.packageName = getPackageName();
		// Empty on the first check; after that it holds the time the popup was last shown, written
		// in onSuccess.
		req.lastPopoutRemindTime = mSpUtil.getValue("lastVersionUpdate", "");
		NetWorkUtils.start(mContext, "https://app-update.example/assistant/api", "Check_App_Version_New", req, this);
	}
	
	
	@Override
	public void onLoading() {}

	@Override
	public void onSuccess(String result) {
		if(!TextUtils.isEmpty(result)){
			CheckAppVersionRes res = JSON.parseObject(result, CheckAppVersionRes.class);
			if (res.isPopoutRemind && res.isUpdate && !TextUtils.isEmpty(res.url)&&!isCarNotpayDialogShowing) {
				updateDialog = new Na517UpdateVersionDialog(this, res);
				updateDialog.show();
				mSpUtil.setValue("lastVersionUpdate", DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString());
			}
			// The update dot flag becomes true when a red reminder comes with an update and false
			// when no red reminder comes; a red reminder without an update leaves the earlier
			// value.
			if (res.isRedRemind && res.isUpdate) {
				mSpUtil.setValue("show_update_red_dot", true);
			}
			if (!res.isRedRemind) {
				mSpUtil.setValue("show_update_red_dot", false);
			}
			// The badge follows the red reminder itself, whether or not isUpdate is set.
			if (StringUtils.isNotEmpty(mSpUtil.getValue(Constants.IS_SHOW_RED_DOT,"")) || res.isRedRemind ) {
				geRenButton.setEnablePoint(true);
			} else {
				geRenButton.setEnablePoint(false);
			}
		}
	}

	@Override
	public void onError(ErrorInfo error) {
		LogUtils.e("check failed", error.getMessage());
	}

	/**
	 * Builds the first screen with only the home fragment showing and connects the tab listeners.
	 */
	protected void setUpView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
		geRenButton = (TSRadioButtonWithPoint) findViewById(R.id.personal_information);
		final TextSelectorRadioButton homeBtn = (TextSelectorRadioButton) findViewById(R.id.home);
		final TextSelectorRadioButton addressBtn = (TextSelectorRadioButton) findViewById(R.id.address_book);
		final TextSelectorRadioButton rescheduleBtn = (TextSelectorRadioButton) findViewById(R.id.reschedule);
		final TextSelectorRadioButton personalInfoBtn = (TextSelectorRadioButton) findViewById(R.id.personal_information);
		final TextSelectorRadioButton orderInfoBtn = (TextSelectorRadioButton) findViewById(R.id.rb_order_list);
		final TextSelectorRadioButton serviceInfoBtn = (TextSelectorRadioButton) findViewById(R.id.rb_service_center);
		
		// Builds whose package name contains any of these substrings hide the schedule tab.
		if (PackageUtils.getPackageName(mContext).contains("slelf")
				|| PackageUtils.getPackageName(mContext).contains("htkg")
				|| PackageUtils.getPackageName(mContext).contains("epec")) {
			findViewById(R.id.reschedule).setVisibility(View.GONE);
		}
		

		mFragmentManager = getSupportFragmentManager();
		mTransaction = mFragmentManager.beginTransaction();
		// Fragments the manager restored are looked up and hidden before the home fragment is
		// added.
		reSetFragment(mFragmentManager);
		hideTab(mTransaction);
		mHomeFragment = new HomeFragment();
		mTransaction.add(R.id.travel_main_fragment, mHomeFragment,
				HOME_FRAGMENT);
		mTransaction.commit();
		// On finger lift, the service center button opens customer service. Returning true
		// consumes every touch, so the button is never checked and no tab switch happens.
		findViewById(R.id.rb_service_center).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					ComponentUtil.entryCustomerService(mContext,"", null);
				}
				return true;
			}
		});

		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
                        // The service center tab never switches the content area, so its check
                        // change is ignored.
                        if(checkedId == R.id.rb_service_center){
                            return;
                        }
						// Every switch begins with a new transaction: references are reloaded by
						// tag, all tabs are hidden, and then the chosen tab is either added on its
						// first visit or shown again.
						mFragmentManager = getSupportFragmentManager();
						mTransaction = mFragmentManager.beginTransaction();
						reSetFragment(mFragmentManager);
						hideTab(mTransaction);

						switch (checkedId) {
						case R.id.home:
								// Each case gives the chosen tab its checked icon and sets the
								// unchecked icon on all the other tabs.
								homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_homepage, 0, 0);
                                addressBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_address_uncheck,0,0);
                                rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_reschedule_uncheck,0,0);
                                personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_personal_uncheck,0,0);
                                orderInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_icon_order_tag,0,0);
                                serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_icon_service_tag,0,0);
								if(mHomeFragment==null){
									mHomeFragment = new HomeFragment();
									mTransaction.add(R.id.travel_main_fragment, mHomeFragment,
											HOME_FRAGMENT);
								}else{
									// When the home tab is shown again, its message counts and
									// unread approval counts are reloaded.
									mTransaction.show(mHomeFragment);
									new MessageCountPresent(mHomeFragment).getMessageCount(mContext);
									new UnReadMsgCountPresent(mHomeFragment).getApprovalMsgCount(BaseApplication.getContext());
								}
							break;
						case R.id.address_book:
							homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_homepage_uncheck, 0, 0);
                            addressBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_address_book,0,0);
                            rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_reschedule_uncheck,0,0);
                            personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_personal_uncheck,0,0);
                            orderInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_icon_order_tag,0,0);
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_icon_service_tag,0,0);
							if (mAddressBookFragment == null) {
								mAddressBookFragment = new AddressBookFragment();
								mTransaction.add(R.id.travel_main_fragment,
										mAddressBookFragment, ADDRESSBOOK_FRAGMENT);
							} else {
								mTransaction.show(mAddressBookFragment);
								new AddressBookDataPresent(mAddressBookFragment, mContext).getAddressBookData(false);
								EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
								if(entAndTmcShortInfo!=null){
									// The add-staff popup is shown only for admins of the current
									// enterprise.
									mAddressBookFragment.setShowAddStaffPop(entAndTmcShortInfo.isAdmin);
								}
							}
							break;
						case R.id.rb_order_list:
							homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_homepage_uncheck, 0, 0);
                            addressBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_address_uncheck,0,0);
                            rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_reschedule_uncheck,0,0);
                            personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_personal_uncheck,0,0);
                            orderInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_icon_checked_order_tag,0,0);
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_icon_service_tag,0,0);
							if (mOrderListFragment == null) {
								mOrderListFragment = new OrderListFragment();
								mTransaction.add(R.id.travel_main_fragment,
										mOrderListFragment, ORDER_FRAGMENT);
							} else {
								mTransaction.show(mOrderListFragment);
							}
							break;
						case R.id.rb_service_center:
							homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_homepage_uncheck, 0, 0);
                            addressBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_address_uncheck,0,0);
                            rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_reschedule_uncheck,0,0);
                            personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_personal_uncheck,0,0);
                            orderInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_icon_order_tag,0,0);
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_icon_service_checked_tag,0,0);
							if (mServiceCenterFragment == null) {
								mServiceCenterFragment = new ServiceCenterFragment();
								mTransaction.add(R.id.travel_main_fragment,
										mServiceCenterFragment, SERVICE_FRAGMENT);
							} else {
								mTransaction.show(mServiceCenterFragment);
							}
							break;
						case R.id.personal_information:
							homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_homepage_uncheck, 0, 0);
                            addressBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_address_uncheck,0,0);
                            rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_reschedule_uncheck,0,0);
                            personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_home_me,0,0);
                            orderInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_icon_order_tag,0,0);
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_icon_service_tag,0,0);
							if (mPersonalInfromationFragment == null) {
								mPersonalInfromationFragment = new PersonalInformationFragment();
								mTransaction.add(R.id.travel_main_fragment,
										mPersonalInfromationFragment, PERSONALINFORMATION_FRAGMENT);
							} else {
								mTransaction.show(mPersonalInfromationFragment);
								// Queries the invitation state again when the personal tab is
								// shown a second time.
								mPersonalInfromationFragment.queryInvitationState();
							}
							break;
						case R.id.reschedule:
							homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_homepage_uncheck, 0, 0);
                            addressBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_address_uncheck,0,0);
                            rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_reschedule,0,0);
                            personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_personal_uncheck,0,0);
                            orderInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_icon_order_tag,0,0);
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.svg_icon_service_tag,0,0);
							
							MobclickAgent.onEvent(mContext, "SY_RC");
							if(mScheduleFragment==null){
								mScheduleFragment=new ScheduleFragment();
								Bundle bundle=new Bundle();
								// The schedule URL is passed as an argument on first creation;
								// later visits reload it through loadScheduleUrl.
								bundle.putString("Url", BuinessUrlConfig.getScheduleUrl(mContext));
								mScheduleFragment.setArguments(bundle);
								mTransaction.add(R.id.travel_main_fragment, mScheduleFragment, RESCHEDULE_FRAGMENT);
							}else{
								mTransaction.show(mScheduleFragment);
								mScheduleFragment.loadScheduleUrl(BuinessUrlConfig.getScheduleUrl(mContext));
							}
							break;
						default:
							break;
						}

						// commit throws IllegalStateException after the state has been saved, and
						// the fallback commits anyway, at the cost that this switch may be lost if
						// the state is restored.
						try{
							mTransaction.commit();
						}catch(Exception e){

							mTransaction.commitAllowingStateLoss();
						}
					}
				});
	}



	/**
	 * Each field becomes null when no fragment carries its tag, which makes the switch code create
	 * a new one.
	 */
	private void reSetFragment(FragmentManager mFragmentManager) {
		mHomeFragment = (HomeFragment) mFragmentManager
				.findFragmentByTag(HOME_FRAGMENT);

		mAddressBookFragment = (AddressBookFragment) mFragmentManager
				.findFragmentByTag(ADDRESSBOOK_FRAGMENT);
		mScheduleFragment = (ScheduleFragment) mFragmentManager
				.findFragmentByTag(RESCHEDULE_FRAGMENT);
		mPersonalInfromationFragment = (PersonalInformationFragment) mFragmentManager.findFragmentByTag(PERSONALINFORMATION_FRAGMENT);
		mOrderListFragment = (OrderListFragment) mFragmentManager.findFragmentByTag(ORDER_FRAGMENT);
		mServiceCenterFragment = (ServiceCenterFragment) mFragmentManager.findFragmentByTag(SERVICE_FRAGMENT);
	}

	/**
	 * Each tag must be the same in the add calls and in reSetFragment, or a tab fragment is
	 * created twice.
	 */
	private static final String HOME_FRAGMENT = "travelmainactivity_homefragment";
	private static final String ADDRESSBOOK_FRAGMENT = "travelmainactivity_addressbookfragment";
	private static final String RESCHEDULE_FRAGMENT = "travelmainactivity_reschedule";
	private static final String PERSONALINFORMATION_FRAGMENT = "travelmainactivity_personalinformation";
	private static final String ORDER_FRAGMENT = "travelmainactivity_orderlist";
	private static final String SERVICE_FRAGMENT = "travelmainactivity_servicecenter";

	/**
	 * Only fragments that exist are hidden, so calling this before any tab has been opened is
	 * harmless.
	 */
	private void hideTab(FragmentTransaction transaction) {
		if (mHomeFragment != null) {
			transaction.hide(mHomeFragment);
		}
		if (mAddressBookFragment != null) {
			transaction.hide(mAddressBookFragment);
		}
		if(mPersonalInfromationFragment != null){
			transaction.hide(mPersonalInfromationFragment);
		}
		if (mScheduleFragment != null) {
			transaction.hide(mScheduleFragment);
		}
		if (mOrderListFragment != null){
			transaction.hide(mOrderListFragment);
		}
		if (mServiceCenterFragment != null){
			transaction.hide(mServiceCenterFragment);
		}
	}

	/**
	 * Time of the last back press that showed the exit toast; 0 means the first press always shows
	 * the toast.
	 */
	private long mExitTime=0;
	@Override
	public void onBackPressed() {
		int currentTabIndex=mRadioGroup.getCheckedRadioButtonId();
		if(currentTabIndex==R.id.reschedule){
			// On the schedule tab, back is passed to the schedule page; this returns unless that
			// call finished the activity, and in that case the cleanup below runs.
			new ScheduleBackPresent(mScheduleFragment).scheduleGoBack();
			if(!isFinishing()){
				return;
			}
		}else{
			// A second press within 2000 ms exits. Example: a press at t=0 shows the toast, a
			// press at t=1500 finishes, and a press at t=2500 shows the toast again.
			if(System.currentTimeMillis()-mExitTime>2000){
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime=System.currentTimeMillis();
				return;
			}else{
				finish();
			}
		}
		// Tagged requests are cancelled and the cache is closed only on the exit path.
		NetWorkUtils.cancelRequestByTag("Check_App_Version");
		NetWorkUtils.cancelRequestByTag("Online_Config_Qeury");
		CacheCompont.closeCache();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		NetWorkUtils.cancelRequestByTag("Check_App_Version");
		NetWorkUtils.cancelRequestByTag("Online_Config_Qeury");
		// Matches the registration in onCreate, which always runs before this.
		unregisterReceiver(mSessionReceive);
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
	}
	@Override
	protected void onActivityResult(int requestCode,  int resultCode,  Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results are passed to the personal tab only while it exists and is visible.
		if (mPersonalInfromationFragment != null && !mPersonalInfromationFragment.isHidden()) {
			mPersonalInfromationFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void showErrorMsg(String msg) {

	}

	@Override
	public void showErrorView(String NetworkError) {

	}
	@Override
	public void finish() {
		super.finish();
		// Ends the tracing for the activity after the platform's finish has run.
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onStart() {
		// Trace calls wrap super.onStart, so the measured time covers the platform start.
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
