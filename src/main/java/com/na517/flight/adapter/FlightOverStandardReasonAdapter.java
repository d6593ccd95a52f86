/*
 * Binds over-standard reasons to platform single-choice rows and checks again the row whose text
 * equals the choice given at construction. setList replaces the data, with null becoming empty,
 * and refreshes the list. getView inflates or reuses a row and sets its text. On the first match
 * it marks that position checked on the parent ListView, and it calls the DefaultChceked callback
 * when the matched text is "其他".
 */
package com.na517.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.na517.car.model.StandardOverReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of over-standard reasons. The reason chosen before is checked again, and
 * when that is "其他" the screen is told to show its input box.
 */
public class FlightOverStandardReasonAdapter extends BaseAdapter {

    private static final String OTHER = "其他";

    private final LayoutInflater mInflater;
    private final String mChoice;
    /**
     * Set by the first matching row and never cleared, not even by setList, so the earlier choice
     * is checked and reported at most once per adapter.
     */
    private boolean mDefaultApplied;
    private final DefaultChceked mDefaultChceked;
    private List<StandardOverReason> mList = new ArrayList<>();

    public FlightOverStandardReasonAdapter(Context context, String choice, DefaultChceked defaultChceked) {
        mInflater = LayoutInflater.from(context);
        mChoice = choice;
        mDefaultChceked = defaultChceked;
    }

    public void setList(List<StandardOverReason> list) {
        mList = list == null ? new ArrayList<StandardOverReason>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public StandardOverReason getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        StandardOverReason reason = mList.get(position);
        ((CheckedTextView) convertView).setText(reason.ReasonContent);
        // The check goes through the ListView's choice state, so nothing is applied under any
        // other parent; with duplicate texts, the first matching row bound wins.
        if (!mDefaultApplied && mChoice != null && mChoice.equals(reason.ReasonContent) && parent instanceof ListView) {
            mDefaultApplied = true;
            ((ListView) parent).setItemChecked(position, true);
            if (OTHER.equals(mChoice) && mDefaultChceked != null) {
                mDefaultChceked.show();
            }
        }
        return convertView;
    }

    /**
     * Told when the reason chosen before is checked again on display.
     */
    public interface DefaultChceked {
        void show();
    }
}
