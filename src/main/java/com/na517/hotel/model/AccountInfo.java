/*
 * Holds the signed-in account's profile and caches one instance in a static field, backed by a
 * JSON copy stored through SPUtils under ACCOUNT_INFO. setAccountInfo updates the cache and the
 * stored copy together. getAccountInfo returns the cache, or else lazily parses the stored JSON;
 * it returns null when nothing has been saved.
 */
package com.na517.hotel.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class AccountInfo implements Serializable {
    public static final String ACCOUNT_INFO = "accountInfo";
    public boolean isAdmin; //是否为管理员
    /**
     * Defaults to true, so JSON that lacks this key still yields an enabled switch after parsing.
     */
    public boolean publicStatus = true;//差旅管家审批开关状态
    public String companyName;// 公司名字
    public String companyNo;//公司编号
    public String userNo;//用户编号
    public String userName;//员工姓名
    public String deptNo;//部门编号
    public String deptName;//部门名称
    public String phone;//    手机号
    public String approvalPath;
    public String tmcName;//差旅管家的名称
    public String tmcNo;
    public String staffName;//    员工姓名
    public String staffId;//    员工号
    public String serverCenterPath;//服务中心
    public String adsPackage;//    广告包
    public String sessionId;//    授权令牌
    public String applicationForm;//公务系统域名
    public String positionId;//:    '职务号码'
    public int isAttnRole;//是否是注意力角色:1是,0否
    public List<BusinessLinkURL> businessLinkURL;//业务链接
    /**
     * Process-wide cache; once it is filled, getAccountInfo never rereads storage, so changes
     * written to storage by other paths are not seen.
     */
    private static AccountInfo mAccountInfo = null;

    public static void setAccountInfo(Context context, AccountInfo info) {
        mAccountInfo = info;
        SPUtils mspUtils=new SPUtils(context);
        mspUtils.setValue(ACCOUNT_INFO, JSON.toJSONString(info));
    }

    public static AccountInfo getAccountInfo(Context context) {
        if (mAccountInfo != null)
            return mAccountInfo;
        SPUtils mspUtils=new SPUtils(context);
        String aaccountInfo = mspUtils.getValue(ACCOUNT_INFO, "");

        // A missing or empty stored string leaves the cache null, so callers must handle a null
        // result.
        if (!StringUtils.isNullOrEmpty(aaccountInfo)) {
            mAccountInfo = JSON.parseObject(aaccountInfo, AccountInfo.class);
            return mAccountInfo;
        }
        return mAccountInfo;
    }
    /**
     * Declared after the methods but public like the other fields, so it is written to and read
     * from the same JSON.
     */
    public String authSign; //授权的标识
}
