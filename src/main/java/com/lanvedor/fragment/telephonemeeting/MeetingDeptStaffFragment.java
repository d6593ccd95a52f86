/*
 * Shows one department level: the sub-departments from the fragment arguments appear as a nested
 * list inside a header view, and the department's own staff fill the main list below it. initView
 * reads the OutQueryDeptListTo argument and hands it to loadDepartmentOrStaff, which binds both
 * adapters. Tapping a sub-department row passes its company number, department number and name to
 * queryData on the base fragment.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollListView;

/**
 * 底层部门成员列表
 */
public class MeetingDeptStaffFragment extends MeetingBaseFragment {

    private ListView mLvStaff;
    private InScrollListView mLvDepartment;
    private View mDepartmentHeaderView;

    @Override
    public int getContentView() {
        return R.layout.fragment_meeting_dept_staff_list_layout;
    }

    @Override
    public void initView() {
        super.initView();
        // The header is inflated with no parent because it is not part of the fragment layout; it
        // holds the nested sub-department list and is attached to the staff list as a header.
        mDepartmentHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.item_department_list_layout, null);
        mLvDepartment = (InScrollListView)mDepartmentHeaderView.findViewById(R.id.lv_department_list);
        mLvStaff = $(R.id.lv_content);
        // The header is added before the staff adapter is set in loadDepartmentOrStaff, which is
        // the order older ListView versions require.
        mLvStaff.addHeaderView(mDepartmentHeaderView);
        
        // Expects the arguments bundle to hold the department data under the key
        // OutQueryDeptListTo; a null value makes loadDepartmentOrStaff throw a
        // NullPointerException on its first field access.
        OutQueryDeptListTo deptListTo = (OutQueryDeptListTo)getArguments().getSerializable("OutQueryDeptListTo");
        loadDepartmentOrStaff(deptListTo);
    }

    private void loadDepartmentOrStaff(OutQueryDeptListTo deptListTo) {
        // 副部门列表
        mLvDepartment.setAdapter(new BaseListAdapter<OutQueryDeptTo>(mActivity, deptListTo.outQueryDeptList,
                R.layout.item_meeting_company_dept) {
            @Override
            public void getView(BaseViewHolder holder, OutQueryDeptTo data) {
                holder.setText(R.id.tv_dept_name, data.deptName);
               
                // Copied into a final local so the click listener below can capture this row's
                // department.
                final OutQueryDeptTo outQueryDeptTo = data;
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, MeetingDeptStaffFragment.class);
                        queryData(outQueryDeptTo.companyNO, outQueryDeptTo.deptNO, outQueryDeptTo.deptName);
                        
                    }
                });
            }
        });

        // 成员menu
       BaseListAdapter<CoWorkerVo> adapter = new StaffListAdapter(mActivity, deptListTo.outUserNOTos,
                R.layout.item_meeting_top_level_staff_list_item);
        // Staff rows are drawn by StaffListAdapter with the same item layout that
        // MeetingStaffFragment uses.
        mLvStaff.setAdapter(adapter);
    }

}
