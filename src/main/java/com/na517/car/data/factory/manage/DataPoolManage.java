/*
 * Holds the state of one car-booking flow in a CarBusinessDataPool and exposes it through getters
 * and setters. newInstance must create the pool before any accessor is used, and init then stores
 * the IDataTrigger, trip type and travel type; the travel type selects the IDataStrategy. Setters
 * for departure time, addresses and history routes consult that strategy to decide which trigger
 * callback to fire: the strategy acts as a gate and the trigger as the listener. The grant URL,
 * the order count and order list, cost centers and the approval list live on the manager itself
 * rather than in the pool.
 */
package com.na517.car.data.factory.manage;

import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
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
import com.na517.car.model.business.InCarNode;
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
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 全程数据处理中心
 */
public class DataPoolManage implements IDataPoolManage{
    /**
     * Chosen by setTravelType and null until then. Checks skip strategy-driven events while it is
     * null, but setHistoryRouteModel dereferences it directly.
     */
    public IDataStrategy dataStrategy = null;
    /**
     * Backing store for nearly every value. It stays null until newInstance runs, so every
     * accessor that reaches through it needs that call first.
     */
    CarBusinessDataPool dataPool;
    /**
     * Listener for fill-complete, city, platform, start-point and history-route events, set
     * through init or setDataTrigger.
     */
    private IDataTrigger dataTrigger;

    /**
     * These fields sit outside the pool, so the pool's contents do not affect them.
     */
    String  grantUrl = "";
    int manageOrderCount = 0;
    List<CCCostCenterModel> ccCostCenterModels;
    List<OrderInfoReturnVo> mManageOrderInfoReturnVos = new ArrayList<>();
    List<CarApprovalRes> approvalResult;

    @Override
    public IDataPoolManage newInstance() {
        if(dataPool==null){
            dataPool = new CarBusinessDataPool();
        }
        return this;
    }

    @Override
    public IDataStrategy getDataStrategy() {
        return dataStrategy;
    }

    @Override
    public int getFlightWaitTime() {
        return dataPool.flightWaitTime;
    }

    @Override
    public void setFlightWaitTime(int mFlightWaitTime) {
        dataPool.flightWaitTime = mFlightWaitTime;
    }

    @Override
    public ShuttleModel getShuttlePickModel() {
        return dataPool.shuttleModel;
    }

    @Override
    public void setShuttlePickModel(ShuttleModel mShuttleModel) {
        dataPool.shuttleModel = mShuttleModel;
    }


    @Override
    public void setCostCenterInfos(ArrayList<CCBusinessCostCenter> costCenterInfos) {
        dataPool.costCenterInfos = costCenterInfos;
    }

    @Override
    public void setBusinessCostCenterModels(ArrayList<CCCostInfoModel> busCostCenterModels) {
        dataPool.busCostCenterModels = busCostCenterModels;
    }

    @Override
    public ArrayList<CCBusinessCostCenter> getCostCenterInfos() {
        return dataPool.costCenterInfos;
    }

    @Override
    public ArrayList<CCCostInfoModel> getBusinessCostCenterInfos() {
        return dataPool.busCostCenterModels;
    }

    @Override
    public void onReCover() {

    }

    @Override
    public CarBusinessDataPool getPoolData() {
        return dataPool;
    }


    @Override
    public void setDepTime(Date time) {
        dataPool.depTime = time;
        // Checking right after storing lets the trigger learn the form is complete as soon as this
        // last field arrives.
        isFitDataTrigger();
    }

