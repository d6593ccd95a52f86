/*
 * Declares the organisation browser of the passenger picker. The presenter loads the company
 * level, then the departments below a chosen department, page by page, along a path of names. It
 * also holds the passengers picked so far, a total limit and the business type. The view draws
 * each level and any staff list, and shows a choice among same-named passengers and the selected
 * count.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * Contract between the organisation browser and its presenter.
 */
public interface CompanyAndStaffContract {
    interface View extends BaseView {
        void renderCompanyAndStaffView(CompanyStaffInfoVo companyStaffInfoVo);

        /**
         * Shows the sub-departments of deptNo; path holds the names from the company down to it.
         */
        void renderDepartmentInfoView(List<OutQueryDeptInfoTo> deptList, String deptName, String deptNo, List<String> path);

        void renderStaffListView(String deptNo, List<String> path);

        /**
         * Receives passengers that share one name, so the user picks which one is meant.
         */
        void renderManualSelectView(List<FrequentPassenger> sameNameList);

        void renderSelectResultView(int selectedNumber);
    }

    interface Presenter extends BasePresenter<View> {
        void getCompanyAndStaff();

        /**
         * pageNo picks the page of that department's listing, and path lists the names from the
         * company down to deptNo.
         */
        void getDepartmentInfo(String deptNo, int pageNo, List<String> path);

        List<FrequentPassenger> getSelectedPassenger();

        void setSelectedPassenger(List<FrequentPassenger> passenger);

        void setTotalLimit(int totalLimit);

        void setBizeType(BizType bizType);
    }
}
