/*
 * Turns a successful login result into the app's current account and then decides where to
 * navigate.
 */
package com.lanvedor.business.unionlogin;

import android.app.Activity;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.SafePswLoginActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.WelcomeAct;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.model.AccountInfo;
import com.tools.common.util.SPUtils;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;

import java.util.List;

public class LoginSuccessHander {


    /**
     * 登录成功保存
     *
     * @param mContext
     * @param loginResultTo
     */
    public static void manageIntent(LoginResultTo loginResultTo, Activity mContext) {
        // A null result does nothing at all: no account change and no navigation.
        if (loginResultTo != null) {
            AccountInfo accountInfo;
            // Reuses the current account object when the user number matches, so fields not set
            // below are kept. Otherwise it starts from a fresh AccountInfo. loginResultTo.userNO
            // must be non-null, because equals is called on it.
            if (loginResultTo.userNO.equals(Na517Application.getInstance().getAccountInfo().getmUserNo())) {
                accountInfo = Na517Application.getInstance().getAccountInfo();
            } else {
                accountInfo = new AccountInfo();
            }

            //是否设置个人安全密码
            boolean securityPassword = DisplayUtil.isNull(loginResultTo.userInfoTo.securityPassword) ? false : true;
            //安全密码是否生效
            boolean isSecurityPWDEffect = loginResultTo.userInfoTo.isSecurityPWDEffect == 1 ? true : false;

            // The first company entry is the default, so entAndTmcShortInfoList must hold at least
            // one entry or get(0) throws.
            EntAndTmcShortInfo tmc = loginResultTo.userInfoTo.entAndTmcShortInfoList.get(0);
            boolean isNeedPSW = true;

            // Prefers the company whose enterprise number equals the account's current company ID.
            // For example, with entries [A, B] and a current company matching B, tmc becomes B and
            // isNeedPSW turns false. With no match, tmc stays A and isNeedPSW stays true.
            for (EntAndTmcShortInfo tcm : loginResultTo.userInfoTo.entAndTmcShortInfoList) {
                if (tcm.getEnterpriseNum() != null && tcm.getEnterpriseNum().equals(accountInfo.getCompanyID())) {
                    tmc = tcm;
                    isNeedPSW = false;
                    break;
                }
            }
            accountInfo.setEntAndTmcShortInfo(tmc);//当前公司信息

            accountInfo.setmStaffID(loginResultTo.userInfoTo.userNO);
            accountInfo.setmStaffIDForPay(tmc.getStaffNO());
            accountInfo.setmCompanyID(tmc.getEnterpriseNum());

            // Only the first department of the chosen company is recorded. An empty or null list
            // leaves the department and position fields as they were.
            List<DeptInfoTo> deptList = tmc.getDeptInfoList();
            if (deptList != null && deptList.size() > 0) {
                DeptInfoTo deptInfoTo = deptList.get(0);
                accountInfo.setDepartmentID(deptInfoTo.deptNO);
                accountInfo.setDepartmentName(deptInfoTo.deptName);
                accountInfo.setPositionID(deptInfoTo.positionNO);
            }

            //账号信息保存
            accountInfo.setAdmin(tmc.isAdmin);
            accountInfo.setmTMCNo(tmc.gettMCNumber());
            accountInfo.setCompanyName(tmc.getEntName());
            accountInfo.setTMCName(tmc.gettMCName());
            accountInfo.setStaffName(loginResultTo.userInfoTo.userName);
            // The passport and password are read from the app's current account before
            // setAccountInfo replaces it, so they carry over to the new object.
            accountInfo.setPassport(Na517Application.getInstance().getAccountInfo().getPassport());
            accountInfo.setPassWord(Na517Application.getInstance().getAccountInfo().getPassWord());
            accountInfo.setmInfoTo(loginResultTo.userInfoTo);
            accountInfo.setmUserNo(loginResultTo.userNO);
            accountInfo.setTelePhone(loginResultTo.userInfoTo.telephone);
            accountInfo.getmInfoTo().setUserName(loginResultTo.userInfoTo.userName);
            accountInfo.setSessionID(loginResultTo.sessionID);
            accountInfo.authSign = loginResultTo.authSign;

            // The account is published to the application before navigation starts, so the next
            // screen sees the new data.
            Na517Application.getInstance().setAccountInfo(accountInfo);
            SPUtils spUtils = new SPUtils(mContext);
            // The session ID is also persisted under the key "sessionId", in addition to being
            // kept on the account object.
            spUtils.setValue("sessionId", loginResultTo.sessionID);

            //去到安全密码验证界面
            if (securityPassword && isSecurityPWDEffect && isNeedPSW) {
                IntentUtils.startActivityForClearTask(mContext, SafePswLoginActivity.class);
                mContext.finish();
                return;
            }

            // When the caller is WelcomeAct, no navigation happens here, so that screen must move
            // on by itself.
            if (!(mContext instanceof WelcomeAct)) {
                IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
                // The transition animation must be set right after starting the activity and
                // before finish for the override to apply.
                mContext.overridePendingTransition(R.anim.anim_home_left_in, R.anim.anim_home_fade_out);
                mContext.finish();

            }
        }
    }
}
