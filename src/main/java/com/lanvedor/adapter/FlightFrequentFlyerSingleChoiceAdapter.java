/*
 * Fills the platform single-choice row with each passenger's Chinese name; the check mark comes
 * from the ListView's choice mode, not from this adapter.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.ArrayListAdapter;

/**
 * Travellers of the same name to choose one from (single-choice list rows with a check mark).
 */
public class FlightFrequentFlyerSingleChoiceAdapter extends ArrayListAdapter<FrequentPassenger> {

    public FlightFrequentFlyerSingleChoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_single_choice is a CheckedTextView, which the cast
            // below relies on.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        FrequentPassenger passenger = mList.get(position);
        ((CheckedTextView) convertView).setText(passenger.PassengerNameCh);
        return convertView;
    }
}
