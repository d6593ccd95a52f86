package com.na517.selectpassenger.model.response;

import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FlightContractInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The departments and staff under one department, or the frequent contacts.
 */
public class DepartmentDetailResult implements Serializable {

    public CompanyStaffInfoVo CompanyStaffInfo;
    public List<FlightContractInfo> ContractInfoList;// 常用联系人
}
