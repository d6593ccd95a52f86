/*
 * Base booking strategy that every flow builds on. It reads and writes the shared IDataPoolManage
 * pool and the CarBusinessOption flags, and the screens call it to decide when to reverse-geocode,
 * whether the form may go on, and which platforms and car types to show. Subclasses override
 * single hooks, and the Shuttle subclasses swap in their own pool right after this constructor
 * runs. Address hooks compare a new POI with the pool's stored start address. The recommendation
 * methods rank candidates by GaodeMapUtil distance. setBusinessPlatformList filters and reorders
 * the incoming list in place, using a support table that is loaded from SPUtils once and kept in
 * platformMap, and then hands the list to the pool.
 */
package com.na517.car.data.factory.strategy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.car.CarBusinessOption;
import com.na517.car.CarComponent;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.business.RecomendAddressModel;
import com.na517.car.model.response.StandardVo;
import com.na517.car.persenter.contract.FillInfoContract;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.model.LatLngModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class PublicCarStrategy implements IDataStrategy{
    /*数据控制中心*/
    public IDataPoolManage dataPoolManage;
    /**
     * Holds the cost-center and standard flags set below; each setter also marks its answer as
     * responded so that code reading the flags can tell the answer has arrived.
     */
    public CarBusinessOption dataOption;
    /**
     * Maps an index into ConstantCarConfig.carTypes to one support string per travel type. It
     * stays empty until stored config is found, and once filled it is never reloaded for this
     * object.
     */
    private HashMap<Integer, List<String>> platformMap = new HashMap<>();
    /**
     * History routes, loaded on the first getRecomendHistoryRoute call and reused after that.
     */
    ArrayList<HistoryRouteGatewayModel> mHistoryAddressLists;
    /**
     * Support string for the current car and travel type; character n-1 is read for platform ID n.
     */
    String platormSupports;

    /**
     * Takes the pool from the factory singleton; subclasses may replace it with the pool they are
     * given.
     */
    public PublicCarStrategy(){
        dataPoolManage =  Na517CarFactory.getInstance().getDataPoolManage();
        dataOption = CarComponent.newInstance().option;
    }
    @Override
    public boolean onQueryPlatformEnable() {
      // True only while the pool has no car type platforms yet, so the query is asked for again
      // until they are filled.
      return dataPoolManage.getCarTypePlatforms() == null;
    }

    @Override
    public boolean onMapReverseGeoEnable() {
        return true;
    }

    @Override
    public boolean onStartCityChanged(PoiAddressModel tempPoiAddressModel) {
        // Asks for reverse geocoding when no start address is stored yet, or when the new city
        // name and the stored one do not contain each other.
        boolean isReverGeo = false;
        if (tempPoiAddressModel != null) {
            if (dataPoolManage.getStartAddress() == null && tempPoiAddressModel != null) {
                isReverGeo = true;
            } else if (dataPoolManage.getStartAddress() != null && tempPoiAddressModel != null) {
                String lastCityName = dataPoolManage.getStartAddress().getCityname();
                // The match is loose: a stored "Chengdu" against a new "Chengdu City" counts as
                // the same city and returns false.
                if (!lastCityName.contains(tempPoiAddressModel.getCityname()) && !tempPoiAddressModel.getCityname().contains(lastCityName)) {
                    isReverGeo = true;
                }
            }
        }
        return isReverGeo;
    }

    @Override
    public boolean onStartPointChanged(PoiAddressModel tempPoiAddressModel) {
        boolean isReverGeo  = false;
        if (tempPoiAddressModel != null) {
            if (dataPoolManage.getStartAddress() == null && tempPoiAddressModel != null) {
                isReverGeo  = true;
            } else if (dataPoolManage.getStartAddress() != null && tempPoiAddressModel != null) {
                // Any difference in latitude or longitude from the stored start point triggers
                // reverse geocoding; there is no tolerance.
                if (dataPoolManage.getStartAddress().getPoilat() != tempPoiAddressModel.getPoilat()
                        || dataPoolManage.getStartAddress().getPoilng() != tempPoiAddressModel.getPoilng()) {
                    isReverGeo  = true;
                }
            }
        }
        return isReverGeo;
    }

    @Override
    public void onFillInfoResume(FillInfoContract.IView fillInfoView) {
        // Resuming clears the destination in both the view and the pool, so the two stay in step.
        fillInfoView.refreshMapCenterView();
        fillInfoView.refreshArriveAddressView("");
        dataPoolManage.setArriveAddress(null);
    }

    @Override
    public void onTravelTypeChanged( FillInfoContract.IView fillInfoView) {
        // Changing travel type drops the destination the same way onFillInfoResume does.
        fillInfoView.refreshArriveAddressView("");
        dataPoolManage.setArriveAddress(null);
    }

    @Override
    public void setCostcenterEnable(boolean isEnable) {
        dataOption.setCoscenterEnable(isEnable);
        dataOption.setCostcenterResponsed(true);
    }

    @Override
    public void setCostcenterSpCacheEnable(boolean isEnable) {
        dataOption.setCoscenterCacheEnable(isEnable);
    }

    @Override
    public void setStandardEnable(StandardVo standardVo) {
        // The type info is looked up with key 4. Standards are enabled only when standardVo is
        // present, islimit is non-zero, standardinfos is non-empty and that type info exists;
        // every branch still sets responded at the end.
        TSBusStandardTypeInfo busStandardTypeInfo = TSStandardTypeConfig.newInstance().getBusStandardTypeInfo(4);
        if (standardVo == null) {
            dataOption.setStandardEnable(false);
        } else {
            if (standardVo.islimit == 0 || standardVo.getStandardinfos() == null || standardVo.getStandardinfos().isEmpty()) {
                dataOption.setStandardEnable(false);
            } else {
                dataOption.setStandardEnable(busStandardTypeInfo != null);
            }
        }
        dataOption.setStandardResponsed(true);
    }

    @Override
    public boolean onSelectHistoryRoute() {
        return true;
    }

    @Override
    public ArrayList<PlatformInfoModel> getSignPlatform(ArrayList<PlatformInfoModel> list) {
        return  list;
    }

    @Override
    public String getSelectCostcenterName(ArrayList<CCBusinessCostCenter> ccBusinessCostCenterList) {
        // Joins the names of each filled cost-center kind with commas. Example: one entry with
        // customer and department IDs set gives "customerName,deptName"; a null or empty list
        // gives "".
        String coscenterName = "";
        if (ccBusinessCostCenterList != null && !ccBusinessCostCenterList.isEmpty()) {
            for (CCBusinessCostCenter costInfoModel : ccBusinessCostCenterList) {
                if (!StringUtils.isEmpty(costInfoModel.customerCostCenterIDs)) {
                    coscenterName = coscenterName + (StringUtils.isNotEmpty(coscenterName) ? "," : "")
                            + CarDataWrapper.setCostCenterName(costInfoModel.customerCostCenterNames);
                }
                if (!StringUtils.isEmpty(costInfoModel.projectCostCenterIDs)) {
                    coscenterName = coscenterName + (StringUtils.isNotEmpty(coscenterName) ? "," : "")
                            + CarDataWrapper.setCostCenterName(costInfoModel.projectCostCenterNames);
                }
                if (!StringUtils.isEmpty(costInfoModel.deptCostCenterIDs)) {
                    coscenterName = coscenterName + (StringUtils.isNotEmpty(coscenterName) ? "," : "")
                            + CarDataWrapper.setCostCenterName(costInfoModel.deptCostCenterNames);
                }
            }
        }
        return coscenterName;
    }

    @Override
    public Date getDepTime() {
        return dataPoolManage.getDepTime();
    }

    @Override
    public Date getOrgDepTime() {
        // By default the original departure time is the same as getDepTime; the pickup strategy
        // splits the two.
        return getDepTime();
    }

    @Override
    public boolean checkDepTime() {
      // True exactly when the pool holds a departure time.
      return   dataPoolManage.getDepTime() == null ? false : true;
    }

    @Override
    public RecomendAddressModel getRecomendHistoryRoute(PoiAddressModel tempPoiAddressModel) {
        if(mHistoryAddressLists == null){
            // Loaded once with argument 12 and cached; a null or empty result returns null from
            // here on, and a null result is fetched again on the next call.
            mHistoryAddressLists = HistoryRouteGatewayModel.findHistoryAddressModel(12);
        }
        if(mHistoryAddressLists == null || mHistoryAddressLists.isEmpty()){
            return null;
        }
        LatLngModel latLngModel = new LatLngModel(tempPoiAddressModel.getPoilat(),tempPoiAddressModel.getPoilng());
        HistoryRouteGatewayModel recommendHistoryRouteModel = null;
        // usedTime starts at 0, so only routes with a positive save time can win.
        long usedTime = 0;
        boolean  mIsUseHistroy = false;
        RecomendAddressModel recomendAddressModel = new RecomendAddressModel();

        for (HistoryRouteGatewayModel historyAddressModels : mHistoryAddressLists) {
            PoiAddressModel startHistoryPoiAddressModel = JSON.parseObject(historyAddressModels.getStartObj(), PoiAddressModel.class);
            LatLngModel histroyModel = new LatLngModel(startHistoryPoiAddressModel.getPoilat(),startHistoryPoiAddressModel.getPoilng());
           double mapDistance = new GaodeMapUtil(BaseApplication.getContext()).getDistance(latLngModel,histroyModel);
            // Keeps the most recently saved route whose start is under 200 from the given point,
            // not the nearest one. Example: route A at 150 saved at 5 and route B at 100 saved at
            // 3 gives A. distance and routeTime are overwritten on each better match, so they end
            // up describing the chosen route.
            if(mapDistance < 200 && usedTime < historyAddressModels.getSaveTime()){
                recommendHistoryRouteModel = historyAddressModels;
                usedTime = historyAddressModels.getSaveTime();
                mIsUseHistroy = true;

                recomendAddressModel.distance = mapDistance;
                recomendAddressModel.routeTime = usedTime;
            }
        }

        if(!mIsUseHistroy || recommendHistoryRouteModel == null){
            return null;
        }else{
           // The chosen route's start JSON is parsed again, and its end JSON is parsed here for
           // the first time.
           recomendAddressModel.startRouteModel = JSON.parseObject(recommendHistoryRouteModel.getStartObj(), PoiAddressModel.class);
            recomendAddressModel.endRouteModel = JSON.parseObject(recommendHistoryRouteModel.getEndObj(), PoiAddressModel.class);
        }

        return recomendAddressModel;
    }

    @Override
    public List<RecomendAddressModel> getManulRecomend( LatLngModel latLngModel, int recomendAddressType, List<PoiAddressModel> manualAddressList) {
        List<RecomendAddressModel>  recomendAddressModelList = new ArrayList<>();
        // Only addresses within 1000 of the given point are kept. The nearest is tracked with <=,
        // so on a tie the later one wins.
        double manualNearestDistance =1000;
        RecomendAddressModel closestAddressModel = null;
        int closestIndex = 0;
        for(PoiAddressModel model : manualAddressList){
            LatLngModel modelLocation = new LatLngModel(model.getPoilat(),model.getPoilng());
            double mapDistance = new GaodeMapUtil(BaseApplication.getContext()).getDistance(latLngModel,modelLocation);
            if(mapDistance<= 1000){
                RecomendAddressModel recomendAddressModel = new RecomendAddressModel();
                // Type 0 fills the start side; any other value fills the arrival side.
                if(recomendAddressType == 0){
                    recomendAddressModel.startRouteModel = model;
                }else{
                    recomendAddressModel.endRouteModel = model;
                }
                recomendAddressModel.distance = mapDistance;
                recomendAddressModelList.add(recomendAddressModel);
                if(mapDistance<= manualNearestDistance){
                    manualNearestDistance = mapDistance;
                    closestAddressModel = recomendAddressModel;
                    closestIndex = recomendAddressModelList.size() - 1;
                }
            }
        }
        /*将最近的位置放到第一个位置进行跳转*/
        if(!recomendAddressModelList.isEmpty()){
            // Swaps the nearest entry into slot 0 and leaves the rest in order. Example: distances
            // 800, 300a, 300b give closestIndex 2, and the list becomes 300b, 300a, 800.
            recomendAddressModelList.set(closestIndex,recomendAddressModelList.get(0));
            recomendAddressModelList.set(0,closestAddressModel);
        }
        return recomendAddressModelList;
    }

    @Override
    public int getRecomendAddressType() {
        return 0;
    }

    @Override
    public void setBusinessPlatformList(ArrayList<PlatformInfoModel> platformInfoModelList) {
        // A null or empty input publishes a new empty list to the pool.
        if(        platformInfoModelList == null ||        platformInfoModelList.isEmpty()){
            dataPoolManage.setShowPlatforms(new ArrayList<PlatformInfoModel>());
            return;
        }
        if(platformMap.isEmpty()) {
            // Tries the company-specific key first and falls back to the generic key when that is
            // empty.
            String platformInfo = new SPUtils(BaseApplication.getContext()).getValue("carPlatformConfig" + CarAccountInfo.getAccountInfo().getCompanyID(), "");
            if (StringUtils.isEmpty(platformInfo)) {
                platformInfo = new SPUtils(BaseApplication.getContext()).getValue("carPlatformConfig", "");
            }
            if (!StringUtils.isEmpty(platformInfo)) {
                platformMap = (HashMap<Integer, List<String>>) JSON.parseObject(platformInfo, new TypeReference<Map<Integer, List<String>>>() {
                });
            }
        }
        if(!platformMap.isEmpty()) {
            // The key is the index of the current car type name in carTypes, or -1 when it is not
            // there.
            List<String> platformTypes = platformMap.get(Arrays.asList(ConstantCarConfig.carTypes).indexOf(dataPoolManage.getCarTypeName()));
            // Travel type 0 uses the first string, 1 the second, and 2 or 4 the third; any other
            // type keeps the previous platormSupports.
            if (dataPoolManage.getTravelType() == 0) {
                platormSupports = platformTypes.get(0);
            } else if (dataPoolManage.getTravelType() == 1) {
                platormSupports = platformTypes.get(1);
            } else if (dataPoolManage.getTravelType() == 2 || dataPoolManage.getTravelType() == 4) {
                platormSupports = platformTypes.get(2);
            }
            Iterator<PlatformInfoModel> iterator = platformInfoModelList.iterator();
            while (iterator.hasNext()) {
                PlatformInfoModel model = iterator.next();
                // A '0' at position platformID-1 removes the platform. IDs of 0 or less, or beyond
                // the string's length, are kept. Example: with "1101", ID 3 reads '0' and is
                // dropped.
                if (model.platformID > 0 && platormSupports.length() >= model.platformID) {
                    int ss = Integer.parseInt(platormSupports.charAt(model.platformID - 1) + "");
                    if (ss == 0) {
                        iterator.remove();
                    }
                }
            }
        }
        if(platformInfoModelList.isEmpty()){
            dataPoolManage.setShowPlatforms(platformInfoModelList);
        }else{
            ArrayList<PlatformInfoModel> changedLists = new ArrayList<>();
            // Rebuilds the list in the fixed ID order 4, 5, 1, 3, 2, 6. Any other ID is left out,
            // and for a repeated ID only its last position is used.
            int indexSQ = -1,indexCC = -1,indexDD = -1,indexSZ = -1, indexYD = -1, indexDDYX = -1;
            for (int i = 0; i < platformInfoModelList.size(); i++) {
                if (platformInfoModelList.get(i).platformID == 4) {
                    indexSQ = i;
                } else if (platformInfoModelList.get(i).platformID == 5) {
                    indexCC = i;
                } else if (platformInfoModelList.get(i).platformID == 1) {
                    indexDD = i;
                } else if (platformInfoModelList.get(i).platformID == 3) {
                    indexSZ = i;
                } else if (platformInfoModelList.get(i).platformID == 2) {
                    indexYD = i;
                } else if (platformInfoModelList.get(i).platformID == 6) {
                    indexDDYX = i;
                }
            }
            if (indexSQ != -1) {
                changedLists.add(platformInfoModelList.get(indexSQ));
            }
            if (indexCC != -1) {
                changedLists.add(platformInfoModelList.get(indexCC));
            }
            if (indexDD != -1) {
                changedLists.add(platformInfoModelList.get(indexDD));
            }
            if (indexSZ != -1) {
                changedLists.add(platformInfoModelList.get(indexSZ));
            }
            if (indexYD != -1) {
                changedLists.add(platformInfoModelList.get(indexYD));
            }
            if (indexDDYX != -1) {
                changedLists.add(platformInfoModelList.get(indexDDYX));
            }
            // The caller's own list is refilled in place, so its reference sees the new order.
            platformInfoModelList.clear();
            platformInfoModelList.addAll(changedLists);
            // An odd count gets an unchecked placeholder with ID -1, so the published list always
            // has an even size; isQueryPriceAble in the subclasses skips ID -1.
            if (platformInfoModelList.size() % 2 != 0) {
                PlatformInfoModel platFormInfo = new PlatformInfoModel();
                platFormInfo.platformID = -1;
                platFormInfo.isCheck = false;
                platformInfoModelList.add(platFormInfo);
            }
            dataPoolManage.setShowPlatforms(platformInfoModelList);
        }
    }

    @Override
    public List<String> getBusinessCarTypeList() {
        return  dataPoolManage.getCarTypeNameList();
    }

    @Override
    public boolean onAddressFillEnable(PoiAddressModel startPoiAddressModel, PoiAddressModel arrivePoiAddressModel, FillInfoContract.IView fillInfoView) {
        boolean isRoute = true;
        if (startPoiAddressModel != null && arrivePoiAddressModel != null) {
            // Start and arrival at exactly the same coordinates show an error and return false; if
            // either address is null, the method returns true.
            if (startPoiAddressModel.getPoilat() == arrivePoiAddressModel.getPoilat() && startPoiAddressModel.getPoilng() == arrivePoiAddressModel.getPoilng()) {
                fillInfoView.showErrorMsg("起点终点位置相同，请重新选择！");
                isRoute = false;
            }
        }
        return isRoute;
    }
}
