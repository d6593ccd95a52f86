/*
 * Renders each CoWorkerVo as a staff row with a coloured initial badge, the name, and a call
 * button. When the staff member has a department, it is shown in smaller text under the name.
 * getView reuses inflated rows through a ViewHolder kept in the view tag, so every branch below
 * sets each field it touches, because a recycled row still carries the previous item's values.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

public class SearchStaffAdapter extends ArrayListAdapter<CoWorkerVo> {
	/**
	 * Badge background drawables chosen by row position; getView indexes it with position % 5, so
	 * badge colours repeat every five rows.
	 */
	private int[] mRoundShapeIdArray;
	
	public SearchStaffAdapter(Context context) {
		super(context);
		
		mRoundShapeIdArray = new int[] {
				R.drawable.round_shape_dark_blue,
				R.drawable.round_shape_green,
				R.drawable.round_shape_light_blue,
				R.drawable.round_shape_orange,
				R.drawable.round_shape_red,
				R.drawable.round_shape_red
			};
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.top_level_staff_list_item, null);
			holder = new ViewHolder();
			holder.mTvRoundName = (TextView) convertView.findViewById(R.id.tv_round_name);
			holder.mTvStaffName = (TextView) convertView.findViewById(R.id.tv_staff_name);
			holder.mIvCall = (ImageView) convertView.findViewById(R.id.iv_call_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CoWorkerVo item = getItem(position);
		// For example, position 7 gives index 2, the light-blue shape.
		int i = position % 5;
		if (item.DeptPositionInfo != null && !item.DeptPositionInfo.isEmpty()) {
			String name = item.Name;
			String department = item.DeptPositionInfo.get(0).deptName;
			// The department goes on a second line, and only the range from name.length() to the
			// end is resized to 12 scaled by screen density; for name "Li" and department "HR" the
			// text is "Li \nHR" and characters 2 to 6 are shrunk.
			String result = name + " \n" + department;
			holder.mTvStaffName.setText(SpannableStringUtils.setRangeSizeText(result, (int) (12 * DisplayUtil.DENSITY), name.length(), result.length()));
		} else {
			holder.mTvStaffName.setText(item.Name);
		}
		
		if (StringUtils.isEmpty(item.Name)) {
			// An empty or null name shows "#" instead of a first character.
			holder.mTvRoundName.setText("#");
		} else {
			holder.mTvRoundName.setText(item.Name.substring(0, 1));
		}
		holder.mTvRoundName.setBackgroundResource(mRoundShapeIdArray[i]);
		// For senior executives the call button is hidden but keeps its space. Otherwise a fresh
		// listener is attached on each bind, replacing the one left by the recycled row.
		if (item.IsSeniorExecutive == 1) {
			holder.mIvCall.setVisibility(View.INVISIBLE);
		} else {
			holder.mIvCall.setVisibility(View.VISIBLE);
			holder.mIvCall.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, SearchStaffAdapter.class);
					String phoneCode = "";
					// The dialled string is "+" plus the country code plus PhoneNum when
					// phoneStateCode is set, e.g. code 86 and number 12345 give "+8612345";
					// otherwise PhoneNum alone.
					if (!StringUtils.isEmpty(item.phoneStateCode)) {
						phoneCode = "+" + item.phoneStateCode;
					}
					IntentUtils.call(mContext, phoneCode + item.PhoneNum);
				}
			});
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView mTvRoundName;
		TextView mTvStaffName;
		ImageView mIvCall;
	}
}
