/*
 * Lets the user edit a train passenger held in a CommonPassenger passed in the intent extra
 * "FrequentFlyerModel", and returns that same object, updated, through qSetResult. onCreate reads
 * the extra, then initView binds the views. checkBaseInfo fills the name and ID type, and
 * initalDataFromIdcardOrOther decides which fields are editable based on the ID type and
 * canModify. The ID-type picker rewrites the ID number from the passenger's stored certificates.
 * The confirm button validates the form through checkDataValid and copies the result into the
 * nested FrequentPassenger. In personal mode (tag 1) it also posts the passenger to the
 * "Add_Frequent_Traveler" service.
 */
package com.na517.railway.activity.train;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.BaseActivity;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.railway.config.url.UrlTravelerPath;
import com.na517.railway.model.AccountInfo;
import com.tools.common.util.SPUtils;
import com.na517.selectpassenger.widget.picker.PopBirthHelper;
import com.na517.selectpassenger.widget.picker.PopOneHelper;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.Md5Sign;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 编辑乘车人
 */
@Instrumented
public class TrainEditPassengerActivity extends BaseActivity implements
		View.OnClickListener , RadioGroup.OnCheckedChangeListener{

	/**
	 * Set in onCreate; used for SPUtils, AccountInfo lookups and the network call.
	 */
	private Context mContext;
	
	/**
	 * Starts as an empty passenger and is replaced by the intent extra when present. It is changed
	 * in place by the ID-type picker, checkDataValid and rightBtnClick, and the same object is
	 * returned as the result.
	 */
	private CommonPassenger mCommonPassanger = new CommonPassenger();

	private TextView mEdtIdType, mEdtBirthday;

	private EditText mEdtName, mEdtIdNum;

	private RadioGroup mRgGender;
	
	private RadioButton mRbMan, mRbWoman;

	/**
	 * The value 3 means no gender chosen yet, and checkDataValid rejects it. Only onCheckedChanged
	 * changes the value, including when the code calls setChecked.
	 */
	private int mGender = 3; // 1-男；0-女

	/**
	 * Read from the SPUtils key "TrainBusinessPersonalTag", defaulting to 0.
	 */
	private int mBussinessTag;// 0:是企业版，1:是个人版；

	/**
	 * Set only when the ID-type picker finds a stored certificate with a number. checkDataValid
	 * uses it when the ID number field is disabled and so holds no usable text.
	 */
	private String mChoiceCertiNo = null;
	
	/**
	 * This field and PassengerIdTypeNum keep the ID number and type code the screen opened with.
	 * The picker restores the number only when the passenger has no certificate list and the
	 * chosen type code matches the original.
	 */
	private String mCertiNoFromExtent = null;
	private int PassengerIdTypeNum = -1;
	
	/**
	 * 存储初始化证件号（身份证），查看是否修改
	 */
	private String mOriginCardIdNumber = "";

	/**
	 * Shown while a picker popup is open and hidden when it is dismissed or confirmed.
	 */
	private View shadowView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_activity_input_private_passenger_layout);
		mContext = this;

		// getIntentData must run first, because initView reads mCommonPassanger to fill and lock
		// the fields.
		getIntentData();
		initView();
	}

	private void getIntentData() {
		// The launching intent must carry extras, because b is dereferenced directly.
		Bundle b = getIntent().getExtras();
		setTitle("编辑乘车人");

		// If the extra is absent, the default empty passenger stays in place, with type code -1
		// and a null original number.
		CommonPassenger p = (CommonPassenger) b
				.getSerializable("FrequentFlyerModel");
		if (p != null) {
			this.mCommonPassanger = p;
			this.PassengerIdTypeNum = mCommonPassanger.PassengerIdTypeNum;
			this.mCertiNoFromExtent = mCommonPassanger.PassengerIdNumber;
		}
	}

	private void initView() {
		mEdtIdType = (TextView) findViewById(R.id.edt_id_type);
		mEdtName = (EditText) findViewById(R.id.edt_name);
		mEdtIdNum = (EditText) findViewById(R.id.edt_id_num);
		mEdtBirthday = (TextView) findViewById(R.id.edt_birthday);

		mRgGender = (RadioGroup) findViewById(R.id.rg_gender);
		mRbMan = (RadioButton) findViewById(R.id.rb_man);
		mRbWoman = (RadioButton) findViewById(R.id.rb_woman);
		
		shadowView = findViewById(R.id.shadow);
		
		mEdtIdType.setOnClickListener(this);
		findViewById(R.id.ll_select_birth_date).setOnClickListener(this);
		// The gender listener is registered before initalDataFromIdcardOrOther calls setChecked,
		// so preloaded genders reach mGender.
		mRgGender.setOnCheckedChangeListener(this);
		// 根据身份证 获取生日和性别
		mEdtIdNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This runs for programmatic setText calls as well as typing. It only acts when
				// the type text is already "身份证" and checkCertiCode returns 0; getIdCardSex equal
				// to 1 checks the man button, and any other value checks the woman button.
				if (mEdtIdType.getText().toString().trim().equals("身份证")) {
					String id = mEdtIdNum.getText().toString().trim();
					int res = StringUtils.checkCertiCode(id);
					if(res ==0){
						mEdtBirthday.setText(StringUtils.getBirthInfo(id));
						if (StringUtils.getIdCardSex(id)==1) {
							mRbMan.setChecked(true);
						} else {
							mRbWoman.setChecked(true);
						}
					}
				}
			}
		});
		// 操作按钮，确定添加航旅人
		findViewById(R.id.ly_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, TrainEditPassengerActivity.class);
						rightBtnClick();
					}
				});
		// checkBaseInfo must set the ID-type text first, so the TextWatcher sees "身份证" when
		// setInitData later fills the number.
		checkBaseInfo();
		initalDataFromIdcardOrOther();
	}
	/**
	 * For "身份证", birthday and sex are locked because they come from the number. A number that
	 * passes checkCertiCode, or that contains "*", is loaded; any other number only shows a toast.
	 * Other ID types load with their stored gender and birthday.
	 */
	private void initalDataFromIdcardOrOther(){
		if (!StringUtils.isNullOrEmpty(mCommonPassanger.PassengerIdType)
				&& mCommonPassanger.PassengerIdType.equals("身份证")) {
			setBirAndSexEnable(false);
			if(!StringUtils.isEmpty(mCommonPassanger.PassengerIdNumber)){
				mEdtBirthday.setTextColor(0xFF000000);
				int result = StringUtils.checkCertiCode(mCommonPassanger.PassengerIdNumber);
				if(result ==0 || mCommonPassanger.PassengerIdNumber.contains("*")){
					setInitData(true);
				}else{
					ToastUtils.showMessage("身份证格式不正确！");
				}
			}else{
				// With an empty number, setGenderData(true) falls back to the stored Gender field.
				setGenderData(true);
				if(!canModify()){
					executivesType();
				}
			}
		}else{
			setInitData(false);
		}
	}
	/**
	 * When isCheckId is set and a number exists, getIdCardSex equal to 0 checks the woman button
	 * and anything else checks the man button. Otherwise Gender 1 or 0 is used, and any other
	 * value checks nothing, leaving mGender at 3.
	 */
	private void setGenderData(boolean isCheckId){
		if(isCheckId && !StringUtils.isEmpty(mCommonPassanger.PassengerIdNumber)){
			if(StringUtils.getIdCardSex(mCommonPassanger.PassengerIdNumber) == 0){
				mRbWoman.setChecked(true);
			}else{
				mRbMan.setChecked(true);
			}
		}else{
			if (mCommonPassanger.Gender == 1)
				mRbMan.setChecked(true);
			else if (mCommonPassanger.Gender == 0)
				mRbWoman.setChecked(true);
		}
	}
	
	/**
	 * In the editable branch, the raw number is shown and remembered in mOriginCardIdNumber for
	 * the unchanged-number test in checkDataValid. In the locked branch, the number goes through
	 * hideIdCardNum, and name, birth date row, ID number and sex are all disabled.
	 */
	private void setInitData(boolean isCheckId){
		setGenderData(isCheckId);
		
		if(canModify()){
			mEdtName.setTextColor(0xff000000);
			if (!StringUtils.isNullOrEmpty(mCommonPassanger.PassengerIdNumber)){
				mEdtIdNum.setText(mCommonPassanger.PassengerIdNumber);
				mOriginCardIdNumber = mCommonPassanger.PassengerIdNumber;
			}

		setShowBirthdayData(isCheckId);
		
		}else{
			executivesType();
			mEdtIdNum.setText(StringUtils.hideIdCardNum(mCommonPassanger.PassengerIdNumber,mCommonPassanger.PassengerIdTypeNum));

			mEdtName.setEnabled(false);
			findViewById(R.id.ll_select_birth_date).setEnabled(false);
			setHideBirthdayData(isCheckId);
		}
	}
	
	/**
	 * Shows the stored Birthday after formatBrithday and hideIdCardNum. It shows nothing when
	 * Birthday is empty.
	 */
	private void setHideBirthdayData(boolean isCheckId){
		if(!StringUtils.isNullOrEmpty(mCommonPassanger.Birthday)){
			mEdtBirthday.setText(StringUtils.hideIdCardNum(StringUtils.formatBrithday(mCommonPassanger.Birthday),13));
		}
	}
	/**
	 * A birthday derived from the ID number wins, but only when the number has no "*". Otherwise
	 * the stored Birthday is formatted.
	 */
	private void setShowBirthdayData(boolean isCheckId){
		if (isCheckId && !StringUtils.isNullOrEmpty(mCommonPassanger.PassengerIdNumber)
				&& !mCommonPassanger.PassengerIdNumber.contains("*")){
			mEdtBirthday.setText(StringUtils.getBirthInfo(mCommonPassanger.PassengerIdNumber));
		}else if(!StringUtils.isNullOrEmpty(mCommonPassanger.Birthday)){
			mEdtBirthday.setText(StringUtils.formatBrithday(mCommonPassanger.Birthday));
		}
	}	
	/**
	 * Returns false only when IsExecutives is true and the passenger's staff ID is missing or
	 * differs from the logged-in staffId. Example: IsExecutives true, staffId "A", StaffID "B"
	 * returns false; with StaffID "A" it returns true. AccountInfo is re-read on every call.
	 */
	private boolean canModify(){
		AccountInfo acc = AccountInfo.getAccountInfo(mContext);
		String staffId = acc.staffId;
		
		if((mCommonPassanger.staffTMCInfo == null || StringUtils.isNullOrEmpty(staffId) 
				|| (!staffId.equals(mCommonPassanger.staffTMCInfo.StaffID)))
				&& mCommonPassanger.IsExecutives){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 初始化姓名与证件类型，企业版时姓名不可输入
	 */
	private void checkBaseInfo() {

		SPUtils spUtils = new SPUtils(mContext);

		mBussinessTag = spUtils.getValue("TrainBusinessPersonalTag", 0);

		// In enterprise mode (tag 0) the name is never editable; only personal mode darkens the
		// prefilled name.
		if (mBussinessTag == 0) {
			mEdtName.setEnabled(false);
		}
		if (!StringUtils.isNullOrEmpty(mCommonPassanger.PassengerName)) {
			mEdtName.setText(mCommonPassanger.PassengerName);
			if (mBussinessTag == 1)
				mEdtName.setTextColor(0xff000000);
		}
		if (!StringUtils.isNullOrEmpty(mCommonPassanger.PassengerIdType)) {
			mEdtIdType.setText(mCommonPassanger.PassengerIdType);
			mEdtIdType.setTextColor(0xff000000);
		}
	
		if (mBussinessTag == 0) {
			mEdtName.setEnabled(false);
		} 
	}
	/**
	 * 不可编辑
	 */
	private void executivesType() {
		mEdtIdNum.setEnabled(false);
		mEdtBirthday.setEnabled(false);
		mRbMan.setEnabled(false);
		mRbWoman.setEnabled(false);
	}

	/**
	 * Toggles birthday and both gender buttons together; the ID number field is not touched.
	 */
	private void setBirAndSexEnable(boolean isEnable){
		if(isEnable){
			mEdtBirthday.setEnabled(true);
			mRbMan.setEnabled(true);
			mRbWoman.setEnabled(true);
		}else{
			mEdtBirthday.setEnabled(false);
			mRbMan.setEnabled(false);
			mRbWoman.setEnabled(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, TrainEditPassengerActivity.class);
		int id = v.getId();
		if (id == R.id.edt_id_type) {
			final PopOneHelper popOneHelper = new PopOneHelper(this);

			// List positions 0 to 3 are the idxSelectType values that the OK listener maps to type
			// codes.
			ArrayList<String> passengerIDTypeList = new ArrayList<String>();
			passengerIDTypeList.add("身份证");
			passengerIDTypeList.add("护照");
			passengerIDTypeList.add("港澳通行证");
			passengerIDTypeList.add("台湾通行证");
			popOneHelper.setListItem(passengerIDTypeList);
			
			shadowView.setVisibility(View.VISIBLE);
			
			popOneHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					shadowView.setVisibility(View.GONE);
				}
			});
			
			// 选择证件类型事件
			popOneHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
						@Override
						public void onClickOk(final String idTypeName, int idxSelectType) {
							
							shadowView.setVisibility(View.GONE);
							
							// Picking the type already shown does nothing, so the current number
							// is kept.
							if (!idTypeName.equalsIgnoreCase(mEdtIdType.getText().toString())) {
								findViewById(R.id.passportTipsLayout).setVisibility(View.GONE);
								// Index 1 sets code 1 and shows the passport tip, index 2 sets 7,
								// index 3 sets 8, and index 0 keeps 0.
								if(idxSelectType == 1){
									findViewById(R.id.passportTipsLayout).setVisibility(View.VISIBLE);
									mCommonPassanger.PassengerIdTypeNum = 1;
								}else if(idxSelectType == 2){
									mCommonPassanger.PassengerIdTypeNum = 7;
								}else if(idxSelectType == 3){
									mCommonPassanger.PassengerIdTypeNum = 8;
								}else{
									mCommonPassanger.PassengerIdTypeNum = idxSelectType;
								}
								
								mEdtIdType.setText(idTypeName);
								
								
								// 选择证件类型变换
								if (idTypeName.equals("身份证")){
									setBirAndSexEnable(false);
									mEdtBirthday.setTextColor(0xFF000000);
								}else{
									if(canModify()){
										setBirAndSexEnable(true);
									}
								}
							
								// 根据证件类型 显示证件号信息
								if (mCommonPassanger.passengerCertInfos != null
									&&!mCommonPassanger.passengerCertInfos.isEmpty() ) {
									
									ArrayList<PassengerCertInfo> certInfos = mCommonPassanger.passengerCertInfos;
									for (PassengerCertInfo certInfo : certInfos) {
										if (idTypeName.equals(certInfo.passengerCertTypeName)&& 
												!StringUtils.isNullOrEmpty(certInfo.passengerCertNum)) {
											mCommonPassanger.PassengerIdTypeNum = certInfo.passengerCertTypeID;
											mCommonPassanger.PassengerIdNumber = certInfo.passengerCertNum;
											// For type code 0, a stored Birthday is preferred;
											// otherwise the birthday is derived from the number
											// and masked when canModify is false.
											if( mCommonPassanger.PassengerIdTypeNum == 0){
												if (StringUtils.isNotEmpty(mCommonPassanger.Birthday)) {
													mEdtBirthday.setText(StringUtils.formatBrithday(mCommonPassanger.Birthday));
												} else {
													if(canModify()){
														if(!StringUtils.isNullOrEmpty(mCommonPassanger.PassengerIdNumber))
															mEdtBirthday.setText(StringUtils.getBirthInfo(mCommonPassanger.PassengerIdNumber));
													}else{
														if(!StringUtils.isNullOrEmpty(mCommonPassanger.PassengerIdNumber)){
															mEdtBirthday.setText(StringUtils.hideIdCardNum(StringUtils.getBirthInfo(mCommonPassanger.PassengerIdNumber),13));
														}
													}
												}
											}
											if(!StringUtils.isNullOrEmpty(certInfo.passengerCertNum)){
												if(canModify()){
													mEdtIdNum.setText(certInfo.passengerCertNum);
												}else{
													mEdtIdNum.setText(StringUtils.hideIdCardNum(certInfo.passengerCertNum,mCommonPassanger.PassengerIdTypeNum));
												}
											}
 
											mChoiceCertiNo = certInfo.passengerCertNum;
											break;
										}else{
											mEdtIdNum.setText("");
										}
									}
								} else {
									// Example: opened with code 1; choosing "护照" maps to 1, so the
									// original number returns, while any other type clears the
									// field.
									if(PassengerIdTypeNum == mCommonPassanger.PassengerIdTypeNum){
										if(mCertiNoFromExtent != null){
											mEdtIdNum.setText( mCertiNoFromExtent );
										}
									}else{
										mEdtIdNum.setText("");
									}
								}
								
								// The ID number, birthday and sex are re-locked after every type
								// change for passengers this user cannot modify.
								if(!canModify()){
									executivesType();
								}
							}
						}
					});
			popOneHelper.show(v);
			
		} else if (id == R.id.ll_select_birth_date) {
			final PopBirthHelper popBirthHelper = new PopBirthHelper(this);
			popBirthHelper
					.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
						@Override
						public void onClickOk(String date) {
							shadowView.setVisibility(View.GONE);
							// The picked date string is shown as is. Validation only checks that
							// it is not empty.
							mEdtBirthday.setText(date);
						}
					});
			popBirthHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					shadowView.setVisibility(View.GONE);
				}
			});
			shadowView.setVisibility(View.VISIBLE);
			popBirthHelper.show(v);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked ID other than rb_man counts as woman (0).
		if (checkedId == R.id.rb_man) {
			mGender = 1;
		} else {
			mGender = 0;
		}
	}

	/**
	 * 检查乘车人信息录入是否合法
	 * 
	 * @return
	 */
	private boolean checkDataValid() {
		// Checks run in this order: name, type, number, ID format, gender, birthday. The first
		// failure shows a toast and returns false, but the name and type have already been written
		// to the model by then.
		String name = mEdtName.getText().toString().trim();
		boolean verifyPass = false;
		if (!StringUtils.isNullOrEmpty(name)) {
			// 去掉所有空格
			mCommonPassanger.PassengerName = name.replaceAll(" ", "");
		} else {
			ToastUtils.showMessage("姓名不能为空！");
			return verifyPass;
		}
		// 证件验证
		String certiType = mEdtIdType.getText().toString().trim();
		if (!StringUtils.isNullOrEmpty(certiType)) {
			mCommonPassanger.PassengerIdType = certiType;
		} else {
			ToastUtils.showMessage("证件类型不能为空！");
			return verifyPass;
		}
		String certiNum = mEdtIdNum.getText().toString().trim();
		String Birthday = mEdtBirthday.getText().toString();
		// A masked birthday on screen is replaced by the stored one, so the "*" characters never
		// reach the model.
		if (Birthday.contains("*") && StringUtils.isNotEmpty(mCommonPassanger.Birthday)) {
			Birthday = mCommonPassanger.Birthday;
		}
		if (StringUtils.isNullOrEmpty(certiNum)) {
			ToastUtils.showMessage("证件号不能为空！");
			return verifyPass;
		}

		// Disabled ID fields are not validated. Example: an unchanged masked original such as
		// "1101********1234" skips checkCertiCode, while any edited value is checked.
		if ("身份证".equals(certiType)&&mEdtIdNum.isEnabled()) {
			// 未修改的脱敏证件号不做校验
			if(StringUtils.isNullOrEmpty(certiNum)||!certiNum.contains("*")
					||!certiNum.equalsIgnoreCase(mOriginCardIdNumber)){
				int result = StringUtils.checkCertiCode(certiNum);// 验证身份证件
				if (result !=0) {
						ToastUtils.showMessage("身份证格式不正确！");
						return verifyPass;
				}
			}
			if (certiNum.contains("x")) {// 支持X的大小写
				certiNum = certiNum.toUpperCase();
			}
			// For an unmasked ID number, the birthday is re-derived from the number, overriding
			// whatever the birthday field shows.
			if(StringUtils.isNotEmpty(certiNum)&&!certiNum.contains("*")){
				Birthday = StringUtils.getBirthInfo(certiNum);
			}
		}

		if (mGender == 3) {
			ToastUtils.showMessage(" 请选择性别！");
			return verifyPass;
		} else if (StringUtils.isNullOrEmpty(Birthday)) {
			ToastUtils.showMessage("生日不能为空！");
			return verifyPass;
		}
		verifyPass = true;
		

		mCommonPassanger.Gender = mGender;
		// A disabled field is not written back. mChoiceCertiNo is used if the picker set it;
		// otherwise the model keeps its previous number.
		if(mEdtIdNum.isEnabled()){
			//去掉所有空格
			mCommonPassanger.PassengerIdNumber = certiNum.replaceAll(" ", "");
		}else if(!StringUtils.isNullOrEmpty(mChoiceCertiNo)){
			mCommonPassanger.PassengerIdNumber = mChoiceCertiNo;
		}
		mCommonPassanger.Birthday = Birthday;

		return verifyPass;
	}

	/**
	 * 点击完成按钮事件
	 */
	@Override
	public void rightBtnClick() {

		// The nested FrequentPassenger is created if missing and mirrors the validated name, type,
		// birth, gender and certificate fields.
		boolean checkValid = checkDataValid();// 数据验证
		if (checkValid) {
			// 验证通过跳转
			Bundle bundle = new Bundle();
			
			if(mCommonPassanger != null){
				if(mCommonPassanger.passenger == null) {
					mCommonPassanger.passenger = new FrequentPassenger();
				}
				mCommonPassanger.passenger.PassengerNameCh = mCommonPassanger.PassengerName;
				mCommonPassanger.passenger.PassengerTypeID = FrequentPassenger.convertPassengerType(mCommonPassanger.PassengerType);
				mCommonPassanger.passenger.passengerBirth = mCommonPassanger.Birthday;
				mCommonPassanger.passenger.passengerGender = mCommonPassanger.Gender;

				if(mCommonPassanger.PassengerIdNumber != null){
					mCommonPassanger.passenger.passengerCertTypeID = FrequentPassenger.convertCertType(mCommonPassanger.PassengerIdType);
					mCommonPassanger.passenger.passengerCertTypeName = mCommonPassanger.PassengerIdType;
					mCommonPassanger.passenger.passengerCertNum = mCommonPassanger.PassengerIdNumber;
				}
			}

			// keyId is the MD5 of name plus certificate number, and is only filled when empty, so
			// an existing key is kept.
			if(mCommonPassanger.passenger != null && StringUtils.isNullOrEmpty(mCommonPassanger.passenger.keyId)) {
				mCommonPassanger.passenger.keyId = Md5Sign.md5(mCommonPassanger.passenger.PassengerNameCh+mCommonPassanger.passenger.passengerCertNum);
			}		
			
			// This runs after passenger.passengerCertNum was copied above, so PassengerIdNumber
			// stays in step with the nested passenger's value set by checkDataValid.
			if(canModify()){
				mCommonPassanger.PassengerIdNumber = mCommonPassanger.passenger.passengerCertNum;
			}
			
			// Both branches return the same model. Personal mode also sends it to the server, and
			// the result is set without waiting for the response.
			if (mBussinessTag == 0) { 
				// 使用原来的model，需要对发生变化的model数据进行赋值
				bundle.putSerializable("FrequentFlyerModel", mCommonPassanger);
				qSetResult(bundle);
			} else {
				savePassenger(1);
				bundle.putSerializable("FrequentFlyerModel", mCommonPassanger);
				qSetResult(bundle);
			}
		}
	}

	/**
	 * 保存乘机人
	 */
	private void savePassenger(int travelType) {
		// Only travelType 1 does anything.
		if (travelType == 1)
			savePersonalFlyer();
	}

	
	/**
	 * 保存个人乘机人
	 */
	private void savePersonalFlyer() {
		// 向服务器端添加常用旅客信息
		AddPrivatePassenger passengerAddInfo = new AddPrivatePassenger();

		// The request always uses passenger type 0 and an empty StaffID. The birth date is sent
		// with " 00:00:00" appended, and company and TMC details come from AccountInfo.
		passengerAddInfo.PassengerName = mCommonPassanger.PassengerName;
		// 保存乘机人乘客类型，默认成人
		passengerAddInfo.PassengerTypeID = 0;
		// 保存乘机人证件类型
		passengerAddInfo.PassengerCertTypeID = FrequentPassenger
				.convertCertType(mCommonPassanger.PassengerIdType);
		passengerAddInfo.PassengerCertNum = mCommonPassanger.PassengerIdNumber;
		// 性别1男0女
		passengerAddInfo.PassengerGender = mCommonPassanger.Gender;
		// 生日
		passengerAddInfo.PassengerBirth = mCommonPassanger.Birthday
				+ " 00:00:00";
		// 联系电话
		passengerAddInfo.PassengerPhone = mCommonPassanger.Phone;
		// 业务类型
		passengerAddInfo.BusiType = 1;
		// 差旅类型
		passengerAddInfo.TravelType = 1;

		AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
		passengerAddInfo.CompanyName = accountInfo.companyName;
		passengerAddInfo.CompanyID = accountInfo.companyNo;
		passengerAddInfo.TMCID = accountInfo.tmcNo;
		passengerAddInfo.TMCName = accountInfo.tmcName;
		passengerAddInfo.UserName = accountInfo.userName;
		passengerAddInfo.UserNo = accountInfo.userNo;
		passengerAddInfo.StaffID = "";
		
		// Every callback body is empty, so success, loading and failure have no effect on this
		// screen.
		NetWorkUtils.start(mContext,UrlTravelerPath.TRAVELER_ROOT_PATH,"Add_Frequent_Traveler" , passengerAddInfo, new ResponseCallback() {

			@Override
			public void onSuccess(String data) {
				
			}
			
			@Override
			public void onLoading() {
			}

			@Override
			public void onError(ErrorInfo error) {
			}
		});
	}
}
