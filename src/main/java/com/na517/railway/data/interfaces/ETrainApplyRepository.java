package com.na517.railway.data.interfaces;

import com.na517.railway.business.request.model.TrainOrder;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.bean.OutBookingTrainTicketVo;

/**
 * Change (endorse): books the new ticket of a change.
 */
public interface ETrainApplyRepository {

    void submitChangeSignApply(TrainOrder trainOrder, TrainOrderDataResponse<OutBookingTrainTicketVo> response);
}
