package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.na517.R;
import com.na517.hotel.activity.interfaces.ICitySelectFilter;

import java.util.List;

/**
 * Binds a grid of checkboxes, one for each string in mList, and checks those that appear in
 * selectCityList. Toggling a box reports the item to the listener as chosen or removed. The
 * adapter only reads the selection list and never changes it, so rebound cells show whatever that
 * list holds at bind time.
 */
public class CityGridViewAdapter extends RecyclerView.Adapter<CityGridViewAdapter.ViewHolder> {
    private List<String> mList;
    private List<String> selectCityList;
    private ICitySelectFilter listen;
    private Context mContext;

    public CityGridViewAdapter(Context context, List<String> selectItem, List<String> mDataList, ICitySelectFilter listener) {
        this.listen = listener;
        this.mContext = context;
        // Both lists are kept by reference, so changes the caller makes to them show up on the
        // next bind.
        this.selectCityList = selectItem;
        this.mList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hotel_simple_gridview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String item = mList.get(position);
        holder.mCbItem.setText(item);
        // The old listener is detached before the state is set programmatically. Otherwise a
        // recycled cell would fire onChooseItem or onRemoveItem for a change the user never made.
        holder.mCbItem.setOnCheckedChangeListener(null);
        holder.mCbItem.setChecked(selectCityList != null && selectCityList.contains(item));
        holder.mCbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listen != null) {
                    if (isChecked) {
                        listen.onChooseItem(item);
                    } else {
                        listen.onRemoveItem(item);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList has no null guard, so it must be non-null.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCbItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mCbItem = (CheckBox) itemView.findViewById(R.id.hotel_city_select_item);
        }
    }
}
