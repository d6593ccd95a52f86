/*
 * Strategy for the shuttle transfer flow, using the pool passed in. Filling is done only when both
 * addresses and a departure time are set. Platforms are limited to useType 1, car types come from
 * the shuttle list, and the booking time view shows the pool's departure time formatted by
 * DateUtil.
 */
package com.na517.car.data.factory.strategy;

import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ShuttleTransferStrategy extends PublicCarStrategy {
    public ShuttleTransferStrategy(IDataPoolManage dataPoolManage) {
        super();
        this.dataPoolManage = dataPoolManage;
    }

    @Override
    public boolean onFillNodeDone() {
        return PublicStrategyUtil.checkFillStrategyOne(dataPoolManage);
    }

    @Override
    public boolean isQueryPriceAble(PlatformInfoModel platformInfoModel) {
        // Same price-query test as the pickup strategy: orgprice in [0, 1), useType 1, and not the
        // -1 padding entry.
        return platformInfoModel.orgprice  >= 0 && platformInfoModel.useType==1 &&  platformInfoModel.orgprice <1 && platformInfoModel.platformID != -1;
    }

    @Override
    public ArrayList<PlatformInfoModel> getSignPlatform(ArrayList<PlatformInfoModel> list) {
        ArrayList<PlatformInfoModel> finalList = new ArrayList<>();
        // Unlike the pickup strategy, this one needs a non-null list.
        for (PlatformInfoModel platformInfoModel : list) {
            if (platformInfoModel.useType == 1) {
                finalList.add(platformInfoModel);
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
        // Needs a departure time in the pool; onFillNodeDone only reports done when one is
        // present.
        orderCreateView.showBookTimeView(DateUtil.getTimeStrByDateE(dataPoolManage.getDepTime().getTime()));
    }

}
