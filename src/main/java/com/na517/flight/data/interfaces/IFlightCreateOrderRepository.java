package com.na517.flight.data.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.flight.data.req.AdjustOccupyMoneyReq;
import com.na517.flight.data.req.ApprovalSubmitApplyRequest;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.QueryFlightAvParam;
import com.na517.flight.data.req.QueryRepeatCreateOrderRequest;
import com.na517.flight.data.req.UserAuthSign;
import com.na517.flight.data.res.AddressResult;
import com.na517.flight.data.res.QueryFlightAVResult;
import com.na517.flight.model.DistributionSettingRequest;
import com.na517.flight.model.EntItineryDistriAddressRequest;
import com.na517.flight.model.EntItineryDistriAddressResponse;
import com.tools.common.network.callback.ResponseCallback;

/**
 * Operations for placing a flight order. Some report through the typed FlightDataResponse, others
 * hand the raw ResponseCallback to the caller, so callers must parse the body for those. Address
 * lookups, distribution settings, approval submission, budget checks, dictionary and system
 * parameters, insurance, seat availability, fees and authorisation all go through this one
 * contract.
 */
public interface IFlightCreateOrderRepository {

    /**
     * 机票下单
     * @param param
     * @param response
     */
    void flightCreateOrder(CreateOrderRequestParameter param, FlightDataResponse response);

    /**
     * 网络查询行程配送地址数据
     * @param param
     * @param response
     */
    void reqEntItineryDistriAddress(EntItineryDistriAddressRequest param,final ResponseCallback response);

    /**
     * 设置行程单配送设置
     * @param param
     * @param response
     */
    void reqDistributionSetting(DistributionSettingRequest param,final ResponseCallback response);

    /**
     * 查询常用联系人默认配送地址
     * @param param
     * @param response
     */
    void queryFrequentPassengerDefaultAddress(JSONObject param, final FlightDataResponse<AddressResult> response);

    /**
     * 提交审批
     * @param param
     * @param responseCallback
     */
    void submitApprovalApply(ApprovalSubmitApplyRequest param, final ResponseCallback responseCallback);

    /**
     * 判断成本中心额度是否超过限制
     * @param request
     */
    void judgeCostCenterBudgetIsOver(CCCostCheckRequest request, final FlightDataResponse response);


    /**
     * Like judgeCostCenterBudgetIsOver, the result comes back through FlightDataResponse rather
     * than a raw ResponseCallback.
     */
    void queryAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq req,final FlightDataResponse response);

    /**
     * 查询字典参数
     * @param param
     * @param response
     */
    void reqDictionaryParameter(JSONObject param, final ResponseCallback response);

    /**
     * 查询保险类型
     * @param param
     * @param response
     */
    void getInsuranceList(JSONObject param, final FlightDataResponse response);

    /**
     * 新增行程配送地址
     * @param entItinerListBean
     * @param response
     */
    void addDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean, final ResponseCallback response);
    /**
     * 修改行程配送地址
     * @param entItinerListBean
     * @param response
     */
    void modifyDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean, final ResponseCallback response);
    /**
     * 删除行程配送地址
     * @param entItinerListBean
     * @param response
     */
    void deleteDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean, final ResponseCallback response);
    /**
     * 获取tmc信息
     * @param response
     */
    void getTmcInfo( final FlightDataResponse response);

    /**
     * 获取重复订单的数据
     * @param param
     * @param responseCallback
     */
    void reqNetFlightOrderRepeatInfo(QueryRepeatCreateOrderRequest param, final ResponseCallback responseCallback);


    /**
     * 获取系统参数
     * @param param
     * @param responseCallback
     */
    void reqSystemPara(JSONObject param, final ResponseCallback responseCallback);

    /**
     * 获取剩余舱位
     * @param param
     * @param response
     */
    void reqNetFlightSeatRemaining(QueryFlightAvParam param, final FlightDataResponse<QueryFlightAVResult> response);

    /**
     * 获取打印费
     */
    void reqNetPrintFee(final FlightDataResponse response);

    /**
     * 执行获取用户权限
     * @param param
     * @param response
     */
    void getAuthSignByUserNo(UserAuthSign param, final ResponseCallback response);

    /**
     * 获取服务费
     * @param param
     * @param response
     */
    void getServiceFee(JSONObject param, final FlightDataResponse response);

}
