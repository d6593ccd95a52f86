/*
 * Serializable request that carries one company number field.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class OuterCompanyRequestParameter implements Serializable {
    public String companyno;
}
