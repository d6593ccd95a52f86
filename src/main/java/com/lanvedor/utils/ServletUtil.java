/*
 * Opens travel features for the signed-in account: hotel booking as either a web page or the
 * native hotel component, the railway component, and an approval-detail web page. The hotel and
 * railway paths copy fields from the app's AccountInfo into each component's own AccountInfo type.
 * They add approval and service-center URLs from BuinessUrlConfig, then hand over. The hotel
 * choice depends on the HOTEL_TYPE preference that ThirdManage writes from its server reply.
 */
package com.lanvedor.utils;

import com.tools.common.util.SPUtils;
import android.content.Context;
import android.os.Bundle;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.activity.hotel.HotelActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.na517.hotel.HotelCompont;
import com.na517.hotel.model.BusinessLinkURL;
import com.na517.railway.RailwayCompont;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ServletUtil {

	public static void callHotel(Context mContext) {
		// Holds the isForbidden flag ThirdManage stored for "HotelNative", defaulting to false
		// when never written. True opens the hotel URL in a web activity; false opens the native
		// component.
		boolean status = new SPUtils(mContext).getValue(ThirdManage.HOTEL_TYPE, false);
		if (status) {
			Bundle bundle = new Bundle();
			bundle.putString("Url", BuinessUrlConfig.getHotelUrl());
			bundle.putString("title", "酒店");
			IntentUtils.startActivity(mContext, HotelActivity.class, bundle);
		} else {
			openHotel(mContext);
		}

	}

	/**
	 * Requires getmInfoTo() to be non-null, since userName is read from it directly.
	 */
	private static void openHotel(Context mContext) {
		AccountInfo bAccount = Na517Application.getInstance().getAccountInfo();
		com.na517.hotel.model.AccountInfo mAccountInfo = new com.na517.hotel.model.AccountInfo();
		mAccountInfo.tmcNo = bAccount.getmTMCNo();
		mAccountInfo.tmcName = bAccount.getTMCName();
		mAccountInfo.companyNo = bAccount.getmCompanyID();
		mAccountInfo.companyName = bAccount.getCompanyName();
		mAccountInfo.deptNo = bAccount.getDepartmentID();
		mAccountInfo.deptName = bAccount.getDepartmentName();
		mAccountInfo.staffId = bAccount.getmStaffIDForPay();
		mAccountInfo.staffName = bAccount.getStaffName();
		mAccountInfo.userName = bAccount.getmInfoTo().userName;
		mAccountInfo.userNo = bAccount.getmUserNo();
		mAccountInfo.sessionId = bAccount.getSessionID();
		mAccountInfo.phone = bAccount.getTelePhone();
		mAccountInfo.positionId = bAccount.getPositionID();
		mAccountInfo.isAdmin = bAccount.isAdmin();
		mAccountInfo.adsPackage = "travel517.gjjtcl";
		mAccountInfo.isAttnRole = bAccount.getEntAndTmcShortInfo() != null ? bAccount.getEntAndTmcShortInfo().isAttnRole : 0;

		// Converts each link entry from the public-component type to the hotel component's own
		// BusinessLinkURL type; the list is empty, not null, when there are no links.
		List<BusinessLinkURL> linkUrl = new ArrayList<BusinessLinkURL>();
		if (bAccount.getEntAndTmcShortInfo() != null && bAccount.getEntAndTmcShortInfo().linkURL != null) {
			for (com.na517.publiccomponent.model.BusinessLinkURL linkUrls : bAccount.getEntAndTmcShortInfo().linkURL) {
				BusinessLinkURL urls = new BusinessLinkURL();
				urls.businessType = linkUrls.businessType;// 业务类型
				urls.isOBT = linkUrls.isOBT;// isOBT
				urls.linkURL = linkUrls.linkURL;// 链接地址
				linkUrl.add(urls);
			}
		}
		mAccountInfo.businessLinkURL = linkUrl;
		if (bAccount.getEntAndTmcShortInfo() != null) {
			mAccountInfo.isAttnRole = bAccount.getEntAndTmcShortInfo().isAttnRole;
		} else {
			mAccountInfo.isAttnRole = 0;
		}

		// 服务中心
		mAccountInfo.serverCenterPath = BuinessUrlConfig.getServerCenterPath(mContext);

		// 审批地址
		mAccountInfo.approvalPath = BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?",
				"&url=/approve/approveIndexPage");
		mAccountInfo.applicationForm = BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?",
				"&url=/approve/apply");

		// Called only after every field, including the URLs, is filled in.
		HotelCompont.entryHotel(mContext, mAccountInfo);
	}

	/**
	 * Mirrors openHotel for the railway component. When getmInfoTo() is null, userName stays null
	 * and the birth date is left unset. It also passes the whole enterprise info object when
	 * present.
	 */
	public static void callRailway(Context mContext) {
		AccountInfo mAccountInfo = Na517Application.getInstance().getAccountInfo();
		com.na517.railway.model.AccountInfo mInfo = new com.na517.railway.model.AccountInfo();
		mInfo.tmcNo = mAccountInfo.getmTMCNo();
		mInfo.tmcName = mAccountInfo.getTMCName();
		mInfo.companyNo = mAccountInfo.getmCompanyID();
		mInfo.companyName = mAccountInfo.getCompanyName();

		mInfo.deptNo = mAccountInfo.getDepartmentID();
		mInfo.deptName = mAccountInfo.getDepartmentName();
		mInfo.staffId = mAccountInfo.getmStaffIDForPay();
		mInfo.staffName = mAccountInfo.getStaffName();
		mInfo.userName = mAccountInfo.getmInfoTo() != null ? mAccountInfo.getmInfoTo().userName : null;
		mInfo.userNo = mAccountInfo.getmUserNo();
		mInfo.positionId = mAccountInfo.getPositionID();

		mInfo.sessionId = mAccountInfo.getSessionID();
		mInfo.phone = mAccountInfo.getTelePhone();
		mInfo.isAdmin = mAccountInfo.isAdmin();

		mInfo.approvalPath = BuinessUrlConfig
				.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage");
		mInfo.applicationForm = BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?",
				"&url=/approve/apply");
		mInfo.serverCenterPath = BuinessUrlConfig.getServerCenterPath(mContext);
		if (mAccountInfo.getEntAndTmcShortInfo() != null) {
			mInfo.isAttnRole = mAccountInfo.getEntAndTmcShortInfo().isAttnRole;
			mInfo.entAndTmcShortInfo = mAccountInfo.getEntAndTmcShortInfo();
		} else {
			mInfo.isAttnRole = 0;
		}
		if (mAccountInfo.getmInfoTo() != null) {
			mInfo.userExtendBrithDate = mAccountInfo.getmInfoTo().birthDay;
		}
		RailwayCompont.startRailway(mContext, mInfo);
	}

	/**
	 * 跳转到审批详情界面
	 */
	public static void callApprovalDetail(Context mContext, String bookingGUID) {
		// The approval base URL is built with an empty suffix, then
		// "&key=<bookingGUID>&sign=1&applicationStatus=0" is appended, with bookingGUID not
		// URL-encoded.
		StringBuilder sb = new StringBuilder(
				BuinessUrlConfig.getApprovalUrl("/dist/html/myApplyDetail.html?", ""));
		sb.append("&key=");
		sb.append(bookingGUID);
		sb.append("&sign=1&applicationStatus=0");

		Bundle bundle = new Bundle();
		bundle.putString("Url", sb.toString());
		IntentUtils.startActivity(mContext, ApprovalActivity.class, bundle);
	}
	
}
