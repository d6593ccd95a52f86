package com.na517.flight.data.res;

import java.io.Serializable;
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
    public List<String> providerInfo;
    public int currentSelectSupplier;
    public List<String> applyerInfo;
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

    public List<String> getProductShowImgUrlList() {
        return productShowImgUrlList;
    }

    public List<SupplierProviderInfo> getSupplierProviderInfos() {
        return supplierProviderInfos;
    }
}
