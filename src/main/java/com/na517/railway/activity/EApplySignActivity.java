/*
 * Lets the user apply to change a booked train ticket. initIntentData reads a serialized order
 * from the launching intent, fills the trip, ticket-number, contact and passenger views from it,
 * and enables the apply controls only when a change is allowed. On submit, submitSignApply checks
 * locally that a passenger and a reason are chosen, then passes the departure time to the
 * presenter. Replies arrive through the View methods implemented here: a toast, a tip dialog, or
 * enterApplySignSearch. That last method bundles the reason, the order and a train query for the
 * same date and route, then opens the train list. Every later step reads mCreateTrainOrderResult,
 * the order that initIntentData stores.
 */
package com.na517.railway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.presenter.EApplySignContract;
import com.na517.railway.presenter.impl.EApplySignPresent;
import com.na517.railway.utils.DialogUtil;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import support.widget.custom.CustomFontButton;
import support.widget.custom.HollowButton;

/**
 * 申请改签
 */
@Instrumented
public class EApplySignActivity extends TitleBarMVPActivity<EApplySignContract.Presenter> implements EApplySignContract.View, View.OnClickListener {

    private LinearLayout mTrainSignDetailLayout;//选择改签理由
    private TextView mShowSignDescription;//改签政策
    private InScrollListView mPassengerListLv;
    private ERPassengerListAdapter mPassengerAdapter;

    private TextView mTrainPersonTv;//联系人
    private TextView mTrainPhoneTv;//手机号

    private TextView mTvStartStation;
    private TextView mTvDepTime;
    private TextView mTvDepDate;
    private TextView mTvArrDate;
    private TextView mTvArrTime;
    private TextView mTvDurTime;
    private TextView mTvTrainNumber;
    private HollowButton mHbtnStopWay;
    private TextView mTvStopStation;
    private LinearLayout mLlTicketNoInfoArrDate;

    private TextView mTrainReasonTv;//选择改签理由
    private LinearLayout mOtherReasonLayout;//填写其他原因
    private EditText mOtherReasonEt;

    private CustomFontButton mChangeSignBtn;//申请改签
    private TextView mTvGetTicketNo;//车票票号
    private CreateTrainOrderResult mCreateTrainOrderResult;

