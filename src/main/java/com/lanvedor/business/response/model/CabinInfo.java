/*
 * Serializable cabin with adult fee and tax as doubles, plus its policy list.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CabinInfo implements Serializable {
    public double AduFee;
    public double AduTax;
    public ArrayList<PolicyInfo> Policys;
}
