/*
 * Both loads take the same InQueryOrderVo query and report through TrainOrderDataResponse, but
 * return results of different shapes.
 */
package com.na517.railway.data.interfaces;

import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;

import java.util.List;

/**
 * Loads the forward (booking) and the reverse (refund) order lists.
 */
public interface ITrainGetOrderList {

    /**
     * The forward result arrives wrapped in one OutQueryOrderVo.
     */
    void getAllTrainOrderList(InQueryOrderVo inQueryOrderVo, TrainOrderDataResponse<OutQueryOrderVo> response);

    /**
     * The reverse result is a bare list.
     */
    void getReverseTrainOrderList(InQueryOrderVo inQueryOrderVo, TrainOrderDataResponse<List<TrainOrderList>> response);
}
