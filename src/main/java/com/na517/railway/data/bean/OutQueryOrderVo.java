/*
 * Serializable order-list answer: the rows returned plus a total count.
 */
package com.na517.railway.data.bean;

import com.na517.railway.business.response.model.train.TrainOrderList;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of queryOrderList.
 */
public class OutQueryOrderVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<TrainOrderList> orderList;
    /**
     * Sent apart from orderList, so it need not equal the list's size.
     */
    public int totalCount;
}
