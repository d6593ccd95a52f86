/*
 * Shows frequent passengers split into titled sections, with a pinned header that follows the
 * scroll position. Three caller-supplied structures must agree. mSections holds the titles,
 * mPositions holds the flat position where each section starts, and mMap maps each title to that
 * section's passengers. A flat position is turned into a section by binary search over mPositions,
 * and the row inside that section is the position minus the section start. onScroll passes the
 * first visible row to PinnedHeaderListView, which uses getPinnedHeaderState and
 * configurePinnedHeader. Each row is ticked when its keyId matches one in the chosen list, and
 * long ID numbers are masked.
 */
package com.lanvedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.widget.PinnedHeaderListView;
import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * @Description: 常用乘机人Adapter
 */
public class SearchCommonPassangerAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    /**
     * Used only for getCount, so it must hold as many passengers as all the mMap lists together.
     */
    private ArrayList<FlightCommonPassanger> mCommonPassangers;

    /**
     * Same order as mPositions: mSections.get(i) is the title of the section starting at
     * mPositions.get(i).
     */
    private List<String> mSections;
    /**
     * Must be sorted ascending and start at 0, or the binary search in getSectionForPosition gives
     * wrong or -1 sections.
     */
    private List<Integer> mPositions;
    private Map<String, List<FlightCommonPassanger>> mMap;

    private LayoutInflater mLayoutInflater;
    private int[] mRoundShapeIdArray = {R.drawable.round_shape_dark_blue, R.drawable.round_shape_green, R.drawable.round_shape_light_blue, R.drawable.round_shape_orange, R.drawable.round_shape_red, R.drawable.round_shape_red};

    /**
     * Stored as given, so changes the caller makes to this list show up on the next bind.
     */
    private ArrayList<FlightCommonPassanger> mCommonPassangersChoice;

    public SearchCommonPassangerAdapter(Context context, ArrayList<FlightCommonPassanger> commonPassangers, ArrayList<FlightCommonPassanger> commonPassangersChoice, Map<String, List<FlightCommonPassanger>> map, List<String> sections, List<Integer> positions) {
        mCommonPassangers = commonPassangers;
        mMap = map;
        mSections = sections;
        mPositions = positions;
        mCommonPassangersChoice = commonPassangersChoice;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCommonPassangers.size();
    }

    @Override
    public Object getItem(int position) {
        // With mPositions [0, 3, 7], position 5 falls in section 1 and maps to entry 5 - 3 = 2 of
        // that section's list.
        int sectionForPosition = getSectionForPosition(position);
        return mMap.get(mSections.get(sectionForPosition)).get(position - getPositionForSection(sectionForPosition));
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
            viewHolder.mCommonPassangerIdNum = (TextView) convertView.findViewById(R.id.tv_id_num_passenger);
            viewHolder.mGroup = (TextView) convertView.findViewById(R.id.group_title);
            viewHolder.mChoiceTag = (ImageView) convertView.findViewById(R.id.iv_check);
            viewHolder.mCommonPassengerIDType = (TextView)convertView.findViewById(com.na517.R.id.tv_id_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The group title is shown only on the first row of each section and hidden on the rest.
        int section = getSectionForPosition(position);
        if (getPositionForSection(section) == position) {
            viewHolder.mGroup.setVisibility(View.VISIBLE);
            viewHolder.mGroup.setText(mSections.get(section));
        } else {
            viewHolder.mGroup.setVisibility(View.GONE);
        }
        FlightCommonPassanger commonPassanger = mMap.get(mSections.get(section)).get(position - getPositionForSection(section));

        int positionPlus = position % 5;
        viewHolder.mCommonPassangerName.setText(commonPassanger.PassengerName);
        if (StringUtils.isEmpty(commonPassanger.PassengerName)) {
            viewHolder.mCommonPassangerNameRound.setText("#");
        } else {
            viewHolder.mCommonPassangerNameRound.setText(commonPassanger.PassengerName.substring(0, 1));
        }
        viewHolder.mCommonPassangerNameRound.setBackgroundResource(mRoundShapeIdArray[positionPlus]);

        // Chosen entries with an empty keyId are skipped, and the tick is reset on every bind so a
        // recycled row keeps no old state.
        boolean isHas = false;
        for (FlightCommonPassanger passanger : mCommonPassangersChoice) {
            if (StringUtils.isEmpty(passanger.keyId)) {
                continue;
            }
            if (passanger.keyId.equals(commonPassanger.keyId)) {
                viewHolder.mChoiceTag.setImageResource(R.drawable.check_on);
                isHas = true;
                break;
            }
        }
        if (!isHas) {
            viewHolder.mChoiceTag.setImageResource(R.drawable.check_off);
        }
        // Numbers longer than 7 characters keep the first 3 and last 4, with one star for each
        // character between. "ABCDEFGHIJ" (10) becomes "ABC***GHIJ".
        if (StringUtils.isNotEmpty(commonPassanger.PassengerIdNumber) && commonPassanger.PassengerIdNumber.length() > 7) {
            StringBuilder cardno = new StringBuilder();
            cardno.append(commonPassanger.PassengerIdNumber.substring(0,3));
            for (int i = 0; i < commonPassanger.PassengerIdNumber.length() -7; i++) {
                cardno.append("*");
            }
            cardno.append(commonPassanger.PassengerIdNumber.substring(commonPassanger.PassengerIdNumber.length()-4, commonPassanger.PassengerIdNumber.length()));
            viewHolder.mCommonPassangerIdNum.setText(cardno.toString());

            // When PassengerIdTypeNum is 0, the star mask is replaced: hidePhone output when
            // IsSeniorExecutive is 1, the full number when it is 0. Other flag values keep the
            // star mask.
            if ((commonPassanger.PassengerIdTypeNum == 0) && (commonPassanger.IsSeniorExecutive == 1)){
                viewHolder.mCommonPassangerIdNum.setText(StringUtils.hidePhone(commonPassanger.PassengerIdNumber));
            }
            if ((commonPassanger.PassengerIdTypeNum == 0) && (commonPassanger.IsSeniorExecutive == 0)){
                viewHolder.mCommonPassangerIdNum.setText(commonPassanger.PassengerIdNumber);
            }
        } else {
            // Empty numbers, and numbers of 7 or fewer characters, are shown exactly as stored.
            viewHolder.mCommonPassangerIdNum.setText(commonPassanger.PassengerIdNumber);
        }
        viewHolder.mCommonPassengerIDType.setText(commonPassanger.PassengerIdType);
        return convertView;
    }


    class ViewHolder {
        TextView mCommonPassangerName;
        TextView mCommonPassangerNameRound;
        TextView mCommonPassangerIdNum;
        TextView mGroup;
        TextView mCommonPassengerIDType;
        ImageView mChoiceTag;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 outside the list, 2 on the last row of a section that has a following section,
        // and 1 otherwise. With [0, 3, 7], position 6 gives 2; rows of the last section give 1,
        // because the next section start is -1.
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        // 取得该位置所对应的分区索引
        int section = getSectionForPosition(position);

        // 判断是否区域中的最后一个位置,如果是则要将Header推出屏幕
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Writes the title of the section holding this position into the header's group_title
        // view.
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        ((TextView) header.findViewById(R.id.group_title)).setText(title);
    }

    @Override
    public Object[] getSections() {
        // A new array is built on every call.
        return mSections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns -1 for sections outside mPositions, and callers such as getPinnedHeaderState
        // check for it.
        if (section < 0 || section >= mPositions.size()) {
            return -1;
        }

        return mPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }

        // On a miss, binarySearch returns -(insertion point) - 1, so -index - 2 is the section
        // whose start comes before the position. With [0, 3, 7] and position 5 the search returns
        // -3, which gives section 1.
        int index = Arrays.binarySearch(mPositions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

}
