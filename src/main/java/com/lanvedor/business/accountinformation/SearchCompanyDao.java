/*
 * Screen side of SearchCompanyPresent: supplies the search and page request, receives the parsed
 * result page or an error text.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.QueryEnterprisePageTo;
import com.lanvedor.business.response.model.SearchCompanyResponseBean;

public interface SearchCompanyDao {

    QueryEnterprisePageTo searchCompanyParam();

    void notifySearchCompanyResult(SearchCompanyResponseBean result);

    void notifyError(String errorMsg);
}
