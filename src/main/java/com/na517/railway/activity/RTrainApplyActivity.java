/*
 * Shows a train order passed in the intent under "TrainInfo" and lets the user ask for a refund of
 * it. initView binds widgets and click handlers. initIntentData then fills the route, times,
 * ticket number, contact and passenger list, and enables the refund controls only while some
 * passenger is not yet refunded. A submit passes through applyRTrainOrder's checks, a confirmation
 * dialog and a 45-minute departure check. Only then does the presenter send the request with the
 * chosen reason and free text. The contract's view callbacks close the loading dialog, show
 * messages or move on to the success page, and mCreateTrainOrderResult is read by all of these
 * steps.
 */
package com.na517.railway.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.railway.activity.train.TrainStopInfoActivity;
import com.na517.railway.adapter.train.ERPassengerListAdapter;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.presenter.RTrainApplyContract;
import com.na517.railway.presenter.impl.RTrainApplyPresenter;
import com.na517.railway.utils.DialogUtil;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import support.widget.custom.CustomFontButton;
import support.widget.custom.HollowButton;

@Instrumented
public class RTrainApplyActivity extends TitleBarMVPActivity<RTrainApplyContract.Presenter> implements RTrainApplyContract.View, View.OnClickListener {
    /**
     * Four refund reasons. The string 其他 is the one that showReason and applyRTrainOrder compare
     * against to show and require the free-text field.
     */
    private static final List<String> REFUND_REASON_LIST = new ArrayList<String>() {
        {
            add("符合标准的座位已售完");
            add("出发和到达时间不合适");

            add("陪同客户和领导");
            add("其他");
        }
    };

    //乘车人列表
    private InScrollListView mRefundPassengerListLv;
    //乘车人对象
    private ERPassengerListAdapter mPassengerAdapter;
    //退票理由布局
    private View mTrainRefundReasonLayout;
    //联系人
    private TextView mTrainContactNameTv;
    //联系人电话号码控件
    private TextView mTrainContactPhoneTv;
    //选择退票理由
    private TextView mTrainChooseRefundReasonTv;
    //填写其他理由
    private LinearLayout mOtherReasonLayout;
    /**
     * Free-text reason field, visible and required only when the chosen reason is 其他. Its text is
     * always passed to submitRefundApply, whether empty or not.
     */
    private EditText mOtherReasonEt;
    //确认退票
    private CustomFontButton mRefundBtn;
    //更多退票说明
    private TextView mTvShowRefundDescription;
    //出发车站
    private TextView mTvStartStation;
    //出发时间
    private TextView mTvDepTime;
    //出发日期
    private TextView mTvDepDate;
    //车次信息
    private TextView mTvTrainNumber;
    //列车途径车站
    private HollowButton mHbtnStopWay;
    //行程时长
    private TextView mTvDurTime;
    //到达车站
    private TextView mTvStopStation;
    //到达日期
    private TextView mTvArrDate;
    //到达时间
    private TextView mTvArrTime;
    //取票编号
    private TextView mTvGetTicketNo;
    //取票编号信息布局
    private LinearLayout mLlTicketNoInfoLayout;
    /**
     * Order taken from the intent and read by every later step, so anything that runs before
     * initIntentData sets it sees null.
     */
    private CreateTrainOrderResult mCreateTrainOrderResult;