    /**
     * initView must run before initIntentData, because initIntentData writes into the views and
     * attaches the adapter to mPassengerListLv; if the order were reversed those fields would
     * still be null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_change_sign);
        initView();
        initIntentData();
        initData();
    }

    @Override
    public void initPresenter() {
        // Supplies the presenter kept in the inherited presenter field, which submitSignApply and
        // the tip dialogs call.
        presenter = new EApplySignPresent();
    }

    private void initView() {
        setTitle("申请改签");
        mTrainSignDetailLayout = (LinearLayout) findViewById(R.id.ll_train_sign_detail);
        mShowSignDescription = (TextView) findViewById(R.id.skin_show_sign_description);
        mPassengerListLv = (InScrollListView) findViewById(R.id.lv_passenger_list);
        // Passenger rows are drawn with no divider; the zero height and the null drawable together
        // remove the line between items.
        mPassengerListLv.setDividerHeight(0);
        mPassengerListLv.setDivider(null);

        mTrainPersonTv = (TextView) findViewById(R.id.tv_train_person);
        mTrainPhoneTv = (TextView) findViewById(R.id.tv_train_phone);

        mTvStartStation = (TextView) findViewById(R.id.tv_start_station);
        mTvDepTime = (TextView) findViewById(R.id.tv_depart_time);
        mTvDepDate = (TextView) findViewById(R.id.tv_depart_date);
        mTvTrainNumber = (TextView) findViewById(R.id.tv_train_number);
        mHbtnStopWay = (HollowButton) findViewById(R.id.tv_train_stop);
        mTvDurTime = (TextView) findViewById(R.id.tv_duration_time);
        mTvStopStation = (TextView) findViewById(R.id.tv_stop_station);
        mTvArrTime = (TextView) findViewById(R.id.tv_arrive_time);
        mTvArrDate = (TextView) findViewById(R.id.tv_arrive_date);
        mLlTicketNoInfoArrDate = (LinearLayout) findViewById(R.id.ll_ticket_number_info);
        mTvGetTicketNo = (TextView) findViewById(R.id.tv_ticket_id);

        mTrainReasonTv = (TextView) findViewById(R.id.tv_train_reason);
        mOtherReasonLayout = (LinearLayout) findViewById(R.id.ll_other_reason);
        mOtherReasonEt = (EditText) findViewById(R.id.et_other_reason);

        mChangeSignBtn = (CustomFontButton) findViewById(R.id.btn_sign);

        // All four views share this activity as their listener, so onClick tells them apart by
        // view id.
        mChangeSignBtn.setOnClickListener(this);
        mShowSignDescription.setOnClickListener(this);
        mHbtnStopWay.setOnClickListener(this);
        mTrainSignDetailLayout.setOnClickListener(this);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if(intent != null){
            // The same order object is forwarded unchanged under the same TrainInfo key by
            // enterApplySignSearch, so the next screen sees the passengers' isChecked flags as set
            // here.
            mCreateTrainOrderResult = (CreateTrainOrderResult) intent.getSerializableExtra("TrainInfo");

            mPassengerAdapter = new ERPassengerListAdapter(mContext,mCreateTrainOrderResult.trainOrder.trainPassengerList, R.layout.item_train_passenger_detail);
            // An order id containing G is treated as a change-sign order. The adapter then gets
            // type 1000 instead of 1001, and the loop below never enables the apply controls.
            boolean isChangeSignOrder = mCreateTrainOrderResult.trainOrder.orderID.contains("G");
            if (isChangeSignOrder) {
                mPassengerAdapter.setOrderType(1000);//改签订单
            } else {
                mPassengerAdapter.setOrderType(1001);//车票订单
            }
            mPassengerAdapter.setOperationType(1002);//改签申请
            mPassengerListLv.setAdapter(mPassengerAdapter);

            // Used only for the HH:mm departure label; the date labels below are built from the
            // raw string instead.
            Date leaveDate = DateUtil.getDate(mCreateTrainOrderResult.trainOrder.fromTime);

            mTvTrainNumber.setText(mCreateTrainOrderResult.trainOrder.trainCode);
            mTvStartStation.setText(mCreateTrainOrderResult.trainOrder.fromStation);
            mTvStopStation.setText(mCreateTrainOrderResult.trainOrder.arriveStation);
            Date arrivalDate = DateUtil.getDate(mCreateTrainOrderResult.trainOrder.arriveTime);
            mTvDepTime.setText(DateUtil.formatDate(leaveDate,"HH:mm"));
            mTvArrTime.setText(DateUtil.formatDate(arrivalDate,"HH:mm"));
            // The ticket-number row is made visible only when a number exists; otherwise it keeps
            // the visibility given by the layout.
            if (!StringUtils.isEmpty(mCreateTrainOrderResult.trainOrder.ticketNo)){
                mLlTicketNoInfoArrDate.setVisibility(View.VISIBLE);
                mTvGetTicketNo.setText(mCreateTrainOrderResult.trainOrder.ticketNo);//*改签获得的票号
            }

            // Any exception in this block is swallowed and aborts the remaining steps, so later
            // labels such as the duration keep their layout text.
            try {
                // The length guard allows substring(0, 10) to take the yyyy-MM-dd part of a
                // yyyy-MM-dd HH:mm:ss string. The translated date is joined by two tabs to the
                // weekday, with 星期 shortened to 周.
                if (!TextUtils.isEmpty(mCreateTrainOrderResult.trainOrder.fromTime)
                        && mCreateTrainOrderResult.trainOrder.fromTime.length() > 12) {
                    mTvDepDate.setText(DateUtil.translateDate(mCreateTrainOrderResult.trainOrder.fromTime.substring(0, 10)) + "\t\t" + DateUtil.dateToWeek(mCreateTrainOrderResult.trainOrder.fromTime).replace("星期", "周"));
                }

                if (!TextUtils.isEmpty(mCreateTrainOrderResult.trainOrder.arriveTime)
                        && mCreateTrainOrderResult.trainOrder.arriveTime.length() > 12) {
                    mTvArrDate.setText(DateUtil.translateDate(mCreateTrainOrderResult.trainOrder.arriveTime.substring(0, 10)) + "\t\t" + DateUtil.dateToWeek(mCreateTrainOrderResult.trainOrder.arriveTime).replace("星期", "周"));
                }

                long startTimeMills = TimeUtils.getLongTimeFromString(mCreateTrainOrderResult.trainOrder.fromTime, "yyyy-MM-dd HH:mm:ss");
                long arrTimeMills = TimeUtils.getLongTimeFromString(mCreateTrainOrderResult.trainOrder.arriveTime, "yyyy-MM-dd HH:mm:ss");
                // The millisecond gap goes through a string into an int and is divided by 60000 to
                // give minutes. For example, a 08:00 departure and a 10:30 arrival give 9000000
                // ms, which is 150 minutes, and generateTime2 formats that value. A gap too large
                // for an int makes parseInt throw, and the catch above absorbs it.
                String timeBetwnStartAndEnd = "" + (arrTimeMills - startTimeMills);
                int iTime = Integer.parseInt(timeBetwnStartAndEnd) / (60 * 1000);
                mTvDurTime.setText(DateUtil.generateTime2(iTime));
            } catch (Exception e) {
            }

            mTrainPersonTv.setText(mCreateTrainOrderResult.trainOrder.trainOrderExtend.linkName);
            mTrainPhoneTv.setText(mCreateTrainOrderResult.trainOrder.trainOrderExtend.linkPhone);

            // Stays false unless the order is not a change-sign order and at least one passenger
            // has isRefund equal to 0. An empty passenger list therefore leaves the controls
            // disabled.
            boolean isCanChangeSign = false;//是否可以申请改签

            for (Passenger passenger : mCreateTrainOrderResult.trainOrder.trainPassengerList) {
                if (!isChangeSignOrder && passenger.isRefund == 0) {
                    isCanChangeSign = true;
                    break;
                }
            }

            // Disabling both the submit button and the reason row blocks the two entry points to
            // the apply flow together.
            mChangeSignBtn.setEnabled(isCanChangeSign);
            mTrainSignDetailLayout.setEnabled(isCanChangeSign);

        }
    }

    private void initData() {
    }

    /**
     * Opens the change-policy sheet. It is anchored to the bottom, cancelable by back or by an
     * outside tap, and closed by its rl_close view.
     */
    private void showSignInfoDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.train_dialog_more_info, null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setView(view)
                .show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwindow_anim_style); //添加动画
        // The transparent background and zero padding, together with MATCH_PARENT width, let the
        // inflated layout run edge to edge. The window attributes are changed after show(),
        // because the window comes from the shown dialog.
        window.getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, EApplySignActivity.class);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the crash-trail tracker before it is dispatched, as the
        // dialog's close handler also does.
        CrashTrail.getInstance().onClickEventEnter(v, EApplySignActivity.class);
        if (v.getId() == R.id.skin_show_sign_description) {
            //改签政策对话框
            showSignInfoDialog();
        } else if (v.getId() == R.id.ll_train_sign_detail) {
            // 选择改签理由
            showReason();
        } else if (v.getId() == R.id.btn_sign) {
            submitSignApply();
        } else if (v.getId() == R.id.tv_train_stop) {
            jumpToWayStation();
        }
    }

    /**
     * Opens the stop list for the train code and the two end stations. When there is no order, the
     * bundle goes out empty, and any exception while starting the activity is ignored.
     */
    private void jumpToWayStation() {
        try {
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
     * 列表dialog方式
     */
    private void showReason() {
        // A picked reason replaces the placeholder text and turns it dark. submitSignApply
        // compares against that placeholder to see whether a reason was chosen.
        DialogUtil.showUpdateReson(true, mContext, new DialogUtil.ConfirmDialogListener() {
            @Override
            public void onSelectItem(String text) {
                mTrainReasonTv.setText(text);
                mTrainReasonTv.setTextColor(getResources().getColor(R.color.color_333333));
                // Only the reason 其他 shows the free-text field and clears it, so each new pick of
                // 其他 starts blank; any other reason hides the field.
                int visibility = "其他".equals(text) ? View.VISIBLE : View.GONE;
                mOtherReasonLayout.setVisibility(visibility);
                if (visibility == View.VISIBLE) {
                    mOtherReasonEt.setText("");
                }
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    /**
     * 显示非服务时间提示，确认后继续申请
     */
    @Override
    public void showTimeWithoutServiceTips() {
        // Only the right button, labeled 确认, does anything. It dismisses the dialog and asks the
        // presenter to continue the application with the departure date, so outside service hours
        // the user must confirm before going on.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", getString(R.string.refund_train_out_time_service_tip), "", "确认");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                presenter.contineApply(DateUtil.getDate(mCreateTrainOrderResult.trainOrder.fromTime));
            }

        });
    }

    /**
     * 显示车次离发车不足45分钟
     */
    @Override
    public void showLackTimeTips() {
        // This tip is informational only. Confirming just dismisses it and does not continue the
        // application, unlike the service-hours dialog above.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "您好，当前距您的发车时间不足45分钟，\n请到当地车站窗口办理改签", "", "确认");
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

    @Override
    public void showToast(String message) {
        ToastUtils.showMessage(message, Toast.LENGTH_LONG);
    }

    /**
     * 提交改签申请前校验
     * 1.校验所选乘客
     */
    private void submitSignApply() {
        // The checks run in order, and only the first failure is toasted. First a checked
        // passenger is needed, as judged by the presenter. Next, the reason label must no longer
        // read its placeholder. Last, when the reason is 其他, the free text must be non-empty; it
        // is not trimmed, so spaces alone pass. Only after all three pass is the departure time
        // check handed to the presenter.
        if (!presenter.checkCheckedPassenger(mCreateTrainOrderResult.trainOrder.trainPassengerList)) {
            ToastUtils.showMessage("请选择改签乘客");
        } else if (mTrainReasonTv.getText().equals("选择改签理由")) {
            ToastUtils.showMessage("请选择改签理由");
        } else if ((mOtherReasonEt.getText().toString().isEmpty()) && "其他".equals(mTrainReasonTv.getText())) {
            ToastUtils.showMessage("请填写改签理由");
        } else {
            // 先校验是否过发车时间
            presenter.checkTrainStartTime(mContext, DateUtil.getDate(mCreateTrainOrderResult.trainOrder.fromTime));
        }
    }

    /**
     * 进入改签查询结果
     */
    @Override
    public void enterApplySignSearch() {
        Bundle bundle = new Bundle();
        //4.点击申请改签，带给车次列表的值
        if ("其他".equals(mTrainReasonTv.getText())) {
            bundle.putString("change_sign_apply_reason", mOtherReasonEt.getText().toString());
        } else {
            bundle.putString("change_sign_apply_reason", mTrainReasonTv.getText().toString());
        }
        List<Passenger> passengerLists = new ArrayList<>();//用于改签的乘客
        if (mCreateTrainOrderResult != null && mCreateTrainOrderResult.trainOrder != null && mCreateTrainOrderResult.trainOrder.trainPassengerList != null) {
            for (Passenger passenger : mCreateTrainOrderResult.trainOrder.trainPassengerList) {
                if (passenger.isChecked && !passengerLists.contains(passenger)) {
                    passengerLists.add(passenger);
                }
            }
        }
        bundle.putSerializable("TrainInfo", mCreateTrainOrderResult);//列表原始的车票数据，包含乘车人员信息

        TrainQueryRequest trainQueryRequest = new TrainQueryRequest();
        // The query keeps only the date part of the original departure and the same two stations,
        // so the list shows trains on that day and route.
        trainQueryRequest.DepDate= TimeUtils.getFormatTimeStr(mCreateTrainOrderResult.trainOrder.fromTime, "yyyy-MM-dd");
        trainQueryRequest.SortType="1";
        trainQueryRequest.TrainType = null;
        trainQueryRequest.StartStation = mCreateTrainOrderResult.trainOrder.fromStation;
        trainQueryRequest.StopStation = mCreateTrainOrderResult.trainOrder.arriveStation;
        bundle.putSerializable("orderRequest", trainQueryRequest);//车次查询条件
        // The title reads start station, a spaced dash, then terminal, formatted with the China
        // locale.
        bundle.putString("title", String.format(Locale.CHINA,"%s - %s",trainQueryRequest.StartStation,trainQueryRequest.StopStation));
        bundle.putInt("sign_post_type", 1);
        IntentUtils.startActivity(this, ETrainListActivity.class, bundle);
    }
}
