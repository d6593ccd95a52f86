package com.na517.railway.data.interfaces;

import com.na517.railway.business.request.model.TrainCancelHoldSeatRequest;
import com.na517.railway.callback.TrainOrderDataResponse;

/**
 * Cancels a held seat of a new order, or an unpaid change order.
 */
public interface ITrainCancelHoldSeat {

    void cancelTrainOrderSeat(TrainCancelHoldSeatRequest object, TrainOrderDataResponse<String> response);

    void cancelEndorseToPayTrainOrderSeat(TrainCancelHoldSeatRequest object, TrainOrderDataResponse<String> response);
}
