package com.na517.railway.data.interfaces;

import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.callback.TrainOrderDataResponse;

/**
 * Change (endorse): the seats of one train on the new date.
 */
public interface ETrainDetailRepository {

    void getTrainDetailDataFormNet(TrainDetailQueryRequest object, TrainOrderDataResponse<TrainDetail> response);
}
