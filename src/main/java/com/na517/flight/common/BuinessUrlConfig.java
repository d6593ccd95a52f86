/*
 * Builds the web addresses of two pages, a service center and an approval page, from the cached
 * account info returned by FlightAccountInfo.getAccountInfo(). Each builder picks a base address
 * from the account's link list by businessType (16 for the service center, 8 for approval), unless
 * the running app's package name contains certain substrings, and falls back to a fixed default
 * when no base is chosen. It then appends the user and tenant query parameters. targetCallCenter
 * opens its result in BaseWebViewActivity, getServerCenterPath returns the same address, and
 * getApprovalUrl adds a uk value from getUkParam, which DES-encrypts a JSON summary of the account
 * and URL-encodes it.
 */
package com.na517.flight.common;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightBusinessLinkURL;
import com.na517.flight.model.FlightEntAndTmcShortInfo;
import com.na517.publiccomponent.model.ApprovalRequestParm;
import com.tools.common.BaseApplication;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页跳转总配置类
 */

public class BuinessUrlConfig {

	/**
	 * 跳转到空旅服务中心
	 */

	public static void targetCallCenter(Context context) {
		// URL stays empty unless a base is chosen below; the emptiness check after the link scan
		// relies on that to apply the default.
		StringBuilder URL = new StringBuilder();
		ArrayList<FlightBusinessLinkURL> linkURLS = null;
		FlightAccountInfo accComp = FlightAccountInfo.getAccountInfo();
		// A null account or null entAndTmcShortInfo leaves linkURLS null, so the default base is
		// used, but the query step below still reads getAccountInfo() fields directly and needs a
		// loaded account.
		if (accComp != null && accComp.entAndTmcShortInfo != null) {
			linkURLS = accComp.entAndTmcShortInfo.linkURL;
			//这些包名直接使用固定地址;
			if(PackageUtils.getPackageName(context).contains("com.na517.lanvedor.slelf") || PackageUtils.getPackageName(context).contains("com.na517.lanvedor.zjsl")){
				// Clearing the list skips the link scan, so the fixed base written on the next
				// line is the only content.
				linkURLS = null;
				URL.append("https://www.517la.com/serviceCenter/serviceCenter");
			}
			//该包名直接走正式环境;
			if(PackageUtils.getPackageName(context).contains("com.na517.lanvedor.yyx")){
				// With the list cleared and URL still empty, the default base is applied after the
				// scan.
				linkURLS = null;
			}
		}
		if (linkURLS != null) {
			int len = linkURLS.size();
			for (int i = 0; i < len; i++) {
				FlightBusinessLinkURL link = linkURLS.get(i);
				// Only the first entry with type 16 is used, because the break ignores later
				// matches; if none matches, URL stays empty and the default applies.
				if (link.businessType == 16) {
					/**该包名直接定义Url;*/
					if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange") && "release".equals("release")){
						URL.append("https://www.517la.com/serviceCenter/serviceCenter");
					}else{
						URL.append(link.linkURL);
					}
					break;
				}
			}
		}
		/**判断URL为内网还是外网;外网需拼装;内网会带上加载(个别公司接口自带的)*/
		if(URL.toString().isEmpty()){
			URL.append("https://www.517la.com/serviceCenter/serviceCenter");
			if(!URL.toString().contains("serviceCenter/serviceCenter")){
				URL.append("/serviceCenter/serviceCenter");
			}
		}else{
			if(!URL.toString().contains("serviceCenter/serviceCenter")){
				URL.append("/serviceCenter/serviceCenter");
			}
		}
		/**拼装用户信息*/
		URL.append("?tmcNO=");
		URL.append(FlightAccountInfo.getAccountInfo().tmcNo);
		URL.append("&userNO=");
		URL.append(FlightAccountInfo.getAccountInfo().userNo);
		URL.append("&version=");
		URL.append(PackageUtils.getVersionName(context));
		String packageName = PackageUtils.getPackageName(context);
		//跳转对应tab
		if(packageName.contains("ktyxing") || packageName.contains("shenhang") || packageName.contains("yyx") || packageName.contains("dunan") || packageName.contains("ycx")|| packageName.contains("htkg")){
			// This fragment is appended before the provider check, so a package matching both gets
			// "&provider=3" after the "#serviceInfo" part.
			URL.append("#serviceInfo?param=0^1");
		}
		/**该包名添加provider=3*/
		if(packageName.contains("gjjtcl")){
			URL.append("&provider=3");
		}
		// BaseWebViewActivity receives the finished address under the bundle key "Url".
		Bundle bundle = new Bundle();
		bundle.putString("Url", URL.toString());
		IntentUtils.startActivity(context, BaseWebViewActivity.class, bundle, true);
	}

	/**
	 * 获取空旅服务中心路径
	 */
	public static String getServerCenterPath(Context context) {
		// Repeats the address building of targetCallCenter step for step but returns the string
		// instead of opening a page, so a change to one needs the same change in the other.
		StringBuilder URL = new StringBuilder();
		ArrayList<FlightBusinessLinkURL> linkURLS = null;
		FlightAccountInfo accComp = FlightAccountInfo.getAccountInfo();
		if (accComp != null && accComp.entAndTmcShortInfo != null) {
			linkURLS = accComp.entAndTmcShortInfo.linkURL;
			//这些包名直接使用固定地址;
			if(PackageUtils.getPackageName(context).contains("com.na517.lanvedor.slelf") || PackageUtils.getPackageName(context).contains("com.na517.lanvedor.zjsl")){
				linkURLS = null;
				URL.append("https://www.517la.com/serviceCenter/serviceCenter");
			}
			//该包名直接走正式环境;
			if(PackageUtils.getPackageName(context).contains("com.na517.lanvedor.yyx")){
				linkURLS = null;
			}
		}
		if (linkURLS != null) {
			int len = linkURLS.size();
			for (int i = 0; i < len; i++) {
				FlightBusinessLinkURL link = linkURLS.get(i);
				if (link.businessType == 16) {
					/**该包名直接定义Url;*/
					if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange") && "release".equals("release")){
						URL.append("https://www.517la.com/serviceCenter/serviceCenter");
					}else{
						URL.append(link.linkURL);
					}
					break;
				}
			}
		}
		/**判断URL为内网还是外网;外网需拼装;内网会带上加载(个别公司接口自带的)*/
		if(URL.toString().isEmpty()){
			URL.append("https://www.517la.com/serviceCenter/serviceCenter");
			if(!URL.toString().contains("serviceCenter/serviceCenter")){
				URL.append("/serviceCenter/serviceCenter");
			}
		}else{
			if(!URL.toString().contains("serviceCenter/serviceCenter")){
				URL.append("/serviceCenter/serviceCenter");
			}
		}
		/**拼装用户信息*/
		URL.append("?tmcNO=");
		URL.append(FlightAccountInfo.getAccountInfo().tmcNo);
		URL.append("&userNO=");
		URL.append(FlightAccountInfo.getAccountInfo().userNo);
		URL.append("&version=");
		URL.append(PackageUtils.getVersionName(context));
		//跳转对应tab;
		if(PackageUtils.getPackageName(context).contains("ktyxing") || PackageUtils.getPackageName(context).contains("shenhang") || PackageUtils.getPackageName(context).contains("yyx") || PackageUtils.getPackageName(context).contains("dunan") || PackageUtils.getPackageName(context).contains("ycx")|| PackageUtils.getPackageName(context).contains("htkg")){
			URL.append("#serviceInfo?param=0^1");
		}
		/**该包名添加provider=3*/
		if(PackageUtils.getPackageName(context).contains("gjjtcl")){
			URL.append("&provider=3");
		}
		return URL.toString();
	}

	/**
	 * 根据审批类型拼装审批Url
	 * @param pageUrl  pageName&operation&id
	 * @param controllerUrl  额外参数
	 * @return
     */
	public static String getApprovalUrl(String pageUrl,String controllerUrl) {
		// The whole build runs inside the try block, and any exception, including a null account
		// at the next check, makes the method return an empty string.
		StringBuilder builderApproval = new StringBuilder();
		try{
			//审批Url;
			ArrayList<FlightBusinessLinkURL> linkURLS = null;
			if (FlightAccountInfo.getAccountInfo().entAndTmcShortInfo != null) {
				linkURLS = FlightAccountInfo.getAccountInfo().entAndTmcShortInfo.linkURL;
				//zjsl包名;直接定义;排除动态Server返回的;
				if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl") && "release".equals("release")){
					linkURLS = null;
				}
				//slelf包名;直接定义;排除动态Server返回的;
				if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf") && "release".equals("release")){
					linkURLS = null;
				}

				//yyx包名;直接定义;排除动态Server返回的;
				if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx") && "release".equals("release")){
					linkURLS = null;
				}
			}
			// The base and pageUrl are joined with nothing between them, and "sessionID=" follows
			// directly, so pageUrl must end in "?" or "&" for sessionID to start a new parameter.
			if(linkURLS!=null && !linkURLS.isEmpty()){
				int len = linkURLS.size();
				for (int i = 0; i < len; i++) {
					FlightBusinessLinkURL link = linkURLS.get(i);
					if (link.businessType == 8) {
						builderApproval.append(link.linkURL);
						builderApproval.append(pageUrl);
						break;
					}
				}
			}
			// An empty builder here means the package rules cleared the list or no entry had type
			// 8, so the default approval base is used.
			if(builderApproval.toString().isEmpty()){
				builderApproval.append("https://m.517la.com/approval");
				/**pageName&operation&id*/
				builderApproval.append(pageUrl);
			}
			builderApproval.append("sessionID=");
			builderApproval.append(FlightAccountInfo.getAccountInfo().sessionId);
			builderApproval.append("&entNo=");
			builderApproval.append(FlightAccountInfo.getAccountInfo().companyNo);
			// controllerUrl is inserted raw between entNo and uk, so it should begin with "&" when
			// it is not empty.
			builderApproval.append(controllerUrl);
			builderApproval.append("&uk=");
			// getUkParam returns null when encrypting fails, and append then writes the text
			// "null".
			builderApproval.append(getUkParam());
		}catch (Exception e){
			builderApproval = new StringBuilder();
			e.printStackTrace();
		}
		return builderApproval.toString();
	}



	/**
	 * 获取审批Uk参数;包含entAndTmcShortInfoList字段;
	 * @return
     */
	public static String getUkParam(){
		// The payload holds a one-element entAndTmcShortInfoList plus the user's name and number.
		JSONObject jsonObject = new JSONObject();
		ApprovalRequestParm parmObject = new ApprovalRequestParm();
		FlightEntAndTmcShortInfo tmcShortInfo = FlightAccountInfo.getAccountInfo().entAndTmcShortInfo;
		// With no short info, the list still contains one ApprovalRequestParm whose fields keep
		// their default values.
		if (tmcShortInfo != null) {
			parmObject.entName = tmcShortInfo.entName;
			parmObject.enterpriseNum = tmcShortInfo.enterpriseNum;
			parmObject.staffNO = tmcShortInfo.getStaffNO();
			parmObject.tMCName = tmcShortInfo.tMCName;
			parmObject.tMCNumber = tmcShortInfo.tMCNumber;
		}
		List<ApprovalRequestParm> entAndTmcList = new ArrayList<>();
		entAndTmcList.add(parmObject);
		jsonObject.put("entAndTmcShortInfoList",entAndTmcList);
		jsonObject.put("userName", FlightAccountInfo.getAccountInfo().userName);
		jsonObject.put("userNO",FlightAccountInfo.getAccountInfo().userNo);
		DESUtils desUtil = new DESUtils("DES_KEY_PLACEHOLDER");
		String encrptRequestParam = null;
		try {
			// The JSON text is encrypted and then URL-encoded so that it can sit in the uk query
			// value.
			encrptRequestParam = desUtil.encrypt(jsonObject.toJSONString());
			encrptRequestParam = URLEncoder.encode(encrptRequestParam,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return encrptRequestParam;
	}

}
