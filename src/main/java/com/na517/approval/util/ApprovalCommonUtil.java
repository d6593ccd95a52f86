/*
 * Static helpers for the approval screens: the navigation methods build a web page address from a
 * list item or template and open it in ApplyDetailsActivity under the bundle key "Url", and the
 * others replace null with an empty string, split text into lines, and pick a color for a status.
 * The two login-page methods need a non-empty authSign. Without one they show a toast and return
 * without opening anything. The item methods choose their query values by testing which of three
 * ApplicationListRes bean types the item is.
 */
package com.na517.approval.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.na517.approval.R;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.na517.selectpassenger.config.BuinessUrlConfig;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.ToastUtils;

public class ApprovalCommonUtil {

    public static void goToH5Share(BaseApplicationListItem dataBean,Context context,int flag){
        SPUtils spUtils = new SPUtils(context);
        // The sign is read from shared preferences under "authSign". The empty default lets the
        // check below treat a missing entry the same as an empty one.
        String authSign = spUtils.getValue("authSign", "");
        if (TextUtils.isEmpty(authSign)) {
            ToastUtils.showMessage("获取authSign还未成功,请稍后再试");
            return;
        }
        // The params value is a JSON object appended as-is after the sign, followed by a fixed
        // returnUrl for the share page.
        StringBuilder url = new StringBuilder();
        url.append("https://m.corptravel.example/");
        url.append("approval/login/authSignLogin?");
        url.append("authSign=").append(authSign);
        url.append("&params=");
        JSONObject json = new JSONObject();
        // Each bean type keeps the same three ids under different field names, so the JSON keys
        // stay fixed while their sources vary. For example, an OldApplicationInfosBean sends
        // flowControNodeID as flowID and applicationScheduleID as flowProcInstID. An item of none
        // of these types leaves only flag and isNative in the JSON.
        if (dataBean instanceof ApplicationListRes.FlowProcInstsBean) {
            ApplicationListRes.FlowProcInstsBean data = (ApplicationListRes.FlowProcInstsBean) dataBean;
            json.put("key", data.applicationID);
            json.put("flowID", data.flowID);
            json.put("flowProcInstID", data.flowProcInstID);
        } else if (dataBean instanceof ApplicationListRes.OldApplicationInfosBean) {
            ApplicationListRes.OldApplicationInfosBean data = (ApplicationListRes.OldApplicationInfosBean) dataBean;
            json.put("key", data.applicationID);
            json.put("flowID", data.flowControNodeID);
            json.put("flowProcInstID", data.applicationScheduleID);
        }else if (dataBean instanceof ApplicationListRes.ApprovalListBean) {
            ApplicationListRes.ApprovalListBean data = (ApplicationListRes.ApprovalListBean) dataBean;
            json.put("key", data.applicationID);
            json.put("flowID", data.currentScheduleID);
            json.put("flowProcInstID", data.applicationScheduleID);
        }
        // flag is sent as a string, so 2 becomes "2".
        json.put("flag", flag + "");
        json.put("isNative","1");
        url.append(json.toJSONString());
        url.append("&returnUrl=/dist/html/applyShare.html");
        Bundle bundle = new Bundle();
        bundle.putString("Url", url.toString());
        IntentUtils.startActivity(context, ApplyDetailsActivity.class, bundle);
    }


    public static void seeApprovalDetails(Context context, BaseApplicationListItem dataBean,boolean fromApprovalList) {
        // Every parameter below starts with "&" and is appended directly to whatever
        // getApprovalUrl returns for the detail page path.
        StringBuilder stringBuilder = new StringBuilder(BuinessUrlConfig.getApprovalUrl("/dist/html/myApplyDetail.html?", ""));
        // Only the FlowProcInstsBean form carries flowID, flowProcInstID and isNewData=1. The
        // other two types send just the application id as key.
        if (dataBean instanceof ApplicationListRes.FlowProcInstsBean) {
            ApplicationListRes.FlowProcInstsBean data = (ApplicationListRes.FlowProcInstsBean) dataBean;
            stringBuilder.append("&key=").append(data.applicationID);
            stringBuilder.append("&flowID=").append(data.flowID);
            stringBuilder.append("&flowProcInstID=").append(data.flowProcInstID);
            stringBuilder.append("&isNewData=1");
        }else if (dataBean instanceof ApplicationListRes.OldApplicationInfosBean) {
            ApplicationListRes.OldApplicationInfosBean data = (ApplicationListRes.OldApplicationInfosBean) dataBean;
            stringBuilder.append("&key=").append(data.applicationID);
        }else if (dataBean instanceof ApplicationListRes.ApprovalListBean) {
            ApplicationListRes.ApprovalListBean data = (ApplicationListRes.ApprovalListBean) dataBean;
            stringBuilder.append("&key=").append(data.applicationID);
        }
        stringBuilder.append("&sign=");
        // sign is 3 when the caller comes from the approval list and 1 otherwise.
        // applicationStatus is always 0.
        if (fromApprovalList) {
            stringBuilder.append("3");
        } else {
            stringBuilder.append("1");
        }

        stringBuilder.append("&applicationStatus=0");
        stringBuilder.append("&isNative=1");
        Bundle bundleApproval = new Bundle();
        bundleApproval.putString("Url", stringBuilder.toString());
        IntentUtils.startActivity(context, ApplyDetailsActivity.class, bundleApproval);
    }

