/*
 * Screen for binding a hosted login to either the hotel or the railway business type. Two
 * checkboxes act as a one-of-two selector through onCheckedChanged, and each switch swaps the
 * typed user name and password with a per-type cache. The hotel brand list is fetched when the
 * screen opens, and the product label opens a brand picker from it. An authorization switch writes
 * regAccount, and an account passed in for editing pre-selects its type. bindAccount validates the
 * form, DES-encrypts the password, attaches the current staff's details and sends the single
 * shared request object.
 */
package com.lanvedor.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.request.model.BindTrainAccountReq;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.lanvedor.business.response.model.HotelBrandModel;
import com.lanvedor.model.AccountModel;
import com.na517.car.model.bean.BaseCarModel;
import com.na517.selectpassenger.widget.picker.PopOneHelper;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import support.Na517SkinManager;
import support.widget.custom.SkinSwitch;
import support.widget.custom.SvgBgCheckBox;
import support.widget.model.SkinFont;

@Instrumented
public class AddAccountActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Single request object built up across the screen. Type selection, the brand picker, the
	 * switch and bindAccount each write fields into it, and the same instance is sent on every
	 * bind attempt.
	 */
	private BindTrainAccountReq mBindReq;
	private SvgBgCheckBox mHotelSvgBgCheckBox;
	private SvgBgCheckBox mRailwaySvgBgCheckBox;
	private EditText mUserNameEt;
	private EditText mUserPwdEt;
	private TextView mProductNameTv;
	private ArrayList<HotelBrandModel> mHotelBrandLists;
	private LinearLayout mLLRailwayAuthorization;
	private SkinSwitch mIvAuthorization;
	/**
	 * Mirrors the switch state. It starts true, so the first click asks for confirmation before
	 * turning authorization off.
	 */
	private boolean mIsAuthorization = true;

	/**
	 * Per-type cached credentials. On a type switch, the fields' current text is saved into the
	 * other type's pair and this type's pair is restored, so each type keeps its own entry.
	 */
	private String mRailwayDefaultUserStr;
	private String mRailwayDefaultPwdStr;

	private String mHotelDefaultUserStr;
	private String mHotelDefaultPwdStr;

	/**
	 * Filled only by initIntentData, and setHotelSelected copies both into the request, so a fresh
	 * screen starts with channel id 0 and a null name.
	 */
	private int mChannelId;//酒店修改时会传过来
	private String mChannelName;//酒店修改时会传过来

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_account);

		setTitle("添加托管账号");
		mBindReq = new BindTrainAccountReq();
		mHotelSvgBgCheckBox = (SvgBgCheckBox) findViewById(R.id.sbcb_product_hotel);
		mRailwaySvgBgCheckBox = (SvgBgCheckBox) findViewById(R.id.sbcb_product_railway);
		mUserNameEt = (EditText) findViewById(R.id.et_user_name);
		mUserPwdEt = (EditText) findViewById(R.id.et_user_pwd);
		mProductNameTv = (TextView) findViewById(R.id.tv_select_product);
		mLLRailwayAuthorization = (LinearLayout) findViewById(R.id.ll_railway_bind);
		mIvAuthorization = (SkinSwitch) findViewById(R.id.sb_open_authried);

		// Optional skin font for the checkbox labels. The configured size is halved with integer
		// division, so fontSize 30 becomes 15 dip, and thickness 0 selects bold.
		SkinFont fontConfigByType = Na517SkinManager.getFontConfigByType(this, 1004);
		if (fontConfigByType != null && fontConfigByType.fontSize != 0) {

			mHotelSvgBgCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontConfigByType.fontSize / 2);
			mRailwaySvgBgCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontConfigByType.fontSize / 2);

			mHotelSvgBgCheckBox.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			mRailwaySvgBgCheckBox.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		}

		findViewById(R.id.tv_bind_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, AddAccountActivity.class);
				// Spaces anywhere in the input are removed, not just at the ends, before
				// validation and encryption.
				bindAccount(mUserNameEt.getText().toString().replace(" ", ""),
						mUserPwdEt.getText().toString().replace(" ", ""));
			}
		});
		
		//设置面板点击事件
		mHotelSvgBgCheckBox.setOnCheckedChangeListener(this);
		// Both checkboxes share onCheckedChanged, which makes them behave as a one-of-two choice.
		mRailwaySvgBgCheckBox.setOnCheckedChangeListener(this);

		mProductNameTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, AddAccountActivity.class);
				// The picker opens only once a business type is chosen and the brand list has
				// arrived. For the railway type (1) the click does nothing, because its channel is
				// fixed.
				if (mBindReq.businessType == 0 || mHotelBrandLists == null) {
					return;
				}
				if (mBindReq.businessType == 2 && mHotelBrandLists.size() != 0) {
					PopOneHelper popOneHelper = new PopOneHelper(mContext);
					ArrayList<String> item = new ArrayList<>();
					for (HotelBrandModel model : mHotelBrandLists) {
						item.add(model.hotelBrandName);
					}
					
					popOneHelper.setListItem(item);
					popOneHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
						@Override
						public void onClickOk(String s, int selectedIndex) {
							mProductNameTv.setText(s);
							// selectedIndex indexes the same list the labels were built from, so
							// the brand id and name stay aligned.
							mBindReq.channelType = mHotelBrandLists.get(selectedIndex).hotelBrandID;
							mBindReq.channelTypeName = mHotelBrandLists.get(selectedIndex).hotelBrandName;
						}
					});
					View bottomView = findViewById(com.na517.R.id.view_bottom);
					popOneHelper.show(bottomView);
				}
			}
		});

		mIvAuthorization.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, AddAccountActivity.class);
				// Turning off goes through a confirm dialog: the left button disables, the right
				// keeps it on. Turning on needs no confirmation. regAccount carries the choice as
				// "0" or "1".
				if (mIsAuthorization) {
					Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "若关闭该权限，您的同事可能无法出票，建议开启", "残忍关闭", "保持开启");
					dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
						@Override
						public void onLeftClick() {
							mBindReq.regAccount = "0";
							mIvAuthorization.setChecked(false);
							mIsAuthorization = false;
						}

						@Override
						public void onRightClick() {
							mBindReq.regAccount = "1";
							mIvAuthorization.setChecked(true);
							mIsAuthorization = true;
						}
					});
					dialog.show();
				} else {
					mBindReq.regAccount = "1";
					mIvAuthorization.setChecked(true);
					mIsAuthorization = true;
				}
			}
		});

		//酒店品牌
		getHotelBrand();

		//如果是从修改界面跳过来的，需要把已经存在的数据显示在界面中
		initIntentData();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	/**
	 * Runs when the hotel box becomes checked. The fields are stashed as railway credentials
	 * before the hotel pair is loaded, so this order matters. With no channel passed in, the name
	 * is null and the hint shows.
	 */
	private void setHotelSelected() {
		mBindReq.businessType = 2;
		mBindReq.businessTypeName = "酒店";
		mBindReq.channelTypeName = mChannelName;
		mBindReq.channelType = mChannelId;

		mRailwayDefaultPwdStr = mUserPwdEt.getText().toString().trim();
		mRailwayDefaultUserStr = mUserNameEt.getText().toString().trim();

		mUserNameEt.setText(mHotelDefaultUserStr);
		mUserPwdEt.setText(mHotelDefaultPwdStr);
		mProductNameTv.setText(mChannelName);
		mProductNameTv.setHint("请选择");


	}

	/**
	 * Mirror of setHotelSelected with a fixed railway channel (type 1, channel 1). The fields'
	 * current text is saved as hotel credentials before the railway pair is restored.
	 */
	private void setRailwaySelected() {
		mProductNameTv.setText("12306");
		mBindReq.businessType = 1;
		mBindReq.businessTypeName = "火车票";
		mBindReq.channelTypeName = "12306";
		mBindReq.channelType = 1;

		mHotelDefaultPwdStr = mUserPwdEt.getText().toString().trim();
		mHotelDefaultUserStr = mUserNameEt.getText().toString().trim();

		mUserNameEt.setText(mRailwayDefaultUserStr);
		mUserPwdEt.setText(mRailwayDefaultPwdStr);



	}

	/**
	 * Extra "type" equal to 1 marks editing an existing account. Caches and channel are assigned
	 * before setChecked(true), because checking a box fires onCheckedChanged, which loads those
	 * caches into the fields and the request.
	 */
	private void initIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle.getInt("type") == 1) {
			AccountModel accoutModel = (AccountModel) bundle.getSerializable("accountInfo");
			if (accoutModel.businessType == 1) {
				mProductNameTv.setText("12306");

				mRailwayDefaultUserStr = accoutModel.userName;
				mRailwayDefaultPwdStr = accoutModel.userPassword;

				mRailwaySvgBgCheckBox.setChecked(true);
				mLLRailwayAuthorization.setVisibility(View.VISIBLE);
				// Only the string "1" counts as authorized; any other value leaves the switch off.
				mIsAuthorization = accoutModel.regAccount.equals("1");
				mIvAuthorization.setChecked(mIsAuthorization);
			} else if (accoutModel.businessType == 2) {
				mChannelId = accoutModel.channelType;
				mChannelName = accoutModel.channelTypeName;

				mHotelDefaultUserStr = accoutModel.userName;
				mHotelDefaultPwdStr = accoutModel.userPassword;

				mHotelSvgBgCheckBox.setChecked(true);
				mLLRailwayAuthorization.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取酒店品牌
	 */
	private void getHotelBrand() {
		String method = "queryHotelChannelBrands";
		BaseCarModel baseCarModel = new BaseCarModel();
		// The result arrives through the callback. The brand list stays null until a success,
		// which keeps the picker closed.
		NetWorkUtils.start(mContext, "https://travel-api.example/trainTicket/api", method, baseCarModel, new ResponseCallback() {
			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				// Each array element is re-serialised and parsed into a HotelBrandModel. Results
				// are appended, so a second successful call would add the brands again.
				JSONArray array = JSON.parseArray(result);
				int size = array.size();
				if (mHotelBrandLists == null) {
					mHotelBrandLists = new ArrayList<>();
				}
				for (int i = 0; i < size; i++) {
					HotelBrandModel temp = JSON.parseObject(array.getString(i), HotelBrandModel.class);
					mHotelBrandLists.add(temp);
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				ToastUtils.showMessage(error.getMessage());
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Validation stops at the first failure, checking user name, password, business type, then
	 * channel name. Each failure shows a toast and sends nothing.
	 */
	private void bindAccount(String userName, String passwd) {
		if (StringUtils.isNullOrEmpty(userName)) {
			ToastUtils.showMessage("请输入账号");
			return;
		}
		if (StringUtils.isNullOrEmpty(passwd)) {
			ToastUtils.showMessage("请输入密码");
			return;
		}
		if (mBindReq.businessType == 0) {
			ToastUtils.showMessage("请选择产品类型");
			return;
		}
		if (StringUtils.isNullOrEmpty(mBindReq.channelTypeName)) {
			ToastUtils.showMessage("请选择产品品牌");
			return;
		}

		//需要对密码加密
		mBindReq.userName = userName;
		// The DES key is the user name normalised to eight characters by getDesKey, so the key
		// depends only on the name entered.
		String key = getDesKey(userName);
		DESUtils desUtils = new DESUtils(key);
		try {
			mBindReq.userPassword = desUtils.encrypt(passwd);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The logged-in account's details fill the modifier name and the staff info block
		// describing who hosts this account.
		mBindReq.modifyStaffName = Na517Application.getInstance().getAccountInfo().getStaffName();

		mBindReq.userType = 1;
		mBindReq.userTypeName = "用户账号";

		//托管人信息
		ClStaffInfoVo staffInfoVo = new ClStaffInfoVo();
		staffInfoVo.staffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
		staffInfoVo.userTMCNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
		staffInfoVo.userCorpNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
		staffInfoVo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
		staffInfoVo.userDeptNo = Na517Application.getInstance().getAccountInfo().getDepartmentID();
		staffInfoVo.userCorpName = Na517Application.getInstance().getAccountInfo().getCompanyName();
		staffInfoVo.userDeptName = Na517Application.getInstance().getAccountInfo().getDepartmentName();
		staffInfoVo.userName = Na517Application.getInstance().getAccountInfo().getStaffName();
		staffInfoVo.userTMCName = Na517Application.getInstance().getAccountInfo().getTMCName();
		mBindReq.staffInfo = staffInfoVo;

		// On success the bound user name is handed back to the caller under "bindN". On error the
		// server message is shown in a dialog and the form stays open for another try.
		NetWorkUtils.start(mContext, "https://travel-api.example/trainTicket/api", "add12306Account", mBindReq, new ResponseCallback() {
			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				ToastUtils.showMessage("操作成功");
				Bundle bundle = new Bundle();
				bundle.putString("bindN", mBindReq.userName);
				IntentUtils.setResult(AddAccountActivity.this, bundle);
			}

			@Override
			public void onError(ErrorInfo error) {
				dismissLoadingDialog();
				Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "提示", error.getMessage(), "", "确认", null);
				confirmDialog.show();
			}
		});
	}

	/**
	 * Pads with leading zeros or truncates to exactly eight characters: "abc" becomes "00000abc"
	 * and "abcdefghij" becomes "abcdefgh". An eight-character name passes through substring
	 * unchanged, and an empty one becomes eight zeros.
	 */
	@NonNull
	private String getDesKey(String userName) {
		if (userName.length() < 8) {
			for (int i = 0; i < 8; i++) {
				userName = "0" + userName;
				if (userName.length() == 8) {
					break;
				}
			}
		} else {
			userName = userName.substring(0, 8);
		}
		return userName;
	}

	/**
	 * Checking one box unchecks the other. That uncheck re-enters this method with isChecked
	 * false, which is ignored, so there is no loop. The railway authorization row is shown only
	 * for the railway type.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (buttonView.getId() == R.id.sbcb_product_hotel) {
				setHotelSelected();
				mLLRailwayAuthorization.setVisibility(View.GONE);
				mRailwaySvgBgCheckBox.setChecked(false);
			} else if (buttonView.getId() == R.id.sbcb_product_railway) {
				setRailwaySelected();
				mLLRailwayAuthorization.setVisibility(View.VISIBLE);
				mHotelSvgBgCheckBox.setChecked(false);
			}
		}
	}

	/**
	 * These lifecycle overrides report each stage to ActivityInfo around the super call.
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
