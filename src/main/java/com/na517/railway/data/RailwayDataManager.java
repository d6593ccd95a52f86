/*
 * Single entry point from screens to the train data repositories. Each method creates a new
 * repository implementation for that one call, forwards the request object and callback, and
 * returns at once; the result arrives later through the TrainOrderDataResponse callback. No state
 * is kept between calls, so the shared instance holds nothing but its methods. The order-detail
 * methods build their queries differently: one passes the caller's object straight through, while
 * others first wrap the ids in a JSONObject.
 */
package com.na517.railway.data;

import com.alibaba.fastjson.JSONObject;
import com.na517.railway.business.request.model.TrainCancelHoldSeatRequest;
import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.railway.business.request.model.TrainOrder;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.bean.InApplyRefundTrainTicketVo;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.InQueryTrainOrderVo;
import com.na517.railway.data.bean.OutBookingTrainTicketVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.data.impl.EITrainOrderDetail;
import com.na517.railway.data.impl.EITrainOrderDetailWithPayWay;
import com.na517.railway.data.impl.ETrainApplyRepositoryImpl;
import com.na517.railway.data.impl.ETrainDetailRepositoryImpl;
import com.na517.railway.data.impl.ETrainListRepositoryImpl;
import com.na517.railway.data.impl.RITrainOrderDetail;
import com.na517.railway.data.impl.RTrainApplyRepositoryImpl;
import com.na517.railway.data.impl.TrainCancelSeatImpl;
import com.na517.railway.data.impl.TrainGetOrderListImpl;
import com.na517.railway.data.impl.TrainPayResultImpl;
import com.na517.railway.data.interfaces.ETrainApplyRepository;
import com.na517.railway.data.interfaces.ETrainDetailRepository;
import com.na517.railway.data.interfaces.ETrainListRepository;
import com.na517.railway.data.interfaces.IQueryTrainOrderPay;
import com.na517.railway.data.interfaces.ITrainCancelHoldSeat;
import com.na517.railway.data.interfaces.ITrainGetOrderList;
import com.na517.railway.data.interfaces.ITrainOrderDetailBase;
import com.na517.railway.data.interfaces.RTrainApplyRepository;

import java.util.List;

public class RailwayDataManager {

    /**
     * Private, so that the holder below creates the only instance.
     */
    private RailwayDataManager() {

    }

    /**
     * 获取实例
     *
     * @return 该类实例
     */
    public static RailwayDataManager getInstance() {
        // The holder class is initialised on the first call here, so the instance is created
        // lazily and exactly once, and the JVM's class initialisation makes that thread-safe.
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RailwayDataManager INSTANCE = new RailwayDataManager();
    }


    /**
     * Goes through the refund-apply repository's getRefundOrderDetail and passes on the caller's
     * query object unchanged.
     */
    public void getPositiveOrderDetail(InQueryTrainOrderVo inQueryTrainOrderVo, TrainOrderDataResponse<OutQueryTrainOrderVo> callBack) {
        RTrainApplyRepository repository = new RTrainApplyRepositoryImpl();
        repository.getRefundOrderDetail(inQueryTrainOrderVo, callBack);
    }


    public void submitRefundApply(InApplyRefundTrainTicketVo inApplyRefundTrainTicketVo, TrainOrderDataResponse<Boolean> callBack) {
        RTrainApplyRepository repository = new RTrainApplyRepositoryImpl();
        repository.submitRefundApply(inApplyRefundTrainTicketVo, callBack);
    }

    /**
     * Change-sign requests take a request-model TrainOrder and report back an
     * OutBookingTrainTicketVo.
     */
    public void submitChangeSignApply(TrainOrder trainOrder, TrainOrderDataResponse<OutBookingTrainTicketVo> callBack) {
        ETrainApplyRepository repository = new ETrainApplyRepositoryImpl();
        repository.submitChangeSignApply(trainOrder, callBack);
    }

