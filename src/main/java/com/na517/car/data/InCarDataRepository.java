/*
 * Forwards each car-data request to a newly built implementation of the matching manage interface
 * (history, address, price, platform, standard, order, time or approval). The context, request and
 * callback pass through unchanged, so every result reaches the caller through the
 * BaseResponseCallback it supplied. The class holds no state beyond its one shared instance. Where
 * a method takes a type flag, 0 picks the local source and any other value picks the network one.
 */
package com.na517.car.data;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.car.data.impl.CarAddressManageImpl;
import com.na517.car.data.impl.CarApprovalManageImpl;
import com.na517.car.data.impl.CarHistoryAddressImpl;
import com.na517.car.data.impl.CarOrderManageImpl;
import com.na517.car.data.impl.CarPlatformImpl;
import com.na517.car.data.impl.CarPriceManageImpl;
import com.na517.car.data.impl.CarStandardImpl;
import com.na517.car.data.impl.CarTimeManageImpl;
import com.na517.car.data.interfaces.IAddressManage;
import com.na517.car.data.interfaces.IApprovalManage;
import com.na517.car.data.interfaces.IHistoryManage;
import com.na517.car.data.interfaces.IOrderManage;
import com.na517.car.data.interfaces.IPlatformManage;
import com.na517.car.data.interfaces.IPriceManage;
import com.na517.car.data.interfaces.IStandardManage;
import com.na517.car.data.interfaces.ITimeManage;
import com.na517.car.model.request.CarFeeReq;
import com.na517.car.model.request.CarMindurationReq;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.request.ValidateUseCarRuleReq;
import com.tools.common.network.callback.BaseResponseCallback;

import java.io.Serializable;

/**
 * 描述：数据仓库，负责转发
 */
public class InCarDataRepository {

    /**
     * Created when the class is initialized, so getInstance never returns null and needs no lazy
     * check.
     */
    private static InCarDataRepository carDataRepository = new InCarDataRepository();

    public static InCarDataRepository getInstance() {
        return carDataRepository;
    }

    /**
     * 获取历史行程
     *
     * @param context
     * @param type
     * @param req
     * @param callback
     */
    public void getHistoryRoute(Context context, int type, JSONObject req, BaseResponseCallback callback) {
        // A fresh implementation is built on every call, so nothing is cached between calls.
        IHistoryManage historyManage = new CarHistoryAddressImpl();
        // Only 0 reads the local history; any other value, including negatives, goes to the
        // network. The type itself is also passed on to the chosen method.
        if (type == 0) {
            historyManage.getHistoryRouteFromLocal(context, type, req, callback);
        } else {
            historyManage.getHistoryRouteFromNet(context, type, req, callback);
        }
    }

    /**
     * 网络获取人工推荐地址
     *
     * @param context
     * @param req
     * @param callback
     */
    public void getManualRecAddressFromNet(Context context, String req, BaseResponseCallback callback) {
        // Sends the request string as is to the network lookup, while the local variant below
        // takes a JSONObject.
        IAddressManage addressManage = new CarAddressManageImpl();
        addressManage.getManualRecAddress(context, req, callback);
    }

    /**
     * 本地获取人工推荐地址
     *
     * @param context
     * @param req
     * @param callback
     */
    public void getManualRecAddressFromLocal(Context context, JSONObject req, BaseResponseCallback callback) {
        IAddressManage addressManage = new CarAddressManageImpl();
        addressManage.getManualRecAddressFromLocal(context, req, callback);
    }

    /**
     * 获取下车地址
     *
     * @param context
     * @param req
     * @param callback
     */
    public void getOffRecAddress(Context context, HotAddressParam req, BaseResponseCallback callback) {
        IAddressManage addressManage = new CarAddressManageImpl();
        // Drop-off addresses use the address manager's local method, while pick-up addresses below
        // call getOnRecAddress.
        addressManage.getLocalOffRecAddress(context, req, callback);
    }

    /**
     * 获取上车地址
     *
     * @param context
     * @param req
     * @param callback
     */
    public void getOnRecAddress(Context context, HotAddressParam req, BaseResponseCallback callback) {
        IAddressManage addressManage = new CarAddressManageImpl();
        addressManage.getOnRecAddress(context, req, callback);
    }

    /**
     * 获取平台价格
     *
     * @param context
     * @param req
     * @param callback
     */
    public void getPlatfromPrice(Context context, CarFeeReq req, BaseResponseCallback callback) {
        // The request, with its fee parameters, goes straight to the price manager; this method
        // does no checks of its own.
        IPriceManage priceManage = new CarPriceManageImpl();
        priceManage.getPlatfromPrice(context, req, callback);
    }

    /**
     * 查询支持的平台
     *
     * @param context
     * @param cityName
     * @param type
     * @param callback
     */
    public void getCarTypePlatforms(Context context, String cityName, int type, BaseResponseCallback callback) {
        IPlatformManage platformManage = new CarPlatformImpl();
        /**本地查询*/
        if (type == 0) {
            platformManage.getPlatformFromLocal(context, cityName, callback);
        } else {
            // Any non-zero type goes to the network. Only the city name is passed on, not the
            // type.
            platformManage.getPlatformFromNet(context, cityName, callback);
        }
    }

    /**
     * 查询用车标准信息
     *
     * @param context
     * @param req
     * @param callback
     */
    public void queryStandardInfo(Context context, QueryUseCarStandardReq req, BaseResponseCallback callback) {
        IStandardManage standardManage = new CarStandardImpl();
        // The query and the validation below share the standard interface but each builds its own
        // CarStandardImpl.
        standardManage.quryUserStandard(context, req, callback);
    }

    /**
     * 验证标准信息
     *
     * @param context
     * @param req
     * @param callback
     */
    public void validateStandardInfo(Context context, ValidateUseCarRuleReq req, BaseResponseCallback callback) {
        IStandardManage standardManage = new CarStandardImpl();
        standardManage.validateStandard(context, req, callback);
    }

    /**
     * 查询未支付订单信息
     *
     * @param context
     * @param callback
     */
    public void queryNoPayOrderInfo(Context context, JSONObject req, BaseResponseCallback callback) {
        IOrderManage orderManage = new CarOrderManageImpl();
        // Takes the unpaid-order query as a JSONObject, while createOrder below accepts any
        // Serializable request.
        orderManage.quryNoPayOrder(context, req, callback);
    }

    /**
     * 创建订单
     *
     * @param context
     * @param callback
     */
    public void createOrder(Context context, Serializable req, BaseResponseCallback callback) {
        IOrderManage orderManage = new CarOrderManageImpl();
        // Because the parameter is Serializable, any serializable request object compiles here,
        // and the order implementation receives it unchanged.
        orderManage.createOrder(context, req, callback);
    }

    /**
     * 查询用车时长
     *
     * @param context
     * @param req
     * @param callback
     */
    public void queryCarDurastionTime(Context context, CarMindurationReq req, BaseResponseCallback callback) {
        ITimeManage timeManage = new CarTimeManageImpl();
        // The CarMindurationReq passes through to the time manager without being changed.
        timeManage.queryCarDurastionTime(context, req, callback);
    }

    /**
     * 查询审批单信息
     *
     * @param context
     * @param req
     * @param callback
     */
    public void queryApprovalInfo(Context context, Serializable req, BaseResponseCallback callback) {
        IApprovalManage approvalManage = new CarApprovalManageImpl();
        // Approval data always comes from the network; this method has no local branch.
        approvalManage.fetchApprovalFromNet(context, req, callback);
    }
}
