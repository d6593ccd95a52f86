/*
 * Binds each SubStandardInfo to a row with an icon, a type title and an HTML detail list,
 * recycling row views through a ViewHolder stored as the tag. The detail text joins one bullet
 * line per SubStandardCondition, and Html.fromHtml parses the result.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;

/**
 * @Describe 我的标准适配
 */
public class MyStandardAdapter extends ArrayListAdapter<SubStandardInfo> {

    public MyStandardAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_standard_item_layout, null);
            vh = new ViewHolder();
            vh.mIvStandardIcon = (ImageView) convertView.findViewById(R.id.iv_over_standard_icon);
            vh.mTvStandardType = (TextView) convertView.findViewById(R.id.tv_over_standard_type_name);
            vh.mTvStandardDetail = (TextView) convertView.findViewById(R.id.tv_standard_detail_list);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        // Only effect type 1 with a non-empty ConditionList fills the row. Other items clear
        // the row's icon, title and details.
        SubStandardInfo info = getList().get(position);

        //仅显示有条件的机票标准
        if(info.StandardEffectType == 1 && info.ConditionList != null && info.ConditionList.size() != 0) {
            vh.mIvStandardIcon.setImageResource(R.drawable.feiji_app);
            vh.mTvStandardType.setText("机票标准");
            //详情
            StringBuilder sb = new StringBuilder();
            // Each condition adds a small bullet colored by formatting 1154542 with %d, two
            // spaces, the description from generateSelfUnmatchRuleDescribe given that same number,
            // then a line break; two conditions yield two bullet lines ending in a trailing break.
            for(SubStandardCondition condition : info.ConditionList){
                sb.append(String.format("<small><small><small><font color=\"%d\">● </font></small></small></small>", 1154542));
                sb.append("  ");
                sb.append(FlightStandarRuleMatch.generateSelfUnmatchRuleDescribe(condition, 1154542));
                sb.append("<br/>");
            }
            vh.mTvStandardDetail.setText(Html.fromHtml(sb.toString()));
        } else {
            // Clearing is needed because a recycled row may still show an earlier item's icon and
            // text.
            vh.mIvStandardIcon.setImageDrawable(null);
            vh.mTvStandardType.setText("");
            vh.mTvStandardDetail.setText("");
        }

        return convertView;
    }

    /**
     * A static holder keeps no reference to the adapter; one instance lives in each row's tag.
     */
    static class ViewHolder{
        ImageView mIvStandardIcon;
        TextView mTvStandardType;
        TextView mTvStandardDetail;
    }


}
