/*
 * Asks for the over-standard reason list of one company and one business type, coded 1 to 4.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 超标原因查询请求
 */
public class TSReasonRequest extends BaseStandardModel {
    public String CompanyID;//企业编号
    public int StandardType;//业务类型：1机票，2火车，3酒店，4用车
}
