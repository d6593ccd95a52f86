/*
 * Launches the travel modules (hotel, railway, flight, car and approval) and the message, service
 * and customer-chat screens for the logged-in user. The builders read the current AccountInfo from
 * the application singleton. They copy its identity, company, department, staff and session fields
 * one by one into the target module's own account model, because each module defines its own
 * account type. Web paths from BuinessUrlConfig are attached before the model is handed to the
 * module's entry call, while the car module gets the copied account as a fastjson string. Some
 * entries first choose between the native module and a web or alternate screen, using a flag from
 * SPUtils preferences or a static component field.
 */
package com.lanvedor.utils;

import com.tools.common.util.SPUtils;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.activity.flight.TripFlightSearchActivity;
import com.lanvedor.activity.hotel.HotelActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.IdTypeReponseBean;
import com.lanvedor.model.UserInfoTo;
import com.m7.imkfsdk.chat.ChatActivity;
import com.na517.approval.ApprovalCompont;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.account.CarUserInfoTo;
import com.na517.flight.FlightCompont;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightBusinessLinkURL;
import com.na517.flight.model.FlightDeptInfoTo;
import com.na517.flight.model.FlightEntAndTmcShortInfo;
import com.na517.flight.model.FlightIdentityCardInfoTo;
import com.na517.hotel.HotelCompont;
import com.na517.hotel.model.BusinessLinkURL;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.na517.railway.RailwayCompont;
import com.tools.common.activity.ParentActivity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state, so the values handed over are whatever the application singleton holds at the
 * moment of each call.
 */
public class ComponentUtil {

    /**
     * @param goHotelOrder: 是否进入酒店订单列表页 true：进入； false：进入首页
     */
    public static void callHotel(Activity activity, boolean goHotelOrder) {
        // The account must already be loaded. bAccount and its user info (getmInfoTo) are
        // dereferenced without checks, so a null from either throws NullPointerException.
        AccountInfo bAccount = Na517Application.getInstance().getAccountInfo();

        // The hotel module has its own AccountInfo type, so fields are copied one at a time. A
        // field added to the shared account reaches the hotel module only if it is also copied
        // here.
        com.na517.hotel.model.AccountInfo accountInfo = new com.na517.hotel.model.AccountInfo();
        accountInfo.authSign = bAccount.authSign;
        accountInfo.tmcNo = bAccount.getmTMCNo();
        accountInfo.tmcName = bAccount.getTMCName();
        accountInfo.companyNo = bAccount.getmCompanyID();
        accountInfo.companyName = bAccount.getCompanyName();
        accountInfo.deptNo = bAccount.getDepartmentID();
        accountInfo.deptName = bAccount.getDepartmentName();
        accountInfo.staffId = bAccount.getmStaffIDForPay();
        accountInfo.staffName = bAccount.getStaffName();
        accountInfo.userName = bAccount.getmInfoTo().userName;
        accountInfo.userNo = bAccount.getmUserNo();
        accountInfo.sessionId = bAccount.getSessionID();
        accountInfo.phone = bAccount.getTelePhone();
        accountInfo.positionId = bAccount.getPositionID();
        accountInfo.isAdmin = bAccount.isAdmin();
        // The same fixed adsPackage string is set by assemblingTicketUserInfo; the railway and car
        // models do not get it.
        accountInfo.adsPackage = "travel517.gjjtcl";
        // Link URLs are converted into the hotel module's BusinessLinkURL type. The list is empty,
        // never null, when there is no enterprise info or it has no linkURL. For example, a source
        // list of 3 entries gives 3 hotel entries with the same businessType, isOBT and linkURL.
        List<BusinessLinkURL> businessLinkURLList = new ArrayList<>();
        if (bAccount.getEntAndTmcShortInfo() != null && bAccount.getEntAndTmcShortInfo().linkURL != null) {
            for (com.na517.publiccomponent.model.BusinessLinkURL businessLinkURL : bAccount.getEntAndTmcShortInfo().linkURL) {
                BusinessLinkURL businessLinkURLHotel = new BusinessLinkURL();
                businessLinkURLHotel.businessType = businessLinkURL.businessType;
                businessLinkURLHotel.isOBT = businessLinkURL.isOBT;
                businessLinkURLHotel.linkURL = businessLinkURL.linkURL;
                businessLinkURLList.add(businessLinkURLHotel);
            }
        }

        accountInfo.businessLinkURL = businessLinkURLList;

        // isAttnRole falls back to 0 when the account has no enterprise/TMC short info.
        if (bAccount.getEntAndTmcShortInfo() != null) {
            accountInfo.isAttnRole = bAccount.getEntAndTmcShortInfo().isAttnRole;
        } else {
            accountInfo.isAttnRole = 0;
        }

        // serverCenterPath depends on the activity, while both approval URLs are built from fixed
        // page paths. applicationForm comes from the selectpassenger package's BuinessUrlConfig,
        // which is a different class from the imported one.
        accountInfo.serverCenterPath = BuinessUrlConfig.getServerCenterPath(activity);
        accountInfo.approvalPath = BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage");
        accountInfo.applicationForm = com.na517.selectpassenger.config.BuinessUrlConfig.getFillInApprovalUrl("&url=/approve/apply");
        // Both destinations receive the same fully built model; only the screen that opens
        // differs.
        if (goHotelOrder)
            HotelCompont.entryHotelOrder(activity, accountInfo);
        else
            HotelCompont.entryHotel(activity, accountInfo);
    }

