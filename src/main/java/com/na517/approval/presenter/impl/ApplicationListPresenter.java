/*
 * Loads the paged approval-application list for the view, using one reusable request built from
 * the account info and the caller's status and type filters. refresh resets the page counter to 1
 * and delegates to reqApplyListById. That method fills the request and sends it through
 * ApprovalDataManager. It then reports loading, results or errors to the view. The page counter
 * advances only after a response parses, so a failed load asks for the same page again. New-flow
 * and old-style items from one response are merged into a single list of BaseApplicationListItem
 * for display.
 */
package com.na517.approval.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.NormalFilterModel;
import com.na517.approval.presenter.IApplicationListContract;
import com.na517.approval.util.ListUtil;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplicationListPresenter extends AbstractPresenter<IApplicationListContract.View> implements IApplicationListContract.Presenter {

	/**
	 * Page number sent with the next request, starting at 1. It is incremented after each
	 * successfully parsed response and reset to 1 by refresh.
	 */
	private int mPageSize = 1;
	/**
	 * Created on the first call and reused for every later page. Account fields are set only once,
	 * while filters, page number, query purpose and the paging cursor are overwritten on each
	 * call.
	 */
	private ApplicationListReq mApplicationListReq;

	@Override
	public void refresh(List<NormalFilterModel> selectedStatusFilter, List<NormalFilterModel> selectedTypeFilter, int queryPurpose) {
		// Resetting before delegating makes refresh fetch the first page; the null lastItem also
		// clears the paging cursor.
		mPageSize = 1;
		reqApplyListById(selectedStatusFilter,selectedTypeFilter,queryPurpose,null);
	}

	/**
	 * 获取审批列表
	 * @param selectedStatusFilter 状态筛选
	 * @param selectedTypeFilter 类型筛选
	 * @param queryPurpose 查询目的
	 * @param lastItem 分页因子，第一页为null
	 */
	@Override
	public void reqApplyListById(List<NormalFilterModel> selectedStatusFilter, List<NormalFilterModel> selectedTypeFilter, int queryPurpose, BaseApplicationListItem lastItem) {
		//第一次需要初始化固定参数
		if(mApplicationListReq==null){
			// Fixed fields come from APAccountInfo at first use, with a page size of 10; later
			// account changes are not picked up by this presenter instance.
			mApplicationListReq=new ApplicationListReq();
			APAccountInfo accountInfo=APAccountInfo.getAccountInfo();
			mApplicationListReq.companyID=accountInfo.companyNo;
			mApplicationListReq.companyName=accountInfo.companyName;
			mApplicationListReq.pageSize=10;
			mApplicationListReq.returnNum=false;
			mApplicationListReq.staffID=accountInfo.staffId;
			mApplicationListReq.staffName=accountInfo.staffName;
		}
		// After two successful loads since the last refresh, this sends 3.
		mApplicationListReq.pageNumber = mPageSize;
		//拼接筛选条件
		if (selectedStatusFilter != null && selectedStatusFilter.size() != 0) {
			// Joins the filter ids with commas and then trims the trailing comma, so ids 2 and 4
			// become "2,4".
			StringBuilder stringBuffer = new StringBuilder();
			for (NormalFilterModel normalFilterModel : selectedStatusFilter) {
				stringBuffer.append(normalFilterModel.id).append(",");
			}
			StringUtils.deleteLastChar(stringBuffer, ",");
			mApplicationListReq.applicationStatus = stringBuffer.toString();
		} else {
			// When no status filter is chosen, the fixed value "-1" is sent rather than an empty
			// string.
			mApplicationListReq.applicationStatus = "-1";
		}
		if (selectedTypeFilter != null && selectedTypeFilter.size() != 0) {
			StringBuilder stringBuffer = new StringBuilder();
			for (NormalFilterModel normalFilterModel : selectedTypeFilter) {
				stringBuffer.append(normalFilterModel.id).append(",");
			}
			StringUtils.deleteLastChar(stringBuffer, ",");
			mApplicationListReq.applyType = stringBuffer.toString();
		} else {
			// When no type filter is chosen, the fixed value "0" is sent instead.
			mApplicationListReq.applyType = "0";
		}
		mApplicationListReq.queryPurpose=queryPurpose;
		//初始化分页因子
		if (lastItem == null){
			// A null lastItem marks the first page, so both cursor fields are cleared to empty
			// strings.
			mApplicationListReq.lastApplicationInfoID="";
			mApplicationListReq.applicationTime="";
		}else if (lastItem instanceof ApplicationListRes.FlowProcInstsBean) {
			ApplicationListRes.FlowProcInstsBean flowProcInstsBean = (ApplicationListRes.FlowProcInstsBean) lastItem;
			mApplicationListReq.lastApplicationInfoID = flowProcInstsBean.applicationID;
			mApplicationListReq.applicationTime = flowProcInstsBean.applicationTime;
		} else if (lastItem instanceof ApplicationListRes.OldApplicationInfosBean) {
			ApplicationListRes.OldApplicationInfosBean oldApplicationInfosBean = (ApplicationListRes.OldApplicationInfosBean) lastItem;
			mApplicationListReq.applicationTime = oldApplicationInfosBean.applicationTime;
			mApplicationListReq.lastApplicationInfoID = oldApplicationInfosBean.applicationID;
		}
		ApprovalDataManager.getInstance().reqApplicationList(mApplicationListReq, new ResponseCallback() {
			@Override
			public void onLoading() {
				view.showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				view.dismissLoadingDialog();
				ApplicationListRes applicationListRes = null;
				// An empty body and a parse exception both leave applicationListRes null, which
				// leads to the generic error view.
				if (!TextUtils.isEmpty(result)) {
					try {
						applicationListRes = JSON.parseObject(result, ApplicationListRes.class);
					} catch (Exception e) {
						applicationListRes = null;
					}
				}
				if (applicationListRes != null) {
					// Only a parsed response advances the page, even when it holds no items.
					mPageSize++;
					view.showApplicationList(getShowData(applicationListRes));
				} else {
					view.showErrorView("获取数据失败,请稍后再试");
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				view.dismissLoadingDialog();
				view.showErrorView(error.getMessage());
			}
		});
	}

	/**
	 * 整合新老审批号的数据
	 */
	private List<BaseApplicationListItem> getShowData(ApplicationListRes applicationListRes) {
		// Adds flowProcInsts first and then oldApplicationInfos, skipping either one when
		// ListUtil.hasValue reports no items. The result may be empty but is never null.
		List<BaseApplicationListItem> baseApplicationListItems=new ArrayList<>();
		if (ListUtil.hasValue(applicationListRes.flowProcInsts)) {
			baseApplicationListItems.addAll(applicationListRes.flowProcInsts);
		}if (ListUtil.hasValue(applicationListRes.oldApplicationInfos)) {
			baseApplicationListItems.addAll(applicationListRes.oldApplicationInfos);
		}
		return baseApplicationListItems;
	}
}
