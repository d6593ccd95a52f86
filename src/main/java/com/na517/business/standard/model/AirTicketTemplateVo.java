/*
 * Text templates explaining a flight traveller's over-standard result and standard.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 机票超标说明模板
 */
public class AirTicketTemplateVo extends BaseStandardModel {
    public String Template;//超标说明
    public String StandardListTemplate;//标准列表说明
    public String StandardDetailTemplate;//标准明细说明
}
