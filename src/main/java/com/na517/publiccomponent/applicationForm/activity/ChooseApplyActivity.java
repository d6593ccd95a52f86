/*
 * Lets the user pick application forms for a booking. The forms arrive grouped in the intent and
 * appear in an expandable list whose groups all stay open. Confirming gathers every checked
 * ApplyInfoVo across all groups. For hotel and car the selection goes to the static
 * ApprovalMatchRuleCompont callback; for other types it is returned as the activity result.
 * Cancelling or going back returns a null result, after a confirm dialog for flight and train (for
 * cancel, train only). Hotel and car also notify the callback's cancelSelect. The lifecycle
 * overrides wrap each super call in ActivityInfo trace calls.
 */
package com.na517.publiccomponent.applicationForm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.activity.base.BaseActivity;
import com.na517.publiccomponent.applicationForm.adapter.ChooseApplyListAdapter;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.applicationForm.presenter.impl.ChooseApplyPresenter;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请单选择主界面
 */
@Instrumented
public class ChooseApplyActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, View.OnClickListener {

    private ExpandableListView applyListElv;//可扩展的   申请单列表
    private TextView determineTv;
    private TextView cancelTv;

    public String arriveCity;
    public String departCity;
    /**
     * Overwritten from the intent, where it also defaults to true.
     */
    public boolean firstCheck = true;

    public ArrayList<String> departCityList;
    public ArrayList<String> arriveCityList;

    public ChooseApplyPresenter chooseApplyPresenter;
    /**
     * adapter
     */
    public ChooseApplyListAdapter chooseApplyListAdapter;
    /**
     * Replaced by the intent extra in initIntentData, which may be null; onSelectResult guards
     * against that.
     */
    List<ApplicationFormRes> applicationFormResList = new ArrayList<>();

