package com.na517.flight.share.model;

import com.na517.car.activity.share.OrderShareResultModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Share content of a flight order: the order ids, the base sentence, the share items and the
 * passengers the user can tick.
 */
public class OrderShareResult implements Serializable {
    public String orderid;
    public String refundOrderId;
    public String baseModel;
    public ArrayList<PassengerInfo> passengerInfoLists;
    public ArrayList<OrderShareResultModel> orderShareResultModels;
}
