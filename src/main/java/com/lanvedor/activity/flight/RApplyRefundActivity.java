/*
 * Lets the user request a refund of flight tickets from an order passed in the launching intent.
 * onCreate reads the order and a rule request from the extras, fills the trip and contact views,
 * and asks a reason-and-rule presenter for data. Its callback, notifyReasonAndRule, fills the
 * reason list, the rule text and the passenger list, and marks which tickets the server says can
 * be refunded. The user ticks passengers and picks a reason from a list that opens and closes;
 * that reason can require a photo and a remark. submit checks these in a fixed order, asks for
 * confirmation and then starts a refund presenter, while getRefundParam builds the JSON request
 * from this shared state.
 */
package com.lanvedor.activity.flight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.CommonQuestionActivity;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.flight.IBusinessRefundTicketReasonAndRuleView;
import com.lanvedor.business.flight.IBusinessRefundView;
import com.lanvedor.business.flight.RefundPresent;
import com.lanvedor.business.flight.RefundTicketReasonAndRulePresent;
import com.lanvedor.business.request.model.GetRescheduleAndRefundReasonRuleRequest;
import com.lanvedor.business.response.model.GetRefundReasonAndRuleBean;
import com.lanvedor.business.response.model.InsuranceBos;
import com.lanvedor.business.response.model.MApplyUserInfo;
import com.lanvedor.business.response.model.MRefundApplyReason;
import com.lanvedor.business.response.model.MResultDictionaryJson;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.RefundResult;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.na517.flight.R;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.Date;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SkinShapeTextView;

/**
 * 申请退票
 */
