package com.na517.selectpassenger.adapter;

import android.app.Activity;
import android.content.Context;

import com.na517.selectpassenger.model.FrequentPassenger;

import java.util.List;

/**
 * The outside contacts found by the search; a pick returns to the contact list.
 */
public class SearchOuterContactListAdatper extends OuterContactListAdapter {

    public SearchOuterContactListAdatper(Context context, List<FrequentPassenger> selectedPassenger) {
        super(context, selectedPassenger);
    }

    @Override
    protected void onPicked() {
        ((Activity) mContext).finish();
    }
}
