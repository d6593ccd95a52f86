/*
 * Drives the flight booking screen: it fetches delivery settings, seat availability, insurance,
 * service fees, refund and change rules, TMC settings and duplicate-order checks through
 * FlightDataManager, and hands each result to the attached view. Remaining seat counts and
 * refund/endorse models are kept in fields between calls, so the seat check only means something
 * after reqNetFlightSeatRemaining has answered, and the return-leg rule request runs only after
 * the outbound one succeeds. Insurance products are read from a local LitePal cache first, then
 * refreshed from the network and written back to the cache. Passengers, insurance choices and
 * order parameters are pulled from the view whenever totals, duplicate checks or orders need them.
 */
package com.na517.flight.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.R;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.req.QueryFlightAvParam;
import com.na517.flight.data.req.QueryRepeatCreateOrderRequest;
import com.na517.flight.data.res.AvhCabinInfo;
import com.na517.flight.data.res.AvhFlightInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.InsuranceResult;
import com.na517.flight.data.res.MInsureQuantityLimit;
import com.na517.flight.data.res.MMatchTicketRuleInfo;
import com.na517.flight.data.res.MProductPremiumLimit;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.QueryFlightAVResult;
import com.na517.flight.data.res.QueryRepeatCreateOrderResponse;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.SupplierProviderInfo;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.model.DistributionSettingRequest;
import com.na517.flight.model.DistributionSettingResponse;
import com.na517.flight.model.EntItineryDistriAddressResponse;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.presenter.IFlightCreateOrderContract;
import com.na517.flight.util.CardUtil;
import com.na517.flight.util.FlightUtils;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.FileUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

