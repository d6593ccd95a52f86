/*
 * Screen side of RegisterPresent: supplies account data, receives the raw reply or error.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.RegistUserTo;

public interface RegisterDao {

    RegistUserTo registerParam();

    void registerResult(String result);

    void registerError(String errorMsg);
}
