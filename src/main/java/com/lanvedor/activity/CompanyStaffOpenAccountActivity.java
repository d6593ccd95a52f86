/*
 * Asks a staff member to confirm opening an account with a company, then logs them in on success.
 * onCreate hides the title bar and reads a serialized AccountInfo from the "data" extra. It shows
 * that AccountInfo's company, name, mobile and credential number. The OK button posts the account
 * token and company number. A reply that parses into a LoginResultTo with user info, user number
 * and session id is handed to LoginSuccessHander.manageIntent; anything else shows a failure
 * toast. The other listened view closes the screen.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.model.UnopenAccountModel;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.ToastUtils;

@Instrumented
public class CompanyStaffOpenAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvCompany;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvId;
    private Button mBtnOk;
    private TextView mTvBack;

    private UnopenAccountModel.AccountInfo mAccountInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_staff_open_account);
        setTitleBarVisible(View.GONE);

        initView();
        initData();
        initListener();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        // The ids come from several modules' R classes; each must exist in the inflated layout, or
        // findViewById returns null and later setText calls fail.
        mTvCompany = (TextView) findViewById(com.na517.car.R.id.tv_company);
        mTvName = (TextView) findViewById(com.na517.approval.R.id.tv_name);
        mTvPhone = (TextView) findViewById(com.na517.flight.R.id.tv_phone);
        mTvId = (TextView) findViewById(com.na517.flight.R.id.tv_id);
        mBtnOk = (Button) findViewById(com.na517.car.R.id.btn_ok);
        mTvBack = (TextView) findViewById(R.id.tv_back);
    }

    private void initData() {
        // Null when the extra is absent. The views then keep their layout text, and openAccount
        // refuses to send.
        mAccountInfo = (UnopenAccountModel.AccountInfo) getIntent().getSerializableExtra("data");
        if (mAccountInfo != null) {
            mTvCompany.setText(mAccountInfo.companyName);
            mTvName.setText(mAccountInfo.fullName);
            mTvPhone.setText(mAccountInfo.mobile);
            mTvId.setText(mAccountInfo.credentialsNo);
        }
    }

    private void initListener() {
        mBtnOk.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        // Only btn_ok is compared, so any other view using this listener, here the back text,
        // finishes the activity.
        if (v.getId() == com.na517.car.R.id.btn_ok) { // 确定
            openAccount();
        } else { // 暂时不开户
            finish();
        }
    }

    private void openAccount() {
        // Without account info there is no token to send, so the failure toast is shown instead of
        // a request.
        if (mAccountInfo == null) {
            ToastUtils.showMessage("开户失败");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("accountToken", mAccountInfo.accountToken);
        params.put("companyNo", mAccountInfo.companyNo);
        NetWorkUtils.start(mContext, "https://login.api.example/user/api", "confirmAccount", params, new ResponseCallback() {
            @Override
            public void onLoading() {
                // Shown when loading starts and dismissed in both the success and error callbacks.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                // Empty or null data counts as a failed account opening.
                if (DisplayUtil.isNull(data)) {
                    ToastUtils.showMessage("开户失败");
                } else {
                    LoginResultTo to = JSON.parseObject(data, LoginResultTo.class);
                    // All four values must be non-null before login handling starts; a partial
                    // reply is treated as failure.
                    if (to == null || to.userInfoTo == null || to.userNO == null || to.sessionID == null) {
                        ToastUtils.showMessage("开户失败");
                        return;
                    }
                    LoginSuccessHander.manageIntent(to, mContext);
                }
            }

            @Override
            public void onError(ErrorInfo errInfo) {
                dismissLoadingDialog();
                // The error's own message is shown as is.
                ToastUtils.showMessage(errInfo.getMessage());
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The trace is told the activity finished after the base finish has run.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause(){
        // The trace hook runs before the base onPause.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }
    @Override
    public void onResume() {
        // The resume trace brackets the base onResume.
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart()
    {
        // The start trace brackets the base onStart and uses the simple class name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // The base onStop runs before the trace records the stop.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