    /**
     * Opens the railway home page after logging an analytics event. Unlike callHotel, it sets no
     * adsPackage or link URL list, but it passes the enterprise info object itself and the user's
     * birth date.
     */
    public static void callRailway(Activity activity) {
        MobclickAgent.onEvent(activity, "SY-HCP");// 首页-火车票
        AccountInfo bAccount = Na517Application.getInstance().getAccountInfo();

        com.na517.railway.model.AccountInfo accountInfo = new com.na517.railway.model.AccountInfo();
        accountInfo.authSign = bAccount.authSign;
        accountInfo.tmcNo = bAccount.getmTMCNo();
        accountInfo.tmcName = bAccount.getTMCName();
        accountInfo.companyNo = bAccount.getmCompanyID();
        accountInfo.companyName = bAccount.getCompanyName();
        accountInfo.deptNo = bAccount.getDepartmentID();
        accountInfo.deptName = bAccount.getDepartmentName();
        accountInfo.staffId = bAccount.getmStaffIDForPay();
        accountInfo.staffName = bAccount.getStaffName();
        accountInfo.userName = bAccount.getmInfoTo().userName;
        accountInfo.userNo = bAccount.getmUserNo();
        accountInfo.positionId = bAccount.getPositionID();
        accountInfo.sessionId = bAccount.getSessionID();
        accountInfo.phone = bAccount.getTelePhone();
        accountInfo.isAdmin = bAccount.isAdmin();

        accountInfo.approvalPath = BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage");
        accountInfo.applicationForm = com.na517.selectpassenger.config.BuinessUrlConfig.getFillInApprovalUrl("&url=/approve/apply");
        accountInfo.serverCenterPath = BuinessUrlConfig.getServerCenterPath(activity);
        if (bAccount.getEntAndTmcShortInfo() != null) {
            accountInfo.isAttnRole = bAccount.getEntAndTmcShortInfo().isAttnRole;
            // The shared enterprise info object is handed over by reference and not converted, so
            // the railway module sees the publiccomponent type directly.
            accountInfo.entAndTmcShortInfo = bAccount.getEntAndTmcShortInfo();
        } else {
            accountInfo.isAttnRole = 0;
        }

        // The birth date is copied only when user info exists; otherwise userExtendBrithDate keeps
        // the model's default.
        if (bAccount.getmInfoTo() != null) {
            accountInfo.userExtendBrithDate = bAccount.getmInfoTo().birthDay;
        }

        RailwayCompont.startRailway(activity, accountInfo);
    }

