/*
 * Lets the user pick the passengers for a private flight booking and returns them to the caller as
 * FlightCommonPassanger objects. Any passengers the caller passes in are loaded into the selection
 * list mFlyersResult before the views are built. The list fragment shows the candidates in
 * mFlyersResult's sibling mFrequentFlyerLists and reports picks through FlyersCheckedListener,
 * which edits the selection and asks the user to choose when a pick shares a name with someone
 * already selected. A bottom popup shows the current selection in a grid, and the submit button
 * converts the selection and hands it back through qSetResult.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.SimpleGridViewAdapter;
import com.lanvedor.business.flight.IBusinessLoadPassenger;
import com.lanvedor.business.flight.LoadPersonalContactPresent;
import com.lanvedor.business.request.model.QueryFrequentTravelerAndStaffRequest;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.fragment.flight.AddPrivateFlightFrequentFlyerFragment;
import com.lanvedor.fragment.flight.IFlightBussinessFlyersChoiceListener;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.FrequentFlyerModel;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.SingleChoicePassengerPopwindow;
import com.na517.approval.R;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;
import com.tools.common.util.Md5Sign;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@Instrumented
public class FlightPersonalFlyerChoiceActivity extends BaseActivity implements View.OnClickListener, IBusinessLoadPassenger {
	// 添加乘客请求码
	private final static int ADD_PASSENGER_CODE = 10003;
	/**
	 * 选择高管/常旅乘客
	 */
	private final static int CHOOSE_COMPANY_PASSENGER_CODE = 10004;

	/**
	 * 查看选择乘客的按钮
	 */
	private TextView mTvPassengerDetail;
	/**
	 * 确定按钮的容器
	 */
	private LinearLayout mLyConfirmContainer;
	/**
	 * 确定按钮
	 */
	private TextView mTvConfirm;
	/**
	 * 选择乘客的数量
	 */
	private TextView mTvCheckedPassengersNumber;
	/**
	 * 模糊布局
	 */
	private View mGaussianView;
	/**
	 * 弹出的查看乘客popwindow中显示数量的TextView
	 */
	private TextView mTvCheckedPassengersNumInPopupWindow;
	/**
	 * 所有常旅的选择情况的adapter
	 */
	private SimpleGridViewAdapter mChoiceAdapter;

	/**
	 * 选择常旅的popwindow中的gridview
	 */
	private GridView mChoiceGridViewInPopWindow;

	/**
	 * Candidate passengers shown in the list fragment; replaced by a load result only when that
	 * result is non-empty, and extended by addInputPassenger when a passenger is entered on
	 * another screen.
	 */
	private List<FrequentPassenger> mFrequentFlyerLists = new ArrayList<>();
	/**
	 * Current selection, kept in the order passengers were picked, which is also the order of the
	 * list returned on submit. Its size drives both "已选择乘客%d人" labels, so every change to it is
	 * followed by updateSelectedState.
	 */
	private List<FrequentPassenger> mFlyersResult = new ArrayList<>();
	private AddPrivateFlightFrequentFlyerFragment mAddPrivateFlightFrequentFlyerFragment;

	/**
	 * 查看乘客的popupWindow
	 */
	private PopupWindow mPwPassengerDetail;

	/**
	 * 选择常用乘机人的listener
	 */
	private FlyersCheckedListener mChoiceListener = new FlyersCheckedListener();

	/**
	 * Created in initData with this activity as its IBusinessLoadPassenger, so
	 * getLoadPassengerRequest and loadPassenger below are this activity's side of that exchange.
	 */
	private LoadPersonalContactPresent mPresent;

	/**
	 * popwindow消失的监听器 消失的时候，去掉遮罩，改变箭头
	 */
	PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

		// Runs however the detail popup closes (toggle click, outside touch or back). It also
		// refreshes the fragment, so removals made in the popup grid show up in the list.
		@Override
		public void onDismiss() {
			mGaussianView.setVisibility(View.GONE);
			// 改变箭头符号
			mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.svg_blue_arrow_up, 0);
			if (mFrequentFlyerLists != null) {
				mAddPrivateFlightFrequentFlyerFragment.notifyDataChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The ActivityInfo calls bracket the lifecycle work for tracing; each hook in this class
		// wraps its super call the same way.
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(com.na517.lanvedor.R.layout.activity_choose_private_passenger);
		long startTime = System.currentTimeMillis();
		// Must run before initView: the fragment receives mFlyersResult in
		// initPassengerChoiceListFragment, and the first updateSelectedState call counts it.
		initIntentData();
		initView();
		long endTime = System.currentTimeMillis();
		Log.i("onCreate", "" + (endTime - startTime));
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	/**
	 * Reads the "PassangersList" extra and keeps only each entry's embedded passenger. A missing
	 * bundle, a missing extra or an empty list leaves the selection empty.
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			List<FlightCommonPassanger> passangerList = (List<FlightCommonPassanger>) bundle
					.getSerializable("PassangersList");
			if (passangerList != null && passangerList.size() != 0) {
				for (FlightCommonPassanger passanger : passangerList) {
					mFlyersResult.add(passanger.passenger);
				}
			}
		}
	}

	/**
	 * Starts the passenger load through the presenter; the activity's own onCreate path does not
	 * call it.
	 */
	public void initData() {
		mPresent = new LoadPersonalContactPresent(this);
		mPresent.loadPassenger(mContext);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// The "(因私)" suffix is appended to the title text at 12dp, so it reads smaller than the
		// title itself.
		setTitle("选择乘机人");
		((TextView) findViewById(com.tools.R.id.view_title_tv))
				.append(SpannableStringUtils.setTextSize("(因私)",
						PixelUtil.dp2px(this, 12.0F)));
		mTvPassengerDetail = (TextView) findViewById(com.na517.car.R.id.tv_passenger_detail);
		mLyConfirmContainer = (LinearLayout) findViewById(com.na517.car.R.id.ly_confirm);
		mTvConfirm = (TextView) findViewById(com.na517.car.R.id.tv_passenger_submit);
		mTvCheckedPassengersNumber = (TextView) findViewById(com.na517.car.R.id.tv_passenger_sum);

		mGaussianView = findViewById(com.na517.car.R.id.view_gaussian_layer);
		// Constructing the popup calls initPwContentView, which sets
		// mTvCheckedPassengersNumInPopupWindow. This has to happen before updateSelectedState at
		// the end of initView, which writes to that view.
		mPwPassengerDetail = new PassengerDetailPopWindow();
		mPwPassengerDetail.setBackgroundDrawable(new ColorDrawable(this
				.getResources().getColor(com.na517.car.R.color.white)));
		// With a background drawable set and outside touch enabled, a tap outside dismisses the
		// popup, and that triggers dismissListener.
		mPwPassengerDetail.setOutsideTouchable(true);

		mPwPassengerDetail.setOnDismissListener(dismissListener);

		mTvPassengerDetail.setOnClickListener(this);

		mLyConfirmContainer.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);
		initPassengerChoiceListFragment();
		// 需要初始化一下
		updateSelectedState();
	}

	/**
	 * newInstance(1) is given as is. The fragment gets the same mFlyersResult reference and the
	 * shared listener before it is attached.
	 */
	private void initPassengerChoiceListFragment() {
		mAddPrivateFlightFrequentFlyerFragment = AddPrivateFlightFrequentFlyerFragment
				.newInstance(1);
		// 初始化选择的乘机人列表
		mAddPrivateFlightFrequentFlyerFragment.setChoiceFlyers(mFlyersResult);
		mAddPrivateFlightFrequentFlyerFragment
				.setChoiceListener(mChoiceListener);
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.replace(com.na517.R.id.fl_passenger_choice_container,
				mAddPrivateFlightFrequentFlyerFragment);
		// commitAllowingStateLoss lets the transaction go through even if the activity state has
		// already been saved; the cost is that it may be lost if the activity is restored.
		ft.commitAllowingStateLoss();
	}

	@Override
	public QueryFrequentTravelerAndStaffRequest getLoadPassengerRequest() {
		QueryFrequentTravelerAndStaffRequest request = new QueryFrequentTravelerAndStaffRequest();
		StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
		Na517Application app = Na517Application.getInstance();
		AccountInfo account = app.getAccountInfo();

		staffTMCInfo.StaffID = account.getmStaffIDForPay();
		staffTMCInfo.StaffName = account.getStaffName();
		staffTMCInfo.DepartmentID = account.getDepartmentID();
		staffTMCInfo.DepartmentName = account.getDepartmentName();
		staffTMCInfo.CompanyID = account.getCompanyID();
		staffTMCInfo.CompanyName = account.getCompanyName();
		staffTMCInfo.TMCID = account.getmTMCNo();
		staffTMCInfo.TMCName = account.getTMCName();
		staffTMCInfo.UserNo = account.getmUserNo();
		UserInfoTo userInfoTo = account.getmInfoTo();
		// Only the first company identity card is used. With none, IdentityCardType and
		// IdentityCardNO stay at their defaults.
		ArrayList<IdentityCardInfoTo> comIdentityCardInfoTos = userInfoTo
				.getComIdentityCardInfoTos();
		if (comIdentityCardInfoTos != null
				&& comIdentityCardInfoTos.size() != 0) {
			staffTMCInfo.IdentityCardType = comIdentityCardInfoTos.get(0).identityCardType;// 证件类型
			staffTMCInfo.IdentityCardNO = comIdentityCardInfoTos.get(0).identityCardNO;// 证件号码
		}

		staffTMCInfo.PhoneNum = account.getTelePhone(); // 联系电话
		request.BookingUserInfo = staffTMCInfo;

		/**
		 * 行程类型
		 */
		request.TravelType = 0;

		/**
		 * 业务类型
		 */
		request.BusiType = 1;

		/**
		 * 查询类别 IsNeedFrequentTraveler
		 */
		request.IsNeedFrequentTraveler = 2;

		/**
		 * 是否查询全公司用户
		 */
		request.AllUserOrDeptUser = 2;

		return request;
	}

	@Override
	public void loadPassenger(QueryFrequentTravelerAndStaffResponse parameter) {
		if (parameter != null && parameter.TravellerList != null
				&& parameter.TravellerList.size() != 0) {
			mFrequentFlyerLists = parameter.TravellerList;
			mAddPrivateFlightFrequentFlyerFragment
					.setFrequentFlyers(mFrequentFlyerLists);
		}
	}

	private List<FrequentFlyerModel> changeCompanyStaffInfoVoToFrequentFlyerLists(
			CompanyStaffInfoVo companyStaffInfoVo) {
		HashMap<String, List<FrequentPassenger>> result = new HashMap<String, List<FrequentPassenger>>();
		List<FrequentFlyerModel> frequentFlyerModelLists = new ArrayList<FrequentFlyerModel>();

		List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoVoLists = companyStaffInfoVo.FirstLetterStaffInfoList;
		for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoVo : firstLetterAndStaffInfoVoLists) {
			List<FrequentPassenger> list = new ArrayList<FrequentPassenger>();
			for (CoWorkerVo coWorkerVo : firstLetterAndStaffInfoVo.StaffList) {
				FrequentPassenger frequentPassenger = flightCoWorkerVoToFrequentFlyer(coWorkerVo);
				list.add(frequentPassenger);
			}
			result.put(firstLetterAndStaffInfoVo.FirstLetter, list);
		}

		ArrayList<String> charList = new ArrayList<String>();
		Set<String> keySet = new TreeSet<String>();
		keySet.addAll(result.keySet());

		if (keySet == null || keySet.isEmpty()) {
			return frequentFlyerModelLists;
		}
		boolean isContains = keySet.contains("#");
		if (isContains) {
			keySet.remove("#");
		}
		Iterator<String> iterator = keySet.iterator();

		while (iterator.hasNext()) {
			String str = iterator.next();
			charList.add(str);
		}
		if (isContains) {
			charList.add("#");
		}

		for (String str : charList) {
			FrequentFlyerModel frequentFlyerModel = new FrequentFlyerModel();
			frequentFlyerModel.charStr = str;
			frequentFlyerModel.frequentFlyersLists = (ArrayList<FrequentPassenger>) result
					.get(frequentFlyerModel.charStr);
			frequentFlyerModelLists.add(frequentFlyerModel);
		}
		return frequentFlyerModelLists;
	}

	private FrequentPassenger flightCoWorkerVoToFrequentFlyer(
			CoWorkerVo coworker) {
		FrequentPassenger frequentFlyer = new FrequentPassenger();

		frequentFlyer.PassengerNameCh = coworker.Name; // 乘客姓名
		if (coworker.IdentityCardInfoList != null
				&& coworker.IdentityCardInfoList.size() != 0) {
			frequentFlyer.passengerCertTypeID = coworker.IdentityCardInfoList
					.get(0).IdentityCardType; // 证件类型ID
			frequentFlyer.passengerCertNum = coworker.IdentityCardInfoList
					.get(0).IdentityCardNO; // 证件类型编号(证件号码)
			frequentFlyer.passengerCertTypeName = coworker.IdentityCardInfoList
					.get(0).IdentityCardTypeName; // 证件类型名称
		}
		frequentFlyer.PassengerTypeID = 0; // 乘客类型
		frequentFlyer.passengerPhone = coworker.PhoneNum; // 乘客手机
		frequentFlyer.PassengerSource = 0; // 来源
		frequentFlyer.PassengerRelationId = coworker.StaffNO; // 常旅客/礼宾员ID
		frequentFlyer.UserNo = coworker.userNo;

		frequentFlyer.keyId = Md5Sign.md5(coworker.Name + coworker.StaffNO
				+ coworker.PhoneNum);
		return frequentFlyer;
	}

	/**
	 * 初始化弹出的PopWindow内容区域布局
	 */
	private View initPwContentView() {
		// Called only from the PassengerDetailPopWindow constructor. Besides returning the content
		// view, it stores the grid and count label used later by onClick and updateSelectedState.
		View layout = LayoutInflater.from(mContext).inflate(
				com.na517.lanvedor.R.layout.popwindow_flyer_detail_layout, null);
		mChoiceGridViewInPopWindow = (GridView) layout
				.findViewById(com.na517.lanvedor.R.id.gv_frequent_flyer);
		mTvCheckedPassengersNumInPopupWindow = (TextView) layout
				.findViewById(com.na517.car.R.id.tv_passenger_num);

		return layout;
	}

	@Override
	public void onClick(View v) {
		// Records the click for crash tracing before dispatching on the view id. The confirm
		// container id has no case here and falls to default.
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case com.na517.car.R.id.tv_passenger_detail:
			// The detail text acts as a toggle: a second click while the popup is showing closes
			// it, which runs dismissListener.
			if (mPwPassengerDetail.isShowing()) {
				mPwPassengerDetail.dismiss();
			} else {
				mGaussianView.setVisibility(View.VISIBLE);

				// A new adapter is built on each opening over mFlyersResult, sharing
				// mChoiceListener. Removing a passenger in the grid therefore goes through
				// onRemoveItem and edits the real selection.
				mChoiceAdapter = new SimpleGridViewAdapter(mContext,
						mFlyersResult, mChoiceListener);
				mChoiceAdapter.setList(mFlyersResult);
				mChoiceGridViewInPopWindow.setAdapter(mChoiceAdapter);
				// 改变箭头符号
				mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.svg_blue_arrow_down, 0);
				// With BOTTOM gravity, the y offset of the confirm bar's height lifts the popup so
				// it sits just above the bar instead of covering it.
				mPwPassengerDetail.showAtLocation(mLyConfirmContainer,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mLyConfirmContainer.getHeight());
			}
			break;
		case com.na517.car.R.id.tv_passenger_submit:
			// Converts the whole selection in pick order and returns it under "SelectPassenger".
			// An empty selection returns an empty list.
			Bundle bundle = new Bundle();
			bundle.putSerializable("SelectPassenger",
					(Serializable) convertFrequentFlyerListToCommanPassengerList());
			qSetResult(bundle);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, and results without extras, are ignored.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				switch (requestCode) {
				// 选择乘机人添加乘机人页面添加乘机人
				case ADD_PASSENGER_CODE:

					FlightCommonPassanger commonPassanger = (FlightCommonPassanger) bundle
							.getSerializable("Passenger");
					if (commonPassanger != null) {
						// The passenger's source is set to -1 and its phone is taken from the
						// order phone. convertFrequentFlyerToCommanPassenger later copies
						// passengerPhone back into an empty CreateOrderPhoneNum, so the number
						// survives the round trip.
						commonPassanger.passenger.PassengerSource = -1;

						// 手机号码
						commonPassanger.passenger.passengerPhone = commonPassanger.CreateOrderPhoneNum;
						mFlyersResult.add(commonPassanger.passenger);
					}
					// The entered passenger is also added to the candidates so the fragment lists
					// it, and it stays in the selection.
					addInputPassenger(commonPassanger);
					updateSelectedState();

					break;
				case CHOOSE_COMPANY_PASSENGER_CODE:
					List<FrequentPassenger> resultList = (List<FrequentPassenger>) bundle
							.getSerializable("SelectPassenger");
					// The returned list replaces the selection completely rather than merging with
					// it. The activity then returns that selection straight away, reusing the
					// incoming bundle under the same key.
					mFlyersResult.clear();
					mFlyersResult.addAll(resultList);
					updateSelectedState();
					if (mFrequentFlyerLists != null) {
						mAddPrivateFlightFrequentFlyerFragment
								.notifyDataChanged();
					}
					bundle.putSerializable("SelectPassenger",
							(Serializable) convertFrequentFlyerListToCommanPassengerList());
					qSetResult(bundle);
					break;
				default:
					break;
				}
			}
		}
	}

	private void addInputPassenger(FlightCommonPassanger commonPassanger) {
		mFrequentFlyerLists.add(commonPassanger.passenger);
		mAddPrivateFlightFrequentFlyerFragment
				.setFrequentFlyers(mFrequentFlyerLists);
	}

	/**
	 * 更新已选中的乘客状况
	 */
	private void updateSelectedState() {
		// Both labels show the same count. For example, three selected passengers give "已选择乘客3人"
		// on the bar and in the popup.
		mTvCheckedPassengersNumber.setText(String.format("已选择乘客%d人",
				mFlyersResult.size()));
		mTvCheckedPassengersNumInPopupWindow.setText(String.format("已选择乘客%d人",
				mFlyersResult.size()));
	}

	/**
	 * 转换所有已选的乘机人
	 */
	private List<FlightCommonPassanger> convertFrequentFlyerListToCommanPassengerList() {
		// One converted entry per selected passenger, in the same order. Duplicates in
		// mFlyersResult would produce duplicate entries.
		List<FlightCommonPassanger> passangerList = new ArrayList<FlightCommonPassanger>();
		for (FrequentPassenger flyer : mFlyersResult) {
			FlightCommonPassanger passanger = convertFrequentFlyerToCommanPassenger(flyer);
			passangerList.add(passanger);
		}
		return passangerList;
	}

	/**
	 * 转换乘机人对象
	 */
	private FlightCommonPassanger convertFrequentFlyerToCommanPassenger(
			FrequentPassenger flyer) {
		FlightCommonPassanger passanger = new FlightCommonPassanger();

		// All spaces are stripped from the name, e.g. "Zhang San" becomes "ZhangSan". A null or
		// empty name leaves PassengerName unset.
		if (!StringUtils.isNullOrEmpty(flyer.PassengerNameCh)) {
			passanger.PassengerName = flyer.PassengerNameCh.replaceAll(" ", "");
		}

		// 证件号码PassengerIdNumber
		passanger.PassengerIdNumber = flyer.passengerCertNum;
		// 乘客类型，使用成人
		passanger.PassengerType = "成人";
		// A full IdentityCardInfoList takes precedence and is copied entry by entry. Otherwise a
		// single certificate is built from the flat fields, but only when a type name exists.
		// Failing both, passengerCertInfos is left unset.
		if (flyer.IdentityCardInfoList != null) { // passengerCertInfos
			ArrayList<PassengerCertInfo> passengerCertInfos = new ArrayList<PassengerCertInfo>();
			for (IdentityCardInfoVo infoVo : flyer.IdentityCardInfoList) {
				PassengerCertInfo certInfo = new PassengerCertInfo();
				certInfo.passengerCertNum = infoVo.IdentityCardNO;
				certInfo.passengerCertTypeID = infoVo.IdentityCardType;
				certInfo.passengerCertTypeName = infoVo.IdentityCardTypeName;
				passengerCertInfos.add(certInfo);
			}
			passanger.passengerCertInfos = passengerCertInfos;
		} else if (flyer.passengerCertTypeName != null) {
			ArrayList<PassengerCertInfo> passengerCertInfos = new ArrayList<PassengerCertInfo>();
			PassengerCertInfo certInfo = new PassengerCertInfo();
			certInfo.passengerCertNum = flyer.passengerCertNum;
			certInfo.passengerCertTypeID = flyer.passengerCertTypeID;
			certInfo.passengerCertTypeName = flyer.passengerCertTypeName;
			passengerCertInfos.add(certInfo);
			passanger.passengerCertInfos = passengerCertInfos;
		}
		// 证件类型名称
		passanger.PassengerIdType = flyer.passengerCertTypeName;
		// 是否为高管
		passanger.IsExecutives = flyer.IsSeniorExecutive == 1;
		passanger.PassengerIdTypeNum = flyer.passengerCertTypeID;
		// 添加生日
		passanger.Birthday = flyer.passengerBirth;
		// 添加STAFF
		passanger.staffTMCInfo = flyer.StaffInfo;
		// 添加Phone
		passanger.Phone = flyer.passengerPhone;
		// 性别
		passanger.Gender = flyer.passengerGender;
		passanger.keyId = flyer.keyId;
		// The original FrequentPassenger is kept on the result, which is what initIntentData reads
		// back when this list is passed in again.
		passanger.passenger = flyer;

		// CreateOrderPhoneNum falls back to the passenger's phone only when it is empty, so a
		// value already present is kept.
		if (StringUtils.isEmpty(passanger.CreateOrderPhoneNum)) {
			passanger.CreateOrderPhoneNum = flyer.passengerPhone;
		}
		return passanger;
	}

	/**
	 * 选择乘机人的监听器
	 */
	class FlyersCheckedListener implements IFlightBussinessFlyersChoiceListener {

		@Override
		public void onChooseItem(FrequentPassenger flyer) {
			// The picked passenger is first removed from the selection if present, so it cannot
			// count as its own namesake. With no other selected passenger of the same name it is
			// appended; otherwise the choice popup decides and nothing is appended here.
			int index = mFlyersResult.indexOf(flyer);
			if (index != -1) {
				mFlyersResult.remove(index);
			}

			List<FrequentPassenger> sameNameList = checkRepeatPerson(flyer);
			if (sameNameList.size() > 1) {
				showWindow(sameNameList);
			} else {
				mFlyersResult.add(flyer);
				updateSelectedState();
			}
		}

		@Override
		public void onRemoveItem(FrequentPassenger flyer) {
			// Unselecting a passenger who is not in the selection only refreshes the counts.
			int index = mFlyersResult.indexOf(flyer);
			if (index != -1) {
				mFlyersResult.remove(index);
			}
			updateSelectedState();
		}

		/**
		 * Returns the picked passenger followed by every selected passenger with the same
		 * non-empty name. Example: selection [A "王伟", B "李娜"] and pick C "王伟" gives [C, A], size
		 * 2, so the popup opens. A pick with an empty name always yields size 1.
		 */
		private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger flyer) {
			List<FrequentPassenger> sameNameList = new ArrayList<FrequentPassenger>();
			sameNameList.add(flyer);
			for (FrequentPassenger item : mFlyersResult) {
				if (!StringUtils.isNullOrEmpty(item.PassengerNameCh) && item.PassengerNameCh.equals(flyer.PassengerNameCh)) {
					sameNameList.add(item);
				}
			}
			return sameNameList;
		}

		/**
		 * Shows the namesakes so the user can keep one. The mask is shown while the popup is up
		 * and hidden again when it is dismissed.
		 */
		private void showWindow(List<FrequentPassenger> sameNameList) {
			SingleChoicePassengerPopwindow window = new SingleChoicePassengerPopwindow(
					mContext, sameNameList);
			window.setChoiceListener(new SingleChoicePassengerPopwindow.IChoicePassengerListener() {
				@Override
				public void OnItemChoice(FrequentPassenger flyer) {
					// If the chosen passenger is already selected, nothing changes. Otherwise the
					// first selected namesake is replaced by the choice: in the example above,
					// choosing C removes A and appends C, while choosing A keeps the selection as
					// it was.
					if (mFlyersResult.indexOf(flyer) == -1) {
						// 如果同名的情况下，需要将原有列表已有的将其删除，再将现有的添加进去。
						for (FrequentPassenger frequentFlyer : mFlyersResult) {
							if (!StringUtils.isNullOrEmpty(frequentFlyer.PassengerNameCh)
									&& frequentFlyer.PassengerNameCh
											.equals(flyer.PassengerNameCh)) {
								// The break right after the removal is required, since continuing
								// the for-each over the modified ArrayList would throw
								// ConcurrentModificationException.
								mFlyersResult.remove(frequentFlyer);
								break;
							}
						}

						mFlyersResult.add(flyer);
					}
					// The fragment and labels are refreshed in both branches, so the list also
					// reflects the earlier removal done in onChooseItem.
					mAddPrivateFlightFrequentFlyerFragment.notifyDataChanged();
					updateSelectedState();
				}
			});

			window.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mGaussianView.setVisibility(View.GONE);
				}
			});
			mGaussianView.setVisibility(View.VISIBLE);
			// Anchored to the root view with id main and pinned to the bottom centre with no
			// offset, unlike the detail popup, which sits above the confirm bar.
			window.showAtLocation(
					(View) mContext.findViewById(com.na517.R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * 查看乘客明细的弹出框
	 */
	private class PassengerDetailPopWindow extends PopupWindow {

		/**
		 * The content view comes from initPwContentView. The window is full width and as tall as
		 * its content, and the true flag makes it focusable so the back key dismisses it.
		 */
		public PassengerDetailPopWindow() {
			super(initPwContentView(), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The tracing call comes after super.finish so it records a finish that has already been
		// requested.
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		// Pause is recorded before super.onPause runs.
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		// Resume tracing is started before and ended after super.onResume so the span covers the
		// framework's resume work.
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass()
				.getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		// Start tracing uses the simple class name, unlike the other hooks, which use the full
		// name.
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop is recorded after super.onStop has completed.
		ActivityInfo.stopActivity();
	}
}
