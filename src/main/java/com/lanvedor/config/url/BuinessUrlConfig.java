/*
 * Builds the web-page URLs the app opens for hotel, approval, schedule, order and settlement,
 * flight API, cashier, message, international ticket, service-center and invoice pages, using the
 * logged-in account held by the application singleton. Most methods follow one path: take the
 * linkURL list from the account's EntAndTmcShortInfo, drop that list for certain package names,
 * use the linkURL of the first entry with a given businessType, fall back to a fixed host when
 * none is found, then append session, company and other query values. getUkParam supplies the
 * encrypted, URL-encoded uk token that most builders append. Each result is returned, passed under
 * the Bundle key Url to a web activity, or, in setCashierUrl, saved to preferences. The class
 * keeps no state; each call rereads the account, which must already be set because
 * getAccountInfo() is dereferenced without a null check.
 */
package com.lanvedor.config.url;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.TravelApplicationFormActivity;
import com.lanvedor.activity.WebValueServiceActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.message.MessageActivity;
import com.lanvedor.model.AccountInfo;
import com.na517.publiccomponent.model.ApprovalRequestParm;
import com.na517.publiccomponent.model.BusinessLinkURL;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.BaseApplication;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Package-name tests use String.contains, so a short substring such as yyx or epec matches any
 * package name holding it. Other tests spell out a full com.na517.lanvedor prefix and so match
 * fewer builds. When changing a rule, check which of the two forms a method uses.
 */
public class BuinessUrlConfig {

    // 获取酒店的URL
    public static String getHotelUrl() {
        // Stays null when the account has no EntAndTmcShortInfo. The lookup is then skipped and
        // the fixed host below is used.
        ArrayList<BusinessLinkURL> businessLinkURLs = null;
        // Defaults to empty, so the query ends in isOBT= with no value when no businessType 12
        // entry exists.
        String isobt = "";
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null)
            businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
        StringBuilder builderHotel = new StringBuilder();
        if (businessLinkURLs != null)
            for (int i = 0; i < businessLinkURLs.size(); i++) {
                // Only the first entry with businessType 12 counts. Its linkURL becomes the base,
                // its isOBT value is carried into the query, and break stops any later match from
                // appending a second base.
                if (businessLinkURLs.get(i).businessType == 12) {
                    // 判断是不是内部酒店或者企业酒店
                    isobt = businessLinkURLs.get(i).isOBT;
                    builderHotel.append(businessLinkURLs.get(i).linkURL);
                    break;
                }
            }

