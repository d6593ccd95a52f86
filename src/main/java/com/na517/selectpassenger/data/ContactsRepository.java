/*
 * Declares the calls the passenger picker uses to fetch and change contacts: frequent passengers,
 * colleagues, departments, outside contacts and companies, and hidden fields. Typed results arrive
 * through a ContactsCallback and the rest through a ResponseCallback. getDepartmentStaffList is
 * the one call that takes no callback at all.
 */
package com.na517.selectpassenger.data;

import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.presenter.callback.ContactsCallback;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;

import java.util.List;

/**
 * Where the passenger picker gets its people from: the server, and the organisation cached on
 * the phone.
 */
public interface ContactsRepository {

    void getFrequentPassenger(BizType bizType, ContactsCallback<List<FrequentPassenger>> passengersCallback);

    /**
     * tripType is an int, unlike getFrequentPassenger, which takes a BizType.
     */
    void getFrequentContacts(int tripType, ContactsCallback<List<FrequentPassenger>> passengersCallback);

    void getCompanyStaffInfo(ContactsCallback<CompanyStaffInfoVo> companyStaffInfoVoCallback);

    void addOutContacts(InBigAddOutContactsInfoVo contactsInfoVo, ResponseCallback callback);

    void getOutContacts(ResponseCallback callback);

    void addPersonalContacts(AddPrivatePassenger addPrivatePassenger, ResponseCallback callback);

    /**
     * Takes the keyword first, the callback second, then the business type as an int and the
     * department number. searchCloud has the same order.
     */
    void searchContacts(String localKeyword, ResponseCallback callback, int bizType, String deptNO);

    void searchCloud(String localKeyword, ResponseCallback callback, int bizType, String deptNO);

    /**
     * pageNumber selects which page of the department's content is fetched.
     */
    void getDepartmentInfo(String deptNo, int pageNumber, ResponseCallback callback);

    /**
     * The parameters match DepartMentStaffListRequest. lastStaffNo names the last member of staff
     * of the previous page, which marks where the next page starts.
     */
    void getDepartmentStaffList(String deptNO, int isSubStaff, String indexPX, String lastStaffNo);

    void getOutCompanyInfo(String companyNo, ResponseCallback callback);

    void deleteFrequentCompany(String companyNo, String keyId, ResponseCallback callback);

    /**
     * Takes the same company number and key as deleteFrequentCompany.
     */
    void deleteOutCompany(String companyNo, String keyId, ResponseCallback callback);

    void requestIsShowOrgani(ResponseCallback callback);

    void requestMyDepartMent(ResponseCallback callback);

    void getHideFieldProperty(ResponseCallback callback);
}
