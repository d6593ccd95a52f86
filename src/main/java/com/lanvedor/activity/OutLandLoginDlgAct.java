/*
 * Logs in with an overseas mobile number and password. initView sets up the two input fields, a
 * country-code picker and a password visibility toggle. The login button validates both fields in
 * confirmData, shows a loading dialog and starts NormalLogin with this activity as its
 * LoginListener. userLoginParam supplies the request fields, and the callbacks onLoginSuccess,
 * onBindPhone and onErrorMsg each dismiss the dialog. A country picked in
 * SelectCountryCodeActivity comes back through onActivityResult and is kept in countryInfo for the
 * request.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.NormalLogin;
import com.lanvedor.business.request.model.UserLoginTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.config.url.UrlLoginPath;
import com.lanvedor.login.LoginEditLayout;
import com.lanvedor.login.LoginListener;
import com.lanvedor.utils.AccoundMd5;
import com.na517.lanvedor.R;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.tools.common.util.SPUtils;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

@Instrumented
public class OutLandLoginDlgAct extends BaseActivity implements View.OnClickListener, LoginListener {
    /**
     * Toggled by the password field's right icon; false means the password starts hidden.
     */
    private boolean mIsCouldSeePwd = false;
    private LoginEditLayout mPhoneNumEdit;
    private LoginEditLayout mPasswordEdit;
    private String mUserPwd;
    private String mPhone;
    private TextView mTvCountryCode;
    /**
     * Null until a country is picked; userLoginParam only adds country fields when this is set.
     */
    private CountryInfoModel countryInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_land_login);
        setTitle("境外手机号登录");
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        mPhoneNumEdit = $(R.id.cv_single_mobile);
        mPasswordEdit = $(R.id.cv_single_password);
        mTvCountryCode = $(R.id.tv_country_code);

        mPhoneNumEdit.setEditTextHint("请输入境外手机号");
        mPasswordEdit.setEditTextHint("请输入密码");
        // The visible-password variation makes the phone field a plain visible text field rather
        // than a numeric one, so any characters can be typed.
        mPhoneNumEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Caps input at 30 characters and strips spaces from each inserted chunk. Returning null
        // accepts a chunk unchanged, so pasting "12 34" stores "1234".
        mPhoneNumEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.subSequence(start, end).toString();
                return s.contains(" ") ? s.replaceAll(" ", "") : null;
            }
        }});
        // The password uses the same space-stripping filter with a 20-character cap.
        mPasswordEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.subSequence(start, end).toString();
                return s.contains(" ") ? s.replaceAll(" ", "") : null;
            }
        }});

        // Applied once at setup so that the initial style and icon match mIsCouldSeePwd.
        setPwdStatus();

        mTvCountryCode.setOnClickListener(this);
        $(R.id.btn_outland_login).setOnClickListener(this);
        mPasswordEdit.setOnRightViewClickLisener(new LoginEditLayout.OnRightViewClickLisener() {
            @Override
            public void onRightViewClick() {
                mIsCouldSeePwd = !mIsCouldSeePwd;
                setPwdStatus();
            }
        });
    }

    private void setPwdStatus() {
        if (mIsCouldSeePwd) {
            mPasswordEdit.setPasswordCouldSeeStyle();
        } else {
            mPasswordEdit.setPasswordStyle();
        }
        mPasswordEdit.setVisibility(View.VISIBLE);
        // The right icon follows the current state: the "see" icon when the text is visible, the
        // "not see" icon when it is masked.
        mPasswordEdit.setRightImg(mIsCouldSeePwd ?
                R.drawable.svg_icon_see_pwd : R.drawable.svg_icon_not_see_pwd);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, OutLandLoginDlgAct.this);
        switch (v.getId()) {
            case R.id.btn_outland_login:
                // The loading dialog is shown only after validation passes; each listener callback
                // dismisses it.
                if (confirmData()) {
                    showLoadingDialog();
                    NormalLogin mNormalLogin = new NormalLogin(this);
                    mNormalLogin.login(mContext);
                }
                break;
            case R.id.tv_country_code:
                // Request code 1 must match the check in onActivityResult, or the picked country
                // is ignored.
                IntentUtils.startActivityForResult(mContext, SelectCountryCodeActivity.class, null, 1);
                break;
        }

    }

    /**
     * Reads both fields and caches them in mPhone and mUserPwd. The phone is checked first, so
     * with both fields empty only the phone prompt is shown.
     */
    private boolean confirmData() {
        boolean valid = false;
        mPhone = mPhoneNumEdit.getEditTextString();
        mUserPwd = mPasswordEdit.getEditTextString();
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.showMessage("请输入手机号");
        } else if (StringUtils.isEmpty(mUserPwd)) {
            ToastUtils.showMessage("请输入密码");
        } else {
            valid = true;
        }
        return valid;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes or a cancelled pick leave the previous country unchanged. The label
        // becomes "+" plus the code, so code 852 shows "+852".
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            countryInfo = (CountryInfoModel) data.getExtras().getSerializable("country_code");
            mTvCountryCode.setText("+" + countryInfo.getCode());
        }
    }

    @Override
    public void onBindPhone(LoginResultTo loginResultTo) {
        dismissLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", loginResultTo);
        bundle.putInt("bindSoure", 1);
        bundle.putString("bindAccountName", mPhoneNumEdit.getEditTextString());
        bundle.putString("bindAccountPwd", mPasswordEdit.getEditTextString());
        IntentUtils.startActivity(mContext, BindPhoneActivity.class, bundle);
    }

    @Override
    public void onLoginSuccess(LoginResultTo loginResultTo) {
        dismissLoadingDialog();
        String localUsername = mPhoneNumEdit.getEditTextString();
        String localLoginPsw = mPasswordEdit.getEditTextString();
        // Stores the raw entered credentials on the shared account info, then hands the result to
        // LoginSuccessHander.manageIntent and removes the cached "tmc_result" preference.
        Na517Application.getInstance().getAccountInfo().setPassport(localUsername);
        Na517Application.getInstance().getAccountInfo().setPassWord(localLoginPsw);
        // The telephone is only updated when both the result and its user info are non-null.
        if (loginResultTo != null && loginResultTo.userInfoTo != null) {
            Na517Application.getInstance().getAccountInfo().setTelePhone(loginResultTo.userInfoTo.telephone);
        }
        LoginSuccessHander.manageIntent(loginResultTo, this);
        new SPUtils(BaseApplication.getContext()).remove("tmc_result");
    }

    @Override
    public UserLoginTo userLoginParam() {
        UserLoginTo data = new UserLoginTo();
        // The username is trimmed and has inner spaces removed. The password is sent twice: once
        // through getMd5String and once through getEncryptPasswordNew.
        data.userName = mPhoneNumEdit.getEditTextString().trim().replaceAll(" ", "");
        String password = mPasswordEdit.getEditTextString();
        data.password = AccoundMd5.getInstance().getMd5String(password);
        data.orgPassword = EncryptPasswordUtils.getEncryptPasswordNew(this, password);
        data.loginType = 0;

        data.loginTypeName = "0";
        data.ip = "";
        data.machineCode = "";
        data.bundleIdentifier = PackageUtils.getPackageName(mContext);
        data.version = PackageUtils.getVersionName(mContext);

        // Country fields are added only when a country was picked and the label still reads "+"
        // plus its code, for example "+852" with code 852; otherwise phoneStateCode and
        // phoneCountry are not touched.
        if (countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText()) &&
                mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())) {
            data.phoneStateCode = countryInfo.getCode() + "";
            data.phoneCountry = countryInfo.getCountry();
        }
        return data;
    }

    @Override
    public UserLoginTo userLoginThridParam() {
        return null;
    }

    @Override
    public void onErrorMsg(ErrorInfo error) {
        dismissLoadingDialog();
        ToastUtils.showMessage(error.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with the user-login path, so a login still in flight is
        // cancelled when the screen is destroyed.
        NetWorkUtils.cancelRequestByTag(UrlLoginPath.USERLOGIN);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is reported before the superclass call; finish, resume, start and stop follow the
        // same tracing pattern as the other screens.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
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
