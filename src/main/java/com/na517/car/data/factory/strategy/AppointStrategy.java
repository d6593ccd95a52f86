/*
 * Strategy for booked rides. It reads the shared data pool through IDataPoolManage, checks filled
 * data with the first fill rule, and requires a departure time before handling a history route.
 */
package com.na517.car.data.factory.strategy;

import android.text.SpannableStringBuilder;

import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.na517.car.persenter.contract.FillInfoContract;
import com.tools.common.util.DateUtil;

/**
 * 预约用车
 */
public class AppointStrategy extends PublicCarStrategy {

    public AppointStrategy(IDataPoolManage dataManage){
        this.dataPoolManage = dataManage;
    }

    @Override
    public boolean onFillNodeDone() {
        return PublicStrategyUtil.checkFillStrategyOne(dataPoolManage);
    }

    /**
     * When a departure time is present, the inherited result is returned unchanged.
     */
    @Override
    public boolean onSelectHistoryRoute() {

        // 未选择出发时间时不处理
        if(dataPoolManage.getDepTime() == null)
            return false;
        else return super.onSelectHistoryRoute();
    }

    @Override
    public void onFillInfoResume(FillInfoContract.IView contract) {

        // 刷新起点数据
        if(dataPoolManage.getStartAddress() != null){
            contract.refreshStartAddressView(new SpannableStringBuilder(dataPoolManage.getStartAddress().getPoiname()));
        }

        super.onFillInfoResume(contract);
    }

    @Override
    public boolean isQueryPriceAble(PlatformInfoModel mPlatform) {
        // Passes only when orgprice lies in [0, 1) and platformID is not -1; e.g. an orgprice of
        // 0.5 passes, while 1.0 or -0.1 fails.
        return mPlatform.orgprice >= 0 && mPlatform.orgprice < 1 && mPlatform.platformID != -1;
    }

    @Override
    public void showTimeView(CreateOrderContract.IView iView) {
        // Needs a non-null departure time from the pool, which DateUtil formats from its
        // millisecond value.
        iView.showBookTimeView(DateUtil.getTimeStrByDateE(dataPoolManage.getDepTime().getTime()));
    }
}
