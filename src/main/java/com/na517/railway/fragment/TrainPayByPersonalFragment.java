/*
 * Runs the pay step for a train order that already exists. onCreate reads the order ID, amount,
 * passengers, over-standard passengers, cost centers and the extend info from the fragment
 * arguments. onCreateView then decides whether the company pay button shows. Both buttons first
 * pass through showBudgetPayTip, which can stop the action with a notice. The personal path and
 * the company path without a blocking violation end in payInStandard, which posts a realPay
 * gateway request; a personal pay (type 2) then opens the cashier, and a company pay opens a
 * success screen. If any over-standard passenger has a control type of 2 or more, the company path
 * sends an over-standard application instead.
 */
package com.na517.railway.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCTemplateFieldInfo;
import com.na517.railway.activity.ETrainSignSuccessActivity;
import com.na517.railway.activity.TrainOrderListActivity;
import com.na517.railway.activity.TrainPaySuccessActivity;
import com.na517.railway.business.request.model.PayBreakStandardParamVo;
import com.na517.railway.business.request.model.PayTrainOrderRequest;
import com.na517.railway.business.request.model.PayTrainOverstandardRequest;
import com.na517.railway.business.request.model.TrainOrderBreakDetails;
import com.na517.railway.business.response.model.Contacter;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.railway.business.response.model.PayResult;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.OutPayBreakStandardTrainOrderVo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.PayTrainOrderResponse;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainOrderExtend;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.dialog.TrainApplyCompanyPayDialog;
import com.na517.railway.event.TrainRealPayErrorEvent;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.CostCenter;
import com.na517.railway.utils.TrainBusinessPayByCashierUtil;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.widget.custom.CustomFontButton;

public class TrainPayByPersonalFragment extends BaseFragment {
	
	/**
	 * The arguments bundle is kept after onCreate because submitOverstandard reads
	 * "costCenterInfo" from it later.
	 */
	private Bundle mBundle;

	/**
	 * Sent as payType to realPay and also used to choose the branch in its success callback. The
	 * personal button sets 2, which leads to the cashier; applyPay sets 1 or 3, which leads to a
	 * success screen.
	 */
	private int mPayType;
	private TrainOrderExtend mOrderExtendInfo;
	private CreateTrainOrderResult mTrainInfo; // 主单信息
	private SeatType mSeatInfo; //获得舱位信息
	/**
	 * Chooses the screen after a company pay succeeds: true opens TrainPaySuccessActivity and
	 * false opens ETrainSignSuccessActivity. It defaults to true when the argument is absent.
	 */
	private boolean mPayOrientation = true;
	/**
	 * In submitOverstandard, 1 and 2 map to travel labels, and the number itself is sent as
	 * overProofTypeID.
	 */
	private int mTravelType;
	private AccountInfo mAccountInfo;

	/**
	 * Set only by a successful realPay response. pay() reads paymodel.prepayInfo and loadCashier
	 * reads isChangePrice from it, so both must run after that response.
	 */
	private PayTrainOrderResponse mOrderPNRResponse;
	private String mOrderId;
	private ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;
	private Contacter mContacter;
	private ArrayList<CommonPassenger> mPassengerChoiceList; 
	private ArrayList<TSViolationModel> mOverStandardPassengerList;// 超标乘客
	/**
	 * payInStandard calls doubleValue on this, so the "OrderMoney" argument must be present before
	 * either button is pressed.
	 */
	private BigDecimal mOrderMoney;
	/**
	 * When this list is non-empty, submitNewOverstandard builds its cost-center data from it
	 * rather than from the order's passengers.
	 */
	private ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos;


	/**
	 * Builds the fragment with the given bundle as its arguments; onCreate reads its keys by the
	 * names used there.
	 */
	public static TrainPayByPersonalFragment getInstance(Bundle bundle) {
		TrainPayByPersonalFragment mTrainPayByPersonalFragment = new TrainPayByPersonalFragment();
		mTrainPayByPersonalFragment.setArguments(bundle);
		return mTrainPayByPersonalFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before the arguments because the staff, company and TMC fields of every request
		// come from this account.
		mAccountInfo = AccountInfo.getAccountInfo(getActivity());
		
		// Without arguments, every field keeps its default value, including a null mOrderMoney and
		// null lists.
		if (getArguments() != null) {
			mBundle = getArguments();
			mOrderId = mBundle.getString("OrderId");// 创单信息中获得订单号
			// When true, onCreateView hides the company button unless it is already hidden for
			// another reason.
			isOverstandardPersonPay = mBundle.getBoolean("isOverPersonPay", false);
			mOrderMoney = (BigDecimal) mBundle.getSerializable("OrderMoney");// 创单信息中获得支付总额
			mTrainInfo = (CreateTrainOrderResult) mBundle.getSerializable("TrainInfo");
			mSeatInfo = (SeatType) mBundle.getSerializable("SeatInfo");
			mInsuranceProductInfoList = (ArrayList<InsuranceProductInfo>) mBundle.getSerializable("InsuranceProductInfoList");// 创单信息中获得 保险
			mPassengerChoiceList = (ArrayList<CommonPassenger>) mBundle.getSerializable("PassengerChoiceList");// 创单信息中获得乘客信息
			mOverStandardPassengerList = (ArrayList<TSViolationModel>) mBundle.getSerializable("OverStandardPassengerList");// 创单信息中获得超标乘客
			mContacter = (Contacter) mBundle.getSerializable("Contacter");// 创单信息中获得联系人信息
			mTravelType = mBundle.getInt("travelType");
			mPayOrientation = mBundle.getBoolean("payOrientation", true);
			mOrderExtendInfo = (TrainOrderExtend) mBundle.getSerializable("trainOrderExtend");
			mCCostCenterInfovos = (ArrayList<CCCostCenterTrainOrCarInfoVo>)mBundle.getSerializable("mCCostCenterInfovos");// 创单信息中获得成本中心信息
		}
	}
	
