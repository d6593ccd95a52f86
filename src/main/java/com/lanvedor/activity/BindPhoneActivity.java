/*
 * Binds a mobile number to an account, either during login (bindType 1) or as a replacement number
 * for the account already signed in (any other bindType). The user types a number and an SMS code.
 * The get-code button starts a 60-second countdown and sends an SMS through LoginSendSMSPresent,
 * which reads its request from sendSMSparam and reports back through notifySmsCodeResult or
 * onSmsCodeError. The confirm button builds a BindAccountPhoneReq from the inputs, the chosen
 * country and the login or global account data, then submits it through LoginAuxiliaryPresent. On
 * success, loginContinue finishes the login or the global account is updated. A country chosen in
 * SelectCountryCodeActivity is kept in countryInfo and is only used while the country label still
 * reads "+" plus its code.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.LoginAuxiliaryPresent;
import com.lanvedor.business.accountinformation.ILoginSendSMS;
import com.lanvedor.business.accountinformation.LoginSendSMSPresent;
import com.lanvedor.business.request.model.BindAccountPhoneReq;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.login.LoginEditLayout;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.AuthSignModule;
import com.na517.lanvedor.R;
import com.tools.common.util.SPUtils;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;
import support.widget.custom.SkinShapeTextView;

/**
 * 绑定手机号
 */
