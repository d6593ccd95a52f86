/*
 * Drives the company-staff browser of passenger selection: it loads the company overview, walks
 * the department tree page by page, and keeps the running list of chosen passengers. Navigation
 * and selection arrive as EventBus events, so the presenter registers itself on construction and
 * needs onDestroy to unregister. Department clicks set currentDeptName before getDepartmentInfo
 * runs, and its reply appends that name to the breadcrumb path. Staff and passenger selection
 * events share the same checks: a same-name clash sends the candidates to manual selection, and
 * totalLimit caps the list, with messages that depend on bizType.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.event.StaffClickEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.presenter.CompanyAndStaffContract;
import com.na517.selectpassenger.presenter.callback.ContactsCallback;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyAndStaffPresenter extends AbstractPresenter<CompanyAndStaffContract.View> implements CompanyAndStaffContract.Presenter {
    private ContactsRepository repository;
    private String currentDeptName;
    /**
     * Stays 0 until setTotalLimit is called, and while it is 0 every new selection is refused.
     */
    private int totalLimit;
    /**
     * Live selection list, shared by reference through getSelectedPassenger and public access;
     * remove and indexOf rely on FrequentPassenger.equals.
     */
    public List<FrequentPassenger> mPassengerResult = new ArrayList<>();
    private BizType bizType;

    public CompanyAndStaffPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void getCompanyAndStaff() {
        // Loads the company overview and hands the parsed object straight to the view; errors
        // surface as a message.
        repository.getCompanyStaffInfo(new ContactsCallback<CompanyStaffInfoVo>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(CompanyStaffInfoVo result) {
                view.renderCompanyAndStaffView(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.showErrorMsg(error.getMessage());
            }
        });
    }

    /**
     * Fetches one page of a department's children; path is the breadcrumb up to the parent, and
     * currentDeptName must already hold this department's name.
     */
    public void getDepartmentInfo(final String deptNo, int pageNo, final List<String> path) {
        repository.getDepartmentInfo(deptNo, pageNo, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // Copies path so the caller's breadcrumb list is left unchanged; for example, path
                // [Company] with currentDeptName Sales becomes [Company, Sales].
                final List<String> currentPath = new ArrayList<>(path);
                currentPath.add(currentDeptName);
                OutQueryDeptPageTo listTo = JSON.parseObject(result, OutQueryDeptPageTo.class);
                // A reply with no sub-departments marks a leaf, which opens the staff list for
                // deptNo instead.
                boolean isDepartment = listTo.outQueryDeptList != null && listTo.outQueryDeptList.size() > 0;
                if (isDepartment) {
                    final boolean isNotAssignDepartment = listTo.staffdeptNO != null && !listTo.staffdeptNO.isEmpty();
                    List<OutQueryDeptInfoTo> flightOutQueryDeptToList = new ArrayList<>();
                    // When the reply carries a staff department number, that department goes first
                    // and is marked with isNotAssignDepartment = 1, ahead of the child
                    // departments.
                    if (isNotAssignDepartment) {
                        OutQueryDeptInfoTo flightOutQueryDeptTo = new OutQueryDeptInfoTo();
                        flightOutQueryDeptTo.DeptName = listTo.staffdeptName;
                        flightOutQueryDeptTo.DeptNO = listTo.staffdeptNO;
                        flightOutQueryDeptTo.isNotAssignDepartment = 1;
                        flightOutQueryDeptToList.add(flightOutQueryDeptTo);
                    }
                    if (isDepartment) {
                        // Copies only the name and number of each child, leaving its flag at the
                        // default.
                        for (OutQueryDeptInfoTo oneTo : listTo.outQueryDeptList) {
                            OutQueryDeptInfoTo flightOutQueryDeptTo = new OutQueryDeptInfoTo();
                            flightOutQueryDeptTo.DeptName = oneTo.DeptName;
                            flightOutQueryDeptTo.DeptNO = oneTo.DeptNO;
                            flightOutQueryDeptToList.add(flightOutQueryDeptTo);
                        }
                    }
                    view.renderDepartmentInfoView(flightOutQueryDeptToList, currentDeptName, deptNo, currentPath);
                } else {
                    view.renderStaffListView(deptNo, currentPath);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.showErrorMsg(error.getMessage());
            }
        });


    }

    @Subscribe
    public void onDepartmengClickEvent(DepartmentClickEvent event) {
        // Set before the request because the asynchronous reply reads currentDeptName to extend
        // the path; the request always starts at page 1.
        currentDeptName = event.getDeptTo().DeptName;
        getDepartmentInfo(event.getDeptTo().DeptNO, 1, event.getCurrentPath());
    }

    @Subscribe
    public void onStaffListEvent(StaffListEvent event) {
        // The last breadcrumb entry is the current department, so the event path must be non-empty
        // or get throws.
        currentDeptName = event.getPath().get(event.getPath().size() - 1);
        view.renderStaffListView(event.getDeptNumber(), event.getPath());
    }

    @Subscribe
    public void onPassengerSelect(PassengerSelectEvent event) {
        // A deselect just removes the passenger if present and then refreshes the count.
        if (!event.isSelected()) {
            mPassengerResult.remove(event.getPassenger());
        } else {
            // Removing an existing copy first means a reselection re-adds it at the end, and it is
            // not counted against itself in the name check or the limit. For example, with limit
            // 2, list [A, B] and B reselected, the list becomes [A] and then [A, B].
            int index = mPassengerResult.indexOf(event.getPassenger());
            if (index != -1) {
                mPassengerResult.remove(index);
            }
            List<FrequentPassenger> sameNameList = checkRepeatPerson(event.getPassenger());
            // More than one entry means some already selected passenger shares the Chinese name;
            // the view shows all of them and nothing is added.
            if (sameNameList.size() > 1) {
                view.renderManualSelectView(sameNameList);
                return;
            } else {
                // A full list rejects the add. Flight (or unset bizType) and hotel each get their
                // own message, and any other type is refused silently. For example, limit 9 with 9
                // selected rejects the tenth.
                if (mPassengerResult.size() >= totalLimit) {
                    if (bizType == null || bizType == BizType.FLIGHT) {
                        view.showErrorMsg("最多选择" + totalLimit + "个乘机人");
                        return;
                    } else if (bizType == BizType.HOTEL) {
                        view.showErrorMsg("最多选择" + totalLimit + "个入住人");
                        return;
                    }
                    return;
                }
                mPassengerResult.add(event.getPassenger());
            }
        }
        // Reached after a deselect or a successful add, never after a rejection.
        view.renderSelectResultView(mPassengerResult.size());
    }

    @Subscribe
    public void onStaffClickEvent(StaffClickEvent event) {
        // The staff record is converted first, so the same removal, name and limit rules as
        // onPassengerSelect apply to a FrequentPassenger.
        FrequentPassenger frequentPassenger = convertCoWorkerVoToFrequentPassenger(event.getStaff());
        if (!event.isSelect()) {
            mPassengerResult.remove(frequentPassenger);
        } else {
            int index = mPassengerResult.indexOf(frequentPassenger);
            if (index != -1) {
                mPassengerResult.remove(index);
            }

            List<FrequentPassenger> sameNameList = checkRepeatPerson(frequentPassenger);
            if (sameNameList.size() > 1) {
                view.renderManualSelectView(sameNameList);
                return;
            } else {
                if (mPassengerResult.size() >= totalLimit) {
                    if (bizType == null || bizType == BizType.FLIGHT) {
                        view.showErrorMsg("最多选择" + totalLimit + "个乘机人");
                        return;
                    } else if (bizType == BizType.HOTEL) {
                        view.showErrorMsg("最多选择" + totalLimit + "个入住人");
                        return;
                    }
                    return;
                }
                mPassengerResult.add(frequentPassenger);
            }
        }
        view.renderSelectResultView(mPassengerResult.size());
    }


    /**
     * Builds a FrequentPassenger from a staff record, taking only the first identity card and
     * first department position when present. StaffNO becomes the relation id, keyId and StaffID,
     * and PassengerTypeID is set to 0.
     */
    private FrequentPassenger convertCoWorkerVoToFrequentPassenger(CoWorkerVo vo) {
        FrequentPassenger passenger = new FrequentPassenger();
        passenger.PassengerNameCh = vo.Name;
        if (vo.IdentityCardInfoList != null && vo.IdentityCardInfoList.size() != 0) {
            passenger.passengerCertTypeID = vo.IdentityCardInfoList.get(0).IdentityCardType;
            passenger.passengerCertNum = vo.IdentityCardInfoList.get(0).IdentityCardNO;
            passenger.passengerCertTypeName = vo.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        passenger.PassengerTypeID = 0;
        passenger.passengerPhone = vo.PhoneNum;
        passenger.passengerEmail = vo.Email;
        passenger.StaffInfo = new StaffTMCInfo();
        passenger.StaffInfo.StaffID = vo.StaffNO;
        passenger.StaffInfo.StaffName = vo.Name;
        passenger.StaffInfo.CompanyName = vo.CompanyName;
        passenger.StaffInfo.CompanyID = vo.CompanyNO;
        passenger.StaffInfo.UserNo = vo.userNo;
        passenger.IsSeniorExecutive = vo.IsSeniorExecutive;
        passenger.passengerGender = vo.Sex; // 性别
        passenger.passengerBirth = vo.birthday; // 出生年月日
        passenger.UserNo = vo.userNo;

        passenger.PassengerRelationId = vo.StaffNO;//常用乘机人业务的主键；
        if (vo.DeptPositionInfo != null && vo.DeptPositionInfo.size() != 0) {
            passenger.StaffInfo.DepartmentID = vo.DeptPositionInfo.get(0).deptNO;
            passenger.StaffInfo.DepartmentName = vo.DeptPositionInfo.get(0).deptName;
            passenger.StaffInfo.PositionID = vo.DeptPositionInfo.get(0).positionNO;
        }
        passenger.keyId = vo.StaffNO;
        // Assigns the same list object, so changes to either list show in both.
        passenger.IdentityCardInfoList = vo.IdentityCardInfoList;
        return passenger;
    }

    @Override
    public List<FrequentPassenger> getSelectedPassenger() {
        return mPassengerResult;
    }

    @Override
    public void setSelectedPassenger(List<FrequentPassenger> passenger) {
        // Appends without clearing or checking for duplicates or the limit, so calling it twice
        // doubles the entries.
        mPassengerResult.addAll(passenger);
    }

    @Override
    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    @Override
    public void setBizeType(BizType bizType) {
        this.bizType = bizType;
    }

    /**
     * A selected passenger without a Chinese name matches no one.
     */
    private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger selectedPerson) {
        List<FrequentPassenger> sameNameList = new ArrayList<>();
        // The candidate itself is always first, so the result has size 1 when no selected
        // passenger shares its name.
        sameNameList.add(selectedPerson);
        for (FrequentPassenger passenger : mPassengerResult) {
            if (passenger.PassengerNameCh != null && passenger.PassengerNameCh.equals(selectedPerson.PassengerNameCh)) {
                sameNameList.add(passenger);
            }
        }
        return sameNameList;
    }

    @Override
    public void onDestroy() {
        // Unregistering stops EventBus from delivering events to this presenter once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
