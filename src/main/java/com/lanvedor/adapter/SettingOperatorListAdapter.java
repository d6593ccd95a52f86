/*
 * Lists SubManagerInfo operators. Each row shows a coloured circle with a short form of the name,
 * the full user name, an optional flower name in parentheses, and the management range
 * description. Rows are recycled through a ViewHolder stored in the view tag, and every field is
 * rewritten on each bind.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

public class SettingOperatorListAdapter extends ArrayListAdapter<SubManagerInfo> {
    public SettingOperatorListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_setting_operator_list, null);
            viewHolder.tvCircleName = (TextView) convertView.findViewById(com.na517.car.R.id.tv_circle_name);
            viewHolder.tvName = (TextView) convertView.findViewById(com.na517.approval.R.id.tv_name);
            viewHolder.tvPinyinName = (TextView) convertView.findViewById(com.na517.R.id.tv_pinyin_name);
            viewHolder.tvRight = (TextView) convertView.findViewById(com.na517.R.id.tv_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The circle colour is picked by CommonContactDeptVo from the row position, not from the
        // operator.
        viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(position)));
        SubManagerInfo vo = mList.get(position);
        // Names longer than two characters show only their last two characters in the circle, e.g.
        // "ABCDE" shows "DE". Names of two characters or fewer are shown whole.
        if (vo.userName.length() > 2) {
            viewHolder.tvCircleName.setText(vo.userName.substring(vo.userName.length() - 2, vo.userName.length()));
        } else {
            viewHolder.tvCircleName.setText(vo.userName);
        }
        viewHolder.tvName.setText(vo.userName);
        if (!StringUtils.isNullOrEmpty(vo.flowerName)) {
            viewHolder.tvPinyinName.setText("(" + vo.flowerName + ")");
        } else {
            // Cleared explicitly so a recycled row does not keep the previous operator's flower
            // name.
            viewHolder.tvPinyinName.setText("");
        }
        viewHolder.tvRight.setText(vo.manageRangeDesc);
        return convertView;
    }

    static class ViewHolder {
        TextView tvCircleName;
        TextView tvName;
        TextView tvPinyinName;
        TextView tvRight;
    }
}
