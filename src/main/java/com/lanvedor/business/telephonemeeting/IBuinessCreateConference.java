/*
 * Contract for a screen creating a conference: it supplies the RequestConferenceParamVo, closes
 * its loading dialog, and receives the ResponseModifyPhoneVo result.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;

public interface IBuinessCreateConference {

    RequestConferenceParamVo getRequestCreateConferenceParam();

    void dismissLoadingDialog();

    void loadCreateConferenceResult(ResponseModifyPhoneVo responseModifyPhoneVo);
}
