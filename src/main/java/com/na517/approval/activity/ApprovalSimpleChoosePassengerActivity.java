/*
 * Lets the user pick one person from a list and then either returns that person to the caller or
 * submits a withdrawal through the presenter. The "selectBusinessType" intent extra chooses the
 * mode. In SELECT_A_PEOPLE mode, the CharacterPassenger list is turned into
 * InstanceApprovalRecordRes rows so that both modes share one adapter. In the other mode, the rows
 * and the object to withdraw both come ready in the intent. The presenter reports the outcome of a
 * withdrawal back through showSuccessfulWithdrawal or showFailWithdrawal.
 */
package com.na517.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.approval.R;
import com.na517.approval.adapter.ChooseRolePersonAdapter;
import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.na517.approval.presenter.IApprovalChooseBackTextContract;
import com.na517.approval.presenter.impl.ApprovalChooseBackTextPresenter;
import com.na517.approval.util.ListUtil;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

/**
 * Description: 通用执行退呈内容 事件选定 界面
 */

@Instrumented
public class ApprovalSimpleChoosePassengerActivity
        extends TitleBarMVPActivity<IApprovalChooseBackTextContract.Presenter>
        implements
        IApprovalChooseBackTextContract.View, View.OnClickListener {

    /**
     * Values for the "selectBusinessType" extra. Any value other than SELECT_A_PEOPLE takes the
     * withdrawal path, so SELECT_TEXT_OBJECT reaches it without being compared directly.
     */
    public static final int SELECT_TEXT_OBJECT = 1001;//选择 退文对象
    public static final int SELECT_A_PEOPLE = 1002;//选择一个 人

    private TextView mTvApprovalCommentsCancel;
    private CustomFontButton mTvApprovalCommentsOk;
    private RecyclerView mRvChooseApprover;
    private ChooseRolePersonAdapter mChooseRolePersonAdapter;


    /**
     * Filled only in SELECT_A_PEOPLE mode from the "characterPassengers" extra, and it is null if
     * that extra is absent.
     */
    private List<CharacterPassenger> mCharacterPassengers;
    /**
     * Set only in withdrawal mode and only when the extra really is a BaseApplicationListItem;
     * otherwise it stays null and null is what reaches retirementOperation.
     */
    private BaseApplicationListItem mNeedRetirementObject;
    private int mBusinessType = SELECT_A_PEOPLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity_approval_choose_back_text);
        // Must follow initView, because showApproverList writes into the adapter that initView
        // creates; swapping the two calls would dereference a null adapter.
        initView();
        initIntentData();
    }


    @Override
    public void initPresenter() {
        presenter = new ApprovalChooseBackTextPresenter();
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String errorMsg) {
    }

    private void initView() {
        setTitle("选择退文对象");
        mRvChooseApprover = (RecyclerView) findViewById(R.id.rv_choose_approver);
        mTvApprovalCommentsCancel = (TextView) findViewById(R.id.tv_approval_comments_cancel);
        mTvApprovalCommentsOk = (CustomFontButton) findViewById(R.id.tv_approval_comments_ok);
        mTvApprovalCommentsCancel.setOnClickListener(this);
        mTvApprovalCommentsOk.setOnClickListener(this);
        mRvChooseApprover.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and is filled by showApproverList; with radio mode on,
        // the OK handler reads back a single row through getSelectPassenger.
        mChooseRolePersonAdapter = new ChooseRolePersonAdapter(null);
        mChooseRolePersonAdapter.setRadio(true);
        mRvChooseApprover.setAdapter(mChooseRolePersonAdapter);

    }

    private void initIntentData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        mBusinessType = intent.getIntExtra("selectBusinessType", SELECT_A_PEOPLE);
        // The title passed in the intent replaces the one set in initView.
        setTitle(title);

        // Example: two passengers become two rows, each with approvalerName taken from staffName
        // and approvalerID taken from staffId. A missing or empty list still shows an empty list,
        // not null.
        if (mBusinessType == SELECT_A_PEOPLE) {
            mCharacterPassengers = (List<CharacterPassenger>) intent.getSerializableExtra("characterPassengers");
            List<InstanceApprovalRecordRes> instanceApprovalRecordRes = new ArrayList<>();
            if (ListUtil.hasValue(mCharacterPassengers)) {
                for (CharacterPassenger characterPassenger : mCharacterPassengers) {
                    InstanceApprovalRecordRes instanceApprovalRecordResNew = new InstanceApprovalRecordRes();
                    instanceApprovalRecordResNew.approvalerName = characterPassenger.staffName;
                    instanceApprovalRecordResNew.approvalerID = characterPassenger.staffId;
                    instanceApprovalRecordRes.add(instanceApprovalRecordResNew);
                }
            }
            showApproverList(instanceApprovalRecordRes);
        } else {
            Serializable needRetirementObject = intent.getSerializableExtra("needRetirementObject");
            if (needRetirementObject instanceof BaseApplicationListItem) {
                mNeedRetirementObject = (BaseApplicationListItem) needRetirementObject;
            }
            // The list from the intent is shown as it is, with no check, so a missing extra passes
            // null to the adapter.
            List<InstanceApprovalRecordRes> instanceApproveList = (List<InstanceApprovalRecordRes>) intent.getSerializableExtra("instanceApprovalRecordResList");
            showApproverList(instanceApproveList);
        }
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        RoterUtils.startToBuinesss(mContext, 0);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ApprovalSimpleChoosePassengerActivity.class);
        int id = v.getId();
        if (id == R.id.tv_approval_comments_cancel) {
            finish();

        } else if (id == R.id.tv_approval_comments_ok) {
            InstanceApprovalRecordRes instanceApprovalRecordRes = mChooseRolePersonAdapter.getSelectPassenger();
            // With nothing selected, a prompt is shown and the screen stays open.
            if (instanceApprovalRecordRes == null) {
                ToastUtils.showMessage("请选择");
            } else {
                if (mBusinessType == SELECT_A_PEOPLE) {
                    // Maps the chosen row back the reverse way, name to staffName and ID to
                    // staffId, and passes it to qSetResult under the key "selectPassenger".
                    Bundle bundle = new Bundle();
                    CharacterPassenger characterPassenger = new CharacterPassenger();
                    characterPassenger.staffName = instanceApprovalRecordRes.approvalerName;
                    characterPassenger.staffId = instanceApprovalRecordRes.approvalerID;
                    bundle.putSerializable("selectPassenger", characterPassenger);
                    qSetResult(bundle);
                } else {
                    // The screen stays open until the presenter answers; only success closes it.
                    presenter.retirementOperation(mNeedRetirementObject, instanceApprovalRecordRes);
                }
            }
        }
    }

    @Override
    public void showApproverList(List<InstanceApprovalRecordRes> instanceApprovalRecordRes) {
        // Replaces all of the adapter's rows with the given list.
        mChooseRolePersonAdapter.setNewData(instanceApprovalRecordRes);
    }

    @Override
    public void showSuccessfulWithdrawal() {
        ToastUtils.showMessage("退文成功");
        finish();
    }

    @Override
    public void showFailWithdrawal() {
        // On failure the screen stays open, so the user can try again.
        ToastUtils.showMessage("退文失败");
    }

}
