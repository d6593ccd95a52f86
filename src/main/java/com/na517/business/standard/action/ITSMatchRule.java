/*
 * Contract for choosing an approval form, then matching travel standards.
 */
package com.na517.business.standard.action;

public interface ITSMatchRule {

    /**
     * 选择审批单
     */
    public void onSelectApply();

    /**
     * 匹配标准
     */
    public void onMatchRule();
}
