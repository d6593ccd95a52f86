/*
 * Callback that receives a PoiAddressModel on success or an ErrorInfo on failure.
 */
package com.lanvedor.business.car;

import com.tools.common.network.exception.ErrorInfo;

public interface PoiModelCallBack {

    void onSuccess(PoiAddressModel poiAddressModel);

    void onError(ErrorInfo errorInfo);
}