    /**
     * Fires onFillInfoDone only when a strategy exists and reports its fill node done, a trigger
     * is set, and the static InCarNode.node is 0. It returns whether it fired, and setStartAddress
     * uses a false result to pick a fallback event.
     */
    private boolean isFitDataTrigger(){
        if(dataStrategy!=null&&dataStrategy.onFillNodeDone()) {
            if(dataTrigger!=null && InCarNode.node==0){
                dataTrigger.onFillInfoDone();
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPassenger(ContractInfo passengerInfo) {
        dataPool.passengerInfo = passengerInfo;
    }

    @Override
    public void setOnLyStartAddress(PoiAddressModel mAddressModel) {
        // Stores the address without consulting the strategy or firing any trigger, unlike
        // setStartAddress.
        dataPool.startAddress = mAddressModel;
    }

    @Override
    public void setStartAddress(PoiAddressModel mAddressModel) {
        // The strategy-driven path needs a strategy, a trigger and a non-null address; otherwise
        // the address, even null, is simply stored below.
        if(dataStrategy!=null&&dataTrigger!=null&&mAddressModel!=null){

            // A city change takes priority. Only when the city is unchanged, and the strategy
            // allows it, are platforms requeried for the address's city name.
            if(dataStrategy.onStartCityChanged(mAddressModel)){
                dataTrigger.onStartCityChanged(mAddressModel);
            } else if(dataStrategy.onQueryPlatformEnable()) {
               dataTrigger.onQueryplatform(mAddressModel.getCityname());
            }
            // When the strategy treats this as a new start point, the address is stored and either
            // fill-done fires or, failing that, onStartPointChanged does. The return skips the
            // generic store below.
            if(dataStrategy.onStartPointChanged(mAddressModel)){
                dataPool.startAddress = mAddressModel;
                if(!isFitDataTrigger()){
                    dataTrigger.onStartPointChanged();
                }
                return;
            }
        }
        // Reached when the address is not treated as a new point or a prerequisite is null.
        // Fill-done may still fire if everything is now complete.
        dataPool.startAddress = mAddressModel;
        isFitDataTrigger();
    }

    @Override
    public void setArriveAddress(PoiAddressModel mAddressModel) {
        dataPool.arriveAddress = mAddressModel;
        isFitDataTrigger();
    }

    @Override
    public void setCarTypePlatforms(CarTypePlatformSource mPlatformSource) {
        dataPool.mPlatformSource = mPlatformSource;
        // A null source resets the derived state: the price becomes 0.0 and the shown platforms
        // and car type names become empty lists.
        if(mPlatformSource==null){
            setOrgPrice(0.0);
            setShowPlatforms(new ArrayList<PlatformInfoModel>());
            setCarTypeNameList(new ArrayList<String>());
            // This list is cleared in place rather than replaced, so it stays null if it was null.
            if(dataPool.carShuttleTypeLists!=null){
                dataPool.carShuttleTypeLists.clear();
            }

        }

    }

    @Override
    public void setShowPlatforms(ArrayList<PlatformInfoModel> platformLists) {
        // Copies into a new list so later changes to the caller's list do not reach the pool. A
        // null argument leaves the current list unchanged.
        if(platformLists!=null) {
            dataPool.platformLists = new ArrayList<>();
            for(PlatformInfoModel platformInfoModel:platformLists){
                dataPool.platformLists.add(platformInfoModel);
            }

        }
    }

    @Override
    public void setTripType(int tripType) {
        dataPool.mTripType = tripType;
    }

    @Override
    public void setTravelType(int type) {
        dataPool.mInCarType = type;
        // Changing the travel type also replaces the strategy, taken from the Na517CarFactory
        // singleton for that type, which changes how later setters notify the trigger.
        dataStrategy = Na517CarFactory.getInstance().getDataStrategy(type);
    }

    @Override
    public String getCarTypeName() {
        return dataPool.mCarTypeName;
    }

    @Override
    public void setCarTypeName(String carTypeName) {
        // An empty or null name is ignored, so the previously chosen car type stays in effect.
        if(StringUtils.isEmpty(carTypeName)){//处理公司没有设置车型时的默认值  也有坑
        } else {
            dataPool.mCarTypeName = carTypeName;//目前判断用车类别用,关联车型数据
            if (dataPool.mPlatformSource != null)
                 // todo 有坑   目前作用是 公司没有设置可用车型时，第一次进去没有车型没有平台数据，要拿到当前选择拿到原本的车型拿到对应的平台数据，
                // todo 所以在面板险种点击也会设置，目前向后台验证的坑，标准失败所有需要取标准接口的车型名,地面面板点车型，不会调取成本中心新增的接口，所以车型名使用新的，而不需要重新判断
                {
                // carTypeList and platformList are index-aligned. For example, with carTypeList
                // ["A","B"] and the name "B", indexOf gives 1 and platformList.get(1) becomes the
                // platforms to show.
                int type = dataPool.mPlatformSource.carTypeList.indexOf(carTypeName);
                if (type == -1) {//没有对上关联车型
                    setShowPlatforms(new ArrayList<>());//清空当前要显示的平台数据
                } else {//对上关联车型
                    // These three lists are cleared in place, so they must already be non-null
                    // when a name matches.
                    dataPool.platformLists.clear();
                    dataPool.carTypeLists.clear();
                    dataPool.carShuttleTypeLists.clear();
                    for (PlatformInfoModel platformInfoModel : dataPool.mPlatformSource.platformList.get(type)) {
                        dataPool.platformLists.add(platformInfoModel);
                    }
                    // The full car type and shuttle type lists are recopied from the source, not
                    // just the matched entry.
                    for (String typeName : dataPool.mPlatformSource.carTypeList) {
                        dataPool.carTypeLists.add(typeName);
                    }

                    for(String typeName : dataPool.mPlatformSource.carShuttleTypeList){
                        dataPool.carShuttleTypeLists.add(typeName);
                    }
                }
            }
        }

    }

    @Override
    public void setStandardVo(StandardVo standardVo) {
        dataPool.standardVo = standardVo;
    }

    @Override
    public StandardVo getStandardVo() {
        return dataPool.standardVo;
    }

    @Override
    public void setStandardInfoVo(StandardInfoVo standardInVo) {
        dataPool.standardInVo = standardInVo;
    }

    @Override
    public StandardInfoVo getStandardInfoVo() {
        return dataPool.standardInVo;
    }

    @Override
    public void setHistoryRoutes(ArrayList<HistoryRouteGatewayModel> routes) {
        // Stores the caller's list reference without copying.
        dataPool.hisyoryRouteLists = routes;
    }

    @Override
    public void setDataTrigger(IDataTrigger dataTrigger) {
        this.dataTrigger = dataTrigger;
    }

    @Override
    public Date getDepTime() {
        return dataPool.depTime;
    }

    @Override
    public ContractInfo getPassenger() {
        return dataPool.passengerInfo;
    }

    @Override
    public PoiAddressModel getStartAddress() {
        return dataPool.startAddress;
    }

    @Override
    public PoiAddressModel getArriveAddress() {
        return dataPool.arriveAddress;
    }

    @Override
    public CarTypePlatformSource getCarTypePlatforms() {
        return dataPool.mPlatformSource;
    }

    @Override
    public ArrayList<PlatformInfoModel> getShowPlatforms() {
        return dataPool.platformLists;
    }

    @Override
    public int getTripType() {
        return dataPool.mTripType;
    }

    @Override
    public int getTravelType() {
        return dataPool.mInCarType;
    }

    @Override
    public ArrayList<HistoryRouteGatewayModel> getHistoryRoutes() {
        return dataPool.hisyoryRouteLists;
    }

    @Override
    public List<String> getCarTypeNameList() {
        return dataPool.carTypeLists;
    }

    @Override
    public void setCarTypeNameList(List<String> carTypeLists) {
        // Copies into a new list, as setShowPlatforms does; a null argument keeps the current
        // list.
        if(carTypeLists!=null){
            dataPool.carTypeLists = new ArrayList<>();
            for(String name:carTypeLists){
                dataPool.carTypeLists.add(name);
            }
        }
    }

    @Override
    public List<String> getShuttleCarTypeNameList() {
        return dataPool.carShuttleTypeLists;
    }

    @Override
    public void init(IDataTrigger dataTrigger, int mTripType, int mInCarType) {
        // The order matters: the trigger is stored first and the strategy is chosen last.
        // setTripType writes into the pool, so newInstance must already have run.
        setDataTrigger(dataTrigger);
        setTripType(mTripType);
        setTravelType(mInCarType);

    }

    @Override
    public double getOrgPrice() {
        return dataPool.orgPrice;
    }

    @Override
    public void setOrgPrice(double originPrice) {
        dataPool.orgPrice = originPrice;
    }

    @Override
    public void setRenderPage(List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails) {
        dataPool.orderUserExtraInfoDetails = orderUserExtraInfoDetails;
    }

    @Override
    public List<OrderUserExtraInfoDetail> getRenderPage() {
        return dataPool.orderUserExtraInfoDetails;
    }

    @Override
    public void setRenderPageStore(List<EntFormConfigVo> entFormConfigVos) {
        dataPool.entFormConfigVoList = entFormConfigVos;
    }

    @Override
    public List<EntFormConfigVo> getRenderPageStore() {
        return dataPool.entFormConfigVoList;
    }

    @Override
    public void setStandardValidateResult(ValidateUseCarRuleRes result) {
        dataPool.validateStandardResult = result;
    }

    @Override
    public ValidateUseCarRuleRes getStandardValidateResult() {
        return dataPool.validateStandardResult;
    }

    @Override
    public void setStandardOverReason(StandardOverReason reason) {
        dataPool.overStandardReason = reason;
    }

    @Override
    public StandardOverReason getStandardOverReason() {
        return dataPool.overStandardReason;
    }

    @Override
    public void setHistoryRouteModel(PoiAddressModel startAddressPar, PoiAddressModel arrieveaddressPar) {
        // The platform source is dropped only when both city names are non-empty and neither
        // contains the other. For example, start city "Beijing" against a new "Beijing City" keeps
        // it, while "Beijing" against "Shanghai" clears it.
        if(dataPool.startAddress!=null && startAddressPar!=null && StringUtils.isNotEmpty(dataPool.startAddress.getCityname()) && StringUtils.isNotEmpty(startAddressPar.getCityname()) && !startAddressPar.getCityname().contains(dataPool.startAddress.getCityname()) && !dataPool.startAddress.getCityname().contains(startAddressPar.getCityname())){
            dataPool.mPlatformSource = null;
        }
        // This dereferences the strategy and trigger without null checks, so init must have run.
        // When the strategy returns false, the addresses are handed to the trigger without being
        // stored; otherwise they are stored and fill-done fires directly, skipping
        // isFitDataTrigger's conditions.
        if(!dataStrategy.onSelectHistoryRoute()) {
            dataTrigger.onSelectHistoryRoute(startAddressPar,arrieveaddressPar);
        }else{
            dataPool.startAddress = startAddressPar;
            dataPool.arriveAddress = arrieveaddressPar;
            dataTrigger.onFillInfoDone();
        }

    }

    @Override
    public void setGrantUrl(String result) {
        grantUrl = result;
    }

    @Override
    public String getGrantUrl() {
        return grantUrl;
    }

    @Override
    public void setManageOderCount(int counts) {
        manageOrderCount = counts;
    }

    @Override
    public int getManageOderCount() {
        return manageOrderCount;
    }

    @Override
    public void setManageOrders(List<OrderInfoReturnVo> mManageOrderInfoReturnVos) {
        // Replaces the starting empty list with the given reference, which may be null.
        this.mManageOrderInfoReturnVos = mManageOrderInfoReturnVos;
    }

    @Override
    public List<OrderInfoReturnVo> getManageOrders() {
        return mManageOrderInfoReturnVos;
    }

    @Override
    public void setAllCostcenters(List<CCCostCenterModel> ccCostCenterModels) {
        this.ccCostCenterModels = ccCostCenterModels;
    }

    @Override
    public List<CCCostCenterModel> getAllCostcenters() {
        return ccCostCenterModels;
    }

    @Override
    public void setApproval(List<CarApprovalRes> result) {
        approvalResult = result;
        // The raw approval list is kept on the manager while the chosen approval lives in the
        // pool. A null list clears only the pool's selection.
        if(result == null){//直接清空选择的审批
            dataPool.applyInfoVo = null;
        }
    }

    @Override
    public List<CarApprovalRes> getApproval() {
        return approvalResult;
    }

    @Override
    public void setSelectApproval(ApplyInfoVo applyInfoVo) {
        dataPool.applyInfoVo = applyInfoVo;
    }

    @Override
    public ApplyInfoVo getSelectApproval() {
        return dataPool.applyInfoVo;
    }


}
