package com.na517.hotel.model;

import java.io.Serializable;

/**
 * Over-limit request fields sent for each guest.
 */
public class HotelOrderApplyRelation implements Serializable {
  
//    超标统一提交字段
    public String departmentNO;//部门号
//    *staffId	String	true	员工号
    public String staffId;
//    *staffN	String	true	用户Name
    public String staffN;
//    *standard	String	true	标准
    public String standard;
//    *content	String	true	申请原因
    public String content;
//    *userId	String	true	用户Id
//    附：userId为其他标识时只有手机短信，根据该标识查询对应的任务和处理人id
    public String userId;
//    *illegalId	String	true	机审不通过的id记录
//    priceHistory$fid_filterResult$fid_index (三个id通过$连接在一起)
    public String illegalId;
    
//    addId	String	true	加按钮时生成的id唯一标识符
//    （常旅信息)两个身份证号码以^拼接，姓名以^拼接
//    传个人时里面没有其他员工的信息；
    public String addId;
    public String addN;
//    *PassengerSource	int	true	公务单的类型1 主单，2子单-购物车3匹配后员工4常旅，5单人，6关联人
    public int PassengerSource;
//    *passengerTypeID	int	true	超标类型
    public int passengerTypeID;
//    *mainID	string	true	可能是新的关系ID
    public String mainID;
//    手机号码
    public String tel;
//    *iReason	string	true	机审不通过原因
    public String iReason;
//    *aReason	Strsing	true	人审不通过原因
    public String aReason;
  //超标建单使用 applyId 超标单号
    public String applyId;
  //是否机审不通过    0通过1不通过
    public int isIllegal;
    
  
}
