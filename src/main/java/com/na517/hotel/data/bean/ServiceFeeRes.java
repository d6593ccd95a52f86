package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * Service fee result.
 */
public class ServiceFeeRes implements Serializable {
    public int feeT;
    public Double fee;
    public int countT;
    public int isShow;//  0 控制,1 不控制
}
