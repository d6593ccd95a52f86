/*
 * Holds the logged-in account's profile plus one process-wide cached instance backed by
 * preferences. setAccountInfo replaces the cache and stores the object as JSON under
 * "accountInfo". getAccountInfo returns the cache when it is set, otherwise parses the stored JSON
 * into a new cached instance, or returns null when nothing is stored.
 */
package com.na517.railway.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    public final static String ACCOUNT_INFO = "accountInfo";
    /**
     * Once set, getAccountInfo returns this object without reading storage until setAccountInfo
     * replaces it.
     */
    private static AccountInfo mAccountInfo = null;

    public String approvalPath;// 审批路径
    public String companyName;// 企业名称
    public String sessionId; // 会话ID
    public String staffId;  // 员工ID
    public String userName; // 用户名
    public String companyNo; //企业编号
    public String tmcName;// 差旅管理公司名称
    public String tmcNo;// 差旅管理公司编号
    public String userNo;//用户编号
    public String userExtendBrithDate;//用户出生日期
    public EntAndTmcShortInfo entAndTmcShortInfo;
    public String deptName;//当前登录账号所在部门名称
    public String deptNo; //当前登录账号所在部门ID
    public String applicationForm; //激活的审批单
    public String serverCenterPath; //资源路径
    public String staffName; //用户真实名
    public String positionId; //职位
    public String authSign; //权限标识
    public boolean isAdmin; //是否是管理员标识
    public int isAttnRole;//集团职工卡白名单
    public String phone;


    public AccountInfo () {
        super();
    }

    /**
     * The cache is updated before writing, so callers in this process see the new value at once,
     * and a later process can restore it from the JSON.
     */
    public static void setAccountInfo(Context cx, AccountInfo accountInfo) {
        mAccountInfo = accountInfo;
        SPUtils sp = new SPUtils(cx);
        sp.setValue(ACCOUNT_INFO, JSON.toJSONString(accountInfo));
    }

    public static AccountInfo getAccountInfo(Context cx) {
        if (mAccountInfo != null) {
            return mAccountInfo;
        } else {
            String accStr = new SPUtils(cx).getValue(ACCOUNT_INFO, "");
            // A missing or empty value yields null and leaves the cache unset, so the next call
            // reads storage again.
            if (StringUtils.isNullOrEmpty(accStr)) {
                return null;
            }
            mAccountInfo = JSON.parseObject(accStr, AccountInfo.class);
            return mAccountInfo;
        }
    }
}
