/*
 * An insurance product as returned in JSON, also stored as a LitePal row through LitePalSupport.
 * Its quantity limits, premium limits and company info are separate LitePal classes, and each
 * points back here through an insuranceProductInfo field. Identity rests on ProductID alone, which
 * is also a unique column, so hash-based collections keep one entry per ProductID.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class InsuranceProductInfo extends LitePalSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "InsuranceTypeName")
    public String InsuranceTypeName;
    @JSONField(name = "ProductNo")
    public String ProductNo;
    @JSONField(name = "CheckOutAddress")
    public String CheckOutAddress;
    @JSONField(name = "SingleSaleInfo")
    public String SingleSaleInfo;
    @JSONField(name = "ProductName")
    public String ProductName;
    @JSONField(name = "InsureParams")
    public String InsureParams;
    @JSONField(name = "InsureQuantityLimitList")
    public List<MInsureQuantityLimit> InsureQuantityLimitList;
    @JSONField(name = "IsQuitInsurance")
    public int IsQuitInsurance;
    @JSONField(name = "PCInsureCommentAddress")
    public String PCInsureCommentAddress;
    @JSONField(name = "ProductID")
    @Column(unique = true)
    public String ProductID;
    @JSONField(name = "PlatSaleInfo")
    public String PlatSaleInfo;
    @JSONField(name = "remark")
    public String Remark;
    @JSONField(name = "SubInsuranceTypeName")
    public String SubInsuranceTypeName;
    @JSONField(name = "IsBinded")
    public int IsBinded;
    @JSONField(name = "SupportTodayValid")
    public int SupportTodayValid;
    @JSONField(name = "InsuredAge")
    public String InsuredAge;
    @JSONField(name = "ProductSaleInfo")
    public String productSaleInfo;


    @JSONField(name = "InsuranFeeDistrict")
    public String InsuranFeeDistrict;
    @JSONField(name = "APPInsureCommentAddress")
    public String APPInsureCommentAddress;
    @JSONField(name = "InsuranceCompanyInfo")
    public MInsuranceCompanyInfo InsuranceCompanyInfo;
    @JSONField(name = "Priority")
    public String Priority;
    @JSONField(name = "IsChecked")
    public int IsChecked;
    @JSONField(name = "ProductPremiumLimitList")
    public List<MProductPremiumLimit> ProductPremiumLimitList;

    /**
     * Local purchase choice, false by default and separate from the server's IsChecked int above.
     */
    public boolean userChecked = false;//用户已经选择购买

    public String InsuranceRemainder;

    /**
     * Two products are equal when their ProductIDs are equal, and nothing else is compared. null
     * or an object of another type is never equal, and hashCode follows ProductID.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(obj instanceof InsuranceProductInfo)) {
            return false;
        }
        InsuranceProductInfo insuranceProductInfo = (InsuranceProductInfo) obj;
        // Null-safe comparison: two null IDs are equal, null against "P1" is not, and "P1" against
        // "P1" is.
        return insuranceProductInfo.ProductID == null ? this.ProductID == null
                : insuranceProductInfo.ProductID.equals(this.ProductID);
    }

    @Override
    public int hashCode() {
        // Null maps to 0; equal objects share a ProductID, so they share a hash.
        return ProductID == null ? 0 : ProductID.hashCode();
    }
}
