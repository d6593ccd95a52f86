/*
 * Contract for a screen showing one conference's details: it supplies the RequestPhoneVo, closes
 * its loading dialog, and receives a ResponseAllPhoneInfoVo.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;

public interface IBuinessGetConferenceDetailInfo {

    RequestPhoneVo getRequestConferenceDetailInfoParam();

    void dismissLoadingDialog();

    void loadConferenceInfoResult(ResponseAllPhoneInfoVo responseAllConferenceVo);
}
