/*
 * Provides the static entry points into the car-use module: each entry method parses an account
 * JSON string with fastjson into CarAccountInfo, stores it with CarAccountInfo.setAccountInfo, and
 * then starts an activity with the caller's bundle. A single CarComponent wrapping a new
 * CarBusinessOption is built when the class loads, and newInstance returns that same object every
 * time, so options set through it are shared across the process.
 */
package com.na517.car;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.model.account.CarAccountInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

public class CarComponent {

    /**
     * Created eagerly and never replaced; newInstance hands out this object rather than building a
     * new one.
     */
    private static CarComponent carComponent = new CarComponent(new CarBusinessOption());
    public CarBusinessOption option;

    public CarComponent(CarBusinessOption option) {
        this.option = option;
    }

    public static CarComponent newInstance() {
        return carComponent;
    }

    /**
     * 节点
     */
    public enum UseCarNode {
        /**
         * Ride steps listed in order, from filling in addresses to trip done, with UNKNOWN last.
         */
        NODE_FILL_ADDRESS,
        NODE_CREATE_ORDER,
        NODE_CALL_CAR,
        NODE_WAIT_CAR,
        NODE_ARRIVE_CAR,
        NODE_DRIVING,
        NODE_TRAVEL_DONE,
        UNKNOWN
    }

    /**
     * 首页入口进入（用车填写界面）
     *
     * @param context
     * @param accountInfo
     */
    public static void entryCar(Context context, String accountInfo, Bundle bundle) {
        // With blank account info, the account stored earlier is left as it is.
        if (StringUtils.isNotEmpty(accountInfo)) {
            CarAccountInfo.setAccountInfo(JSON.parseObject(accountInfo, CarAccountInfo.class));
        }
        if (bundle != null) {
            // A missing entryType key gives 0, the default fill screen. With no bundle at all, the
            // entryType already stored in the shared option is kept.
            newInstance().option.setEntryType(bundle.getInt("entryType", 0));
        }
        // Na517CarMapActivity reads entryType again from its own intent extras to choose its first
        // step.
        IntentUtils.startActivity(context, Na517CarMapActivity.class, bundle);
    }

    /**
     * 直接进入用车订单列表
     *
     * @param context
     * @param accountInfo
     */
    public static void entryCarOrderList(Context context, String accountInfo, Bundle bundle) {
        CarAccountInfo.setAccountInfo(JSON.parseObject(accountInfo, CarAccountInfo.class));
        IntentUtils.startActivity(context, CarOrderTabActivity.class, bundle);
    }

    /**
     * 直接进入用车订单详情
     *
     * @param context
     * @param accountInfo
     * @param bundle
     */
    public static void entryCarOrderDetail(Context context, String accountInfo, Bundle bundle) {
        CarAccountInfo.setAccountInfo(JSON.parseObject(accountInfo, CarAccountInfo.class));
        IntentUtils.startActivity(context, CarOrderDetailActivity.class, bundle);
    }

}
