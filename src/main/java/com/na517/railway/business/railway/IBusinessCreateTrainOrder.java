package com.na517.railway.business.railway;

import com.na517.railway.business.request.model.TrainOrderRequestParameter;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;

/**
 * Booking screen of CreateTrainOrderPresent: the order and unpaid-order queries it sends, and
 * their results.
 */
public interface IBusinessCreateTrainOrder {

    TrainOrderRequestParameter getCreateOrderParameter();

    void notifyCreateOrderResult(CreateTrainOrderResult createOrderResult);

    void notifyCreateOrderError(String error, int isRecommendFlight);

    InQueryOrderVo getCreateToPayOrderParams();

    void notifyQueryNoPayResult(OutQueryOrderVo outQueryOrderVo);

    void notifyQueryNoPayError(String msg);
}
