/*
 * Strategy for the shuttle pickup flow, using the pool passed in. Filling is done once both
 * addresses are set, and reverse geocoding is off. Only useType 1 platforms and shuttle car types
 * are offered. The departure time is the pickup model's timeArr plus the waiting minutes, while
 * the original time stays the bare timeArr.
 */
package com.na517.car.data.factory.strategy;

import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.persenter.contract.CreateOrderContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShuttlePickStrategy extends PublicCarStrategy {
    public ShuttlePickStrategy(IDataPoolManage dataPoolManage) {
        super();
        // Replaces the factory pool set by the base constructor with the given one.
        this.dataPoolManage = dataPoolManage;
    }

    @Override
    public boolean onFillNodeDone() {
        return PublicStrategyUtil.checkFillStrategyTwo(dataPoolManage);
    }

    @Override
    public boolean onMapReverseGeoEnable() {
        return false;
    }


//***********************查询价格**********************************
    @Override
    public boolean isQueryPriceAble(PlatformInfoModel platformInfoModel) {
        // Price is queried only when orgprice is in [0, 1), useType is 1, and the entry is not the
        // -1 padding. Example: orgprice 0.5 qualifies and 1.0 does not.
        return platformInfoModel.orgprice  >= 0 && platformInfoModel.useType==1 &&  platformInfoModel.orgprice <1 && platformInfoModel.platformID != -1;
    }

    @Override
        public ArrayList<PlatformInfoModel> getSignPlatform(ArrayList<PlatformInfoModel> list) {
        ArrayList<PlatformInfoModel> finalList = new ArrayList<>();
        // A null list yields an empty result.
        if(list !=null){
            for (PlatformInfoModel platformInfoModel : list) {
                if (platformInfoModel.useType == 1) {
                    finalList.add(platformInfoModel);
                }
            }
        }
        return  finalList;
    }

    @Override
    public List<String> getBusinessCarTypeList() {
        return  dataPoolManage.getShuttleCarTypeNameList();
    }

    @Override
    public void showTimeView(CreateOrderContract.IView orderCreateView) {
        orderCreateView.showShuttlePickTimeView(dataPoolManage.getFlightWaitTime() + "分钟");
    }

    @Override
    public Date getDepTime()
    {
        // Waiting minutes times 60 times 1000 gives milliseconds added to timeArr; 30 minutes
        // lands 1,800,000 ms later.
        return new Date(dataPoolManage.getFlightWaitTime() * 60 * 1000 + dataPoolManage.getShuttlePickModel().timeArr);
    }

    @Override
    public Date getOrgDepTime() {
        return new Date(dataPoolManage.getShuttlePickModel().timeArr);
    }
}
