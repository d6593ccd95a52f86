package com.na517.costcenter.fragment;

/**
 * The 客户 tab of CCSelectCostCenterActivity (cost centre kind 3); see CCDepartmentFragment.
 */
public class CCCustomerFragment extends CCDepartmentFragment {

    @Override
    protected int getCostCenterType() {
        return 3;
    }
}
