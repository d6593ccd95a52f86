/*
 * Share data for one order: text parts, money rows, passenger rows and ids.
 * FlightRefundOrderAction fills baseModel, orderShareResultModels, passengerInfoLists, orderid and
 * refundOrderId.
 */
package com.lanvedor.business.share.model;

import com.lanvedor.model.ShareOrderCarParam;
import com.na517.car.activity.share.OrderShareResultModel;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderShareResult implements Serializable {
    public String baseModel;
    public ShareOrderCarParam carParam;
    public String mailCarShareContentBaseModel;
    public ArrayList<OrderShareResultModel> orderShareResultModels;
    public String orderid;
    public ArrayList<PassengerInfo> passengerInfoLists;
    public String refundOrderId;
}
