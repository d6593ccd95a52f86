/*
 * Binds a 12306 train account to the current staff member and returns it to the caller. The user
 * enters a name and password, and a switch mirrored in isGrantOn decides whether colleagues may
 * issue tickets with the account. On login, confirmData cleans and checks the input, and
 * getBindReq builds the request with the password DES-encrypted under a key derived from the user
 * name. On a "true" reply the account is saved to shared preferences and returned as a one-item
 * list under "accountList".
 */
package com.na517.railway.activity.train;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.BaseActivity;
import com.na517.railway.business.request.model.BindTrainAccountReq;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.AccountModel;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SkinSwitch;

/**
 * 绑定12306账户
 */

@Instrumented
public class LoginTrainAccountActivity extends BaseActivity implements View.OnClickListener,
        Na517ConfirmDialog.OnConfirmDialogListener {

    private EditText mUserNameEt;
    private EditText mUserPwdEt;
    private CustomFontButton mLoginBtn;
    private SkinSwitch mGrantSwitchBtn;
    private WeakReference<Context> mContextLogin;
    private String userName;
    private String userPwd;
    /**
     * Source of truth for the grant setting. switchImg, isShowTip and the dialog callbacks keep
     * the switch widget in step with it, and getBindReq turns it into regAccount.
     */
    private boolean isGrantOn = true;
    private Na517ConfirmDialog dialogTip;
    /**
     * A single request object is reused, and every getBindReq call overwrites its fields from the
     * current state.
     */
    private BindTrainAccountReq mBindReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_login_train_account);
        initView();
    }

    private void initView() {
        setTitle("登录12306账号");

        mLoginBtn = (CustomFontButton) findViewById(R.id.btn_login_12306);
        mUserNameEt = (EditText) findViewById(R.id.et_username);
        mUserPwdEt = (EditText) findViewById(R.id.et_password);
        mGrantSwitchBtn = (SkinSwitch) findViewById(R.id.switch_grant_colleague);

        mLoginBtn.setOnClickListener(this);
        mGrantSwitchBtn.setOnClickListener(this);

        mContextLogin = new WeakReference<>(mContext);
        mBindReq = new BindTrainAccountReq();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, LoginTrainAccountActivity.class);
        int viewId = view.getId();
        if (viewId == R.id.btn_login_12306) {
            if (confirmData()) {
                login();
            }
        } else if (viewId == R.id.switch_grant_colleague) {
            // switchImg flips the widget away from isGrantOn, then isShowTip decides whether the
            // new state sticks.
            switchImg();
            isShowTip();
        }
    }

    private void switchImg() {
        // Only the widget changes here; isGrantOn is updated later by isShowTip or by the dialog
        // callbacks.
        if (isGrantOn) {
            mGrantSwitchBtn.setChecked(false);
        } else {
            mGrantSwitchBtn.setChecked(true);
        }
    }

    private void isShowTip() {
        // Turning the grant off needs confirmation through dialogTip, whose callbacks set the
        // final state; turning it on takes effect at once, with no dialog.
        if (isGrantOn) {
            dialogTip = new Na517ConfirmDialog(mContext, "若关闭该权限，您的同事可能无法出票，建议开启", "残忍关闭",
                    "保持开启");
            dialogTip.setOnConfirmDialogListener(this);
            dialogTip.show();
        } else {
            mGrantSwitchBtn.setChecked(true);
            isGrantOn = true;
        }
    }

    private boolean confirmData() {
        boolean isAllow = false;
        // All spaces are removed, not just those at the ends, so " ab c " becomes "abc". On
        // success the cleaned values stay in userName and userPwd for getBindReq and
        // getLoginAccountModel.
        userName = mUserNameEt.getText().toString().replace(" ", "").trim();
        userPwd = mUserPwdEt.getText().toString().replace(" ", "").trim();
        // The name is checked before the password, so only one message shows per attempt.
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showMessage("请输入12306账号");
        } else if (StringUtils.isEmpty(userPwd)) {
            ToastUtils.showMessage("请输入12306密码");
        } else {
            isAllow = true;
        }
        return isAllow;
    }

    private void login() {
        // onDestroy cancels the request by this same path string.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, "hcppubapi/orderquery/add12306Account", getBindReq(),
                TrainUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        Bundle bundle = new Bundle();
                        ArrayList<AccountModel> accountTrainList = new ArrayList<>();
                        // Only a body exactly equal to "true" counts as a bind; any other body
                        // shows a failure message and sets no result.
                        if ("true".equals(result)) {//绑定成功
                            accountTrainList.clear();
                            accountTrainList.add(getLoginAccountModel());
                            //保存该账号
                            saveLastedTrainAccount(accountTrainList);
                        } else {
                            ToastUtils.showMessage("绑定失败");
                            return;
                        }
                        // "accountList" is the key RailwayAccountListActivity also uses, and it
                        // forwards this bundle to its own caller.
                        bundle.putSerializable("accountList", accountTrainList);
                        IntentUtils.setResult(LoginTrainAccountActivity.this, bundle);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    private AccountModel getLoginAccountModel() {
        AccountModel accountModel = new AccountModel();
        accountModel.userName = userName;
        // The model keeps the password as entered; saveLastedTrainAccount encrypts it again before
        // storing it.
        accountModel.userPassword = userPwd;
        accountModel.businessType = 1;//火车票
        accountModel.businessTypeName = "火车票";
        accountModel.channelType = 1;
        accountModel.channelTypeName = "12306账号";
        // Calling getBindReq here rebuilds the whole request, including re-encrypting the
        // password, only to read regAccount for the current grant state.
        accountModel.regAccount = getBindReq().regAccount;
        return accountModel;
    }

    private BindTrainAccountReq getBindReq() {
        if (isGrantOn) {
            mBindReq.regAccount = "1";//同组员出票
        } else {
            mBindReq.regAccount = "0";
        }
        mBindReq.userName = userName;

        // The DES key comes from the first eight characters of the user name; see getDesKey.
        String key = getDesKey(userName);
        DESUtils desUtils = new DESUtils(key);
        try {
            // If encoding fails, the exception is only printed and userPassword keeps whatever
            // value it held before.
            mBindReq.userPassword = desUtils.encrypt(userPwd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mBindReq.modifyStaffName = AccountInfo.getAccountInfo(mContext).staffName;
        mBindReq.businessType = 1;
        mBindReq.businessTypeName = "火车票";
        mBindReq.channelTypeName = "12306账号";
        // Staff identity comes from the stored AccountInfo for this context, through
        // getStaffInfoVo.
        mBindReq.staffInfo = getStaffInfoVo();
        return mBindReq;
    }

    private ClStaffInfoVo getStaffInfoVo() {
        ClStaffInfoVo staffInfoVo = new ClStaffInfoVo();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        staffInfoVo.staffNo = accountInfo.staffId;
        staffInfoVo.userTMCNo = accountInfo.tmcNo;
        staffInfoVo.userCorpNo = accountInfo.companyNo;
        staffInfoVo.userNo = accountInfo.userNo;
        staffInfoVo.userDeptNo = accountInfo.deptNo;
        staffInfoVo.userCorpName = accountInfo.companyName;
        staffInfoVo.userDeptName = accountInfo.deptName;
        staffInfoVo.userName = accountInfo.userName;
        staffInfoVo.userTMCName = accountInfo.tmcName;
        return staffInfoVo;
    }

    private void saveLastedTrainAccount(ArrayList<AccountModel> mAccountLists) {
        if (mAccountLists != null && mAccountLists.size() > 0) {
            AccountModel lastTrainAccount = null;
            // Scans from the end and stores only the last train account (businessType 1) as
            // "userName,encryptedPassword,regAccount" under "last12306Account", then stops. Here
            // the password is encrypted with the shared DESUtils instance, not the per-user key
            // used for the request. login always passes a one-item list, so that item is the one
            // saved.
            for (int i = mAccountLists.size() - 1; i > -1; i--) {
                lastTrainAccount = mAccountLists.get(i);
                if (lastTrainAccount.businessType == 1) {//这里注意需要判断是不是火车票账号
                    try {
                        String accountInfo = lastTrainAccount.userName + "," + DESUtils.getInstance().encrypt(lastTrainAccount.userPassword) + "," + lastTrainAccount.regAccount;
                        SharedPreferenceHelper.preserveData(mContext, "last12306Account", accountInfo);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * The left dialog callback commits switching the grant off; onRightClick keeps it on and
     * rechecks the widget that switchImg had already unchecked.
     */
    @Override
    public void onLeftClick() {
        isGrantOn = false;
        mGrantSwitchBtn.setChecked(false);
    }

    @Override
    public void onRightClick() {
        isGrantOn = true;
        mGrantSwitchBtn.setChecked(true);
    }

    /**
     * Builds an eight-character key. Names shorter than eight are padded on the left with '0', so
     * "abc" becomes "00000abc"; longer ones are cut, so "abcdefghij" becomes "abcdefgh".
     * confirmData ensures the name is not empty.
     */
    @NonNull
    private String getDesKey(String userName) {
        String key = userName;
        if (userName.length() < 8) {
            for (int i = 0; i < 8; i++) {
                key = "0" + key;
                if (key.length() == 8) {
                    break;
                }
            }
        } else {
            key = userName.substring(0, 8);
        }
        return key;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a bind request still running when the screen closes, using the same path string
        // that login sent.
        NetWorkUtils.cancelRequestByTag("hcppubapi/orderquery/add12306Account");
    }
}
