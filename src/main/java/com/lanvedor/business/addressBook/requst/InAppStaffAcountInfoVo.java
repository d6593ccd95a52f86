package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

public class InAppStaffAcountInfoVo implements Serializable{

    public String   companyNO;          //String	机构NO
    public String  name;                //String	公司名称
    /**
     * openType is sent as 1 unless a caller sets another value before the request goes out.
     */
    public int   openType=1;            //Integer	开户类型
    public  String  staffNO;            //String	员工编号
    public  String  tMCNumber;          //String	T码
    public  String  phone;              //String	手机号
    public  String  phoneCountry;       //String	国家区号
    public  String  phoneStateCode;     //String	区域
}