@Instrumented
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, ILoginSendSMS {

    LoginEditLayout mPhoneNumEdit;
    LoginEditLayout mCodeEdit;
    private TextView mTvGetCode;//获取验证码
    private TextView mTvCountryCode;//国家区号
    private CustomFontButton mBtn;//完成
    private SkinShapeTextView mNotBindBtn;//暂不绑定
    private TextView mTvBindPhoneTip;
    /**
     * Null until a country is returned to onActivityResult. getBindPhoneReq and loginContinue only
     * use it when mTvCountryCode shows exactly "+" followed by its code.
     */
    private CountryInfoModel countryInfo;
    private LoginAuxiliaryPresent mBindPresent; // 绑定业务
    /**
     * Login result passed in the "userInfo" extra; may be null. loginContinue writes the bound
     * number into it before handing it on.
     */
    private LoginResultTo mLoginUserInfo;
    /**
     * Read from the "bindType" extra, defaulting to 1. A value of 1 shows the skip button and
     * continues login after binding. A value of 2 updates the global account instead. Other values
     * take the replacement-number layout but do nothing after a successful bind.
     */
    private int bindType; // 使用场景
    /**
     * Read from the "bindSoure" extra, defaulting to 1. loginContinue only acts on 1 or 2.
     * sendSMSparam only reads global account ids when it is 3.
     */
    private int bindSoure;// 绑定入口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initView();
        bindType = getIntent().getIntExtra("bindType", 1);
        bindSoure = getIntent().getIntExtra("bindSoure", 1);
        mLoginUserInfo = (LoginResultTo)getIntent().getSerializableExtra("userInfo");
        // Views must already be bound by initView, because this branch changes the title, tip
        // text, button label and skip-button visibility.
        if(bindType == 1){
            setTitle("绑定手机号");
            mNotBindBtn.setVisibility(View.VISIBLE);
        }else{
            setTitle("绑定新手机号");
            mTvBindPhoneTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            mTvBindPhoneTip.setText("设置新手机号");
            mBtn.setText("完成");
            mNotBindBtn.setVisibility(View.GONE);
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        mBindPresent = new LoginAuxiliaryPresent();
        mTvBindPhoneTip = $(R.id.tv_bind_phone_tip);
        mCodeEdit = $(R.id.cv_single_code);
        mPhoneNumEdit = $(R.id.cv_single_mobile);
        mTvGetCode = $(R.id.tv_get_code);
        mTvCountryCode = $(com.na517.car.R.id.tv_country_code);
        mBtn = $(R.id.btn_outland_login);
        mNotBindBtn = $(R.id.btn_not_bind);
        // Visible-password variation keeps the typed code shown as plain characters in a text
        // keyboard.
        mCodeEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Filters run in array order: the length cap of 50, then a filter that strips spaces from
        // inserted text. Returning null keeps the insertion unchanged. Returning the stripped
        // string replaces it, so pasting "138 0000 0000" enters "13800000000".
        mPhoneNumEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50),new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = source.subSequence(start, end).toString();
                return speChat.contains(" ") ? speChat.replaceAll(" ","") : null;
            }
        }});
        // Same space-stripping filter as the phone field, with the code capped at 20 characters.
        mCodeEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = source.subSequence(start, end).toString();
                return speChat.contains(" ") ? speChat.replaceAll(" ","") : null;
            }
        }});
        mPhoneNumEdit.setEditTextHint("请输入手机号");
        mCodeEdit.setEditTextHint("请输入短信验证码");
        mTvGetCode.setOnClickListener(this);
        mTvCountryCode.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mNotBindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Read once before the switch and held final so the bind callback records the number as it
        // was when the button was tapped.
        final String bindAccount = mPhoneNumEdit.getEditTextString();//获取输入的手机号
        switch (v.getId()){
            case R.id.btn_not_bind:
                // Skipping still completes login, just without writing a new number into the login
                // result.
                loginContinue(false);
                break;
            case R.id.btn_outland_login:
                // confirmData only checks that both fields are non-empty. Format and code validity
                // are left to the server.
                if(confirmData()){
                    showLoadingDialog();
                    final BindAccountPhoneReq bindReq = getBindPhoneReq();
                    // Only a true result acts. A false result just closes the loading dialog and
                    // leaves the screen open for another try.
                    mBindPresent.bindPhoneWithAccount(mContext, bindReq, new LoginAuxiliaryPresent.ILoginAssistListener() {
                        @Override
                        public void onLoginAssistCheckDone(boolean isBinded) {
                            dismissLoadingDialog();
                            if(isBinded){
                                if(bindType == 1){
                                    loginContinue(true);
                                }else if(bindType == 2) {
                                    AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
                                    if(accountInfo.getmInfoTo() != null){
                                        accountInfo.getmInfoTo().telephone = bindAccount;
                                        accountInfo.getmInfoTo().isTelephoneAuthed = 1;
                                        // Country fields are copied only if the request carries
                                        // both. That happens only when the label matched the
                                        // chosen country.
                                        if(com.tools.common.util.StringUtils.isNotEmpty(bindReq.getPhoneCountry()) && com.tools.common.util.StringUtils.isNotEmpty(bindReq.getPhoneStateCode())){
                                            accountInfo.getmInfoTo().phoneStateCode = bindReq.getPhoneStateCode();
                                            accountInfo.getmInfoTo().phoneCountry = bindReq.getPhoneCountry();
                                        }
                                    }
                                    finish();
                                }
                            }
                        }
                    });
                }
                break;
            case com.na517.car.R.id.tv_country_code:
                // Request code 1 is the one onActivityResult checks for the chosen country.
                IntentUtils.startActivityForResult(mContext, SelectCountryCodeActivity.class, null, 1);
                break;
            case R.id.tv_get_code:
                if(StringUtils.isEmpty(bindAccount)){
                    ToastUtils.showMessage("请输入手机号");
                }
                else {
                    // An empty label is allowed through. Any label other than "+86" blocks sending
                    // before the countdown starts.
                    if(!TextUtils.isEmpty(mTvCountryCode.getText()) && !mTvCountryCode.getText().toString().equals("+86")){
                        ToastUtils.showMessage("境外手机号暂不支持短信验证码发送");
                        return;
                    }

                    // The countdown starts and the button is disabled before the request goes out,
                    // so repeated taps cannot send twice. onSmsCodeError undoes both.
                    timer.start();
                    setCodeLoginEnable(false);
                    // This activity is handed over as the ILoginSendSMS implementation that
                    // supplies the request and receives the result.
                    LoginSendSMSPresent sendSMSP = new LoginSendSMSPresent(this);
                    sendSMSP.sendSMSBusiness(this);
                }
                break;
        }
    }

    private void loginContinue(boolean isBinded){
        // With no login result or no user info, nothing happens at all, whether skipping or after
        // binding.
        if(mLoginUserInfo != null && mLoginUserInfo.userInfoTo != null){
            if(isBinded){
                mLoginUserInfo.userInfoTo.telephone = mPhoneNumEdit.getEditTextString().trim();
                mLoginUserInfo.userInfoTo.isTelephoneAuthed = 1;
                // Country fields are only written when the label still matches the picked country.
                // Otherwise the login result keeps its previous values.
                if(countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText()) && mTvCountryCode.getText().toString().equals("+"+countryInfo.getCode())) {
                    mLoginUserInfo.userInfoTo.phoneStateCode = ""+countryInfo.getCode();
                    mLoginUserInfo.userInfoTo.phoneCountry = countryInfo.getCountry();
                }
            }
            // Source 1 stores account name and password from the extras plus the bound phone. It
            // then delegates navigation to LoginSuccessHander and clears the "tmc_result"
            // preference.
            if(bindSoure == 1){
                Na517Application.getInstance().getAccountInfo().setPassport(getIntent().getStringExtra("bindAccountName"));
                Na517Application.getInstance().getAccountInfo().setPassWord(getIntent().getStringExtra("bindAccountPwd"));
                Na517Application.getInstance().getAccountInfo().setTelePhone(mLoginUserInfo.userInfoTo.telephone);
                LoginSuccessHander.manageIntent(mLoginUserInfo,this);
                new SPUtils(BaseApplication.getContext()).remove("tmc_result");
            }else if(bindSoure == 2){
                // Source 2 rebuilds the global account from the login result itself, starting by
                // persisting the session id.
                com.tools.common.util.SPUtils spUtils=new com.tools.common.util.SPUtils(mContext);
                spUtils.setValue("sessionId",mLoginUserInfo.sessionID);
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setmUserNo(mLoginUserInfo.userNO);
                accountInfo.setmInfoTo(mLoginUserInfo.userInfoTo);
                accountInfo.setSessionID(mLoginUserInfo.sessionID);
                accountInfo.setLoginType("smsLogin");
                accountInfo.setTelePhone(mLoginUserInfo.userInfoTo.telephone);
                if (mLoginUserInfo.userInfoTo.entAndTmcShortInfoList!=null && !mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.isEmpty()) {
                    // The first enterprise entry is the default. It is replaced by the first entry
                    // whose enterprise number equals the account's company id, if one exists.
                    EntAndTmcShortInfo entAndTmcShortInfo = mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.get(0);
                    for (EntAndTmcShortInfo tcm : mLoginUserInfo.userInfoTo.entAndTmcShortInfoList) {
                        if (tcm.getEnterpriseNum() != null && tcm.getEnterpriseNum().equals(accountInfo.getCompanyID())) {
                            entAndTmcShortInfo = tcm;
                            break;
                        }
                    }
                    accountInfo.setEntAndTmcShortInfo(entAndTmcShortInfo);
                    accountInfo.setmStaffID(mLoginUserInfo.userInfoTo.userNO);
                    accountInfo.setmStaffIDForPay(entAndTmcShortInfo.getStaffNO());
                    accountInfo.setmCompanyID(entAndTmcShortInfo.getEnterpriseNum());
                    List<DeptInfoTo> deptList = entAndTmcShortInfo.getDeptInfoList();
                    // Department, department name and position come only from the first department
                    // entry.
                    if (deptList != null && deptList.size() > 0) {
                        accountInfo.setDepartmentID(deptList.get(0).deptNO);
                        accountInfo.setDepartmentName(deptList.get(0).deptName);
                        accountInfo.setPositionID(deptList.get(0).positionNO);
                    }
                    accountInfo.setAdmin(entAndTmcShortInfo.isAdmin);
                    accountInfo.setmTMCNo(entAndTmcShortInfo.gettMCNumber());
                    accountInfo.setCompanyName(entAndTmcShortInfo.getEntName());
                    accountInfo.setTMCName(entAndTmcShortInfo.gettMCName());
                    accountInfo.setStaffName(mLoginUserInfo.userInfoTo.userName);
                }
                // Installed as the global account before the writes below, which go through
                // getInstance().getAccountInfo() and so land on this new object.
                Na517Application.getInstance().setAccountInfo(accountInfo);
                AuthSignModule authSignModule = new AuthSignModule();
                authSignModule.body.companyNo = accountInfo.getCompanyID();
                authSignModule.body.tmcNo = accountInfo.getmTMCNo();
                authSignModule.body.userNo = accountInfo.getmUserNo();
                //把密码设置空
                Na517Application.getInstance().getAccountInfo().setPassport(getIntent().getStringExtra("bindAccountName"));
                Na517Application.getInstance().getAccountInfo().setPassWord("");

                Bundle bundle = new Bundle();
                bundle.putSerializable("loginResult",mLoginUserInfo);
                // Opens the main screen on a cleared task, stops the countdown and closes this
                // screen.
                IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
                timer.cancel();
                finish();

            }
        }
    }

    private BindAccountPhoneReq getBindPhoneReq(){
        BindAccountPhoneReq bindReq = new BindAccountPhoneReq();
        // Trim plus replaceAll removes any spaces that got past the input filters.
        bindReq.setAccount(mPhoneNumEdit.getEditTextString().trim().replaceAll(" ",""));//获取输入的手机号
        bindReq.setAuthCode(mCodeEdit.getEditTextString().trim().replaceAll(" ",""));
        bindReq.setBussCode(1);
        // Example: after picking a country with code 852 the label reads "+852", so country and
        // state code are set. If the label differs, both stay unset.
        if(countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText()) && mTvCountryCode.getText().toString().equals("+"+countryInfo.getCode())) {
            bindReq.setPhoneCountry(countryInfo.getCountry());
            bindReq.setPhoneStateCode(""+countryInfo.getCode());
        }
        // Type 1 takes the TMC number from the first enterprise entry of the login result, and the
        // user number from that result. Type 2 takes both from the global account. Other types
        // leave both unset. An exception here keeps whatever fields were already set.
        try {
            if(bindType == 1){
                if(mLoginUserInfo != null && mLoginUserInfo.userInfoTo != null && (mLoginUserInfo.userInfoTo.entAndTmcShortInfoList!=null && !mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.isEmpty())){
                    bindReq.setTMCNumber(mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.get(0).tMCNumber);
                    bindReq.setUserNo(mLoginUserInfo.userNO);
                }

            }else if(bindType == 2){
                bindReq.setTMCNumber(Na517Application.getInstance().getAccountInfo().getmTMCNo());
                bindReq.setUserNo(Na517Application.getInstance().getAccountInfo().getmUserNo());
            }
        }catch (Exception e){

        }
        return bindReq;
    }

    private boolean confirmData() {
        // The toast names the first empty field, with the phone checked before the code.
        if (StringUtils.isEmpty(mPhoneNumEdit.getEditTextString())) {
            ToastUtils.showMessage("请输入手机号");
            return false;
        } else if (StringUtils.isEmpty(mCodeEdit.getEditTextString())) {
            ToastUtils.showMessage("请输入短信验证码");
            return false;
        }
        return true;
    }

    /** 倒计时 获取短信验证码 */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            setCodeLoginEnable(true);
        }
    };

    /**
     * Enabling restores the theme color and the original label. Disabling only greys the text and
     * leaves the label for onTick to overwrite.
     */
    private void setCodeLoginEnable(boolean enable) {
        if (enable) {
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.approval.R.color.main_theme_color));
            mTvGetCode.setText("获取验证码");
        } else {
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(com.na517.approval.R.color.color_949494));
        }
    }

    @Override
    public SendSMSTo sendSMSparam() {
        // Records an analytics event each time a code is requested.
        MobclickAgent.onEvent(mContext, "DLY_ZHMM_SJZHMM_HQDXYZM");

        SendSMSTo smsTo = new SendSMSTo();
        smsTo.phone = mPhoneNumEdit.getEditTextString().trim().replaceAll(" ","");
        // The SMS type differs by bindType: 1 sends 15, every other value sends 3.
        if(bindType == 1){
            smsTo.type = 15;
        }else{
            smsTo.type = 3;
        }
        smsTo.content = "忘记密码";
        // Source 3 fills the ids from the global account. A login result with enterprise entries
        // then overwrites all three, so the login result wins.
        if (bindSoure == 3) {
            smsTo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
            smsTo.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
            smsTo.corpNumber = Na517Application.getInstance().getAccountInfo().getCompanyID();
        }
        if(mLoginUserInfo != null && mLoginUserInfo.userInfoTo != null && (mLoginUserInfo.userInfoTo.entAndTmcShortInfoList!=null && !mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.isEmpty())){
            smsTo.userNo = mLoginUserInfo.userNO;
            smsTo.tMCNumber = mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.get(0).tMCNumber;
            smsTo.corpNumber = mLoginUserInfo.userInfoTo.entAndTmcShortInfoList.get(0).enterpriseNum;
        }
        smsTo.packageName = PackageUtils.getPackageName(mContext);

        return smsTo;
    }

    @Override
    public void notifySmsCodeResult(String msg) {
        // The message argument is ignored and a fixed confirmation toast is shown.
        ToastUtils.showMessage("验证码已发送到您的手机，请注意查收");
    }

    @Override
    public void onSmsCodeError(ErrorInfo errorInfo) {
        // The server message is shown only if non-empty. The countdown is then cancelled and the
        // button restored the same way setCodeLoginEnable(true) does.
        if (!StringUtils.isEmpty(errorInfo.getMessage()))
            ToastUtils.showMessage(errorInfo.getMessage());
        timer.cancel();
        mTvGetCode.setEnabled(true);
        mTvGetCode.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.approval.R.color.main_theme_color));
        mTvGetCode.setText("获取验证码");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK is handled. The label set here is the text that
        // getBindPhoneReq and loginContinue compare against countryInfo.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            countryInfo = (CountryInfoModel) data.getExtras().getSerializable("country_code");
            mTvCountryCode.setText("+"+countryInfo.getCode());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so every path that closes this screen is reported to the
        // tracing agent.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Lifecycle overrides report to ActivityInfo around the super calls, which bracket each
        // phase for tracing.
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

    @Override
    public void onDestroy() {
        // Stops the countdown so no tick or finish callback updates views after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