    /**
     * Builds the same railway model as callRailway but without the analytics event, the enterprise
     * info object or the birth date, then opens the railway order list instead of the home page.
     */
    public static void callRailwayOrderList(Activity activity) {
        AccountInfo bAccount = Na517Application.getInstance().getAccountInfo();

        com.na517.railway.model.AccountInfo accountInfo = new com.na517.railway.model.AccountInfo();
        accountInfo.authSign = bAccount.authSign;
        accountInfo.tmcNo = bAccount.getmTMCNo();
        accountInfo.tmcName = bAccount.getTMCName();
        accountInfo.companyNo = bAccount.getmCompanyID();
        accountInfo.companyName = bAccount.getCompanyName();
        accountInfo.deptNo = bAccount.getDepartmentID();
        accountInfo.deptName = bAccount.getDepartmentName();
        accountInfo.staffId = bAccount.getmStaffIDForPay();
        accountInfo.staffName = bAccount.getStaffName();
        accountInfo.userName = bAccount.getmInfoTo().userName;
        accountInfo.userNo = bAccount.getmUserNo();
        accountInfo.positionId = bAccount.getPositionID();
        accountInfo.sessionId = bAccount.getSessionID();
        accountInfo.phone = bAccount.getTelePhone();
        accountInfo.isAdmin = bAccount.isAdmin();

        accountInfo.approvalPath = BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage");
        accountInfo.applicationForm = com.na517.selectpassenger.config.BuinessUrlConfig.getFillInApprovalUrl("&url=/approve/apply");
        accountInfo.serverCenterPath = BuinessUrlConfig.getServerCenterPath(activity);
        if (bAccount.getEntAndTmcShortInfo() != null) {
            accountInfo.isAttnRole = bAccount.getEntAndTmcShortInfo().isAttnRole;
        } else {
            accountInfo.isAttnRole = 0;
        }

        RailwayCompont.startRailwayOrderList(activity, accountInfo);
    }

    /**
     * Opens the flight home page. The model comes from assemblingTicketUserInfo, which
     * callFlightOrderList also uses.
     */
    public static void callFlight(Activity activity) {
        FlightAccountInfo accountInfo = assemblingTicketUserInfo(activity);
        FlightCompont.entryFlight(activity, accountInfo);
    }

