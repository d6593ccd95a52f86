/*
 * Display contract for a flight list screen. Callers push sort and filter button states, an
 * unmatched-application tip, error and loading states, the flight list, and a filter view, each
 * shown, hidden or replaced on demand.
 */
package com.lanvedor.business.flight;

import android.view.View;

import com.lanvedor.business.response.model.FlightInfo;

import java.util.List;

public interface IBusinessTripFlightListView {

    void notifySortBtnStatusChg(int sortType, int sortRule);

    void notifyFilterBtnStatusChg(boolean isDefaultRules);

    void notifyShowUnmatchApplyTips(boolean isShow);

    void notifyShowError(boolean isShow, String errorStr);

    void notifyShowLoading(boolean isShow);

    void notifyShowFlightList(List<FlightInfo> flights);

    void notifyShowFilterView(View view, boolean isShow);
}
