/*
 * Shows the company's department structure, with the company name and department list set up by
 * CurrentCompanyAdapter. The office type comes in through the fragment arguments built by
 * newInstance. The staff data comes through setCompanyStaffInfoVo, which must run before initView
 * because initView hands mStaffInfoVo to the adapter. setIsSelectApproval must be called before
 * setCompanyStaffInfoVo, because the department list is amended there according to that flag.
 */
package com.lanvedor.fragment.flight;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.adapter.flight.CurrentCompanyAdapter;
import com.na517.flight.R;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;

/**
 *  公司组织结构(架构)
 */
public class CompanyOrganizationalStructureFragment extends FlightBaseFragment {

    /**
     * Argument key shared by newInstance and initArgus for the office type.
     */
    public static final String OFFICE_TYPE = "office_type";
    /**
     * 是否选择了审批人
     */
    private boolean mIsSelectApproval;

    private int officeType;

    private CompanyStaffInfoVo mStaffInfoVo;

    public static CompanyOrganizationalStructureFragment newInstance(int officeType) {
        Bundle bundle = new Bundle();
        CompanyOrganizationalStructureFragment fragment = new CompanyOrganizationalStructureFragment();
        bundle.putInt(OFFICE_TYPE, officeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_company_organization_layout;
    }

    @Override
    public void initView() {
        // Reads the arguments first so officeType is set before it is passed to
        // CurrentCompanyAdapter below.
        initArgus();
        CurrentCompanyAdapter.initView(mContext, (TextView) $(com.na517.car.R.id.tv_company_name),
                (ListView) $(com.na517.approval.R.id.lv_content), mStaffInfoVo, mListener);
        CurrentCompanyAdapter.initOfficeType(officeType);
    }

    private void initArgus() {
        Bundle arguments = getArguments();
        // Without arguments, officeType stays 0.
        if (arguments != null) {
            officeType = arguments.getInt(OFFICE_TYPE);
        }
    }

    /**
     * Changes the passed object's OutQueryDeptList in place. Calling this twice with the same
     * object appends the extra entries twice.
     */
    public void setCompanyStaffInfoVo(CompanyStaffInfoVo staffInfoVo) {
        this.mStaffInfoVo = staffInfoVo;
        //设置分部门本部数据
        if (staffInfoVo != null && staffInfoVo.OutQueryDeptList != null) {
            if (staffInfoVo.FirstLetterStaffInfoList != null
                    && staffInfoVo.FirstLetterStaffInfoList.size() != 0) {
                // When staff are grouped by first letter at this level, an unnamed department
                // entry is appended to stand for them. FlightBaseFragment.setData does the same.
                OutQueryDeptInfoTo hqDept = new OutQueryDeptInfoTo();
                staffInfoVo.OutQueryDeptList.add(hqDept);
            }

            //添加‘外部联系人’
            if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() == null) {
                return;
            }
            int isAttnRole = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole;
            if (isAttnRole != 1) return;
            if (mIsSelectApproval) {
                return;
            }

            OutQueryDeptInfoTo outQueryDeptTo = new OutQueryDeptInfoTo();
            outQueryDeptTo.DeptName = "外部联系人";
            // isOuterContact = 1 marks this entry as the external-contacts item rather than a real
            // department.
            outQueryDeptTo.isOuterContact = 1;
            staffInfoVo.OutQueryDeptList.add(outQueryDeptTo);
        }
    }

    public void setIsSelectApproval(boolean isSelectApproval) {
        mIsSelectApproval = isSelectApproval;
    }

}
