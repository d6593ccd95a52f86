/*
 * An Android screen that adds, edits or deletes a delivery address. Intent extras pick the mode
 * and any existing address, and the form is filled from that address. At the same time, a Dispatch
 * task parses and sorts province data from an asset so the area picker dialog can open. Confirming
 * validates the fields, packs area and detail into one caret-separated string and calls the
 * presenter's add or modify method. The delete text sends only the key ID. The presenter answers
 * through showDeliveryAddressResult, which passes a bundle to qSetResult on success or shows a
 * toast on failure.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarMVPActivity;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.flight.fragment.dialog.ChooseShippingAddressDialog;
import com.na517.flight.model.EntItineryDistriAddressResponse;
import com.na517.flight.model.ProvinceInfo;
import com.na517.flight.presenter.FlightDeliveryAddressContract;
import com.na517.flight.presenter.impl.FlightDeliveryAddressPresenter;
import com.na517.flight.util.FlightUtils;
import com.na517.flight.util.ResourceUtils;
import com.tools.cache.db.asy.Dispatch;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.Collections;
import java.util.List;

import support.widget.custom.SkinSwitch;

/**
 * 配送地址 新增、编辑、删除
 */
@Instrumented
public class DeliveryAddressActivity extends TitleBarMVPActivity<FlightDeliveryAddressPresenter>
		implements View.OnClickListener, ChooseShippingAddressDialog.OnShipAddressListener,
		FlightDeliveryAddressContract.IBaseFlightDeliveryAddressView {

	/**
	 * Extras key under which the caller passes one of the operation codes below; also read back by
	 * initIntentData.
	 */
	public static final String BUSINESS_TYPE = "businessType";

	/**
	 * Operation codes: ADD_TYPE and EDIT_TYPE choose the presenter call on confirm, and ADD_TYPE,
	 * EDIT_TYPE and DELETE_TYPE choose the result toast text.
	 */
	public static final int ADD_TYPE = 11;
	public static final int EDIT_TYPE = 12;
	public static final int CREATE_TYPE = 13;
	public static final int DELETE_TYPE = 14;

	// 上一页传递过来的对象
    private String keyID; // 地址ID
    /**
     * Null when no extra was passed; rightBtnClick then creates an empty one, and this same object
     * is filled from the form and put into the result bundle.
     */
    private FrequentAddress mDefaultAddress; // 地址
    private int type; // 操作类型 新增（ADD_TYPE） 编辑（EDIT_TYPE） 创建（CREATE_TYPE）

	private EditText mEtDeliveryAddressName;
	private EditText mEtDeliveryAddressPhone;
	private EditText mEtDeliveryAddressAddress;
	private EditText mEtDeliveryAddressZipCode;
	private SkinSwitch mCbDeliveryAddressSetAsDefaultAddress;
	private TextView mDeleteDeliveryAddress;
	private EditText mEtDeliveryAddressArea;

	/**
	 * Written inside the Dispatch task and read by onClick only once mIsInitComplete is true.
	 */
	private List<ProvinceInfo> mProvinceInfoList;//省市区数据
	/**
	 * Set as the last step of the Dispatch task, so true means parsing and sorting have finished,
	 * even if parsing produced null.
	 */
	private boolean mIsInitComplete=false;

	@Override
	public void initPresenter(){
		presenter = new FlightDeliveryAddressPresenter();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_activity_delivery_address);

		// Order matters: the mode and address must be read before initView hides the delete button
		// and before initData fills the fields.
		initIntentData();
		initView();
		initData();
	}

	@Override
	public void rightBtnClick() {
		// Checks run one field at a time; the first failure shows a toast and returns, but fields
		// already checked have been written into mDefaultAddress.
		if (mDefaultAddress==null){
			mDefaultAddress=new FrequentAddress();
		}
		String name = mEtDeliveryAddressName.getText().toString().trim();
		if (StringUtils.isEmpty(name)) {
			ToastUtils.showMessage("请输入收件人！");
			return;
		}else {
            mDefaultAddress.RecipientName = name;
		}

		String recipientPhoneNum = mEtDeliveryAddressPhone.getText().toString().trim();
		if (StringUtils.isEmpty(recipientPhoneNum)) {
			ToastUtils.showMessage("请输入收件人手机号！");
			return;
		} else if (!StringUtils.isMoblie(recipientPhoneNum)) {
			ToastUtils.showMessage("电话格式不正确！");
			return;
		} else {
            mDefaultAddress.RecipientPhoneNum = recipientPhoneNum;
		}

		// The switch is stored as 1 or 0, the same encoding initView and initData read back.
		mDefaultAddress.IsDefault = mCbDeliveryAddressSetAsDefaultAddress.isChecked() ? 1 : 0;

		String area = mEtDeliveryAddressArea.getText().toString();
		if (TextUtils.isEmpty(area)) {
			ToastUtils.showMessage("请输入省、市、区！");
			return;
		}

		// The detail is not trimmed, unlike name and phone.
		String recipientAddress = mEtDeliveryAddressAddress.getText().toString();
		if (StringUtils.isEmpty(recipientAddress)) {
			ToastUtils.showMessage("请输入详细地址！");
			return;
		}

		// Double spaces in the area are collapsed, then every space in the area becomes '^'. For
		// example, area "A B C" and detail "D" give "A^B^C^D", which initData splits back apart.
		// Spaces inside the detail are kept, so the detail stays a single part when it is loaded
		// again.
		mDefaultAddress.RecipientAddress = area.replaceAll("  ", " ").replaceAll(" ", "^") + "^" + recipientAddress;
        // No check here, so the zip code may be empty.
        mDefaultAddress.zipCode = mEtDeliveryAddressZipCode.getText().toString();

        // Any other type matches neither branch, so no request is sent.
        if (type == ADD_TYPE) {
            // 新增接口
            presenter.addDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean.convertFromFrequentAddress(mDefaultAddress));
        } else if (type == EDIT_TYPE) {
            // 编辑接口
            EntItineryDistriAddressResponse.EntItinerListBean bean = EntItineryDistriAddressResponse.EntItinerListBean.convertFromFrequentAddress(mDefaultAddress);
            // The key ID comes from the intent, not from the address object, and identifies the
            // record to change.
            bean.KeyId = keyID;
            presenter.modifyDeliveryAddress(bean);
        }

	}

	private void initIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
                keyID = bundle.getString("keyID");
				// getInt gives 0 when the extra is absent, which matches none of the operation
				// codes.
				type = bundle.getInt(BUSINESS_TYPE);
                mDefaultAddress = (FrequentAddress) bundle.getSerializable("DefaultAddress");
			}
		}
	}

	private void initView() {
		setTitle("配送地址");
		setRightTitle("确定");
		mEtDeliveryAddressName = findViewById(R.id.et_delivery_address_name);
		mEtDeliveryAddressPhone = findViewById(R.id.et_delivery_address_phone);
		mEtDeliveryAddressArea = findViewById(R.id.et_delivery_address_area);
		mEtDeliveryAddressAddress = findViewById(R.id.et_delivery_address_address);
		mEtDeliveryAddressZipCode = findViewById(R.id.et_delivery_address_zip_code_text);
		mDeleteDeliveryAddress = findViewById(R.id.tv_delivery_address_delete_address);
		mCbDeliveryAddressSetAsDefaultAddress = findViewById(R.id.cb_delivery_address_set_as_default_address);

        if (mDefaultAddress != null) {
            mCbDeliveryAddressSetAsDefaultAddress.setChecked(mDefaultAddress.IsDefault == 1);
        }

		// 设置监听
		mDeleteDeliveryAddress.setOnClickListener(this);
		findViewById(R.id.tv_delivery_address_select_address).setOnClickListener(this);

		// In add mode there is no saved record yet, so the delete action is hidden.
		if (type == ADD_TYPE) {
			mDeleteDeliveryAddress.setVisibility(View.GONE);
		}

	}

	private void initData() {
		if (mDefaultAddress != null) {
			if (mDefaultAddress.IsDefault == 1) {
				mCbDeliveryAddressSetAsDefaultAddress.setChecked(true);
			}

			mEtDeliveryAddressName.setText(mDefaultAddress.RecipientName);
			mEtDeliveryAddressPhone.setText(mDefaultAddress.RecipientPhoneNum);
			mEtDeliveryAddressZipCode.setText(mDefaultAddress.zipCode);

			if (mDefaultAddress.RecipientAddress != null) {
				// Four parts give three area parts joined by spaces, plus the detail: "A^B^C^D"
				// becomes area "A B C" and detail "D". Two parts mean a one-piece area. Any other
				// count, such as a detail containing a caret, leaves both fields empty.
				String[] address = mDefaultAddress.RecipientAddress.split("\\^");
				if (address.length == 4) {
					mEtDeliveryAddressArea.setText(address[0] + " " + address[1] + " " + address[2]);
					mEtDeliveryAddressAddress.setText(address[3]);
				} else if (address.length == 2) {
					mEtDeliveryAddressArea.setText(address[0]);
					mEtDeliveryAddressAddress.setText(address[1]);
				}
			}
		}

		Dispatch dispatch = new Dispatch();
		dispatch.enqueue(new Runnable() {

			@Override
			public void run() {
				mProvinceInfoList = JSON.parseArray(ResourceUtils.readStringFromAssert("province.json"), ProvinceInfo.class);
				//对省市数据进行排序
				if (mProvinceInfoList!=null){
					// Order comes from ProvinceInfo's own comparison. The loop then sets firstName
					// only on the first entry of each run with the same initial: initials A, A, B
					// set it on the first and third entries.
					Collections.sort(mProvinceInfoList);

					String lastFirstName = "";
					String tempFirstChar = "";
					for(ProvinceInfo provinceInfo:mProvinceInfoList){
						tempFirstChar = FlightUtils.converterToFirstSpell(provinceInfo.name);
						if (!tempFirstChar.equals(lastFirstName)){
							provinceInfo.firstName = tempFirstChar;
							lastFirstName = tempFirstChar;
						}
					}
				}

				// Reached even when the list is null, so the picker can then open with a null
				// list.
				LogUtils.e("省市区数据初始化 完成");
				mIsInitComplete=true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, DeliveryAddressActivity.class);
		int id = v.getId();
		if (id == R.id.tv_delivery_address_select_address) {
			// Guards against opening the picker before the province list is ready; otherwise the
			// user is told to retry.
			if (mIsInitComplete){
				ChooseShippingAddressDialog chooseShippingAddressDialog = ChooseShippingAddressDialog.newInstance(mProvinceInfoList);
				chooseShippingAddressDialog.show(getSupportFragmentManager(),"ChooseShippingAddressDialog");
				chooseShippingAddressDialog.setOnShipAddressListener(this);
			}else{
				ToastUtils.showMessage("数据还未初始化完成,请稍后再试....");
			}
		} else if (id == R.id.tv_delivery_address_delete_address) {
            // Only KeyId is filled, since delete needs nothing else.
            EntItineryDistriAddressResponse.EntItinerListBean data = new EntItineryDistriAddressResponse.EntItinerListBean();
            data.KeyId = keyID;
            presenter.deleteDeliveryAddress(data);
		}
	}

	/**
	 * 省、市、区 已选择
	 * @param shipAddress
	 */
	@Override
	public void onShipAddressChecked(String shipAddress) {
		// The chosen text replaces the area field; rightBtnClick later turns its spaces into
		// carets.
		mEtDeliveryAddressArea.setText(shipAddress);
	}

	@Override
	public void showErrorMsg(String msg) {

	}

	@Override
	public void showErrorView(String msg) {

	}

	@Override
	public void showDeliveryAddressResult(String keyId, boolean isSuccess, int type) {

		// Stays empty for a type outside the three cases.
		String toastString="";
		String showSuccessMsg = "";
		if (isSuccess){
			showSuccessMsg="成功";
		}else {
			showSuccessMsg="失败";
		}
		switch (type) {
			case ADD_TYPE:
				toastString = "地址新增" + showSuccessMsg;
				break;
			case EDIT_TYPE:
				toastString = "地址修改" + showSuccessMsg;
				break;
			case DELETE_TYPE:
				toastString = "地址删除" + showSuccessMsg;
				break;
		}

		// Success shows no toast. The bundle carries the key ID, type and mDefaultAddress; after a
		// delete that address is the one received from the intent.
		if (isSuccess) {
			Bundle bundle = new Bundle();
			bundle.putString("keyID", keyId);
			bundle.putInt("type",type);
			bundle.putSerializable("Address", mDefaultAddress);
			//接回信信息
			qSetResult(bundle);
		} else {
			ToastUtils.showCenterMessage(toastString);
		}

	}
}
