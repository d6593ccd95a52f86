package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Service fee result. fee is a BigDecimal, so amounts keep exact decimals.
 */
public class ServiceFeeRes implements Serializable {
    public int feeT;
    public BigDecimal fee;
    public int countT;
    public int isShow;//  0 控制,1 不控制
}
