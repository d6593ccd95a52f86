/*
 * Lists the sub-departments of one department level and drills down when one is tapped. For a
 * named department, the local cache tables are read when both the department's staff cache and the
 * company's department cache are marked valid. It falls back to a gateway request when they are
 * not valid or when the cache holds no rows. Either way, notifyData pushes a new department
 * fragment if there are sub-departments, or a staff fragment if there is only staff, through
 * mListener with the path extended by the department name. The unnamed entry opens the staff list
 * already held in mUserList.
 */
package com.lanvedor.fragment.flight;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.na517.selectpassenger.model.GetDepartmentDetailRequestParameter;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.response.DepartmentDetailResult;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * mIsValid is written only by sourceFromDatabase. It is read right after that call in the click
 * handler to choose between cached data and a network request.
 */
public class FlightBussinessDeptFragment extends FlightBaseFragment {

    /**
     * 服务器数据 或 数据库数据
     **/
    private boolean mIsValid = true;

    @Override
    public int getContentView() {
        return R.layout.fragment_flight_bussiness_dept;
    }

    @Override
    public void initView() {
        // Builds the breadcrumb bar first, from the path given in setData. The activity title then
        // becomes this level's department name.
        initDeptView();
        ((BaseActivity) getActivity()).setTitle(mTitle);
        ListView listView = $(com.na517.approval.R.id.lv_content);
        listView.setAdapter(new BaseListAdapter<OutQueryDeptInfoTo>(getActivity(), mDeptList, R.layout.item_flight_bussiness_dept) {

            @Override
            public void getView(BaseViewHolder holder, OutQueryDeptInfoTo deptTo) {

            }

            @Override
            public void getView(BaseViewHolder holder, OutQueryDeptInfoTo deptTo, int position) {
                // An entry with no name is the placeholder that setData adds for this level's own
                // staff. It is shown with a fixed label and opens the staff list instead of making
                // a query.
                if (TextUtils.isEmpty(deptTo.DeptName)) {
                    holder.setText(com.na517.car.R.id.tv_dept_name, "未分配子部门的企业同事");
                    onClickToStaff(holder);
                } else {
                    holder.setText(com.na517.car.R.id.tv_dept_name, deptTo.DeptName);
                    onClickQuery(holder, deptTo);
                }
                holder.setVisibility(com.na517.car.R.id.v_line, View.VISIBLE);
                // Hides the divider under the last row. The divider is made visible first because
                // rows are recycled.
                if (position == getCount() - 1) {
                    holder.setVisibility(com.na517.car.R.id.v_line, View.GONE);
                }
            }
        });
    }

