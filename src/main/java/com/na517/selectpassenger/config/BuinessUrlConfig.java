/*
 * Builds service addresses from the account info cached as JSON under "accountInfo" in shared
 * preferences. Each builder parses that JSON again, scans the account's business link list for the
 * first entry with a given businessType (1 for flights, 8 for approval, 16 for the service center)
 * and falls back to a fixed default when none matches. Approval addresses then get the session,
 * the company number, a caller-supplied fragment and an encrypted "uk" token from getUkParam.
 * targetCallCenter goes one step further and opens its address in a web view activity. Because
 * preferences are read on every call, results follow whichever account was stored last.
 */
package com.na517.selectpassenger.config;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.BusinessLinkURL;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.na517.publiccomponent.model.ApprovalRequestParm;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.config.ParamConfig;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BuinessUrlConfig {

    /**
     * 审批 url
     */
    public static String APPROVAL_CONFIG_URL = "https://m.travel.example/";

    /**
     * 机票 url
     */
    public static String JP_CONFIG_URL = "https://jp_jk.travel.example/";


    /**
     * 获取机票路径
     *
     * @return
     */
    public static String getFlightUrl() {
        // 账号信息存储
        String str = (String) SPUtils.get("accountInfo", "");
        AccountInfo accountInfo = JSON.parseObject(str, AccountInfo.class);
        String serverUrl = "";
        if ("release".equals("release")) {
            ArrayList<BusinessLinkURL> businessLinkURL = null;
            if (accountInfo.getEntAndTmcShortInfo() != null) {
                businessLinkURL = accountInfo.getEntAndTmcShortInfo().linkURL;
            }
            // For certain package names, or when ParamConfig.isZjsl reports true, the account's
            // links are dropped so the default flight root is used.
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).equals("com.na517.lanvedor.slelf")
                    || ParamConfig.isZjsl(BaseApplication.getInstance())) {
                businessLinkURL = null;
            }
            if (businessLinkURL != null) {
                // Only the first entry with businessType 1 is taken, and later ones are ignored.
                for (int i = 0; i < businessLinkURL.size(); i++) {
                    if (businessLinkURL.get(i).businessType == 1) {
                        serverUrl = businessLinkURL.get(i).linkURL;
                        break;
                    }
                }
            }
            // An empty or null link URL on the matching entry also falls back to the default.
            if (StringUtils.isNullOrEmpty(serverUrl)) {
                serverUrl = JP_CONFIG_URL;
            }
            serverUrl += "ticket/api";
        } else {
            serverUrl = JP_CONFIG_URL + "ticket/api";
        }

        return serverUrl;
    }

    /**
     * 获取审批路径
     *
     * @return
     */
    public static String getApprovalUrl(String pageUrl, String controllerUrl) {
        // Result shape: approval base + pageUrl + "sessionID=…&entNo=…" + controllerUrl + "&uk=…".
        // "sessionID=" follows pageUrl directly, so pageUrl must supply its own "?" or "&".
        // controllerUrl is appended as is and needs a leading "&".
        StringBuilder builderApproval = new StringBuilder();
        String strAccountInfo = (String) SPUtils.get("accountInfo", "");
        AccountInfo accountInfo = JSON.parseObject(strAccountInfo,
                AccountInfo.class);
        try {
            ArrayList<BusinessLinkURL> businessLinkURL = null;
            if (accountInfo.getEntAndTmcShortInfo() != null) {
                businessLinkURL = accountInfo.getEntAndTmcShortInfo().linkURL;
            }

            if (businessLinkURL != null && !businessLinkURL.isEmpty()) {
                for (int i = 0; i < businessLinkURL.size(); i++) {
                    BusinessLinkURL url = businessLinkURL.get(i);
                    // pageUrl is added only on this path, after the first type-8 link, and the
                    // default path below does not use it.
                    if (url.businessType == 8) {// 表示是审批的业务类型
                        if (!"release".equals("release")) {
                            builderApproval.append("https://cs_m.travel.example/approval");
                        } else {
                            builderApproval.append(url.linkURL);
                        }
                        builderApproval.append(pageUrl);
                        break;
                    }
                }
            }
            // 如果审批地址依旧为空 ，取默认的审批地址
            if (builderApproval.toString().isEmpty()) {
                // The default suffix is chosen by package-name substring, and both choices end in
                // "?" so the session parameters attach as the query.
                builderApproval.append(APPROVAL_CONFIG_URL);
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("shenhang") || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("ktyxing")) {
                    builderApproval.append("approval/dist/html/myApplyDetail.html?");
                } else {
                    builderApproval.append("/appLogin/appCommonLogin?");
                }
            }
            builderApproval.append("sessionID=");
            builderApproval.append(accountInfo.getSessionID());
            builderApproval.append("&entNo=");
            builderApproval.append(accountInfo.getCompanyID());
            builderApproval.append(controllerUrl);
            builderApproval.append("&uk=");
            builderApproval.append(getUkParam());
        } catch (Exception e) {
            builderApproval = new StringBuilder();
            e.printStackTrace();
        }
        return builderApproval.toString();
    }

    /**
     * 获取审批路径
     *
     * @return
     */
    public static String getFillInApprovalUrl(String controllerUrl) {
        // Like getApprovalUrl, but after the base it inserts the form address and application
        // parameters of the first locally stored template whose name contains a fixed marker text,
        // then adds the session and uk parameters.
        StringBuilder builderApproval = new StringBuilder();
        String strAccountInfo = (String) SPUtils.get("accountInfo", "");
        AccountInfo accountInfo = JSON.parseObject(strAccountInfo,
                AccountInfo.class);
        try {
            ArrayList<BusinessLinkURL> businessLinkURL = null;
            if (accountInfo.getEntAndTmcShortInfo() != null) {
                businessLinkURL = accountInfo.getEntAndTmcShortInfo().linkURL;
            }

            if (businessLinkURL != null && !businessLinkURL.isEmpty()) {
                for (int i = 0; i < businessLinkURL.size(); i++) {
                    BusinessLinkURL url = businessLinkURL.get(i);
                    if (url.businessType == 8) {// 表示是审批的业务类型
                        // The trailing "/" lets the template's form path be appended directly
                        // after the link.
                        builderApproval.append(url.linkURL).append("/");
                        break;
                    }
                }
            }
            // 如果审批地址依旧为空 ，取默认的审批地址
            if (builderApproval.toString().isEmpty()) {
                builderApproval.append(APPROVAL_CONFIG_URL);
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("shenhang") || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("ktyxing")) {
                    builderApproval.append("approval/dist/html/myApplyDetail.html?");
                } else {
                    builderApproval.append("/appLogin/appCommonLogin?");
                }
            }

            // Templates come from a local file via ApprovalUtil, and a null or empty list skips
            // straight to the session parameters.
            List<TemplateTypeRes> list = ApprovalUtil.getTemplateTypeResFromFile();
            if (list != null && list.size() > 0) {
                Iterator<TemplateTypeRes> iterator = list.iterator();
                while (iterator.hasNext()) {
                    TemplateTypeRes templateTypeRe = iterator.next();
                    // Only the first template whose name contains the marker is used, because of
                    // the break below.
                    if (!TextUtils.isEmpty(templateTypeRe.templateTypeName)
                            && templateTypeRe.templateTypeName
                            .contains("\u51fa\u5dee\u7533\u8bf7")) {
                        // formURL is preferred, and iconUrl is used only when formURL is empty.
                        if (TextUtils.isEmpty(templateTypeRe.formURL)) {
                            builderApproval.append(templateTypeRe.iconUrl);
                        } else {
                            builderApproval.append(templateTypeRe.formURL);
                        }
                        if (builderApproval.toString().contains("?")) {
                            builderApproval.append("&");
                        } else {
                            builderApproval.append("?");
                        }
                        builderApproval.append("applicationBusinessType=")
                                .append("1");
                        builderApproval
                                .append("&applicationTableID=")
                                .append(templateTypeRe.applicationTableID);
                        builderApproval
                                .append("&applicationTableVersion=")
                                .append(templateTypeRe.applicationTableVersion);
                        // These two names are added only when the address built so far does not
                        // already contain them, so a form path that carries them is not given a
                        // second copy.
                        if (!builderApproval.toString().contains(
                                "templateTypeID")){
                            builderApproval
                                    .append("&templateTypeID=")
                                    .append(templateTypeRe.templateTypeID);
                        }
                        if (!builderApproval.toString().contains(
                                "templateTypeName")){
                            builderApproval
                                    .append("&templateTypeName=")
                                    .append(templateTypeRe.templateTypeName);
                        }
                        // The query part is cut from formURL before it is sent as the formURL
                        // parameter, for example "form.html?x=1" becomes "form.html". This
                        // assignment changes the template object held in the list.
                        if (templateTypeRe.formURL != null
                                && templateTypeRe.formURL.contains("?")) {
                            templateTypeRe.formURL = templateTypeRe.formURL
                                    .substring(0,
                                            templateTypeRe.formURL
                                                    .indexOf("?"));
                        }
                        // The trailing "&" lets "sessionID=" follow directly.
                        builderApproval.append("&formURL=")
                                .append(templateTypeRe.formURL).append("&");
                        break;
                    }

                }
            }

            // This adds a query start when neither the default suffix nor a template supplied one.
            if (!builderApproval.toString().contains("?")) {
                builderApproval.append("?");
            }
            builderApproval.append("sessionID=");
            builderApproval.append(accountInfo.getSessionID());
            builderApproval.append("&entNo=");
            builderApproval.append(accountInfo.getCompanyID());
            builderApproval.append(controllerUrl);
            builderApproval.append("&uk=");
            builderApproval.append(getUkParam());
        } catch (Exception e) {
            builderApproval = new StringBuilder();
            e.printStackTrace();
        }
        return builderApproval.toString();
    }

    /**
     * Builds a JSON object holding a one-element entAndTmcShortInfoList, userName and userNO from
     * the stored account, encrypts its JSON text through DESUtils, and URL-encodes the result as
     * UTF-8 so it can sit in a query string.
     */
    public static String getUkParam() {
        JSONObject requestParm = new JSONObject();
        // 入参entAndTmcShortInfoList -> 企业和差旅信息
        ApprovalRequestParm tmcShortInfo = new ApprovalRequestParm();
        StringBuilder builderApproval = new StringBuilder();
        String strAccountInfo = (String) SPUtils.get("accountInfo", "");
        AccountInfo accountInfo = JSON.parseObject(strAccountInfo, AccountInfo.class);

        // 入参赋值
        EntAndTmcShortInfo entAndTmcShortInfo = accountInfo.getEntAndTmcShortInfo();
        // Without enterprise info the list still holds one ApprovalRequestParm, left with its
        // default field values.
        if (entAndTmcShortInfo != null) {
            // 企业名称
            tmcShortInfo.entName = entAndTmcShortInfo.entName;
            // 企业编号
            tmcShortInfo.enterpriseNum = entAndTmcShortInfo.enterpriseNum;
            // 集团员工编号
            tmcShortInfo.staffNO = entAndTmcShortInfo.getStaffNO();
            // tmc名称
            tmcShortInfo.tMCName = entAndTmcShortInfo.tMCName;
            // tmc编号
            tmcShortInfo.tMCNumber = entAndTmcShortInfo.tMCNumber;
        }

        List<ApprovalRequestParm> approvalRequestParmList = new ArrayList<ApprovalRequestParm>();
        approvalRequestParmList.add(tmcShortInfo);
        requestParm.put("entAndTmcShortInfoList", approvalRequestParmList);

        // 企业人员名字
        requestParm.put("userName", accountInfo.getmInfoTo().userName);

        requestParm.put("userNO", accountInfo.getmUserNo());

        DESUtils desUtil = new DESUtils("CHANGEME");
        String encrptRequestParam = null;
        try {
            encrptRequestParam = desUtil
                    .encrypt(requestParm.toJSONString());
            encrptRequestParam = URLEncoder.encode(encrptRequestParam,
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so the encode step itself does
            // not land here.
            e.printStackTrace();
        }
        return encrptRequestParam;
    }

    /**
     * Assembles the service center address and opens it in BaseWebViewActivity. The chosen base is
     * the first businessType-16 link unless the package name calls for a fixed address. The path
     * "serviceCenter/serviceCenter" is ensured, then tmcNO, userNO and the app version are added
     * as the query, plus extra markers for some packages.
     */
    public static void targetCallCenter(Context context) {
        StringBuilder centerBuilder = new StringBuilder();
        ArrayList<BusinessLinkURL> linkURLList = null;
        String strAccountInfo = (String) SPUtils.get("accountInfo", "");
        AccountInfo accountInfo = JSON.parseObject(strAccountInfo, AccountInfo.class);

        if (accountInfo != null && accountInfo.getEntAndTmcShortInfo() != null) {
            linkURLList = accountInfo.getEntAndTmcShortInfo().linkURL; // 获取到链接地址

            // For these package names the links are dropped and the fixed address is preset, so
            // the loop below is skipped and this address is kept.
            if (PackageUtils.getPackageName(context).contains(
                    "com.na517.lanvedor.slelf")
                    || PackageUtils.getPackageName(context).contains("com.na517.lanvedor.zjsl")) {
                linkURLList = null;
                centerBuilder
                        .append("https://www.travel.example/serviceCenter/serviceCenter");
            }
            if (PackageUtils.getPackageName(context).contains(
                    "com.na517.lanvedor.yyx")) {
                linkURLList = null;
            }
        }

        if (linkURLList != null) {
            int size = linkURLList.size();
            for (int i = 0; i < size; i++) {
                BusinessLinkURL url = linkURLList.get(i);
                if (url.businessType == 16) {
                    // For this package family the fixed address replaces the link, and the break
                    // leaves the loop before the link URL is added.
                    if (PackageUtils.getPackageName(BaseApplication
                            .getInstance()).contains(
                            "donghange")) {
                        if ("release".equals("release")) { // 当前是正式包
                            centerBuilder
                                    .append("https://www.travel.example/serviceCenter/serviceCenter");
                            break;
                        }
                    }
                    centerBuilder.append(url.linkURL);
                    break;
                }
            }

        }
        // The fixed default already contains the path, so the inner check adds nothing here.
        if (centerBuilder.toString().isEmpty()) {
            centerBuilder
                    .append("https://www.travel.example/serviceCenter/serviceCenter");
            if (!centerBuilder.toString().contains("serviceCenter/serviceCenter")) {
                centerBuilder.append("/serviceCenter/serviceCenter");
            }
        } else {
            if (!centerBuilder.toString().contains("serviceCenter/serviceCenter")) {
                centerBuilder.append("/serviceCenter/serviceCenter");
            }
        }

        centerBuilder.append("?tmcNO=");
        // With no stored account, tmcNO and userNO are sent empty.
        centerBuilder.append(accountInfo != null ? accountInfo.getmTMCNo() : "");
        centerBuilder.append("&userNO=");
        centerBuilder.append(accountInfo != null ? accountInfo.getmUserNo() : "");
        centerBuilder.append("&version=");
        centerBuilder.append(PackageUtils.getVersionName(context));

        String packageName = PackageUtils.getPackageName(context);
        // Packages whose names contain these substrings get a fragment after the query.
        if (packageName.contains("ktyxing") || packageName.contains("shenhang") || packageName.contains("yyx") || packageName.contains("dunan") || packageName.contains("ycx") || packageName.contains("htkg")) {
            centerBuilder.append("#serviceInfo?param=0^1");
        }

        if (packageName.contains("gjjtcl")) {
            centerBuilder.append("&provider=3");
        }

        Bundle centerBundle = new Bundle();
        centerBundle.putString("Url", centerBuilder.toString());
        IntentUtils.startActivity(context, BaseWebViewActivity.class, centerBundle, true);
    }
}
