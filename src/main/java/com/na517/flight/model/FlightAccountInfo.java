/*
 * Keeps the logged-in account as a process-wide singleton that is mirrored through SPUtils as
 * fastjson text under the key accountInfo. setAccountInfo replaces the in-memory copy and writes
 * the JSON. getAccountInfo returns the in-memory copy; on first access it rebuilds it from the
 * stored JSON, or creates a blank account when nothing is stored. Changes to fields of the
 * returned object are not written back until setAccountInfo is called again.
 */
package com.na517.flight.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.flight.data.res.CostCheckResponse;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 账号信息，缓存在内存及 SharedPreferences 中
 */

public class FlightAccountInfo {
    /**
     * Storage key shared by the write in setAccountInfo and the read in getAccountInfo.
     */
    public static final String ACCOUNT_INFO = "accountInfo";
    private static FlightAccountInfo mAccountInfo = null;

    public String positionId; // 职位id
    public String userName; // 用户名称
    public String userNo; // 用户账号
    public FlightEntAndTmcShortInfo entAndTmcShortInfo; // 企业基本信息及tmc基本信息
    public String birthday; //生日
    public String deptNo;
    public String deptName; //部门名称
    public String applicationForm; // "申请单"
    public String adsPackage;
    public String serverCenterPath;      // 客服中心h5地址
    public String approvalPath;  // 审批页h5地址
    public String tmcNo;
    public String tmcName;
    public String companyName; // 服务公司名称
    public String companyNo; // 服务公司编号
    public String authSign;
    public CostCheckResponse mCostCheckResponse; //超标详情
    public int isAttnRole;
    public String sessionId;
    public String phone;
    public boolean publicStatus = true; // 是否可以切换公开非公开
    /**
     * A new instance starts with an empty CopyOnWriteArrayList, whose iterators read a snapshot,
     * so the list can be changed while it is being iterated.
     */
    public List<AddStaffInfoRequestParameter.IdentityCard> certificateInfoList = new CopyOnWriteArrayList<>();
    public boolean isAdmin;

    public static void setAccountInfo(Context context, FlightAccountInfo accountInfo){
        mAccountInfo = accountInfo;

        SPUtils spUtils = new SPUtils(context);
        // Writing the JSON here lets getAccountInfo restore the account once the static field has
        // been cleared, for example in a new process.
        spUtils.setValue(ACCOUNT_INFO, JSON.toJSONString(accountInfo));
    }

    public static FlightAccountInfo getAccountInfo(){
        if (mAccountInfo != null){
            return mAccountInfo;
        } else {
            // The application context is used because no context is passed in; the empty-string
            // default stands for nothing stored.
            String accountInfo = new SPUtils(BaseApplication.getContext()).getValue(ACCOUNT_INFO, "");
            if (StringUtils.isNullOrEmpty(accountInfo)){
                mAccountInfo = new FlightAccountInfo();
                // A blank account still gets a non-null entAndTmcShortInfo and businessLinkURL, so
                // callers can read these without null checks, while string fields such as userNo
                // stay null.
                mAccountInfo.entAndTmcShortInfo = new FlightEntAndTmcShortInfo();
                mAccountInfo.businessLinkURL = new ArrayList<>();
            } else {
                // Fields missing from the stored JSON keep their declared defaults, such as
                // publicStatus = true.
                mAccountInfo = JSON.parseObject(accountInfo, FlightAccountInfo.class);
            }
            return mAccountInfo;
        }
    }

    public String staffId;
    public String staffName; //员工姓名

    public List<FlightBusinessLinkURL> businessLinkURL;//业务路由

}