    /**
     * Both order-list methods use TrainGetOrderListImpl; this one yields the whole
     * OutQueryOrderVo, while getTrainReverseOrderList yields only a list of TrainOrderList.
     */
    public void getAllTrainOrderList(InQueryOrderVo queryOrderVo, TrainOrderDataResponse<OutQueryOrderVo> callBack) {
        ITrainGetOrderList repository = new TrainGetOrderListImpl();
        repository.getAllTrainOrderList(queryOrderVo, callBack);
    }

    public void getETrainListFromNet(TrainQueryRequest trainQueryRequest, TrainOrderDataResponse<TrainQueryResult> trainOrderDataResponse) {
        ETrainListRepository repository = new ETrainListRepositoryImpl();
        repository.getTrainListFromNet(trainQueryRequest, trainOrderDataResponse);
    }


    public void getTrainReverseOrderList(InQueryOrderVo orderVo, TrainOrderDataResponse<List<TrainOrderList>> callBack) {
        ITrainGetOrderList repository = new TrainGetOrderListImpl();
        repository.getReverseTrainOrderList(orderVo, callBack);
    }

    /**
     * Unlike the two detail methods below, the id object is handed to the repository as it is, so
     * the caller decides its shape.
     */
    public void getTrainForwardWithPayOrderDetail(Object orderID, TrainOrderDataResponse<OutQueryTrainOrderVo> callBack){
        ITrainOrderDetailBase repository = new EITrainOrderDetailWithPayWay();
        repository.getOrderDetail(orderID, callBack);
    }

    /**
     * Wraps the id in a JSONObject with an empty refundOrderId, so "A1" becomes {orderId: "A1",
     * refundOrderId: ""}. The response type is written in full because the imported TrainOrder is
     * the request model.
     */
    public void getTrainForwardOrderDetail(String orderID, TrainOrderDataResponse<com.na517.railway.business.response.model.train.TrainOrder> callBack){
        ITrainOrderDetailBase repository = new EITrainOrderDetail();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderID);
        jsonObject.put("refundOrderId", "");
        repository.getOrderDetail(jsonObject, callBack);
    }

    public void getReverseOrderDetail(String orderID, String refundOrderId, TrainOrderDataResponse<OutQueryTrainOrderVo> callBack) {
        ITrainOrderDetailBase repository = new RITrainOrderDetail();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderID);
        // Same JSON shape as the forward detail, except that refundOrderId carries the caller's
        // value; RITrainOrderDetail answers with an OutQueryTrainOrderVo.
        jsonObject.put("refundOrderId", refundOrderId);
        repository.getOrderDetail(jsonObject, callBack);
    }

    public void getTrainDetailDataFormNet(TrainDetailQueryRequest trainDetailQueryRequest, TrainOrderDataResponse<TrainDetail> callBack) {
        ETrainDetailRepository repository = new ETrainDetailRepositoryImpl();
        repository.getTrainDetailDataFormNet(trainDetailQueryRequest, callBack);
    }

    public void cancelTrainOrderSeatFormNet(TrainCancelHoldSeatRequest trainCancelHoldSeatRequest, TrainOrderDataResponse<String> callBack, boolean isOldEndorsePay) {
        ITrainCancelHoldSeat repository = new TrainCancelSeatImpl();
        // False selects the ordinary seat cancellation; true routes to the endorse-to-pay
        // cancellation instead.
        if (!isOldEndorsePay) {
            repository.cancelTrainOrderSeat(trainCancelHoldSeatRequest, callBack);
        } else { // 改签支付的情况
            repository.cancelEndorseToPayTrainOrderSeat(trainCancelHoldSeatRequest, callBack);
        }
    }

    public void queryTrainOrderPayResult(String orderID, TrainOrderDataResponse<String> callBack) {
        IQueryTrainOrderPay repository = new TrainPayResultImpl();
        // Only the order id is sent, and the callback receives a String result.
        repository.queryOrderPayResult(orderID, callBack);
    }

}
