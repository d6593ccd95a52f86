/*
 * Refreshes account state after the user changes company, on the worker thread provided by
 * BaseIntentService. onHandleIntent ignores the Intent's contents and runs four steps in order:
 * ApprovalCompont.reqNativeSwitch, a gateway request announcing the switch, a reload of employee
 * details, and clearing of the component AccountInfo data.
 */
package com.lanvedor.service;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.accountinformation.EmployeeInformationHelper;
import com.lanvedor.utils.RequestUtil;
import com.na517.approval.ApprovalCompont;
import com.na517.publiccomponent.model.AccountInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ChooseCompanyIntentService extends BaseIntentService {

    public ChooseCompanyIntentService() {
        super("ChooseCompanyIntentService");
    }

    /**
     * Both constructors pass the same thread name; the name argument is not used.
     */
    public ChooseCompanyIntentService(String name) {
        super("ChooseCompanyIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        ApprovalCompont.reqNativeSwitch();
        switchCompany();
        //获取员工基本信息
        EmployeeInformationHelper.getEmployeeDetails();
        //清空组件数据
        AccountInfo.clearData();

    }

    /*
    * 通知网关切换当前企业
    * */
    private void switchCompany(){
        JSONObject jsonObject = new JSONObject();
        // The gateway learns the company only from the application-wide AccountInfo, so whatever
        // company ID, session ID and authSign it holds at this moment are what get sent.
        com.lanvedor.model.AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        jsonObject.put("authSign", accountInfo.authSign);
        jsonObject.put("companyNO", accountInfo.getCompanyID());
        jsonObject.put("sessionID", accountInfo.getSessionID());
        NetWorkUtils.startByGateway(Na517Application.getContext(),
                "https://gateway.example",
                "CLBUSSINFOADMINSERVICE",
                null,
                "bussinfoadminservicepubapi/comment/changeEnt",
                jsonObject,
                RequestUtil.getUserRequest(), new ResponseCallback() {
                    // All three callbacks are empty, so the gateway's answer, success or failure,
                    // has no effect on this service or on the steps that follow switchCompany.
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }
                });
    }
}
