/*
 * Lets the user either create or change a six-character security password, depending on the
 * boolean extra flag_secret from the launching intent. onCreate uses that flag to set the title
 * and to hide the old-password field in create mode. The confirm button's click reads the flag
 * again to run settingSafePsw or changesafepsw. Both paths check field lengths and that the two
 * new entries match, then send MD5 hashes to the user service. On success they write the new hash
 * and an enabled flag into the shared account info, save it to file and close the screen.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.utils.AccoundMd5;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

@Instrumented
public class ChangeSafePswActivity extends BaseActivity implements View.OnClickListener {

    private CustomFontButton mInsureChangeSafePsw_btn; //确定修改安全密码
    private EditText mOldSafePsw_Edit; //旧安全密码
    private EditText mNewOldSafePsw_Edit;  //新安全密码
    private EditText mInsureNewOldSafePsw_Edit;  //确认新安全密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changesafepsw);
        mInsureChangeSafePsw_btn = (CustomFontButton)findViewById(R.id.insure2changesafepsw);
        mOldSafePsw_Edit = (EditText)findViewById(R.id.oldsafepsw_edt);
        mNewOldSafePsw_Edit = (EditText)findViewById(R.id.newsafepsw_edt);
        mInsureNewOldSafePsw_Edit = (EditText)findViewById(R.id.insurenewsafepsw_edt);
        mInsureChangeSafePsw_btn.setOnClickListener(this);
        // When flag_secret is true there is no old password to enter, so the old field is hidden
        // and its text stays empty for the rest of the screen's life.
        if(getIntent().getBooleanExtra("flag_secret",false))// 如果是设置安全密码
        {
            setTitle("设置安全密码");
            mOldSafePsw_Edit.setVisibility(View.GONE);
        }
        else {
            setTitle("更改安全密码");
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        // The confirm button is the only view given this listener in onCreate, so it is the only
        // id handled.
        switch (v.getId()) {
            case R.id.insure2changesafepsw:
                /** 友盟统计 */
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_GGAQMM_QD");

                // The mode is read from the intent again rather than stored in a field, so it
                // always matches the choice made in onCreate.
                if(getIntent().getBooleanExtra("flag_secret",false))
                    settingSafePsw();
                else
                    changesafepsw();
                break;
        }
    }

    /** 设置安全密码 */
    private void settingSafePsw()
    {
        String newstr = mNewOldSafePsw_Edit.getText().toString();
        String insurestr = mInsureNewOldSafePsw_Edit.getText().toString();
        // Both new entries must be exactly six characters. For example, 12345 and 12345 stop here
        // with the length message, while 123456 and 123465 pass this check but fail the equality
        // test below.
        if(newstr.length() == 6 && insurestr.length() == 6){
            if(!newstr.equals(insurestr)){
                Toast.makeText(mContext,"两次输入新密码不同！请重新输入！",Toast.LENGTH_LONG).show();
            }else{
                // The loading dialog shown here is dismissed in both onSuccess and onError.
                showLoadingDialog();
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());
                jsonObject.put("securityPassword", AccoundMd5.getInstance().getMd5String(newstr));
                // Creating the security password also sends the login password, taken from the pwd
                // extra and hashed with the same MD5 helper as the new security password.
                String pwd = getIntent().getStringExtra("pwd");
                jsonObject.put("password",AccoundMd5.getInstance().getMd5String(pwd));
                NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecurityPassWord", jsonObject, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        Toast.makeText(mContext, "设置安全密码成功", Toast.LENGTH_LONG).show();
                        // The cached account object gets the new hash and is marked as having an
                        // effective security password, then it is written to file so the state
                        // outlasts this screen.
                        Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword = AccoundMd5.getInstance().getMd5String(newstr);
                        Na517Application.getInstance().getAccountInfo().getmInfoTo().isSecurityPWDEffect = 1;
                        Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                        dismissLoadingDialog();
                        finish();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        Toast.makeText(mContext, "设置安全密码失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        else{
            Toast.makeText(mContext,"密码长度不符法！请重新输入！",Toast.LENGTH_LONG).show();
        }
    }

    /**修改安全密码*/
    private void changesafepsw (){
        String oldstr = mOldSafePsw_Edit.getText().toString();
        final String newstr = mNewOldSafePsw_Edit.getText().toString();
        final String insurestr = mInsureNewOldSafePsw_Edit.getText().toString();
        // If the old or new field is empty, the whole block is skipped without any message,
        // because the else below pairs with the inner length check and not with this one.
        if(!(oldstr == null || newstr == null || oldstr.isEmpty() || newstr.isEmpty()))
        if(newstr.length() == 6 && oldstr.length() == 6 && insurestr.length() == 6){
            if(!newstr.equals(insurestr)){
                Toast.makeText(mContext,"两次输入新密码不同！请重新输入！",Toast.LENGTH_LONG).show();
            }else{
                showLoadingDialog();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());
                // In the change request, securityPassword carries the hash of the old password and
                // newSecurityPassword carries the hash of the new one.
                jsonObject.put("securityPassword", AccoundMd5.getInstance().getMd5String(oldstr));
                jsonObject.put("newSecurityPassword", AccoundMd5.getInstance().getMd5String(newstr));
                NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "changeSecurityPassword", jsonObject, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword = AccoundMd5.getInstance().md5(newstr);
                        Na517Application.getInstance().getAccountInfo().getmInfoTo().isSecurityPWDEffect = 1;
                        Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                        Toast.makeText(mContext, "修改安全密码成功！", Toast.LENGTH_LONG).show();
                        dismissLoadingDialog();
                        finish();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        Toast.makeText(mContext, "修改安全密码失败！", Toast.LENGTH_LONG).show();
                        // A failed change also closes the screen, so the user must reopen it to
                        // try again. The create path instead stays open after an error.
                        finish();
                    }
                });
            }
        }
        else{
            Toast.makeText(mContext,"密码长度不符法！请重新输入！",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each lifecycle override wraps the framework call in ActivityInfo trace calls, so the agent
     * records this screen's start, resume, pause, stop and finish.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
