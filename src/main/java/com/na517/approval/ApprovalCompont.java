/*
 * Offers two static entry points into the approval module. Each first clears the cached user info
 * and rebuilds the account info. One then hands off to the data manager's switch request; the
 * other opens the approval home screen.
 */
package com.na517.approval;

import android.content.Context;
import android.os.Bundle;

import com.na517.approval.activity.ApprovalHomeActivity;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.util.IntentUtils;

/**
 * 具体业务类
 */
public class ApprovalCompont {

    // true : 原生切换  false ： H5切换
    public static boolean mUserNative = false;

    /**
     * 发起申请切换接口
     * 1、发起申请（首页）
     * 功能要求：原生/H5
     */
    public static void reqNativeSwitch() {
        UserRequestUtil.clearUserInfo();

        APAccountInfo.initAccountInfo();

        ApprovalDataManager.getInstance().reqNativeSwitch();

    }

    /**
     * 业务功能入口
     * 2、审批中心（首页）
     * 功能要求：H5
     */
   public static void entryApproval(Context cxt, int messageCount) {
       // 清除用户信息数据
       UserRequestUtil.clearUserInfo();

       APAccountInfo.initAccountInfo();

       Bundle bundle = new Bundle();
       // 审批中心消息个数数量
       bundle.putInt("messageCount", messageCount);
       // The count is passed under the bundle key "messageCount", so the home screen must read
       // that exact key.
       IntentUtils.startActivity(cxt, ApprovalHomeActivity.class,bundle);
   }

}
