/*
 * One row of the over-standard staff list: who exceeded the standard, what was exceeded, and which
 * extra parts the row shows.
 */
package com.na517.business.standard.adapter;

import java.io.Serializable;

/**
 * 超标人员列表的一项
 */
public class TSViolateListBean implements Serializable {
    public String staffId;//员工编号
    public String staffName;//员工姓名
    public String violateContent;//超标内容
    public String standardValue;//管控说明
    public boolean isShowStandardValue;//是否显示管控说明
    public boolean isShowApply;//是否显示提交申请
}
