/*
 * Shows a deprecated plus-sign approval screen with a fixed title and a right-hand "close" action
 * over its own layout. initPresenter supplies an ApprovalPlusSignPresenter, the two error
 * callbacks from the view contract do nothing, and the only working action is the title bar's
 * right button, which hands off to the router.
 */
package com.na517.approval.activity;

import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.approval.R;
import com.na517.approval.presenter.IApprovalPlusSignContract;
import com.na517.approval.presenter.impl.ApprovalPlusSignPresenter;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.router.RoterUtils;

@Deprecated
@Instrumented
public class ApprovalPlusSignActivity
        extends
        TitleBarMVPActivity<IApprovalPlusSignContract.Presenter>
        implements
        IApprovalPlusSignContract.View,
        View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity_approval_plus_sign);
        // Runs after setContentView, so the title and right-button texts are set once the screen's
        // layout is in place.
        initView();
    }

    @Override
    public void initPresenter() {
        presenter = new ApprovalPlusSignPresenter();
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String errorMsg) {
    }

    private void initView() {
        setTitle("加签审批");
        setRightTitle("关闭");

    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        // After the base class handles the right button, the router is asked to start a business
        // page with argument 0; this activity does not call finish itself here.
        RoterUtils.startToBuinesss(mContext, 0);
    }

    @Override
    public void onClick(View v) {
        // Every click is first reported to the CrashTrail tracker together with this class.
        CrashTrail.getInstance().onClickEventEnter(v, ApprovalPlusSignActivity.class);
        v.getId();
    }
}
