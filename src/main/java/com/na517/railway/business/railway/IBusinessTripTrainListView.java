/*
 * Callbacks the presenter uses to drive the train list screen: the trains to show, loading and
 * error states, the filter panel, the state of the filter and sort buttons, and the mismatch tip.
 */
package com.na517.railway.business.railway;

import android.view.View;

import com.na517.railway.business.response.model.train.RailwayTrip;

import java.util.List;

/**
 * Train list screen of TripTrainListPresent.
 */
public interface IBusinessTripTrainListView {

    void notifyShowTrainList(List<RailwayTrip> list);

    void notifyShowLoading(boolean isShow);

    void notifyShowError(boolean isShow);

    void notifyShowFilterView(View view, boolean isShow);

    void notifyFilterBtnStatusChg(boolean isDefaultRule);

    void notifySortBtnStatusChg(int rule, int direction);

    void notifyShowUnmatchApplyTips(boolean isShow);
}
