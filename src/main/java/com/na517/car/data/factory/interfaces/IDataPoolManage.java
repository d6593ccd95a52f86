/*
 * Declares the shared store for one car-booking flow: lifecycle calls, setters and getters for
 * trip fields, platforms, car types, standards, cost centers, forms and approvals. In
 * DataPoolManage, newInstance must run before any accessor, and init(trigger, trip type, travel
 * type) wires the IDataTrigger listener and picks the IDataStrategy. After that, the setters for
 * departure time, addresses and history routes ask the strategy whether to notify the trigger.
 */
package com.na517.car.data.factory.interfaces;

import com.na517.car.data.factory.product.CarBusinessDataPool;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.data.factory.strategy.IDataTrigger;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.StandardOverReason;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.response.CarApprovalRes;
import com.na517.car.model.response.StandardVo;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.selectpassenger.model.response.ContractInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @function 数据供者
 */

public interface IDataPoolManage{
    /**
     * 填充数据
     * @param dataTrigger
     */
    void init(IDataTrigger dataTrigger,int mTripType,int mInCarType);

    /**
     * Returns the manager itself rather than a new object. DataPoolManage builds its pool only
     * when none exists yet, so calling this again keeps the earlier data.
     */
    IDataPoolManage newInstance();

    /**
     * Null until a travel type has been set through init or setTravelType.
     */
    IDataStrategy getDataStrategy();

    /**
     * 设置数据回调
     * @param dataTrigger
     */
    void setDataTrigger(IDataTrigger dataTrigger);

    /**
     * 跳转完成后，重置各项标志
     */
    void onReCover();


    /**
     * Stored in the pool alongside the pickup model that setShuttlePickModel writes.
     */
    int getFlightWaitTime();

    void setFlightWaitTime(int mFlightWaitTime);
    /**
     * 接送机
     * @return
     */
    ShuttleModel getShuttlePickModel();

    void setShuttlePickModel(ShuttleModel mShuttleModel);
    /**
     * 设置成本中心数据
     * @param costCenterInfos
     */
    void setCostCenterInfos(ArrayList<CCBusinessCostCenter> costCenterInfos);
    /**
     * Read back through getBusinessCostCenterInfos. The list passed to setCostCenterInfos is read
     * back through getCostCenterInfos.
     */
    void setBusinessCostCenterModels(ArrayList<CCCostInfoModel> busCostCenterModels);
    ArrayList<CCBusinessCostCenter> getCostCenterInfos();
    ArrayList<CCCostInfoModel> getBusinessCostCenterInfos();

    /**
     * Exposes the backing pool directly, so writing to it skips the notifications some setters
     * fire.
     */
    CarBusinessDataPool getPoolData();


    /**
     * 出发时间
     * @param time
     */
    void setDepTime(Date time);

    /**
     * 乘车人
     * @param passengerInfo
     */
    void setPassenger(ContractInfo passengerInfo);

    /**
     * 仅设置出发地址模型
     * @param mAddressModel
     */
    void setOnLyStartAddress(PoiAddressModel mAddressModel);


    /**
     * 出发地址变更
     * @param mAddressModel
     */
    void setStartAddress(PoiAddressModel mAddressModel);

    /**
     * 到达点地址变更
     * @param mAddressModel
     */
    void setArriveAddress(PoiAddressModel mAddressModel);

    /**
     * 设置平台源
     * @param mPlatformSource
     */
    void setCarTypePlatforms(CarTypePlatformSource mPlatformSource);



    /**
     * 设置平台数据
     * @param platformLists
     */
    void setShowPlatforms(ArrayList<PlatformInfoModel> platformLists);

    /**
     * 设置下单类型
     * @param tripType
     */
    void setTripType(int tripType);

    /**
     * 传递标识
     * @param type
     */
    void setTravelType(int type);

    /**
     * 设置车型名
     * @param carTypeName
     */
    void setCarTypeName(String carTypeName);

    /**
     * 车型公务快车，舒适行政 。。。。从标准接口获取
     * @param standardVo
     */
    void setStandardVo(StandardVo standardVo);
    /**
     * Returns the stored reference as set, or null if setStandardVo was never called.
     */
    StandardVo getStandardVo();

