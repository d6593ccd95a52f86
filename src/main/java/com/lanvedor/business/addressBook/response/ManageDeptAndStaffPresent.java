package com.lanvedor.business.addressBook.response;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.IManageDeptAndStaff;
import com.lanvedor.business.addressBook.model.OutRangeRightVo;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Loads a department's sub-departments and staff and the user's range rights, and marks which
 * departments and staff the user may open (haveRange).
 *
 * Range rights come as either a black list (everything except the listed numbers) or, when there
 * is no black list, a white list (only the listed numbers). An entry's isSubDept / isSubStaff
 * extend it to the sub-departments / staff of that department.
 */
public class ManageDeptAndStaffPresent {
    private IManageDeptAndStaff mView;

    public ManageDeptAndStaffPresent(IManageDeptAndStaff view) {
        mView = view;
    }

    /**
     * showLoading is true for a reload after the first screen, which shows the loading dialog;
     * the first load has its own loading view.
     */
    public void getDeptAndStaffInfo(Context context, String companyNo, String deptNo, final boolean showLoading) {
        InQueryDeptListTo param = new InQueryDeptListTo();
        param.companyNO = companyNo;
        param.deptNO = deptNo;
        param.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERY_CHILD_DEPTS_USERS, param, new ResponseCallback() {
            @Override
            public void onLoading() {
                if (showLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String result) {
                mView.dismissLoadingDialog();
                mView.notifyDeptAndStaffInfoResponse(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                mView.dismissLoadingDialog();
                mView.notifyDeptAndStaffInfoError(error.getMessage());
            }
        });
    }

    public void getPermissionInfo(Context context, InCurrentStaffSimpleInfoVo param) {
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERY_STAFF_RANGE_RIGHT, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                OutQueryStaffRangeRightVo rangeRight = JSON.parseObject(result, OutQueryStaffRangeRightVo.class);
                mView.notifyPermissionResonse(rangeRight == null ? new OutQueryStaffRangeRightVo() : rangeRight);
            }

            @Override
            public void onError(ErrorInfo error) {
                mView.notifyPermissionResonse(new OutQueryStaffRangeRightVo());
            }
        });
    }

    /**
     * Sets haveRange on the departments and staff of preDept. A listed department also takes the
     * entry's sub flags, so the rights carry on when it is opened.
     */
    public void assembleData(ArrayList<OutRangeRightVo> blackList, OutQueryDeptTo preDept,
                             ArrayList<OutRangeRightVo> whiteList, ArrayList<OutQueryDeptTo> deptLists,
                             ArrayList<CoWorkerVo> staffLists, ArrayList<Object> staffGroupLists) {
        boolean blackMode = blackList != null;
        ArrayList<OutRangeRightVo> rules = blackMode ? blackList : whiteList;
        boolean parentSubDept = preDept != null && preDept.isSubDept == 1;
        boolean parentSubStaff = preDept != null && preDept.isSubStaff == 1;
        if (deptLists != null) {
            for (OutQueryDeptTo dept : deptLists) {
                OutRangeRightVo rule = findRule(rules, dept.deptNO);
                boolean covered = rule != null || parentSubDept;
                if (rule != null) {
                    dept.isSubDept = rule.isSubDept;
                    dept.isSubStaff = rule.isSubStaff;
                } else if (parentSubDept) {
                    dept.isSubDept = preDept.isSubDept;
                    dept.isSubStaff = preDept.isSubStaff;
                }
                dept.haveRange = blackMode ? !covered : covered;
            }
        }
        if (staffLists != null) {
            for (CoWorkerVo staff : staffLists) {
                markStaff(staff, rules, blackMode, parentSubStaff);
            }
        }
        if (staffGroupLists != null) {
            for (Object item : staffGroupLists) {
                if (item instanceof CoWorkerVo) {
                    markStaff((CoWorkerVo) item, rules, blackMode, parentSubStaff);
                }
            }
        }
    }

    /**
     * Drops the departments the user may not open.
     */
    public void filterDeptLists(ArrayList<OutQueryDeptTo> deptLists) {
        if (deptLists == null) {
            return;
        }
        Iterator<OutQueryDeptTo> iterator = deptLists.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().haveRange) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops the staff the user may not see.
     */
    public void filterStaffLists(ArrayList<CoWorkerVo> staffLists) {
        if (staffLists == null) {
            return;
        }
        Iterator<CoWorkerVo> iterator = staffLists.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().haveRange) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops the staff the user may not see from the letter-grouped list, and the letter headers
     * (String entries) left without staff.
     */
    public void filterStaffGroupList(ArrayList<Object> staffGroupLists) {
        if (staffGroupLists == null) {
            return;
        }
        ArrayList<Object> result = new ArrayList<Object>();
        String pendingHeader = null;
        for (Object item : staffGroupLists) {
            if (item instanceof String) {
                pendingHeader = (String) item;
            } else if (item instanceof CoWorkerVo && ((CoWorkerVo) item).haveRange) {
                if (pendingHeader != null) {
                    result.add(pendingHeader);
                    pendingHeader = null;
                }
                result.add(item);
            }
        }
        staffGroupLists.clear();
        staffGroupLists.addAll(result);
    }

    private void markStaff(CoWorkerVo staff, ArrayList<OutRangeRightVo> rules, boolean blackMode, boolean parentSubStaff) {
        boolean covered = findRule(rules, staff.StaffNO) != null || parentSubStaff;
        staff.haveRange = blackMode ? !covered : covered;
    }

    private OutRangeRightVo findRule(ArrayList<OutRangeRightVo> rules, String no) {
        if (rules == null || no == null) {
            return null;
        }
        for (OutRangeRightVo rule : rules) {
            if (no.equals(rule.no)) {
                return rule;
            }
        }
        return null;
    }
}
