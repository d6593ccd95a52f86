package com.lanvedor.fragment.flight;

import com.na517.selectpassenger.model.CoWorkerVo;

/**
 * Host of the colleague picker fragments: opens the next level and hears picks.
 */
public interface IFlightBussinessContactListener {
    void addFragment(FlightBaseFragment flightBaseFragment);

    void onChooseItem(CoWorkerVo bean);

    void onRemoveItem(CoWorkerVo bean);

    /**
     * Business type of the booking the picker serves.
     */
    int isBusinessType();
}
