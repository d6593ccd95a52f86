/*
 * A login screen that offers password login, SMS-code login and a row of third-party login icons.
 * onCreate builds the views and selects the password tab. onResume asks the server whether
 * password login is allowed for this package. The login button hands the work to NormalLogin, and
 * the code button hands it to LoginSendSMSPresent; both receive this activity as their listener,
 * so through the interfaces it implements they read request parameters back from it
 * (userLoginParam, sendSMSparam, smsLoginParam) and report results (onLoginSuccess, onBindPhone,
 * notifySmsCodeResult, onErrorMsg). Shared fields such as mPhone, mCode, countryInfo and the
 * resend timer carry state between those calls.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.lanvedor.business.NormalLogin;
import com.lanvedor.business.accountinformation.ILoginSendSMS;
import com.lanvedor.business.accountinformation.LoginSendSMSPresent;
import com.lanvedor.business.accountinformation.SmsLoginDao;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.SmsLoginRequestBean;
import com.lanvedor.business.request.model.UserLoginTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.response.model.UnionLoginListResponse;
import com.lanvedor.business.unionlogin.GetUnionLoginListPresent;
import com.lanvedor.business.unionlogin.IUnionLoginList;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.business.unionlogin.impl.QqLogin;
import com.lanvedor.business.unionlogin.impl.WeiboLogin;
import com.lanvedor.business.unionlogin.impl.WeixinLogin;
import com.lanvedor.config.Constants;
import com.lanvedor.config.url.UrlLoginPath;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.login.LoginEditLayout;
import com.lanvedor.login.LoginListener;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.AccoundMd5;
import com.tools.common.util.SPUtils;
import com.na517.lanvedor.R;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;
import com.umeng.analytics.MobclickAgent;

import support.Na517SkinManager;
import support.widget.custom.RadioButtonWithBottomLine;

/**
 * 登录界面
 *
 */