    /**
     * Converts the current account into the flight module's FlightAccountInfo. Enterprise info,
     * its department list, its link URLs and the company identity cards are copied field by field
     * into flight-specific types.
     */
    public static FlightAccountInfo assemblingTicketUserInfo(Activity activity) {
        AccountInfo bAccount = Na517Application.getInstance().getAccountInfo();
        FlightAccountInfo accountInfo = new FlightAccountInfo();
        accountInfo.authSign = bAccount.authSign;
        accountInfo.tmcNo = bAccount.getmTMCNo();
        accountInfo.tmcName = bAccount.getTMCName();
        accountInfo.companyNo = bAccount.getmCompanyID();
        accountInfo.companyName = bAccount.getCompanyName();
        accountInfo.deptNo = bAccount.getDepartmentID();
        accountInfo.deptName = bAccount.getDepartmentName();
        accountInfo.staffId = bAccount.getmStaffIDForPay();
        accountInfo.staffName = bAccount.getStaffName();
        accountInfo.userName = bAccount.getmInfoTo().userName;
        accountInfo.userNo = bAccount.getmUserNo();
        accountInfo.sessionId = bAccount.getSessionID();
        accountInfo.phone = bAccount.getTelePhone();
        accountInfo.positionId = bAccount.getPositionID();
        accountInfo.isAdmin = bAccount.isAdmin();
        accountInfo.adsPackage = "travel517.gjjtcl";
        // Birthday is read from user info without a null check, like userName above.
        accountInfo.birthday = bAccount.getmInfoTo().birthDay;
        EntAndTmcShortInfo oldEntAndTmcShortInfo = bAccount.getEntAndTmcShortInfo();
        // Without enterprise info, only isAttnRole is set (to 0), and businessLinkURL and
        // entAndTmcShortInfo keep the model's defaults.
        if (oldEntAndTmcShortInfo != null) {
            accountInfo.isAttnRole = oldEntAndTmcShortInfo.isAttnRole;
            // Unlike the nested linkURL below, this list is assigned whenever enterprise info
            // exists, and it is empty if there is no linkURL.
            List<FlightBusinessLinkURL> businessLinkURLList = new ArrayList<>();
            if (oldEntAndTmcShortInfo.linkURL != null) {
                for (com.na517.publiccomponent.model.BusinessLinkURL businessLinkURL : oldEntAndTmcShortInfo.linkURL) {
                    FlightBusinessLinkURL businessLinkURLHotel = new FlightBusinessLinkURL();
                    businessLinkURLHotel.businessType = businessLinkURL.businessType;
                    businessLinkURLHotel.isOBT = businessLinkURL.isOBT;
                    businessLinkURLHotel.linkURL = businessLinkURL.linkURL;
                    businessLinkURLList.add(businessLinkURLHotel);
                }
            }
            accountInfo.businessLinkURL = businessLinkURLList;

            accountInfo.entAndTmcShortInfo = new FlightEntAndTmcShortInfo();
            FlightEntAndTmcShortInfo tmcShortInfo = accountInfo.entAndTmcShortInfo;
            tmcShortInfo.tMCNumber = oldEntAndTmcShortInfo.tMCNumber;
            tmcShortInfo.tMCName = oldEntAndTmcShortInfo.tMCName;
            tmcShortInfo.enterpriseNum = oldEntAndTmcShortInfo.enterpriseNum;
            tmcShortInfo.entName = oldEntAndTmcShortInfo.entName;
            tmcShortInfo.entShortName = oldEntAndTmcShortInfo.entShortName;
            tmcShortInfo.isSeniorExecutive = oldEntAndTmcShortInfo.isSeniorExecutive;
            tmcShortInfo.tMCCusSerHot = oldEntAndTmcShortInfo.tMCCusSerHot;
            tmcShortInfo.logoFileAddress = oldEntAndTmcShortInfo.logoFileAddress;
            tmcShortInfo.rootNO = oldEntAndTmcShortInfo.rootNO;
            tmcShortInfo.staffNO = oldEntAndTmcShortInfo.staffNO;
            tmcShortInfo.isMainAdmin = oldEntAndTmcShortInfo.isMainAdmin;
            tmcShortInfo.isAdmin = oldEntAndTmcShortInfo.isAdmin;
            // Nested lists are created only when the source list is non-null and non-empty, so an
            // empty source leaves the flight list unset rather than empty. For example, two
            // DeptInfoTo entries give two FlightDeptInfoTo entries with deptNO, deptName,
            // positionNO, positionName and staffNo copied.
            if (oldEntAndTmcShortInfo.deptInfoList != null
                    && oldEntAndTmcShortInfo.deptInfoList.size() > 0) {
                tmcShortInfo.deptInfoList = new ArrayList<>();
                for (DeptInfoTo deptInfoTo : oldEntAndTmcShortInfo.deptInfoList) {
                    FlightDeptInfoTo flightDeptInfoTo = new FlightDeptInfoTo();
                    flightDeptInfoTo.deptNO = deptInfoTo.deptNO;
                    flightDeptInfoTo.deptName = deptInfoTo.deptName;
                    flightDeptInfoTo.positionNO = deptInfoTo.positionNO;
                    flightDeptInfoTo.positionName = deptInfoTo.positionName;
                    flightDeptInfoTo.staffNo = deptInfoTo.staffNo;
                    tmcShortInfo.deptInfoList.add(flightDeptInfoTo);
                }
            }
            tmcShortInfo.isAttnRole = oldEntAndTmcShortInfo.isAttnRole;
            // The same link data as businessLinkURL above, copied again into the nested short
            // info.
            if (oldEntAndTmcShortInfo.linkURL != null
                    && oldEntAndTmcShortInfo.linkURL.size() > 0) {
                tmcShortInfo.linkURL = new ArrayList<>();
                for (com.na517.publiccomponent.model.BusinessLinkURL businessLinkURL : oldEntAndTmcShortInfo.linkURL) {
                    FlightBusinessLinkURL flightBusinessLinkURL = new FlightBusinessLinkURL();
                    flightBusinessLinkURL.businessType = businessLinkURL.businessType;
                    flightBusinessLinkURL.linkURL = businessLinkURL.linkURL;
                    flightBusinessLinkURL.isOBT = businessLinkURL.isOBT;
                    tmcShortInfo.linkURL.add(flightBusinessLinkURL);
                }
            }

            accountInfo.isAttnRole = oldEntAndTmcShortInfo.isAttnRole;

            // Company identity cards are copied by index, carrying type name, number and type into
            // FlightIdentityCardInfoTo.
            List<IdentityCardInfoTo> comIdentityCardInfoTos = oldEntAndTmcShortInfo.comIdentityCardInfoTos;
            if (comIdentityCardInfoTos != null && comIdentityCardInfoTos.size() > 0) {
                tmcShortInfo.comIdentityCardInfoTos = new ArrayList<>();
                for (int i = 0; i < comIdentityCardInfoTos.size(); i++) {
                    IdentityCardInfoTo identityCardInfoTo = comIdentityCardInfoTos.get(i);
                    FlightIdentityCardInfoTo flightIdentityCardInfoTo = new FlightIdentityCardInfoTo();
                    flightIdentityCardInfoTo.identityCardTypeName = identityCardInfoTo.identityCardTypeName;
                    flightIdentityCardInfoTo.identityCardNO = identityCardInfoTo.identityCardNO;
                    flightIdentityCardInfoTo.identityCardType = identityCardInfoTo.identityCardType;
                    tmcShortInfo.comIdentityCardInfoTos.add(flightIdentityCardInfoTo);
                }
            }
        } else {
            accountInfo.isAttnRole = 0;
        }

        // These URLs are set on both branches, after the enterprise info copy.
        accountInfo.serverCenterPath = BuinessUrlConfig.getServerCenterPath(activity);
        accountInfo.approvalPath = BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage");
        accountInfo.applicationForm = com.na517.selectpassenger.config.BuinessUrlConfig.getFillInApprovalUrl("&url=/approve/apply");
        return accountInfo;
    }


