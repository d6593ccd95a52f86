package com.na517.costcenter.fragment;

/**
 * The 项目 tab of CCSelectCostCenterActivity (cost centre kind 2); see CCDepartmentFragment.
 */
public class CCProjectFragment extends CCDepartmentFragment {

    @Override
    protected int getCostCenterType() {
        return 2;
    }
}
