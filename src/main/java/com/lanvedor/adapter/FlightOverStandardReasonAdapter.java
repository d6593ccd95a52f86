package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.na517.car.model.StandardOverReason;
import com.tools.common.adapter.ArrayListAdapter;

/**
 * Reasons for booking over the travel standard, one check row each. The reason chosen earlier is
 * checked when first shown, and DefaultChceked.show() is called for it.
 */
public class FlightOverStandardReasonAdapter extends ArrayListAdapter<StandardOverReason> {

    private final String mChoice;
    private final DefaultChceked mDefaultChecked;
    private boolean mDefaultApplied = false;

    public FlightOverStandardReasonAdapter(Context context, String choice, DefaultChceked defaultChecked) {
        super(context);
        this.mChoice = choice;
        this.mDefaultChecked = defaultChecked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        StandardOverReason reason = mList.get(position);
        ((CheckedTextView) convertView).setText(reason.ReasonContent);
        if (!mDefaultApplied && mChoice != null && mChoice.equals(reason.ReasonContent) && parent instanceof ListView) {
            mDefaultApplied = true;
            ((ListView) parent).setItemChecked(position, true);
            if (mDefaultChecked != null) {
                mDefaultChecked.show();
            }
        }
        return convertView;
    }

    /**
     * Told when the earlier reason is checked on first display.
     */
    public interface DefaultChceked {
        void show();
    }
}
