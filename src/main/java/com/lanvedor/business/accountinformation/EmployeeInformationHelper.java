/*
 * Static helpers that refresh the stored account in the background. Each one reads the current
 * AccountInfo from the application and sends a gateway request. On success it writes the result
 * back with setAccountInfo. Callers get no callback, and errors are ignored, so new values appear
 * only after the reply arrives. saveAccountToLocal picks the enterprise entry that matches the
 * current company and copies its fields into the account. It then merges certificate lists before
 * storing the server's user info.
 */
package com.lanvedor.business.accountinformation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.utils.RequestUtil;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.List;

/**
 * 员工信息的辅助
 */

public class EmployeeInformationHelper {

    /**
     * 根据用户编号获取授权签名并保存到账户信息中
     */
    public static void getAuthSignByUserNo() {

        // Assumes an account is already stored. Its company, TMC and user numbers form the
        // request.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyNo", accountInfo.getCompanyID());
        jsonObject.put("tmcNo", accountInfo.getmTMCNo());
        jsonObject.put("userNo", accountInfo.getmUserNo());

        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://api.example", "CLAIRTICKETEXTERNALINTERACTIONSERVICE", null, "jppubapi/loginAdmin/getAuthSignByUserNo", jsonObject, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                if (!TextUtils.isEmpty(result)) {
                    // Any non-empty reply is parsed. A reply without authSign stores null.
                    String authSign = JSONObject.parseObject(result).getString("authSign");
                    // The account is fetched again here, so the write lands on the account current
                    // when the reply arrives.
                    AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
                    accountInfo.authSign = authSign;
                    Na517Application.getInstance().setAccountInfo(accountInfo);
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }


    /**
     * 获取用户详细信息
     */
    public static void getEmployeeDetails() {

        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyNO", accountInfo.getCompanyID());
        jsonObject.put("queryType", "0");
        // The staff number used for payment identifies whose details are queried.
        jsonObject.put("staffNO", accountInfo.getmStaffIDForPay());

        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://api.example", "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/queryStaffInfoDetail", jsonObject, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                if (!TextUtils.isEmpty(result)) {

                    // The parsed details go straight into saveAccountToLocal, which ignores a null
                    // result.
                    UserInfoTo userInfoTo = JSON.parseObject(result, UserInfoTo.class);
                    saveAccountToLocal(userInfoTo);


                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }


    /**
     * 保存信息到用户中
     *
     * @param userInfoTo
     */
    private static void saveAccountToLocal(UserInfoTo userInfoTo) {
        if (userInfoTo == null) {
            return;
        }

        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // With a null or empty enterprise list, the fields copied below come from this newly
        // constructed entry.
        EntAndTmcShortInfo tmcShortInfo = new EntAndTmcShortInfo();
        if (userInfoTo.entAndTmcShortInfoList != null && userInfoTo.entAndTmcShortInfoList.size() > 0) {
            tmcShortInfo = userInfoTo.entAndTmcShortInfoList.get(0);
            // The entry whose enterprise number equals the current company ID wins, otherwise the
            // first entry does. For example, with entries E1 and E2 and current company E2, E2 is
            // picked. With company E9, E1 is picked.
            for (EntAndTmcShortInfo tcm : userInfoTo.entAndTmcShortInfoList) {
                if (tcm.getEnterpriseNum() != null && tcm.getEnterpriseNum().equals(accountInfo.getCompanyID())) {
                    tmcShortInfo = tcm;
                    break;
                }
            }
        }
        accountInfo.setEntAndTmcShortInfo(tmcShortInfo);
        accountInfo.setmStaffID(userInfoTo.userNO);
        accountInfo.setmStaffIDForPay(tmcShortInfo.getStaffNO());
        // The company ID is overwritten from the chosen entry. A fallback to the first entry
        // therefore switches the stored company to it.
        accountInfo.setmCompanyID(tmcShortInfo.getEnterpriseNum());
        List<DeptInfoTo> de = tmcShortInfo.getDeptInfoList();
        // Only the first department sets the department and position fields. With no departments,
        // the old values stay.
        if (de != null && de.size() > 0) {
            DeptInfoTo deptInfoTo = de.get(0);
            accountInfo.setDepartmentID(deptInfoTo.deptNO);
            accountInfo.setDepartmentName(deptInfoTo.deptName);
            accountInfo.setPositionID(deptInfoTo.positionNO);
        }
        accountInfo.setAdmin(tmcShortInfo.isAdmin);
        accountInfo.setmTMCNo(tmcShortInfo.gettMCNumber());
        accountInfo.setCompanyName(tmcShortInfo.getEntName());
        accountInfo.setTMCName(tmcShortInfo.gettMCName());
        accountInfo.setStaffName(userInfoTo.userName);

        //更新证件信息

        List<EntAndTmcShortInfo> local = accountInfo.getmInfoTo().getEntAndTmcShortInfoList();
        List<EntAndTmcShortInfo> server = userInfoTo.getEntAndTmcShortInfoList();

        // Server entries with no local match are dropped. Local entries with no server match keep
        // their old certificates. A local entry with a null enterprise number never matches.
        if (local != null && server != null) {
            //按企业编号将服务器返回的证件信息覆盖到本地列表中，并以本地列表作为结果
            EntAndTmcShortInfo model;
            EntAndTmcShortInfo innerModel;

            for (int i = 0; i < local.size(); i++) {
                model = local.get(i);

                for (int j = 0; j < server.size(); j++) {
                    innerModel = server.get(j);

                    // The first server entry with an equal number supplies the certificates, and
                    // the inner search stops there.
                    if (model.enterpriseNum != null && model.enterpriseNum.equals(innerModel.enterpriseNum)) {
                        model.comIdentityCardInfoTos = innerModel.comIdentityCardInfoTos;
                        break;
                    }
                }
            }
            // If either list is null, the server's list is kept unchanged.
            userInfoTo.setEntAndTmcShortInfoList(local);
        }


        // The stored user info is replaced by the server object, which carries the merged list if
        // a merge took place.
        accountInfo.setmInfoTo(userInfoTo);
        accountInfo.setmUserNo(userInfoTo.userNO);
        accountInfo.setTelePhone(userInfoTo.telephone);
        accountInfo.getmInfoTo().setUserName(userInfoTo.userName);
        // Nothing reaches the application's account until this call stores the changed account.
        Na517Application.getInstance().setAccountInfo(accountInfo);


    }
}