@SuppressLint("InflateParams")
@Instrumented
public class RApplyRefundActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, IBusinessRefundTicketReasonAndRuleView, IBusinessRefundView,
		PermissionCallBack {

	/**请选择*/
	private SkinShapeTextView mTvRefundReasonchoice;
	/**退票选择理由列表*/
	private InScrollListView mLvReason;
	/**是否填写备注*/
	private boolean mIsEditRemark;
	/**是否需要选择上传图片*/
	private boolean mIsChooseImg;
	/**退票理由的显示*/
	private BaseListAdapter<MRefundApplyReason> mRefundReasonAdapter;
	/**退票理由的索引*/
	private int mSelectReasonIndex = 0;
	/**退票理由*/
	private ArrayList<MRefundApplyReason> mRefundApplyReasonList = new ArrayList<MRefundApplyReason>();
	/**所要退票乘机人的信息*/
	private ArrayList<TicketInfoBos> mTicketInfos = new ArrayList<TicketInfoBos>();
	/**所要退票乘机人的票号*/
	private ArrayList<String> mTicketNos = new ArrayList<String>();
	/**
	 * Adapter over mTicketInfos; rows show masked card numbers and a checkbox bound to each
	 * ticket's isSelected flag.
	 */
	private BaseListAdapter<TicketInfoBos> mChooseAdapter;
	/**
	 * Passenger list whose rows submit reads to collect the ticket numbers to refund.
	 */
	private InScrollListView mlvRefundPassanger;
	/**订单实体类*/
	private OrderDetailBean mOrderInfo;

	/**退票理由与规则*/
	private GetRefundReasonAndRuleBean mGetRefunfReasonAndRule = new GetRefundReasonAndRuleBean();
	/**上传的图片*/
	private ImageView mUploadFile;
	/**请选择上传的底部*/
	private LinearLayout mLvUploadFile;
	/**备注*/
	private EditText mEdtRemark;
	/**申请退票的按钮*/
	private CustomFontButton mRefundSubmit;
	/**请求退票理由与规则的参数*/
	private GetRescheduleAndRefundReasonRuleRequest mArgument = new GetRescheduleAndRefundReasonRuleRequest();
	/**获得图片的临时地址*/
	private String mImagePath = "";
	/**获得图片的base64的字符串*/
	private String mImageBase64String = "";
	/**获得图片的名称*/
	private String mImageName = "";
	/**是否显示理由的列表*/
	private boolean mIsShowRefundReasonList = false;
	
	private TextView mTvServiceCenter;//客服中心电话
	private TextView mTvServicePhone;//客服电话
	private TextView mTvTmcName;//TMC名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing hooks bracket the whole of onCreate, ending only after the refund reason request
		// has been sent.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_refund);
		setTitle("申请退票");

		Bundle extras = getIntent().getExtras();
		// Replaces the field's initial request with the one from the extras; extras must be
		// non-null and both keys present, or the reads below fail.
		mArgument = (GetRescheduleAndRefundReasonRuleRequest) extras.getSerializable("rescheduleandchange");
		mOrderInfo = (OrderDetailBean) extras.getSerializable("orderinfo");

		// Views must be bound before the adapters attach to them and before addVoyageInfo and
		// addContacter write into them.
		initView();
		initAdapter();

		addVoyageInfo();
		addContacter();

		RefundTicketReasonAndRulePresent refundTicketRuleInfoPresent = new RefundTicketReasonAndRulePresent(
				this);
		
		// An order type of 1 selects the "BL" variant of the reason query; submit makes the same
		// split when it picks the refund action.
		if (mOrderInfo.mOrderInfoBo.ordertype  == 1) {
			refundTicketRuleInfoPresent.reasonAndruleBusiness(this, "QueryRefundReasonBL");
		} else {
			refundTicketRuleInfoPresent.reasonAndruleBusiness(this, "QueryRefundReason");
		}
		// The insurance tip shows when any insurance entry has type ID 1; the loop stops at the
		// first match, and an empty list leaves the tip hidden.
		boolean haveInsurance = false;
		for(InsuranceBos insuranceBos : mOrderInfo.mInsuranceInfos){
			if(insuranceBos.InsuranceTypeID == 1){
				haveInsurance = true;
				break;
			}
		}
		if(haveInsurance){
			findViewById(com.na517.R.id.tv_insurance_tip).setVisibility(View.VISIBLE);
		}
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 乘机人的列表与退票理由的适配器初始化
	 */
	private void initAdapter() {
		// In this adapter isChecked means "refundable" (set in loadPassengerInfo) and drives
		// whether the checkbox is enabled, while isSelected is the user's tick.
		mChooseAdapter = new BaseListAdapter<TicketInfoBos>(mContext, mTicketInfos,
				com.na517.lanvedor.R.layout.rpassenger_layout_item) {

			@Override
			public void getView(BaseViewHolder viewHolder, final TicketInfoBos ticketInfoBos) {
				viewHolder.setText(com.na517.lanvedor.R.id.tv_passager_name, ticketInfoBos.username);
				viewHolder.setText(com.na517.lanvedor.R.id.tv_passager_ticket_type, ticketInfoBos.passengertypename);
				viewHolder.setText(com.na517.lanvedor.R.id.tv_idcard, ticketInfoBos.cardtypename);
				// The card number is masked by RefundResponse.hideCardNo before display; the
				// ticket number is shown as is.
				viewHolder.setText(com.na517.lanvedor.R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBos.cardno));
				viewHolder.setText(com.na517.lanvedor.R.id.tv_passager_ticket_id, ticketInfoBos.ticketno);
				CheckBox checkStatus = (CheckBox) viewHolder.getView(com.na517.lanvedor.R.id.iv_checked);

				checkStatus.setEnabled(ticketInfoBos.isChecked);
				checkStatus.setChecked(ticketInfoBos.isSelected);
				checkStatus.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, RApplyRefundActivity.class);
						// Only refundable tickets toggle; the adapter refresh redraws rows so each
						// checkbox matches isSelected, which submit later reads.
						if (ticketInfoBos.isChecked) {
							ticketInfoBos.isSelected = !ticketInfoBos.isSelected;
							mChooseAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		};
		mlvRefundPassanger.setAdapter(mChooseAdapter);

		// Reason rows display refundReasonText; the backing list is filled later by
		// notifyReasonAndRule.
		mRefundReasonAdapter = new BaseListAdapter<MRefundApplyReason>(mContext,
				mRefundApplyReasonList, com.na517.R.layout.sp_item_guage_reason_list) {

			@Override
			public void getView(BaseViewHolder viewHolder, MRefundApplyReason mRefundApplyReason) {
				// The tip appears only when the package name contains a fixed substring and
				// refundType is exactly the string "1.0"; a value such as "1" would not match.
				if (PackageUtils.getPackageName(mContext).contains("slelf") && "1.0".equals(mRefundApplyReason.refundType)) {
					viewHolder.getView(com.na517.R.id.tv_reason_tip).setVisibility(View.VISIBLE);
				} else {
					viewHolder.getView(com.na517.R.id.tv_reason_tip).setVisibility(View.GONE);
				}
				viewHolder.setText(com.na517.car.R.id.tv_guage_reason_value, mRefundApplyReason.refundReasonText);
			}
		};
		mLvReason.setAdapter(mRefundReasonAdapter);
	}

	/**
	 * 初始化类
	 */
	private void initView() {
		mRefundSubmit = (CustomFontButton) findViewById(com.na517.lanvedor.R.id.btn_refund_submit);
		mUploadFile = (ImageView) findViewById(com.na517.lanvedor.R.id.iv_upload);

		mTvRefundReasonchoice = (SkinShapeTextView) findViewById(com.na517.lanvedor.R.id.tv_refund_reason_choice);
		mLvReason = (InScrollListView) findViewById(com.na517.lanvedor.R.id.ll_refund_reason_choice_list);
		mLvUploadFile = (LinearLayout) findViewById(com.na517.lanvedor.R.id.ll_upload_prove);
		mEdtRemark = (EditText) findViewById(com.na517.lanvedor.R.id.edt_remark);
		mlvRefundPassanger = (InScrollListView) findViewById(com.na517.lanvedor.R.id.lv_refund_passanger);

		//---------------客服中心等提是语 begin--------------------------------------
		mTvServicePhone = (TextView)findViewById(com.na517.lanvedor.R.id.tv_callphone_number);
		mTvServiceCenter = (TextView)findViewById(com.na517.lanvedor.R.id.tv_call_service);
		mTvTmcName = (TextView)findViewById(com.na517.lanvedor.R.id.tv_copyright_comp_name);

		//获取tmc电话
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		// Service phone, TMC name and call prompt are filled from the logged-in account's TMC
		// number, user number and company ID; the listener sends call-center requests through
		// BuinessUrlConfig.
		TmcGetBaseValueUtil.setTmcNameAndPhone(
				//拨打电话客服电话控件
				mTvServicePhone, "差旅服务： ",
				//最底下的TMC名称控件
				mTvTmcName ,"",
				//点击拨打旁边的电话
				mTvServiceCenter, "如有疑问请点击 ",
				accountInfo.getmTMCNo(),accountInfo.getmUserNo(),accountInfo.getCompanyID(),new TmcGetBaseValueUtil.TMCListener() {

					@Override
					public void targetCallCenter() {
						BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
					}
				});

		// Taps on the service prompt reach onClick, which opens the call center with the activity
		// as context.
		mTvServiceCenter.setOnClickListener(this);
		//-----------------客服中心等提是语 end------------------------------------

		mRefundSubmit.setOnClickListener(this);
		mUploadFile.setOnClickListener(this);
		mTvRefundReasonchoice.setOnClickListener(this);
		// Picking a reason is handled by onItemClick, which stores the index used by
		// getRefundParam.
		mLvReason.setOnItemClickListener(this);
	}

	/**
	 * 联系人信息
	 */
	private void addContacter() {
		TextView tvContactName = (TextView) findViewById(com.na517.lanvedor.R.id.tv_contactername);
		TextView tvContactNumber = (TextView) findViewById(com.na517.lanvedor.R.id.tv_contacternumber);

		// Contact name and phone come straight from the order header, not from the account.
		tvContactName.setText(mOrderInfo.mOrderInfoBo.linkman);
		tvContactNumber.setText(mOrderInfo.mOrderInfoBo.linkphone);
	}

	/**
	 * 行程的相关信息
	 */
	private void addVoyageInfo() {
		// Only the first voyage is shown; the list must be non-empty or get(0) throws, while a
		// null first element just leaves the trip views unfilled.
		VoyageInfoBo voyageinfo = mOrderInfo.mVoyageInfoBos.get(0);
		if (voyageinfo != null) {
			// The time line is built as departure date, departure time and arrival time, giving a
			// text shaped like "yyyy-MM-dd HH:mm—HH:mm".
			View view = findViewById(com.na517.lanvedor.R.id.ll_refund_trip);
			((TextView) view.findViewById(com.na517.lanvedor.R.id.tv_dep_arr_city)).setText(voyageinfo.deptcitych + "—"
					+ voyageinfo.arrcitych);
			((TextView) view.findViewById(com.na517.lanvedor.R.id.tv_airline_info)).setText(voyageinfo.flightno);
			((TextView) view.findViewById(com.na517.lanvedor.R.id.tv_airline_time)).setText(TimeUtils.getFormatTimeStr(
					voyageinfo.depttime, "yyyy-MM-dd")
					+ " "
					+ TimeUtils.getFormatTimeStr(voyageinfo.depttime, "HH:mm")
					+ "—" + TimeUtils.getFormatTimeStr(voyageinfo.arrtime, "HH:mm"));
		}
	}

	/**
	 * 获得理由以及规则
	 */
	private void loadRuleandReason() {
		TextView tvRule = (TextView) findViewById(com.na517.lanvedor.R.id.tv_refundrule);
		// The common-question link gets its listener only once rules arrive, so taps before that
		// do nothing.
		findViewById(com.na517.lanvedor.R.id.tv_common_question).setOnClickListener(this);
		
		// Server rule text is used when present, with its remark appended on a new line; otherwise
		// a fixed two-line fallback is shown.
		if (mGetRefunfReasonAndRule.matchTiketRuleInfo != null) {
			tvRule.setText(StringUtils.rmatchTiketRuleInfo(mGetRefunfReasonAndRule.matchTiketRuleInfo.refundTicketRuleInfo));
			if(!StringUtils.isEmpty(mGetRefunfReasonAndRule.matchTiketRuleInfo.Remark)){
				tvRule.append("\n备注：" + mGetRefunfReasonAndRule.matchTiketRuleInfo.Remark);
			}
		} else {
			tvRule.setText("1、航司起飞前2小时（含）之前，以航空公司最新客规为准"
					+ "\n" + "2、航司起飞2小时后，以航空公司最新客规为准");
		}
	}

	/**
	 * 添加乘机人的列表
	 */
	private void loadPassengerInfo() {
		// refundList pairs a ticket number (key) with a flag (value); a value of 1 marks that
		// ticket refundable, e.g. key equal to a ticket's ticketno with value 1 sets that ticket's
		// isChecked and adds one to canRefundCount.
		mTicketInfos.addAll(mOrderInfo.mTicketInfoBos);
		int canRefundCount = 0;
		for (MResultDictionaryJson dictionary : mGetRefunfReasonAndRule.refundList) {
			for (TicketInfoBos ticketInfo : mTicketInfos) {
				if (dictionary.key.equals(ticketInfo.ticketno)) {
					if (dictionary.value == 1) {
						ticketInfo.isChecked = true;
						canRefundCount++;
						// The break leaves only the inner loop, so each dictionary entry marks at
						// most one ticket before the next entry is checked.
						break;
					}
				}
			}
		}
		// A ticket is preselected only when the order has exactly one ticket and it is refundable;
		// with two tickets and one refundable, nothing is preselected.
		if (mTicketInfos != null && mTicketInfos.size() == 1 && canRefundCount == 1) {
			mTicketInfos.get(0).isSelected = true;
		}
		// With nothing refundable, reason choice and submit are disabled so the user cannot reach
		// the request.
		if (canRefundCount == 0) {
			mTvRefundReasonchoice.setEnabled(false);
			mRefundSubmit.setEnabled(false);
			ToastUtils.showMessage("该张订单已无可退乘机人！");
		}
		mChooseAdapter.notifyDataSetChanged();
	}

	/**
	 * 获得需要传给后台的实体类
	 */
	@Override
	public JSONObject getRefundParam() {
		// Built fresh on each call from current state: booking and operator identities come from
		// the order header.
		JSONObject object = new JSONObject();
		MApplyUserInfo applyUserInfo = new MApplyUserInfo();
		applyUserInfo.tMCNo = mOrderInfo.mOrderInfoBo.bookingusertmcno;
		applyUserInfo.tMCName = mOrderInfo.mOrderInfoBo.bookingusertmcname;
		applyUserInfo.deptNo = mOrderInfo.mOrderInfoBo.bookinguserdeptno;
		applyUserInfo.deptName = mOrderInfo.mOrderInfoBo.bookinguserdeptname;
		applyUserInfo.corpNo = mOrderInfo.mOrderInfoBo.bookingusercorpno;
		applyUserInfo.corpName = mOrderInfo.mOrderInfoBo.bookingusercorpname;
		applyUserInfo.userNo = mOrderInfo.mOrderInfoBo.bookinguserno;
		applyUserInfo.userName = mOrderInfo.mOrderInfoBo.bookingusername;
		applyUserInfo.operatorCorpNo = mOrderInfo.mOrderInfoBo.operatorcorpno;
		applyUserInfo.operatorCorpName = mOrderInfo.mOrderInfoBo.operatorcorpname;
		applyUserInfo.operatorDeptNo = mOrderInfo.mOrderInfoBo.operatordeptno;
		applyUserInfo.operatorDeptName = mOrderInfo.mOrderInfoBo.operatordeptname;
		applyUserInfo.operatorUserNo = mOrderInfo.mOrderInfoBo.operatoruserno;
		applyUserInfo.operatorUserName = mOrderInfo.mOrderInfoBo.operatorusername;

		// OrderSource and OrderType are always sent as 1; TicketNo is the list filled by the
		// latest submit.
		object.put("OutOrderId", mOrderInfo.mOrderInfoBo.orderid);
		object.put("TicketNo", mTicketNos);
		object.put("OrderSource", 1);
		// mSelectReasonIndex stays 0 until onItemClick runs; submit refuses while the reason text
		// is still the placeholder, so these reads use a chosen reason when reached through
		// submit.
		object.put("RefundType", mRefundApplyReasonList.get(mSelectReasonIndex).refundType);
		object.put("OrderType", 1);
		object.put("ApplyRefundReasonID", mRefundApplyReasonList.get(mSelectReasonIndex).ReasonID);
		object.put("ReasonRemarkInfo", mEdtRemark.getText().toString());
		object.put("ApplyRefundReasonText", mRefundApplyReasonList.get(mSelectReasonIndex).reasonText);
		object.put("ClientRefundReasonText", mRefundApplyReasonList.get(mSelectReasonIndex).refundReasonText);
		// Both file fields are empty strings when no photo has been taken or after the preview
		// result cleared it.
		object.put("FileBytes", mImageBase64String);
		object.put("FileName", mImageName);
		object.put("ApplyUserInfo", applyUserInfo);
		return object;
	}

	@Override
	public void notifyUserRefundResult(RefundResult refundResult) {
		// On failure the server's reason is shown and the screen stays open for another try; on
		// success the success screen is opened.
		if (!refundResult.issuccess) {
			ToastUtils.showMessage(refundResult.failreason);
		} else {
			IntentUtils.startActivity(mContext, RApplyRefundSuccessActivity.class);
		}
	}

	@Override
	public GetRescheduleAndRefundReasonRuleRequest getRequestReasonAndRuleParam() {
		// Returns the request read from the intent extras in onCreate.
		return mArgument;
	}

	@Override
	public void notifyReasonAndRule(GetRefundReasonAndRuleBean changeReasonAndRuleBean) {
		// Reasons are appended to the adapter's own list, so positions in it match
		// mRefundApplyReasons, which onItemClick indexes.
		mGetRefunfReasonAndRule = changeReasonAndRuleBean;
		mRefundApplyReasonList.addAll(changeReasonAndRuleBean.mRefundApplyReasons);
		mRefundReasonAdapter.notifyDataSetChanged();
		// Rules and passengers load only after the bean is stored, since both read from
		// mGetRefunfReasonAndRule.
		loadRuleandReason();
		loadPassengerInfo();
	}

	@Override
	public void onClick(View button) {
		CrashTrail.getInstance().onClickEventEnter(button, this);
		switch (button.getId()) {
		case com.na517.lanvedor.R.id.btn_refund_submit:
			submit();
			break;
		case com.na517.lanvedor.R.id.iv_upload:
			// isAll becomes true here only when camera permission is already held; otherwise a
			// request is made and hasAllPermission continues the photo flow.
			getPermission();
			if (isAll) {
				// An empty path means no photo yet, so the camera opens; otherwise the existing
				// photo is previewed, and that preview can return result 5001 to clear it.
				if ("".equals(mImagePath)) {
					TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
						@Override
						public void onSuccess(Bitmap bm, String imgPath) {
							mImagePath = imgPath;
							mImageBase64String = TakePhotoUtils.bitmap2Base64(bm);
							mUploadFile.setImageBitmap(bm);
							// The file name is the capture time formatted as "yyyy-MM-dd
							// HH:mm:ss".
							mImageName = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
						}

						@Override
						public void onError(Exception e) {
							ToastUtils.showMessage("拍照失败，请重试");

						}

					});
				} else {
					RShowImageActivity.entryShowImg(this, mImagePath);
				}
			}
			break;

		case com.na517.lanvedor.R.id.tv_refund_reason_choice:
			chooseReason();
			break;
		case com.na517.lanvedor.R.id.tv_common_question:
			Bundle bundle = new Bundle();
			// Opens the common-question page inside the app by passing its address under the "Url"
			// key.
			bundle.putString("Url", "https://help.example//commonQuestion/commonQuestion");
			IntentUtils.startActivity(mContext, CommonQuestionActivity.class, bundle);
			break;
			//拨打电话
		case com.na517.lanvedor.R.id.tv_call_service:
			BuinessUrlConfig.targetCallCenter(mContext);
			break;
		default:
			break;
		}
	}

	/**
	 * 选择退票理由
	 */
	private void chooseReason() {
		// The flag and the arrow drawable track whether the reason list is open; onItemClick
		// closes it the same way.
		if (!mIsShowRefundReasonList) {
			mLvReason.setVisibility(View.VISIBLE);
			mIsShowRefundReasonList = true;
			mTvRefundReasonchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.svg_toup, 0);
		} else {
			mLvReason.setVisibility(View.GONE);
			mIsShowRefundReasonList = false;
			mTvRefundReasonchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.svg_todown, 0);
		}
	}

	/**
	 * 提交
	 */
	private void submit() {
		// Rebuilt on every submit so tickets the user unticked drop out before the request is
		// made.
		mTicketNos.clear();
		for (TicketInfoBos ticketInfoBo : mTicketInfos) {
			if (ticketInfoBo.isSelected) {
				mTicketNos.add(ticketInfoBo.ticketno);
			}
		}
		// Checks run in order and stop at the first failure: no passenger, reason still the
		// placeholder, a reason starting with "其他", missing required photo, missing required
		// remark.
		if (mTicketNos.size() == 0) {
			ToastUtils.showMessage("请选择乘机人后再提交");
		
		} else if ("选择退票理由".equals(mTvRefundReasonchoice.getText().toString())) {
			ToastUtils.showMessage("请选择退票理由后再提交");
		
		} else if (mTvRefundReasonchoice.getText().toString().startsWith("其他")) {
			// A reason starting with "其他" never reaches confirmation; the user is told to refund
			// another way, with a message that depends on the package name.
			if (PackageUtils.getPackageName(mContext).contains("donghange")) {
				ToastUtils.showMessage("需邮寄证明原件，请联系客服 4000000000 进行退票");
			} else if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.slelf")) {
				ToastUtils.showMessageLong("非自愿退票申请请发送至邮箱refund@mail.example\n否则将按自愿退票规则退费");
			} else {
				ToastUtils.showMessage("需邮寄证明原件，请联系客服  10000000 进行退票");
				
			}
		
		} else if (mIsChooseImg && mImageBase64String.isEmpty()) {
			// mIsChooseImg and mIsEditRemark are set by onItemClick from the chosen reason's
			// needFile and needRemark flags.
			ToastUtils.showMessage("请上传附件后再提交");
		
		} else if (mIsEditRemark && StringUtils.isEmpty(mEdtRemark.getText().toString())) {
			ToastUtils.showMessage("请填写备注后再提交");
		
		} else {
			// Only the right-hand "确认" button sends the request; the left one takes no action
			// here.
			final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "是否确认退票", "取消", "确认");
			dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

				@Override
				public void onLeftClick() {

				}

				@Override
				public void onRightClick() {
					RefundPresent refundPresent = new RefundPresent(RApplyRefundActivity.this);
					String urlAction ;
					// Order type 1 uses the "Fill" refund action, matching the split made for the
					// reason query in onCreate.
					if (mOrderInfo.mOrderInfoBo.ordertype  == 1) {
						urlAction = "RefundTicketApplyFill";
					} else {
						urlAction = "RefundTicketApply";
					}
					refundPresent.refundTicket(RApplyRefundActivity.this, urlAction);
				
				}
			});
			dialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		// The list is visible only while the flag is true, so flipping it here leaves it false,
		// matching the hidden list and the down arrow.
		mIsShowRefundReasonList = !mIsShowRefundReasonList;
		mTvRefundReasonchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.svg_todown, 0);
		mSelectReasonIndex = position;
		// Reads the bean's reason list at the same position as the adapter's list, since
		// notifyReasonAndRule copied it in order.
		mTvRefundReasonchoice.setText(mGetRefunfReasonAndRule.mRefundApplyReasons.get(position).refundReasonText);
		mLvReason.setVisibility(View.GONE);
		
		// Choosing a reason without needFile hides the upload area, but a photo already taken
		// stays in mImageBase64String and is still sent.
		if (mGetRefunfReasonAndRule.mRefundApplyReasons.get(mSelectReasonIndex).needFile) {
			mLvUploadFile.setVisibility(View.VISIBLE);
			mIsChooseImg = true;
		} else {
			mLvUploadFile.setVisibility(View.GONE);
			mIsChooseImg = false;
		}

		if (mGetRefunfReasonAndRule.mRefundApplyReasons.get(mSelectReasonIndex).needRemark) {
			mEdtRemark.setVisibility(View.VISIBLE);
			mIsEditRemark = true;
		} else {
			mEdtRemark.setVisibility(View.GONE);
			mIsEditRemark = false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 5001 clears the stored photo and restores the placeholder icon, so the next tap
		// on it opens the camera again.
		switch (requestCode) {
		// 图片被删除
		case 5001:
			mImageBase64String = "";
			mImagePath = "";
			mUploadFile.setImageResource(com.na517.lanvedor.R.drawable.icon_sumbit_img);
			break;

		default:
			// Every other result is forwarded to TakePhotoUtils, which is where the camera flow
			// started by takePicture delivers its picture.
			TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
		}
	}

	/**
	 * 申请权限的辨别值
	 */
	private boolean isAll;

	private void getPermission() {
		PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
		// Only CAMERA is checked; when it is missing the whole camera permission group is
		// requested with this activity as the callback.
		if (mPermissionsChecker.lacksPermissions("android.permission.CAMERA")) {
			PermissionUtils mPermissionUtils = new PermissionUtils(this);
			mPermissionUtils.requestPermission(this, this, new String[][]{Permission.Group.CAMERA});
		} else {
			isAll = true;
		}
	}

	@Override
	public void hasAllPermission(boolean isAll) {
		if (isAll) {
			if ("".equals(mImagePath)) {
				TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
					@Override
					public void onSuccess(Bitmap bm, String imgPath) {
						mImagePath = imgPath;
						mImageBase64String = TakePhotoUtils.bitmap2Base64(bm);
						mUploadFile.setImageBitmap(bm);
						mImageName = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
					}

					@Override
					public void onError(Exception e) {
						ToastUtils.showMessage("拍照失败，请重试");
					}

				});
			} else {
				RShowImageActivity.entryShowImg(this, mImagePath);
			}
		}

	}
    @Override
    public void finish() {
        // The finish trace is recorded after the platform finish call returns.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is traced before the platform handles it.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();

    }

    @Override
    public void onResume() {
        // Resume tracing brackets the platform call, with a separate marker for its end.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, unlike the other hooks, which use the full
        // name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }
    
    @Override  
    public void onStop() {  
        // The stop is recorded after the platform has stopped the activity.
        super.onStop();  
        ActivityInfo.stopActivity();
    } 
}
