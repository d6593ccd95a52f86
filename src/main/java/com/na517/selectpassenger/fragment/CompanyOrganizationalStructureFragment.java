/*
 * Shows the top level of a company's organization as a pull-to-refresh list of departments, and
 * loads child departments page by page through the gateway. The caller passes in a
 * CompanyStaffInfoVo through setCompanyStaffInfoVo before initView runs. Its OutQueryDeptList is
 * the list the adapter shows, and each page response edits that list in place. The company, TMC
 * and department numbers read in getContentView go with every page request. pageNumber is shared
 * by the pull listeners and the network callbacks.
 */
package com.na517.selectpassenger.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.SearchPassengerActivity;
import com.na517.selectpassenger.adapter.CurrentCompanyAdapter;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.InQueryDeptPageToReq;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.tools.common.util.SPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.DropDownListView;

/**
 * 公司组织架构
 */
public class CompanyOrganizationalStructureFragment extends FlightBaseFragment {

    /**
     * Built only in initView, and only when mStaffInfoVo is already set; otherwise it stays null.
     */
    private CurrentCompanyAdapter mAdapter;
    private CompanyStaffInfoVo mStaffInfoVo;
    private boolean mIsSelectApproval;

    private String companyId;
    private String deptId;
    private String tmcId;
    private DropDownListView dropDownListView;
    /**
     * 1-based index of the page being loaded; onMore raises it, onRefresh resets it, and a failed
     * later page lowers it again.
     */
    private int pageNumber = 1;


    @Override
    public int getContentView() {
        // With no arguments bundle the three ids stay null; a bundle without a key gives an empty
        // string.
        Bundle bundle = getArguments();
        if (null != bundle) {
            companyId = bundle.getString("companyNo","");
            tmcId = bundle.getString("tmcNo","");
            deptId = bundle.getString("deptNo","");
        }
        return R.layout.sp_fragment_company_organization_layout;

    }

    @Override
    public void initView() {
        $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CompanyOrganizationalStructureFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("bizType", bizType.getType());
                // Request code 100 marks the search result when it returns to the hosting
                // activity; the travel type is passed as its int value.
                IntentUtils.startActivityForResult(getActivity(),SearchPassengerActivity.class, bundle, 100);
            }
        });
        dropDownListView = (DropDownListView) $(R.id.lv_content);
        SPUtils util = new SPUtils(mContext);
        // When the stored flag is true, the list is hidden and none of the listeners, the adapter
        // or the company name below are set up.
        if (util.getValue("isShow_organization_structure",false)){
            dropDownListView.setVisibility(View.GONE);
        } else {
            dropDownListView.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
                @Override
                public void onRefresh() {
                    // Loaded departments are dropped when page 1 arrives.
                    pageNumber = 1;
                    getPageDepartMent();
                }

                @Override
                public void onMore() {
                    pageNumber++;
                    getPageDepartMent();
                }
            });

            // Account info is stored as a JSON string; it supplies the company name and the
            // adapter's account data.
            String info  = (String) SPUtils.get("accountInfo", "");
            AccountInfo accountInfo = JSON.parseObject(info, AccountInfo.class);
            // Later page loads call notifyDataSetChanged on this adapter.
            if (mStaffInfoVo != null) {

                mAdapter = new CurrentCompanyAdapter(getActivity(), accountInfo, mStaffInfoVo.OutQueryDeptList,
                        R.layout.sp_item_select_current_company_dept, bizType, mStaffInfoVo.FirstLetterStaffInfoList);
                dropDownListView.getListView().setAdapter(mAdapter);
            }

            TextView tv_name = (TextView) $(R.id.tv_company_name);
            tv_name.setText(accountInfo.getCompanyName());
        }

    }

    /**
     * Keeps a reference, not a copy, so page loads change the caller's OutQueryDeptList. When
     * first-letter staff groups exist, one blank department entry is appended. Each call with the
     * same object appends another, and a page-1 load clears it again.
     */
    public void setCompanyStaffInfoVo(CompanyStaffInfoVo staffInfoVo) {
        this.mStaffInfoVo = staffInfoVo;
        if ((staffInfoVo != null)
                && (staffInfoVo.OutQueryDeptList != null)
                && (staffInfoVo.FirstLetterStaffInfoList != null)
                && (staffInfoVo.FirstLetterStaffInfoList.size() != 0)) {
            staffInfoVo.OutQueryDeptList.add(new OutQueryDeptInfoTo());
        }

    }


    public void getPageDepartMent() {
        InQueryDeptPageToReq requestParameter = new InQueryDeptPageToReq();
        requestParameter.companyNO = companyId;
        requestParameter.deptNO = deptId;
        requestParameter.tmcNO = tmcId;
        requestParameter.pageIndex = pageNumber;
        // The requested page is captured so the callback judges the reply by the page it answers,
        // even if pageNumber has moved on by then.
        final int requestPage = pageNumber;
        NetWorkUtils.startByGateway(BaseApplication.getContext(),UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,"bussinfoadminservicepubapi/comment/queryChildDeptsPageForCloud", requestParameter, RequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onLoading() {
            }
            @Override
            public void onSuccess(String result) {
                OutQueryDeptPageTo outQueryDeptPageTo = JSON.parseObject(result,OutQueryDeptPageTo.class);
                // A first-page reply replaces everything, including the blank entry added in
                // setCompanyStaffInfoVo.
                if (requestPage == 1) {
                    mStaffInfoVo.OutQueryDeptList.clear();
                }
                // Only when the list is empty is the user's own department put first, marked with
                // isNotAssignDepartment 1. This happens even when the page brings no child
                // departments.
                if (mStaffInfoVo.OutQueryDeptList.size()==0) {
                    if (outQueryDeptPageTo.staffdeptNO!=null && !outQueryDeptPageTo.staffdeptNO.isEmpty()) {
                        OutQueryDeptInfoTo  outQueryDeptInfoTo = new OutQueryDeptInfoTo();
                        outQueryDeptInfoTo.DeptNO = outQueryDeptPageTo.staffdeptNO;
                        outQueryDeptInfoTo.DeptName = outQueryDeptPageTo.staffdeptName;
                        outQueryDeptInfoTo.isNotAssignDepartment = 1;
                        mStaffInfoVo.OutQueryDeptList.add(outQueryDeptInfoTo);
                    }
                }
                // Children are appended after the optional own-department entry. A reply shorter
                // than the request's pageSize, such as 7 of 20, is taken as the last page and
                // hides the load-more footer.
                if (outQueryDeptPageTo.outQueryDeptList != null) {
                    mStaffInfoVo.OutQueryDeptList.addAll(outQueryDeptPageTo.outQueryDeptList);
                }
                ((DropDownListView) $(R.id.lv_content)).RefreshComplete();
                // 判断有没有下一页
                if(outQueryDeptPageTo.outQueryDeptList == null || outQueryDeptPageTo.outQueryDeptList.size() < requestParameter.pageSize) {
                    ((DropDownListView) $(R.id.lv_content)).setHideFooter();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo error) {
                ((DropDownListView) $(R.id.lv_content)).RefreshComplete();
                // Undoes the increment from onMore so the next pull asks for the same page: a
                // failed page 3 leaves pageNumber at 2.
                if (pageNumber > 1) {
                    pageNumber--;
                }
            }

        });

    }


    public void setIsSelectApproval(boolean isSelectApproval) {
        mIsSelectApproval = isSelectApproval;
    }

}
