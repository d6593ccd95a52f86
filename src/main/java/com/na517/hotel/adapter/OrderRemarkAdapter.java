/*
 * Feeds an ExpandableListView of remark choices from a map. Each key becomes a group row, and its
 * list of strings becomes that group's child rows. Group order is the map's iteration order,
 * captured once in the constructor, and every position lookup goes through that key list. Child
 * rows show a check mark when their packed group and child index is in the list given to
 * setSelects; group rows only show their key.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRemarkAdapter extends BaseExpandableListAdapter {


    private HashMap<String, ArrayList<String>> datas;
    /**
     * Raw list of packed Integer keys; for example, group 2 child 3 is stored as 2 << 20 | 3 =
     * 2097155. contains relies on Integer equality, so entries must be boxed ints. A child index
     * must stay below 1048576, or it spills into the group bits.
     */
    private ArrayList selects = new ArrayList();
    /**
     * Snapshot of the map's keys taken at construction; changes made to the map afterwards are not
     * reflected here.
     */
    private List<String> key;
    private Context mContext;

    public OrderRemarkAdapter(Context context, HashMap<String, ArrayList<String>> datas2) {
        this.datas = datas2;
        this.mContext = context;
        key = new ArrayList<>();
        for (Map.Entry<String, ?> vo : datas.entrySet()) {
            key.add(vo.getKey());
        }
    }

    //获得父项的数量
    @Override
    public int getGroupCount() {
        // Agrees with key.size() only while the map is unchanged since construction.
        return datas.size();
    }

    //获得某个父项的子项数目
    @Override
    public int getChildrenCount(int groupPosition) {
        // A key mapped to null gives zero children.
        return datas.get(key.get(groupPosition)) == null ? 0 : datas.get(key.get(groupPosition)).size();
    }

    /**
     * Replaces the list by reference without refreshing. Callers must notify the adapter to redraw
     * the check marks.
     */
    public void setSelects(ArrayList selects1) {
        selects = selects1;
    }

    //获得某个父项
    @Override
    public String getGroup(int groupPosition) {
        return key.get(groupPosition);
    }

    //获得某个父项的某个子项
    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Throws if the key maps to null, unlike getChildrenCount, which returns 0 in that case.
        return datas.get(key.get(groupPosition)).get(childPosition);
    }

    //获得父项的id
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //获得某个父项的某个子项的id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions within the group, consistent with hasStableIds returning false.
        return childPosition;
    }

    //是否具有稳定的id
    @Override
    public boolean hasStableIds() {
        return false;
    }

    //获得父项显示的view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandHolder myChildViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_item_parent_remark, parent, false);
            myChildViewHolder = new ExpandHolder(convertView);
            // Replaces the tv_room_type lookup done in the ExpandHolder constructor with the group
            // layout's content_hotel text view.
            myChildViewHolder.content = (TextView) convertView.findViewById(R.id.content_hotel);
            convertView.setTag(myChildViewHolder);
        } else {
            myChildViewHolder = (ExpandHolder) convertView.getTag();
        }
        myChildViewHolder.content.setText(key.get(groupPosition));
        return convertView;

    }

    //获得子项显示的view
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandHolder myChildViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_item_children_remark, parent, false);
            myChildViewHolder = new ExpandHolder(convertView);
            // Same replacement for child rows; selectMark is looked up again right after.
            myChildViewHolder.content = (TextView) convertView.findViewById(R.id.content_hotel);
            myChildViewHolder.selectMark = (ImageView) convertView.findViewById(R.id.selectMark);
            convertView.setTag(myChildViewHolder);
        } else {
            myChildViewHolder = (ExpandHolder) convertView.getTag();
        }
        // selection key packs the group index into the high bits and the child index into the low 20 bits
        if (selects.contains(groupPosition << 20 | childPosition)) {
            myChildViewHolder.selectMark.setVisibility(View.VISIBLE);
        } else {
            myChildViewHolder.selectMark.setVisibility(View.GONE);
        }
        myChildViewHolder.content.setText(datas.get(key.get(groupPosition)).get(childPosition));
        return convertView;
    }

    //设置子项是否可选中
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds views found once per inflated row and stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    class ExpandHolder {

        public TextView content;
        public ImageView selectMark;

        ExpandHolder(View view) {
            content = (TextView) view.findViewById(R.id.tv_room_type);
            selectMark = (ImageView) view.findViewById(R.id.selectMark);
        }
    }
}