    /**
     * 用车类型
     * @param standardInVo
     */
    void setStandardInfoVo(StandardInfoVo standardInVo);
    StandardInfoVo getStandardInfoVo();

    /**
     * Stores the given list reference as is and returns it from getHistoryRoutes.
     */
    void setHistoryRoutes(ArrayList<HistoryRouteGatewayModel> routes);

    /**
     * These getters return the pool's stored references without copying.
     */
    Date getDepTime();
    ContractInfo getPassenger();
    PoiAddressModel getStartAddress();
    PoiAddressModel getArriveAddress();
    CarTypePlatformSource getCarTypePlatforms();

    /**
     * 用来显示的平台数据
     * @return
     */
    ArrayList<PlatformInfoModel> getShowPlatforms();
    /**
     * Returns the value last given to setTripType or init.
     */
    int getTripType();


    /**
     * 用车类型
     * @return
     */
    int getTravelType();

    /**
     * Returns null until setHistoryRoutes has been called.
     */
    ArrayList<HistoryRouteGatewayModel> getHistoryRoutes();

    /**
     * 所有车系
     * @return
     */
    List<String> getCarTypeNameList();

    /**
     * 设置所有车型
     * @param carTypeLists
     */
    void setCarTypeNameList(List<String> carTypeLists);

    /**
     * 获取接送机车型名
     * @return
     */
    List<String> getShuttleCarTypeNameList();

    /**
     * 所选择的车系名
     * @return
     */
    String getCarTypeName();


    /**
     * 统一封装获取原始价格拟稿
     * 价格都从接口返回到这里统一处理， 避免同类信息从多接口返回不一致，
     * 比如平台数据费部都为0
     * @param originPrice
     */
    public double getOrgPrice();
    /**
     * DataPoolManage resets this to 0.0 whenever the platform source is set to null.
     */
    public void setOrgPrice(double originPrice);

    /**
     * 标准超标理由
     * @param reason
     */
    void setStandardOverReason(StandardOverReason reason);
    /**
     * Returns the reason last stored, or null.
     */
    StandardOverReason getStandardOverReason();

    void setRenderPage(List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails);
    /**
     * Returns the list reference passed to setRenderPage.
     */
    List<OrderUserExtraInfoDetail> getRenderPage();

    //用于动态表单
    void setRenderPageStore(List<EntFormConfigVo> entFormConfigVos);
    /**
     * Returns the list reference passed to setRenderPageStore.
     */
    List<EntFormConfigVo> getRenderPageStore();

    /**
     * 标准也验证结果
     * @param result
     */
    void setStandardValidateResult(ValidateUseCarRuleRes result);
    /**
     * Returns the last stored validation result, or null.
     */
    ValidateUseCarRuleRes getStandardValidateResult();


    /**
     * Applies a chosen history route. It may drop the platform source when the start cities
     * differ, then either hands both addresses to the trigger or stores them and reports fill
     * done, as the strategy decides.
     */
    void setHistoryRouteModel(PoiAddressModel startAddressPar, PoiAddressModel arrieveaddressPar);

    /**
     * Kept on the manager rather than in the pool; it starts as an empty string.
     */
    void setGrantUrl(String result);
    String getGrantUrl();

    /**
     * Also kept on the manager rather than in the pool; it starts at 0.
     */
    void setManageOderCount(int counts);
    int getManageOderCount();

    /**
     * DataPoolManage starts with an empty list and replaces it with the given reference.
     */
    void setManageOrders(List<OrderInfoReturnVo> mManageOrderInfoReturnVos);
    List<OrderInfoReturnVo> getManageOrders();

    /**
     * Kept on the manager; it stays null until set.
     */
    void setAllCostcenters(List<CCCostCenterModel> ccCostCenterModels);
    List<CCCostCenterModel> getAllCostcenters();


    /**
     * Passing null also clears the selected approval held in the pool.
     */
    void setApproval(List<CarApprovalRes> result);
    List<CarApprovalRes> getApproval();
    void setSelectApproval(ApplyInfoVo applyInfoVo);
    /**
     * Reads the selection from the pool, so it is cleared by setApproval(null).
     */
    ApplyInfoVo getSelectApproval();


}
