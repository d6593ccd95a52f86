package com.na517.flight.fragment.listener;

import com.na517.selectpassenger.model.CoWorkerVo;

/**
 * Notified when a colleague is picked or removed in a colleague list.
 */
public interface IFlightBussinessContactListener {

    void onChooseItem(CoWorkerVo bean);

    void onRemoveItem(CoWorkerVo bean);
}
