package com.tools.map.listener;

import com.tools.map.model.LocationResultModel;

public interface LocationResultListener {

    void locationSuccess(LocationResultModel model);

    void locationFail();
}
