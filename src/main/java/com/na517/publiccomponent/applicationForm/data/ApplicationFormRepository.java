package com.na517.publiccomponent.applicationForm.data;

import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.tools.common.network.callback.ResponseCallback;

/**
 * Where the travel applications of the passengers come from.
 */
public interface ApplicationFormRepository {
    /**
     * The reply holds the applications per passenger under "applicationResponses".
     */
    void getApplicationForm(InApplicationInfoVo inApplicationInfoVo, ResponseCallback callback);
}
