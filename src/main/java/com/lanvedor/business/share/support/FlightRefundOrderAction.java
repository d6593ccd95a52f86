package com.lanvedor.business.share.support;

public class FlightRefundOrderAction {
}