    /**
     * initView must run before initIntentData because the latter writes into the views it looks
     * up. initData does nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_cs_refund);
        initView();
        initIntentData();
        initData();
    }

    @Override
    public void initPresenter() {
        presenter = new RTrainApplyPresenter();
    }

    /**
     * Looks up every widget and registers this activity as click listener for the stop-list
     * button, the refund-info link, the submit button and the reason row; all four are dispatched
     * in onClick.
     */
    private void initView() {
        setTitle("申请退票");

        mRefundPassengerListLv = (InScrollListView) findViewById(R.id.lv_refund_passenger_list);
        mRefundPassengerListLv.setDividerHeight(0);
        mRefundPassengerListLv.setDivider(null);

        mTrainContactNameTv = (TextView) findViewById(R.id.tv_train_contact_name);
        mTrainContactPhoneTv = (TextView) findViewById(R.id.tv_train_contact_phone);

        mTrainChooseRefundReasonTv = (TextView) findViewById(R.id.tv_train_choose_refund_reason);
        mOtherReasonLayout = (LinearLayout) findViewById(R.id.ll_other_reason);
        mOtherReasonEt = (EditText) findViewById(R.id.et_other_reason);

        mRefundBtn = (CustomFontButton) findViewById(R.id.btn_submit_application);
        mTrainRefundReasonLayout = findViewById(R.id.ll_train_refund_reason);

        mTvShowRefundDescription = (TextView) findViewById(R.id.tv_show_refund_des);

        mTvStartStation = (TextView) findViewById(R.id.tv_start_station);
        mTvDepTime = (TextView) findViewById(R.id.tv_depart_time);
        mTvDepDate = (TextView) findViewById(R.id.tv_depart_date);
        mTvTrainNumber = (TextView) findViewById(R.id.tv_train_number);
        mHbtnStopWay = (HollowButton) findViewById(R.id.tv_train_stop);
        mTvDurTime = (TextView) findViewById(R.id.tv_duration_time);
        mTvStopStation = (TextView) findViewById(R.id.tv_stop_station);
        mTvArrTime = (TextView) findViewById(R.id.tv_arrive_time);
        mTvArrDate = (TextView) findViewById(R.id.tv_arrive_date);

        mLlTicketNoInfoLayout = (LinearLayout) findViewById(R.id.ll_ticket_number_info);
        mTvGetTicketNo = (TextView) findViewById(R.id.tv_ticket_id);
        mHbtnStopWay.setOnClickListener(this);
        mTvShowRefundDescription.setOnClickListener(this);
        mRefundBtn.setOnClickListener(this);
        mTrainRefundReasonLayout.setOnClickListener(this);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCreateTrainOrderResult = (CreateTrainOrderResult) intent.getSerializableExtra("TrainInfo");
            mPassengerAdapter = new ERPassengerListAdapter(mContext, mCreateTrainOrderResult.trainOrder.trainPassengerList, R.layout.item_train_passenger_detail);
            // The adapter's order type depends only on whether the order ID contains the letter G:
            // 1000 if it does, 1001 otherwise. The operation type is always 1004.
            if (mCreateTrainOrderResult.trainOrder.orderID.contains("G")) {
                mPassengerAdapter.setOrderType(1000);
            } else {
                mPassengerAdapter.setOrderType(1001);
            }
            mPassengerAdapter.setOperationType(1004);
            mRefundPassengerListLv.setAdapter(mPassengerAdapter);

            // fromTime and arriveTime are parsed as date-times, and only their HH:mm part fills
            // the two time labels.
            Date leaveDate = DateUtil.getDate(mCreateTrainOrderResult.trainOrder.fromTime);
            mTvTrainNumber.setText(mCreateTrainOrderResult.trainOrder.trainCode);
            mTvStartStation.setText(mCreateTrainOrderResult.trainOrder.fromStation);
            mTvStopStation.setText(mCreateTrainOrderResult.trainOrder.arriveStation);
            Date arrivalDate = DateUtil.getDate(mCreateTrainOrderResult.trainOrder.arriveTime);
            mTvDepTime.setText(DateUtil.formatDate(leaveDate, "HH:mm"));
            mTvArrTime.setText(DateUtil.formatDate(arrivalDate, "HH:mm"));
            // The ticket-number row is made visible only when a number exists; otherwise it keeps
            // its layout visibility.
            if (!StringUtils.isEmpty(mCreateTrainOrderResult.trainOrder.ticketNo)) {
                mLlTicketNoInfoLayout.setVisibility(View.VISIBLE);
                mTvGetTicketNo.setText(mCreateTrainOrderResult.trainOrder.ticketNo);
            }

            // Any failure while formatting dates or computing the duration is swallowed, so those
            // labels keep their previous text while the rest of the page still fills.
            try {
                // A length above 12 makes substring(0, 10) safe. Those first ten characters are
                // the yyyy-MM-dd date, shown with the weekday after two tabs and with the 星期
                // prefix shortened to 周.
                if (!TextUtils.isEmpty(mCreateTrainOrderResult.trainOrder.fromTime) && mCreateTrainOrderResult.trainOrder.fromTime.length() > 12) {
                    mTvDepDate.setText(DateUtil.translateDate(mCreateTrainOrderResult.trainOrder.fromTime.substring(0, 10)) + "\t\t" + DateUtil.dateToWeek(mCreateTrainOrderResult.trainOrder.fromTime).replace("星期", "周"));
                }
                if (!TextUtils.isEmpty(mCreateTrainOrderResult.trainOrder.arriveTime) && mCreateTrainOrderResult.trainOrder.arriveTime.length() > 12) {
                    mTvArrDate.setText(DateUtil.translateDate(mCreateTrainOrderResult.trainOrder.arriveTime.substring(0, 10)) + "\t\t" + DateUtil.dateToWeek(mCreateTrainOrderResult.trainOrder.arriveTime).replace("星期", "周"));
                }
                long startTimeMills = TimeUtils.getLongTimeFromString(mCreateTrainOrderResult.trainOrder.fromTime, "yyyy-MM-dd HH:mm:ss");
                long arrTimeMills = TimeUtils.getLongTimeFromString(mCreateTrainOrderResult.trainOrder.arriveTime, "yyyy-MM-dd HH:mm:ss");
                // Duration in whole minutes. For example, 08:00:00 to 10:30:00 on the same day is
                // 9,000,000 ms, giving 150. The long is narrowed through its decimal string, so a
                // difference outside int range throws and lands in the catch below.
                int iTime = Integer.parseInt("" + (arrTimeMills - startTimeMills)) / (1000 * 60);
                mTvDurTime.setText(DateUtil.generateTime2(iTime));
            } catch (Exception e) {

            }

            mTrainContactNameTv.setText(mCreateTrainOrderResult.trainOrder.trainOrderExtend.linkName);
            mTrainContactPhoneTv.setText(mCreateTrainOrderResult.trainOrder.trainOrderExtend.linkPhone);

            // The button and reason row stay enabled only if at least one passenger has isRefund
            // 0. An empty list, or all passengers with another value, disables both.
            boolean isCanRefund = false;
            for (Passenger passenger : mCreateTrainOrderResult.trainOrder.trainPassengerList) {
                if (passenger.isRefund == 0) {
                    isCanRefund = true;
                    break;
                }
            }
            mRefundBtn.setEnabled(isCanRefund);
            mTrainRefundReasonLayout.setEnabled(isCanRefund);
        }
    }

    private void initData() {

    }

    /**
     * Closes the loading dialog and toasts the message. showErrorView below closes it without any
     * message.
     */
    @Override
    public void showErrorMsg(String msg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        // The click is reported to the crash-trail agent before it is dispatched on the view ID.
        CrashTrail.getInstance().onClickEventEnter(view, RTrainApplyActivity.class);
        int id = view.getId();
        if (id == R.id.btn_submit_application) {
            applyRTrainOrder();
        } else if (id == R.id.tv_show_refund_des) {
            showMoreRefundInfo();
        } else if (id == R.id.ll_train_refund_reason) {
            showReason();
        } else if (view.getId() == R.id.tv_train_stop) {
            jumpToWayStation();
        }
    }

    /*跳转至途径车站页面*/
    private void jumpToWayStation() {
        try {
            // The train code and both end stations go into the bundle as trainNumber, startStation
            // and terminal. Without an order the stop page opens with an empty bundle, and any
            // exception is dropped.
            Bundle bundle = new Bundle();
            if (mCreateTrainOrderResult != null) {
                bundle.putString("trainNumber", mCreateTrainOrderResult.trainOrder.trainCode);
                bundle.putString("startStation", mCreateTrainOrderResult.trainOrder.fromStation);
                bundle.putString("terminal", mCreateTrainOrderResult.trainOrder.arriveStation);
            }
            IntentUtils.startActivity(this, TrainStopInfoActivity.class, bundle);
        } catch (Exception e) {

        }
    }

    /**
     * Checks in order that a passenger is selected, that a reason is chosen, and that free text is
     * present when the reason is 其他. The first failing check toasts and returns. After that, only
     * the dialog's right button leads on to submitRefundTrainTicketApply.
     */
    private void applyRTrainOrder() {
        if (!presenter.checkCheckedPassenger(mCreateTrainOrderResult.trainOrder.trainPassengerList)) {
            ToastUtils.showMessage("请选择退票乘客");
            return;
        }
        // If the reason label still holds this prompt string, showReason has never set a reason.
        if (mTrainChooseRefundReasonTv.getText().equals("选择退票理由")) {
            ToastUtils.showMessage("请选择退票理由");
            return;
        }
        if (mOtherReasonEt.getText().toString().isEmpty() && "其他".equals(mTrainChooseRefundReasonTv.getText())) {
            ToastUtils.showMessage("请填写退票理由");
            return;
        }

        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "退票提示", getString(R.string.refund_train_ticket_tip), "取消", "确认退票");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                submitRefundTrainTicketApply();
            }
        });
        dialog.show();
    }

    /**
     * Opens the reason picker. On selection the label takes the reason and a darker text color,
     * and the free-text row is shown only for 其他.
     */
    private void showReason() {
        DialogUtil.showUpdateReson(false, mContext, new DialogUtil.ConfirmDialogListener() {
            @Override
            public void onSelectItem(String reason) {
                mTrainChooseRefundReasonTv.setText(reason);
                mTrainChooseRefundReasonTv.setTextColor(getResources().getColor(R.color.color_333333));

                int visibility = View.GONE;
                if ("其他".equals(reason)) {
                    visibility = View.VISIBLE;
                }
                mOtherReasonLayout.setVisibility(visibility);

                if (visibility == View.VISIBLE) {
                    // Clearing the field each time 其他 is picked drops text typed during an earlier
                    // pick.
                    mOtherReasonEt.setText("");
                }
            }
        });
    }

    /**
     * Blocks an online refund when departure has passed or is under 45 minutes away. For example,
     * 30 minutes ahead gives 1,800,000 ms, which is below 2,700,000, so the tip shows, while 60
     * minutes ahead passes. A difference of exactly 0 passes both tests.
     */
    @SuppressLint("SimpleDateFormat")
    private void submitRefundTrainTicketApply() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If fromTime cannot be parsed, both time checks are skipped and the flow continues to the
        // presenter's check.
        try {
            Date date = sdf.parse(mCreateTrainOrderResult.trainOrder.fromTime);
            long dateDifference = date.getTime() - System.currentTimeMillis();

            if (dateDifference < 0) {
                showLackTimeTips();
                return;
            }
            if (dateDifference > 0 && dateDifference < 45 * 60 * 1000) {
                showLackTimeTips();
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The request is sent only when the presenter's start-time check passes. The loading
        // dialog shown here is closed by showRefundApplyResult, showErrorMsg or showErrorView.
        if (presenter.checkTrainStartTime(mContext)) {
            showLoadingDialog("正在申请退票,请不要退出");
            presenter.submitRefundApply(mContext, mCreateTrainOrderResult, mTrainChooseRefundReasonTv.getText().toString(), mOtherReasonEt.getText().toString());
        }
    }

    /*时间不足45min提示*/
    private void showLackTimeTips() {
        // Single-button notice: the left button is empty and its handler does nothing, and the
        // right one only closes the dialog, so no refund is sent.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "",
                "您好，当前距您的发车时间不足45分钟，\n请到当地车站窗口办理退票",
                "", "确认");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the refund rules as a full-width dialog at the bottom of the screen, with a
     * transparent unpadded background and the popup animation. It closes on an outside touch, the
     * back key or the close row.
     */
    @SuppressLint("InflateParams")
    private void showMoreRefundInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = this.getLayoutInflater().inflate(R.layout.train_dialog_retreat_info, null);
        final AlertDialog alertDialog = builder.setCancelable(true).setView(view).show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwindow_anim_style);
        window.getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RTrainApplyActivity.class);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Unlike submitRefundTrainTicketApply, confirming here sends the request directly, without the
     * 45-minute or presenter start-time check.
     */
    @Override
    public void showTimeWithoutServiceTips() {
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", getString(R.string.refund_train_out_time_service_tip), "", "确认");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                showLoadingDialog("正在申请退票,请不要退出");
                presenter.submitRefundApply(mContext, mCreateTrainOrderResult, mTrainChooseRefundReasonTv.getText().toString(), mOtherReasonEt.getText().toString());
            }
        });
    }

    /**
     * On failure only the loading dialog closes and the user stays on the form. On success the
     * success page opens and this one finishes, so back does not return to the form.
     */
    @Override
    public void showRefundApplyResult(boolean isSuccess) {
        dismissLoadingDialog();
        if (isSuccess) {
            IntentUtils.startActivity(mContext, RTrainApplySuccessActivity.class);
            finish();
        }
    }

    /**
     * Shown as a long toast, unlike showErrorMsg which uses the default length.
     */
    @Override
    public void showToast(String message) {
        ToastUtils.showMessage(message, Toast.LENGTH_LONG);
    }
}
