/*
 * Filters frequent passengers by typed text and shows the matches in the passenger_item layout,
 * with no section headers. The result list starts empty, so nothing is shown until a filter run
 * publishes. performFiltering builds a new list of passengers whose PassengerName contains the
 * upper-cased query. publishResults then swaps that list in and refreshes. Each row shows the
 * name, an initial badge, the ID type, the unmasked ID number and a tick when its keyId appears in
 * the chosen list.
 */
package com.lanvedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.na517.lanvedor.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @Description: 常用乘机人Adapter
 */
public class SearchCommonPassengerByTextAdapter extends BaseAdapter implements Filterable {

    /**
     * Source list, read during filtering and never modified here.
     */
    private ArrayList<FlightCommonPassanger> mCommonPassangers;
    /**
     * Starts empty, so getCount is 0 until the first filter result arrives.
     */
    private ArrayList<FlightCommonPassanger> mCommonPassangersResult;
    private LayoutInflater mLayoutInflater;
    private int[] mRoundShapeIdArray = {R.drawable.round_shape_dark_blue, R.drawable.round_shape_green, R.drawable.round_shape_light_blue, R.drawable.round_shape_orange, R.drawable.round_shape_red, R.drawable.round_shape_red};
    private ArrayList<FlightCommonPassanger> mCommonPassangersChoice;

    public SearchCommonPassengerByTextAdapter(Context context, ArrayList<FlightCommonPassanger> commonPassangers, ArrayList<FlightCommonPassanger> commonPassangersChoice) {
        mCommonPassangers = commonPassangers;
        mCommonPassangersResult = new ArrayList<FlightCommonPassanger>();
        mCommonPassangersChoice = commonPassangersChoice;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCommonPassangersResult.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommonPassangersResult.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.passenger_item, null);
            viewHolder.mCommonPassangerName = (TextView) convertView.findViewById(com.na517.car.R.id.tv_passenger_name);
            viewHolder.mCommonPassangerNameRound = (TextView) convertView.findViewById(R.id.tv_round_name);
            viewHolder.mGroup = (TextView) convertView.findViewById(R.id.group_title);
            viewHolder.mCommonPassangerIdNum = (TextView) convertView.findViewById(R.id.tv_id_num_passenger);
            viewHolder.mCommonPassangerIdType = (TextView) convertView.findViewById(com.na517.R.id.tv_id_type);
            viewHolder.mChoiceTag = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The group header is always hidden because filter results are a flat list.
        viewHolder.mGroup.setVisibility(View.GONE);
        FlightCommonPassanger commonPassanger = mCommonPassangersResult.get(position);

        int positionPlus = position % 5;
        viewHolder.mCommonPassangerName.setText(commonPassanger.PassengerName);
        // The badge shows the first character of the name; its colour repeats every five rows via
        // position % 5.
        viewHolder.mCommonPassangerNameRound.setText(commonPassanger.PassengerName.substring(0, 1));
        viewHolder.mCommonPassangerNameRound.setBackgroundResource(mRoundShapeIdArray[positionPlus]);
        viewHolder.mCommonPassangerIdType.setText(commonPassanger.PassengerIdType);

        boolean isHas = false;
        // A row is ticked when any chosen passenger has the same keyId.
        for (FlightCommonPassanger passanger : mCommonPassangersChoice) {
            if (passanger.keyId.equals(commonPassanger.keyId)) {
                viewHolder.mChoiceTag.setImageResource(R.drawable.check_on);
                isHas = true;
                break;
            }
        }
        if (!isHas) {
            viewHolder.mChoiceTag.setImageResource(R.drawable.check_off);
        }
        // The ID number is shown as stored, without masking.
        viewHolder.mCommonPassangerIdNum.setText(commonPassanger.PassengerIdNumber);
        return convertView;
    }


    class ViewHolder {
        TextView mCommonPassangerName;
        TextView mCommonPassangerNameRound;
        TextView mCommonPassangerIdNum;
        TextView mGroup;
        TextView mCommonPassangerIdType;

        ImageView mChoiceTag;
    }

    /**
     * @return Filter
     * Filterable 使EditText可以实现过滤(联想)功能
     */
    @Override
    public Filter getFilter() {
        // A new Filter is created on each call.
        Filter filter = new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The result list is replaced by reference rather than changed in place, then the
                // list is redrawn.
                mCommonPassangersResult = (ArrayList<FlightCommonPassanger>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query is upper-cased with the default locale, but containWith compares
                // case-sensitively. For example, "li" becomes "LI", which matches "LI MING" but
                // not "Li Ming".
                String filterString = constraint.toString().toUpperCase(Locale.getDefault());
                FilterResults results = new FilterResults();
                ArrayList<FlightCommonPassanger> flightBeeenArrayList = new ArrayList<FlightCommonPassanger>();
                // A null or empty source gives an empty result.
                if (mCommonPassangers != null && mCommonPassangers.size() != 0) {
                    for (FlightCommonPassanger commonPassanger : mCommonPassangers) {
                        if (containWith(commonPassanger.PassengerName, filterString)
                                || containWith(commonPassanger.PassengerName, filterString)) {
                            flightBeeenArrayList.add(commonPassanger);
                        }
                    }
                }
                results.values = flightBeeenArrayList;
                results.count = flightBeeenArrayList.size();
                return results;
            }
        };
        return filter;
    }

    /**
     * Returns false when either string is empty, so an empty query matches no passengers;
     * otherwise it is a plain substring test.
     */
    private boolean containWith(String txt, String containTxt) {
        if (TextUtils.isEmpty(txt) || TextUtils.isEmpty(containTxt)) {
            return false;
        }
        return txt.indexOf(containTxt) > -1 ? true : false;
    }
}
