/*
 * Supplies the RequestPhoneParamVo for one call and is told through loadSingleCall, which carries
 * no result.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;

public interface IBuinessSingleCall {

    RequestPhoneParamVo getSingleCallRequestParam();

    void loadSingleCall();
}
