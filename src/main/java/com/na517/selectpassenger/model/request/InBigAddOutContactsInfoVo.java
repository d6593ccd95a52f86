/*
 * Wraps a batch of outer contacts to add, with the operator's number and name and a repeat-check
 * flag. A flag of 0 asks for the check and 1 skips it; isrepeatjudge is 0 unless set.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class InBigAddOutContactsInfoVo implements Serializable {
    @JSONField(name = "opStaffNo")
    public String opstaffno;//操作人编号
    @JSONField(name = "opStaffName")
    public String opstaffname;//操作人名称
    @JSONField(name = "inAddOutContactsInfos")
    public List<InAddOutContactsInfoVo> inaddoutcontactsinfos;//添加外部联系人列表对象
    @JSONField(name = "isRepeatJudge")
    public int isrepeatjudge;//是否重复验证：是(0)；否(1)
}
