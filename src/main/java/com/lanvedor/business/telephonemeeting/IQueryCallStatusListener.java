/*
 * Supplies the RequestCallParamVo through loadRequsetData and is called back with either an error
 * message or a ResponseModifyPhoneVo.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestCallParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;

public interface IQueryCallStatusListener {

    RequestCallParamVo loadRequsetData();

    void onError(String message);

    void onSuccess(ResponseModifyPhoneVo responseModifyPhoneVo);
}
