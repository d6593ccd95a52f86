/*
 * Runs SMS-code login. The DAO supplies the request bean, which is posted under the authCodeLogin
 * action and parsed into a LoginResultTo. LoginAuxiliaryPresent then checks the bound-phone state.
 * If a phone is bound, the session is saved, an AccountInfo is built and stored on the
 * application, and the DAO is notified. Otherwise the bind-phone screen opens. mBean and
 * mLoginResultTo are fields because the callbacks read them after smsLoginBusiness returns.
 */
package com.lanvedor.business.request.model;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.BindPhoneActivity;
import com.lanvedor.business.LoginAuxiliaryPresent;
import com.lanvedor.business.accountinformation.SmsLoginDao;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.AuthSignModule;
import com.lanvedor.utils.AccountHelper;
import com.tools.common.util.SPUtils;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

public class SmsLoginPresent {
    public SmsLoginRequestBean mBean;
    /**
     * The DAO is both the source of the request parameters and the receiver of dialog and result
     * calls, so it must be set before smsLoginBusiness runs.
     */
    public SmsLoginDao mDao;
    /**
     * Set in onSuccess and read later by the nested bind-phone callback, so it holds the most
     * recently parsed reply.
     */
    private LoginResultTo mLoginResultTo;

    public SmsLoginPresent(SmsLoginDao smsLoginDao) {
        mDao = smsLoginDao;
    }

    public void smsLoginBusiness(final Context context) {
        // A fresh bean is fetched on each call and kept in mBean because the no-phone branch later
        // reads mBean.phone as the account name to bind.
        mBean = mDao.smsLoginParam();

        String url = "https://api.travel.example/user/api";
        // build flavor check that never matches in this build
        if (PackageUtils.getPackageName(context).contains("donghange") && "innerTest".equals("release")) {
        }

        // The result arrives through the callback, so this method returns before any outcome is
        // known, and each path below closes the loading dialog itself.
        NetWorkUtils.start(context, url, "authCodeLogin", mBean, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String content) {
                // A null or empty body is routed into onError with a data-error message, so the
                // dialog closes and a toast shows instead of parsing.
                if (StringUtils.isNotEmpty(content)) {
                    mLoginResultTo = JSON.parseObject(content, LoginResultTo.class);
                    // Runs before the bind check, so any change it makes to the parsed result is
                    // already in place when checkBindPhoneState reads it.
                    AccountHelper.checkAndFixExtendInfo(mLoginResultTo);
                    LoginAuxiliaryPresent assistPresent = new LoginAuxiliaryPresent();
                    assistPresent.checkBindPhoneState(context, mLoginResultTo, new LoginAuxiliaryPresent.ILoginAssistListener() {
                        @Override
                        public void onLoginAssistCheckDone(boolean isHasPhone) {
                            // The dialog is closed before branching, so it goes away whether login
                            // completes or the user is sent to bind a phone.
                            mDao.dismissLoadingDialog();
                            if (isHasPhone) {
                                new SPUtils(context).setValue("sessionId", mLoginResultTo.sessionID);
                                AccountInfo accountInfo = new AccountInfo();
                                accountInfo.setmUserNo(mLoginResultTo.userNO);
                                accountInfo.setmInfoTo(mLoginResultTo.userInfoTo);
                                accountInfo.setSessionID(mLoginResultTo.sessionID);
                                accountInfo.setLoginType("smsLogin");
                                accountInfo.setTelePhone(mLoginResultTo.userInfoTo.telephone);

                                // Enterprise fields are filled only when the list has at least one
                                // entry. With a null or empty list, the account keeps just the
                                // user number, info, session, login type and telephone.
                                if (mLoginResultTo.userInfoTo.entAndTmcShortInfoList != null && !mLoginResultTo.userInfoTo.entAndTmcShortInfoList.isEmpty()) {
                                    // The first entry is the fallback. The loop swaps in the first
                                    // entry whose enterprise number equals the account's current
                                    // company ID, so for entries A and B where only B matches, B
                                    // is picked, and when none match, A is kept.
                                    EntAndTmcShortInfo entAndTmcShortInfo = mLoginResultTo.userInfoTo.entAndTmcShortInfoList.get(0);
                                    for (EntAndTmcShortInfo tcm : mLoginResultTo.userInfoTo.entAndTmcShortInfoList) {
                                        if (tcm.getEnterpriseNum() != null && tcm.getEnterpriseNum().equals(accountInfo.getCompanyID())) {
                                            entAndTmcShortInfo = tcm;
                                            break;
                                        }
                                    }
                                    accountInfo.setEntAndTmcShortInfo(entAndTmcShortInfo);
                                    accountInfo.setmStaffID(mLoginResultTo.userInfoTo.userNO);
                                    accountInfo.setmStaffIDForPay(entAndTmcShortInfo.getStaffNO());
                                    accountInfo.setmCompanyID(entAndTmcShortInfo.getEnterpriseNum());
                                    List<DeptInfoTo> deptInfoTos = entAndTmcShortInfo.getDeptInfoList();
                                    // Only the first department supplies the department ID, name
                                    // and position; later entries are ignored.
                                    if (deptInfoTos != null && deptInfoTos.size() > 0) {
                                        accountInfo.setDepartmentID(deptInfoTos.get(0).deptNO);
                                        accountInfo.setDepartmentName(deptInfoTos.get(0).deptName);
                                        accountInfo.setPositionID(deptInfoTos.get(0).positionNO);
                                    }
                                    accountInfo.setAdmin(entAndTmcShortInfo.isAdmin);
                                    accountInfo.setmTMCNo(entAndTmcShortInfo.gettMCNumber());
                                    accountInfo.setCompanyName(entAndTmcShortInfo.getEntName());
                                    accountInfo.setTMCName(entAndTmcShortInfo.gettMCName());
                                    accountInfo.setStaffName(mLoginResultTo.userInfoTo.userName);
                                }
                                Na517Application.getInstance().setAccountInfo(accountInfo);
                                AuthSignModule ldp = new AuthSignModule();
                                ldp.body.companyNo = accountInfo.getCompanyID();
                                ldp.body.tmcNo = accountInfo.getmTMCNo();
                                ldp.body.userNo = accountInfo.getmUserNo();
                                Na517Application.getInstance().setAccountInfo(accountInfo);

                                mDao.notifySmsLoginResult(mLoginResultTo);

                            } else {
                                // With no bound phone, the whole login result and the SMS phone
                                // are passed to BindPhoneActivity, and no session or account info
                                // is stored here.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("userInfo", mLoginResultTo);
                                bundle.putInt("bindSoure", 2);
                                bundle.putString("bindAccountName", mBean.phone);
                                IntentUtils.startActivity(context, BindPhoneActivity.class, bundle);
                            }
                        }
                    });
                } else {
                    onError(new ErrorInfo("数据异常"));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                mDao.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

}
