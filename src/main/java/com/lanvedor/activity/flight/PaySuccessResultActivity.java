/*
 * Shows the screen after a successful payment and sends the user onward. onCreate reads the launch
 * type first, and then initView sets up the buttons. For launch type 2, initView also swaps in the
 * airport-shuttle panel. It then binds the account views and starts one account query, chosen by
 * the balance type. The cash query fills one balance row behind a loading dialog, while the credit
 * query fills the credit block through loadData with an inline animation. Shuttle clicks resolve
 * an airport location through intoCarBusiness before routing, and every exit path finishes this
 * screen.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.OrderEntryActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.PoiModelCallBack;
import com.lanvedor.business.request.model.AccountRequestParameter;
import com.lanvedor.business.request.model.BalanceInfoRequest;
import com.lanvedor.business.response.model.AccountResponse;
import com.lanvedor.business.response.model.BalanceInfoResponse;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.ShuttleModel;
import com.na517.car.utils.CarFileUtil;
import com.lanvedor.utils.CarShuttleUtils;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

/**
 * 支付成功结果页
 */
@Instrumented
public class PaySuccessResultActivity extends BaseActivity{
	
	/**
	 * The field keeps its default 0 if there is no intent, and becomes -1 if the fromType extra is
	 * absent. Any value other than 1 or 2 gets the default order-entry routing and the normal
	 * choices panel.
	 */
	private int mFromType; //1 跳转业务订单列表 2 显示接送机导流
	//customer balance
	private String mAccountNo;
	/**
	 * Replaced by the BalanceType extra whenever the intent has extras; loadAccountData picks the
	 * cash query for "0" and the credit query for "1".
	 */
	private String mBalanceType = ""; // 0--现金，1--授信
	/**
	 * mLyCashier is made visible only after a cash response parses; mLyAccountInfo is made visible
	 * when the credit query succeeds.
	 */
	private LinearLayout mLyAccountInfo,mLyCashier;
	/**
	 * Shown when the credit query starts loading, and hidden again on a network error or when the
	 * response parses to null.
	 */
	private FrameLayout mFlAccountContainer; // 账户信息容器
	/**
	 * Its drawable is cast to AnimationDrawable in the credit onLoading callback, so the layout
	 * must give it an animation-list drawable.
	 */
	private ImageView mIvLoadingAnimation;
	private TextView mTvTotalMoney, mTvTotalAvailableMoney, mTvPeriod,
	mTvAccountStartDate, mTvAccountEndDate, mTvCycle,
	mTvCheckoutStartDate, mTvCheckoutEndDate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		
		// Must run before initView, which reads mFromType to decide whether to show the shuttle
		// panel and also captures it for the order-list click.
		initIntentData();
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	private void initIntentData(){
		
		Intent intent = getIntent();
		if(intent != null) {
			mFromType = intent.getIntExtra("fromType", -1);
		}
	}

