/*
 * Holds the state of one car booking as public mutable fields: trip type, addresses, departure
 * time, platforms and car types, quoted price, travel-standard checks, application form and cost
 * center data. No logic lives here, so any field may be read or replaced directly. The list fields
 * for platforms and car types start empty, while the other object fields start null until
 * assigned.
 */
package com.na517.car.data.factory.product;

import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.StandardOverReason;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.response.StandardVo;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.selectpassenger.model.response.ContractInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用车业务数据池
 */
public class CarBusinessDataPool{

    //出差类型
    public int mTripType = 1;                   //即可用车（1） 预约用车（2） 接机（3） 接站（4） 送机（5）
    /**
     * Defaults to 0, which matches neither listed value, until a travel type is set.
     */
    public int mInCarType = 0;                  //出行类型（1.国内补助事由呢(行程单) 2.国际（公务单））

    //用车数据
    public ArrayList<HistoryRouteGatewayModel> hisyoryRouteLists;  //历史行程
    public ArrayList<PlatformInfoModel> platformLists = new ArrayList<PlatformInfoModel>();   //当前所有平台
    public CarTypePlatformSource mPlatformSource;       //查询所有可用车型
    public String mCarTypeName;                 //当前车型名称
    /**
     * Hold car type names as strings, the same element type the parser produces in carTypeList and
     * carShuttleTypeList.
     */
    public List<String> carTypeLists = new ArrayList<String>();                   //所有车型
    public List<String> carShuttleTypeLists = new ArrayList<String>();            //所有可用车型
    public ArrayList<CCCostInfoModel> busCostCenterModels;                           //成本中心
    public PoiAddressModel startAddress;
    public PoiAddressModel arriveAddress;
    public Date depTime;
    public double orgPrice = 0.00;            //询价所得原始价格
    public int flightWaitTime = 10;         //接机等待时间
    public ShuttleModel shuttleModel;       //专车参数

     // 标准预算相关
     public ValidateUseCarRuleRes validateStandardResult;   //校验标准结果
     public StandardInfoVo standardInVo;        //企业出行标准服务
     public StandardVo standardVo;              //预算标准
     public StandardOverReason overStandardReason;    //超标原因
     public ContractInfo passengerInfo;         //校验结果参数

    //申请单相关
    public ApplyInfoVo applyInfoVo;

    // 申请单：动态表单数据
    public List<EntFormConfigVo> entFormConfigVoList;

     public ArrayList<CCBusinessCostCenter> costCenterInfos;          //所有可用组合成本中心
     public List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails;       //动态表单填写的结果

    /**
     * Empty constructor; all defaults come from the field initialisers above.
     */
    public CarBusinessDataPool(){
    }

}