    /**
     * Uses the same model as callFlight but opens the flight order list instead.
     */
    public static void callFlightOrderList(ParentActivity activity) {
        FlightAccountInfo accountInfo = assemblingTicketUserInfo(activity);
        FlightCompont.entryFlightOrderList(activity, accountInfo);
    }

    /**
     * Opens the car module with type 0 and no extra bundle.
     */
    public static void callCarModule(Context context) {
        callCarModule(context, 0, null);
    }

    /**
     * The car module receives the account as a JSON string built by fastjson from copyAccoutnInfo,
     * so only what fastjson serializes from CarAccountInfo reaches it. type and bundle go to the
     * router unchanged.
     */
    public static void callCarModule(Context context, int type, Bundle bundle) {
        RoterUtils.entryCarComponent(context, type, bundle, JSON.toJSONString(copyAccoutnInfo()));
    }


    /**
     * Copies the current account into CarAccountInfo through its setters, including the login
     * credentials (passport, password and api code) and the travel type.
     */
    public static CarAccountInfo copyAccoutnInfo() {
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        CarAccountInfo accountInfo = new CarAccountInfo();
        accountInfo.authSign = account.authSign;
        accountInfo.setApiCode(account.getApiCode());
        accountInfo.setPassport(account.getPassport());
        accountInfo.setPassWord(account.getPassWord());
        accountInfo.setmTravelType(account.getmTravelType());
        // An IdTypeReponseBean is always set, even when the account has none. Its paramList is
        // shared by reference when present and left unset otherwise.
        IdTypeReponseBean idTypeReponseBean = account.getmIdType();
        com.na517.selectpassenger.model.user.IdTypeReponseBean typeReponseBean = new com.na517.selectpassenger.model.user.IdTypeReponseBean();
        if (idTypeReponseBean != null) {
            typeReponseBean.paramList = idTypeReponseBean.paramList;
        }
        accountInfo.setmIdType(typeReponseBean);
        CarUserInfoTo carUserInfoTo = new CarUserInfoTo();
        // Only telephone, userName, userNO and the enterprise short info are taken from user info,
        // and userInfoTo is dereferenced without a null check.
        UserInfoTo userInfoTo = account.getmInfoTo();
        carUserInfoTo.telephone = userInfoTo.telephone;
        carUserInfoTo.userName = userInfoTo.userName;
        carUserInfoTo.telephone = userInfoTo.telephone;
        carUserInfoTo.userNO = userInfoTo.userNO;
        carUserInfoTo.setEntAndTmcShorInfo(userInfoTo.getEntAndTmcShorInfo());
        accountInfo.setmInfoTo(carUserInfoTo);
        accountInfo.setMainAdmin(account.isMainAdmin());
        accountInfo.setLoginType(account.getLoginType());
        accountInfo.setmCropNo(account.getmCropNo());
        accountInfo.setmTMCNo(account.getmTMCNo());
        accountInfo.setTMCName(account.getTMCName());
        accountInfo.setCompanyID(account.getmCompanyID());
        accountInfo.setCompanyName(account.getCompanyName());
        accountInfo.setDepartmentID(account.getDepartmentID());
        accountInfo.setDepartmentName(account.getDepartmentName());
        accountInfo.setmStaffIDForPay(account.getmStaffIDForPay());
        accountInfo.setmStaffID(account.getmStaffID());
        accountInfo.setStaffID(account.getStaffID());
        accountInfo.setStaffName(account.getStaffName());
        accountInfo.setmUserNo(account.getmUserNo());
        accountInfo.setSessionID(account.getSessionID());
        accountInfo.setTelePhone(account.getTelePhone());
        accountInfo.setPositionID(account.getPositionID());
        accountInfo.setAdmin(account.isAdmin());
        // Enterprise info is passed by reference and not converted, unlike the flight copy.
        accountInfo.setEntAndTmcShortInfo(account.getEntAndTmcShortInfo());
        return accountInfo;
    }

