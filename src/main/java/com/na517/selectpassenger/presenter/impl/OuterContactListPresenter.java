/*
 * Tracks which passengers the user has picked on the outer-contact list, whether they are internal
 * staff or outside contacts, and loads the outer contacts to show. The constructor registers the
 * presenter on the default EventBus, and onDestroy unregisters it. In between, the two subscriber
 * methods receive select and deselect events, turn outside contacts into FrequentPassenger objects
 * and update one shared selectedPassenger list. Before adding a passenger, each handler hands a
 * same-name clash to the view for a manual choice and enforces totalLimit, then reports the new
 * count to the view. Callers seed the list with setSelectedPassenger and read it back through
 * getSelectedPassenger.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.event.OutContactsClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.OutContactsIdcardInfo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.na517.selectpassenger.presenter.OuterContactListContract;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OuterContactListPresenter extends AbstractPresenter<OuterContactListContract.View> implements OuterContactListContract.Presenter {

    private ContactsRepository repository;
    /**
     * Shared by both event handlers; entries are matched with indexOf and remove, so equality
     * follows FrequentPassenger's equals.
     */
    private List<FrequentPassenger> selectedPassenger = new ArrayList<>();
    /**
     * Chooses the wording of the limit message, and null is treated like FLIGHT; both setBizType
     * and setBizeType write it.
     */
    private BizType bizType;
    /**
     * Upper bound on selections, 9 until setTotalLimit changes it; a pick is refused once the list
     * already holds this many.
     */
    private int totalLimit = 9;

    public OuterContactListPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
        // This registration is paired with the unregister in onDestroy; without it EventBus would
        // keep delivering events to this presenter.
        EventBus.getDefault().register(this);
    }

    public void setBizType(BizType type) {
        bizType = type;
    }

    /**
     * 内部人员选中事件接收
     */
    @Subscribe
    public void onPassengerSelect(PassengerSelectEvent event) {
        if (event.isSelected()) {
            // An entry equal to the incoming passenger is dropped first, so re-selecting the same
            // person is neither counted toward the limit nor reported as a name clash with itself.
            int index = selectedPassenger.indexOf(event.getPassenger());
            if (index != -1) {
                selectedPassenger.remove(index);
            }
            // A size above one means another selected passenger has the same Chinese name; the
            // view asks the user to choose, and the passenger is not added here.
            List<FrequentPassenger> sameNameList = checkRepeatPerson(event.getPassenger());
            if (sameNameList.size() > 1) {
                view.renderManualSelectView(sameNameList);
                return;
            }
            // With the default limit of 9, a tenth pick finds size 9 >= 9 and is refused; a
            // bizType other than null, FLIGHT or HOTEL refuses it without any message.
            if (selectedPassenger.size() >= totalLimit) {
                if (bizType == null || bizType == BizType.FLIGHT) {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个乘机人");
                } else if (bizType == BizType.HOTEL) {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个入住人");
                }
                return;
            }
            selectedPassenger.add(event.getPassenger());
        }else {
            // Removes only the first equal entry; removing a passenger not in the list changes
            // nothing but still refreshes the count.
            selectedPassenger.remove(event.getPassenger());
        }
        view.renderSelectResultView(selectedPassenger.size());
    }

    /**
     * 外部联系人选中事件接收
     */
    @Subscribe
    public void onOutContactClickEvent(OutContactsClickEvent event) {
        // Converted before the branch, so both selecting and deselecting compare a
        // FrequentPassenger against the list.
        FrequentPassenger passenger = convertToFrequentPassenger(event.getContactsInfo());
        if (event.isSelected()) {
            // Same steps as onPassengerSelect: drop an equal entry, check for a name clash,
            // enforce the limit, then add.
            int index = selectedPassenger.indexOf(passenger);
            if (index != -1) {
                selectedPassenger.remove(index);
            }
            List<FrequentPassenger> sameNameList = checkRepeatPerson(passenger);
            if (sameNameList.size() > 1) {
                view.renderManualSelectView(sameNameList);
                return;
            }
            if (selectedPassenger.size() >= totalLimit) {
                if (bizType == null || bizType == BizType.FLIGHT) {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个乘机人");
                } else if (bizType == BizType.HOTEL) {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个入住人");
                }
                return;
            }
            selectedPassenger.add(passenger);
        }else {
            selectedPassenger.remove(passenger);
        }
        view.renderSelectResultView(selectedPassenger.size());
    }


    /**
     * Returns the given passenger followed by every selected passenger with an equal
     * PassengerNameCh. For example, one match gives a list of 2. Selected entries without a
     * PassengerNameCh match no one.
     */
    private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger passenger) {
        List<FrequentPassenger> sameNameList = new ArrayList<>();
        sameNameList.add(passenger);
        for (FrequentPassenger selected : selectedPassenger) {
            if (selected.PassengerNameCh != null && selected.PassengerNameCh.equals(passenger.PassengerNameCh)) {
                sameNameList.add(selected);
            }
        }
        return sameNameList;
    }

    /**
     * 模型转换
     */
    private FrequentPassenger convertToFrequentPassenger(OutContactsInfo outContactsInfo) {
        // Maps an outside contact onto the passenger model: contactno fills outerId,
        // PassengerRelationId and StaffInfo.StaffID, the source is 1, the type is 0 with the adult
        // label, and isOuterContact is 1.
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        frequentPassenger.keyId = outContactsInfo.keyid;
        frequentPassenger.PassengerNameCh = outContactsInfo.contactname;
        frequentPassenger.PassengerNameEn = outContactsInfo.englishname;
        frequentPassenger.PassengerFullSpell = outContactsInfo.contactspell;
        frequentPassenger.PassengerSource = 1;
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.PassengerTypeName = "成人";
        frequentPassenger.outerId = outContactsInfo.contactno;
        frequentPassenger.PassengerRelationId = outContactsInfo.contactno;
        frequentPassenger.StaffInfo = new StaffTMCInfo();
        frequentPassenger.StaffInfo.StaffID = outContactsInfo.contactno;
        frequentPassenger.StaffInfo.StaffName = outContactsInfo.contactname;
        if (outContactsInfo.outContactsIdCardInfoMap != null) {
            frequentPassenger.IdentityCardInfoList = new ArrayList<>();
            // Each non-null card in the map becomes one IdentityCardInfoVo, in the map's key
            // iteration order; null values are skipped, so the list can end up empty.
            for (String key : outContactsInfo.outContactsIdCardInfoMap.keySet()) {
                OutContactsIdcardInfo contactsIdCardInfo = outContactsInfo.outContactsIdCardInfoMap.get(key);
                if (contactsIdCardInfo != null) {
                    IdentityCardInfoVo cardInfoVo = new IdentityCardInfoVo();
                    cardInfoVo.IdentityCardTypeName = contactsIdCardInfo.identitycardtypename;
                    cardInfoVo.IdentityCardType = contactsIdCardInfo.identitycardtype;
                    cardInfoVo.IdentityCardNO = contactsIdCardInfo.identitycardno;
                    frequentPassenger.IdentityCardInfoList.add(cardInfoVo);
                }
            }
        }
        // The first converted card becomes the passenger's default certificate; with no card these
        // three fields are left unset.
        if (frequentPassenger.IdentityCardInfoList != null && !frequentPassenger.IdentityCardInfoList.isEmpty()) {
            frequentPassenger.passengerCertTypeID = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardType;
            frequentPassenger.passengerCertTypeName = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardTypeName;
            frequentPassenger.passengerCertNum = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardNO;

        }
        frequentPassenger.passengerGender = outContactsInfo.gender;
        frequentPassenger.passengerBirth = outContactsInfo.birthday;
        frequentPassenger.isOuterContact = 1;
        frequentPassenger.passengerPhone = outContactsInfo.phone;
        return frequentPassenger;
    }

    @Override
    public void getOuterContacts() {
        repository.getOutContacts(new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // A null parse and an empty array both go to the error view with "empty data";
                // only a non-empty list is rendered.
                List<OuterContactInfo> contactInfoList = JSON.parseArray(result, OuterContactInfo.class);
                if (contactInfoList == null || contactInfoList.size() == 0) {
                    view.showErrorView("empty data");
                    return;
                }
                view.renderOuterContactsView(contactInfoList);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Failures surface as a message; onLoading is empty, so no loading indicator is
                // shown for this request.
                view.showErrorMsg(error.getMessage());
            }
        });
    }


    @Override
    public void setTotalLimit(int total) {
        totalLimit = total;

    }

    @Override
    public void setBizeType(BizType bizType) {
        this.bizType = bizType;
    }

    @Override
    public void setSelectedPassenger(List<FrequentPassenger> selectedPassengerList) {
        // Appends to the current selection rather than replacing it, and does not skip passengers
        // already in the list.
        selectedPassenger.addAll(selectedPassengerList);
    }

    @Override
    public List<FrequentPassenger> getSelectedPassenger() {
        // Returns the live list, not a copy, so changes made by the caller alter this presenter's
        // selection and the counts it checks.
        return selectedPassenger;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy(), so no further selection events reach this
        // presenter.
        EventBus.getDefault().unregister(this);
    }
}