	private void initView(){
		
		setTitle("支付成功");
		// The account number and balance type are read here rather than in initIntentData, but
		// they must be set before loadAccountData runs at the end of this method.
		if (getIntent().getExtras() != null) {
			mAccountNo=getIntent().getExtras().getString("AccountNo");
			mBalanceType=getIntent().getExtras().getString("BalanceType");
		}
		Button buttonGoOn = (Button) findViewById(R.id.go_on);
		buttonGoOn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				qStartActivity(TravelMainActivity.class);
				finish();
			}
		});
		
		CustomFontButton buttonOrderList = (CustomFontButton) findViewById(R.id.order_list);
		buttonOrderList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				// fromType 1 routes through RoterUtils with code 1; every other value, including
				// -1 and 2, opens OrderEntryActivity.
				if(mFromType == 1){
					RoterUtils.startToBuinesss(mContext , 1);
				}else{
					qStartActivity(OrderEntryActivity.class);
				}
				finish();
			}
		});
		
		// For fromType 2, shuttleDisplay hides the choices panel and shows the shuttle guide,
		// whose click handlers it registers itself.
		if(mFromType == 2){
			
			shuttleDisplay();
		}
		
		findViewById(R.id.layout_flight_entry).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				// Each of the three business entries logs its own analytics event id, then routes
				// with its own code (2, 3 or 4) and finishes.
				MobclickAgent.onEvent(mContext, "ZFWC_QWJP");
				RoterUtils.startToBuinesss(mContext , 2);
				finish();
			}
		});
		
		findViewById(R.id.layout_car_entry).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				MobclickAgent.onEvent(mContext, "ZFWC_QWYC");
				RoterUtils.startToBuinesss(mContext , 3);
				finish();
			}
		});
		
		findViewById(R.id.layout_railway_entry).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				MobclickAgent.onEvent(mContext, "ZFWC_QWHC");
				RoterUtils.startToBuinesss(mContext , 4);
				finish();
			}
		});
		
		// These views are bound before loadAccountData starts, because the network callbacks write
		// to them directly.
		mIvLoadingAnimation = (ImageView) findViewById(R.id.iv_loading_animation);
		mFlAccountContainer = (FrameLayout) findViewById(R.id.fl_account_container);
		mLyAccountInfo = (LinearLayout) findViewById(R.id.ly_account_info);
		mTvTotalMoney = (TextView) findViewById(R.id.tv_overdrawn);
		mTvTotalAvailableMoney = (TextView) findViewById(R.id.tv_overdrawn_available);
		mTvPeriod = (TextView) findViewById(R.id.tv_account_period);
		mTvAccountStartDate = (TextView) findViewById(R.id.tv_account_start_date);
		mTvAccountEndDate = (TextView) findViewById(R.id.tv_account_end_date);
		mTvCycle = (TextView) findViewById(R.id.tv_account_cycle);
		mTvCheckoutStartDate = (TextView) findViewById(R.id.tv_checkout_start_date);
		mTvCheckoutEndDate = (TextView) findViewById(R.id.tv_checkout_end_date);
		mLyCashier=(LinearLayout) findViewById(R.id.ly_account_cashier);
		loadAccountData();
		
		// The left title button is hidden, so the user leaves only through the buttons, the
		// title-right button or the back key.
		setLeftBtnInvisible();
		setTitleRightButtonDrawable(R.drawable.back_to_home_icon);
	}
	
	private void shuttleDisplay(){
		
		findViewById(R.id.ll_pay_result_choices).setVisibility(View.GONE);
		findViewById(R.id.ll_flight_pay_guide).setVisibility(View.VISIBLE);
		
		//接机
		findViewById(R.id.ll_flight_from_shuttle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				// The shuttle model is read from the intent again on each click, and it is written
				// to the car data log before the null check.
				ShuttleModel mShuttleModel = (ShuttleModel) getIntent().getSerializableExtra("shuttleInfo");
				CarFileUtil.writeCarData("导流数据-接机:\n"+JSON.toJSONString(mShuttleModel));
				// With shuttle data, the loading dialog stays up until an intoCarBusiness callback
				// dismisses it and finishes the screen. Without it, the code routes at once with
				// code 7 and an empty Bundle, the same result as a failed location lookup.
				if(mShuttleModel != null){
					showLoadingDialog();
					intoCarBusiness(mShuttleModel, 2);
				}else{
					RoterUtils.startToBuinesss(mContext , new Bundle() , 7);
					finish();
				}
			}
		});
		
		//送机
		findViewById(R.id.ll_flight_to_shuttle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				// This mirrors the pickup handler, but uses service type 4 and route code 8.
				ShuttleModel mShuttleModel = (ShuttleModel) getIntent().getSerializableExtra("shuttleInfo");
				CarFileUtil.writeCarData("导流数据-送机:\n"+JSON.toJSONString(mShuttleModel));
				if(mShuttleModel != null){
					showLoadingDialog();
					intoCarBusiness(mShuttleModel, 4);
				}else{
					RoterUtils.startToBuinesss(mContext , new Bundle() , 8);
					finish();
				}
			}
		});
		
		findViewById(R.id.ll_flight_book_hotel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				// The hotel entry routes with code 9 and carries no shuttle data.
				RoterUtils.startToBuinesss(mContext , 9);
				finish();
			}
		});
	}

	@Override
	public void rightBtnClick() {
		qStartActivity(TravelMainActivity.class);
		finish();
	}
	//点击手机返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key event, with repeat count 0, is consumed and redirected to the travel
		// main screen. Auto-repeat events from a held key fall through to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
			qStartActivity(TravelMainActivity.class);
			finish();
			return true;
		} 
		return super.onKeyDown(keyCode, event); 
	}
	
	/**
	 * 加载账户信息
	 */
	private void loadAccountData() {
		// "0" runs the cash query and "1" runs the credit query. An empty or any other value runs
		// no query and leaves both account sections as laid out.
		if(StringUtils.isNotEmpty(mBalanceType)){
			if(mBalanceType.equals("0")){
				loadCashierAccount();
			}else if(mBalanceType.equals("1")){
				loadAccountSale();
			}
		}
	}
	/**
	 *  查询现金用户信息
	 */
	private void loadCashierAccount() {
		BalanceInfoRequest balanceInfoRequest = new BalanceInfoRequest();
		// The cash query sends only the company ID taken from the AccountNo extra.
		balanceInfoRequest.CompanyID=mAccountNo;
		NetWorkUtils.start(PaySuccessResultActivity.this,
				"https://api.example/assistant/api", "Query_Company_BalanceInfo",
				balanceInfoRequest, new ResponseCallback() {

					@Override
					public void onLoading() {
						// The dialog shown here is dismissed in both onSuccess and onError, so it
						// never outlives the request.
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String json) {
						dismissLoadingDialog();
						// The balance is shown exactly as returned, with no number formatting; a
						// null parse result leaves the cashier row untouched.
						BalanceInfoResponse balanceResponse=JSON.parseObject(json,BalanceInfoResponse.class);
						if(balanceResponse != null){
							mLyCashier.setVisibility(View.VISIBLE);
							TextView tvCahshierNum=(TextView) findViewById(R.id.tv_cashier_num);
							tvCahshierNum.setText(balanceResponse.balance);
						}
					}

					@Override
					public void onError(ErrorInfo error) {
						dismissLoadingDialog();
					}

				});
	}
	/**
	 * 查询账户信息
	 */
	private void loadAccountSale() {
		AccountRequestParameter accountRequestParameter = new AccountRequestParameter();
		accountRequestParameter.CompanyID=mAccountNo;
		// Besides the target company ID, the credit query carries the company ID and TMC number of
		// the logged-in account held by the application.
		AccountInfo accountInfo=Na517Application.getInstance().getAccountInfo();
		accountRequestParameter.CompanyNo=accountInfo.getCompanyID();
		accountRequestParameter.TMCNo=accountInfo.getmTMCNo();
		NetWorkUtils.start(PaySuccessResultActivity.this,
				"https://api.example/assistant/api", "Query_Company_CreditInfo",
				accountRequestParameter, new ResponseCallback() {

					@Override
					public void onLoading() {
						mFlAccountContainer.setVisibility(View.VISIBLE);
						AnimationDrawable animDrawable = (AnimationDrawable) mIvLoadingAnimation
								.getDrawable();
						animDrawable.start();
					}

					@Override
					public void onSuccess(String json) {
						// The animation is hidden and the info block shown before parsing, so a
						// null parse result is handled by loadData, which hides the whole
						// container.
						mIvLoadingAnimation.setVisibility(View.GONE);
						mLyAccountInfo.setVisibility(View.VISIBLE);
						AccountResponse accountResponse = JSON.parseObject(
								json, AccountResponse.class);
						loadData(accountResponse);

					}

					@Override
					public void onError(ErrorInfo error) {
						// Hiding the container removes both the loading animation and the empty
						// info block.
						mFlAccountContainer.setVisibility(View.GONE);
					}

				});
	}
	/**
	 * A null response hides the container. Otherwise each null limit becomes empty text, and a
	 * limit is printed through String.valueOf(double); for example, a total limit of 5000 shows as
	 * "5000.0".
	 */
	private void loadData(AccountResponse accountResponse) {
		if (accountResponse == null) {
			mFlAccountContainer.setVisibility(View.GONE);
		} else {
			// 额度
			if (accountResponse.CreditTotalLimit == null) {
				mTvTotalMoney.setText("");
			} else {
				mTvTotalMoney.setText(String.valueOf(accountResponse.CreditTotalLimit
						.doubleValue()));
			}
			if (accountResponse.CreditAvailableLimit == null) {
				mTvTotalAvailableMoney.setText("");
			} else {
				mTvTotalAvailableMoney
						.setText(String.valueOf(accountResponse.CreditAvailableLimit
														.doubleValue()));
			}
			// 赊销账期
			mTvPeriod.setText(accountResponse.PaymentDays);
			// All four period and settlement dates go through DateUtil.formatDate with the pattern
			// yyyy-MM-dd.
			mTvAccountStartDate
					.setText(DateUtil.formatDate(
									accountResponse.PaymentDaysStartTime,
									"yyyy-MM-dd"));
			mTvAccountEndDate
					.setText(DateUtil.formatDate(
									accountResponse.PaymentDaysEndTime,
									"yyyy-MM-dd"));

			// 结算日期
			mTvCycle.setText(String
					.valueOf(accountResponse.SettlementInterval));
			mTvCheckoutStartDate.setText(DateUtil.formatDate(
					accountResponse.SettlementStartTime, "yyyy-MM-dd"));
			mTvCheckoutEndDate.setText(DateUtil.formatDate(
					accountResponse.SettlementEndTime, "yyyy-MM-dd"));
		}
	}
	
	/**
	 * 
	 * @param mShuttleModel
	 * @param serviceType 2.接机，4：送机
	 */
	private void intoCarBusiness(final ShuttleModel mShuttleModel , int serviceType){
		
		// Service type 2 resolves the arrival city, arrival airport and dstjetquay; any other
		// value takes the departure branch, and this method is only called with 2 or 4.
		if(serviceType == 2){
			CarShuttleUtils.getInstance(mContext).getArriverPoiModel(mShuttleModel.arrCity , mShuttleModel.arrAirPort , mShuttleModel.dstjetquay , new PoiModelCallBack() {
				
				@Override
				public void onSuccess(PoiAddressModel reponse) {
					dismissLoadingDialog();
					// The resolved location is stored on the same model read from the intent, and
					// that model is then passed under "shuttleInfo" to route code 7.
					mShuttleModel.poiAddressModel = reponse;
					Bundle bundle = new Bundle();
					bundle.putSerializable("shuttleInfo", mShuttleModel);
					CarFileUtil.writeCarData("导流数据-接机-经纬度:\n"+JSON.toJSONString(mShuttleModel));
					RoterUtils.startToBuinesss(mContext , bundle , 7);
					finish();
				}
				
				@Override
				public void onError(ErrorInfo error) {
					dismissLoadingDialog();
					// On failure the error message is logged, and the route gets an empty Bundle,
					// so the target screen receives no shuttle data.
					CarFileUtil.writeCarData("导流数据-接机-经纬度:\n获取失败,"+error.getMessage());
					RoterUtils.startToBuinesss(mContext , new Bundle() , 7);
					finish();
				}
			});
		}else{
			// The drop-off branch resolves the departure city, departure airport and orgjetquay,
			// then routes with code 8.
			CarShuttleUtils.getInstance(mContext).getArriverPoiModel(mShuttleModel.depCity , mShuttleModel.depAirport , mShuttleModel.orgjetquay , new PoiModelCallBack() {
				
				@Override
				public void onSuccess(PoiAddressModel reponse) {
					dismissLoadingDialog();
					mShuttleModel.poiAddressModel = reponse;
					Bundle bundle = new Bundle();
					bundle.putSerializable("shuttleInfo", mShuttleModel);
					CarFileUtil.writeCarData("导流数据-送机-经纬度:\n"+JSON.toJSONString(mShuttleModel));
					RoterUtils.startToBuinesss(mContext , bundle , 8);
					finish();
				}
				
				@Override
				public void onError(ErrorInfo error) {
					dismissLoadingDialog();
					CarFileUtil.writeCarData("导流数据-送机-经纬度:\n获取失败,"+error.getMessage());
					RoterUtils.startToBuinesss(mContext , new Bundle() , 8);
					finish();
				}
			});
		}
		
	}

    /**
     * Each lifecycle override reports to ActivityInfo. finish reports after super.finish, so every
     * exit path in this screen is traced.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume and start wrap the super call between begin and end trace calls; start passes the
        // simple class name, while resume passes the full name.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