    /**
     * Delegates entirely to BuinessUrlConfig.
     */
    public static void entryMsgCenter(Context context) {
        BuinessUrlConfig.targetMessageCenter(context);
    }

    /**
     * Logs an analytics event before opening the call center.
     */
    public static void entryServiceCenter(Context context) {
        MobclickAgent.onEvent(context, "SY_FWZX");
        BuinessUrlConfig.targetCallCenter(context);
    }

    /**
     * A stored hotelType of true opens the web hotel page in HotelActivity with the hotel URL and
     * title. False, or no stored value, opens the native hotel home through callHotel.
     */
    public static void entryHotelModule(Activity context) {
        boolean hotelNative = new SPUtils(context).getValue("hotelType", false);
        if (hotelNative) {
            Bundle hotelBundle = new Bundle();
            hotelBundle.putString("Url", BuinessUrlConfig.getHotelUrl());
            hotelBundle.putString("title", "酒店");
            IntentUtils.startActivity(context, HotelActivity.class, hotelBundle);
        } else {
            callHotel(context, false);
        }
    }

    /**
     * This reverses the sense of the hotel flag. A stored flightType of true opens
     * TripFlightSearchActivity, while false or no stored value opens the native flight module.
     */
    public static void entryFlight(Activity context) {
        boolean isForbidden = new SPUtils(context).getValue("flightType", false);
        if (!isForbidden) {
            callFlight(context);
        } else {
            IntentUtils.startActivity(context, TripFlightSearchActivity.class);
        }
    }

    /**
     * The static ApprovalCompont.mUserNative flag chooses the native approval screen, which is the
     * only path that receives messageCount. Otherwise ApprovalActivity loads the same approval
     * index URL that the travel modules get as approvalPath.
     */
    public static void callApproval(FragmentActivity activity, int messageCount) {
        if (ApprovalCompont.mUserNative) {
            ApprovalCompont.entryApproval(activity, messageCount);
        } else {
            Bundle bundleApproval = new Bundle();
            bundleApproval.putString("Url",
                    BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage"));

            IntentUtils.startActivity(activity, ApprovalActivity.class, bundleApproval);
        }

    }

    /**
     * Opens the customer-service chat with the user's number, staff name, company and phone. It
     * also passes busName as "skillname" and nests the caller's content bundle under "content".
     */
    public static void entryCustomerService(Context mContext, String busName, Bundle content) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("userID", Na517Application.getInstance().getAccountInfo().getmUserNo());
            bundle.putString("staffName", Na517Application.getInstance().getAccountInfo().getStaffName());
            bundle.putString("companyName", Na517Application.getInstance().getAccountInfo().getCompanyName());
            bundle.putString("phone", Na517Application.getInstance().getAccountInfo().getTelePhone());
            bundle.putString("skillname", busName);
            bundle.putBundle("content", content);
            IntentUtils.startActivity(mContext, ChatActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