    public BizType bizType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_choose_apply);
        // initIntentData runs first because initExpandListData, reached through initData, reads
        // these fields. initView runs before initData because it assigns applyListElv.
        initIntentData();
        initView();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }



    private void initView() {
        allViewFbc();
        setTitle("选择申请单");
        cancelTv.setOnClickListener(this);
        determineTv.setOnClickListener(this);
        // A null indicator removes the default expand arrow; groups are always open anyway.
        applyListElv.setGroupIndicator(null);
        applyListElv.setOnGroupClickListener(this);
        applyListElv.setDivider(null);
        applyListElv.setChildDivider(null);
    }
    @Override
    public void rightBtnClick() {
        // The title-bar right button confirms just like the determine text.
        onSelectResult();
    }
    
    public void initExpandListData(){
        // The adapter receives the same list reference that onSelectResult later scans for
        // isCheck.
        chooseApplyListAdapter = new ChooseApplyListAdapter(applicationFormResList, this, firstCheck, departCity, arriveCity,departCityList,arriveCityList);
        chooseApplyListAdapter.setBizType(bizType);
        //设置数据
        applyListElv.setAdapter(chooseApplyListAdapter);
        //展开
        for (int i = 0; i < chooseApplyListAdapter.getGroupCount(); i++) {//展开所有组
            applyListElv.expandGroup(i);
        }
    }

    /**
     * 获取上个activity的数据
     */
    private void initIntentData() {
        bizType = (BizType) getIntent().getSerializableExtra("biz_type");
        // An unchecked cast; a missing extra leaves the list null.
        applicationFormResList = (List<ApplicationFormRes>) getIntent().getSerializableExtra("selected_contacts");
        arriveCity = getIntent().getStringExtra("arriveCity");
        departCity = getIntent().getStringExtra("departCity");
        //first用于判断是否使用异程可逆规则
        firstCheck = getIntent().getBooleanExtra("firstCheck", true);
        // Both city lists are passed to the adapter unchanged.
        departCityList = (ArrayList<String>) getIntent().getSerializableExtra("departCityList");
        arriveCityList = (ArrayList<String>) getIntent().getSerializableExtra("arriveCityList");
    }

    /**
     * 其他初始化操作
     */
    private void initData() {
        initExpandListData();
    }

    private void allViewFbc() {
        applyListElv = (ExpandableListView) findViewById(R.id.elv_apply_list);
        determineTv = (TextView) findViewById(R.id.tv_choose_apply_determine);
        cancelTv = (TextView) findViewById(R.id.tv_choose_apply_cancel);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning true marks the click as handled, so the list does not collapse or expand the
        // group.
        return true;
    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hotel and car notify the callback and then fall through to the final branch, which
        // returns a null result and finishes.
        if (bizType == BizType.HOTEL || bizType == BizType.CAR) {
            if (ApprovalMatchRuleCompont.mCallback != null) {
                ApprovalMatchRuleCompont.mCallback.cancelSelect();
            }
        }
        if (bizType == BizType.FLIGHT) {
            // Only the dialog's right button leaves the screen; the left button keeps the user
            // here.
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "退出乘机人申请单界面后，您需要重新选择乘机人，是否确认退出", "取消", "确认");
            dialog.show();
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    IntentUtils.setResult(ChooseApplyActivity.this, null);
                    ChooseApplyActivity.this.finish();
                }
            });
        } else if(bizType == BizType.TRAIN){
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "退出乘车人申请单选择界面后，您需要重新选择乘机人，是否确认退出", "取消", "确认");
            dialog.show();
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    IntentUtils.setResult(ChooseApplyActivity.this, null);
                    ChooseApplyActivity.this.finish();
                }
            });
        }else {
            IntentUtils.setResult(this, null);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the CrashTrail agent before it is handled.
        CrashTrail.getInstance().onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.tv_choose_apply_cancel) {
            if (bizType == BizType.HOTEL || bizType == BizType.CAR) {
                if (ApprovalMatchRuleCompont.mCallback != null) {
                    ApprovalMatchRuleCompont.mCallback.cancelSelect();
                }
            }
            // The cancel button asks only for train. Flight cancels straight away through the else
            // branch, unlike onBackPressed.
            if(bizType == BizType.TRAIN){
                Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "退出乘车人申请单选择界面后，您需要重新选择乘机人，是否确认退出", "取消", "确认");
                dialog.show();
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        IntentUtils.setResult(ChooseApplyActivity.this, null);
                        ChooseApplyActivity.this.finish();
                    }
                });
            }else {
                IntentUtils.setResult(this, null);
                this.finish();
            }
        } else if (id == R.id.tv_choose_apply_determine) {
            onSelectResult();
        }
    }

    public void onSelectResult(){
        List<ApplyInfoVo> selectedApplyInfoVoList = new ArrayList<>();// 确认后的结果
        // A null or empty form list gives an empty selection, which is still delivered.
        if (applicationFormResList != null&&applicationFormResList.size()>0) {
            for (int i = 0, fromListSize = applicationFormResList.size(); i < fromListSize; i++) {
                ApplicationFormRes applicationFormRes = applicationFormResList.get(i);
                List<ApplyInfoVo> applyInfoVos = applicationFormRes.applyInfoVos;
                for (int j = 0; j < applyInfoVos.size(); j++) {
                    ApplyInfoVo applyInfoVo = applyInfoVos.get(j);
                    if (applyInfoVo.isCheck == true) {
                        selectedApplyInfoVoList.add(applyInfoVo);
                    }
                }
            }
        }
        // If the static callback is null, nothing is delivered and the screen stays open.
        if (bizType == BizType.HOTEL || bizType == BizType.CAR) {
            if (ApprovalMatchRuleCompont.mCallback != null) {
                ApprovalMatchRuleCompont.mCallback.selectApply(selectedApplyInfoVoList);
                this.finish();
            }
        } else {
            // Other types set the result under "Result"; IntentUtils.setResult also finishes.
            Bundle bundle = new Bundle();
            bundle.putSerializable("Result", (Serializable) selectedApplyInfoVoList);
            // roundFlight is echoed back from the incoming extras; if the key is absent this reads
            // false.
            bundle.putBoolean("roundFlight", getIntent().getExtras().getBoolean("roundFlight"));
            IntentUtils.setResult(this, bundle);
        }
    }

    @Override
    public void finish() {
        // The trace call follows super.finish, so every path that finishes through this activity's
        // finish is recorded.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause and stop are traced around super in opposite orders: before it here, after it in
        // onStop.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume, as onStart does with its own trace calls.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
