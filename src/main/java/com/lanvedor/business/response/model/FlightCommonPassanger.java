/*
 * CommonPassenger extended with violation models for the forward and return trips;
 * CreateOrderRequestParameter carries a list of these.
 */
package com.lanvedor.business.response.model;

import com.na517.business.standard.model.TSViolationModel;
import com.na517.selectpassenger.model.response.CommonPassenger;

import java.io.Serializable;

public class FlightCommonPassanger extends CommonPassenger implements Serializable {
    public TSViolationModel forwardViolationModel;
    public TSViolationModel roundViolationModel;
}
