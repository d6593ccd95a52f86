package com.na517.railway.data.interfaces;

import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.na517.railway.callback.TrainOrderDataResponse;

/**
 * Change (endorse): the trains between the stations of the order on the new date.
 */
public interface ETrainListRepository {

    void getTrainListFromNet(TrainQueryRequest object, TrainOrderDataResponse<TrainQueryResult> response);
}
