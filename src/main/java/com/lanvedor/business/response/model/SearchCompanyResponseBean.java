/*
 * Wraps the CompanyInfoTo list of a company search in the field dataInfo.
 */
package com.lanvedor.business.response.model;

import com.lanvedor.business.request.model.CompanyInfoTo;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchCompanyResponseBean implements Serializable {
    public ArrayList<CompanyInfoTo> dataInfo;
}
