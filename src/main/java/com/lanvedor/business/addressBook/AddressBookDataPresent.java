/*
 * Loads the address book, meaning frequent contacts plus the user's departments, for a view that
 * both builds the query and receives the result. The public entry point only issues a network
 * request. Before the view sees the reply, contacts with passenger source 1 are filtered out. A
 * second path rebuilds the same result shape from local cache tables: every cached company, each
 * with the user's departments in it, each department carrying its chain of parent departments,
 * plus the cached contacts of the current company. That path marks the instance invalid when no
 * company is cached.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.model.compTable;
import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutDeptInfoTo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.business.addressBook.response.OutQueryUserDeptsTo;
import com.lanvedor.business.addressBook.response.UserCommonPassengersVo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.model.userCommonPassengersTable;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressBookDataPresent implements Serializable {
    private IBuisnessAddressBookView mIBuinessView;

    /**
     * Starts true. Only the cache path sets it to false, when no company rows exist.
     */
    private boolean mIsValid = true;

    private Context mContext;

    public AddressBookDataPresent(IBuisnessAddressBookView addressBookView, Context context) {
        super();
        this.mIBuinessView = addressBookView;
        this.mContext = context;
    }

    /**
     * Each call issues exactly one network query through requestFrequent.
     */
    public void getAddressBookData(boolean isNeedShowDialog) {
        requestFrequent();
    }

    private void requestFrequent() {
        InCommonContacterAndDeptInfoQueryParam param = mIBuinessView.getAddressBookDataRequestParam();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "queryCommContDept", param, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                CommonContactDeptVo commonContactDeptVo = JSON.parseObject(result,
                        CommonContactDeptVo.class);
                // Matching contacts are collected first and removed afterwards, because removing
                // them inside the for-each loop would throw ConcurrentModificationException. For
                // example, sources [0, 1, 0] leave two entries. A null contact list is passed on
                // unchanged.
                if(commonContactDeptVo.userCommonContactVos != null) {
                    List<UserCommonPassengersVo> tempList = new ArrayList<>();
                    for (UserCommonPassengersVo vo : commonContactDeptVo.userCommonContactVos) {
                        if (vo.passengerSource == 1) {
                            tempList.add(vo);
                        }
                    }
                    commonContactDeptVo.userCommonContactVos.removeAll(tempList);
                }
                // The view receives the same parsed object, with its department data untouched.
                mIBuinessView.notifyAddressBookData(commonContactDeptVo);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    /**
     * Both lists are created non-null before any lookup, so callers can iterate them even when the
     * cache holds nothing.
     */
    private CommonContactDeptVo sourceDataFromDatabase() {
        CommonContactDeptVo commonContactDeptVo = new CommonContactDeptVo();
        commonContactDeptVo.userCommonContactVos = new ArrayList<UserCommonPassengersVo>();
        commonContactDeptVo.outQueryUserDeptsTo = new OutQueryUserDeptsTo();
        commonContactDeptVo.outQueryUserDeptsTo.outQueryUserDeptsList = new ArrayList<OutQueryUserDept>();
        List<compTable> compTables = CacheDataSupport.find(compTable.class, null, null);
        if (compTables != null && !compTables.isEmpty()) {
            for (compTable company : compTables) {
                OutQueryUserDept data = new OutQueryUserDept();
                data.companyNO = company.companyNO;
                data.companyName = company.companyName;
                data.outdeptInfoTo = new ArrayList<OutDeptInfoTo>();
                initSelfDepartment(data.companyNO, data.outdeptInfoTo);
                commonContactDeptVo.outQueryUserDeptsTo.outQueryUserDeptsList.add(data);
            }
            // Contacts are read only when at least one company row exists. Only those of the
            // account's own company with travel type "0" and passenger source "0" are taken.
            List<userCommonPassengersTable> userCommonPassengersTables = CacheDataSupport.find(userCommonPassengersTable.class, "enterpriseNO = ? and travelType = ? and passengerSource = ?", new String[]{Na517Application.getInstance().getAccountInfo().getCompanyID(),"0","0"});
            for (userCommonPassengersTable userCommPersTable : userCommonPassengersTables) {
                UserCommonPassengersVo userCommonPassengersVo = new UserCommonPassengersVo();
                userCommonPassengersVo.enterpriseNo = userCommPersTable.enterpriseNO;
                userCommonPassengersVo.userName = userCommPersTable.passengerNameCh;
                userCommonPassengersVo.userNo = userCommPersTable.userNO;
                userCommonPassengersVo.passengerNameCh = userCommPersTable.passengerNameCh;
                userCommonPassengersVo.passengerGender = userCommPersTable.passengerGender;
                userCommonPassengersVo.passengerPhone = userCommPersTable.passengerPhone;
                userCommonPassengersVo.passengerEmail = userCommPersTable.passengerEmail;
                userCommonPassengersVo.deptNO = userCommPersTable.deptNO;
                userCommonPassengersVo.deptName = userCommPersTable.deptName;
                userCommonPassengersVo.userNo = userCommPersTable.userNO;
                userCommonPassengersVo.staffNo = userCommPersTable.staffNO;
                userCommonPassengersVo.isSeniorExecutive = userCommPersTable.isSeniorExecutive;
                commonContactDeptVo.userCommonContactVos.add(userCommonPassengersVo);

            }
        } else {
            // A missing or empty company table leaves both lists empty and records the result as
            // not valid.
            mIsValid = false;
        }
        return commonContactDeptVo;
    }


    /**
     * Adds one entry to outdeptInfoTo for each department the logged-in user has in the given
     * company, taking names and parent numbers from the cached department table. Departments
     * missing from the cache are skipped. Nothing is added when the account has no user info or no
     * enterprise list.
     */
    private void initSelfDepartment(String companyNO, List<OutDeptInfoTo> outdeptInfoTo) {
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (userInfo != null && userInfo.entAndTmcShortInfoList != null && !userInfo.entAndTmcShortInfoList.isEmpty()) {
            for (EntAndTmcShortInfo enterpriseTicShort : userInfo.entAndTmcShortInfoList) {
                if (enterpriseTicShort.enterpriseNum != null && enterpriseTicShort.enterpriseNum.equals(companyNO)) {
                    if (enterpriseTicShort.deptInfoList != null && !enterpriseTicShort.deptInfoList.isEmpty()) {
                        Iterator<DeptInfoTo> iterator = enterpriseTicShort.deptInfoList.iterator();
                        while (iterator.hasNext()) {
                            DeptInfoTo dept = iterator.next();
                            List<DeptTable> deptTables = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{dept.deptNO});
                            if (deptTables != null && !deptTables.isEmpty()) {
                                DeptTable deptTable = deptTables.get(0);
                                OutDeptInfoTo outDeptInfoTo = new OutDeptInfoTo();
                                outDeptInfoTo.deptName = deptTable.deptName;
                                outDeptInfoTo.deptNO = deptTable.deptNO;
                                outDeptInfoTo.superDeptNO = deptTable.superDeptNO;
                                outDeptInfoTo.superDeptName = deptTable.superDeptName;
                                // The recursion fills this list parents first, and the department
                                // itself is appended after it, which gives root-to-leaf order.
                                // Example: D3's parent is D2, D2's parent is D1, and D1's parent
                                // number equals the company number. The recursion yields [D1, D2],
                                // and appending gives [D1, D2, D3].
                                outDeptInfoTo.departInfoTos = new ArrayList<>();
                                getDepatmentTree(outDeptInfoTo.superDeptNO,outDeptInfoTo.departInfoTos);
                                DepartInfoTo departInfoTo = new DepartInfoTo();
                                departInfoTo.deptNO = outDeptInfoTo.deptNO;
                                departInfoTo.deptName = outDeptInfoTo.deptName;
                                outDeptInfoTo.departInfoTos.add(departInfoTo);
                                outdeptInfoTo.add(outDeptInfoTo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks up from departmentNo through the cached department table, inserting each department at
     * index 0. Recursion stops at an empty number, at a number missing from the cache, or at a
     * department whose parent number equals its company number, meaning it sits directly under the
     * company.
     */
    private void getDepatmentTree(String departmentNo
            , ArrayList<DepartInfoTo> departInfoTrees) {
        if (!StringUtils.isNullOrEmpty(departmentNo)) {
            List<DeptTable> departTablesList = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{departmentNo});
            if (departTablesList != null && !departTablesList.isEmpty()) {
                DeptTable deptTable = departTablesList.get(0);
                DepartInfoTo departInfoTo = new DepartInfoTo();
                departInfoTo.deptNO = deptTable.deptNO;
                departInfoTo.deptName = deptTable.deptName;
                //必须是向第一个元素添加，这样才能保证到父级的元素是在集合第一个位置
                departInfoTrees.add(0, departInfoTo);
                if (!deptTable.superDeptNO.equals(deptTable.companyNO)) {
                    getDepatmentTree(deptTable.superDeptNO, departInfoTrees);
                }
            }
        }
    }
}
