package com.na517.publiccomponent.applicationForm.model;

import com.na517.publiccomponent.applicationForm.ApplyInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * The travel applications of one passenger.
 */
public class ApplicationFormRes implements Serializable {

    public String companyID;// 企业编号
    public String staffID;// 员工编号
    public List<ApplyInfoVo> applyInfoVos;// 该员工可用的申请单
}
