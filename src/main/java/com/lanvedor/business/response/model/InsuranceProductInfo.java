/*
 * One insurance product offer with int flags, text fields and a list of nested premium-limit
 * pairs.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class InsuranceProductInfo implements Serializable {
    public String InsuranceRemainder;
    public String InsuranceTypeName;
    public int IsBinded;
    public int IsChecked;
    public String ProductName;
    public ArrayList<ProductPremiumLimit> ProductPremiumLimitList;
    public String SingleSaleInfo;
    public String SubInsuranceTypeName;
    public int SupportTodayValid;
    public String productSaleInfo;

    /**
     * Holds two boxed Double amounts, so either can be null and must be checked before unboxing or
     * adding.
     */
    public static class ProductPremiumLimit implements Serializable {
        public Double InsureFee;
        public Double SaleFee;
    }
}
