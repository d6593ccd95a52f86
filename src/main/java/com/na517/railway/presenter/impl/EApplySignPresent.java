/*
 * Implements the apply-sign checks against the device clock. checkTrainStartTime first rejects
 * times outside 06:30–22:30, then requires departure at least 45 minutes from now. contineApply
 * runs only the 45-minute test. Each outcome calls exactly one view callback.
 */
package com.na517.railway.presenter.impl;

import android.content.Context;

import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.presenter.EApplySignContract;
import com.tools.common.presenter.AbstractPresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EApplySignPresent extends AbstractPresenter<EApplySignContract.View> implements EApplySignContract.Presenter {

    RailwayDataManager mDataManager = RailwayDataManager.getInstance();

    @Override
    public void checkTrainStartTime(Context mContext, Date currentTrainStartDate) {
        Date currentDate = new Date();
        long theCurrentTime = currentDate.getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int m = cal.get(Calendar.MINUTE);
        boolean isOutServiceTime = false;
        // Hours 23 to 5 are always out of service. Hour 22 is out after minute 30 and hour 6
        // before it, so 22:30 and 06:30 themselves are allowed. Example: 22:31 gives h=22 and
        // m=31, which is out of service.
        if (h > 22 || h < 6) {//晚上22点半， 早上6点半， 这个时段无法申签
            isOutServiceTime = true;
        } else if (h == 22 && m > 30) {//22点半之后
            isOutServiceTime = true;
        } else if (h == 6 && m < 30) {// 6点半之前
            isOutServiceTime = true;
        }
        if (isOutServiceTime) {//提示时间不在服务区间
            view.showTimeWithoutServiceTips();
        } else {
            long theCurrentTrainStartTime = (currentTrainStartDate.getTime());
            // 45 * 60 * 1000 is 2,700,000 ms. A train leaving exactly 45 minutes from now passes,
            // while one already departed gives a negative difference and fails.
            boolean canApplySign = (theCurrentTrainStartTime - theCurrentTime) >= 45 * 60 * 1000;
            //未开车
            if (canApplySign) {
                //提交补签（申签）
                view.enterApplySignSearch();
            } else {//当时时间离开车时间小于45分钟
                view.showLackTimeTips();
            }
        }
    }

    @Override
    public boolean checkCheckedPassenger(List<Passenger> passengerList) {
        // Returns on the first checked passenger. An empty list yields false.
        for (Passenger passenger : passengerList) {
            if (passenger.isChecked) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void contineApply(Date fromDate) {
        Date currentDate = new Date();
        long theCurrentTime = currentDate.getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        long theCurrentTrainStartTime = (fromDate.getTime());
        boolean canApplySign = (theCurrentTrainStartTime - theCurrentTime) >= 45 * 60 * 1000;
        //未开车
        if (canApplySign) {
            //提交补签（申签）
            view.enterApplySignSearch();
        } else {//当时时间离开车时间小于45分钟
            view.showLackTimeTips();
        }
    }


}
