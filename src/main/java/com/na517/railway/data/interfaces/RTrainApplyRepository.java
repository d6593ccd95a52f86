/*
 * Neither call returns a value; each reports its outcome only through the given
 * TrainOrderDataResponse.
 */
package com.na517.railway.data.interfaces;

import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.bean.InApplyRefundTrainTicketVo;
import com.na517.railway.data.bean.InQueryTrainOrderVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;

/**
 * Refund: the refund order's detail and the refund application.
 */
public interface RTrainApplyRepository {

    void getRefundOrderDetail(InQueryTrainOrderVo object, TrainOrderDataResponse<OutQueryTrainOrderVo> response);

    /**
     * The outcome is a single Boolean.
     */
    void submitRefundApply(InApplyRefundTrainTicketVo object, TrainOrderDataResponse<Boolean> response);
}