        // Fallback host and path depend on the package. Names containing ktyxing, shenhang or yyx
        // get hotel/hotel/index.html on one host; all others get hotel/index.html on a different
        // host.
        if (builderHotel.toString().isEmpty()) {
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("ktyxing")
                    || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("shenhang")
                    || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")) {
                builderHotel.append("https://m.travelportal.example/")
                        .append("hotel/hotel/index.html");
            } else {
                builderHotel.append("https://st_m.travelportal.example/")
                        .append("hotel/index.html");
            }
        }

        // The query opens with ?, so the base must not already carry a query string. Values are
        // appended raw with no URL encoding, and a null String value is written as the text null.
        // Example: tmcNo T1 and entNo E1 give …index.html?tmcNo=T1&entNo=E1&staffNo=… .
        builderHotel.append("?tmcNo=");
        builderHotel.append(Na517Application.getInstance().getAccountInfo().getmTMCNo());
        builderHotel.append("&entNo=");
        builderHotel.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        builderHotel.append("&staffNo=");
        builderHotel.append(Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
        builderHotel.append("&userNo=");
        // getmInfoTo() is dereferenced directly, so the account's user-info object must be present
        // before this runs.
        builderHotel.append(Na517Application.getInstance().getAccountInfo().getmInfoTo()
                .getUserNO());
        builderHotel.append("&userName=");
        builderHotel.append(Na517Application.getInstance().getAccountInfo().getmInfoTo()
                .getUserName());
        builderHotel.append("&sessionID=");
        builderHotel.append(Na517Application.getInstance().getAccountInfo().getSessionID());
        builderHotel.append("&isOBT=");
        builderHotel.append(isobt);

        return builderHotel.toString();
    }

    // 审批的URL
    public static String getApprovalUrl(String pageUrl, String controllerUrl) {
        // The result has the shape base + pageUrl + sessionID=… + &entNo=… + controllerUrl + &uk=…
        // . sessionID= is appended with no separator, so pageUrl must end in ? or &. controllerUrl
        // is inserted as is, so it must begin with & to stay a separate parameter.
        ArrayList<BusinessLinkURL> businessLinkURLs = null;
        StringBuilder builderApproval = new StringBuilder();
        try {
            if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
                businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                        .getEntAndTmcShortInfo().linkURL;
                // Packages containing zjsl, slelf, yyx or epec discard the server-sent links and
                // land on the fixed approval host. The comparison of the two release literals
                // always holds, so only the package test decides.
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")
                        && "release".equals("release")) {
                    businessLinkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")
                        && "release".equals("release")) {
                    businessLinkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")
                        && "release".equals("release")) {
                    businessLinkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")) {
                    businessLinkURLs = null;
                }
            }

            // The first businessType 8 entry wins. pageUrl is joined straight onto its linkURL
            // with no slash added between them.
            if (businessLinkURLs != null && !businessLinkURLs.isEmpty())
                for (int i = 0; i < businessLinkURLs.size(); i++) {
                    BusinessLinkURL businessLinkURL = businessLinkURLs.get(i);
                    if (businessLinkURL.businessType == 8) {// 8是审批的类型
                        builderApproval.append(businessLinkURL.linkURL).append(pageUrl);
                        break;
                    }
                }

            if (builderApproval.toString().isEmpty()) {
                builderApproval.append("https://m.travelportal.example/approval")
                        .append(pageUrl);

            }

            builderApproval.append("sessionID=");
            builderApproval.append(Na517Application.getInstance().getAccountInfo().getSessionID());
            builderApproval.append("&entNo=");
            builderApproval.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
            builderApproval.append(controllerUrl);
            builderApproval.append("&uk=");
            builderApproval.append(getUkParam());

        } catch (Exception e) {
            // Any exception, such as a missing account or user-info object, throws away the partly
            // built URL. Callers then get an empty string rather than a half-formed address, so
            // they must handle an empty result.
            builderApproval = new StringBuilder();
            e.printStackTrace();
        }
        return builderApproval.toString();
    }

    // 跳转审批申请界面
    public static void targetTravelApply(Context context) {
        // Unlike getApprovalUrl, no package name discards the links here, and both the page path
        // and the query layout are fixed.
        Bundle bundle = new Bundle();
        ArrayList<BusinessLinkURL> businessLinkURLs = null;
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null)
            businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
        StringBuilder builderApproval = new StringBuilder();
        if (businessLinkURLs != null) {
            int size = businessLinkURLs.size();
            for (int i = 0; i < size; i++) {
                BusinessLinkURL businessLinkURL = businessLinkURLs.get(i);
                if (businessLinkURL.businessType == 8) {// 8是审批的类型
                    builderApproval.append(businessLinkURL.linkURL);
                    break;
                }
            }
        }
        // The same approval host as in getApprovalUrl is used when no businessType 8 link exists.
        if (builderApproval.toString().isEmpty()) {
            builderApproval.append("https://m.travelportal.example/approval");
        }
        // 申请界面的url地址
        builderApproval.append("/dist/html/myApply.html");
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        String sessionId = accountInfo.getSessionID();
        builderApproval.append("?sessionID=");
        builderApproval.append(sessionId);
        // entNo prefers the enterprise number from EntAndTmcShortInfo and uses getCompanyID() only
        // when that info is missing. Every other builder in this class always sends
        // getCompanyID().
        String entNo = accountInfo.getEntAndTmcShortInfo() != null
                ? accountInfo.getEntAndTmcShortInfo().getEnterpriseNum() : accountInfo.getCompanyID();
        builderApproval.append("&entNo=");
        builderApproval.append(entNo);
        builderApproval.append("&uk=");
        builderApproval.append(getUkParam());
        builderApproval.append("&c=html_myApply");
        // The finished URL reaches TravelApplicationFormActivity inside the Bundle under the key
        // Url.
        bundle.putString("Url", builderApproval.toString());
        IntentUtils.startActivity(context, TravelApplicationFormActivity.class, bundle);
    }

    /**
     * Returns the schedule page URL with session, company, uk and the device's API level. Package
     * checks read the package name through BaseApplication, not through the context argument.
     */
    public static String getScheduleUrl(Context context) {
        StringBuilder urlSchedule = new StringBuilder();
        ArrayList<BusinessLinkURL> businessLinkURLs = null;

        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
        }

        // Here slelf is matched by its full package prefix, while yyx on the next test is matched
        // as a bare substring.
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.slelf")) {
            businessLinkURLs = null;
        }
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")
                && "release".equals("release")) {
            businessLinkURLs = null;
        }

        int arraySize;
        if (businessLinkURLs != null && !businessLinkURLs.isEmpty()) {
            arraySize = businessLinkURLs.size();
            for (int i = 0; i < arraySize; i++) {
                BusinessLinkURL businessLinkURL = businessLinkURLs.get(i);
                if (businessLinkURL.businessType == 11) { // 11是行程的类型
                    urlSchedule.append(businessLinkURL.linkURL);
                    break;
                }
            }
        }

        if (urlSchedule.toString().isEmpty()) {
            if ("https://m.travelportal.example/".endsWith("/")) {
                urlSchedule.append("https://m.travelportal.example/").append("schedule/schedule/index");
            } else {
                urlSchedule.append("https://m.travelportal.example/").append("/schedule/schedule/index");
            }
        }

        urlSchedule.append("?sessionID=");
        urlSchedule.append(Na517Application.getInstance().getAccountInfo().getSessionID());
        urlSchedule.append("&entNo=");
        urlSchedule.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        urlSchedule.append("&uk=");
        urlSchedule.append(getUkParam());
        urlSchedule.append("&androidVersion=");
        // Build.VERSION.SDK is the platform API level as a decimal string.
        urlSchedule.append(Build.VERSION.SDK);

        return urlSchedule.toString();
    }

    // 根据页面类型生成不同页面的url
    public static String getEnterAgentCanManageUrl(String pageType) {
        // Builds a login-redirect URL from the businessType 10 link. The order system's login path
        // is added, then a nested url value that carries pageType.
        ArrayList<BusinessLinkURL> businessLinkURLs = null;
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
            // Packages containing donghange or epec, or the full slelf or yyx prefixes, discard
            // the server links.
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")
                    && "release".equals("release")) {
                businessLinkURLs = null;
            }
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.slelf")
                    && "release".equals("release")) {
                businessLinkURLs = null;
            }
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.yyx")
                    && "release".equals("release")) {
                businessLinkURLs = null;
            }
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")) {
                businessLinkURLs = null;
            }
        }

        StringBuilder builderAgentCanManage = new StringBuilder();

        // htkg packages skip the lookup even when links are present, so they always reach the
        // fallback host.
        if (!PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.htkg")
                && businessLinkURLs != null && !businessLinkURLs.isEmpty()) {
            for (int i = 0; i < businessLinkURLs.size(); i++) {
                BusinessLinkURL businessLinkURL = businessLinkURLs.get(i);
                if (businessLinkURL.businessType == 10) {// 10是预付款管理的类型
                    // ROOTURL
                    builderAgentCanManage.append(businessLinkURL.linkURL);
                    break;
                }
            }
        }

        // Both branches append the same host, so the slelf test does not change the result.
        if (builderAgentCanManage.toString().isEmpty()) {
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.slelf")) {
                builderAgentCanManage.append("https://m.travelportal.example/");
            } else {
                builderAgentCanManage.append("https://m.travelportal.example/");
            }
        }

        if (builderAgentCanManage.toString().endsWith("order")) {
            builderAgentCanManage.append("/appLogin/appCommonLogin");
        } else {
            builderAgentCanManage.append("order/appLogin/appCommonLogin");
        }

        builderAgentCanManage.append("?sessionID=");
        builderAgentCanManage.append(Na517Application.getInstance().getAccountInfo().getSessionID());
        builderAgentCanManage.append("&entNo=");
        builderAgentCanManage.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        builderAgentCanManage.append("&url=");// 跳转参数
        // The nested url value, including its own ?pageType=, is appended without encoding, so
        // pageType is sent verbatim inside the outer query.
        builderAgentCanManage.append("/AgentOrderList/AgentOrderPage?pageType=" + pageType);
        // 预付详情地址后面加的参数
        builderAgentCanManage.append("&uk=");
        builderAgentCanManage.append(getUkParam());

        return builderAgentCanManage.toString();
    }

    // 新结算后台
    public static String getJieSuanManageUrl() {
        // Uses the same businessType 10 link as getEnterAgentCanManageUrl. It applies no package
        // exclusions and always appends /appLogin/appCommonLogin, with no check for an order
        // suffix.
        ArrayList<BusinessLinkURL> businessLinkURLs = null;
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
        }

        StringBuilder builderJieSuanManage = new StringBuilder();

        if (businessLinkURLs != null && !businessLinkURLs.isEmpty()) {
            for (int i = 0; i < businessLinkURLs.size(); i++) {
                BusinessLinkURL businessLinkURL = businessLinkURLs.get(i);
                if (businessLinkURL.businessType == 10) {
                    builderJieSuanManage.append(businessLinkURL.linkURL);
                    break;
                }
            }
        }
        if (builderJieSuanManage.toString().isEmpty()) {
            builderJieSuanManage.append("https://m.travelportal.example//order");
        }

        builderJieSuanManage.append("/appLogin/appCommonLogin");

        builderJieSuanManage.append("?sessionID=");
        builderJieSuanManage.append(Na517Application.getInstance().getAccountInfo().getSessionID());
        builderJieSuanManage.append("&entNo=");
        builderJieSuanManage.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        builderJieSuanManage.append("&url=");// 跳转参数
        builderJieSuanManage.append("/settlement/settlementManage");
        // 结算管理地址后面加的参数
        builderJieSuanManage.append("&uk=");
        builderJieSuanManage.append(getUkParam());
        builderJieSuanManage.append("&isAdmin=");
        // The account's admin flag is sent as isAdmin=1 or isAdmin=0.
        builderJieSuanManage.append(Na517Application.getInstance().getAccountInfo().isAdmin() ? "1" : "0");
        return builderJieSuanManage.toString();
    }

    /**
     * 获得唯一的标识uk,加密后的
     */
    public static String getUkParam() {
        // 获得公司和分销商名称
        JSONObject uKJsonObject = new JSONObject();
        // With no EntAndTmcShortInfo, the list below still holds one ApprovalRequestParm, with its
        // fields left at their defaults.
        EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo()
                .getEntAndTmcShortInfo();
        ApprovalRequestParm approvalRequestParm = new ApprovalRequestParm();
        if (entAndTmcShortInfo != null) {
            approvalRequestParm.entName = entAndTmcShortInfo.entName;
            approvalRequestParm.enterpriseNum = entAndTmcShortInfo.enterpriseNum;
            approvalRequestParm.staffNO = entAndTmcShortInfo.getStaffNO();
            approvalRequestParm.tMCName = entAndTmcShortInfo.tMCName;
            approvalRequestParm.tMCNumber = entAndTmcShortInfo.tMCNumber;
        }

        List<ApprovalRequestParm> approvalRequestParmList = new ArrayList<ApprovalRequestParm>();
        approvalRequestParmList.add(approvalRequestParm);

        // The JSON carries entAndTmcShortInfoList as a one-element array, userName from the
        // account's user-info object, and userNO from the account itself.
        uKJsonObject.put("entAndTmcShortInfoList", approvalRequestParmList);
        uKJsonObject.put("userName", Na517Application.getInstance().getAccountInfo().getmInfoTo().userName);
        uKJsonObject.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());
        // The JSON is encrypted with DESUtils, then URL-encoded as UTF-8. That lets the value sit
        // directly after uk= in every URL built here.
        DESUtils desUtils = new DESUtils("CHANGEME");
        String requestParamEncrpt = null;
        try {
            // 加密公司和分销商的数据
            requestParamEncrpt = desUtils.encrypt(uKJsonObject.toJSONString());
            requestParamEncrpt = URLEncoder.encode(requestParamEncrpt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result is null only if encrypt itself threw the caught exception. Callers append it
        // directly, so a null would show up as the text null.
        return requestParamEncrpt;
    }

    // 机票的地址
    public static String getFlightUrl() {
        // The two release literals are equal, so this branch runs: a link lookup with package
        // exclusions, then the ticket/api suffix.
        if ("release".equals("release")) {
            String rootUrl = "";
            ArrayList<BusinessLinkURL> businessLinkURLs = null;
            if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
                businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                        .getEntAndTmcShortInfo().linkURL;
                // Packages containing donghange, zjsl, slelf, yyx or epec ignore the server links
                // and use the fixed ticket host.
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")
                        && "release".equals("release")) {
                    businessLinkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")
                        && "release".equals("release")) {
                    businessLinkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")
                        && "release".equals("release")) {
                    businessLinkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")
                        && "release".equals("release")) {
                    businessLinkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")) {
                    businessLinkURLs = null;
                }
            }

            if (businessLinkURLs != null) {
                for (int i = 0; i < businessLinkURLs.size(); i++) {
                    if (businessLinkURLs.get(i).businessType == 1) {// 机票业务
                        // ticket/api is appended with no slash, so a linkURL used here must end
                        // with /.
                        rootUrl = businessLinkURLs.get(i).linkURL;
                        break;
                    }
                }
            }

            if (StringUtils.isNullOrEmpty(rootUrl)) {
                rootUrl = "https://jp_jk.travelportal.example/";
            }
            return rootUrl + "ticket/api";
        } else {
            return "https://jp_jk.travelportal.example/" + "ticket/api";
        }
    }

    // 设置收银台URL
    public static void setCashierUrl(Context context) {
        // Stores the cashier base URL under the preference key cashierUrl instead of returning it.
        if ("release".equals("release")) {
            ArrayList<BusinessLinkURL> businessLinkURLs = null;
            String rootUrl = "";
            if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
                businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                        .getEntAndTmcShortInfo().linkURL;
                // Only slelf and yyx discard links here; donghange keeps its link and adjusts it
                // below.
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")
                        && "release".equals("release")) {
                    businessLinkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")
                        && "release".equals("release")) {
                    businessLinkURLs = null;
                }
            }
            if (businessLinkURLs != null) {
                for (int i = 0; i < businessLinkURLs.size(); i++) {
                    if (businessLinkURLs.get(i).businessType == 14) {// 收银台类型
                        rootUrl = businessLinkURLs.get(i).linkURL;
                        break;
                    }
                }
            }
            // Preferences are opened through BaseApplication.getContext(), not the context
            // argument.
            SPUtils spUtils = new SPUtils(BaseApplication.getContext());
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")
                    && "release".equals("release") && !StringUtils.isNullOrEmpty(rootUrl)) {
                if (!rootUrl.contains("AppPaySdkService.ashx")) {
                    rootUrl += "AppPaySdkService.ashx/";
                } else {
                    spUtils.setValue("isNeedGetPayList", "");
                }
            }
            // yyx replaces whatever was found with a fixed cashier endpoint. This step runs after
            // the donghange step, so its value is the one stored.
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")
                    && "release".equals("release")) {
                rootUrl = "https://zf_jk.travelportal.example/AppPaySdkService.ashx/";
            }

            // If no businessType 14 link was found and no override applied, an empty string is
            // stored, overwriting any earlier value.
            spUtils.setValue("cashierUrl", rootUrl);
        }
    }

    // 国际机票地址
    public static String getInternalFlightStr() {
        // No link lookup happens here. The fixed page already ends in ?, so authSign= follows
        // directly, then the company ID and the uk token.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        StringBuilder JPInternalString = new StringBuilder();
        String stringWeb = "https://m.travelportal.example/inter/src/html/interTicket/indexNew.html?";
        JPInternalString.append(stringWeb);

        JPInternalString.append("authSign=");
        JPInternalString.append(accountInfo.authSign);
        JPInternalString.append("&entNo=");
        JPInternalString.append(accountInfo.getCompanyID());
        JPInternalString.append("&uk=");
        String ukStr = getUkParam();
        JPInternalString.append(ukStr);
        String url = JPInternalString.toString();
        return url;
    }

    // 打开消息中心
    public static void targetMessageCenter(Context context) {

        // The host depends only on the package: donghange, zjsl, slelf, epec and yyx builds use
        // the test host, and all others use the www host. linkURL entries are not consulted.
        StringBuilder builderMessage = new StringBuilder();

        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")
                || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")
                || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")
                || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")) {
            builderMessage.append("https://test.travelportal.example/");
        } else if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")) {
            builderMessage.append("https://test.travelportal.example/");
        } else {
            builderMessage.append("https://www.travelportal.example/");
        }

        // The query carries session, company, tmc and user numbers plus uk. The URL is then handed
        // to MessageActivity under the key Url.
        builderMessage.append("messageCenter/messageList");
        builderMessage.append("?sessionID=");
        builderMessage.append(Na517Application.getInstance().getAccountInfo().getSessionID());
        builderMessage.append("&entNo=");
        builderMessage.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        builderMessage.append("&tmcNo=");
        builderMessage.append(Na517Application.getInstance().getAccountInfo().getmTMCNo());
        builderMessage.append("&userNo=");
        builderMessage.append(Na517Application.getInstance().getAccountInfo().getmUserNo());
        builderMessage.append("&uk=");
        builderMessage.append(getUkParam());

        Bundle bundle = new Bundle();
        bundle.putString("Url",
                builderMessage.toString());
        IntentUtils.startActivity(context, MessageActivity.class, bundle);
    }

    /**
     * Has the same query as getInternalFlightStr, but the page path ends in a #/orderList route.
     * The parameters therefore sit after the fragment marker, which browsers do not send to the
     * server, and only the page's scripts can read them.
     */
    public static String getInternalOrderList() {
        String url;
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        StringBuilder JPInternalString = new StringBuilder();
        String stringWeb = "https://m.travelportal.example/inter/src/html/interTicket/indexNew.html#/orderList?";
        JPInternalString.append(stringWeb);
        JPInternalString.append("authSign=");
        JPInternalString.append(accountInfo.authSign);
        JPInternalString.append("&entNo=");
        JPInternalString.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        JPInternalString.append("&uk=");
        String ukStr = getUkParam();
        JPInternalString.append(ukStr);
        url = JPInternalString.toString();
        return url;
    }

    // 国际机票订单地址
    public static String getInternalOrderStr() {
        StringBuilder internalString = new StringBuilder();
        // Uses the first businessType 15 link, or a fixed host plus /inter. donghange returns
        // early with a static html path and no session parameters.
        ArrayList<BusinessLinkURL> businessLinkURLs = null;

        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
            // donghange and yyx ignore the server links here.
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")
                    && "release".equals("release")) {
                businessLinkURLs = null;
            }
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")
                    && "release".equals("release")) {
                businessLinkURLs = null;
            }
        }

        // 国际票列表
        if (businessLinkURLs != null && !businessLinkURLs.isEmpty()) {
            for (int i = 0; i < businessLinkURLs.size(); i++) {
                BusinessLinkURL businessLinkURL = businessLinkURLs.get(i);
                if (businessLinkURL.businessType == 15) {
                    // ROOTURL
                    internalString.append(businessLinkURL.linkURL);
                    break;
                }
            }
        }
        if (internalString.toString().isEmpty()) {
            internalString.append("https://m.travelportal.example/").append("/inter");
            // This donghange test is an exact package-name match, unlike the contains tests above.
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).toString()
                    .equals("com.na517.lanvedor.donghange")) {
                internalString.append("/src/html/interTicket/interOrderList.html");
                // Returns before session, company and uk are appended, so this URL carries no
                // account data.
                return internalString.toString();
            }
        } else {
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).toString()
                    .equals("com.na517.lanvedor.donghange")) {
                internalString.append("/src/html/interTicket/interOrderList.html");
                return internalString.toString();
            }
        }
        // Other packages get /inter/orderList plus the session, company and uk query.
        internalString.append("/inter/orderList");
        internalString.append("?sessionID=");
        internalString.append(Na517Application.getInstance().getAccountInfo().getSessionID());
        internalString.append("&entNo=");
        internalString.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        internalString.append("&uk=");
        internalString.append(getUkParam());
        return internalString.toString();
    }

    // 服务中心地址
    public static String getServerCenterPath(Context context) {

        // Builds the service-center URL and returns it. targetCallCenter repeats the same steps
        // and opens the page instead.
        StringBuilder builderCallCenter = new StringBuilder();
        ArrayList<BusinessLinkURL> businessLinkURLs = null;

        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
            // slelf and zjsl pre-fill the fixed service-center URL and drop the links. The builder
            // is then non-empty, so the fallback below is skipped for them.
            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.slelf")
                    || PackageUtils.getPackageName(context).contains("com.na517.lanvedor.zjsl")) {
                businessLinkURLs = null;
                builderCallCenter.append("https://www.travelportal.example/serviceCenter/serviceCenter");
            }

            // yyx only drops the links, leaving the builder empty for the fallback. The identical
            // check that follows changes nothing further.
            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.yyx")) {
                businessLinkURLs = null;
            }

            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.yyx")) {
                businessLinkURLs = null;
            }

            if (PackageUtils.getPackageName(context).contains("epec")) {
                businessLinkURLs = null;
            }
        }

        if (businessLinkURLs != null) {
            int arraySize = businessLinkURLs.size();
            for (int i = 0; i < arraySize; i++) {
                BusinessLinkURL businessLinkURL = businessLinkURLs.get(i);
                // On the first businessType 16 entry, donghange substitutes the fixed URL while
                // other packages use the entry's linkURL. break ends the search in both cases.
                if (businessLinkURL.businessType == 16) {
                    if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")
                            && "release".equals("release")) {
                        builderCallCenter.append("https://www.travelportal.example/serviceCenter/serviceCenter");
                        break;
                    } else {
                        builderCallCenter.append(businessLinkURL.linkURL);
                        break;
                    }
                }
            }
        }

        // The fixed fallback already contains serviceCenter/serviceCenter, so only a server-sent
        // link can have the path added.
        if (builderCallCenter.toString().isEmpty()) {
            builderCallCenter.append("https://www.travelportal.example/serviceCenter/serviceCenter");
            if (!builderCallCenter.toString().contains("serviceCenter/serviceCenter")) {
                //需要给网址加上一个/
                builderCallCenter.append("/serviceCenter/serviceCenter");
            }
        } else {
            if (!builderCallCenter.toString().contains("serviceCenter/serviceCenter")) {
                //需要给网址加上一个/
                builderCallCenter.append("/serviceCenter/serviceCenter");
            }
        }
        builderCallCenter.append("?tmcNO=");
        builderCallCenter.append(Na517Application.getInstance().getAccountInfo().getmTMCNo());
        builderCallCenter.append("&userNO=");
        builderCallCenter.append(Na517Application.getInstance().getAccountInfo().getmUserNo());
        builderCallCenter.append("&version=");
        // version is the app's version name, read through the passed context.
        builderCallCenter.append(PackageUtils.getVersionName(context));
        if (PackageUtils.getPackageName(context).contains("ktyxing") ||
                PackageUtils.getPackageName(context).contains("shenhang") ||
                PackageUtils.getPackageName(context).contains("yyx") ||
                PackageUtils.getPackageName(context).contains("dunan") ||
                PackageUtils.getPackageName(context).contains("ycx") ||
                PackageUtils.getPackageName(context).contains("htkg")) {
            // For the listed packages, a #serviceInfo fragment goes after the query, with the ^
            // left unencoded.
            builderCallCenter.append("#serviceInfo?param=0^1");
        }
        // gjjtcl is not among the fragment packages, so provider=3 stays a plain query parameter.
        if (PackageUtils.getPackageName(context).contains("gjjtcl")) {
            builderCallCenter.append("&provider=3");
        }

        return builderCallCenter.toString();
    }

    /**
     * Repeats the URL steps of getServerCenterPath, except for the duplicated yyx check. It reads
     * the package name once into packageName for the suffix checks.
     */
    public static void targetCallCenter(final Context context) {

        StringBuilder builderCallCenter = new StringBuilder();
        ArrayList<BusinessLinkURL> businessLinkURLs = null;

        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.slelf")
                    || PackageUtils.getPackageName(context).contains("com.na517.lanvedor.zjsl")) {
                businessLinkURLs = null;
                builderCallCenter.append("https://www.travelportal.example/serviceCenter/serviceCenter");
            }

            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.yyx")) {
                businessLinkURLs = null;
            }

            if (PackageUtils.getPackageName(context).contains("epec")) {
                businessLinkURLs = null;
            }
        }

        // Uses the same businessType 16 selection: donghange substitutes the fixed service-center
        // URL, and other packages use the link.
        if (businessLinkURLs != null) {
            int arraySize = businessLinkURLs.size();
            for (int i = 0; i < arraySize; i++) {
                BusinessLinkURL businessLinkURL = businessLinkURLs.get(i);
                if (businessLinkURL.businessType == 16) {
                    if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")
                            && "release".equals("release")) {
                        builderCallCenter.append("https://www.travelportal.example/serviceCenter/serviceCenter");
                        break;
                    } else {
                        builderCallCenter.append(businessLinkURL.linkURL);
                        break;
                    }
                }
            }
        }

        if (builderCallCenter.toString().isEmpty()) {
            builderCallCenter.append("https://www.travelportal.example/serviceCenter/serviceCenter");
            if (!builderCallCenter.toString().contains("serviceCenter/serviceCenter")) {
                //需要给网址加上一个/
                builderCallCenter.append("/serviceCenter/serviceCenter");
            }
        } else {
            // The same rule as in getServerCenterPath adds the serviceCenter path only when a link
            // lacks it.
            if (!builderCallCenter.toString().contains("serviceCenter/serviceCenter")) {
                //需要给网址加上一个/
                builderCallCenter.append("/serviceCenter/serviceCenter");
            }
        }
        builderCallCenter.append("?tmcNO=");
        builderCallCenter.append(Na517Application.getInstance().getAccountInfo().getmTMCNo());
        builderCallCenter.append("&userNO=");
        builderCallCenter.append(Na517Application.getInstance().getAccountInfo().getmUserNo());
        builderCallCenter.append("&version=");
        builderCallCenter.append(PackageUtils.getVersionName(context));
        String packageName = PackageUtils.getPackageName(context);
        if (packageName.contains("ktyxing") ||
                packageName.contains("shenhang") ||
                packageName.contains("yyx") ||
                packageName.contains("dunan") ||
                packageName.contains("ycx") ||
                packageName.contains("htkg")) {
            builderCallCenter.append("#serviceInfo?param=0^1");
        }
        if (packageName.contains("gjjtcl")) {
            builderCallCenter.append("&provider=3");
        }
        // The URL is passed under the key Url to BaseWebViewActivity through the four-argument
        // startActivity with true, not returned.
        Bundle b = new Bundle();
        b.putString("Url",
                builderCallCenter.toString());
        IntentUtils.startActivity(context, BaseWebViewActivity.class, b, true);
    }

    /**
     * Uses the first businessType 17 link. No query parameters are appended, and the page opens in
     * WebValueServiceActivity.
     */
    public static void targetValueService(Context context) {
        ArrayList<BusinessLinkURL> businessLinkURLs = null;
        StringBuilder builderValueService = new StringBuilder();
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
        }
        if (businessLinkURLs != null) {
            int arraySize = businessLinkURLs.size();
            for (int i = 0; i < arraySize; i++) {
                BusinessLinkURL businessLinkURL = businessLinkURLs.get(i);
                if (businessLinkURL.businessType == 17) {
                    // donghange replaces the link with a fixed eastAir page on the www host.
                    if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")
                            && "release".equals("release")) {
                        builderValueService.append("https://www.travelportal.example/").append("html/eastAir/index.html");
                        break;
                    } else {
                        builderValueService.append(businessLinkURL.linkURL);
                        break;
                    }
                }
            }
        }
        // With no usable link, the fixed partner URL, port included, is used unchanged.
        if (builderValueService.toString().isEmpty()) {
            String strLink = "https://obt.airline-partner.example:12130/html/eastAir/index.html";
            builderValueService.append(strLink);
        }
        Bundle b = new Bundle();
        b.putString("Url", builderValueService.toString());
        IntentUtils.startActivity(context, WebValueServiceActivity.class, b);
    }

    public static void targetApplyReceipt(Context context) {

        ArrayList<BusinessLinkURL> businessLinkURLs = null;
        StringBuilder builderValueService = new StringBuilder();
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            businessLinkURLs = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
        }

        if (businessLinkURLs != null) {
            int arraySize = businessLinkURLs.size();
            for (int i = 0; i < arraySize; i++) {
                BusinessLinkURL businessLinkURL = businessLinkURLs.get(i);
                if (businessLinkURL.businessType == 18) { // 18是电子发票抬头管理的类型
                    builderValueService.append(businessLinkURL.linkURL);
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(builderValueService)) {
            builderValueService.append("https://m.travelportal.example/");
            if ("release".contains("release")) {
                builderValueService.append("settle/");
            }
            builderValueService.append("#/invoiceApply/index");
        }
        // ticket is added in every case. On the fallback it lands after the #, so it forms part of
        // the fragment, as in …/#/invoiceApply/index?ticket=<authSign>.
        builderValueService.append("?ticket=" + Na517Application.getInstance().getAccountInfo().authSign);

        Bundle b = new Bundle();
        b.putString("Url", builderValueService.toString());
        // Opens with the three-argument startActivity, unlike the call-center launch, which passes
        // an extra true.
        IntentUtils.startActivity(context, BaseWebViewActivity.class, b);
    }
}