	// 公用支付相应成功调用收银台
	private void pay(){
		PayResult mPayResult = new PayResult();
		mPayResult.PrepayInfo = mOrderPNRResponse.paymodel.prepayInfo;
		TrainBusinessPayByCashierUtil.goToCashier(getActivity(),mTrainInfo,mSeatInfo,mInsuranceProductInfoList,null,mPayResult,mPassengerChoiceList,mContacter,null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The layout supplies both pay buttons. Their visibility is decided here once, before any
		// click can happen.
		View view = inflater.inflate(R.layout.train_fragment_pay_for_train,
				container, false);

		CustomFontButton mBtnBuyByPersonal;
		CustomFontButton mBtnBuyByCompany;
		mBtnBuyByPersonal = (CustomFontButton) view.findViewById(R.id.btn_personal_pay);// 个人支付按钮
		mBtnBuyByCompany = (CustomFontButton) view.findViewById(R.id.btn_enterpise_pay);// 企业支付

		// The stored "TrainBusinessPersonalTag" value defaults to 0 and is kept in mTripType
		// because showBudgetPayTip needs it. A value of 1 leaves only the personal button,
		// relabelled as pay now.
		mTripType = new SPUtils(getActivity()).getValue("TrainBusinessPersonalTag", 0);
		if (mTripType == 1) {
			mBtnBuyByCompany.setVisibility(View.GONE);
			mBtnBuyByPersonal.setVisibility(View.VISIBLE);
			mBtnBuyByPersonal.setText("立即支付");
		} else if (mTrainInfo != null && mTrainInfo.clearingInfo != null) {
			// The company button is hidden for company clearing type 0, 2 or 99 paired with staff
			// clearing type 0, and for company type 1 with any staff type. For example, (2,0)
			// hides it, while (2,2) shows it unless isOverstandardPersonPay is true.
			boolean isShowQiYeFlag = false;
			if ((mTrainInfo.clearingInfo.companyClearingType == 0
					|| mTrainInfo.clearingInfo.companyClearingType == 2
					|| mTrainInfo.clearingInfo.companyClearingType == 99)
					&& mTrainInfo.clearingInfo.staffClearingType == 0) {
				isShowQiYeFlag = true;
			} else if (mTrainInfo.clearingInfo.companyClearingType == 1) {
				isShowQiYeFlag = true;
			}
			if (isShowQiYeFlag) {
				mBtnBuyByCompany.setVisibility(View.GONE);
			} else {
				if (isOverstandardPersonPay) {
					mBtnBuyByCompany.setVisibility(View.GONE);
				} else {
					mBtnBuyByCompany.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// When there is no clearing info, the company button depends only on the over-standard
			// personal-pay flag.
			if (isOverstandardPersonPay) {
				mBtnBuyByCompany.setVisibility(View.GONE);
			} else {
				mBtnBuyByCompany.setVisibility(View.VISIBLE);
			}
		}
		
		// For this one package name the personal button is hidden whatever was decided above.
		if(PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")){
			mBtnBuyByPersonal.setVisibility(View.GONE);
		}
		mBtnBuyByPersonal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, TrainPayByPersonalFragment.class);
				// A true result means a budget notice was shown, so no pay request is made.
				// Otherwise an analytics event is logged and realPay is called with pay type 2.
				if(!showBudgetPayTip(0)){
					MobclickAgent.onEvent(getActivity(),"HCP-DDTX-GRXF");
					mPayType = 2;
					// 支付 并调用公用展示方法
					payInStandard();
				}
			}
		});
		mBtnBuyByCompany.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, TrainPayByPersonalFragment.class);
				if(!showBudgetPayTip(1)){
					// coType holds each passenger's highest control type, and maxControl holds the
					// highest across all passengers. Names are appended only for passengers whose
					// own highest value is exactly 2. For example, a passenger with controls [1,2]
					// gives "因A、", and the trailing separator is removed further down.
					StringBuffer sBuffer = new StringBuffer();
					sBuffer.append("因");
					int maxControl = 0;
					if(mOverStandardPassengerList != null && !mOverStandardPassengerList.isEmpty()){
						for(TSViolationModel tsV : mOverStandardPassengerList){
							int coType = 0;
							if(tsV.mViolationList != null && !tsV.mViolationList.isEmpty()){
								for(TSViolationDetail detail : tsV.mViolationList){
									if(detail.controlType > coType){
										coType = detail.controlType;
									}
									if (maxControl <= coType) {
										maxControl = coType;
									}
								}
							}
							if(coType == 2){
								sBuffer.append(tsV.staffName);
								sBuffer.append("、");
							}

						}
					}
					// A control type of 2 or more anywhere routes the company button to the
					// over-standard application; otherwise it goes to the normal company pay flow.
					if(maxControl >= 2){
						sBuffer.deleteCharAt(sBuffer.length()-1);
						// The confirm button sends the application through submitNewOverstandard;
						// the cancel button runs no action.
						final Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(),sBuffer.toString() + getString(R.string.illegal_tip_train),"取消提交", "确认提交");
						dialog.show();
						dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
							@Override
							public void onLeftClick() {

							}

							@Override
							public void onRightClick() {
								submitNewOverstandard();
							}

						});
					}else {
						applyPay();
					}


				}

			}

		});

		return view;
	}
	
	/**
	 * Stays 0 until onCreateView reads the stored tag. showBudgetPayTip acts only while it is 0.
	 */
	private int mTripType;
	
	/**
	 * Returns true after showing B4 as a notice, which blocks the caller's action. Type 0
	 * (personal) is blocked when B2 is 1, 4 or 5; type 1 (company) is blocked when B2 is anything
	 * but 0, 1 or 2. For example, B2=4 blocks both buttons, B2=1 blocks only personal, and B2=2
	 * blocks neither. An empty B4 never blocks.
	 */
	private boolean showBudgetPayTip(int type){
		if(mTripType == 0 && mOrderExtendInfo != null){
			if(mOrderExtendInfo.B2 != null){
				String budgetPayTip = "";
				if(type == 0){
					if(mOrderExtendInfo.B2 == 1 || mOrderExtendInfo.B2 == 4 || mOrderExtendInfo.B2 == 5){
						if(StringUtils.isNotEmpty(mOrderExtendInfo.B4)){
							budgetPayTip = mOrderExtendInfo.B4;
						}
					}
				}else {
					if(mOrderExtendInfo.B2 != 0 && mOrderExtendInfo.B2 != 1 && mOrderExtendInfo.B2 != 2){
						if(StringUtils.isNotEmpty(mOrderExtendInfo.B4)){
							budgetPayTip = mOrderExtendInfo.B4;
						}
					}
				}
				if(StringUtils.isNotEmpty(budgetPayTip)){
					final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, mOrderExtendInfo.B4,"","确定");
					confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
						
						@Override
						public void onLeftClick() {
						}
						
						@Override
						public void onRightClick() {
							confirmDialog.dismiss();
						}
					});
					// Cancelable, so the notice can also be closed without pressing the button.
					confirmDialog.setCancelable(true);
					confirmDialog.show();
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * mTrainInfo is dereferenced here, so it must be non-null when the company button is pressed.
	 */
	private void applyPay(){
		MobclickAgent.onEvent(getActivity(),"HCP-DDQR-QYZF");
		// Company clearing 0 with staff clearing 1 pays with type 1. Both types 2 pay with type 3.
		// Any other pair only shows the toast; no company-pay confirmation follows.
		if (mTrainInfo.clearingInfo != null && mTrainInfo.clearingInfo.companyClearingType == 0 && mTrainInfo.clearingInfo.staffClearingType == 1) {
			mPayType = 1;
		} else if (mTrainInfo.clearingInfo != null && mTrainInfo.clearingInfo.companyClearingType == 2 && mTrainInfo.clearingInfo.staffClearingType == 2) {
			mPayType = 3;
		} else {
			ToastUtils.showMessage("请检查您的支付权限");
			return;
		}
		
		if(mPayType != 2){
			String notifyMsg = "选择企业支付后，费用将直接从企业账户余额中扣除，扣除成功则进行出票。确认进行企业支付？";
			String hint = "提示：请及时换取车票并妥善保管，以作为报销凭证，否则可能造成企业或个人损失";

			// Pay type is already set to 1 or 3 at this point. Confirming sends realPay with it,
			// and cancelling only dismisses the dialog.
			final TrainApplyCompanyPayDialog dialog = new TrainApplyCompanyPayDialog(getActivity(), "支付确认", notifyMsg, hint, "取消支付", "确认支付");
			dialog.show();
			dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
				@Override
				public void onLeftClick() {
					dialog.dismiss();
				}
				@Override
				public void onRightClick() {
					payInStandard();
				}
			});
		}
	}

	/**
	 * Builds the realPay request from the arguments and the account. mPayType must be set first
	 * because both the request and the success branch read it.
	 */
	private void payInStandard() {
		PayTrainOrderRequest mRequestParam = new PayTrainOrderRequest();
		mRequestParam.orderId = mOrderId;
		mRequestParam.payMoney = mOrderMoney.doubleValue();
		mRequestParam.payType = mPayType;
		mRequestParam.sellplatform = 2;
		mRequestParam.staffNo = mAccountInfo.staffId;
		mRequestParam.tmcNo = mAccountInfo.tmcNo;
		mRequestParam.cropNo = mAccountInfo.companyNo;
		mRequestParam.operatorName = mAccountInfo.staffName;

		NetWorkUtils.startByGateway(getActivity(),
				UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
				UrlRailwayPath.RAILWAY_GATEWAY_SERVICE,
				null,
				"hcppubapi/pay/realPay",
				mRequestParam,
				TrainUserRequestUtil.getUserRequest(),
				new ResponseCallback() {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String response) {
						// The parsed response is stored before branching so that loadCashier and
						// pay() can read it.
						mOrderPNRResponse = JSON.parseObject(response, PayTrainOrderResponse.class);
						dismissLoadingDialog();
						if (mPayType == 2) {// 调用收银台
							loadCashier();
						} else {
							// Each company-pay branch finishes the host activity after starting
							// the next screen, so back does not return to this pay page.
							if(mPayOrientation){
								startActivity(new Intent(getActivity(),TrainPaySuccessActivity.class));
								getActivity().finish();
							}else {//签约流程
								startActivity(new Intent(getActivity(),ETrainSignSuccessActivity.class));
								getActivity().finish();
							}
						}
					}

					@Override
					public void onError(ErrorInfo errorInfo) {
						// The error message is always shown. TrainRealPayErrorEvent is posted only
						// for error code 40003 when the message or detailData contains the
						// already-paid text. For example, code 40003 with that text only in
						// detailData posts the event; any other code shows just the toast.
						dismissLoadingDialog();
						ToastUtils.showMessage(errorInfo.getMessage());
						
						boolean messageIsPay = false;
						boolean detailPaid = false;
						if (!TextUtils.isEmpty(errorInfo.getMessage()) && errorInfo.getMessage().contains("已经支付成功")) {
							messageIsPay = true;
						}
						if (!TextUtils.isEmpty(errorInfo.detailData) && errorInfo.detailData.contains("已经支付成功")) {
							detailPaid = true;
						}
						if (errorInfo.getErrorCode() == 40003 && (messageIsPay || detailPaid)) {
							EventBus.getDefault().post(new TrainRealPayErrorEvent());
						}
					}

				});
	}

	
	/**
	 * If the response reports a price change, a dialog asks first: its pay button calls pay() and
	 * dismisses, and its cancel button only dismisses. Otherwise the cashier opens directly.
	 */
	private void loadCashier() {
		if (mOrderPNRResponse.isChangePrice) {
			final Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), "变价", "取消","去支付");
			dialog.show();
			dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
				
				@Override
				public void onLeftClick() {
					dialog.dismiss();
				}
				
				@Override
				public void onRightClick() {
					pay();
					dialog.dismiss();
				}
				
			});
		}else{
			pay();
		}
	}

	/**
	 * Filled in onCreate from "isOverPersonPay". When true it hides the company button in the
	 * branches that do not hide it by clearing type.
	 */
	boolean isOverstandardPersonPay = false;
	
	/**
	 * 超标直接发送超标申请
	 */
	public void submitOverstandard(){
		// Every passenger in the over-standard list and each one's mViolationList are read without
		// null checks here, so both must be non-null. Only passengers whose highest control type
		// is 2 or more become applicants and get a break detail entry.
		dismissLoadingDialog();
		PayTrainOverstandardRequest overstandardRequest = new PayTrainOverstandardRequest();
		overstandardRequest.orderId = mOrderId;
		overstandardRequest.tmcNo = mAccountInfo.tmcNo;//TMC编号
		overstandardRequest.tmcName = mAccountInfo.tmcName;//TMC名称
		overstandardRequest.staffNo = mAccountInfo.staffId;
		overstandardRequest.staffName = mAccountInfo.staffName;
		overstandardRequest.cropNo = mAccountInfo.companyNo;
		overstandardRequest.cropName = mAccountInfo.companyName;
		overstandardRequest.deptNo = mAccountInfo.deptNo;
		overstandardRequest.deptName = mAccountInfo.deptName;
		overstandardRequest.positionID = mAccountInfo.positionId;
		overstandardRequest.trainOrderBreakDetails = new ArrayList<TrainOrderBreakDetails>();

		StringBuffer applicantIDBuffer = new StringBuffer();
		StringBuffer applicantNameBuffer = new StringBuffer();
		//外层乘客循环
		for(int mm = 0; mm < mOverStandardPassengerList.size(); mm++){
			TSViolationModel model = mOverStandardPassengerList.get(mm);
			int maxControl = 0;//超标
			//内层违规详情循环
			for(int commonInt = 0; commonInt < model.mViolationList.size();commonInt++){
				TSViolationDetail mDetail = model.mViolationList.get(commonInt);
				if (maxControl <= mDetail.controlType) {
					maxControl = mDetail.controlType;
				}
			}
			if(model.isOverStandard == 1 || model.isOverStandard == 3 || model.isOverStandard == 8){
				overstandardRequest.applyReason = model.overBookingReason;
			}
			if(maxControl >= 2){
				// Applicant IDs and names are joined with "|", with no leading separator; for
				// example, staff IDs s1 then s2 give "s1|s2".
				if(StringUtils.isNullOrEmpty(applicantIDBuffer.toString())){
					applicantIDBuffer.append(model.staffId);
				}else {
					applicantIDBuffer.append("|"+model.staffId);
				}
				if(StringUtils.isNullOrEmpty(applicantNameBuffer.toString())){
					applicantNameBuffer.append(model.staffName);
				}else {
					applicantNameBuffer.append("|"+model.staffName);
				}
				TrainOrderBreakDetails trainOrderParam = new TrainOrderBreakDetails();
				trainOrderParam.staff = model.staffName;
				trainOrderParam.breakDetail = model.overStandardDetail;
				trainOrderParam.actualStandard = model.overStandardActualDetail;
				overstandardRequest.trainOrderBreakDetails.add(trainOrderParam);
			}
		}
		// The application reason comes from the first over-standard passenger whenever the list is
		// non-empty.
		if (mOverStandardPassengerList.size() > 0) {
			overstandardRequest.applyReason = mOverStandardPassengerList.get(0).overBookingReason;
		}
		
		
		overstandardRequest.applicantID = applicantIDBuffer.toString();
		overstandardRequest.applicantName = applicantNameBuffer.toString();
		String trave = "";
		// With mTravelType 0 or an empty wzExtName, types 1 and 2 get fixed labels and any other
		// type gets "". Otherwise wzExtName is used. Short-circuiting means mOrderExtendInfo is
		// dereferenced only when mTravelType is not 0.
		if(mTravelType == 0 || StringUtils.isEmpty(mOrderExtendInfo.wzExtName)){
			if(mTravelType == 1){
				trave = "出差";
			}else if(mTravelType == 2){
				trave = "商务接待";
			} 
		}else {
			trave = mOrderExtendInfo.wzExtName;
		}
		overstandardRequest.overProofTypeName = trave;
		// Fixed template identifiers are sent as they stand.
		overstandardRequest.templateTypeID = "16081011460000000000000002";
		overstandardRequest.templateTypeName = "超标申请";
		overstandardRequest.overProofTypeID = "" + mTravelType;
		overstandardRequest.operation = 1;

		String standardList = "";
		String standardDetails = "";
		// Only passengers with isOverStandard 1, 3 or 8 count. The details text starts with the
		// first such passenger's detail and adds later ones only when detailDetailIncludeUser is
		// true. The list text keeps the first non-empty value found.
		for (CommonPassenger passenger : mPassengerChoiceList) {
			if(passenger.isOverStandard == 1 || passenger.isOverStandard == 3 || passenger.isOverStandard == 8){
				if (StringUtils.isNullOrEmpty(standardDetails) || passenger.detailDetailIncludeUser) {
					standardDetails = standardDetails + passenger.overStandardDetailDetail;
				}

				if (StringUtils.isNullOrEmpty(standardList)) {
					standardList = passenger.overStandardListDetail;
				}
			}

		}
		overstandardRequest.fieldInfoList = new ArrayList<CCTemplateFieldInfo>();
		CostCenter mCostCenterInfo = (CostCenter)mBundle.getSerializable("costCenterInfo");
		
		AccountInfo mTmpInfo = AccountInfo.getAccountInfo(getActivity());
		// Seven slots, each a new field with the company ID and name. Slots 0 to 2 always add the
		// over-standard group fields, and slots 3 to 6 add the cost-center fields only when
		// "costCenterInfo" exists. That gives 3 fields without cost-center info and 7 with it.
		for(int m = 0; m < 7 ; m++){
			CCTemplateFieldInfo mSubFieldInfo = new CCTemplateFieldInfo();
			mSubFieldInfo.companyID = mTmpInfo.companyNo;
			mSubFieldInfo.companyName = mTmpInfo.companyName;
			if(m == 0){
				mSubFieldInfo.groupName = "超标详情";
				mSubFieldInfo.fieldName = "审批列表超标详情";
				mSubFieldInfo.fieldValue = standardList;
				mSubFieldInfo.groupOrder = 1;
				overstandardRequest.fieldInfoList.add(mSubFieldInfo);
			}else if(m == 1){
				mSubFieldInfo.groupName = "超标详情";
				mSubFieldInfo.fieldName = "审批详情超标详情";
				mSubFieldInfo.fieldValue = standardDetails;
				mSubFieldInfo.groupOrder = 1;
				overstandardRequest.fieldInfoList.add(mSubFieldInfo);
			}else if(m == 2){
				mSubFieldInfo.groupName = "超标详情";
				mSubFieldInfo.fieldName = "*模板类型*";
				mSubFieldInfo.fieldValue = "1";
				mSubFieldInfo.groupOrder = 1;
				overstandardRequest.fieldInfoList.add(mSubFieldInfo);
			}
			
			if(mCostCenterInfo != null){
				if(m == 3){
					mSubFieldInfo.fieldName = "成本中心ID";
					mSubFieldInfo.fieldValue = mCostCenterInfo.costCenterID;
					overstandardRequest.fieldInfoList.add(mSubFieldInfo);
				}else if(m == 4){
					mSubFieldInfo.fieldName = "成本中心编号";
					mSubFieldInfo.fieldValue = mCostCenterInfo.costCenterNo;
					overstandardRequest.fieldInfoList.add(mSubFieldInfo);
				}else if(m == 5){
					mSubFieldInfo.fieldName = "成本中心名称";
					mSubFieldInfo.fieldValue = mCostCenterInfo.costCenterName;
					overstandardRequest.fieldInfoList.add(mSubFieldInfo);
				}else if(m == 6){
					mSubFieldInfo.fieldName = "成本中心类型";
					mSubFieldInfo.fieldValue = mCostCenterInfo.costCenterType;
					overstandardRequest.fieldInfoList.add(mSubFieldInfo);
				}
			}
		}
		
		// The response is handled the same way as in submitNewOverstandard: a null body, success,
		// missing approver and other failure each get their own feedback.
		NetWorkUtils.start(getActivity(), UrlRailwayPath.RAILWAY_ROOT_PATH, "payBreakStandardTrainOrder", overstandardRequest, new ResponseCallback() {

			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				OutPayBreakStandardTrainOrderVo respVo = JSON.parseObject(result,OutPayBreakStandardTrainOrderVo.class);
				if (respVo == null) {
					ToastUtils.showMessage("支付发生异常");
				} else if (respVo.success) {
					showOverStandardSuccessDialog(respVo);
				} else if (respVo.needHandPerson) {
					showNoHandlePerson();
				} else {
					ToastUtils.showMessage(respVo.msg);
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				dismissLoadingDialog();
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}
	


	/**
	 * 超标申请确认
	 */
	public void submitNewOverstandard(){
		// Builds four parallel "^"-joined cost-center lists (number, ID, name, type) for the
		// over-standard application. Without the arguments' cost-center list, it reads the order's
		// own passengers.
		dismissLoadingDialog();
		PayBreakStandardParamVo personalPayBreakStandardParamVo = new PayBreakStandardParamVo();
		personalPayBreakStandardParamVo.orderID = mOrderId;
		SpannableStringBuilder ccNobuilder = new SpannableStringBuilder(); // 成本中心编号
		SpannableStringBuilder ccIDbuilder = new SpannableStringBuilder(); // 成本中心ID
		SpannableStringBuilder ccNamebuilder = new SpannableStringBuilder(); // 成本中心名称
		SpannableStringBuilder ccTypebuilder = new SpannableStringBuilder(); // 成本中心类型
		if(mCCostCenterInfovos == null || mCCostCenterInfovos.isEmpty()){
			collectCostcenterInfos(mTrainInfo.trainOrder.trainPassengerList,ccNobuilder,ccIDbuilder,ccNamebuilder,ccTypebuilder);
		}else {
			// One Passenger is built per cost-center entry. isOverStandard is copied from the
			// order passenger with the same staffNo, compared ignoring case, and stays unset when
			// no passenger matches. collectCostcenterInfos skips entries whose value is not 1, 3
			// or 8.
			List<Passenger> passengerList = new ArrayList<Passenger>();
			for(int i = 0; i < mCCostCenterInfovos.size() ; i ++ ){
				Passenger passengerVo = new Passenger();
				CCCostCenterTrainOrCarInfoVo ccCostCenterTrainOrCarInfoVo = mCCostCenterInfovos.get(i);
				for(Passenger passenger : mTrainInfo.trainOrder.trainPassengerList){
					if(ccCostCenterTrainOrCarInfoVo.staffNo.equalsIgnoreCase(passenger.staffNo)){
						passengerVo.isOverStandard = passenger.isOverStandard;
						break;
					}
				}
				passengerVo.projectCostCenterIDs = ccCostCenterTrainOrCarInfoVo.projectCostCenterIDs;
				passengerVo.projectCostCenterNos = ccCostCenterTrainOrCarInfoVo.projectCostCenterNums;
				passengerVo.projectCostCenterNames = ccCostCenterTrainOrCarInfoVo.projectCostCenterNames;
				passengerVo.deptCostCenterIDs = ccCostCenterTrainOrCarInfoVo.deptCostCenterIDs;
				passengerVo.deptCostCenterNos = ccCostCenterTrainOrCarInfoVo.deptCostCenterNums;
				passengerVo.deptCostCenterNames = ccCostCenterTrainOrCarInfoVo.deptCostCenterNames;
				passengerVo.customerCostCenterIDs = ccCostCenterTrainOrCarInfoVo.customerCostCenterIDs;
				passengerVo.customerCostCenterNos = ccCostCenterTrainOrCarInfoVo.customerCostCenterNums;
				passengerVo.customerCostCenterNames = ccCostCenterTrainOrCarInfoVo.customerCostCenterNames;

				passengerList.add(passengerVo);
			}
			collectCostcenterInfos(passengerList,ccNobuilder,ccIDbuilder,ccNamebuilder,ccTypebuilder);
		}

		personalPayBreakStandardParamVo.costCenterNo = ccNobuilder.toString();
		personalPayBreakStandardParamVo.costCenterID = ccIDbuilder.toString();
		personalPayBreakStandardParamVo.costCenterName = ccNamebuilder.toString();
		personalPayBreakStandardParamVo.costCenterType = ccTypebuilder.toString();

		// The collector ends every list with "^", so one trailing character is dropped from each
		// non-empty list; for example, "a^b^" becomes "a^b".
		if(StringUtils.isNotEmpty(personalPayBreakStandardParamVo.costCenterNo)){
			personalPayBreakStandardParamVo.costCenterNo = personalPayBreakStandardParamVo.costCenterNo.substring(0,personalPayBreakStandardParamVo.costCenterNo.length() - 1);
		}
		if(StringUtils.isNotEmpty(personalPayBreakStandardParamVo.costCenterID)){
			personalPayBreakStandardParamVo.costCenterID = personalPayBreakStandardParamVo.costCenterID.substring(0,personalPayBreakStandardParamVo.costCenterID.length() - 1);
		}
		if(StringUtils.isNotEmpty(personalPayBreakStandardParamVo.costCenterName)){
			personalPayBreakStandardParamVo.costCenterName = personalPayBreakStandardParamVo.costCenterName.substring(0,personalPayBreakStandardParamVo.costCenterName.length() - 1);
		}
		if(StringUtils.isNotEmpty(personalPayBreakStandardParamVo.costCenterType)){
			personalPayBreakStandardParamVo.costCenterType = personalPayBreakStandardParamVo.costCenterType.substring(0,personalPayBreakStandardParamVo.costCenterType.length() - 1);
		}

		// Uses the application context rather than the activity for this request.
		NetWorkUtils.startByGateway(
				BaseApplication.getContext(),
				UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
				UrlRailwayPath.RAILWAY_GATEWAY_SERVICE,
				null,
				"hcppubapi/pay/payBreakStandardTrainOrder",
				personalPayBreakStandardParamVo,
				TrainUserRequestUtil.getUserRequest(),
				new ResponseCallback() {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String response) {
						dismissLoadingDialog();
						OutPayBreakStandardTrainOrderVo respVo = JSON.parseObject(response,OutPayBreakStandardTrainOrderVo.class);
						if (respVo == null) {
							ToastUtils.showMessage("支付发生异常");
						} else if (respVo.success) {
							showOverStandardSuccessDialog(respVo);
						} else if (respVo.needHandPerson) {
							showNoHandlePerson();
						} else {
							ToastUtils.showMessage(respVo.msg);
						}
					}
					@Override
					public void onError(ErrorInfo error) {
						dismissLoadingDialog();
						ToastUtils.showMessage(error.getMessage());
					}
				});
	}

	//收集Costcenter信息
	private void  collectCostcenterInfos(List<Passenger> passengerList,SpannableStringBuilder ccNobuilder,SpannableStringBuilder ccIDbuilder,SpannableStringBuilder ccNamebuilder ,SpannableStringBuilder ccTypebuilder){
		// Skips passengers whose isOverStandard is not 1, 3 or 8, or who fail the emptiness check
		// on their three cost-center name strings. Each accepted entry appends exactly one
		// "^"-terminated element to all four builders, so positions stay aligned. Types are 1 for
		// project, 2 for department and 3 for customer.
		for(Passenger passenger : passengerList){
			if((passenger.isOverStandard != 1 && passenger.isOverStandard != 3 && passenger.isOverStandard != 8)
					|| StringUtils.checkEmpty(passenger.projectCostCenterNames,passenger.deptCostCenterNames,passenger.customerCostCenterNames)){
				continue;
			}
			if(!StringUtils.checkEmpty(passenger.projectCostCenterNames)){
				// The arrays are indexed by the ID count, so the number and name strings need at
				// least as many "^" parts as the IDs. For example, IDs "p1^p2" with names "X^Y"
				// add "p1^p2^" to the IDs and "1^1^" to the types.
				String[] ccNoSplit = passenger.projectCostCenterNos.split("\\^");
				String[] ccIDSplit = passenger.projectCostCenterIDs.split("\\^");
				String[] ccNameSplit = passenger.projectCostCenterNames.split("\\^");

				for(int i = 0; i< ccIDSplit.length ; i++){
					// An entry is appended only when its ID is not already one of the collected
					// IDs, so a cost center shared by several passengers is sent once.
					if(!("^" + ccIDbuilder.toString()).contains("^" + ccIDSplit[i] + "^")) {
						ccNobuilder.append(ccNoSplit[i]);
						ccNobuilder.append("^");
						ccIDbuilder.append(ccIDSplit[i]);
						ccIDbuilder.append("^");
						ccNamebuilder.append(ccNameSplit[i]);
						ccNamebuilder.append("^");
						ccTypebuilder.append("1");
						ccTypebuilder.append("^");
					}
				}
			}
			if(!StringUtils.checkEmpty(passenger.deptCostCenterNames)){
				String[] ccNoSplit = passenger.deptCostCenterNos.split("\\^");
				String[] ccIDSplit = passenger.deptCostCenterIDs.split("\\^");
				String[] ccNameSplit = passenger.deptCostCenterNames.split("\\^");

				for(int i = 0; i< ccIDSplit.length ; i++){
					// The same duplicate test applies across categories, so a department ID
					// already collected as a project ID is not added again.
					if(!("^" + ccIDbuilder.toString()).contains("^" + ccIDSplit[i] + "^")) {
						ccNobuilder.append(ccNoSplit[i]);
						ccNobuilder.append("^");
						ccIDbuilder.append(ccIDSplit[i]);
						ccIDbuilder.append("^");
						ccNamebuilder.append(ccNameSplit[i]);
						ccNamebuilder.append("^");
						ccTypebuilder.append("2");
						ccTypebuilder.append("^");
					}
				}

			}
			if(!StringUtils.checkEmpty(passenger.customerCostCenterNames)){
				String[] ccNoSplit = passenger.customerCostCenterNos.split("\\^");
				String[] ccIDSplit = passenger.customerCostCenterIDs.split("\\^");
				String[] ccNameSplit = passenger.customerCostCenterNames.split("\\^");

				for(int i = 0; i< ccIDSplit.length ; i++){
					if(!("^" + ccIDbuilder.toString()).contains("^" + ccIDSplit[i] + "^")) {
						ccNobuilder.append(ccNoSplit[i]);
						ccNobuilder.append("^");
						ccIDbuilder.append(ccIDSplit[i]);
						ccIDbuilder.append("^");
						ccNamebuilder.append(ccNameSplit[i]);
						ccNamebuilder.append("^");
						ccTypebuilder.append("3");
						ccTypebuilder.append("^");
					}
				}
			}
		}
	}

	/**
	 * The title is built from the response message. The order-list button opens the order list and
	 * finishes the host activity; the other button runs no action.
	 */
	private void showOverStandardSuccessDialog(OutPayBreakStandardTrainOrderVo respVo){
		Na517ConfirmDialog confirmDialog =  new Na517ConfirmDialog(getActivity(), respVo.msg + "提示","超标申请已成功提交，请至订单列表查看订单", "查看申请单", "查看订单", new Na517ConfirmDialog.OnConfirmDialogListener() {
			@Override
			public void onLeftClick() {

			}

			@Override
			public void onRightClick() {
				jumpToRailwayOrder();
			}
		});
		confirmDialog.show();
	}
	
	private void showNoHandlePerson(){
		// Shown when the server reports that no approver was found. The left button opens the
		// order list; the right button runs no action.
		Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(getActivity(), "支付失败提示", "超标申请提交失败，找不到审批人", "查看订单", "确定",
				new Na517ConfirmDialog.OnConfirmDialogListener() {
					@Override
					public void onLeftClick() {
						jumpToRailwayOrder();
					}

					@Override
					public void onRightClick() {						
					}
				});
		confirmDialog.show();
	}

	/**
	 * Finishes the host activity after starting the order list, so back does not return to the pay
	 * page.
	 */
	private void jumpToRailwayOrder() {
		IntentUtils.startActivity(getActivity(), TrainOrderListActivity.class);
		getActivity().finish();
	}
}
