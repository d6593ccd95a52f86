/*
 * Lets a user apply to change the flight tickets of an existing order. The screen reads the order
 * details and a query request from the intent, shows the first voyage, and then asks the server
 * which tickets may be changed and which change reasons apply. The user ticks eligible passengers,
 * picks a reason and, when that reason demands it, attaches a photo or types a remark. Tapping the
 * date field checks those choices, builds the change-application request from the order and opens
 * a calendar with request code 2004. The calendar's result adds the chosen date and passes
 * everything on to the flight list screen. The adapters read shared list fields, and the network
 * callback fills those same lists.
 */
package com.lanvedor.activity.flight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.CommonQuestionActivity;
import com.lanvedor.activity.base.FlightBaseActivity;
import com.lanvedor.business.request.model.EndorseAndRuleReq;
import com.lanvedor.business.request.model.RApplyEndorseReq;
import com.lanvedor.business.response.model.EndorseAndRuleRes;
import com.lanvedor.business.response.model.MApplyUserInfo;
import com.lanvedor.business.response.model.MMatchTiketRuleInfoBean;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.na517.flight.common.calendar.CalendarActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.EndorsePassengerEnableModel;
import com.tools.common.model.EnterCalendarParam;
import com.lanvedor.model.MChangeApplyArg;
import com.lanvedor.model.MChangeApplyReason;
import com.lanvedor.model.RApplyEndorseModel;
import com.lanvedor.model.REndorseTicketModel;
import com.na517.flight.R;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import support.widget.custom.SkinShapeTextView;

/**
 * 申请改签的页面
 */
@Instrumented
public class REndorseActivity extends FlightBaseActivity implements View.OnClickListener, PermissionCallBack {

	private InScrollListView mReasonListView; // 改签原因
	private InScrollListView mPassengersListView; // 乘机人
	private SkinShapeTextView mSelectEndorseReasonTv;
	private TextView mSelectEndorseDateTv;
	private TextView mCopyRightCompNameTv;
	private TextView mCompPhoneTv;
	private TextView mCompServiceTv;
	private TextView mRemarkContentTv; // 改签原因提示
	private EditText mContentEt; // 填写备注

	private ImageView mFileIv;
	private LinearLayout mImageFileLayout; // 上传文件

	/**
	 * Preference key under which onActivityResult stores the whole order as JSON before the flight
	 * list screen opens; it is public, so it can be referenced outside this class.
	 */
	public static final String ORDER_RENDOR_INFO = "order_rendor_info";// sp保存订单详情信息
	/**
	 * True while the reason list is expanded. The reason field's click toggles it, and picking a
	 * reason resets it to false.
	 */
	private boolean mIsShowReason = false;
	/**
	 * Trimmed remark, captured when the date field's checks run; getReqeustParam sends it under
	 * the key RemarkDes even when it is empty.
	 */
	private String mRemarkStr;
	/**
	 * Path of the attached photo. It is null until a reason is chosen, "" after a reason is picked
	 * or after result 5001, and a file path after a successful capture; a non-empty path makes the
	 * image tap open a preview instead of the camera.
	 */
	private String mImagePath;
	private BaseListAdapter<TicketInfoBos> mPassengerAdapter; // 乘客Adapter
	private BaseListAdapter<MChangeApplyReason> mEndorseReasonAdapter; // 原因Adapter

	/**
	 * Holds the order's own ticket objects. The server sets isChecked to mark a ticket eligible,
	 * and the user's tick sets isSelected.
	 */
	private ArrayList<TicketInfoBos> mPassengerLists;
	private ArrayList<MChangeApplyReason> mEndorseReasonLists;
	/**
	 * Server eligibility entries; each is matched to a ticket by comparing Key with the ticket
	 * number.
	 */
	private ArrayList<EndorsePassengerEnableModel> mPassengerEndorseStatusLists;