    private void onClickToStaff(BaseViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightBussinessDeptFragment.class);
                if (mListener != null) {
                    // Passes the staff already loaded for this level, with the path unchanged, so
                    // no query is made.
                    mListener.addFragment(new FlightBussinessStaffFragment().setData(null, mUserList, "", mPath));
                }
            }
        });
    }

    private void onClickQuery(BaseViewHolder holder, final OutQueryDeptInfoTo deptTo) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightBussinessDeptFragment.class);
                String compNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
                // Staff cache entries are keyed by company ID and department number joined with
                // "-"; for example, company C1 and department D2 give C1-D2. The department cache
                // is keyed by company ID alone.
                boolean startUp = CacheCompont.isSubCacheItemValid("staffInfo", compNo + "-" + deptTo.DeptNO);
                boolean dept = CacheCompont.isSubCacheItemValid("deptInfo", compNo);
                // The cache is used only when both entries are valid.
                if (startUp & dept) {
                    DepartmentDetailResult result = sourceFromDatabase(deptTo.DeptNO);
                    // mIsValid was just set by sourceFromDatabase. It is false only when the cache
                    // holds neither sub-departments nor staff for this department.
                    if (mIsValid) { // 查询到数据;更新UI
                        notifyData(getActivity(), result, deptTo.DeptName);
                    } else {// 直接请求TMC
                        getContacterPresent(getActivity(), deptTo.DeptNO, deptTo.DeptName);
                    }
                } else {
                    getContacterPresent(getActivity(), deptTo.DeptNO, deptTo.DeptName);
                }
            }
        });
    }

    private void getContacterPresent(final Context context, String deptNo, final String deptName) {
        // The request describes the booking user from the current account and asks for the given
        // department. TravelType and IsNeedContractInfo are both 0.
        GetDepartmentDetailRequestParameter req = new GetDepartmentDetailRequestParameter();
        StaffTMCInfo bookingUserInfo = new StaffTMCInfo();
        bookingUserInfo.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        bookingUserInfo.CompanyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        bookingUserInfo.UserNo = Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO;
        bookingUserInfo.TMCID = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        bookingUserInfo.TMCName = Na517Application.getInstance().getAccountInfo().getTMCName();
        bookingUserInfo.DepartmentID = Na517Application.getInstance().getAccountInfo().getDepartmentID();
        bookingUserInfo.DepartmentName = Na517Application.getInstance().getAccountInfo().getDepartmentName();
        bookingUserInfo.StaffID = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        bookingUserInfo.StaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        bookingUserInfo.PositionID = Na517Application.getInstance().getAccountInfo().getPositionID();

        req.BookingUserInfo = bookingUserInfo;
        req.TravelType = 0;
        req.DeptNo = deptNo;
        req.IsNeedContractInfo = 0;

        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/queryComContractsAndCpyStaff", req,
                RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // A response that parses to null, or has no staff and no departments, ends
                        // in the empty-department toast inside notifyData.
                        DepartmentDetailResult contacterResult = JSON.parseObject(result, DepartmentDetailResult.class);
                        notifyData(context, contacterResult, deptName);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });

    }

    private void notifyData(Context context, DepartmentDetailResult result, String deptName) {
        // Continues only with a listener and a result that has at least one first-letter staff
        // group or one sub-department. Anything else, including a null listener, shows the
        // empty-department toast.
        if (mListener != null && result != null && result.CompanyStaffInfo != null &&
                ((result.CompanyStaffInfo.FirstLetterStaffInfoList != null && !result.CompanyStaffInfo.FirstLetterStaffInfoList.isEmpty()) ||
                        result.CompanyStaffInfo.OutQueryDeptList != null && !result.CompanyStaffInfo.OutQueryDeptList.isEmpty())) {

            // Copies the path so the child's breadcrumb does not change this fragment's list. For
            // example, path [A, B] and department C give [A, B, C]. This relies on initDeptView
            // having replaced a null mPath.
            ArrayList<String> path = new ArrayList<>();
            path.addAll(mPath);
            path.add(deptName);
            // Sub-departments take priority, and the child department fragment also gets the staff
            // list, for which setData adds an unnamed entry when it is non-empty. Only when there
            // are no sub-departments does the staff fragment open directly.
            if (result.CompanyStaffInfo.OutQueryDeptList != null && result.CompanyStaffInfo.OutQueryDeptList.size() != 0) {
                mListener.addFragment(new FlightBussinessDeptFragment().setData(result.CompanyStaffInfo.OutQueryDeptList, result.CompanyStaffInfo.FirstLetterStaffInfoList, deptName, path));
            } else if (result.CompanyStaffInfo.FirstLetterStaffInfoList != null && result.CompanyStaffInfo.FirstLetterStaffInfoList.size() != 0) {
                mListener.addFragment(new FlightBussinessStaffFragment().setData(null, result.CompanyStaffInfo.FirstLetterStaffInfoList, "", path));
            }
        } else {
            ToastUtils.showMessage("该部门没有员工");
        }
    }

    /*--------------------------数据库查询------------------------------*/
    private DepartmentDetailResult sourceFromDatabase(String departmentNo) {
        // Reset on every call; the department and staff checks below decide the final value.
        mIsValid = true;
        DepartmentDetailResult result = new DepartmentDetailResult();
        // --1-- 获取department
        result.CompanyStaffInfo = new CompanyStaffInfoVo();
        // Child departments are the rows whose superDeptNO equals the given number.
        List<DeptTable> deptTableList = CacheDataSupport.find(DeptTable.class, "superDeptNO = ?", new String[]{departmentNo});

        if (deptTableList == null || deptTableList.isEmpty()) {
            mIsValid = false;
        } else {
            result.CompanyStaffInfo.OutQueryDeptList = new ArrayList<>();
            for (DeptTable deptTable : deptTableList) {
                OutQueryDeptInfoTo deptTo = new OutQueryDeptInfoTo();
                deptTo.DeptNO = deptTable.deptNO;
                deptTo.DeptName = deptTable.deptName;
                result.CompanyStaffInfo.OutQueryDeptList.add(deptTo);
            }
        }
        // --2-- 获取staff
        List<StaffTable> staffTableList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{departmentNo});
        // "|= false" leaves mIsValid unchanged and "|= true" sets it, so it ends false only when
        // both queries return nothing. For example, no child departments and 3 staff give false,
        // then true.
        if (staffTableList == null || staffTableList.isEmpty()) {
            mIsValid |= false;
        } else {
            mIsValid |= true;
            String companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
            String companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
            // A TreeMap keeps first letters in ascending key order, so the groups come out sorted.
            // For example, staff with letters B, A, B give group A, then group B with 2 entries.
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
            // This list stays null when no staff rows are found, as does OutQueryDeptList when no
            // child departments are found; notifyData checks both for null.
            result.CompanyStaffInfo.FirstLetterStaffInfoList = new ArrayList<>();
            Set<String> tempSet = map.keySet();
            for (String key : tempSet) {
                FirstLetterAndStaffInfoVo staffInfoTo = new FirstLetterAndStaffInfoVo();
                staffInfoTo.FirstLetter = key;
                staffInfoTo.StaffList = map.get(key);
                result.CompanyStaffInfo.FirstLetterStaffInfoList.add(staffInfoTo);
            }
        }
        return result;
    }
}
