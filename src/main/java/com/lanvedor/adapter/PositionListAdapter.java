/*
 * Feeds an ExpandableListView from one list of PositionTypeAndPositionInfoTo, where each
 * positionType is a group and its positionInfoList holds the children. Group and child rows each
 * show a name with a leading icon. The icon is blue or gray depending on the isSelected flag of
 * the underlying object. Changing a selection therefore means updating those flags and letting the
 * list redraw. Ids come straight from positions.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.addressBook.model.PositionTypeAndPositionInfoTo;
import com.na517.R;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;

public class PositionListAdapter extends BaseExpandableListAdapter {

	private ArrayList<PositionTypeAndPositionInfoTo> mPositionLists;
	private Context mContext;
	private Drawable mGroupDrawable;
	private Drawable mChildDrawable;
	
	public PositionListAdapter(Context context, ArrayList<PositionTypeAndPositionInfoTo> positionLists) {
		mContext = context;
		mPositionLists = positionLists;
		// Both drawables start as the selected icon. getGroupView and getChildView reassign them
		// on every bind, so these first values are replaced before anything reads them.
		mGroupDrawable = mContext.getResources().getDrawable(R.drawable.selected_blue);
		mChildDrawable = mContext.getResources().getDrawable(R.drawable.selected_blue);
	}
	
	@Override
	public int getGroupCount() {
		return mPositionLists.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group's positionInfoList must be non-null, or counting children throws.
		return mPositionLists.get(groupPosition).positionInfoList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mPositionLists.get(groupPosition).positionType;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mPositionLists.get(groupPosition).positionInfoList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * The child id is childPosition alone, so children in different groups share ids; for example,
	 * the first child of every group has id 0.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// The id methods return plain positions even though ids are reported as stable.
		return true;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent,
				com.na517.lanvedor.R.layout.item_position_group_view, groupPosition);
		TextView positionNameTv = (TextView) holder.getView(com.na517.lanvedor.R.id.tv_position_type_name);
		positionNameTv.setText(mPositionLists.get(groupPosition).positionType.positionTypeName);
		// A fresh drawable is looked up on each bind, so the field only holds the icon used last.
		if(mPositionLists.get(groupPosition).positionType.isSelected) {
			mGroupDrawable = mContext.getResources().getDrawable(R.drawable.selected_blue);
		} else {
			mGroupDrawable = mContext.getResources().getDrawable(R.drawable.selected_not_gray);
		}
		positionNameTv.setCompoundDrawablesWithIntrinsicBounds(mGroupDrawable, null, null, null);
		return holder.getConvertView();
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		final BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent,
				com.na517.lanvedor.R.layout.item_position_child_view, groupPosition);
		TextView positionNameTv = (TextView) holder.getView(R.id.tv_position_name);
		// The child's own isSelected flag picks its icon, independent of its group's flag.
		PositionInfoTo model = mPositionLists.get(groupPosition).positionInfoList.get(childPosition);
		positionNameTv.setText(model.positionName);
		if(model.isSelected) {
			mChildDrawable = mContext.getResources().getDrawable(R.drawable.selected_blue);
		} else {
			mChildDrawable = mContext.getResources().getDrawable(R.drawable.selected_not_gray);
		}
		positionNameTv.setCompoundDrawablesWithIntrinsicBounds(mChildDrawable, null, null, null);
		return holder.getConvertView();
	}
}
