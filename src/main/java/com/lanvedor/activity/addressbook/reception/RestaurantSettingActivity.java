/*
 * Edits a restaurant record for reception management, either adding a new one or updating one
 * passed in as the "data" extra. The "add" extra picks the mode: it hides the delete button when
 * adding, and it controls whether saving builds a new QueryRestaurantInfo. The address comes from
 * a place-search screen and the labels from a label screen. Both are launched with
 * startActivityForResult and read back in onActivityResult into mPoiAddress and mChooseLabels.
 * Saving and deleting go through presenter objects that get this activity as their callback
 * interface. This activity supplies the request data in getSaveRestaurantInfoRequestparm and
 * getRemoveReceptionRequestParam, and closes with an empty result bundle when the presenters
 * report success.
 */
package com.lanvedor.activity.addressbook.reception;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.reception.IBuinessRemoveReception;
import com.lanvedor.business.reception.IBuinessSaveRestaurantInfo;
import com.lanvedor.business.reception.RemoveReceptionPresent;
import com.lanvedor.business.reception.SaveRestaurantInfoPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryRestaurantInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

@Instrumented public class RestaurantSettingActivity extends BaseActivity
		implements View.OnClickListener, IBuinessSaveRestaurantInfo, IBuinessRemoveReception {

	/**
	 * 选择客户地址activity返回码（requestCode），通过其判断startActivityForResult的返回值
	 */
	private static final int CHOOSE_ADDRESS_REQUEST_CODE = 1001;

    /**
     * 标签管理activity请求码（requestCode），通过其判断startActivityForResult的返回值
     */
    private static final int LABEL_MANAGE_REQUEST_CODE = 1002;

	/**
	 * 餐厅基本信息
	 */
	private QueryRestaurantInfo mRestaurantInfo;
	/**
	 * 选中的标签信息
	 */
	private ArrayList<LabelValueVo> mChooseLabels = new ArrayList<>();
	/**
	 * 新增餐厅地址信息
	 */
	private PoiAddressModel mPoiAddress;

	/**
	 * 当前公司编号
	 */
	private String mCompanyNo;

	/**
	 * 当前公司名称
	 */
	private String mCompanyName;
	/**
	 * flag用来判断是基本信息准备新增餐厅还是更新餐厅信息
	 */
	private boolean mIsAdd;

	/**
	 * 餐厅名称和地址
	 */
	private TextView mTvRestaurantNameAndAddress;
	/**
	 * 客户经理
	 */
	private EditText mEdtCostomerManagerName;
	/**
	 * 手机
	 */
	private EditText mEdtContactPhone;
	/**
	 * 座机
	 */
	private EditText mEdtContactTel;
	/**
	 * Shows the names of mChooseLabels. It is set to INVISIBLE, which keeps its space, when there
	 * are no labels.
	 */
	private FlowLinearLayout mFlowLayout;
	/**
	 * 删除餐厅
	 */
	private TextView mTvDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The trace wraps the title setup and initView, so all of them fall inside the traced
		// span.
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restaurant_setting);
		setTitle("餐厅设置");
		setRightTitle("保存");
		initView();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initView(){
		mRestaurantInfo=(QueryRestaurantInfo)getIntent().getSerializableExtra("data");
		// When the "add" extra is missing the default is true, so the screen opens in add mode.
		mIsAdd= getIntent().getBooleanExtra("add",true);
		mCompanyNo=getIntent().getStringExtra("companyNo");
		mCompanyName=getIntent().getStringExtra("companyName");

		mTvRestaurantNameAndAddress=findViewById(R.id.tv_restaurant_name);
		TextView textView=findViewById(R.id.tv_restaurant_name_txt);
		// Appends a red asterisk to the restaurant label to mark the field as required.
		// rightBtnClick enforces this.
		textView.append(SpannableStringUtils.setTextColor("*", getResources().getColor(com.na517.R.color.red)));
		mEdtCostomerManagerName=findViewById(com.na517.car.R.id.edt_costomer_manager);
		mEdtContactPhone=findViewById(com.na517.car.R.id.edt_contact_phone);
		mEdtContactTel=findViewById(com.na517.car.R.id.edt_telephone_number);
		mTvDelete=findViewById(R.id.tv_delete_restaurant);
		mFlowLayout=findViewById(com.na517.car.R.id.fl_label);

		// Delete shows only when editing, because deletion needs the keyID of an existing
		// mRestaurantInfo.
		mTvDelete.setVisibility(mIsAdd?View.GONE:View.VISIBLE);

		findViewById(R.id.iv_search_logo).setOnClickListener(this);
		findViewById(com.na517.car.R.id.ll_label).setOnClickListener(this);
		mTvDelete.setOnClickListener(this);

		//初始化编辑中餐厅基础信息
		if(mRestaurantInfo!=null && !mIsAdd){

			showTextView(mRestaurantInfo.restaurantName,mRestaurantInfo.restaurantAddress,mTvRestaurantNameAndAddress);
			mEdtCostomerManagerName.setText(mRestaurantInfo.restaurantCustomerManager);
			mEdtContactPhone.setText(mRestaurantInfo.restaurantPhone);
			mEdtContactTel.setText(mRestaurantInfo.restaurantTel);

			// Copies the passed labels into mChooseLabels. That is the list that is shown, sent to
			// the label screen, and written back on save.
			if(mRestaurantInfo.labelValus!=null && mRestaurantInfo.labelValus.size()!=0) {
				mChooseLabels.addAll(mRestaurantInfo.labelValus);
			}
			setLabels(mFlowLayout,mChooseLabels);
		}
	}

	@Override public void rightBtnClick() {
		// The checks run in order and stop at the first failure: the name text, which is empty
		// until an address is chosen or the edit data is shown, then the mobile number, then the
		// landline.
		if(StringUtils.isEmpty(mTvRestaurantNameAndAddress.getText().toString())){
			ToastUtils.showMessage("餐厅不能为空");
			return;
		}
		if(!StringUtils.isNumber(mEdtContactPhone.getText().toString())){
			ToastUtils.showMessage("请填写正确的手机号");
			return;
		}
		if(!StringUtils.isNumber(mEdtContactTel.getText().toString())){
			ToastUtils.showMessage("请填写正确的座机号");
			return;
		}
		// A non-empty mobile number that is not 11 characters long does not block saving; it asks
		// for confirmation. For example, "1380013" has 7 characters and opens the dialog.
		if (StringUtils.isNotEmpty(mEdtContactPhone.getText().toString()) && mEdtContactPhone.getText().toString().length() != 11) {
			Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
					"您输入的手机号" + mEdtContactPhone.getText().toString() + "为非标准的11位号码，请确认号码是否正确", "重新输入", "继续保存");
			dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
				// "重新输入" only closes the dialog, leaving the fields as they are for the user to
				// correct.
				@Override
				public void onLeftClick() {
				}

				@Override
				public void onRightClick() {
					SaveRestaurantInfoPresent saveRestaurantInfoPresent = new SaveRestaurantInfoPresent(mContext, RestaurantSettingActivity.this);
					saveRestaurantInfoPresent.saveRestaurantInfo(mIsAdd);
				}
			});
			dialog.show();
		} else {
			// A new presenter is made for each save. The mIsAdd flag is passed so that the
			// presenter knows whether this is an add or an update.
			SaveRestaurantInfoPresent saveRestaurantInfoPresent = new SaveRestaurantInfoPresent(mContext, this);
			saveRestaurantInfoPresent.saveRestaurantInfo(mIsAdd);
		}
	}

	@Override public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// The intent's own extras, including companyNo, companyName and add, are sent on to the
		// child screens along with the keys added here.
		Bundle bundle=getIntent().getExtras();
		switch (v.getId()){
			case R.id.iv_search_logo://客户地址
				bundle.putString("type","2");
				// The type "2" is also the type passed to RemoveReceptionPresent. The address
				// picked there arrives in onActivityResult under CHOOSE_ADDRESS_REQUEST_CODE.
				IntentUtils.startActivityForResult(mContext,ReceptionSearchPlaceActivity.class,bundle,CHOOSE_ADDRESS_REQUEST_CODE);
				break;
			case com.na517.car.R.id.ll_label://标签管理
				bundle.putSerializable("selectedLabel",mChooseLabels);
				IntentUtils.startActivityForResult(mContext,ReceptionLabelManagementActvity.class,bundle,LABEL_MANAGE_REQUEST_CODE);
				break;
			case R.id.tv_delete_restaurant://删除餐厅
				// The presenter gets its parameters from getRemoveReceptionRequestParam and
				// reports back through notifyRemoveReceptionResult.
				new RemoveReceptionPresent(mContext,this,"2").removeReception();
				break;
				default:
					break;
		}

	}

	/**
	 * 删除餐厅
	 * @return
	 */
	@Override
	public OperateManageInfoRequest getRemoveReceptionRequestParam() {
		// Reads keyID from mRestaurantInfo, which is set from the "data" extra in edit mode, the
		// only mode in which the delete button is visible.
		OperateManageInfoRequest operateManageInfoRequest=new OperateManageInfoRequest();
		operateManageInfoRequest.keyID=mRestaurantInfo.keyID;
		operateManageInfoRequest.companyName=mCompanyName;
		operateManageInfoRequest.companyNo=mCompanyNo;
		return operateManageInfoRequest;
	}

	/**
	 * 删除餐厅成功后的UI变化
	 */
	@Override
	public void notifyRemoveReceptionResult() {
		// Returns an empty bundle through IntentUtils.setResult, which the calling screen can
		// treat as a reason to reload its data.
		IntentUtils.setResult(mContext,new Bundle());
	}

	/**
	 *餐厅基本信息的request
	 * @return
	 */
	@Override
	public QueryRestaurantInfo getSaveRestaurantInfoRequestparm() {
		// In add mode a new record replaces mRestaurantInfo, and the current user number is stored
		// as its creator. In edit mode the record passed in is changed in place.
		if(mIsAdd){
			mRestaurantInfo=new QueryRestaurantInfo();
			mRestaurantInfo.addUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
		}

        mRestaurantInfo.companyName = mCompanyName;
        mRestaurantInfo.companyNo = mCompanyNo;

		// With no new address chosen, an edited record keeps its stored name, address and
		// coordinates.
		if(mPoiAddress!=null) {
			mRestaurantInfo.restaurantName = mPoiAddress.getPoiname();
			mRestaurantInfo.restaurantAddress = mPoiAddress.getPoiaddress();
			mRestaurantInfo.restaurantAddreLat = String.valueOf(mPoiAddress.getPoilat());
			mRestaurantInfo.restaurantAddreLong = String.valueOf(mPoiAddress.getPoilng());
		}

		// The contact fields and labels are always taken from the current inputs, so clearing a
		// field also clears it in the saved record.
		mRestaurantInfo.restaurantCustomerManager=mEdtCostomerManagerName.getText().toString();
		mRestaurantInfo.restaurantPhone=mEdtContactPhone.getText().toString();
		mRestaurantInfo.restaurantTel=mEdtContactTel.getText().toString();
		mRestaurantInfo.labelValus=mChooseLabels;

		// The current user is stored as the modifier on every save, both adds and updates.
		mRestaurantInfo.modifyUser=Na517Application.getInstance().getAccountInfo().getmUserNo();

		return mRestaurantInfo;
	}

	/**
	 * 保存餐厅信息后的返回
	 */
	@Override
	public void notifySaveRestaurantInfoResult() {
		// The toast text follows the mode, then the screen returns an empty result bundle.
		ToastUtils.showMessage(mIsAdd?"添加餐厅成功":"修改餐厅成功");
		IntentUtils.setResult(mContext,new Bundle());
	}

	/**
	 * 显示搜索地址
	 * @param searchAddress
	 * @param searchSpot
	 * @param addressTv
     */
	private void showTextView(String searchAddress,String searchSpot,TextView addressTv) {
		// Clears the view first, then appends the name at 14*DENSITY px and the address on a new
		// line at 12*DENSITY px, both gray. With a DENSITY of 3 these are 42 and 36 px.
		addressTv.setText("");

        CharSequence addressStr= SpannableStringUtils.setColorAndSize(searchAddress,getResources().getColor(com.na517.approval.R.color.color_949494), (int) (14 * DisplayUtil.DENSITY));
		addressTv.append(addressStr);
        CharSequence spotStr=SpannableStringUtils.setColorAndSize("\n"+searchSpot,getResources().getColor(com.na517.approval.R.color.color_949494),(int)(12*DisplayUtil.DENSITY));
		addressTv.append(spotStr);
	}

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored, so the previous address and labels stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_ADDRESS_REQUEST_CODE://点击客户地址后跳转后返回
					// The chosen place is read from the "searchPlace" extra. It is used to redraw
					// the name and address, and it is kept for the next save.
					mPoiAddress = (PoiAddressModel) (data.getSerializableExtra("searchPlace"));
					showTextView(mPoiAddress.getPoiname(), mPoiAddress.getPoiaddress(), mTvRestaurantNameAndAddress);
					break;
                case LABEL_MANAGE_REQUEST_CODE://点击标签管理后返回
					// The returned list replaces mChooseLabels outright rather than merging with
					// it.
					mChooseLabels = (ArrayList<LabelValueVo>) data.getSerializableExtra("selectedLabel");
					setLabels(mFlowLayout, mChooseLabels);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 设置标签
	 */
	private void setLabels(FlowLinearLayout flowLinearLayout, ArrayList<LabelValueVo> labelValus) {
		// Builds the name list and a color array of the same length, with one color for each label
		// index.
		ArrayList<String> labelValusName = new ArrayList<>();
		if (labelValus != null && labelValus.size() != 0) {
			mFlowLayout.setVisibility(View.VISIBLE);
			int[] randomCorlor = new int[labelValus.size()];
			for (int i = 0; i < labelValus.size(); i++) {
				labelValusName.add(labelValus.get(i).lableValueName);
				// Each color comes from OutContacterLabelListResponse.getRandomColor at the
				// label's index, parsed with Color.parseColor.
				randomCorlor[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
			}
			flowLinearLayout.setColors(randomCorlor);
			flowLinearLayout.setData(labelValusName);

		} else {
			// A null or empty list hides the layout but does not clear the names it already holds.
			mFlowLayout.setVisibility(View.INVISIBLE);
		}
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
