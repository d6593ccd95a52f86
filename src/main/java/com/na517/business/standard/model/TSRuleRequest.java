package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 差旅标准查询/比对请求
 */
public class TSRuleRequest extends BaseStandardModel {
    public String CompanyID;//企业编号
    public String TMCNo;//TMC编号
    public String DeptId;//部门ID
    public int StandardType;//业务类型：1机票，2火车，3酒店，4用车
    public int TravelScene;//差旅场景
    public String TakeOffTime;//出发时间 yyyy-MM-dd HH:mm:ss
    public ArrayList<TSStaffModel> EmployInfos;//员工
    public ArrayList<TSApplyInfo> applyInfoList;//已关联的申请单

    // 火车票
    public String deptStation;//出发站
    public String arriveStation;//到达站
    public String beignStation;//始发站
    public String endStation;//终点站
    public String deptDate;//出发日期
    public String deptTime;//出发时间
    public String arriveDate;//到达日期
    public String arriveTime;//到达时间
    public double miniPrice;//最低票价
    public double trainPrice;//票价
    public String trainNum;//车次
    public String trainType;//车型
    public int seatType;//座席
    public String seatTypeStr;//座席名
    public String startCity;//出发城市
    public String arriveCity;//到达城市
    public List<String> startStationLists = new ArrayList<>();//出发城市的车站
    public List<String> arriveStationLists = new ArrayList<>();//到达城市的车站
}
