/*
 * Binds staff search results into list rows, each showing a coloured initial badge, the staff name
 * with the company name beneath it, and a call button. Rows are recycled, with their child views
 * cached in a ViewHolder kept in the row's tag. When isSeniorExecutive is 1 the call button is
 * hidden. Otherwise a tap records the click with CrashTrail and dials the phone number, prefixed
 * by "+" and phoneStateCode when that is set.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

/**
 * @Description: 服务平台 查询联系人 所有的结果
 */
public class SearchAllStaffAdapter extends ArrayListAdapter<StaffInfoTo> {

    public SearchAllStaffAdapter(Context context) {
        super(context);
    }

    /**
     * Badge backgrounds are picked by position % 5, so the colours repeat every five rows.
     */
    private int[] mRoundShapeIdArray = {R.drawable.round_shape_dark_blue, R.drawable.round_shape_green, R.drawable.round_shape_light_blue, R.drawable.round_shape_orange, R.drawable.round_shape_red, R.drawable.round_shape_red};

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.top_level_staff_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvRoundName = (TextView) convertView.findViewById(R.id.tv_round_name);
            viewHolder.mTvStaffName = (TextView) convertView.findViewById(R.id.tv_staff_name);
            viewHolder.mIvCall = (ImageView) convertView.findViewById(R.id.iv_call_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final StaffInfoTo item = getItem(position);
        // Picks the badge colour; for example, position 7 gives 7 % 5 = 2, the light blue shape.
        int positionPlus = position % 5;

        String name = item.name;
        String department = item.companyName;
        // The range passed to setRangeSizeText starts right after the name and runs to the end, so
        // it covers the space, the line break and the company name. For name "Li" and company
        // "ABC", the text is "Li \nABC" and the range is 2 to 7; the size is 12 scaled by
        // DisplayUtil.DENSITY.
        String textAll = name + " \n" + department;
        viewHolder.mTvStaffName.setText(SpannableStringUtils.setRangeSizeText(textAll, (int) (DisplayUtil.DENSITY * 12), name.length(), textAll.length()));
        // An empty name shows "#" in the badge instead of a first character.
        if (StringUtils.isEmpty(item.name)) {
            viewHolder.mTvRoundName.setText("#");
        } else {
            viewHolder.mTvRoundName.setText(item.name.substring(0, 1));
        }
        viewHolder.mTvRoundName.setBackgroundResource(mRoundShapeIdArray[positionPlus]);

        // The null check comes before the comparison because unboxing a null Integer would throw.
        if (item.isSeniorExecutive != null && item.isSeniorExecutive == 1) {
            viewHolder.mIvCall.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mIvCall.setVisibility(View.VISIBLE);
            // The listener is set again on every bind because a recycled row would otherwise dial
            // the contact it showed before.
            viewHolder.mIvCall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchAllStaffAdapter.class);
                    // An empty phoneStateCode adds no prefix; "86" makes the dialled string "+86"
                    // followed by the phone field.
                    String phoneStateCode = StringUtils.isEmpty(item.phoneStateCode) ? "" : "+" + item.phoneStateCode;
                    IntentUtils.call(mContext, phoneStateCode + item.phone);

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
