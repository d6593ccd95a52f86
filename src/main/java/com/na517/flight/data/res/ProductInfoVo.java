/*
 * Serializable product entry that combines prices, discount display settings, and provider and
 * applyer choices. Prices are BigDecimal except OriginalPrice, which is a string. providerInfo and
 * applyerInfo start as empty lists, while the two later lists start null and are created on the
 * first read through their getters.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.math.BigDecimal;

public class ProductInfoVo implements Serializable {
    public BigDecimal SalePrice;
    public int ProductType;
    public int ProductDiscount;
    public int ShowType;
    public boolean needShowYH;
    public String OriginalPrice;
    public String PercentageOfDiscount;
    public int currentSelectServiceProvider;
    /**
     * currentSelectServiceProvider and selectedProviderIndex are plain ints; nothing here ties
     * them to the size of this list.
     */
    public List<String> providerInfo = new ArrayList<>();
    public int currentSelectSupplier;
    public List<String> applyerInfo = new ArrayList<>();
    public boolean isShowMultiServiceProvider;
    public boolean isShowMultiSupplier;
    public int selectedProviderIndex;
    public int selectedApplyerIndex;
    public BigDecimal SettlementPrice;
    public BigDecimal ItPrintPrice;
    public String subproductid;
    public String policyExInfo;
    public String BigCustomerNo;
    public List<String> productShowImgUrlList;
    public List<SupplierProviderInfo> supplierProviderInfos;

    /**
     * Creates an empty list the first time it is read while null. Callers can therefore add to the
     * returned list, and the additions stay in this object.
     */
    public List<String> getProductShowImgUrlList() {
        if (productShowImgUrlList == null) {
            productShowImgUrlList = new ArrayList<>();
        }
        return productShowImgUrlList;
    }

    /**
     * Same lazy creation as getProductShowImgUrlList; code that reads the field directly can still
     * see null.
     */
    public List<SupplierProviderInfo> getSupplierProviderInfos() {
        if (supplierProviderInfos == null) {
            supplierProviderInfos = new ArrayList<>();
        }
        return supplierProviderInfos;
    }
}