	/**
	 * Intent extra keys; entryEndorse writes both, and onCreate and getEndorseAndRuleInfo read
	 * them back.
	 */
	private static final String ORDER_INFO_PARAM = "orderInfoParam";
	private static final String ENDORSE_REQ_PARAM = "endorseParam";

	/**
	 * Null until a reason row is tapped, and the date field's checks refuse to continue while it
	 * is null.
	 */
	private MChangeApplyReason mSelectedReasonModel;
	private MMatchTiketRuleInfoBean mRuleInfoModel; // 改签规定
	private OrderDetailBean mOrderDetailInfo; // 订单详情信息
	/**
	 * Created in getReqeustParam and completed with the date in onActivityResult, so the 2004
	 * result depends on getReqeustParam having run first.
	 */
	private RApplyEndorseModel mApplyEndorseModel; // 申请改签的实体类

	/**
	 * initView must run before initAdapter and initEvent because both use the views it finds. The
	 * reason and rule query runs last because its callback refreshes the adapters built before it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

			ActivityInfo.startTraceActivity(this.getClass().getName());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rendorse);
		setTitle("申请改签");

		mPassengerLists = new ArrayList<TicketInfoBos>();
		mEndorseReasonLists = new ArrayList<MChangeApplyReason>();
		mPassengerEndorseStatusLists = new ArrayList<EndorsePassengerEnableModel>();

		// The order must be present; entryEndorse never starts the screen without it. addAll
		// copies references, so the rows share ticket objects with
		// mOrderDetailInfo.mTicketInfoBos, and getReqeustParam later reads the isSelected flags
		// set here.
		mOrderDetailInfo = (OrderDetailBean) getIntent().getSerializableExtra(ORDER_INFO_PARAM);
		mPassengerLists.addAll(mOrderDetailInfo.mTicketInfoBos);

		setFlightInfo();
		initView();
		initAdapter(); // 初始化适配器
		initEvent();
		getEndorseAndRuleInfo(); // 查询原因和规定

		ActivityInfo.endTraceActivity(this.getClass().getName());

	}

	/**
	 * 初始化Adapter
	 */
	private void initAdapter() {
		// Binds one ticket per row, masking the card number through RefundResponse.hideCardNo.
		mPassengerAdapter = new BaseListAdapter<TicketInfoBos>(mContext, mPassengerLists, com.na517.lanvedor.R.layout.rpassenger_layout_item) {

			@Override
			public void getView(final BaseViewHolder holder, final TicketInfoBos ticketInfoBos) {
				holder.setText(com.na517.lanvedor.R.id.tv_passager_name, ticketInfoBos.username);// 名字
				holder.setText(com.na517.lanvedor.R.id.tv_passager_ticket_type, ticketInfoBos.passengertypename);// 乘客类型
				holder.setText(com.na517.lanvedor.R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBos.cardno));
				holder.setText(com.na517.lanvedor.R.id.tv_idcard, ticketInfoBos.cardtypename);
				holder.setText(com.na517.lanvedor.R.id.tv_passager_ticket_id, ticketInfoBos.ticketno);
				CheckBox checkStatus = ((CheckBox) holder.getView(com.na517.lanvedor.R.id.iv_checked));
				// A checkbox is enabled only for tickets that the server reply marked changeable;
				// every other ticket stays disabled.
				if (ticketInfoBos.isChecked) {
					checkStatus.setEnabled(true);
				} else {
					checkStatus.setEnabled(false);
				}
				// The listener is attached again on every bind. It records a tick only on eligible
				// tickets, so isSelected can never become true for an ineligible one.
				checkStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (ticketInfoBos.isChecked) {
							ticketInfoBos.isSelected = isChecked;
							mPassengerAdapter.notifyDataSetChanged();
						}
					}
				}); // 是否选中乘机人

			}
		};
		mPassengersListView.setAdapter(mPassengerAdapter);

		mEndorseReasonAdapter = new BaseListAdapter<MChangeApplyReason>(mContext, mEndorseReasonLists, com.na517.R.layout.sp_item_guage_reason_list) {

			@Override
			public void getView(BaseViewHolder holder, MChangeApplyReason mChangeApplyReason) {
				holder.setText(com.na517.car.R.id.tv_guage_reason_value, mChangeApplyReason.ChangeReasonText);
			}
		};
		mReasonListView.setAdapter(mEndorseReasonAdapter);
		// Fills the service company's name, phone and help-text views from the logged-in account;
		// the callback opens the call center. The account info must not be null.
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		TmcGetBaseValueUtil.setTmcNameAndPhone(mCompPhoneTv, "差旅服务：", mCopyRightCompNameTv,
				"", mCompServiceTv, "如有疑问请点击", accountInfo.getmTMCNo(),
				accountInfo.getmUserNo(),accountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {

					@Override
					public void targetCallCenter() {
						BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
					}
				});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		mReasonListView = (InScrollListView) findViewById(com.na517.lanvedor.R.id.slv_endorse_reason_list);
		mPassengersListView = (InScrollListView) findViewById(com.na517.lanvedor.R.id.slv_passengers_list);
		mSelectEndorseReasonTv = (SkinShapeTextView) findViewById(com.na517.lanvedor.R.id.tv_select_endorse_reason);
		mSelectEndorseDateTv = (TextView) findViewById(com.na517.lanvedor.R.id.tv_select_endorse_date);
		mCopyRightCompNameTv = (TextView) findViewById(com.na517.lanvedor.R.id.tv_copyright_comp_name);
		mCompPhoneTv = (TextView) findViewById(com.na517.lanvedor.R.id.tv_copyright_comp_phone);
		mCompServiceTv = (TextView) findViewById(com.na517.lanvedor.R.id.tv_copyright_comp_service);
		mRemarkContentTv = (TextView) findViewById(com.na517.lanvedor.R.id.tv_remark_content);
		mFileIv = (ImageView) findViewById(com.na517.lanvedor.R.id.iv_add_remark_img);
		mImageFileLayout = (LinearLayout) findViewById(com.na517.lanvedor.R.id.ll_image_file_info);
		mContentEt = (EditText) findViewById(com.na517.lanvedor.R.id.et_remark_content);
	}

	/**
	 * 查询原因和规定
	 */
	private void getEndorseAndRuleInfo() {

		// The loading dialog is dismissed in both onSuccess and onError.
		showLoadingDialog();
		String action = "QueryChangeReason";
		// Order type 1 uses the alternate action name; every other type uses the default query.
		if (mOrderDetailInfo.mOrderInfoBo.ordertype == 1) {
			action = "QueryChangeReasonFill";
		}

		// The request body is the object that entryEndorse placed in the intent, sent unchanged.
		EndorseAndRuleReq param = (EndorseAndRuleReq) getIntent().getSerializableExtra(ENDORSE_REQ_PARAM);
		NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, action, param, new ResponseCallback() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				EndorseAndRuleRes mEndorseAndRuleModel = JSON.parseObject(result, EndorseAndRuleRes.class);

				// For each eligibility entry, the inner loop finds the first ticket whose number
				// equals Key with value 1, marks it eligible and stops. For example, entries
				// {T1:1, T2:0} over tickets T1 and T2 enable only T1; the toast appears only if no
				// entry matched.
				mPassengerEndorseStatusLists.addAll(mEndorseAndRuleModel.EndorseEnableLists); // 设置可以改签的乘客
				boolean isHavePassenger = false;
				for (EndorsePassengerEnableModel model : mPassengerEndorseStatusLists) {
					for (TicketInfoBos tickInfo : mPassengerLists) {
						if (model.Key.equals(tickInfo.ticketno) && model.value == 1) {
							tickInfo.isChecked = true;
							isHavePassenger = true;
							break;
						}
					}
				}

				if (!isHavePassenger) {
					ToastUtils.showMessage("该订单已无可改签的乘机人");
				}

				mPassengerAdapter.notifyDataSetChanged();
				// The rule text is the formatted rule followed by one more numbered line
				// describing whether the ticket may be transferred.
				mRuleInfoModel = mEndorseAndRuleModel.RuleResultModel;
				if (mRuleInfoModel != null) {
					((TextView) findViewById(com.na517.lanvedor.R.id.tv_endorse_rule_tv)).setText(StringUtils.rmatchTiketRuleInfo(mRuleInfoModel.changeTicketRuleInfo));
					int ruleNumber = StringUtils.matchTiketRuleNumber(mRuleInfoModel.changeTicketRuleInfo);
					// If the formatted rule already contains a "2、" item, the appended number
					// comes from StringUtils.matchTiketRuleNumber; otherwise the new line is
					// numbered 2.
					if (StringUtils.rmatchTiketRuleInfo(mRuleInfoModel.changeTicketRuleInfo).contains("2、")) { // 已有第二条规定时，按规定条数编号
						((TextView) findViewById(com.na517.lanvedor.R.id.tv_endorse_rule_tv)).append("\n" + ruleNumber + "、"); // 增加一个换行键
					} else {
						((TextView) findViewById(com.na517.lanvedor.R.id.tv_endorse_rule_tv)).append("\n2、");
					}
					// Only values 0, 1 and 2 append a wording; any other value leaves the numbered
					// prefix with no text after it.
					if (mRuleInfoModel.isAllowedToSign == 0) {
						((TextView) findViewById(com.na517.lanvedor.R.id.tv_endorse_rule_tv)).append("允许签转");
					} else if (mRuleInfoModel.isAllowedToSign == 1) {
						((TextView) findViewById(com.na517.lanvedor.R.id.tv_endorse_rule_tv)).append("不可签转");
					} else if (mRuleInfoModel.isAllowedToSign == 2) {
						((TextView) findViewById(com.na517.lanvedor.R.id.tv_endorse_rule_tv)).append("签转条件以航空公司最新客规为准");
					}
				}
				// Reasons are appended rather than replaced. This is fine because this query runs
				// only once, from onCreate.
				mEndorseReasonLists.addAll(mEndorseAndRuleModel.ReasonList);
				mEndorseReasonAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(ErrorInfo error) {
				dismissLoadingDialog();
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}

	/**
	 * 封装成静态方法，从订单详情进入改签页面
	 *
	 * @param context
	 *            当前上下文环境
	 * @param orderInfo
	 *            订单详情信息
	 * @param endorseAndRuleReq
	 *            查询原因和规定的请求参数
	 */
	public static void entryEndorse(Context context, OrderDetailBean orderInfo, EndorseAndRuleReq endorseAndRuleReq) {

		// If either argument is null, the method does nothing: no screen opens and no message
		// appears.
		if (orderInfo == null || endorseAndRuleReq == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable(ENDORSE_REQ_PARAM, endorseAndRuleReq); // 请求参数
		bundle.putSerializable(ORDER_INFO_PARAM, orderInfo); // 订单详情信息
		IntentUtils.startActivity(context, REndorseActivity.class, bundle);
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {

		mSelectEndorseReasonTv.setOnClickListener(this); // 选择改签原因
		mSelectEndorseDateTv.setOnClickListener(this); // 选择改签时间
		mFileIv.setOnClickListener(this);
		findViewById(com.na517.lanvedor.R.id.tv_common_question).setOnClickListener(this);
		// Picking a reason collapses the list, restores the down arrow and clears the photo and
		// remark. Attachments made for an earlier reason therefore never carry over to the new
		// one.
		mReasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					CrashTrail.getInstance().onItemClickEnter(view, position, REndorseActivity.class);

				mIsShowReason = false;
				mFileIv.setImageResource(com.na517.lanvedor.R.drawable.icon_sumbit_img);
				// Reset to "" rather than null, because the date field's photo check compares with
				// "".
				mImagePath = ""; // 改签选择原因以后清空图片地址
				mContentEt.setText("");// 再次进入清空文本框
				Drawable nav_down = getResources().getDrawable(com.na517.lanvedor.R.drawable.todown);
				nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
				mSelectEndorseReasonTv.setCompoundDrawables(null, null, nav_down, null);
				mReasonListView.setVisibility(View.GONE);

				mSelectedReasonModel = mEndorseReasonLists.get(position);
				mSelectEndorseReasonTv.setText(mSelectedReasonModel.ChangeReasonText);

				// Both sections are hidden first, so only those the new reason requires become
				// visible.
				mImageFileLayout.setVisibility(View.GONE);
				mContentEt.setVisibility(View.GONE);
				if (mSelectedReasonModel.NeedFile) { // 上传文件
					mImageFileLayout.setVisibility(View.VISIBLE);
					// The upload tip is a fixed sentence, set only when the reason carries
					// RemarkDes.
					if (mSelectedReasonModel.RemarkDes != null) {
						mRemarkContentTv.setText("此类改签需上传乘机人身份证复印件!");
					}
				}
				if (mSelectedReasonModel.NeedRemark) { // 填写备注信息
					mContentEt.setVisibility(View.VISIBLE);
					if (mSelectedReasonModel.RemarkDes != null) {// 提示信息
						mContentEt.setHint(mSelectedReasonModel.RemarkDes.RemarTip);
					}
				}
			}

		});
	}

	@Override
	public void onClick(View v) {

			CrashTrail.getInstance().onClickEventEnter(v, this);

		switch (v.getId()) {

			// If the camera permission is already granted, getPermission sets isAll at once and
			// the photo flow runs here. Otherwise a request goes out, and hasAllPermission runs
			// the same flow when the user answers.
			case com.na517.lanvedor.R.id.iv_add_remark_img: // 上传文件

				getPermission();
				if(isAll){

					// An existing photo opens the preview screen instead of taking a new picture.
					if (mImagePath != null && !"".equals(mImagePath)) {
						RShowImageActivity.entryShowImg(this, mImagePath);
						return;
					}
					TakePhotoUtils.takePicture(REndorseActivity.this, false, new TakePhotoUtils.IComplateBitmapListener() {

						@Override
						public void onSuccess(Bitmap bm, String imgPath) {
							mImagePath = imgPath;
							mFileIv.setImageBitmap(bm);
						}

						@Override
						public void onError(Exception e) {
							ToastUtils.showMessage("拍照失败，请重试");
						}
					});
				}

				break;

			case com.na517.lanvedor.R.id.tv_select_endorse_reason: // 选择改签原因
				// Toggles the reason list and swaps the arrow between up and down to match.
				if (!mIsShowReason) { // 默认，ListView隐藏

					Drawable nav_up = getResources().getDrawable(com.na517.R.drawable.toup);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					mSelectEndorseReasonTv.setCompoundDrawables(null, null, nav_up, null);
					mIsShowReason = true;
					mReasonListView.setVisibility(View.VISIBLE);

				} else {

					Drawable nav_down = getResources().getDrawable(com.na517.lanvedor.R.drawable.todown);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					mSelectEndorseReasonTv.setCompoundDrawables(null, null, nav_down, null);
					mIsShowReason = false;
					mReasonListView.setVisibility(View.GONE);
				}

				break;

			// Checks run in this order: passenger, reason, photo, remark. The first failure shows
			// a dialog and stops, so the request is built only when all four pass.
			case com.na517.lanvedor.R.id.tv_select_endorse_date: // 这里可以判断是否存在已经选择乘机人，还有改签理由等信息

				ArrayList<TicketInfoBos> selectedPassengerList = new ArrayList<TicketInfoBos>();
				for (TicketInfoBos model : mPassengerLists) { // 查询是否选中了可以改签的人员
					// Both flags are required: the ticket must be eligible and ticked by the user.
					if (model.isChecked && model.isSelected) {
						selectedPassengerList.add(model);
					}
				}
				if (selectedPassengerList.size() == 0) {

					showTipDialog("您还没有选择乘机人");
					return;
				}

				if (mSelectedReasonModel == null) {

					showTipDialog("您还没有选择改签原因");
					return;
				}

				// A reason is known to be chosen here, so mImagePath is at least "" and the
				// comparison detects a missing photo.
				if (mSelectedReasonModel.NeedFile && "".equals(mImagePath)) {

					showTipDialog("您还没有选择图片文件");
					return;
				}

				// 读取填写的备注
				mRemarkStr = mContentEt.getText().toString().trim();
				// The text was trimmed, so a remark made only of spaces counts as empty.
				if (mSelectedReasonModel.NeedRemark && "".equals(mRemarkStr)) {

					showTipDialog("您还没有填写备注信息");
					return;
				}

				// 通过条件判断，那么进行下一步，申请改签
				getReqeustParam(selectedPassengerList);
				break;

			// Opens the common-questions page, passing its address in the "Url" bundle entry.
			case com.na517.lanvedor.R.id.tv_common_question: // 常见问题

				Bundle bundle = new Bundle();
				bundle.putString("Url", "https://www.corp-travel.example//commonQuestion/commonQuestion");
				IntentUtils.startActivity(mContext, CommonQuestionActivity.class, bundle);
				break;
			default:
				break;
		}

	}

	/**
	 * 申请改签的参数
	 * 
	 * @param selectedPassengerList
	 *            改签乘机人的集合
	 */
	private void getReqeustParam(ArrayList<TicketInfoBos> selectedPassengerList) {

		// Assembles the change request from the order's booking and operator fields plus the
		// chosen reason, remark, photo and tickets, then opens the date picker.
		mApplyEndorseModel = new RApplyEndorseModel();
		RApplyEndorseReq mApplyEndorseReq = new RApplyEndorseReq();
		mApplyEndorseReq.OutOrderId = mOrderDetailInfo.mOrderInfoBo.orderid;

		MChangeApplyArg changeApplyArg = new MChangeApplyArg();
		HashMap<String, String> remarkMap = new HashMap<String, String>();
		// The remark is always sent; it was read just before this call, so it is never null,
		// though it may be empty.
		remarkMap.put("RemarkDes", mRemarkStr);
		changeApplyArg.ArrRemark = remarkMap;

		// HasAnnex is only ever set to true; a reason without a file leaves the field's default.
		if (mSelectedReasonModel.NeedFile) { // hasAnnex
			changeApplyArg.HasAnnex = true;
		}
		changeApplyArg.ReasonId = mSelectedReasonModel.KeyID;
		changeApplyArg.ReasonIdName = mSelectedReasonModel.ChangeReasonText;

		mApplyEndorseReq.ApplyArg = changeApplyArg;
		MApplyUserInfo applyUserInfo = new MApplyUserInfo();
		applyUserInfo.tMCNo = mOrderDetailInfo.mOrderInfoBo.bookingusertmcno;
		applyUserInfo.tMCName = mOrderDetailInfo.mOrderInfoBo.bookingusertmcname;
		applyUserInfo.deptNo = mOrderDetailInfo.mOrderInfoBo.bookinguserdeptno;
		applyUserInfo.deptName = mOrderDetailInfo.mOrderInfoBo.bookinguserdeptname;
		applyUserInfo.corpNo = mOrderDetailInfo.mOrderInfoBo.bookingusercorpno;
		applyUserInfo.corpName = mOrderDetailInfo.mOrderInfoBo.bookingusercorpname;
		applyUserInfo.userNo = mOrderDetailInfo.mOrderInfoBo.bookinguserno;
		applyUserInfo.userName = mOrderDetailInfo.mOrderInfoBo.bookingusername;
		applyUserInfo.operatorCorpNo = mOrderDetailInfo.mOrderInfoBo.operatorcorpno;
		applyUserInfo.operatorCorpName = mOrderDetailInfo.mOrderInfoBo.operatorcorpname;
		applyUserInfo.operatorDeptNo = mOrderDetailInfo.mOrderInfoBo.operatordeptno;
		applyUserInfo.operatorDeptName = mOrderDetailInfo.mOrderInfoBo.operatordeptname;
		applyUserInfo.operatorUserNo = mOrderDetailInfo.mOrderInfoBo.operatoruserno;
		applyUserInfo.operatorUserName = mOrderDetailInfo.mOrderInfoBo.operatorusername;

		mApplyEndorseReq.ApplyUserInfo = applyUserInfo;
		// Every voyage's Price is overwritten with the first ticket's price, changing the order
		// objects themselves; these changes are later saved to preferences in onActivityResult. At
		// least one ticket exists, because a passenger was selected.
		for (VoyageInfoBo voyageInfo : mOrderDetailInfo.mVoyageInfoBos) {

			voyageInfo.Price = mOrderDetailInfo.mTicketInfoBos.get(0).ticketprice;
		}
		mApplyEndorseReq.VoyagesLists = mOrderDetailInfo.mVoyageInfoBos;
		mApplyEndorseReq.FileName = mImagePath;
		ArrayList<REndorseTicketModel> ticketLists = new ArrayList<REndorseTicketModel>();
		// Only ticked tickets go into the request, carrying only their ticket numbers.
		for (TicketInfoBos ticketInfoBos : mOrderDetailInfo.mTicketInfoBos) {
			REndorseTicketModel model = new REndorseTicketModel();

			if (ticketInfoBos.isSelected) {
				model.TicketNo = ticketInfoBos.ticketno;
				ticketLists.add(model);
			}
		}
		mApplyEndorseReq.mTicketLists = ticketLists;

		mApplyEndorseModel.linkName = mOrderDetailInfo.mOrderInfoBo.linkman;
		mApplyEndorseModel.linkPhone = mOrderDetailInfo.mOrderInfoBo.linkphone;
		mApplyEndorseModel.passengerLists = selectedPassengerList;
		mApplyEndorseModel.applyEndorseReq = mApplyEndorseReq;
		mApplyEndorseModel.selectType = 1;

		// Request code 2004 ties this calendar launch to the matching case in onActivityResult.
		CalendarActivity.EnterCalendarAct(this, null, null, 2004);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled calendar or photo screen leaves everything
		// unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case 2004: // 选择改签日期返回
					// The date arrives in the "ReturnDate" extra and completes the model built by
					// getReqeustParam.
					mApplyEndorseModel.enterCalendarParam = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
					Bundle bundle = new Bundle();
					bundle.putSerializable("ApplyEndorseModel", mApplyEndorseModel);
					bundle.putInt("orderState", mOrderDetailInfo.mOrderInfoBo.orderdisplayid);
					bundle.putInt("orderType", mOrderDetailInfo.mOrderInfoBo.ordertype);
					// Saves the order, including the voyage prices rewritten in getReqeustParam,
					// before the flight list opens.
					SPUtils.put(REndorseActivity.this, ORDER_RENDOR_INFO, JSON.toJSONString(mOrderDetailInfo));
					IntentUtils.startActivity(mContext, REndorseFlightListActivity.class, bundle);
					break;
				// Result 5001 removes the attached photo and restores the placeholder image, so
				// the next tap opens the camera again.
				case 5001: // 清空已选图片
					mImagePath = "";
					mFileIv.setImageResource(com.na517.lanvedor.R.drawable.icon_sumbit_img);
					break;
				default:
					// Other request codes go to TakePhotoUtils, which handles the capture result.
					TakePhotoUtils.onActivityResult(requestCode, resultCode, data, REndorseActivity.this);
					break;
			}
		}
	}

	/**
	 * A prompt with two buttons whose callbacks do nothing here; it only tells the user what is
	 * still missing.
	 */
	private void showTipDialog(String tipStr) {

		Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", tipStr, "取消", "去选择");
		dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

			@Override
			public void onRightClick() {
			}

			@Override
			public void onLeftClick() {
			}
		});
		dialog.show();
	}

	/**
	 * 设置航班信息
	 */
	private void setFlightInfo() {

		// Only the first voyage is shown. get(0) needs a non-empty voyage list, and a null first
		// element leaves the header empty.
		VoyageInfoBo voyageInfoBo = mOrderDetailInfo.mVoyageInfoBos.get(0);
		if (voyageInfoBo != null) {
			((TextView) findViewById(com.na517.lanvedor.R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "HH:mm"));
			((TextView) findViewById(com.na517.lanvedor.R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.arrtime, "HH:mm"));
			// The Calendar is set to the departure time, and TimeUtils formats it into the second
			// part of the date line.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(TimeUtils.setStringToDate(voyageInfoBo.depttime, ""));
			((TextView) findViewById(com.na517.lanvedor.R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "yyyy-MM-dd") + " "
					+ TimeUtils.getFormatTimeStr(calendar));
			((TextView) findViewById(com.na517.lanvedor.R.id.refund_flight_data)).setText(voyageInfoBo.cabinname);
			((TextView) findViewById(com.na517.lanvedor.R.id.refund_type)).setText(voyageInfoBo.carriername + voyageInfoBo.flightno);
			((TextView) findViewById(com.na517.lanvedor.R.id.refund_start_city)).setText(voyageInfoBo.deptcitych);
			((TextView) findViewById(com.na517.lanvedor.R.id.refund_end_city)).setText(voyageInfoBo.arrcitych);
			((TextView) findViewById(com.na517.lanvedor.R.id.refund_start_terminal)).setText(voyageInfoBo.deptairportch + "机场 " + voyageInfoBo.orgjetquay);
			((TextView) findViewById(com.na517.lanvedor.R.id.refund_end_terminal)).setText(voyageInfoBo.arrairportch + "机场 " + voyageInfoBo.dstjetquay);
		}
	}

	/**
	 * Becomes true only when getPermission finds the camera permission already granted; nothing in
	 * this class sets it back to false.
	 */
	private boolean isAll;

	private void getPermission(){

		PermissionsChecker mPermissionsChecker=new PermissionsChecker(this);
		if(mPermissionsChecker.lacksPermissions("android.permission.CAMERA")){
			PermissionUtils mPermissionUtils =new PermissionUtils(this);
			mPermissionUtils.requestPermission(this, this, Permission.Group.CAMERA);

		}else{
			isAll=true;

		}

	}
	/**
	 * Called with the result of the permission request. When granted, it repeats the image-tap
	 * flow from onClick: preview an existing photo or take a new one.
	 */
	@Override
	public void hasAllPermission(boolean isAll) {
		if(isAll){
			if (mImagePath != null && !"".equals(mImagePath)) {
				RShowImageActivity.entryShowImg(this, mImagePath);
				return;
			}
			TakePhotoUtils.takePicture(REndorseActivity.this, false, new TakePhotoUtils.IComplateBitmapListener() {

				@Override
				public void onSuccess(Bitmap bm, String imgPath) {
					mImagePath = imgPath;
					mFileIv.setImageBitmap(bm);
				}

				@Override
				public void onError(Exception e) {
					ToastUtils.showMessage("拍照失败，请重试");
				}
			});
		}
	}

	/**
	 * This lifecycle override and the ones after it report to the bonree tracing agent. finish
	 * reports after super, while onPause reports before it.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	/**
	 * The resume trace is opened before super.onResume and closed after it, so the trace covers
	 * the work done in super.
	 */
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		
		ActivityInfo.endResumeTrace(getClass().getName());
	}

        /**
         * The start trace wraps super.onStart in the same way, using the simple class name instead
         * of the full one.
         */
        @Override
        public void onStart() {
                ActivityInfo.onStartTrace(this.getClass().getSimpleName());
                super.onStart();
                
                ActivityInfo.endStartTrace(this.getClass().getSimpleName());
        }
        
        /**
         * The stop is reported after super.onStop, with no class name given.
         */
        @Override
    	public void onStop() {
    		super.onStop();
    		ActivityInfo.stopActivity();
    	}
}
