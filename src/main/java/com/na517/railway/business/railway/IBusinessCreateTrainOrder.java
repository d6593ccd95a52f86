package com.na517.railway.business.railway;

import com.na517.railway.business.request.model.TrainOrderRequestParameter;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.tools.common.presenter.BaseView;

/**
 * Booking screen of CreateTrainOrderPresent: the order and unpaid-order queries it sends, and
 * their results; errors reach it through BaseView.
 */
public interface IBusinessCreateTrainOrder extends BaseView {

    TrainOrderRequestParameter getCreateOrderParameter();

    void notifyCreateOrderResult(CreateTrainOrderResult createOrderResult);

    void notifyCreateOrderError(String error, int isRecommendFlight);

    InQueryOrderVo getCreateToPayOrderParams();

    void notifyQueryNoPayResult(OutQueryOrderVo outQueryOrderVo);

    void notifyQueryNoPayError(String msg);
}
