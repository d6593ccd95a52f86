package com.na517.railway.data.bean;

import java.io.Serializable;

/**
 * Query of the order list (queryOrderList / queryRefundOrder).
 */
public class InQueryOrderVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String bookingUserTMCNo;
    public String bookingUserNo;
    public String bookingUserCorpNo;
    public int limitCount;
    public int pageIndex;// first page is 1
    public int orderType;// list tab: 0 all, 1 ticketed, 2 waiting, 3 refund, 4 change
    public int businessType;// 0 business trips, 1 personal
    public String orderStatues;
    public String keyID;
    public String methodName;
}
