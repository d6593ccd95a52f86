/*
 * Lists departments from the base adapter's mList, each with a check icon for its selected flag
 * and a "next" control that hands the department number to an OnNextListener. Rows reuse views
 * through a ViewHolder kept in the view tag, so each bind resets divider visibility, fonts,
 * colours and the enabled state.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.ArrayListAdapter;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;
import support.widget.model.SkinFont;

public class ChoiceDepartmentListAdapter extends ArrayListAdapter<OutQueryDeptTo> {

	private OnNextListener mListener;


	public interface OnNextListener {
		void onNext(String deptNo);
	}

	public ChoiceDepartmentListAdapter(Context context,List<OutQueryDeptTo> selectedDeptList, OnNextListener listener) {
		super(context);
		mListener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_department_list, null);
			viewHolder.mTvName = (SVGTextView)convertView.findViewById(com.na517.approval.R.id.tv_name);
			viewHolder.mTvNext = (SVGTextView)convertView.findViewById(R.id.tv_next);
			viewHolder.mViewLine = convertView.findViewById(com.na517.approval.R.id.view_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The divider is hidden only on the last row and set on every bind, because recycled views
		// may come from another position.
		if (position == mList.size() - 1) {
			viewHolder.mViewLine.setVisibility(View.GONE);
		} else {
			viewHolder.mViewLine.setVisibility(View.VISIBLE);
		}

		final OutQueryDeptTo item = mList.get(position);
		viewHolder.mTvName.setText(item.deptName);

		{
			// Asks the skin manager for the font config of type 1004. When its size is nonzero,
			// half that value is applied in dip, and a thickness of 0 selects bold.
			SkinFont fontConfig = Na517SkinManager.getFontConfigByType(viewHolder.mTvNext.getContext(), 1004);
			if (fontConfig != null && fontConfig.fontSize != 0) {
				viewHolder.mTvNext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontConfig.fontSize / 2);
				viewHolder.mTvNext.setTypeface(fontConfig.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			}
		}

		// Selected rows disable the next control so it cannot be tapped. Unselected rows re-enable
		// it, since a recycled view may have been disabled, and attach a listener that passes
		// deptNO to mListener, which must be non-null by the time of the click.
		if (item.selected) {
			viewHolder.mTvNext.setEnabled(false);
			viewHolder.mTvName.setSVGColorResId(com.na517.approval.R.color.main_theme_color);
			viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(com.na517.approval.R.drawable.svg_check_on, 0, 0, 0);
		} else {
			viewHolder.mTvNext.setClickable(true);
			viewHolder.mTvNext.setEnabled(true);
			viewHolder.mTvName.setSVGColorResId(com.na517.R.color.ysf_gray_d9d9d9);
			viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(com.na517.approval.R.drawable.svg_check_off, 0, 0, 0);
			viewHolder.mTvNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, ChoiceDepartmentListAdapter.class);
					mListener.onNext(item.deptNO);
				}
			});
		}

		return convertView;
	}

	static class ViewHolder {
		SVGTextView mTvName;
		SVGTextView mTvNext;
		View mViewLine;
	}

}
