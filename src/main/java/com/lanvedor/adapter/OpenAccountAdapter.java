/*
 * Adapts a mixed list for a ListView in which String entries become section headers that cannot be
 * clicked and StaffInfoBo entries become staff rows. Each staff row shows a check mark, a round
 * two-character badge, the name, an optional alias and an optional department. getItemViewType,
 * isEnabled and getView all sort entries by the same instanceof String test. Any non-String entry
 * is cast to StaffInfoBo in getView, so the list may hold only those two types. The constructor
 * keeps the caller's list itself, so later changes to it are what getCount and getView read.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.StaffInfoBo;
import com.lanvedor.config.Constants;
import com.na517.lanvedor.R;

import java.util.ArrayList;

import support.widget.custom.SVGImageView;

public class OpenAccountAdapter extends BaseAdapter {
	
	private final int TITLE_TYPE = 0;
	private final int CONTENT_TYPE = 1;
	private LayoutInflater mInflater;
	private ArrayList<Object> mLetterAndStaffLists;
	
	public OpenAccountAdapter(Context context, ArrayList<Object> letterAndStaffLists) {
		mInflater = LayoutInflater.from(context);
		mLetterAndStaffLists = letterAndStaffLists;
	}

	@Override
	public int getCount() {
		return mLetterAndStaffLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLetterAndStaffLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two row layouts exist, so getItemViewType must return only 0 or 1, which TITLE_TYPE and
		// CONTENT_TYPE are.
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows can never be enabled, so taps on section letters are ignored.
		return !(mLetterAndStaffLists.get(position) instanceof String) && super.isEnabled(position);
	}

	@Override
	public int getItemViewType(int position) {
		return mLetterAndStaffLists.get(position) instanceof String ? TITLE_TYPE : CONTENT_TYPE;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object object = mLetterAndStaffLists.get(position);
		LetterViewHolder letterViewHolder = null;
		StaffViewHoder staffViewHoder = null;
		int type = getItemViewType(position);
		// Because the framework recycles views only within one view type, the tag read in the else
		// branch always matches the holder class created for that type.
		if(convertView == null) {
			if(type == TITLE_TYPE) {
				convertView = mInflater.inflate(R.layout.item_open_account_title, null);
				letterViewHolder = new LetterViewHolder();
				letterViewHolder.titleTv = (TextView) convertView.findViewById(com.na517.car.R.id.tv_title_name);
				convertView.setTag(letterViewHolder);
			} else if(type == CONTENT_TYPE) {
				convertView = mInflater.inflate(R.layout.item_open_account_content, null);
				staffViewHoder = new StaffViewHoder();
				staffViewHoder.mCheckImg = (SVGImageView) convertView.findViewById(R.id.iv_check_box);
				staffViewHoder.mRoundNameTv = (TextView) convertView.findViewById(R.id.tv_round_name);
				staffViewHoder.mStaffNameTv = (TextView) convertView.findViewById(R.id.tv_staff_name);
				staffViewHoder.mDeptInfoTv = (TextView) convertView.findViewById(R.id.tv_dept_info);
				staffViewHoder.mAliasNameTv = (TextView) convertView.findViewById(R.id.tv_alias_name);
				convertView.setTag(staffViewHoder);
			}
		} else {
			if(type == TITLE_TYPE) {
				letterViewHolder = (LetterViewHolder) convertView.getTag();
			} else if(type == CONTENT_TYPE) {
				staffViewHoder = (StaffViewHoder) convertView.getTag();
			}
		}
		
		if(type == TITLE_TYPE) {
			String title = (String) object;
			letterViewHolder.titleTv.setText(title);
		} else if(type == CONTENT_TYPE) {
			StaffInfoBo staffInfoBo = (StaffInfoBo) object;
			staffViewHoder.mStaffNameTv.setText(staffInfoBo.name);
			// The badge colour cycles through five shapes by row position; for example, position 7
			// gives index 2. Constants.ROUND_SHAPE_IDS therefore needs at least five entries.
			int index = position % 5;
			staffViewHoder.mRoundNameTv.setText(CommonContactDeptVo.getName2Char(staffInfoBo.name));
			staffViewHoder.mRoundNameTv.setBackgroundResource(Constants.ROUND_SHAPE_IDS[index]);
			// The alias is cleared as well as hidden, so a recycled row cannot carry a previous
			// staff member's alias.
			if(staffInfoBo.englishName == null || "".equals(staffInfoBo.englishName)) {
				staffViewHoder.mAliasNameTv.setVisibility(View.GONE);
				staffViewHoder.mAliasNameTv.setText("");
			} else {
				staffViewHoder.mAliasNameTv.setVisibility(View.VISIBLE);
				staffViewHoder.mAliasNameTv.setText("(" + staffInfoBo.englishName + ")");
			}
			// The check mark is driven only by the item's isChecked flag, so a change to that flag
			// appears on the next redraw of the row.
			if(staffInfoBo.isChecked) {
				staffViewHoder.mCheckImg.setSvgResAndColor(com.na517.approval.R.drawable.svg_check_on,
						com.na517.approval.R.color.main_theme_color);
			} else {
				staffViewHoder.mCheckImg.setSvgResAndColor(com.na517.approval.R.drawable.svg_check_off,
						com.na517.approval.R.color.color_cdcdcd);
			}
			// The department line is hidden when the name is null or empty and shown otherwise.
			if(staffInfoBo.deptName == null || "".equals(staffInfoBo.deptName)) {
				staffViewHoder.mDeptInfoTv.setVisibility(View.GONE);
			} else {
				staffViewHoder.mDeptInfoTv.setVisibility(View.VISIBLE);
				staffViewHoder.mDeptInfoTv.setText(staffInfoBo.deptName);
			}
		}
		
		return convertView;
	}
	
	class LetterViewHolder {
		TextView titleTv;
	}
	
	class StaffViewHoder {
		SVGImageView mCheckImg;
		TextView mRoundNameTv;
		TextView mStaffNameTv;
		TextView mDeptInfoTv;
		TextView mAliasNameTv;
	}
}