    public static String getNotEmptyString(String str){
        if(null == str){
            return "";
        }
        return str;
    }

    /**
     * Replaces every match of the regular expression with a line break, then drops one trailing
     * break; a null source gives an empty string. For example, "a;b;" with ";" becomes a, a line
     * break, then b.
     */
    public static String getWrapString(String src,String strRegex) {
        String strRet="";
        if(src == null){
            return strRet;
        }
        strRet = src.replaceAll(strRegex,"\n");
        // When the replaced text is empty, lastIndexOf returns -1, which equals length-1. Then
        // substring(0, -1) throws, and the catch restores the replaced text, giving an empty
        // string.
        if(strRet.lastIndexOf("\n") == strRet.length()-1){
            try{
                strRet = strRet.substring(0,strRet.length()-1);
            }catch (Exception e){
                strRet = src.replaceAll(strRegex,"\n");
            }
        }
        return strRet;
    }

    /**
     * 调起h5差旅申请页面
     */


    public static void goToH5TravelApplication(Context context,String authSign, TemplateTypeRes templateTypeRes) {
        // Unlike goToH5Share, the sign is supplied by the caller instead of being read here.
        if (TextUtils.isEmpty(authSign)) {
            ToastUtils.showMessage("获取authSign还未成功,请稍后再试");
            return;
        }
        JSONObject json = new JSONObject();
        // A null template leaves the params JSON empty and ends the address at "returnUrl=/". The
        // four form fields are added only when applicationBusinessType is 1, and the formURL put
        // here is still the full value, before its query part is cut below.
        if(null != templateTypeRes) {
            json.put("templateTypeID", templateTypeRes.templateTypeID);
            json.put("templateTypeName", templateTypeRes.templateTypeName);
            json.put("isNative","1");
            if (templateTypeRes.applicationBusinessType == 1) {
                json.put("applicationBusinessType", templateTypeRes.applicationBusinessType + "");
                json.put("applicationTableID", templateTypeRes.applicationTableID);
                json.put("applicationTableVersion", templateTypeRes.applicationTableVersion);
                json.put("formURL", templateTypeRes.formURL);
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://m.corptravel.example/");
        stringBuilder.append("approval/login/authSignLogin?");
        stringBuilder.append("authSign=").append(authSign).append("&");
        stringBuilder.append("params=").append(json.toJSONString()).append("&");
        stringBuilder.append("returnUrl=/");
        if(null != templateTypeRes) {
            // Everything from the first "?" on is dropped, and the shortened value is written back
            // into the caller's TemplateTypeRes, which keeps it after this call. For example,
            // "form/a.html?x=1" becomes "form/a.html".
            if (templateTypeRes.formURL != null && templateTypeRes.formURL.contains("?")) {
                templateTypeRes.formURL = templateTypeRes.formURL.substring(0, templateTypeRes.formURL.indexOf("?"));
            }
            stringBuilder.append(templateTypeRes.formURL);
        }
        Bundle bundleApproval = new Bundle();
        bundleApproval.putString("Url", stringBuilder.toString());
        IntentUtils.startActivity(context, ApplyDetailsActivity.class, bundleApproval);

    }


    /**
     * Maps statuses 0 to 3 to four color resources, and any other value falls back to the color
     * used for 0. Colors are resolved through mContext on each call, so it must not be null.
     */
    public static int getApplicationStatusColor(Context mContext, int status) {
        int colorId ;
        switch (status) {
            case 0:
                colorId=mContext.getResources().getColor(R.color.primary_auxiliary_color);
                break;
            case 1:
                colorId=mContext.getResources().getColor(R.color.ordinary_prompt);
                break;
            case 2:
                colorId=mContext.getResources().getColor(R.color.warning_hint);
                break;
            case 3:
                colorId=mContext.getResources().getColor(R.color.custom_gray);
                break;
            default:
                colorId=mContext.getResources().getColor(R.color.primary_auxiliary_color);
                break;
        }
        return colorId;
    }




}
