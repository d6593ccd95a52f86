package com.na517.flight.data.res;

import com.na517.flight.model.PoiAddressModel;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Result of looking up the position of an airport for the shuttle service.
 */
public interface PoiModelCallBack {

    void onSuccess(PoiAddressModel poiAddressModel);

    void onError(ErrorInfo errorInfo);
}
