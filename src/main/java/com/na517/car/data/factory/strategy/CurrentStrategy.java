/*
 * Strategy for immediate rides: it uses the second fill rule, reports the current moment as the
 * departure time, and shows no time view.
 */
package com.na517.car.data.factory.strategy;

import android.text.SpannableStringBuilder;

import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.na517.car.persenter.contract.FillInfoContract;

import java.util.Date;

/**
 * 即时用车
 */
public class CurrentStrategy extends PublicCarStrategy {

    public CurrentStrategy(IDataPoolManage dataManage){
        this.dataPoolManage = dataManage;
    }

    @Override
    public boolean onFillNodeDone() {

        return PublicStrategyUtil.checkFillStrategyTwo(dataPoolManage);
    }

    @Override
    public Date getDepTime() {
        // Returns a fresh Date on each call, so two calls can differ; no stored departure time is
        // read.
        return new Date(System.currentTimeMillis());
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
        // Uses the same price gate as AppointStrategy: orgprice in [0, 1) and platformID not -1.
        return mPlatform.orgprice >= 0 && mPlatform.orgprice < 1 && mPlatform.platformID != -1;
    }

    /**
     * Left empty, so the create-order view gets no time from this strategy.
     */
    @Override
    public void showTimeView(CreateOrderContract.IView iView) {
    }
}
