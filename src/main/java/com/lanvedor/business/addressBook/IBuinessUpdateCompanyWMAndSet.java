/*
 * Contract used by UpdateCompanyWMAndSetPresent: it supplies the company setting to save and is
 * told when the save succeeds.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.response.CompanySetVo;

public interface IBuinessUpdateCompanyWMAndSet {

    CompanySetVo updateCompanyWMAndSetRequestParam();

    void notifyUpdateCompanyWMAndSetResult();
}
