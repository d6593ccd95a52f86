/*
 * Serializable company identity given by number and name; PageTo carries one as its query object.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class CompanyInfoTo implements Serializable {
    public String companyNO;
    public String companyName;
}
