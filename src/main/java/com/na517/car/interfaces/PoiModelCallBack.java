/*
 * Callback that returns either a resolved PoiAddressModel or an ErrorInfo.
 */
package com.na517.car.interfaces;

import com.na517.car.model.PoiAddressModel;
import com.tools.common.network.exception.ErrorInfo;

public interface PoiModelCallBack {
    void onSuccess(PoiAddressModel poiBaseinfo);

    void onError(ErrorInfo errorInfo);
}
