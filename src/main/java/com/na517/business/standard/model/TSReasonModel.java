/*
 * One over-standard reason option; isSelect marks the chosen entry and ReasonContentEx adds free
 * text for the other-reason choice.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 超标原因
 */
public class TSReasonModel extends BaseStandardModel {
    public String ReasonContent;//原因
    public String ReasonContentEx;//其它原因的补充说明
    public boolean isSelect;//是否选中
}
