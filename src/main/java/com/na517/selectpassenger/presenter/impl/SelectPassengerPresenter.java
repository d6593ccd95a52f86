/*
 * Presenter for a passenger or guest picking screen: it asks the contacts repository for frequent
 * passengers or contacts, hidden-field settings, whether to show the user's organization and the
 * user's department, and hands each parsed result to the inherited view. Picks and un-picks arrive
 * as EventBus events from three sources (frequent passengers, outside contacts, co-workers).
 * Outside contacts and co-workers are first converted into FrequentPassenger objects. All three
 * then share one path through a same-name check and the totalLimit cap before the running
 * selection list changes. The constructor registers with the default EventBus and onDestroy
 * unregisters, so every instance needs onDestroy to stop receiving events.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.OutContactsClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.event.StaffClickEvent;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.request.CheckBookPermissionReq;
import com.na517.selectpassenger.model.response.OutContactsIdcardInfo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.na517.selectpassenger.model.response.OutHideFieldProperty;
import com.na517.selectpassenger.presenter.SelectPassengerContract;
import com.na517.selectpassenger.presenter.callback.ContactsCallback;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectPassengerPresenter extends AbstractPresenter<SelectPassengerContract.View> implements SelectPassengerContract.Presenter {

    /**
     * Only passed on to getFrequentContacts; it stays 0 unless setTripType is called.
     */
    private int tripType = 0;

    /**
     * Decides which repository call getContacts makes and which wording the limit toast uses; only
     * HOTEL gets the check-in guest wording.
     */
    private BizType bizType = BizType.TRAIN;
    private ContactsRepository repository;

    /**
     * Stays 0 until setTotalLimit is called, and at 0 every pick is refused, because the size >=
     * totalLimit test is already true for an empty list.
     */
    private int totalLimit; //能选择的乘客人数
    private String currentDeptName; // 当前部门名称

    public SelectPassengerPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    @Override
    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    @Override
    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    /**
     * The running selection that all three pick handlers edit and that renderSelectResultView
     * counts.
     */
    public List<FrequentPassenger> mPassengerResult = new ArrayList<FrequentPassenger>();

    @Override
    public List<FrequentPassenger> getSelectedPassenger() {
        return mPassengerResult;
    }

    /**
     * Stores the caller's list itself, not a copy, so later pick events add to and remove from
     * that same list; it must not be null, since every handler reads it.
     */
    @Override
    public void setSelectedPassenger(List<FrequentPassenger> passengerList) {
        mPassengerResult = passengerList;
    }

    @Override
    public void getContacts() {
        // When the organization is hidden, no request is made and the view receives nothing.
        if (!UrlTravelerPath.HIDE_COMPANY_ORGANIZATION) {
            // CONTACTS and HOTEL_CONTACT load frequent contacts filtered by tripType; every other
            // bizType loads frequent passengers for that bizType, and both render into the same
            // recent-passenger view.
            if (BizType.CONTACTS.equals(bizType) || BizType.HOTEL_CONTACT.equals(bizType)) {
                repository.getFrequentContacts(tripType, new ContactsCallback<List<FrequentPassenger>>() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(List<FrequentPassenger> result) {
                        view.renderRecentPassengerView(result);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        view.showErrorMsg(error.getMessage());
                    }
                });

            } else {
                repository.getFrequentPassenger(bizType, new ContactsCallback<List<FrequentPassenger>>() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(List<FrequentPassenger> result) {
                        view.renderRecentPassengerView(result);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        view.showErrorMsg(error.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void getHideFieldProperty() {
        repository.getHideFieldProperty(new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // An empty reply is ignored; otherwise each parsed entry is saved on the view,
                // with busiType turned into text by concatenation, e.g. 2 becomes "2". Errors
                // below are dropped silently.
                if (!TextUtils.isEmpty(result)) {
                    List<OutHideFieldProperty> outHideFieldProperties = JSON.parseArray(result, OutHideFieldProperty.class);
                    for (OutHideFieldProperty outHideFieldProperty : outHideFieldProperties) {
                        view.saveHideFieldProperty(outHideFieldProperty.hiddenField, outHideFieldProperty.busiType + "");
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    /**
     * The confirm event only asks the view to publish its selection.
     */
    @Subscribe
    public void onConfirmEvent(ConfirmEvent confirmEvent) {
        view.setSelectResult();
    }

    @Subscribe
    public void onPassengerSelect(PassengerSelectEvent PassengerSelect) {
        if (PassengerSelect.isSelected()) {//选择
            // An equal entry, judged by FrequentPassenger.equals, is taken out first so a repeated
            // pick cannot appear twice and is not counted against itself. If a later check returns
            // early, that entry stays removed and the count on screen is not refreshed.
            int indexOf = mPassengerResult.indexOf(PassengerSelect.getPassenger());
            if (indexOf != -1) {
                mPassengerResult.remove(indexOf);
            }
            List<FrequentPassenger> frequentPassengers = checkRepeatPerson(PassengerSelect.getPassenger());
            // The list always starts with the candidate, so a size above 1 means at least one
            // already-picked passenger has the same Chinese name; e.g. picking a second passenger
            // named like one already chosen gives two entries, the view shows a manual choice and
            // nothing is added here.
            if (frequentPassengers.size() > 1) {//有重名
                view.renderManualSelectView(frequentPassengers);
                return;
            }

            // With totalLimit 3 and three already chosen, a fourth pick only shows a toast; hotels
            // count check-in guests, all other types count flyers.
            if (mPassengerResult.size() >= totalLimit) {
                if (bizType == BizType.HOTEL) {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个入住人");
                    return;
                } else {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个乘机人");
                    return;
                }

            }
            mPassengerResult.add(PassengerSelect.getPassenger());
        } else {//取消选择
            // Removes the first equal entry, or does nothing if none matches, and the new count is
            // rendered either way.
            mPassengerResult.remove(PassengerSelect.getPassenger());
        }
        view.renderSelectResultView(mPassengerResult.size());
    }

    @Subscribe
    public void onOutContactClickEvent(OutContactsClickEvent outContactsClickEvent) {
        // The conversion runs before the pick state is read, so un-picking builds a fresh object
        // and relies on equals to find the stored one.
        FrequentPassenger frequentPassenger = convertToFrequentPassenger(outContactsClickEvent.getContactsInfo());
        if (outContactsClickEvent.isSelected()) {//选择
            int indexOf = mPassengerResult.indexOf(frequentPassenger);
            if (indexOf != -1) {
                mPassengerResult.remove(indexOf);
            }
            List<FrequentPassenger> frequentPassengers = checkRepeatPerson(frequentPassenger);

            if (frequentPassengers.size() > 1) { //重名，手动选择
                view.renderManualSelectView(frequentPassengers);
                return;
            }

            if (mPassengerResult.size() >= totalLimit) {
                if (bizType == BizType.HOTEL) {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个入住人");
                    return;
                } else {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个乘机人");
                    return;
                }
            }
            mPassengerResult.add(frequentPassenger);
        } else {//取消选择
            mPassengerResult.remove(frequentPassenger);
        }
        view.renderSelectResultView(mPassengerResult.size());
    }

    /**
     * Builds an adult (type 0) passenger flagged as an outside contact (isOuterContact 1, source
     * 1). contactno is reused as staff number, outer id, relation id and StaffInfo.StaffID.
     */
    private FrequentPassenger convertToFrequentPassenger(OutContactsInfo contactsInfo) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        frequentPassenger.staffNo = contactsInfo.contactno;
        frequentPassenger.keyId = contactsInfo.keyid;
        frequentPassenger.PassengerNameCh = contactsInfo.contactname;
        frequentPassenger.PassengerNameEn = contactsInfo.englishname;
        frequentPassenger.PassengerFullSpell = contactsInfo.contactspell;
        frequentPassenger.PassengerSource = 1;
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.PassengerTypeName = "成人";
        frequentPassenger.outerId = contactsInfo.contactno; // 保存联系人编号
        frequentPassenger.PassengerRelationId = contactsInfo.contactno;
        frequentPassenger.StaffInfo = new StaffTMCInfo();
        frequentPassenger.StaffInfo.StaffID = contactsInfo.contactno;
        frequentPassenger.StaffInfo.StaffName = contactsInfo.contactname;
        // Null card entries are skipped. When the map itself is null, this method leaves
        // IdentityCardInfoList unset and the default certificate fields below stay unfilled.
        if (contactsInfo.outContactsIdCardInfoMap != null) {
            frequentPassenger.IdentityCardInfoList = new ArrayList<>();
            for (String key : contactsInfo.outContactsIdCardInfoMap.keySet()) {
                OutContactsIdcardInfo outContactsIdcardInfo = contactsInfo.outContactsIdCardInfoMap.get(key);
                if (outContactsIdcardInfo != null) {
                    IdentityCardInfoVo identityCardInfoVo = new IdentityCardInfoVo();
                    identityCardInfoVo.IdentityCardTypeName = outContactsIdcardInfo.identitycardtypename;
                    identityCardInfoVo.IdentityCardType = outContactsIdcardInfo.identitycardtype;
                    identityCardInfoVo.IdentityCardNO = outContactsIdcardInfo.identitycardno;
                    frequentPassenger.IdentityCardInfoList.add(identityCardInfoVo);
                }
            }
        }
        // The first card in the map's key order becomes the default certificate; e.g. cards listed
        // as ID card then passport put the ID card's type, name and number on the passenger.
        if (frequentPassenger.IdentityCardInfoList != null && !frequentPassenger.IdentityCardInfoList.isEmpty()) {
            frequentPassenger.passengerCertTypeID = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardType;
            frequentPassenger.passengerCertTypeName = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardTypeName;
            frequentPassenger.passengerCertNum = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardNO;
        }
        frequentPassenger.passengerGender = contactsInfo.gender;
        frequentPassenger.passengerBirth = contactsInfo.birthday;
        frequentPassenger.isOuterContact = 1;
        frequentPassenger.passengerPhone = contactsInfo.phone;
        return frequentPassenger;
    }


    @Subscribe
    public void onStaffClickEvent(StaffClickEvent staffClickEvent) {
        // Co-workers go through the same remove, same-name and limit steps as the other pick
        // sources.
        FrequentPassenger frequentPassenger = convertCoWorkerVoToFrequentPassenger(staffClickEvent.getStaff());
        boolean select = staffClickEvent.isSelect();
        if (select) {//选择
            int indexOf = mPassengerResult.indexOf(frequentPassenger);
            if (indexOf != -1) {
                mPassengerResult.remove(indexOf);
            }
            List<FrequentPassenger> frequentPassengers = checkRepeatPerson(frequentPassenger);
            if (frequentPassengers.size() > 1) {//有重名
                view.renderManualSelectView(frequentPassengers);
                return;
            }

            if (mPassengerResult.size() >= totalLimit) {
                if (bizType == BizType.HOTEL) {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个入住人");
                    return;
                } else {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个乘机人");
                    return;
                }

            }
            mPassengerResult.add(frequentPassenger);
        } else {
            mPassengerResult.remove(frequentPassenger);
        }
        view.renderSelectResultView(mPassengerResult.size());
    }

    /**
     * StaffNO fills keyId, PassengerRelationId and StaffInfo.StaffID. Only the first certificate
     * and the first department entry are used, and the co-worker's certificate list object itself
     * is assigned to the passenger.
     */
    private FrequentPassenger convertCoWorkerVoToFrequentPassenger(CoWorkerVo coWorkerVo) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        frequentPassenger.PassengerNameCh = coWorkerVo.Name;
        if (coWorkerVo.IdentityCardInfoList != null && coWorkerVo.IdentityCardInfoList.size() != 0) {
            frequentPassenger.passengerCertTypeID = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardType;
            frequentPassenger.passengerCertNum = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardNO;
            frequentPassenger.passengerCertTypeName = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.passengerPhone = coWorkerVo.PhoneNum;
        frequentPassenger.passengerEmail = coWorkerVo.Email;
        frequentPassenger.StaffInfo = new StaffTMCInfo();
        frequentPassenger.StaffInfo.StaffID = coWorkerVo.StaffNO;
        frequentPassenger.StaffInfo.StaffName = coWorkerVo.Name;
        frequentPassenger.StaffInfo.CompanyName = coWorkerVo.CompanyName;
        frequentPassenger.StaffInfo.CompanyID = coWorkerVo.CompanyNO;
        frequentPassenger.StaffInfo.UserNo = coWorkerVo.userNo;
        frequentPassenger.IsSeniorExecutive = coWorkerVo.IsSeniorExecutive;
        frequentPassenger.passengerGender = coWorkerVo.Sex;
        frequentPassenger.passengerBirth = coWorkerVo.birthday;
        frequentPassenger.UserNo = coWorkerVo.userNo;
        frequentPassenger.PassengerRelationId = coWorkerVo.StaffNO;
        if (coWorkerVo.DeptPositionInfo != null && coWorkerVo.DeptPositionInfo.size() != 0) {
            frequentPassenger.StaffInfo.DepartmentID = coWorkerVo.DeptPositionInfo.get(0).deptNO;
            frequentPassenger.StaffInfo.DepartmentName = coWorkerVo.DeptPositionInfo.get(0).deptName;
            frequentPassenger.StaffInfo.PositionID = coWorkerVo.DeptPositionInfo.get(0).positionNO;
        }
        frequentPassenger.keyId = coWorkerVo.StaffNO;
        frequentPassenger.IdentityCardInfoList = coWorkerVo.IdentityCardInfoList;
        return frequentPassenger;
    }

    /**
     * 检查重复人名
     *
     * @param senior 待选择的乘客
     * @return 该乘客及已选中的同名乘客
     */
    private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger senior) {
        // The candidate goes first, so callers can test for duplicates with size() > 1. A
        // candidate whose Chinese name is null matches no one, since equals(null) is false, and
        // yields a list of one.
        List<FrequentPassenger> list = new ArrayList<>();
        list.add(senior);
        for (FrequentPassenger passenger : mPassengerResult) {
            // A selected passenger without a Chinese name matches no one.
            if (passenger.PassengerNameCh != null && passenger.PassengerNameCh.equals(senior.PassengerNameCh)) {
                list.add(passenger);
            }
        }
        return list;

    }

    /**
     * 查询是否显示我的组织
     */
    @Override
    public void requestIsShowOrgani() {
        // Any reply with isHide equal to 0 shows the organization; any other value hides it. An
        // empty reply or an error leaves the view untouched.
        repository.requestIsShowOrgani(new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    view.isShowOrganization(jsonObject.getInteger("isHide") == 0);
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    @Override
    public void requestMyDepartMent() {
        // The reply is parsed straight into a department page object with no empty check, and
        // errors are dropped without telling the view.
        repository.requestMyDepartMent(new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                view.showMyDepartMent(JSON.parseObject(result, OutQueryDeptPageTo.class));
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    /**
     * 校验乘客的预订权限范围
     */
    @Override
    public void checkBookingPermission(Context context, CheckBookPermissionReq req, ResponseCallback res) {
        // Unlike the other requests, this one goes straight to the gateway, not through the
        // repository, and its result reaches the caller's callback rather than the view; the view
        // supplies the user request data sent with it.
        NetWorkUtils.startByGateway(context, "https://api-gateway.example", "CLUNIVERSALPERMISSIONSERVICE",
                null, "clpubapi/bookPermissionAPI/judgePassengersRange", req,
                view.getUserRequest(), res);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops event delivery to this presenter.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
