package com.na517.railway.business.response.model.train;

import java.io.Serializable;

/**
 * A created (or reloaded) order with its clearing permissions.
 */
public class CreateTrainOrderResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public TrainOrder trainOrder;
    public ClearingInfo clearingInfo;
}
