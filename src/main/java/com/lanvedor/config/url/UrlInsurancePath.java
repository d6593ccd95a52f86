/*
 * Names the insurance gateway root and its product query operation.
 */
package com.lanvedor.config.url;

public class UrlInsurancePath {
    public static final String INSURANCE_ROOT_PATH = "https://api-gateway.example/insurance/api";

    //查询保险产品
    public static final String INSURANCE_QUERY = "Insurance_Qeury";
}
