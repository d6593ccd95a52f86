/*
 * Contract for a screen listing conferences: it supplies the RequestConferenceVo, closes its
 * loading dialog, and receives a ResponseAllConferenceVo.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.response.model.ResponseAllConferenceVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceVo;

public interface IBuinessGetConferenceInfo {

    RequestConferenceVo getRequestConferenceInfoParam();

    void dismissLoadingDialog();

    void loadConferenceInfo(ResponseAllConferenceVo responseAllConferenceVo);
}
