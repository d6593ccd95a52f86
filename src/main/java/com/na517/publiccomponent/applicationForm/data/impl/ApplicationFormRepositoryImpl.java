/*
 * Sends the query through NetWorkUtils.start using the context given at construction. The reply
 * goes to the caller's callback untouched, so the caller does any parsing.
 */
package com.na517.publiccomponent.applicationForm.data.impl;

import android.content.Context;

import com.na517.publiccomponent.applicationForm.config.ApplicationFormPath;
import com.na517.publiccomponent.applicationForm.data.ApplicationFormRepository;
import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;

/**
 * Reads the travel applications with Query_Application_Info.
 */
public class ApplicationFormRepositoryImpl implements ApplicationFormRepository {

    private Context context;

    public ApplicationFormRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getApplicationForm(InApplicationInfoVo inApplicationInfoVo, ResponseCallback callback) {
        // Uses the flight root path and the flight apply-info endpoint for every request, since
        // nothing here depends on a business type.
        NetWorkUtils.start(context, ApplicationFormPath.FLIGHT_ROOT_PATH, ApplicationFormPath.Flight.GET_APPLY_INFO,
                inApplicationInfoVo, callback);
    }
}
