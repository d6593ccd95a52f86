/*
 * Builds the contact and passenger requests behind a passenger picker and sends them through
 * NetWorkUtils. Each request is filled from the signed-in account's company, TMC, department and
 * staff identifiers. Most methods pass the raw JSON straight to a ResponseCallback, while the
 * frequent-passenger and frequent-contact paths parse it with fastjson, normalise the entries and
 * deliver typed lists to a ContactsCallback. Private helpers read cached department, staff and
 * contact tables through CacheDataSupport and group staff by first letter in a TreeMap.
 * setDisplayName and dealHideInfo rewrite a search response in place from preference values. The
 * only state shared across calls is the context and the account info captured at construction.
 */
package com.na517.selectpassenger.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CommonContactTable;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FlightContractInfo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.GetDepartmentDetailRequestParameter;
import com.na517.selectpassenger.model.InQueryDeptPageToReq;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.model.request.DeleteOuterCompanyRequest;
import com.na517.selectpassenger.model.request.DepartMentStaffListRequest;
import com.na517.selectpassenger.model.request.FrequentPassengerRequest;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OuterCompanyRequestParameter;
import com.na517.selectpassenger.model.request.OuterContactListRequest;
import com.na517.selectpassenger.model.response.DepartmentDetailResult;
import com.na517.selectpassenger.model.response.FrequentTravelerQueryResult;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;
import com.na517.selectpassenger.model.response.SearchContactsRequest;
import com.na517.selectpassenger.model.response.SearchContactsResponse;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.user.UserInfoTo;
import com.na517.selectpassenger.presenter.callback.ContactsCallback;
import com.tools.common.util.SPUtils;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactsRepositoryImpl implements ContactsRepository {
    /**
     * Used for SPUtils preference reads and for the two calls that pass it to NetWorkUtils; the
     * other requests use BaseApplication.getContext() instead.
     */
    private Context context;
    /**
     * Fetched once when the repository is created; the request builders below read the company,
     * TMC, department, staff and phone identifiers from this instance.
     */
    private AccountInfo accountInfo = AccountInfo.getAccountInfo();

    public ContactsRepositoryImpl(Context context) {
        this.context = context;
    }

    /**
     * Wraps the caller's typed callback in a ResponseCallback that parses and normalises the JSON,
     * then sends the request through the private overload of the same name, which takes a
     * ResponseCallback.
     */
    @Override
    public void getFrequentPassenger(final BizType bizType, final ContactsCallback<List<FrequentPassenger>> passengersCallback) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // A null response body is reported as success with this empty list rather than as
                // an error.
                List<FrequentPassenger> frequentPassengers = new ArrayList<>();

                if (result == null) {
                    passengersCallback.onSuccess(frequentPassengers);
                } else {
                    // Flight responses use a different response type, with the list in
                    // TravellerList; every other business type is parsed as
                    // FrequentTravelerQueryResult with the list in Result.
                    if (bizType == BizType.FLIGHT) {
                        QueryFrequentTravelerAndStaffResponse response = JSON.parseObject(result, QueryFrequentTravelerAndStaffResponse.class);
                        if (response.TravellerList != null) {
                            for (FrequentPassenger frequentFlyer : response.TravellerList) {
                                // 客户列表
                                if (frequentFlyer.PassengerSource == 1) {
                                    // Entries whose PassengerSource is 1 are flagged with
                                    // isOuterContact = 1; every other source value leaves the flag
                                    // untouched.
                                    frequentFlyer.isOuterContact = 1;
                                }

                                // Gender codes 0 and 1 are swapped, so a passenger parsed with 1
                                // leaves with 0 and one parsed with 0 leaves with 1; any other
                                // value passes through unchanged.
                                if (frequentFlyer.passengerGender == 1) {
                                    frequentFlyer.passengerGender = 0;
                                } else if (frequentFlyer.passengerGender == 0) {
                                    frequentFlyer.passengerGender = 1;
                                }
                                // The nested staff record takes the passenger's Chinese name,
                                // replacing whatever StaffName the server sent.
                                if (frequentFlyer.StaffInfo != null) {
                                    frequentFlyer.StaffInfo.StaffName = frequentFlyer.PassengerNameCh;
                                }
                            }

                            // Flight results are not truncated; all entries in TravellerList are
                            // returned.
                            frequentPassengers.addAll(response.TravellerList);
                        }
                    } else {
                        FrequentTravelerQueryResult queryResult = JSON.parseObject(result, FrequentTravelerQueryResult.class);
                        if (queryResult.Result != null) {
                            for (FrequentPassenger frequentFlyer : queryResult.Result) {
                                // Same 0/1 gender swap as in the flight branch, applied to the
                                // non-flight result list.
                                if (frequentFlyer.passengerGender == 1) {
                                    frequentFlyer.passengerGender = 0;
                                } else if (frequentFlyer.passengerGender == 0) {
                                    frequentFlyer.passengerGender = 1;
                                }
                                // The birth value is first reformatted as a date string. When that
                                // gives an empty result, the raw value is parsed as a numeric
                                // timestamp and formatted instead. A value that is neither keeps
                                // the empty result, because the NumberFormatException is ignored.
                                if (StringUtils.isNotEmpty(frequentFlyer.passengerBirth)) {
                                    String passengerBirth = frequentFlyer.passengerBirth;
                                    frequentFlyer.passengerBirth = TimeUtils.getFormatTimeStr(passengerBirth, "yyyy-MM-dd");
                                    if (StringUtils.isEmpty(frequentFlyer.passengerBirth)) {
                                        try {
                                            long timeStamp = Long.parseLong(passengerBirth);
                                            frequentFlyer.passengerBirth = TimeUtils.getFormatTimeStr(timeStamp, "yyyy-MM-dd");
                                        } catch (Exception ignored) {
                                        }

                                    }
                                }
                            }
                            // Non-flight results are capped at nine entries. For example, a full
                            // page of 20 yields the first 9 in server order, while 7 entries are
                            // all kept.
                            if (queryResult.Result.size() > 9) {
                                frequentPassengers.addAll(queryResult.Result.subList(0, 9));
                            } else {
                                frequentPassengers.addAll(queryResult.Result);
                            }
                        }
                    }

                    // Reached on both the flight and non-flight branches, so each non-null
                    // response produces exactly one onSuccess call.
                    passengersCallback.onSuccess(frequentPassengers);

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // Network and gateway errors are forwarded unchanged to the caller's callback.
                passengersCallback.onError(error);
            }
        };

        getFrequentPassenger(bizType, callback);
    }

    @Override
    public void getFrequentContacts(int tripType, final ContactsCallback<List<FrequentPassenger>> passengersCallback) {
        getFrequentContactsFromCloud(tripType, passengersCallback);
    }

    /**
     * Builds the booking user from the current account and asks the gateway for common contacts.
     * Each returned contract row is mapped to a FrequentPassenger whose StaffInfo holds the
     * enterprise, user and TMC fields.
     */
    private void getFrequentContactsFromCloud(int tripType, final ContactsCallback<List<FrequentPassenger>> passengersCallback) {
        GetDepartmentDetailRequestParameter req = new GetDepartmentDetailRequestParameter();
        StaffTMCInfo info = new StaffTMCInfo();
        info.CompanyID = accountInfo.getCompanyID();
        info.CompanyName = accountInfo.getCompanyName();
        info.UserNo = accountInfo.getmInfoTo().userNO;
        info.TMCID = accountInfo.getmTMCNo();
        info.TMCName = accountInfo.getTMCName();
        info.DepartmentID = accountInfo.getDepartmentID();
        info.DepartmentName = accountInfo.getDepartmentName();
        info.StaffID = accountInfo.getmStaffIDForPay();
        info.StaffName = accountInfo.getStaffName();
        info.PositionID = accountInfo.getPositionID();
        // The identity card type is always sent as 1, independent of the account's own card list.
        info.IdentityCardType = 1;
        info.PhoneNum = accountInfo.getmInfoTo().getTelephone();

        req.BookingUserInfo = info;

        // The caller's trip type is passed through as given; AllUserOrDeptUser is fixed at 0.
        req.TravelType = tripType;
        req.AllUserOrDeptUser = 0;

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/queryComContractsAndCpyStaff",
                req,
                RequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // The response must carry ContractInfoList, because the loop below
                        // iterates it without a null check.
                        DepartmentDetailResult contacterResult = JSON.parseObject(result, DepartmentDetailResult.class);
                        List<FrequentPassenger> frequentContacts = new ArrayList<FrequentPassenger>();
                        for (FlightContractInfo item : contacterResult.ContractInfoList) {
                            FrequentPassenger contact = new FrequentPassenger();
                            contact.keyId = item.KeyID;
                            contact.PassengerNameCh = item.CommonContactName;
                            contact.passengerPhone = item.CommonContactPhone;
                            contact.passengerEmail = item.CommonContactEmail;
                            contact.StaffInfo = new StaffTMCInfo();
                            contact.staffNo = item.staffNo;
                            contact.StaffInfo.CompanyName = item.EnterpriseName;
                            contact.StaffInfo.CompanyID = item.EnterpriseNumber;
                            contact.StaffInfo.UserNo = item.UserNo;
                            contact.StaffInfo.TMCID = item.TMCNo;
                            contact.StaffInfo.TMCName = item.TMCName;
                            // contains() relies on FrequentPassenger's equals, so what counts as a
                            // duplicate is decided by that class; the first occurrence is kept and
                            // later matches are skipped.
                            if (!frequentContacts.contains(contact)) {
                                frequentContacts.add(contact);
                            }
                        }
                        passengersCallback.onSuccess(frequentContacts);
                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        passengersCallback.onError(error);
                    }
                });
    }

    /**
     * Loads the top level of the company's department tree and prepends an entry for the staff's
     * own department when the server reports one.
     */
    @Override
    public void getCompanyStaffInfo(final ContactsCallback<CompanyStaffInfoVo> companyStaffInfoVoCallback) {

        // The company ID is passed as both the company and the department number, so the query
        // asks for the departments directly under the company itself.
        getDeptInfo(accountInfo.getCompanyID(),accountInfo.getCompanyID(),new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                OutQueryDeptPageTo listTo = JSON.parseObject(result, OutQueryDeptPageTo.class);
                CompanyStaffInfoVo companyStaffInfoVo = new CompanyStaffInfoVo();
                List<OutQueryDeptInfoTo> flightOutQueryDeptToList = new ArrayList<OutQueryDeptInfoTo>();
                // This entry is placed first and flagged with isNotAssignDepartment = 1. When
                // staffdeptNO is null or empty, only the server's department list is returned.
                if(listTo.staffdeptNO != null && !listTo.staffdeptNO.isEmpty()) {
                    OutQueryDeptInfoTo outQueryDeptInfoTo = new OutQueryDeptInfoTo();
                    outQueryDeptInfoTo.DeptNO = listTo.staffdeptNO;
                    outQueryDeptInfoTo.DeptName = listTo.staffdeptName;
					outQueryDeptInfoTo.isNotAssignDepartment = 1;
                    flightOutQueryDeptToList.add(outQueryDeptInfoTo);
                }
                // outQueryDeptList must be non-null in the response, because ArrayList.addAll
                // throws on a null collection.
                flightOutQueryDeptToList.addAll(listTo.outQueryDeptList);
                companyStaffInfoVo.OutQueryDeptList = flightOutQueryDeptToList;
                companyStaffInfoVoCallback.onSuccess(companyStaffInfoVo);
            }

            @Override
            public void onError(ErrorInfo error) {
                companyStaffInfoVoCallback.onError(error);
            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * Shared request builder for the typed getFrequentPassenger. Paging and company fields are
     * common to all types; flight, train and hotel each add a business type code and a
     * BookingUserInfo copied from the account. Other business types send neither.
     */
    private void getFrequentPassenger(BizType bizType, ResponseCallback callback) {
        FrequentPassengerRequest request = new FrequentPassengerRequest();
        request.CompanyID = accountInfo.getCompanyID();
        request.TMCID = accountInfo.getmTMCNo();
        // The request's StaffID comes from the user number, while the nested
        // BookingUserInfo.StaffID below comes from the pay staff ID.
        request.StaffID = accountInfo.getmUserNo();
        request.TravelerFlag = 0;
        // Only the first page of 20 is ever requested, which is why the non-flight path can drop
        // at most 11 entries when it truncates to 9.
        request.PageIndex = 0;
        request.PageSize = 20;

        // 机票
        if (bizType == BizType.FLIGHT) {
            // Flight requests use BusiType 1 with IsNeedFrequentTraveler 1, and train and hotel
            // use BusiType 2 and 3 with IsNeedFrequentTraveler 2. Only flight sets TravelType and
            // AllUserOrDeptUser.
            request.TravelType = 0;
            request.BusiType = 1;
            request.IsNeedFrequentTraveler = 1;
            request.AllUserOrDeptUser = 0;

            StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
            staffTMCInfo.StaffID = accountInfo.getmStaffIDForPay();
            staffTMCInfo.StaffName = accountInfo.getStaffName();
            staffTMCInfo.DepartmentID = accountInfo.getDepartmentID();
            staffTMCInfo.DepartmentName = accountInfo.getDepartmentName();

            staffTMCInfo.CompanyID = accountInfo.getCompanyID();
            staffTMCInfo.CompanyName = accountInfo.getCompanyName();
            staffTMCInfo.TMCID = accountInfo.getmTMCNo();
            staffTMCInfo.TMCName = accountInfo.getTMCName();
            staffTMCInfo.UserNo = accountInfo.getmUserNo();
            // Only the first identity card in the user's list is sent. When the list is null or
            // empty, the card type and number stay unset.
            if (accountInfo.getmInfoTo().identityCardInfoBoList != null && accountInfo.getmInfoTo().identityCardInfoBoList.size() != 0) {
                staffTMCInfo.IdentityCardType = (accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardType);
                staffTMCInfo.IdentityCardNO = (accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardNO);
            }
            staffTMCInfo.PhoneNum = accountInfo.getTelePhone();
            request.BookingUserInfo = staffTMCInfo;
        }

        if (BizType.TRAIN == bizType) { // 火车
            request.IsNeedFrequentTraveler = 2;
            request.BusiType = 2;

            StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
            staffTMCInfo.StaffID = accountInfo.getmStaffIDForPay();
            staffTMCInfo.StaffName = accountInfo.getStaffName();
            staffTMCInfo.DepartmentID = accountInfo.getDepartmentID();
            staffTMCInfo.DepartmentName = accountInfo.getDepartmentName();

            staffTMCInfo.CompanyID = accountInfo.getCompanyID();
            staffTMCInfo.CompanyName = accountInfo.getCompanyName();
            staffTMCInfo.TMCID = accountInfo.getmTMCNo();
            staffTMCInfo.TMCName = accountInfo.getTMCName();
            staffTMCInfo.UserNo = accountInfo.getmUserNo();
            if (accountInfo.getmInfoTo().identityCardInfoBoList != null && accountInfo.getmInfoTo().identityCardInfoBoList.size() != 0) {
                staffTMCInfo.IdentityCardType = (accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardType);
                staffTMCInfo.IdentityCardNO = (accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardNO);
            }
            staffTMCInfo.PhoneNum = accountInfo.getTelePhone();

            request.BookingUserInfo = staffTMCInfo;
        } else if (BizType.HOTEL == bizType) { // 酒店
            // Hotel requests repeat the train booking-user block with only the business type code
            // changed.
            request.IsNeedFrequentTraveler = 2;
            request.BusiType = 3;

            StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
            staffTMCInfo.StaffID = accountInfo.getmStaffIDForPay();
            staffTMCInfo.StaffName = accountInfo.getStaffName();
            staffTMCInfo.DepartmentID = accountInfo.getDepartmentID();
            staffTMCInfo.DepartmentName = accountInfo.getDepartmentName();

            staffTMCInfo.CompanyID = accountInfo.getCompanyID();
            staffTMCInfo.CompanyName = accountInfo.getCompanyName();
            staffTMCInfo.TMCID = accountInfo.getmTMCNo();
            staffTMCInfo.TMCName = accountInfo.getTMCName();
            staffTMCInfo.UserNo = accountInfo.getmUserNo();
            if (accountInfo.getmInfoTo().identityCardInfoBoList != null && accountInfo.getmInfoTo().identityCardInfoBoList.size() != 0) {
                staffTMCInfo.IdentityCardType = (accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardType);
                staffTMCInfo.IdentityCardNO = (accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardNO);
            }
            staffTMCInfo.PhoneNum = accountInfo.getTelePhone();
            request.BookingUserInfo = staffTMCInfo;
        }
        // The private overload takes the ResponseCallback directly, so any parsing of the result
        // is left to that callback.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/commonPassengersForCloud",
                request,
                RequestUtil.getUserRequest(), callback);
    }

    /**
     * Queries one page of child departments for the given company and department. Page 1 is always
     * requested here, while getDepartmentInfoFromCloud takes the page from its caller.
     */
    private void getDeptInfo(String companyNo, String deptNo, ResponseCallback callback) {
        InQueryDeptPageToReq requestParameter = new InQueryDeptPageToReq();
        requestParameter.companyNO = companyNo;
        requestParameter.deptNO = deptNo;

        UserInfoTo userInfo = accountInfo.getmInfoTo();

        // tmcNO comes from the first entry whose enterprise number equals the current company. If
        // none matches, tmcNO is left unset. The list must be non-null; an entry with no
        // enterprise number never matches.
        for(EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList){
            if(info.getEnterpriseNum() != null && info.getEnterpriseNum().equals(accountInfo.getCompanyID())){
                requestParameter.tmcNO =info.gettMCNumber();
                break;
            }
        }
        requestParameter.pageIndex = 1;
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/queryChildDeptsPageForCloud", requestParameter, RequestUtil
                        .getUserRequest(), callback);

    }

    /**
     * Builds a CompanyStaffInfoVo from cache. Department rows come from DeptTable entries whose
     * superDeptNO is the company ID, and staff rows from StaffTable entries filed directly under
     * it. The result is null when no department rows exist, even if staff rows do.
     */
    private CompanyStaffInfoVo getCompanyStaffInfo(String companyId, String companyName) {
        CompanyStaffInfoVo response = null;
        List<DeptTable> deptTableList = CacheDataSupport.find(DeptTable.class, "superDeptNO = ?", new String[]{companyId});
        if (deptTableList == null || deptTableList.isEmpty())
            return response;

        response = new CompanyStaffInfoVo();
        response.OutQueryDeptList = new ArrayList<>();
        for (DeptTable deptTable : deptTableList) {
            // A department row whose own number equals the company ID is skipped, so the company
            // never lists itself as a child.
            if (!deptTable.deptNO.equals(companyId)) {
                OutQueryDeptInfoTo deptTo = new OutQueryDeptInfoTo();
                deptTo.DeptNO = deptTable.deptNO;
                deptTo.DeptName = deptTable.deptName;
                response.OutQueryDeptList.add(deptTo);
            }
        }

        // When no staff are filed directly under the company, the response holds departments only
        // and FirstLetterStaffInfoList stays unset.
        List<StaffTable> staffTableList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{companyId});

        if (staffTableList == null || staffTableList.isEmpty())
            return response;

        // TreeMap keeps the groups in ascending key order, and NameFirstLetter must be non-null
        // because TreeMap rejects null keys. For example, staff converted with letters B, A, B
        // produce group A with one person, then group B with two in input order.
        TreeMap<String, List<CoWorkerVo>> map = new TreeMap<>();
        for (StaffTable staff : staffTableList) {
            CoWorkerVo vo = CoWorkerVo.convertStaffToCoWorkerVo(staff, companyName);
            List<CoWorkerVo> coWorkerVoList = map.get(vo.NameFirstLetter);
            if (coWorkerVoList == null) {
                coWorkerVoList = new ArrayList<>();
                coWorkerVoList.add(vo);
                map.put(vo.NameFirstLetter, coWorkerVoList);
            } else {
                coWorkerVoList.add(vo);
            }
        }

        // One FirstLetterAndStaffInfoVo is produced per distinct letter, in the TreeMap's key
        // order.
        response.FirstLetterStaffInfoList = new ArrayList<>();
        Set<String> tempSet = map.keySet();
        for (String key : tempSet) {
            FirstLetterAndStaffInfoVo staffInfoTo = new FirstLetterAndStaffInfoVo();
            staffInfoTo.FirstLetter = key;
            staffInfoTo.StaffList = map.get(key);
            response.FirstLetterStaffInfoList.add(staffInfoTo);
        }

        return response;
    }


    /**
     * Reads at most nine cached common contacts for the current company with travel type "0", most
     * used first. The limit string "0, 9" means offset 0 and count 9.
     */
    private List<FrequentPassenger> getRecentContacts() {
        List<CommonContactTable> commonContactTables = CacheDataSupport.find(CommonContactTable.class,
                "enterpriseNumber = ? and travelType = ?", new String[]{accountInfo.getmCompanyID(), "0"}, null, null,
                "useTimes DESC", "0, 9");

        List<FrequentPassenger> frequentContacts = new ArrayList<>();
        for (CommonContactTable passengersTable : commonContactTables) {

            FrequentPassenger frequentContact = new FrequentPassenger();

            frequentContact.keyId = passengersTable.keyID;
            frequentContact.UserNo = passengersTable.userNO;
            frequentContact.PassengerNameCh = passengersTable.commonContactName;
            frequentContact.passengerPhone = passengersTable.commonContactPhone;
            frequentContact.passengerEmail = passengersTable.commonContactEmail;
            frequentContact.StaffInfo = new StaffTMCInfo();
            frequentContact.StaffInfo.UserNo = passengersTable.userNO;

            // Duplicates are judged by FrequentPassenger's equals, the same rule used for the
            // cloud contact list.
            if (!frequentContacts.contains(frequentContact)) {
                frequentContacts.add(frequentContact);
            }
        }

        return frequentContacts;
    }

    /**
     * Sends the caller's add request unchanged and leaves response handling to the callback.
     */
    @Override
    public void addOutContacts(InBigAddOutContactsInfoVo contactsInfoVo, ResponseCallback callback) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/addOutContactsInfosForCloud", contactsInfoVo, RequestUtil
                        .getUserRequest(), callback);
    }

    /**
     * Asks for the outer contacts of the current user's department. The TMC and staff numbers come
     * from the first enterprise entry that matches the current company, and they stay unset if
     * none matches.
     */
    @Override
    public void getOutContacts(ResponseCallback callback) {
        OuterContactListRequest request = new OuterContactListRequest();

        for(EntAndTmcShortInfo info : accountInfo.getmInfoTo().entAndTmcShortInfoList){
            if(info.getEnterpriseNum() != null && info.getEnterpriseNum().equals(accountInfo.getCompanyID())){
                request.tmcno = info.gettMCNumber();
                request.staffno = info.getStaffNO();
                break;
            }
        }
        request.companyno = accountInfo.getCompanyID();
        request.companyname = accountInfo.getCompanyName();
        request.deptno = accountInfo.getDepartmentID();
        // isoriginal is always sent as 1.
        request.isoriginal = 1;
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/queryOutContactsInfoByDeptForCloud", request, RequestUtil
                        .getUserRequest(), callback);
    }


    /**
     * Unlike the gateway calls, this uses NetWorkUtils.start with the traveler root path and a
     * named action, and it passes the repository's own context.
     */
    @Override
    public void addPersonalContacts(AddPrivatePassenger addPrivatePassenger, ResponseCallback callback) {
        NetWorkUtils.start(context,
                UrlTravelerPath.TRAVELER_ROOT_PATH,
                "Add_Frequent_Traveler",
                addPrivatePassenger,
                callback);
    }

    /**
     * Builds a first-page search of up to 100 coworkers in the current company, then hands the
     * request to the validating overload. localKeyword must be non-null, because replaceAll is
     * called on it directly.
     */
    @Override
    public void searchContacts(String localKeyword, ResponseCallback callback,int bizType,String deptNO) {

        SearchContactsRequest request = new SearchContactsRequest();
        request.companyNO = accountInfo.getCompanyID();
        // replaceAll treats "%" as a regex that matches a literal percent sign, so every percent
        // is removed. For example, "li%u" becomes "liu".
        request.name = localKeyword.replaceAll("%", "");//去除百分号
        request.pageNO = 1;
        request.pageSize = 100;
        request.bizType = bizType;
        // The department filter is set only for a non-empty deptNO, so null and "" both search the
        // whole company.
        if(deptNO != null && !deptNO.isEmpty()) {
            request.deptNO = deptNO;
        }
        searchContacts(request,callback,bizType);

    }

    /**
     * Validates the keyword and, if it passes, sends the search. An empty or null name returns
     * without calling the callback at all.
     */
    public void searchContacts(SearchContactsRequest request,ResponseCallback callback,int bizType) {
        if (!StringUtils.isNullOrEmpty(request.name)) {
            // A name containing any character listed in checkInput's pattern is rejected through
            // onError with a fixed message, and no request is sent.
            if (checkInput(request.name)) {
                callback.onError(new ErrorInfo("请不要输入非法字符"));
                return;
            }

            String companyName = accountInfo.getCompanyName();
            List<CoWorkerVo> list = new ArrayList<CoWorkerVo>();

            searchCloud(request, callback);
        }
    }

    /**
     * Fills each coworker's DisplayName by copying a public CoWorkerVo field chosen by name from
     * preferences. The stored value "Phone" (in any case) maps to the PhoneNum field, and other
     * values must match a public field name exactly, including case.
     */
    public void setDisplayName(SearchContactsResponse response) {
        String defaultStr = new SPUtils(context).getValue("SELECT_DISPLAY_NAME", "");
        if (defaultStr.equalsIgnoreCase("Phone")) {
            defaultStr = "PhoneNum";
        } else if (defaultStr.equalsIgnoreCase("Phone")) {

        }
        try {
            Class cls = CoWorkerVo.class;
            // getField only finds public fields. A name that matches none, or a field whose value
            // is not a String, throws, and the empty catch leaves the remaining DisplayName values
            // as they were. response.coWorkerList must be non-null.
            Field field = cls.getField(defaultStr);
            for (CoWorkerVo coWorkerVo : response.coWorkerList) {
                coWorkerVo.DisplayName = (String) field.get(coWorkerVo);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hidden fields are read from two preferences: one keyed by bizType and one keyed with 0 for
     * all types. Only allHideField is iterated; hideField replaces it only when the all-types
     * preference is empty.
     */
    public void dealHideInfo(SearchContactsResponse response,int bizType) {
        // Preference keys are the fixed prefix plus the business type number, so bizType 2 reads
        // "SelectPassengerHideField2", and the all-types key uses 0.
        SPUtils spUtils = new SPUtils(context);
        String config = spUtils.getValue("SelectPassengerHideField" + bizType, "");
        String allConfig = spUtils.getValue("SelectPassengerHideField" + 0, "");
        String[] allHideField = null;

        // Both values are split on a literal '|', so "Email|Phone" yields ["Email", "Phone"].
        String[] hideField = config.split("\\|");
        allHideField = allConfig.split("\\|");

        // When both preferences are empty, the response is left untouched.
        if (StringUtils.isNullOrEmpty(allConfig) && StringUtils.isNullOrEmpty(config)) {
            return;
        }
        if (StringUtils.isNullOrEmpty(allConfig) && hideField != null && hideField.length > 0) {
            allHideField = hideField;
        }

        // Each token is matched case-insensitively against a fixed set of names, and tokens
        // outside that set are ignored. For example, the list ["email", "NamePY"] nulls Email and
        // EnglishName on every coworker.
        for (CoWorkerVo coWorkerVo : response.coWorkerList) {
            for (String hideFieldStr : allHideField) {
                // The four department and position tokens clear that field on every
                // DeptPositionInfo entry, and only when the coworker has a DeptPositionInfo list.
                if (hideFieldStr.equalsIgnoreCase("DeptNO") && coWorkerVo.DeptPositionInfo != null) {
                    for (FlightDeptPositionInfo deptPositionInfo : coWorkerVo.DeptPositionInfo) {
                        deptPositionInfo.deptNO = null;
                    }
                } else if (hideFieldStr.equalsIgnoreCase("DeptName") && coWorkerVo.DeptPositionInfo != null) {
                    for (FlightDeptPositionInfo deptPositionInfo : coWorkerVo.DeptPositionInfo) {
                        deptPositionInfo.deptName = null;
                    }
                } else if (hideFieldStr.equalsIgnoreCase("PositionNO") && coWorkerVo.DeptPositionInfo != null) {
                    for (FlightDeptPositionInfo deptPositionInfo : coWorkerVo.DeptPositionInfo) {
                        deptPositionInfo.positionNO = null;
                    }
                } else if (hideFieldStr.equalsIgnoreCase("PositionName") && coWorkerVo.DeptPositionInfo != null) {
                    for (FlightDeptPositionInfo deptPositionInfo : coWorkerVo.DeptPositionInfo) {
                        deptPositionInfo.position = null;
                    }
                } else if (hideFieldStr.equalsIgnoreCase("CompanyName")) {
                    coWorkerVo.CompanyName = null;
                } else if (hideFieldStr.equalsIgnoreCase("CompanyNO")) {
                    coWorkerVo.CompanyNO = null;
                } else if (hideFieldStr.equalsIgnoreCase("Email")) {
                    coWorkerVo.Email = null;
                } else if (hideFieldStr.equalsIgnoreCase("Name")) {
                    coWorkerVo.Name = null;
                } else if (hideFieldStr.equalsIgnoreCase("Phone")) {
                    // The token "Phone" clears PhoneNum, matching the Phone-to-PhoneNum mapping
                    // used by setDisplayName.
                    coWorkerVo.PhoneNum = null;
                } else if (hideFieldStr.equalsIgnoreCase("Gender")) {
                    //nothing
                } else if (hideFieldStr.equalsIgnoreCase("StaffNO")) {
                    coWorkerVo.StaffNO = null;
                } else if (hideFieldStr.equalsIgnoreCase("NamePY")) {
                    coWorkerVo.EnglishName = null;
                } else if (hideFieldStr.equalsIgnoreCase("IsSeniorExecutive")) {
                    //nothing
                } else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_ALL")) {
                    // IdentityCardType_ALL drops the whole card list. The numbered tokens from 0
                    // to 7 each remove a single card of that type through removeIdLst.
                    coWorkerVo.IdentityCardInfoList = null;
                } else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_0") && coWorkerVo.IdentityCardInfoList != null) {
                    removeIdLst(coWorkerVo,0);
                } else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_1")) {
                    removeIdLst(coWorkerVo,1);
                } else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_2")) {
                    removeIdLst(coWorkerVo,2);
                } else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_3")) {
                    removeIdLst(coWorkerVo,3);
                } else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_4")) {
                    removeIdLst(coWorkerVo,4);
                } else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_5")) {
                    removeIdLst(coWorkerVo,5);
                } else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_6")) {
                    removeIdLst(coWorkerVo,6);
                } else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_7")) {
                    removeIdLst(coWorkerVo,7);
                }
            }
        }
    }

    /**
     * Removes the first identity card whose type equals the given code, and only that one. For
     * example, card types [1, 0, 1] with type 1 become [0, 1]. A null list is a no-op.
     */
    public void removeIdLst(CoWorkerVo coWorkerVo,int type) {
        if (coWorkerVo.IdentityCardInfoList == null) {
            return;
        }
        for (int i=0;i<coWorkerVo.IdentityCardInfoList.size();i++) {
            if (coWorkerVo.IdentityCardInfoList.get(i).IdentityCardType==type) {
                // Breaking right after the removal stops the loop before the shifted indices could
                // skip an element.
                coWorkerVo.IdentityCardInfoList.remove(i);
                break;
            }
        }
    }


    /**
     * Sends an already validated search request to the coworker search endpoint.
     */
    private void searchCloud(SearchContactsRequest request, ResponseCallback callback) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/searchCoWorkersForCloud", request, RequestUtil.getUserRequest(),
                callback);
    }

    /**
     * Builds the same first-page, 100-row request as the String overload of searchContacts and
     * sends it directly. It does not check for an empty name or run checkInput.
     */
    @Override
    public void searchCloud(String localKeyword, ResponseCallback callback,int bizType,String deptNO) {
        SearchContactsRequest request = new SearchContactsRequest();
        request.companyNO = accountInfo.getCompanyID();
        request.name = localKeyword.replaceAll("%", "");//去除百分号
        request.pageNO = 1;
        request.pageSize = 100;
        request.bizType = bizType;
        if(deptNO != null && !deptNO.isEmpty()) {
            request.deptNO = deptNO;
        }

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/searchCoWorkersForCloud", request, RequestUtil.getUserRequest(),
                callback);
    }
    /**
     * Returns true when the name contains at least one character from the class below. For
     * example, "li.ming" matches on '.', while "li ming" and "li_ming" do not, because space and
     * underscore are not listed.
     */
    private boolean checkInput(String name) {

        // The class lists ASCII punctuation and full-width punctuation. Inside brackets '.' and
        // '|' are literal, and the brackets themselves are escaped.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        return m.find();
    }

    /**
     * Requests the given page of child departments for deptNo from the gateway. The callback
     * receives the raw response string.
     */
    @Override
    public void getDepartmentInfo(final String deptNo, final int pageNumber, final ResponseCallback callback) {
        String companyNO = accountInfo.getCompanyID();

        // This query callback maps the first cached DepartmentDetailResult into an
        // OutQueryDeptListTo, serialises it with fastjson and passes it to callback.onSuccess as a
        // string. On a cache error it falls back to the cloud request.
        new CacheDataSupport.QueryCallback<DepartmentDetailResult>() {
            @Override
            public void onSuccess(List<DepartmentDetailResult> result) {
                // Only the first element of the cached result list is read.
                DepartmentDetailResult detailResult = result.get(0);
                OutQueryDeptListTo outQueryDeptListTo = new OutQueryDeptListTo();
                outQueryDeptListTo.firstLetterAndStaffInfoTos = detailResult.CompanyStaffInfo.FirstLetterStaffInfoList;

                List<OutQueryDeptTo> outQueryDeptToList = new ArrayList<>();
                if (detailResult != null && detailResult.CompanyStaffInfo != null && detailResult.CompanyStaffInfo
                        .OutQueryDeptList != null) {
                    for (OutQueryDeptInfoTo item : detailResult.CompanyStaffInfo.OutQueryDeptList) {
                        OutQueryDeptTo outQueryDeptTo = new OutQueryDeptTo();
                        outQueryDeptTo.companyNO = item.CompanyNO;
                        outQueryDeptTo.deptName = item.DeptName;
                        outQueryDeptTo.deptNO = item.DeptNO;

                        outQueryDeptToList.add(outQueryDeptTo);
                    }
                    outQueryDeptListTo.outQueryDeptList = outQueryDeptToList;
                }

                callback.onSuccess(JSON.toJSONString(outQueryDeptListTo));
            }

            @Override
            public void onError(Exception e) {
                getDepartmentInfoFromCloud(deptNo, pageNumber, callback);
            }
        };

        // The department data is fetched from the gateway with the caller's department and page
        // number.
        getDepartmentInfoFromCloud(deptNo, pageNumber, callback);
    }

    @Override
    public void getDepartmentStaffList(String deptNO, int isSubStaff, String indexPX, String lastStaffNo) {
        DepartMentStaffListRequest departMentStaffListRequest = new DepartMentStaffListRequest();
        departMentStaffListRequest.companyNO = accountInfo.getCompanyID();
        departMentStaffListRequest.staffNO = accountInfo.getStaffID();
        departMentStaffListRequest.deptNO = deptNO;
        departMentStaffListRequest.isSubStaff = isSubStaff;
        departMentStaffListRequest.indexPX = indexPX;
        departMentStaffListRequest.lastStaffNO = lastStaffNo;

    }

    /**
     * Builds a single DepartmentDetailResult from the cache. Child departments are rows whose
     * superDeptNO is departmentNo, and staff are rows whose deptNO is departmentNo, grouped by
     * first letter. The result is delivered in a one-element list.
     */
    private void getDepartmentInfoFromDb(String departmentNo, CacheDataSupport.QueryCallback<DepartmentDetailResult> callback) {
        // Tracing the flag: it starts true and is cleared when no child departments exist. Staff
        // rows then set it back with |= true, and no staff leave it as it was, so onError fires
        // only when both lists are empty.
        boolean isValid = true;
        DepartmentDetailResult result = new DepartmentDetailResult();
        result.CompanyStaffInfo = new CompanyStaffInfoVo();
        // Unlike the company version above, no row is excluded, so a department whose number
        // equals departmentNo would appear among its own children.
        List<DeptTable> deptTableList = CacheDataSupport.find(DeptTable.class, "superDeptNO = ?", new String[]{departmentNo});
        if (deptTableList != null && !deptTableList.isEmpty()) {
            result.CompanyStaffInfo.OutQueryDeptList = new ArrayList<>();
            for (DeptTable deptTable : deptTableList) {
                OutQueryDeptInfoTo deptTo = new OutQueryDeptInfoTo();
                deptTo.DeptNO = deptTable.deptNO;
                deptTo.DeptName = deptTable.deptName;
                result.CompanyStaffInfo.OutQueryDeptList.add(deptTo);
            }
        } else {
            isValid = false;
        }

        List<StaffTable> staffTableList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{departmentNo});
        if (staffTableList != null && !staffTableList.isEmpty()) {
            isValid |= true;
            String companyNo = accountInfo.getCompanyID();
            String companyName = accountInfo.getCompanyName();

            // Same TreeMap grouping as in getCompanyStaffInfo: groups come out in ascending letter
            // order, and each group keeps the input order.
            TreeMap<String, List<CoWorkerVo>> map = new TreeMap<>();
            for (StaffTable staff : staffTableList) {
                CoWorkerVo vo = CoWorkerVo.convertStaffToCoWorkerVo(staff, companyName);
                List<CoWorkerVo> coWorkerVoList = map.get(vo.NameFirstLetter);
                if (coWorkerVoList == null) {
                    coWorkerVoList = new ArrayList<>();
                    coWorkerVoList.add(vo);
                    map.put(vo.NameFirstLetter, coWorkerVoList);
                } else {
                    coWorkerVoList.add(vo);
                }
            }

            result.CompanyStaffInfo.FirstLetterStaffInfoList = new ArrayList<>();
            Set<String> tempSet = map.keySet();
            for (String key : tempSet) {
                FirstLetterAndStaffInfoVo staffInfoTo = new FirstLetterAndStaffInfoVo();
                staffInfoTo.FirstLetter = key;
                staffInfoTo.StaffList = map.get(key);
                result.CompanyStaffInfo.FirstLetterStaffInfoList.add(staffInfoTo);
            }
        } else {
            isValid |= false;
        }

        List<DepartmentDetailResult> resultList = new ArrayList<>();
        resultList.add(result);
        // A result with only departments or only staff still counts as success. The missing list
        // is left null on CompanyStaffInfo.
        if (isValid) {
            callback.onSuccess(resultList);
        } else {
            callback.onError(new Exception("department and staff data is empty"));
        }
    }

    /**
     * Same request as getDeptInfo, except the company number is always the current company and the
     * page index comes from the caller.
     */
    private void getDepartmentInfoFromCloud(String deptNo, int pageNumber, ResponseCallback callback) {
        InQueryDeptPageToReq requestParameter = new InQueryDeptPageToReq();
        requestParameter.companyNO = accountInfo.getCompanyID();
        requestParameter.deptNO = deptNo;

        UserInfoTo userInfo = accountInfo.getmInfoTo();

        for(EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList){
            if(info.getEnterpriseNum() != null && info.getEnterpriseNum().equals(accountInfo.getCompanyID())){
                requestParameter.tmcNO =info.gettMCNumber();
                break;
            }
        }
        // The page number is passed through unchanged, so callers decide whether paging starts at
        // 0 or 1.
        requestParameter.pageIndex = pageNumber;
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/queryChildDeptsPageForCloud", requestParameter, RequestUtil
                        .getUserRequest(), callback);
    }

    /**
     * Queries outer company information. A null or empty companyNo falls back to the current
     * company.
     */
    @Override
    public void getOutCompanyInfo(String companyNo, ResponseCallback callback) {
        OuterCompanyRequestParameter requestParameter = new OuterCompanyRequestParameter();
        if (StringUtils.isNullOrEmpty(companyNo)) {
            requestParameter.companyNO = accountInfo.getCompanyID();
            requestParameter.companyName = accountInfo.getCompanyName();
        } else {
            requestParameter.companyNO = companyNo;
            // The company name is always the current company's, even when a different companyNo is
            // supplied.
            requestParameter.companyName = accountInfo.getCompanyName();
        }
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/queryOutCompanyInfos", requestParameter, RequestUtil
                        .getUserRequest(), callback);
    }

    /**
     * Removes an outer company record by key ID. A null or empty companyNo defaults to the current
     * company.
     */
    @Override
    public void deleteFrequentCompany(String companyNo, String keyId,ResponseCallback callback) {
        DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(companyNo)) {
            request.companyno = accountInfo.getCompanyID();
        } else {
            request.companyno = companyNo;
        }
        request.keyid = keyId;
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/removeOutCompanyInfo",
                request,
                RequestUtil.getUserRequest(), callback);
    }
    /**
     * Builds the same request and calls the same removal endpoint as deleteFrequentCompany.
     */
    @Override
    public void deleteOutCompany(String companyNo, String keyId,ResponseCallback callback) {
        DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(companyNo)) {
            request.companyno = accountInfo.getCompanyID();
        } else {
            request.companyno = companyNo;
        }
        request.keyid = keyId;
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/removeOutCompanyInfo",
                request,
                RequestUtil.getUserRequest(), callback);
    }

    /**
     * Sends the current TMC and company numbers as a JSON object and returns the raw response
     * unparsed.
     */
    @Override
    @SuppressLint("CheckResult")
    public void requestIsShowOrgani(ResponseCallback callback) {
        JSONObject requestObject = new JSONObject();
        requestObject.put("tmcNO", accountInfo.getmTMCNo());
        requestObject.put("companyNO", accountInfo.getCompanyID());
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/queryOrganizaIsHide",
                requestObject,
                RequestUtil.getUserRequest(), callback);
    }

    /**
     * Adds the pay staff ID as staffNO to the TMC and company numbers, so the result is scoped to
     * the current staff member.
     */
    @Override
    public void requestMyDepartMent(ResponseCallback callback) {
        JSONObject requestObject = new JSONObject();
        requestObject.put("tmcNO", accountInfo.getmTMCNo());
        requestObject.put("companyNO", accountInfo.getCompanyID());
        requestObject.put("staffNO", accountInfo.getmStaffIDForPay());
        // This call passes the repository's held context, while the neighbouring gateway calls use
        // BaseApplication.getContext().
        NetWorkUtils.startByGateway(context,
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/queryStaffDirectDeptsForCloud",
                requestObject,
                RequestUtil.getUserRequest(), callback);
    }

    /**
     * Sends the same TMC and company pair as requestIsShowOrgani but to a different endpoint. The
     * raw response goes to the callback.
     */
    @Override
    public void getHideFieldProperty(ResponseCallback callback) {
        JSONObject requestObject = new JSONObject();
        requestObject.put("tmcNO", accountInfo.getmTMCNo());
        requestObject.put("companyNO", accountInfo.getCompanyID());
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/queryOrganizaInfo",
                requestObject,
                RequestUtil.getUserRequest(), callback);
    }
}