@Instrumented
public class LoginDlgAct extends BaseActivity implements View.OnClickListener, LoginListener,
        RadioGroup.OnCheckedChangeListener, SmsLoginDao, ILoginSendSMS, IUnionLoginList {
    /**
     * Whether the password is shown in plain text; flipped by the field's right-side icon and
     * applied by setPwdStatus.
     */
    private boolean mIsCouldSeePwd = false;
    /**
     * Cached copies of the inputs: confirmData refreshes mPhone and mUserPwd, and the login click
     * sets mCode; sendSMSparam and smsLoginParam read these fields rather than the views.
     */
    private String mPhone;
    private String mUserPwd;
    private String mCode;
    private SPUtils mSPUtils;
    private TextView mTvGetCode;
    private LoginEditLayout mPhoneNumEdit;
    private RecyclerView mRecycleViewUnionLogin;
    private LoginEditLayout mPasswordEdit;
    private LinearLayout mLlCodeInput;
    private LoginEditLayout mCodeEdit;
    /**
     * Credentials returned by getLoginInfo; they are read by userLoginThridParam and used as they
     * are, without the hashing applied in userLoginParam.
     */
    private String thirdPlatformUserName;
    private String thirdPassWord;
    private TextView mTvCountryCode;
    private RadioGroup mRadioGroup;
    private RadioButtonWithBottomLine mVerificationCodeLoginRb;
    private TextView mOutLandLogin;
    private BaseRecyclerViewAdapter<Integer> mRecyclerViewAdapterUnionLogin;
    /**
     * Starts true and is set to false only when the server config in getLoginStyle matches this
     * package; while false, the password-tab login button shows supportLoginTips instead of
     * logging in.
     */
    private boolean isSupportLoginWithPassWordStyle = true;
    /**
     * Kept as a field because onActivityResult must forward request code 11101 to the same QqLogin
     * instance that started the login.
     */
    private QqLogin mQQLogin;
    private String supportLoginTips = "由于贵司管理要求，您不能使用账号密码登录方式，请使用其他登录方式。";
    /**
     * Set only from the country picker result in onActivityResult, and cleared whenever the
     * password tab is selected, so a country chosen earlier is not sent later.
     */
    private CountryInfoModel countryInfo;
    /**
     * Resend countdown for the get-code button: 60 * 1000 = 60,000 ms total with a tick every
     * 1,000 ms.
     */
    private CountDownTimer timer = new CountDownTimer(1 * 60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; for example 59,400 ms / 1000 = 59 under integer division.
            mTvGetCode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label once the full minute has passed.
            setCodeLoginEnable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_dlg);
        setTitleBarVisible(View.GONE);
        // Only warns; the screen still loads while offline.
        if (!NetworkRequest.isNetworkConnected()) {
            ToastUtils.showMessage(getString(com.na517.R.string.no_net_tip));
        }
        // Must come before mRadioGroup.check, because initView assigns mRadioGroup and registers
        // the checked-change listener that configures the password tab.
        initView();
        if (!Na517SkinManager.sIsInit) {
            Na517SkinManager.updateSkinInfo(this);
        }
        // Checking radio_button1 fires onCheckedChanged, which sets the hints, hides the code
        // views and shows the password field.
        mRadioGroup.check(R.id.radio_button1);
        setPwdStatus();
        // When extras are present, the companyNo and idNo they carry trigger an automatic login
        // through getLoginInfo.
        if (getIntent().getExtras() != null) {
            String mCompanyNo = getIntent().getExtras().getString("companyNo");
            String mIdNo = getIntent().getExtras().getString("idNo");
            getLoginInfo(mCompanyNo, mIdNo);
        }
        mPasswordEdit.setOnRightViewClickLisener(new LoginEditLayout.OnRightViewClickLisener() {

            @Override
            public void onRightViewClick() {
                // Toggling and reapplying through setPwdStatus keeps the input style and the eye
                // icon in step.
                mIsCouldSeePwd = !mIsCouldSeePwd;
                setPwdStatus();
            }
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    //获取登录方式
    private void getLoginStyle() {
        // The request asks for the unified parameter "LOGIN_STYLE_SWITCH"; the result decides
        // isSupportLoginWithPassWordStyle and can replace the message in supportLoginTips.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "LOGIN_STYLE_SWITCH");
        jsonObject.put("type", "1");
        NetWorkUtils.start(BaseApplication.getInstance(), UrlUserPath.USER_ROOT_PATH, "getUnifiedParam", jsonObject,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            dismissLoadingDialog();
                            if (result != null) {
                                JSONObject jsonResult = JSON.parseObject(result);
                                JSONArray paramLists = jsonResult.getJSONArray("paramList");
                                int size = paramLists.size();
                                for (int i = 0; i < size; i++) {
                                    if (paramLists.get(i) != null) {
                                        // Each entry is split on "|"; the code expects the package
                                        // name, then a flag, then a tip. For example "<this
                                        // package>|0|<tip>" disables password login and makes
                                        // <tip> the message.
                                        String[] configContent = ((String) paramLists.get(i)).split("\\|");
                                        // Only an entry with at least three parts, flag "0" and a
                                        // package name equal to this app's matches; other entries
                                        // are skipped.
                                        if (configContent.length >= 3 && configContent[1].equalsIgnoreCase("0") && configContent[0].equalsIgnoreCase(PackageUtils.getPackageName(LoginDlgAct.this))) {
                                            isSupportLoginWithPassWordStyle = false;
                                            if (configContent[2] != null) {
                                                supportLoginTips = configContent[2];
                                            }
                                            // Stops at the first matching entry, so later entries
                                            // cannot change the tip.
                                            return;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                }
        );
    }


    private void getLoginInfo(String mCompanyNo, String mIdNo) {
        // Looks up the employee by company number and employee ID; the keys "companyNO" and
        // "empID" are the request's field names.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyNO", mCompanyNo);
        jsonObject.put("empID", mIdNo);
        NetWorkUtils.start(mContext, UrlHotelPath.LOGIN_INFO_PATH, UrlUserPath.QUERY_USER_WITH_OUT_STAFFID, jsonObject,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The second argument true marks this NormalLogin for the credentials
                        // fetched here, which userLoginThridParam supplies.
                        NormalLogin mNormalLogin = new NormalLogin(LoginDlgAct.this, true);
                        JSONObject userInfoJson = JSON.parseObject(result);
                        // These fields must be filled before login starts, since the login reads
                        // them back through the listener.
                        thirdPlatformUserName = userInfoJson.getString("userName");
                        thirdPassWord = userInfoJson.getString("password");
                        mNormalLogin.login(mContext);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                        dismissLoadingDialog();
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // Runs on every resume, so the password-login switch is fetched again each time the screen
        // returns to the foreground.
        getLoginStyle();
        if ("com.na517.lanvedor.wcsl".equals("com.na517.lanvedor.gjjtcl")) {
            mOutLandLogin.setVisibility(View.GONE);
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private void initView() {
        mRadioGroup = $(R.id.radio_group);
        mPhoneNumEdit = $(R.id.cv_single_mobile);
        mPasswordEdit = $(R.id.cv_single_password);
        mLlCodeInput = $(R.id.ll_code_login);
        mCodeEdit = $(R.id.cv_single_code);
        mTvGetCode = $(R.id.tv_get_code);
        mRecycleViewUnionLogin = $(R.id.recycler_view_union_login);
        mVerificationCodeLoginRb = $(R.id.radio_button2);
        mOutLandLogin = $(R.id.tv_outland_login);
        // The country-code label comes from a different R class than the other views, so its ID
        // lives in that module's resources.
        mTvCountryCode = $(com.na517.car.R.id.tv_country_code);


        TextView tvAgreement = $(R.id.tv_agreement);
        // Appends an underlined agreement title to the existing label text, so the layout's text
        // stays as the prefix.
        SpannableStringBuilder builder = new SpannableStringBuilder(tvAgreement.getText());
        builder.append(Html.fromHtml("<u>《服务协议与隐私政策》</u>"));
        tvAgreement.setText(builder);

        final Na517ImageView loginLogoIv = $(R.id.iv_login_logo);
        mPhoneNumEdit.setEditTextHint("请输入手机号或企业账号");
        mPasswordEdit.setEditTextHint("请输入密码");
        mCodeEdit.setEditTextHint("请输入验证码");
        // Must be created before initAdapter, which reads the cached union-login list through
        // mSPUtils.
        mSPUtils = new SPUtils(mContext);
        Na517ImageLoader.loadNoDefaultImage(loginLogoIv, "http://rs.travel-app.example/app/img/custom/gjcl/login_header.png");

        initAdapter();
        $(R.id.tv_find_password).setOnClickListener(this);
        mOutLandLogin.setOnClickListener(this);
        mTvCountryCode.setOnClickListener(this);
        $(com.na517.car.R.id.btn_login_12306).setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        // Both the code field and the account field use visible-password text input.
        mCodeEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mPhoneNumEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The filters run in array order. The first caps the account at 30 characters. The second
        // returns null to accept input unchanged, or returns the input with spaces removed; for
        // example, pasting "138 0000" inserts "1380000".
        mPhoneNumEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String replaceAll = source.subSequence(start, end).toString();
                return replaceAll.contains(" ") ? replaceAll.replaceAll(" ", "") : null;
            }
        }});
        // Same space-stripping filter, but the password is capped at 20 characters.
        mPasswordEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String replaceAll = source.subSequence(start, end).toString();
                return replaceAll.contains(" ") ? replaceAll.replaceAll(" ", "") : null;
            }
        }});

        // Prefills the fields from the saved AccountInfo, which onLoginSuccess writes after a
        // successful login.
        mPhone = Na517Application.getInstance().getAccountInfo().getPassport();
        mUserPwd = Na517Application.getInstance().getAccountInfo().getPassWord();
        // The third-party credentials take priority over the saved ones only when
        // thirdPlatformUserName is non-empty when this runs.
        if (!StringUtils.isEmpty(thirdPlatformUserName)) {
            mPhoneNumEdit.getEditText().setText(thirdPlatformUserName);
            mPasswordEdit.getEditText().setText(thirdPassWord);
        } else {
            mPhoneNumEdit.getEditText().setText(mPhone);
            mPasswordEdit.getEditText().setText(mUserPwd);
        }
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleViewUnionLogin.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; setUnionLoginView supplies the list of integer
        // login-type codes.
        mRecyclerViewAdapterUnionLogin = new BaseRecyclerViewAdapter<Integer>(mContext, null, R.layout.item_union_login) {
            LinearLayout.LayoutParams params;

            @Override
            public void getView(BaseRecyclerViewHolder holder, final Integer integer, int position) {
                FrameLayout llItem = (FrameLayout) holder.getView(R.id.ll_login_content);
                // Item width depends on how many icons there are: 100 dp for one, 105 dp each for
                // two and 80 dp each for three.
                if (getItemCount() == 1) {
                    params = new LinearLayout.LayoutParams(PixelUtil.dp2px(mContext, 100.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
                } else if (getItemCount() == 2) {
                    params = new LinearLayout.LayoutParams(PixelUtil.dp2px(mContext, 105.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
                } else if (getItemCount() == 3) {
                    params = new LinearLayout.LayoutParams(PixelUtil.dp2px(mContext, 80.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                llItem.setLayoutParams(params);
                ImageView unionLogo = (ImageView) holder.getView(R.id.iv_union_logon);
                // 1: QQ, 2: Weibo, 3: WeChat
                switch (integer) {
                    case 1:
                        unionLogo.setImageResource(R.drawable.qq_larger);
                        break;
                    case 2:
                        unionLogo.setImageResource(R.drawable.weibo_larger);
                        break;
                    case 3:
                        unionLogo.setImageResource(R.drawable.weixin_larger);
                        break;
                }

                // Each icon starts the login of its own type code, captured as the final integer.
                unionLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, LoginDlgAct.class);
                        unionLogin(integer);
                    }
                });

            }

        };
        mRecycleViewUnionLogin.setAdapter(mRecyclerViewAdapterUnionLogin);
        // A cached list in preferences is used directly; otherwise the list is fetched, and
        // notifyUnionLoginList both renders and caches it.
        String loginStr = mSPUtils.getValue(Constants.UNION_LOGIN_LIST, "");
        if (StringUtils.isEmpty(loginStr)) {
            new GetUnionLoginListPresent(mContext, this).getUnionLoginList();
        } else {
            setUnionLoginView(loginStr);
        }
    }

    private void setUnionLoginView(String loginStr) {
        // The JSON is parsed into UnionLoginListResponse, and its loginList is edited in place
        // before it is handed to the adapter.
        UnionLoginListResponse response = JSON.parseObject(loginStr, UnionLoginListResponse.class);
        if (response.loginList != null) {
            for (Integer integer : response.loginList) {
                // When the QQ app check fails, the first entry equal to 1 is removed. The break
                // ends the loop right after the removal, so the for-each never keeps iterating
                // over the changed list.
                if (!PackageUtils.checkQQApkExist(mContext)) {
                    if (integer.intValue() == 1) {
                        response.loginList.remove(integer);
                        break;
                    }
                }
            }
        }

        // Entries 2 and 1 are then dropped whenever present, so only other codes such as 3 reach
        // the adapter.
        if (response.loginList != null && !response.loginList.isEmpty()) {
            if (response.loginList.contains(2)) {
                // Integer.valueOf makes this call remove(Object), which removes by value; a bare
                // int would select the index-based overload instead.
                response.loginList.remove(Integer.valueOf(2));
            }
            if (response.loginList.contains(1)) {
                response.loginList.remove(Integer.valueOf(1));
            }
        }
        mRecyclerViewAdapterUnionLogin.notityAdapter(response.loginList);
    }

    private void unionLogin(int unionLoginType) {
        // Records THIRD_LOGIN_TYPE as "1" before dispatching, for every type code.
        mSPUtils.setValue(Constants.THIRD_LOGIN_TYPE, "1");
        switch (unionLoginType) {
            case 1:
                // Each branch logs an analytics event and then starts the matching handler; only
                // the QqLogin instance is kept, for onActivityResult.
                MobclickAgent.onEvent(mContext, "DL_QQDL");
                mQQLogin = new QqLogin(mContext);
                mQQLogin.login();
                break;
            case 2:
                MobclickAgent.onEvent(mContext, "DL_WBDL");
                new WeiboLogin(mContext).login();
                break;
            case 3:
                MobclickAgent.onEvent(mContext, "DL_WXDL");
                new WeixinLogin(mContext).login();
                break;
        }
    }

    /**
     * Besides setting the visibility style, this always switches the form to password mode: it
     * shows the password field and hides the code row.
     */
    private void setPwdStatus() {
        if (mIsCouldSeePwd) {
            mPasswordEdit.setPasswordCouldSeeStyle();
        } else {
            mPasswordEdit.setPasswordStyle();
        }
        mPasswordEdit.setVisibility(View.VISIBLE);
        mLlCodeInput.setVisibility(View.GONE);
        mPasswordEdit.setRightImg(mIsCouldSeePwd ? com.na517.car.R.drawable.svg_icon_see_pwd : com.na517.car.R.drawable.svg_icon_not_see_pwd);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The login button's behaviour depends on which tab is checked.
            case com.na517.car.R.id.btn_login_12306:
                MobclickAgent.onEvent(mContext, "DLY_DL");
                NormalLogin mNormalLogin = new NormalLogin(this);
                if (mRadioGroup.getCheckedRadioButtonId() == R.id.radio_button1) {//密码登录
                    // The server-side switch is checked before the inputs are validated, so a
                    // blocked user sees the tip even when the fields are empty.
                    if(!isSupportLoginWithPassWordStyle){
                        ToastUtils.showMessage(supportLoginTips);
                        return;
                    }
                    // confirmData also copies the account and password into mPhone and mUserPwd,
                    // so it must run before the login reads them.
                    if (confirmData()) {
                        showLoadingDialog();
                        mNormalLogin.login(mContext);
                    }
                } else {
                    // In code mode only the code is checked here; the account itself is not
                    // validated on this path.
                    mCode = mCodeEdit.getEditText().getText().toString().trim();
                    if (StringUtils.isEmpty(mCode)) {
                        ToastUtils.showMessage("请输入验证码");
                        return;
                    }
                    showLoadingDialog();
                    mNormalLogin.login(mContext);
                }

                break;
            case R.id.tv_find_password:
                MobclickAgent.onEvent(mContext, "DLY_ZHMM");
                IntentUtils.startActivity(mContext, ReFindPwdActivity.class);
                break;
            case R.id.tv_outland_login:
                IntentUtils.startActivity(mContext, OutLandLoginDlgAct.class);
                break;
            case com.na517.car.R.id.tv_country_code://国家代码
                // Request code 1 is the one onActivityResult matches to read the chosen country.
                IntentUtils.startActivityForResult(mContext, SelectCountryCodeActivity.class, null, 1);
                break;
            case R.id.tv_get_code:
                // In code mode confirmData requires only the account, because its password check
                // applies only when radio_button1 is checked; it also sets mPhone, which
                // sendSMSparam sends.
                if (confirmData()) {
                    if (!StringUtils.checkFigure(mPhoneNumEdit.getEditTextString())) {
                        mPhoneNumEdit.setEditTextHint("");
                        ToastUtils.showMessage("请输入手机号");
                        return;
                    } else if (!TextUtils.isEmpty(mTvCountryCode.getText()) && !mTvCountryCode.getText().toString().equals("+86")) {
                        ToastUtils.showMessage("境外手机号暂不支持短信验证码发送");
                        return;
                    }
                    // The countdown starts and the button is disabled before the request is sent;
                    // onSmsCodeError cancels the countdown and re-enables the button.
                    timer.start();
                    setCodeLoginEnable(false);
                    final LoginSendSMSPresent sendSMSP = new LoginSendSMSPresent(this);
                    sendSMSP.sendSMSBusiness(this);
                }
                break;
        }
    }

    /**
     * Returns true when the account is non-empty and, on the password tab, the password is also
     * non-empty. Otherwise it shows the first missing-field message and returns false. Either way
     * it refreshes mPhone and mUserPwd from the views.
     */
    private boolean confirmData() {
        boolean isValid = false;
        mPhone = mPhoneNumEdit.getEditTextString();
        mUserPwd = mPasswordEdit.getEditTextString();
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.showMessage("请输入账号");
        } else if (StringUtils.isEmpty(mUserPwd) && mRadioGroup.getCheckedRadioButtonId() == R.id.radio_button1) {
            ToastUtils.showMessage("请输入密码");
        } else {
            isValid = true;
        }
        return isValid;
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
        // Saves the entered credentials into the shared AccountInfo; initView reads them back to
        // prefill the form next time.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        accountInfo.setPassport(localUsername);
        accountInfo.setPassWord(localLoginPsw);
        // The telephone is copied only when both the result and its userInfoTo are present.
        if (loginResultTo != null && loginResultTo.userInfoTo != null) {
            accountInfo.setTelePhone(loginResultTo.userInfoTo.telephone);
        }
        LoginSuccessHander.manageIntent(loginResultTo, this);
        // Clears the "tmc_result" preference after a successful login.
        new com.tools.common.util.SPUtils(BaseApplication.getContext()).remove("tmc_result");
    }

    /**
     * 获取登录所需登录参数,mVerificationCodeLoginRb是选中手机验证码登录
     */
    @Override
    public UserLoginTo userLoginParam() {
        UserLoginTo data = new UserLoginTo();
        // Code mode sends only authCode. Password mode sends the password twice: as an MD5 digest
        // from AccoundMd5 and in the form produced by EncryptPasswordUtils.
        if (mVerificationCodeLoginRb.isChecked()) {
            data.authCode = mCodeEdit.getEditText().getText().toString().trim();
        } else {
            String password = mPasswordEdit.getEditTextString();
            data.password = AccoundMd5.getInstance().getMd5String(password);
            data.orgPassword = EncryptPasswordUtils.getEncryptPasswordNew(this, password);
        }
        // The user name is trimmed and has every space removed, matching what the input filter
        // already strips.
        data.userName = mPhoneNumEdit.getEditTextString().trim().replaceAll(" ", "");
        data.loginType = 0;
        data.loginTypeName = 0 + "";
        data.ip = "";
        data.machineCode = "";
        data.bundleIdentifier = PackageUtils.getPackageName(mContext);
        data.version = PackageUtils.getVersionCode(mContext) + "";
        return data;
    }

    @Override
    public UserLoginTo userLoginThridParam() {
        // Builds the request from getLoginInfo's result. The password is passed through unchanged
        // and orgPassword is left empty; the user name is set only when one was received.
        UserLoginTo data = new UserLoginTo();
        if (!StringUtils.isEmpty(thirdPlatformUserName)) {
            data.userName = thirdPlatformUserName.trim().replaceAll(" ", "");
        }
        data.password = thirdPassWord;
        data.orgPassword = "";
        data.loginType = 0;
        data.loginTypeName = 0 + "";
        data.ip = "";
        data.machineCode = "";
        return data;
    }

    @Override
    public void onErrorMsg(ErrorInfo error) {
        // Every login error closes the loading dialog and shows the server message.
        dismissLoadingDialog();
        ToastUtils.showMessage(error.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick from updating a view after the activity is gone; the
        // pending login request is cancelled by its tag.
        timer.cancel();
        NetWorkUtils.cancelRequestByTag(UrlLoginPath.USERLOGIN);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with Back also cancels any pending login request.
        NetWorkUtils.cancelRequestByTag(UrlLoginPath.USERLOGIN);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The password tab shows the password field and the find-password entry and hides the
        // country code and the get-code button. The code tab does the reverse. Each branch also
        // highlights its own indicator and greys the other.
        if (checkedId == R.id.radio_button1) {

            mPhoneNumEdit.setEditTextHint("请输入手机号或企业账号");
            mPasswordEdit.setEditTextHint("请输入密码");
            mPasswordEdit.setRightImg(mIsCouldSeePwd ? com.na517.car.R.drawable.svg_icon_see_pwd : com.na517.car.R.drawable.svg_icon_not_see_pwd);
            mTvGetCode.setVisibility(View.GONE);
            mOutLandLogin.setVisibility(View.VISIBLE);
            mTvCountryCode.setVisibility(View.GONE);
            setPwdStatus();
            // Clearing countryInfo keeps a country picked on the code tab from applying to later
            // requests.
            countryInfo = null;
            // Side padding is 20 dp on both sides here, but only on the right in code mode, where
            // the country label sits on the left.
            mPhoneNumEdit.setPadding(DisplayUtil.dp2px(20), 0, DisplayUtil.dp2px(20), 0);

            if ("com.na517.lanvedor.wcsl".equals("com.na517.lanvedor.gjjtcl")) {
                mOutLandLogin.setVisibility(View.GONE);
            }
            findViewById(R.id.view_normal_login).setBackgroundColor(Na517SkinManager.getColorArgb(getResources().getColor(com.na517.approval.R.color.main_theme_color), com.na517.approval.R.color.main_theme_color));
            findViewById(R.id.view_code_login).setBackgroundColor(getResources().getColor(com.na517.R.color.color_A9ABAB));
        } else {
            mPhoneNumEdit.setEditTextHint("请输入手机号");
            mPasswordEdit.setVisibility(View.GONE);
            mOutLandLogin.setVisibility(View.GONE);
            mTvCountryCode.setVisibility(View.VISIBLE);
            mLlCodeInput.setVisibility(View.VISIBLE);
            mTvGetCode.setVisibility(View.VISIBLE);
            mPhoneNumEdit.setPadding(0, 0, DisplayUtil.dp2px(20), 0);
            findViewById(R.id.view_normal_login).setBackgroundColor(getResources().getColor(com.na517.R.color.color_A9ABAB));
            findViewById(R.id.view_code_login).setBackgroundColor(Na517SkinManager.getColorArgb(getResources().getColor(com.na517.approval.R.color.main_theme_color), com.na517.approval.R.color.main_theme_color));
        }
    }

    @Override
    public SendSMSTo sendSMSparam() {
        SendSMSTo sendSMSTo = new SendSMSTo();
        // Type 6 is the SMS purpose code sent with this request.
        sendSMSTo.type = 6;
        sendSMSTo.content = "验证码登录";
        sendSMSTo.phone = mPhone;
        sendSMSTo.packageName = PackageUtils.getPackageName(mContext);
        // Adds the country fields only when countryInfo is set, the label is not empty and it
        // still reads "+" plus that code. For example, with code 44 the label must read "+44";
        // otherwise the fields stay unset.
        if (countryInfo != null && !(TextUtils.isEmpty(mTvCountryCode.getText()) || !mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode()))) {
            sendSMSTo.phoneStateCode = countryInfo.getCode() + "";
            sendSMSTo.phoneCountry = countryInfo.getCountry();
        }
        return sendSMSTo;
    }

    @Override
    public void notifySmsCodeResult(String result) {
        // A success only closes the dialog and tells the user the code was sent; the countdown
        // keeps running.
        dismissLoadingDialog();
        ToastUtils.showMessage("验证码已发送到您的手机，请注意查收");
    }

    @Override
    public void onSmsCodeError(ErrorInfo error) {
        // Stopping the countdown and re-enabling the button lets the user request a code again
        // immediately after a failure.
        timer.cancel();
        ToastUtils.showMessage(error.getMessage());
        dismissLoadingDialog();
        setCodeLoginEnable(true);
    }

    /**
     * The enabled state uses the skinned theme color and restores the default label. The disabled
     * state greys the text and leaves the label to onTick.
     */
    private void setCodeLoginEnable(boolean isEnable) {
        if (isEnable) {
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.approval.R.color.main_theme_color));
            mTvGetCode.setText("获取验证码");
        } else {
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(com.na517.approval.R.color.color_949494));
        }
    }

    @Override
    public SmsLoginRequestBean smsLoginParam() {
        // Uses mPhone from the last confirmData call and mCode from the last login click, and
        // applies the same country rule as sendSMSparam.
        SmsLoginRequestBean smsLoginRB = new SmsLoginRequestBean();
        smsLoginRB.phone = mPhone;
        smsLoginRB.authCode = mCode;
        smsLoginRB.type = 2;
        smsLoginRB.loginType = "" + 0;
        smsLoginRB.loginTypeName = 0 + "";
        smsLoginRB.ip = "";
        smsLoginRB.machineCode = "";
        if (countryInfo != null && !(TextUtils.isEmpty(mTvCountryCode.getText()) || !mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode()))) {
            smsLoginRB.phoneStateCode = countryInfo.getCode() + "";
            smsLoginRB.phoneCountry = countryInfo.getCountry();
        }
        return smsLoginRB;
    }

    @Override
    public void notifySmsLoginResult(LoginResultTo result) {
        dismissLoadingDialog();
        // Stores the phone as the passport and writes the AccountInfo back through setAccountInfo.
        Na517Application.getInstance().getAccountInfo().setPassport(mPhone);
        Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
        Bundle bundle = new Bundle();
        bundle.putSerializable("loginResult", result);
        // Opens TravelMainActivity as a cleared task; the timer is then cancelled and this screen
        // finishes.
        IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
        timer.cancel();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11101: QQ login request code
        if (requestCode == 11101 && mQQLogin != null) {
            mQQLogin.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            countryInfo = (CountryInfoModel) data.getExtras().getSerializable("country_code");
            mTvCountryCode.setText("+" + countryInfo.getCode());
        } else {
            // Any other request code is passed to WeiboLogin's static handler.
            WeiboLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void notifyUnionLoginList(String unioLoginList) {
        // Renders the list first and then caches the raw JSON, so initAdapter uses the cache next
        // time instead of a new request.
        setUnionLoginView(unioLoginList);
        //set本地缓存
        mSPUtils.setValue(Constants.UNION_LOGIN_LIST, unioLoginList);
    }

    /**
     * 服务协议与隐私政策
     */
    public void checkAgreement(View v) {
        // Takes a View, which matches the signature of a click handler; it opens the agreement
        // page in BaseWebViewActivity with a title from resources.
        Bundle bundle = new Bundle();
        bundle.putString("Url", "https://rs.travel-app.example/app-source/appSecretCL.html");
        bundle.putString("title", getString(R.string.title_service_agreement));
        IntentUtils.startActivity(this, BaseWebViewActivity.class, bundle);
    }

    @Override
    public void finish() {
        // Each lifecycle override from here on pairs the framework call with an ActivityInfo trace
        // call.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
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
