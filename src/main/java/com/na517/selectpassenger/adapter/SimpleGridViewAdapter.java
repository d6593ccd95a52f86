/*
 * Shows each chosen passenger as a box that is always checked and labelled with PassengerNameCh.
 * Outside contacts (isOuterContact not 0) get a different background. A tap posts
 * PassengerSelectEvent(false, item), and the adapter removes the item from its own list only when
 * that list is a different object from the one given to the constructor. It then redraws.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.ArrayListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.widget.custom.SvgBgCheckBox;

/**
 * The grid of the chosen passengers in the selection pop-up; a tap removes the passenger.
 */
public class SimpleGridViewAdapter extends ArrayListAdapter<FrequentPassenger> {

    /**
     * Used only for the identity check in the click listener.
     */
    private List<FrequentPassenger> mSelectedPassenger;
    private int mMaxNumber = 9;

    public SimpleGridViewAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
        super(context);
        mSelectedPassenger = selectedPassenger;
    }

    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_simple_gridview_item, null);
            holder = new ViewHolder();
            holder.mCbItem = (SvgBgCheckBox) convertView.findViewById(R.id.cb_frequent_passenger_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FrequentPassenger item = mList.get(position);
        // Every entry in this grid is already selected, so the box is always shown checked.
        holder.mCbItem.setChecked(true);
        holder.mCbItem.setText(item.PassengerNameCh);
        // An isOuterContact of 0 gets the plain border, and any other value gets the
        // outside-contact style.
        holder.mCbItem.setBackgroundResource(item.isOuterContact == 0
                ? R.drawable.svg_blue_border_solid_without_radius : R.drawable.svg_blue_border_solid_checked_outer);
        holder.mCbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SimpleGridViewAdapter.class);
                // The event is posted before any removal here, so its handler still sees the item
                // in mList.
                EventBus.getDefault().post(new PassengerSelectEvent(false, item));
                // This compares references, not contents. When mList is the very list passed to
                // the constructor, the adapter leaves it unchanged and only redraws.
                if (mList != mSelectedPassenger) {
                    mList.remove(item);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public SvgBgCheckBox mCbItem;
    }
}
