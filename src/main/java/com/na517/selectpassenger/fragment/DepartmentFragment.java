/*
 * Shows one level of the department tree: a breadcrumb of the path so far, a search entry, and a
 * pull-to-refresh list of the current department's child departments loaded page by page.
 * mDeptList, mPath, mTitle and mUserList come from FlightBaseFragment and must be filled through
 * setData before initView. Tapping a row posts an EventBus event that either opens a staff list or
 * opens the chosen department, and the subscriber decides what is shown next. pageNumber is shared
 * by the pull listeners and the network callbacks.
 */
package com.na517.selectpassenger.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.SearchPassengerActivity;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.model.InQueryDeptPageToReq;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.tools.common.util.SPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 部门fragment
 */
public class DepartmentFragment extends FlightBaseFragment {

    private boolean mIsValid = true;
    private BaseListAdapter<OutQueryDeptInfoTo> mAdapter;
    private String companyId;
    private String deptId;
    private String tmcId;
    /**
     * 1-based index of the page being loaded; onMore raises it and a failed request lowers it
     * back.
     */
    private int pageNumber = 1;


    @Override
    public int getContentView() {
        // Arguments are required here, because a missing bundle throws on the next line. Missing
        // keys give empty strings, which are then sent in every request.
        Bundle bundle = getArguments();
        companyId = bundle.getString("companyNo","");
        tmcId = bundle.getString("tmcNo","");
        deptId = bundle.getString("deptNo","");
        return R.layout.sp_fragment_department;
    }

    @Override
    public void initView() {
        initDeptView();
        // mTitle must already be set through setData.
        getActivity().setTitle(mTitle);
        $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DepartmentFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("bizType", bizType.getType());
                // The search is scoped to the current department number.
                bundle.putString("deptNo",deptId);
                IntentUtils.startActivityForResult(getActivity(),SearchPassengerActivity.class, bundle, 100);
            }
        });
        // The adapter is built over mDeptList, the same list that page loads edit in place.
        mAdapter = new BaseListAdapter<OutQueryDeptInfoTo>(getActivity(), mDeptList, R.layout.sp_item_department) {
            @Override
            public void getView(BaseViewHolder holder, OutQueryDeptInfoTo deptTo) {

            }

            @Override
            public void getView(BaseViewHolder holder, final OutQueryDeptInfoTo deptTo, int position) {
               // A nameless entry is shown as the unassigned-sub-department row, and tapping it
               // posts mUserList as the staff list for this level.
               if(TextUtils.isEmpty(deptTo.DeptName)) {
                   holder.setText(R.id.tv_dept_name,"未分配子部门");
                   holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           CrashTrail.getInstance().onClickEventEnter(v, DepartmentFragment.class);
                           // The path is copied so that adding the crumb leaves this fragment's
                           // mPath unchanged.
                           List<String> path = new ArrayList<String>();
                           path.addAll(mPath);
                           path.add("未分配子部门");
                           EventBus.getDefault().post(new StaffListEvent(mUserList, path, deptTo.DeptNO));
                       }
                   });
               } else {
                   holder.setText(R.id.tv_dept_name, deptTo.DeptName);
                   holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           CrashTrail.getInstance().onClickEventEnter(v, DepartmentFragment.class);
                           // Entries marked 1 are the user's own department inserted by
                           // getDepartMentInfo. They post a StaffListEvent with null staff and the
                           // department number. Other entries post a DepartmentClickEvent carrying
                           // the current path.
                           if (deptTo.isNotAssignDepartment == 1) {
                               List<String> path = new ArrayList<String>();
                               path.addAll(mPath);
                               path.add(deptTo.DeptName);
                               EventBus.getDefault().post(new StaffListEvent(null, path, deptTo.DeptNO));
                           } else {
                               EventBus.getDefault().post(new DepartmentClickEvent(deptTo, mPath, false, 0));
                           }

                       }
                   });
               }

                // Rows are reused, so the divider is made visible first and hidden again only on
                // the last row.
                holder.setVisibility(R.id.v_line, View.VISIBLE);
                if(position == getCount() - 1) {
                    holder.setVisibility(R.id.v_line, View.GONE);
                }
            }

        };

        SPUtils util = new SPUtils(mContext);
        // With the stored flag set, the list is hidden and neither the adapter nor the pull
        // listeners are attached.
        if (util.getValue("isShow_organization_structure",false)){
            $(R.id.lv_content).setVisibility(View.GONE);
        } else {
            ((DropDownListView)$(R.id.lv_content)).getListView().setAdapter(mAdapter);
            ((DropDownListView) $(R.id.lv_content)).setOnPullDownListener(new DropDownListView.OnPullDownListener() {
                @Override
                public void onRefresh() {
                    // Loaded departments are dropped when page 1 arrives.
                    pageNumber = 1;
                    getDepartMentInfo();
                }

                @Override
                public void onMore() {
                    pageNumber++;
                    getDepartMentInfo();
                }
            });
        }

    }

    public void getDepartMentInfo() {
        InQueryDeptPageToReq requestParameter = new InQueryDeptPageToReq();
        requestParameter.companyNO = companyId;
        requestParameter.deptNO = deptId;
        requestParameter.tmcNO = tmcId;
        requestParameter.pageIndex = pageNumber;
        // Captures the requested page so the reply is judged by the page it answers, not by the
        // current pageNumber.
        final int requestPage = pageNumber;
        NetWorkUtils.startByGateway(BaseApplication.getContext(),UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,"bussinfoadminservicepubapi/comment/queryChildDeptsPageForCloud", requestParameter, RequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onLoading() {
            }
            @Override
            public void onSuccess(String result) {
                OutQueryDeptPageTo outQueryDeptPageTo = JSON.parseObject(result,OutQueryDeptPageTo.class);
                if (requestPage == 1) {
                    mDeptList.clear();
                }
                // An empty page adds nothing. When a non-empty page lands on an empty list and
                // staffdeptNO is set, the user's own department goes first: a first page of 3
                // children then yields 4 rows, with the own department on top.
                if (outQueryDeptPageTo.outQueryDeptList != null && outQueryDeptPageTo.outQueryDeptList.size() >0) {
                    if (mDeptList.size()==0) {
                        if (outQueryDeptPageTo.staffdeptNO!=null && !outQueryDeptPageTo.staffdeptNO.isEmpty()) {
                            OutQueryDeptInfoTo  outQueryDeptInfoTo = new OutQueryDeptInfoTo();
                            outQueryDeptInfoTo.DeptNO = outQueryDeptPageTo.staffdeptNO;
                            outQueryDeptInfoTo.DeptName = outQueryDeptPageTo.staffdeptName;
                            outQueryDeptInfoTo.isNotAssignDepartment = 1;
                            mDeptList.add(outQueryDeptInfoTo);
                        }
                    }
                    // A reply shorter than the request's pageSize, such as 7 of 20, is treated as
                    // the last page and hides the load-more footer.
                    mDeptList.addAll(outQueryDeptPageTo.outQueryDeptList);
                }
                ((DropDownListView)$(R.id.lv_content)).RefreshComplete();
                // 判断有没有下一页
                if(outQueryDeptPageTo.outQueryDeptList == null
                        || outQueryDeptPageTo.outQueryDeptList.size() < requestParameter.pageSize) {
                    ((DropDownListView)$(R.id.lv_content)).setHideFooter();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo error) {
                // Undoes the increment from onMore so the next pull retries that page; page 1 is
                // never lowered.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ((DropDownListView)$(R.id.lv_content)).RefreshComplete();
            }

        });

    }
}