/** * 功能描述: 机票预订 （公务/因公）Presenter */
public class BaseCreateOrderPresenter<V extends IFlightCreateOrderContract.IBaseFlightCreateOrderView> extends AbstractPresenter<V> implements
		IFlightCreateOrderContract.IBaseFlightCreateOrderPresenter<V> {
	/**
	 * Tag given to the child-ticket dialog shown by checkIsThereAChild.
	 */
	public static final String CHILD_TICKET_IS_NOT_SUPPORTED_DIALOG_TAG = "child_ticket_is_not_supported";
	/**
	 * Dialog tag for the case where some seats remain; the left-button handler of the seat dialog
	 * acts only for this tag.
	 */
	protected static final String INSUFFICIENT_FLIGHT_SEATS_DIALOG_TAG = "insufficient_flight_seats_dialog_tag";
	protected static final String NO_SEATS_ON_THE_FLIGHT_DIALOG_TAG = "no_seats_on_the_flight_dialog_tag";
	/**
	 * Ages below this bound count as a child, so a passenger aged 11 is rejected and one aged 12
	 * is accepted.
	 */
	private static final int MIN_AGE = 12;

	/**
	 * Filled by the outbound refund/change rule response and shown alone or together with the
	 * return-leg model.
	 */
	protected RefundEndorseModel mForwardRefundEndorseModel;// 去程退改签信息
	protected RefundEndorseModel mRoundRefundEndorseModel;// 返程退改签信息
	/**
	 * Integer.MAX_VALUE means no availability answer has arrived yet, so the seat check passes
	 * until a query sets a real count.
	 */
	protected int mRemainingFlightSeatCount = Integer.MAX_VALUE;// 剩余座位数
	protected int mRemainingRoundFlightSeatCount = Integer.MAX_VALUE;// 返程剩余座位数

	/**
	 * Per-user, per-company directory built from the data directory, the package name, the
	 * account's user number and its company number; OutputCommonPassenger writes the passenger
	 * file here.
	 */
	protected String sFilePath = "/data" + Environment.getDataDirectory().getAbsolutePath() + File.separator
			+ PackageUtils.getPackageName(BaseApplication.getInstance()) + File.separator
			+ FlightAccountInfo.getAccountInfo().userNo + File.separator
			+ FlightAccountInfo.getAccountInfo().companyNo + File.separator;
	/**
	 * Cleared when an order is submitted and set back to true only when the create-order call
	 * fails at the network level.
	 */
	protected boolean mIsCanGoOnCreateOrder = true;


	@Override public void queryDistributionSetting(int travelType) {
		// Voucher "0" and product 0 are sent together with the caller's travel type.
		DistributionSettingRequest distributionSettingRequest = new DistributionSettingRequest();
		distributionSettingRequest.TravelType = travelType;
		distributionSettingRequest.VoucherId = "0";
		distributionSettingRequest.ProductId = 0;
		FlightDataManager.getInstance().requestDistributionSetting(distributionSettingRequest, new ResponseCallback() {
			@Override
			public void onLoading() {}

			@Override
			public void onSuccess(String data) {
				// An empty body is reported to the view as a null setting so it can fall back to
				// its defaults.
				if (TextUtils.isEmpty(data)) {
					view.notifyDistributionSettingResult(null);
				} else {
					DistributionSettingResponse settingResponse = JSON.parseObject(data,
							DistributionSettingResponse.class);
					view.notifyDistributionSettingResult(settingResponse);
				}
			}

			@Override
			public void onError(ErrorInfo errorInfo) {
				if (view != null)
					view.notifyDistributionSettingResult(null);
			}
		});
	}

	/**
	 * needOpenDialog is not used here; it is passed back unchanged so the view knows whether to
	 * open its address dialog once the result arrives.
	 */
	@Override public void queryEntItineryDistriAddress(final boolean needOpenDialog) {
		FlightDataManager.getInstance().requestEntItineryDistriAddress(null, new ResponseCallback() {
			@Override
			public void onLoading() {
				view.showLoadingDialog();
			}

			@Override
			public void onSuccess(String data) {
				view.dismissLoadingDialog();
				if (TextUtils.isEmpty(data)) {
					view.notifyEntItineryDistriAddressResult(null, needOpenDialog);
				} else {
					EntItineryDistriAddressResponse addressResponse = JSON.parseObject(data,
							EntItineryDistriAddressResponse.class);
					view.notifyEntItineryDistriAddressResult(addressResponse, needOpenDialog);
				}
			}

			@Override
			public void onError(ErrorInfo errorInfo) {
				// The loading dialog is dismissed on both paths so a failed request does not leave
				// it on screen.
				if (view != null) {
					view.dismissLoadingDialog();
					view.notifyEntItineryDistriAddressResult(null, needOpenDialog);
				}
			}
		});
	}

	@Override public void initPassengerChoiceList(int defaultDifferenceTravelType, boolean isRoundTrip) {}

	/** * 方法描述：转换父类到子类 */
	@Override public FlightCommonPassenger convertParent2Children(CommonPassenger commonPassenger) {
		// Builds a FlightCommonPassenger by copying each field reference, so lists such as
		// passengerCertInfos are shared with the source object and not copied.
		// commonPassenger.passenger must be non-null because its phone becomes
		// CreateOrderPhoneNum.
		FlightCommonPassenger commonPassengerEdit = new FlightCommonPassenger();
		commonPassengerEdit.passenger = commonPassenger.passenger;
		commonPassengerEdit.isRelaApply = commonPassenger.isRelaApply;
		commonPassengerEdit.PassengerName = commonPassenger.PassengerName;
		commonPassengerEdit.PassengerNameEn = commonPassenger.PassengerNameEn;
		commonPassengerEdit.PassengerFullSpell = commonPassenger.PassengerFullSpell;
		commonPassengerEdit.PassengerType = commonPassenger.PassengerType;
		commonPassengerEdit.PassengerIdType = commonPassenger.PassengerIdType;
		commonPassengerEdit.PassengerIdNumber = commonPassenger.PassengerIdNumber;
		commonPassengerEdit.PassengerIdTypeNum = commonPassenger.PassengerIdTypeNum;
		commonPassengerEdit.IsExecutives = commonPassenger.IsExecutives;
		commonPassengerEdit.Birthday = commonPassenger.Birthday;
		commonPassengerEdit.Gender = commonPassenger.Gender;
		commonPassengerEdit.Phone = commonPassenger.Phone;
		commonPassengerEdit.keyId = commonPassenger.keyId;
		commonPassengerEdit.staffTMCInfo = commonPassenger.staffTMCInfo;
		commonPassengerEdit.staffNo = commonPassenger.staffNo;
		commonPassengerEdit.pinyin = commonPassenger.pinyin;
		commonPassengerEdit.passengerCertInfos = commonPassenger.passengerCertInfos;
		commonPassengerEdit.IsSeniorExecutive = commonPassenger.IsSeniorExecutive;
		commonPassengerEdit.isOverStandard = commonPassenger.isOverStandard;
		commonPassengerEdit.isIllegal = commonPassenger.isIllegal;
		commonPassengerEdit.overBookingReason = commonPassenger.overBookingReason;
		commonPassengerEdit.standardId = commonPassenger.standardId;
		commonPassengerEdit.detailDetailIncludeUser = commonPassenger.detailDetailIncludeUser;
		commonPassengerEdit.applyID = commonPassenger.applyID;
		commonPassengerEdit.mainAppInfoID = commonPassenger.mainAppInfoID;
		commonPassengerEdit.CivilServantAuthenTypeID = commonPassenger.CivilServantAuthenTypeID;
		commonPassengerEdit.CardBankID = commonPassenger.CardBankID;
		commonPassengerEdit.CardBankName = commonPassenger.CardBankName;
		commonPassengerEdit.BudgetUnitName = commonPassenger.BudgetUnitName;
		commonPassengerEdit.isVerifyPass = commonPassenger.isVerifyPass;
		commonPassengerEdit.CreateOrderPhoneNum = commonPassenger.passenger.passengerPhone;
		return commonPassengerEdit;
	}

	/** * 方法描述：获取剩余座位数 */
	@Override public int getRemainingFlightSeatCount() {
		// Returns Integer.MAX_VALUE until the one-way branch of reqNetFlightSeatRemaining has
		// stored a count.
		return mRemainingFlightSeatCount;
	}

	/** * 方法描述：联网获取剩余座位数 */
	@Override public void reqNetFlightSeatRemaining(final FlightInfo forwardFlightInfo,
			final CabinInfoVo forwardSeatInfo, final boolean isRoundTrip) {
		// The arguments describe whichever leg is being checked; isRoundTrip only decides whether
		// the answer goes into the return-leg count or the outbound count.
		QueryFlightAvParam param = new QueryFlightAvParam();
		param.arrCity = forwardFlightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode;
		param.cabinCode = forwardSeatInfo.SeatCode;
		param.carrier = forwardFlightInfo.AirLine;
		param.depCity = forwardFlightInfo.getDepAirportCityInfo().cityThreeCharacterCode;
		// A 19-character departure value goes through getDepTime(0, 10), while any other length is
		// sent as it is.
		if (forwardFlightInfo.getDepTime().length() == 19) {
			param.depDate = forwardFlightInfo.getDepTime(0, 10);
		} else {
			param.depDate = forwardFlightInfo.getDepTime();
		}
		param.flightNo = forwardFlightInfo.FlightNo;

		// When a policy exists, the first supplier/provider entry is used, so the list must
		// contain at least one item.
		if (forwardSeatInfo.PolicyInfo != null) {
			final ProductInfoVo policyInfo = forwardSeatInfo.getPolicyInfo();
			param.providerId = policyInfo.getSupplierProviderInfos().get(0).ServiceProviderID;
			param.supplierId = policyInfo.getSupplierProviderInfos().get(0).SupplierID;
			param.productType = policyInfo.ProductType;
		}

		FlightDataManager.getInstance().reqNetFlightSeatRemaining(param, new FlightDataResponse<QueryFlightAVResult>() {
			@Override
			public void onLoading() {}

			@Override
			public void onSuccess(QueryFlightAVResult responseObj) {
				// The response is searched for the same flight number and then the same cabin
				// code. The first match stores lastSeats and returns; if nothing matches, or the
				// call fails, the stored count stays unchanged.
				if (responseObj != null && responseObj.flightInfos != null && responseObj.flightInfos.size() > 0) {
					for (AvhFlightInfo flightInfo : responseObj.flightInfos) {
						if (forwardFlightInfo.FlightNo.equals(flightInfo.flightNo)) {
							if (flightInfo.cabinInfos != null && flightInfo.cabinInfos.size() > 0) {
								for (AvhCabinInfo cabinInfo : flightInfo.cabinInfos) {
									if (forwardSeatInfo.SeatCode.equals(cabinInfo.cabinCode)) {
										if (isRoundTrip) {
											mRemainingRoundFlightSeatCount = cabinInfo.lastSeats;
										} else {
											mRemainingFlightSeatCount = cabinInfo.lastSeats;
										}
										return;
									}
								}
							}
							// Once the flight number matches, the search stops even when none of
							// its cabins match.
							return;
						}
					}
				}
			}

			@Override
			public void onError(String errorMsg) {

			}
		});
	}

	/** * 方法描述：重新选择航班 */
	@Override
	public void reSelectFlight(Context context, FlightInfo forwardFlightInfo, boolean isRoundTrip) {
		// Opens flight search and closes the current screen, so the booking page is not kept on
		// the back stack.
		IntentUtils.startActivity(context,FlightSearchActivity.class);
		view.finishCurrentActivity();
	}

	/** * 方法描述：检验乘机人是否含有不满12周岁的儿童 */
	@Override public boolean checkIsThereAChild(FragmentActivity context,
			ArrayList<FlightCommonPassenger> passengerChoicesList) {
		// 是否包含儿童
		boolean isContainChild = false;
		// A null or empty list has no children, so it returns false without showing a dialog.
		if (passengerChoicesList == null || passengerChoicesList.isEmpty()) {
			return isContainChild;
		}

		// Each passenger is checked in two ways: by any valid ID-card certificate (type 0) whose
		// number gives an age under MIN_AGE, and then by the Birthday field. The first child found
		// ends the scan.
		for (int i = passengerChoicesList.size() - 1; i >= 0; i--) {
			FlightCommonPassenger commonPassenger = passengerChoicesList.get(i);
			if (null != commonPassenger.passengerCertInfos) {
				for (PassengerCertInfo passengerCertInfo : commonPassenger.passengerCertInfos) {
					if (passengerCertInfo.passengerCertTypeID == 0 && !TextUtils.isEmpty(passengerCertInfo.passengerCertNum)) {
						// The age is read from the certificate number only when checkCertiCode
						// returns 0.
						int isValid = StringUtils.checkCertiCode(passengerCertInfo.passengerCertNum);
						if (isValid == 0) {
							int age = CardUtil.getAgeByIDNumber(passengerCertInfo.passengerCertNum);
							if (age < MIN_AGE) {
								isContainChild = true;
								break;
							}
						}
					}
				}

				if (isContainChild) {
					break;
				}
			}

			// 按生日判断是否为儿童
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			try {
				if (!TextUtils.isEmpty(commonPassenger.Birthday)) {
					Date date = sdf.parse(commonPassenger.Birthday);
					int age = CardUtil.getAgeByDate(date);
					if (age < MIN_AGE) {
						isContainChild = true;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The dialog cannot be cancelled, so the user must press a button, and both buttons clear
		// the chosen passengers; the right one also opens the service centre.
		if (isContainChild) {
			FlightConfirmDialog dialog = new FlightConfirmDialog.Builder().title("不支持预订儿童票")
					.content("抱歉！系统暂不支持预订儿童客票，如需预订请联系平台服务中心，谢谢！").leftTvText("修改乘机人").rightTvText("服务中心")
					.leftBtnTextColor(context.getResources().getColor(R.color.color_d1d1d1))
					.rightBtnTextColor(context.getResources().getColor(R.color.main_theme_color)).setCancelAble(false)
					.createDialog();

			dialog.show(context.getSupportFragmentManager(), CHILD_TICKET_IS_NOT_SUPPORTED_DIALOG_TAG);
			dialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
				@Override public void dialogLeftBtnClick(String tag) {
					view.clearSelectedPassenger();
				}

				@Override public void dialogRightBtnClick(String tag) {
					view.clearSelectedPassenger();
					BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
				}
			});
		}

		return isContainChild;
	}

	/** * 方法描述：检验舱位剩余座位数是否充足 */
	@Override
	public boolean checkIsInsufficientRemainingSeats(final FragmentActivity activity, int passengerSize,
			final FlightInfo forwardFlightInfo, final boolean isRoundTrip) {
		// A leg is short when its count is 0 or below the passenger count. With 3 passengers and 2
		// seats left the outbound leg is short. The return leg is tested only for round trips, and
		// a MAX_VALUE count never fails the test.
		boolean isForwardRemaining,isReturnRemaining;
		isForwardRemaining = mRemainingFlightSeatCount == 0 || passengerSize > mRemainingFlightSeatCount;
		isReturnRemaining = mRemainingRoundFlightSeatCount == 0 || passengerSize > mRemainingRoundFlightSeatCount;
		boolean isInsufficientRemainingSeats = isForwardRemaining || (isRoundTrip && isReturnRemaining);

		if (isInsufficientRemainingSeats) {
			FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
			// The title, text and dialog tag are chosen from the smaller count of the legs checked.
			int remainingSeatCount = isRoundTrip
					? Math.min(mRemainingFlightSeatCount, mRemainingRoundFlightSeatCount)
					: mRemainingFlightSeatCount;
			// Round trip with outbound 5 and return 0 gives 0, so the no-seats dialog is shown
			// with its left button hidden. Outbound 2 and return 4 gives 2, so the user is told to
			// pick at most 2 passengers.
			if (remainingSeatCount == 0) {
				builder.title("航班无座位").content("该航班无座位,请重新选择航班预订").hideLeftTv(true).rightTvText("重选航班")
						.setCancelAble(false);
			} else {
				builder.title("航班座位不足")
						.content(String.format(Locale.CHINA, "该航班座位不足,请重新选择航班预订,如需预订请最多选择%s位乘机人",
								remainingSeatCount)).leftTvText("修改乘机人").rightTvText("重选航班")
						.setCancelAble(false);
			}
			FlightConfirmDialog dialog = builder.createDialog();
			dialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
				@Override public void dialogLeftBtnClick(String tag) {
					if (INSUFFICIENT_FLIGHT_SEATS_DIALOG_TAG.equals(tag)) {
						view.clearSelectedPassenger();
					}
				}

				@Override public void dialogRightBtnClick(String tag) {
					// Either dialog's right button clears the passengers before going back to
					// flight search.
					view.clearSelectedPassenger();
					reSelectFlight(activity, forwardFlightInfo, isRoundTrip);
				}
			});

			dialog.show(activity.getSupportFragmentManager(),
					remainingSeatCount == 0 ? NO_SEATS_ON_THE_FLIGHT_DIALOG_TAG
							: INSUFFICIENT_FLIGHT_SEATS_DIALOG_TAG);
		}

		return isInsufficientRemainingSeats;
	}

	/** * 方法描述：更新常用乘机人 */
	@Override public void updateStaffInfo(FlightCommonPassenger mCommonPassengerEdit) {
		// The request sends every existing certificate, with the edited ID type updated in place
		// or appended when it is missing.
		AddStaffInfoRequestParameter mAddStaffReqInfo = new AddStaffInfoRequestParameter();
		mAddStaffReqInfo.modifySource = 1;
		// 转换证件信息
		mAddStaffReqInfo.identityCardInfoList = new ArrayList<>();
		if (mCommonPassengerEdit.passengerCertInfos != null && !mCommonPassengerEdit.passengerCertInfos.isEmpty()) {
			for (PassengerCertInfo passengerCertInfo : mCommonPassengerEdit.passengerCertInfos) {
				AddStaffInfoRequestParameter.IdentityCard identityCard = new AddStaffInfoRequestParameter.IdentityCard();
				identityCard.identityCardNO = passengerCertInfo.passengerCertNum;
				identityCard.identityCardType = passengerCertInfo.passengerCertTypeID;
				identityCard.identityCardTypeName = passengerCertInfo.passengerCertTypeName;
				mAddStaffReqInfo.identityCardInfoList.add(identityCard);
			}
		}
		// 当前证件类型已在列表中时更新证件号，否则需追加
		boolean isHaveUnSupportType = true;
		// If the passenger has certificate types 0 and 1 and is edited with type 1, the type-1
		// number is replaced. Editing with type 2 instead adds a third card whose type name comes
		// from FrequentPassenger.convertCertType.
		for (AddStaffInfoRequestParameter.IdentityCard allowIdentityCard : mAddStaffReqInfo.identityCardInfoList) {
			if (allowIdentityCard.identityCardType == mCommonPassengerEdit.PassengerIdTypeNum) {
				allowIdentityCard.identityCardNO = mCommonPassengerEdit.PassengerIdNumber;
				isHaveUnSupportType = false;
				break;
			}
		}
		if (isHaveUnSupportType) {// 列表中没有的证件类型
			AddStaffInfoRequestParameter.IdentityCard identityCard = new AddStaffInfoRequestParameter.IdentityCard();
			identityCard.identityCardNO = mCommonPassengerEdit.PassengerIdNumber;
			identityCard.identityCardType = mCommonPassengerEdit.PassengerIdTypeNum;
			identityCard.identityCardTypeName = FrequentPassenger.convertCertType(mCommonPassengerEdit.PassengerIdTypeNum);
			mAddStaffReqInfo.identityCardInfoList.add(identityCard);
		}
		// Account numbers and personal fields are filled only when the nested passenger exists;
		// without it, only the card list and the two type flags are sent.
		if (mCommonPassengerEdit.passenger != null) {
			FlightAccountInfo mAccountInfo = FlightAccountInfo.getAccountInfo();
			mAddStaffReqInfo.tmcNO = mAccountInfo.tmcNo;
			mAddStaffReqInfo.companyNO = mAccountInfo.companyNo;
			mAddStaffReqInfo.email = mCommonPassengerEdit.passenger.passengerEmail;
			mAddStaffReqInfo.name = mCommonPassengerEdit.passenger.PassengerNameCh;
			mAddStaffReqInfo.birthday = DateUtil.getDate(mCommonPassengerEdit.Birthday, "yyyy-MM-dd");
			mAddStaffReqInfo.userNO = mCommonPassengerEdit.passenger.UserNo;
			mAddStaffReqInfo.staffNO = mCommonPassengerEdit.staffNo;
		}
		mAddStaffReqInfo.updateType = 1;

		// The save result is not used: success and failure are both ignored, and the view is not
		// notified.
		FlightDataManager.getInstance().savePublicFlyer(mAddStaffReqInfo, new FlightDataResponse() {
			@Override public void onLoading() {

			}

			@Override public void onSuccess(Object responseObj) {

			}

			@Override public void onError(String errorMsg) {

			}
		});
	}

	/** * 功能描述:新增外部联系人 */
	@Override public void addOuterContact(FlightCommonPassenger mPassenger) {
		// Sends a single outer contact with one default ID card, built from the edited passenger
		// and the current account's staff and company data; mPassenger.passenger must be non-null.
		InBigAddOutContactsInfoVo addOutParam = new InBigAddOutContactsInfoVo();
		addOutParam.isrepeatjudge = 0;
		FlightAccountInfo mAccountInfo = FlightAccountInfo.getAccountInfo();
		addOutParam.opstaffname = mAccountInfo.staffName;
		addOutParam.opstaffno = mAccountInfo.staffId;
		List<InAddOutContactsInfoVo> inaddoutcontactsinfos = new ArrayList<>();// 外部联系人集合
		InAddOutContactsInfoVo item = new InAddOutContactsInfoVo();
		item.travelType = 0;
		item.companyname = mAccountInfo.companyName;// 归属公司名称
		item.companyno = mAccountInfo.companyNo;// 归属公司编号
		item.contactname = mPassenger.PassengerName;// 联系人姓名
		item.contactno = mPassenger.passenger.outerId;// 联系人编号
		// 外部联系人对象
		OutContactsInfoVo outcontactsinfoInp = new OutContactsInfoVo();
		outcontactsinfoInp.englishname = mPassenger.PassengerNameEn;// 英文名
		outcontactsinfoInp.gender = mPassenger.Gender;// 性别
		outcontactsinfoInp.email = mPassenger.passenger.passengerEmail;// 邮箱
		outcontactsinfoInp.phone = mPassenger.Phone;// 手机号

		// The birthday is sent as a date-time by adding a midnight time to the yyyy-MM-dd value.
		outcontactsinfoInp.birthday = mPassenger.Birthday + " 00:00:00";// 生日

		item.outcontactsinfo = outcontactsinfoInp;
		List<OutContactsIdCardInfoVo> outcontactsidcardinfos = new ArrayList<>();// 外部联系人证件集合
		OutContactsIdCardInfoVo idInfo = new OutContactsIdCardInfoVo();
		idInfo.identitycardtypename = mPassenger.PassengerIdType;
		idInfo.identitycardtype = mPassenger.PassengerIdTypeNum;
		idInfo.identitycardno = mPassenger.PassengerIdNumber;
		idInfo.isdefaultcard = 1;
		outcontactsidcardinfos.add(idInfo);

		item.outcontactsidcardinfos = outcontactsidcardinfos;
		inaddoutcontactsinfos.add(item);
		addOutParam.inaddoutcontactsinfos = inaddoutcontactsinfos;

		FlightDataManager.getInstance().addOuterContact(addOutParam, new FlightDataResponse<OutBaseResponseVo>() {
			@Override public void onLoading() {

			}

			@Override public void onSuccess(OutBaseResponseVo responseObj) {
			}

			@Override public void onError(String errorMsg) {
			}
		});
	}

	/** * 方法描述：请求联网获取保险列表 * * @param forwardFlightInfo * 航班信息 * @param forwardSeatInfo * 舱位信息 * @param currentTravelType * 业务类型 */
	@Override public void reqInsuranceList(FlightInfo forwardFlightInfo, CabinInfoVo forwardSeatInfo,
			int currentTravelType) {
		// The cached list is loaded on a background thread and shown when it arrives, while the
		// network request runs at the same time. A non-empty network result is shown and then
		// replaces the cache.
		LogUtils.e("cache", "开始加载保险缓存");
		findInsuranceListFromDb();
		LogUtils.e("cache", "开始加载网络保险");
		JSONObject insuranceRequestParameter = new JSONObject();
		FlightAccountInfo mAccountInfo = FlightAccountInfo.getAccountInfo();
		insuranceRequestParameter.put("staffid", mAccountInfo.staffId); // 员工id
		insuranceRequestParameter.put("companyid", mAccountInfo.companyNo); // 公司id
		insuranceRequestParameter.put("tmcid", mAccountInfo.tmcNo); // tmcid
		insuranceRequestParameter.put("traveltype", currentTravelType);
		insuranceRequestParameter.put("carrier", forwardFlightInfo.AirLine); // 航空公司
		// The settlement price is sent as the sale price; a null price is sent as 0. new
		// BigDecimal(double) keeps the exact binary value of the double.
		double dSupplierPrice = forwardSeatInfo.PolicyInfo.SettlementPrice == null ? 0
				: forwardSeatInfo.PolicyInfo.SettlementPrice.doubleValue(); // 结算价
		insuranceRequestParameter.put("saleprice", new BigDecimal(dSupplierPrice)); // 销售价
		insuranceRequestParameter.put("saleterminal", 2); // 销售终端
		insuranceRequestParameter.put("saletype", 2); // 销售方式
		insuranceRequestParameter.put("attachedline", 0); // 附加航线
		FlightDataManager.getInstance().getInsuranceList(insuranceRequestParameter,
				new FlightDataResponse<InsuranceResult>() {
					@Override public void onLoading() {
					}

					@Override public void onSuccess(InsuranceResult responseObj) {
						// An empty or missing product list from the network leaves whatever the
						// cache already showed and does not touch the cache.
						if (responseObj != null && responseObj.ProductInfoList != null
								&& responseObj.ProductInfoList.size() != 0) {
							view.showInsuranceList(responseObj.ProductInfoList);
							LogUtils.e("cache", "展示网络保险数据");
							cacheInsuranceListToDb((ArrayList<InsuranceProductInfo>) responseObj.ProductInfoList);
						}
					}

					@Override public void onError(String errorMsg) {

					}
				});
	}

	/**
	 * Reads cached products on an io thread and shows them on the main thread. Each product's
	 * premium limits are found by the productid column, and their BigDecimal fees are rebuilt from
	 * the double columns written by cacheInsuranceListToDb.
	 */
	@SuppressLint("CheckResult") private void findInsuranceListFromDb() {
		Flowable<List<InsuranceProductInfo>> flowable = Flowable.create(new FlowableOnSubscribe<List<InsuranceProductInfo>>() {
			@Override public void subscribe(FlowableEmitter<List<InsuranceProductInfo>> e) throws Exception {
				List<InsuranceProductInfo> insuranceProductInfoList = LitePal.select("*").find(InsuranceProductInfo.class);
				if (insuranceProductInfoList == null) {
					e.onNext(null);
					return;
				}
				for (InsuranceProductInfo productInfo : insuranceProductInfoList) {
					List<MProductPremiumLimit> mProductPremiumLimitList = LitePal.select("*").where("productid=?", productInfo.ProductID).find(MProductPremiumLimit.class);
					for (MProductPremiumLimit mProductPremiumLimit : mProductPremiumLimitList) {
						mProductPremiumLimit.SaleFee = new BigDecimal(mProductPremiumLimit.localSaleFee);
						mProductPremiumLimit.InsureFee = new BigDecimal(mProductPremiumLimit.localInsureFee);
					}
					productInfo.ProductPremiumLimitList = mProductPremiumLimitList;
				}
				e.onNext(insuranceProductInfoList);
			}
		}, BackpressureStrategy.BUFFER);

		flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<InsuranceProductInfo>>() {
			@Override public void accept(List<InsuranceProductInfo> insuranceProductInfoList) throws Exception {
				// An empty cache shows nothing, so the view keeps its state until the network
				// answer comes.
				if (insuranceProductInfoList != null && insuranceProductInfoList.size() != 0) {
					view.showInsuranceList(insuranceProductInfoList);
					LogUtils.e("cache", "展示数据库保险数据");
				}
			}
		}, new Consumer<Throwable>() {
			@Override public void accept(Throwable throwable) throws Exception {
			}
		});
	}

	/**
	 * Replaces the whole insurance cache on an io thread: all four tables are cleared before any
	 * product is saved, so rows from earlier lists do not stay behind.
	 */
	@SuppressLint("CheckResult") private void cacheInsuranceListToDb(final ArrayList<InsuranceProductInfo> productInfoList) {
		Flowable<Object> flowable = Flowable.create(new FlowableOnSubscribe<Object>() {
			@Override public void subscribe(FlowableEmitter<Object> e) throws Exception {
				LitePal.deleteAll("insuranceproductinfo");
				LitePal.deleteAll("minsurequantitylimit");
				LitePal.deleteAll("mproductpremiumlimit");
				LitePal.deleteAll("minsurancecompanyinfo");
				for (InsuranceProductInfo insuranceProductInfo : productInfoList) {
					if (insuranceProductInfo.InsuranceCompanyInfo != null) {
						// Each child record gets a back-reference to its product before it is
						// saved.
						insuranceProductInfo.InsuranceCompanyInfo.insuranceProductInfo = insuranceProductInfo;
						insuranceProductInfo.InsuranceCompanyInfo.save();
					}
					if (insuranceProductInfo.InsureQuantityLimitList != null) {
						for (MInsureQuantityLimit mInsureQuantityLimit : insuranceProductInfo.InsureQuantityLimitList) {
							mInsureQuantityLimit.insuranceProductInfo = insuranceProductInfo;
							mInsureQuantityLimit.save();
						}
					}
					if (insuranceProductInfo.ProductPremiumLimitList != null) {
						for (MProductPremiumLimit mProductPremiumLimit : insuranceProductInfo.ProductPremiumLimitList) {
							// The fees are stored as doubles and the ProductID is copied, because
							// findInsuranceListFromDb queries by productid and rebuilds the
							// BigDecimal fees from these fields. SaleFee and InsureFee must be
							// non-null here.
							mProductPremiumLimit.localSaleFee = mProductPremiumLimit.SaleFee.doubleValue();
							mProductPremiumLimit.localInsureFee = mProductPremiumLimit.InsureFee.doubleValue();
							mProductPremiumLimit.ProductID = insuranceProductInfo.ProductID;
							mProductPremiumLimit.insuranceProductInfo = insuranceProductInfo;
							mProductPremiumLimit.save();
						}
					}
					insuranceProductInfo.save();
				}
				e.onNext(null);
			}
		}, BackpressureStrategy.BUFFER);

		flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
			@Override public void accept(Object o) throws Exception {
				LogUtils.e("cache", "缓存保险数据成功");
			}
		}, new Consumer<Throwable>() {
			@Override public void accept(Throwable throwable) throws Exception {
			}
		});
	}

	/** * 方法描述 --获取机票总金额 * * @param forwardFlightInfo * 去程航班信息 * @param roundFlightInfo * 回程航班信息 * @param forwardSeatInfo * 去程舱位信息 * @param forwardServiceFeeResult * 去程服务费结果 * @param roundServiceFeeResult * 回程服务费结果 * @param deliveryInfo * 邮寄信息 * @param roundSeatInfo * 回程舱位信息 * @param isIncludeServiceFee * 是否包含服务费 */
	@Override public double getOrderFeeSum(FlightInfo forwardFlightInfo, FlightInfo roundFlightInfo,
			CabinInfoVo forwardSeatInfo, GetServiceFeeResult forwardServiceFeeResult,
			GetServiceFeeResult roundServiceFeeResult, DeliveryInfo deliveryInfo, CabinInfoVo roundSeatInfo,
			boolean isRoundTrip, boolean isIncludeServiceFee) {
		// Delegates to the full overload with isCollectPrintFee set to false.
		return getOrderFeeSum(forwardFlightInfo, roundFlightInfo, forwardSeatInfo, forwardServiceFeeResult,
				roundServiceFeeResult, deliveryInfo, roundSeatInfo, isRoundTrip, isIncludeServiceFee, false);
	}

	/** * 方法描述--获取服务费 */
	@Override
	public double getServiceFee(GetServiceFeeResult serviceFeeResult, CabinInfoVo seatInfo, int passengerSize, BigDecimal buildFee, BigDecimal fuelFee) {
		// The fee for one leg is worked out locally by FlightUtils from the server fee settings,
		// the cabin, the passenger count, and the airport construction and fuel fees.
		return FlightUtils.getServiceFeeLocal(serviceFeeResult, seatInfo, passengerSize, buildFee, fuelFee);
	}

	/** * 方法描述：输出常用乘机人到手机存储中 */
	@SuppressLint("CheckResult") @Override public void OutputCommonPassenger() {
		// Runs on an io thread and writes the view's current passengers as JSON to cps.txt under
		// sFilePath. An empty or null list writes nothing, so the last saved file is kept.
		Flowable.create(new FlowableOnSubscribe<Object>() {
			@Override public void subscribe(FlowableEmitter<Object> e) throws Exception {
				LogUtils.e("savePassenger", "Thread = " + Thread.currentThread().getName());
				List<FlightCommonPassenger> passengerChoicesList = view.getPassengerChoiceList();
				if (passengerChoicesList != null && !passengerChoicesList.isEmpty()) {
					FileUtils.saveObjectToFile(sFilePath, "cps.txt", JSON.toJSONString(passengerChoicesList));
				}
			}
		}, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
			@Override public void accept(Object s) throws Exception {
				LogUtils.e("savePassenger", "保存乘机人信息成功");
			}
		}, new Consumer<Throwable>() {
			@Override public void accept(Throwable throwable) throws Exception {
			}
		});
	}

	/** * 方法描述: 请求网络，获取服务费 */
	@Override public void reqServiceFeeFromNet(final FlightInfo forwardFlightInfo, final CabinInfoVo forwardSeatInfo,
			final int requestServiceFeeCount, FlightInfo roundFlightInfo, CabinInfoVo roundSeatInfo,
			boolean isPublicFlight) {
		// Builds one service-fee request for a single leg. The traveltype is 0 for public flights
		// and 1 otherwise, and the fixed order source and business type values go with it.
		JSONObject jsonObject = new JSONObject();
		FlightAccountInfo mAccountInfo = FlightAccountInfo.getAccountInfo();
		jsonObject.put("companyid", mAccountInfo.companyNo); // 公司ID
		jsonObject.put("tmcid", mAccountInfo.tmcNo); // TMCID
		jsonObject.put("traveltype", isPublicFlight ? 0 : 1); // 出行类型
		jsonObject.put("ordersource", 1); // 订单来源
		jsonObject.put("carrier", forwardFlightInfo.AirLine); // 航空公司
		jsonObject.put("businesstype", 0); // 业务类型
		jsonObject.put("staffid", mAccountInfo.staffId); // 员工ID
		jsonObject.put("busiType", 0); // 业务类型
		jsonObject.put("userNO", mAccountInfo.userNo);
		// A count of 2 selects the return leg: its carrier replaces the outbound carrier put
		// above, and its product type and selected provider are used. Any other count uses the
		// outbound leg.
		if (requestServiceFeeCount == 2) {// 回程服务费
			jsonObject.put("carrier", roundFlightInfo.AirLine); // 航空公司
			if (roundSeatInfo.PolicyInfo != null) {
				jsonObject.put("productType", roundSeatInfo.getPolicyInfo().ProductType);// 产品类型
				// The provider is chosen by selectedProviderIndex, which must be a valid index
				// into the supplier list.
				String serviceProviderID = roundSeatInfo.PolicyInfo.getSupplierProviderInfos().get(roundSeatInfo.PolicyInfo.selectedProviderIndex).ServiceProviderID;
				jsonObject.put("serviceProviderID", serviceProviderID);
			}
		} else {// 去程服务费
			jsonObject.put("carrier", forwardFlightInfo.AirLine); // 航空公司
			if (forwardSeatInfo.PolicyInfo != null) {
				jsonObject.put("productType", forwardSeatInfo.getPolicyInfo().ProductType);// 产品类型
				String serviceProviderID = forwardSeatInfo.PolicyInfo.getSupplierProviderInfos().get(forwardSeatInfo.PolicyInfo.selectedProviderIndex).ServiceProviderID;
				jsonObject.put("serviceProviderID", serviceProviderID);
			}
		}

		FlightDataManager.getInstance().getServiceFee(jsonObject, new FlightDataResponse<GetServiceFeeResult>() {
			@Override public void onLoading() {

			}

			@Override public void onSuccess(GetServiceFeeResult data) {
				// The view gets the fee result without knowing which leg it belongs to, so the
				// caller has to track which count it asked for. Failures are ignored.
				view.loadServiceFeeSuccess(data);
			}

			@Override public void onError(String content) {
			}
		});
	}

	/** * 功能描述:请求退改签信息 */
	@Override public void reqRegressionDetailsFromNet(FlightInfo forwardFlightInfo, CabinInfoVo forwardSeatInfo,
			FlightInfo roundFlightInfo, CabinInfoVo roundSeatInfo, boolean isRoundTrip, boolean preLoad) {
		// For a round trip the return-leg request starts only after the outbound rules arrive, and
		// the loading dialog stays open until the return answer closes it. With preLoad set, no
		// dialog is shown and the models are only stored for later use.
		FlightDataManager.getInstance().getPositiveReturnChangeRules(
				forwardSeatInfo,
				forwardFlightInfo,
				new FlightDataResponse<MMatchTicketRuleInfo>() {

					@Override public void onLoading() {
						if (!preLoad) {
							view.showLoadingDialog();
						}
					}

					@Override public void onSuccess(MMatchTicketRuleInfo responseObj) {
						if (!isRoundTrip) {
							view.dismissLoadingDialog();
						}
						mForwardRefundEndorseModel = dealWithRefundEndorseModel(responseObj, forwardSeatInfo);
						if (isRoundTrip) {
							reqRoundRegressionDetailsFromNet(roundFlightInfo, roundSeatInfo, preLoad);
						} else {
							if (!preLoad) {
								view.showReturnAndChangeRules(mForwardRefundEndorseModel, null);
							}
						}
					}

					@Override public void onError(String errorMsg) {
						// An outbound failure shows the error and skips the return-leg request, so
						// mRoundRefundEndorseModel keeps its earlier value.
						view.dismissLoadingDialog();
						ToastUtils.showMessage(errorMsg);
					}
				}, null);
	}

	/** * 功能描述:请求TMC配置信息 */
	@Override public void reqTmcInfoFromNet() {
		// TMC settings are passed to the view; failures are ignored.
		FlightDataManager.getInstance().getTmcInfo(new FlightDataResponse<GetTMCSettingInfoRes>() {
			@Override public void onLoading() {

			}

			@Override public void onSuccess(GetTMCSettingInfoRes resObj) {
				view.showTmcInfoData(resObj);
			}

			@Override public void onError(String errorMsg) {

			}
		});
	}

	/**
	 * Returns false without checking any of its arguments.
	 */
	@Override public boolean checkBeforeTheOrder(Context context, String contactName, String contactPhone,
			InputApplyNumView flightApplyInput, ConfigRenderCompont configRenderCompont) {
		return false;
	}

	/** * 提交订单 */
	@Override public void createOrder(boolean isHideLoading) {
		// The flag is cleared before the request. It goes back to true only in onError, so a
		// server reply, whether success or refusal, leaves further submission blocked.
		mIsCanGoOnCreateOrder = false;
		// 组织参数
		CreateOrderRequestParameter parameter = view.getCreateOrderParameter();

		FlightDataManager.getInstance().flightCreateOrder(parameter, new FlightDataResponse<CreateOrderResult>() {

				@Override public void onLoading() {
					if (!isHideLoading)
						view.showLoadingDialog();
				}

				@Override public void onSuccess(CreateOrderResult responseObj) {
					view.dismissLoadingDialog();
					// A CreateOrdeResult of 1 counts as success. Any other value passes the
					// server's fail reason and its flight recommendation flag to the view.
					if (responseObj.CreateOrdeResult == 1) {
						view.notifyCreateOrderSuccess(responseObj);
					} else {
						view.notifyCreateOrderError(responseObj.FailReason, responseObj.IsRecommendFlight);
					}
				}

				@Override public void onError(String errorMsg) {
					view.dismissLoadingDialog();
					mIsCanGoOnCreateOrder = true;
					// Network errors report 0 for the recommendation flag.
					view.notifyCreateOrderError(errorMsg, 0);
				}
			});
	}

	/** * 方法描述：检查订单是否提交重复了 */
	@Override public void checkOrderRepeat(final CabinInfoVo cabinInfoVo, final FlightInfo flightInfo,
			final CabinInfoVo returnCabinInfoVo, final FlightInfo returnFlightInfo, final boolean isHideLoading) {
		// The duplicate check identifies the order by cabin, flight number, departure time,
		// passenger names and ID numbers, plus the return leg when both return arguments are
		// given.
		QueryRepeatCreateOrderRequest param = new QueryRepeatCreateOrderRequest();
		param.cabin = cabinInfoVo.SeatCode;
		List<FlightCommonPassenger> passengerChoicesList = view.getPassengerChoiceList();
		StringBuilder cardNosSb = new StringBuilder();
		StringBuilder nameSb = new StringBuilder();
		for (FlightCommonPassenger mPassenger : passengerChoicesList) {
			if (mPassenger.passenger != null) {
				// Masked numbers containing '*' cannot identify a person alone, so the staff
				// number and certificate type are added. For "A" with 1234 and "B" with masked
				// 12**34, staff S1 and type 0, cardNos becomes "1234|12**34^S1^0" and passengers
				// becomes "A,B".
				if (mPassenger.passenger.passengerCertNum != null && mPassenger.passenger.passengerCertNum.contains("*")) {// 证件号包含脱敏字符
					cardNosSb.append(mPassenger.passenger.passengerCertNum).append("^")
							.append(mPassenger.passenger.staffNo).append("^")
							.append(mPassenger.passenger.passengerCertTypeID).append("|");
				} else {
					cardNosSb.append(mPassenger.passenger.passengerCertNum).append("|");
				}
			}
			// Names are added even when the nested passenger is null, so names and card numbers
			// can differ in count.
			nameSb.append(mPassenger.PassengerName).append(",");
		}
		// Only one trailing separator is removed, and only when the text has at least two
		// characters.
		if (nameSb.length() >= 2 && nameSb.lastIndexOf(",") == nameSb.length() - 1) {
			nameSb.delete(nameSb.length() - 1, nameSb.length());
		}
		if (cardNosSb.length() >= 2 && cardNosSb.lastIndexOf("|") == cardNosSb.length() - 1) {
			cardNosSb.delete(cardNosSb.length() - 1, cardNosSb.length());
		}
		param.cardNos = cardNosSb.toString();
		param.flightNos = flightInfo.FlightNo;
		param.passengers = nameSb.toString();
		param.takeOffTime = flightInfo.getDepTime();
		if(returnCabinInfoVo != null && returnFlightInfo != null) {
			param.returnFlightNos = returnFlightInfo.FlightNo;
			param.returnTakeOffTime = returnFlightInfo.getDepTime();
			param.returnCabin = returnCabinInfoVo.SeatCode;
		}

		FlightDataManager.getInstance().reqNetFlightOrderRepeatInfo(param, new ResponseCallback() {
			@Override
			public void onSuccess(String data) {
				view.dismissLoadingDialog();
				boolean isShowDialog = false;
				QueryRepeatCreateOrderResponse repeatOrderInfo = null;
				if (TextUtils.isEmpty(data)) {
					isShowDialog = false;
				} else {
					repeatOrderInfo = JSON.parseObject(data, QueryRepeatCreateOrderResponse.class);
					// Any non-zero repeatType asks the view to show the duplicate dialog. An empty
					// reply or an error counts as no duplicate, so ordering can go on.
					isShowDialog = repeatOrderInfo.repeatType != 0 ? true : false;
				}
				view.showOrderRepeatResult(isShowDialog, repeatOrderInfo);
			}

			@Override
			public void onError(ErrorInfo info) {
				view.dismissLoadingDialog();
				view.showOrderRepeatResult(false, null);
			}

			@Override public void onLoading() {
				if (!isHideLoading)
					view.showLoadingDialog();
			}
		});
	}

	/** * 方法描述 --获取机票总金额 * * @param forwardFlightInfo * 去程航班信息 * @param roundFlightInfo * 回程航班信息 * @param forwardSeatInfo * 去程舱位信息 * @param forwardServiceFeeResult * 去程服务费结果 * @param roundServiceFeeResult * 回程服务费结果 * @param deliveryInfo * 邮寄信息 * @param roundSeatInfo * 回程舱位信息 * @param isIncludeServiceFee * 是否包含服务费 */
	@Override
	public double getOrderFeeSum(FlightInfo forwardFlightInfo, FlightInfo roundFlightInfo, CabinInfoVo forwardSeatInfo,
			GetServiceFeeResult forwardServiceFeeResult, GetServiceFeeResult roundServiceFeeResult,
			DeliveryInfo deliveryInfo, CabinInfoVo roundSeatInfo, boolean isRoundTrip, boolean isIncludeServiceFee,
			boolean isCollectPrintFee) {
		// Sums ticket, insurance, service fee and mailing fee for the whole party, reading the
		// selected insurance and the passenger count from the view.
		double totalPay = 0;
		List<InsuranceProductInfo> mSelectedInsuranceList = view.getSelectedInsuranceList();
		int passengerSize = view.getPassengerChoiceList().size();

		// 机票金额 = 乘客数量 * 当前舱位的结算价
		double ticketPrice = forwardSeatInfo.PolicyInfo.SettlementPrice == null ? 0 : forwardSeatInfo.PolicyInfo.SettlementPrice
				.doubleValue() * passengerSize;

		// 保险金额 = 每份保险的销售价 * 乘客数量
		double insurancePrice = 0;
		// Each selected product is priced from the SaleFee of its first premium limit, so that
		// list must not be empty.
		for (InsuranceProductInfo mInsuranceProp : mSelectedInsuranceList) {
			// 一份保险的销售价
			double insuranceSalePrice = mInsuranceProp.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
			insurancePrice += insuranceSalePrice * passengerSize;
		}

		// 去程服务费
		double forwardServiceFee = getServiceFee(forwardServiceFeeResult, forwardSeatInfo, passengerSize,
				forwardFlightInfo.BuildFee, forwardFlightInfo.FuelFee);
		double roundServiceFee = 0, roundTicketPrice = 0;
		// Only for a round trip are the return-leg service fee and ticket computed, and
		// roundFlightInfo and roundSeatInfo are read only in that case.
		if (isRoundTrip) { // 回程金额
			roundServiceFee = getServiceFee(roundServiceFeeResult, roundSeatInfo, passengerSize,
					roundFlightInfo.BuildFee, roundFlightInfo.FuelFee);
			roundTicketPrice = roundSeatInfo.PolicyInfo.SettlementPrice == null ? 0 : roundSeatInfo.PolicyInfo.SettlementPrice
					.doubleValue() * passengerSize;
			insurancePrice *= 2;
		}

		// 邮寄费用
		double awardPrice = 0;
		if (deliveryInfo != null && deliveryInfo.MailingFee != null) {
			awardPrice = deliveryInfo.MailingFee.doubleValue();
		}

		// 机票金额
		if (passengerSize > 0) {

			// With zero passengers every part except mailing is left out, so the total is only the
			// mailing fee.
			if (isIncludeServiceFee) {
				// 如果需要服务费，则计算总价包含服务费
				if (null == forwardServiceFeeResult || forwardServiceFeeResult.isShowServiceFee != 0) {
					totalPay = ticketPrice + roundTicketPrice + insurancePrice + forwardServiceFee + roundServiceFee;
				} else {
					totalPay = ticketPrice + roundTicketPrice + insurancePrice;
				}

				// An isShowServiceFee of 0 on either leg's result removes both legs' service fees
				// from the total.
				if((null != forwardServiceFeeResult && forwardServiceFeeResult.isShowServiceFee == 0) ||
						(null != roundServiceFeeResult && roundServiceFeeResult.isShowServiceFee == 0)) {
					totalPay = ticketPrice + roundTicketPrice + insurancePrice;
				}
			} else {
				totalPay = ticketPrice + roundTicketPrice + insurancePrice;
			}
		}

		// The mailing fee is added once per order, not per passenger.
		totalPay += awardPrice;

		// 保留两位小数，四舍五入
		return new BigDecimal(totalPay).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** * 方法描述:初始化退改签实体 */
	@NonNull private RefundEndorseModel dealWithRefundEndorseModel(MMatchTicketRuleInfo responseObj,
			CabinInfoVo seatInfo) {
		// Builds the display model from the cabin and the rule response. Cabin class and seat code
		// make up the description, and the sale price is shown as a string.
		RefundEndorseModel refundEndorseModel = new RefundEndorseModel();

		refundEndorseModel.cabinSeatDes = seatInfo.ClassName + " " + seatInfo.SeatCode;// 舱位描述
		refundEndorseModel.cabinPrice = String.valueOf(seatInfo.PolicyInfo.SalePrice);// 舱位价格
		// The seat count is copied only when it is below 9; larger counts leave cabinNum at its
		// default.
		if (seatInfo.SeatNum < 9) {
			refundEndorseModel.cabinNum = seatInfo.SeatNum;
		}
		// Refund and change rule texts are formatted by StringUtils.matchTiketRuleInfo, and the
		// raw rule objects are kept alongside for later use.
		String returnRes = StringUtils.matchTiketRuleInfo(responseObj.refundTicketRuleInfo);// 退票规则
		String changeRes = StringUtils.matchTiketRuleInfo(responseObj.ChangeTicketRuleInfo);// 改期规则
		refundEndorseModel.refundRules = returnRes;
		refundEndorseModel.changeRules = changeRes;
		refundEndorseModel.signChange = responseObj.isAllowedToSign;// 签转规则
		refundEndorseModel.remark = responseObj.Remark;
		refundEndorseModel.changeTicketRuleInfo = responseObj.ChangeTicketRuleInfo;
		refundEndorseModel.refundTicketRuleInfo = responseObj.refundTicketRuleInfo;

		return refundEndorseModel;
	}

	/** * 方法描述:请求回程退改签 */
	private void reqRoundRegressionDetailsFromNet(final FlightInfo roundFlightInfo, final CabinInfoVo roundSeatInfo,
			final boolean preLoad) {
		// Called only after the outbound rules succeed, so mForwardRefundEndorseModel is already
		// set when both models go to the view. This call closes the loading dialog that the
		// outbound request opened.
		FlightDataManager.getInstance().getPositiveReturnChangeRules(roundSeatInfo, roundFlightInfo,
				new FlightDataResponse<MMatchTicketRuleInfo>() {
					@Override public void onLoading() {

					}

					@Override public void onSuccess(MMatchTicketRuleInfo responseObj) {
						view.dismissLoadingDialog();
						mRoundRefundEndorseModel = dealWithRefundEndorseModel(responseObj, roundSeatInfo);
						if (!preLoad) {
							view.showReturnAndChangeRules(mForwardRefundEndorseModel, mRoundRefundEndorseModel);
						}
					}

					@Override public void onError(String errorMsg) {
						view.dismissLoadingDialog();
						ToastUtils.showMessage(errorMsg);
					}
				}, null);
	}

	/** * 方法描述：检查乘机人信息 */
	protected boolean checkPassengerInformation(Context context) {

		// Checks run in a fixed order and stop at the first failure: non-empty list, name rules,
		// required ID fields, ID-card gender and birthday fill-in, birthday, gender and phone,
		// then the ID-card format.
		List<FlightCommonPassenger> passengerChoicesList = view.getPassengerChoiceList();// 乘机人列表
		List<InsuranceProductInfo> mSelectedInsuranceList = view.getSelectedInsuranceList();// 保险数据

		if (passengerChoicesList.size() == 0) {
			ToastUtils.showMessage("乘机人不能为空！");
			return false;
		}

		for (FlightCommonPassenger commonPassenger : passengerChoicesList) {
			// A name rejected by StringUtils.checkUserNameForBusinessType makes the method return
			// false at once, and no message is shown here.
			boolean mCheckUserNameForBusinessType = StringUtils.checkUserNameForBusinessType(
					commonPassenger.PassengerName, context);
			if (!mCheckUserNameForBusinessType) {
				return false;
			}
		}

		// 乘客证件号、证件类型、姓名为必填信息
		for (FlightCommonPassenger commonPassenger : passengerChoicesList) {
			// This loop ensures PassengerIdType is non-empty, so the equals calls on it in the
			// later loops do not meet a null.
			if (StringUtils.isEmpty(commonPassenger.PassengerIdNumber)
					|| StringUtils.isEmpty(commonPassenger.PassengerIdType)
					|| StringUtils.isEmpty(commonPassenger.PassengerName)) {
				ToastUtils.showMessage("乘客证件号、证件类型、姓名为必填信息！");
				return false;
			}
		}

		// 添加乘机人时，如果是身份证类型，保存时，需要设置性别和生日
		for (FlightCommonPassenger commonPassenger : passengerChoicesList) {

			// For ID-card passengers with a nested passenger, the gender is read from the ID
			// number and the birthday is copied onto the nested record, which changes the view's
			// passenger objects as a side effect.
			if (!commonPassenger.PassengerIdType.equals("身份证")
					|| commonPassenger.passenger == null) {
				continue;
			}

			commonPassenger.passenger.passengerBirth = commonPassenger.Birthday;
			commonPassenger.passenger.passengerGender = StringUtils.getIdCardSex(commonPassenger.PassengerIdNumber);
			commonPassenger.Gender = commonPassenger.passenger.passengerGender;
		}

		for (FlightCommonPassenger commonPassenger : passengerChoicesList) {
			// 乘机人性别与生日
			if (StringUtils.isEmpty(commonPassenger.Birthday)
					&& !commonPassenger.PassengerIdType.equals("身份证")) {
				ToastUtils.showMessage("乘客生日为必填信息！");
				return false;
			} else if (commonPassenger.Gender == 3 && mSelectedInsuranceList.size() > 0) {
				ToastUtils.showMessage("乘客性别为必填信息！");
				return false;
			} else if (StringUtils.isEmpty(commonPassenger.CreateOrderPhoneNum)) {
				ToastUtils.showMessage("手机号码为必填信息！");
				return false;
			}
		}

		for (FlightCommonPassenger commonPassenger : passengerChoicesList) {
			if (commonPassenger.PassengerIdType.equals("身份证")) {
				if (TextUtils.isEmpty(commonPassenger.PassengerIdNumber)) {
					ToastUtils.showMessage("身份证格式不正确！");
					return false;
				} else if (!commonPassenger.PassengerIdNumber.contains("*")) {
					if (!StringUtils.validateIdCard(commonPassenger.PassengerIdNumber)) {
						ToastUtils.showMessage("身份证格式不正确！");
						return false;
					}
				}
			}
		}

		return true;
	}
}
