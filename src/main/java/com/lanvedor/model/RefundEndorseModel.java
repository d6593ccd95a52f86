/*
 * Serializable cabin rules: price, seat text, CabinaNum and SignChange ints, endorse and refund
 * rules, and a remark.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class RefundEndorseModel implements Serializable {
    public String CabinPrice;
    public String CabinSeatDes;
    public int CabinaNum;
    public String EndorseRules;
    public String RefundRules;
    public String Remark;
    public int SignChange;
}
