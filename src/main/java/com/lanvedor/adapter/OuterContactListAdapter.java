/*
 * Binds OutContactsInfo items from the inherited mList to rows with a coloured circle, a name, a
 * title, an optional bracketed English name and an optional company. Drawing a row also writes a
 * colour into that item's contactnamecolor field. The divider under the row is hidden only for the
 * last item.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

/**
 * 外部联系人列表适配器
 * 
 */
public class OuterContactListAdapter extends ArrayListAdapter<OutContactsInfo> {

    static class ViewHolder {
        TextView tvCircleName;
        TextView tvName;
        TextView tvPosition;
        TextView tvPinyinName;
        TextView tvCompanyName;
        View viewLine;
    }

    public OuterContactListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A new row is inflated and its views are cached in the tag once; recycled rows reuse that
        // holder.
        if (convertView == null) {
            viewholder = new OuterContactListAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_outer_contact_list, null);
            viewholder.tvCircleName = (TextView) convertView.findViewById(com.na517.car.R.id.tv_circle_name);
            viewholder.tvName = (TextView) convertView.findViewById(com.na517.approval.R.id.tv_name);
            viewholder.tvPosition = (TextView) convertView.findViewById(com.na517.R.id.tv_position_name);
            viewholder.tvPinyinName = (TextView) convertView.findViewById(com.na517.R.id.tv_pinyin_name);
            viewholder.tvCompanyName = (TextView) convertView.findViewById(com.na517.car.R.id.tv_company_name);
            viewholder.viewLine = convertView.findViewById(com.na517.approval.R.id.view_line);
            convertView.setTag(viewholder);
        } else {
            viewholder = (OuterContactListAdapter.ViewHolder) convertView.getTag();
        }

        OutContactsInfo info = mList.get(position);
    
		// getRandomColor is called once for the background and again for the stored field. The two
		// results match only if it returns the same value for the same position.
		viewholder.tvCircleName.setBackgroundDrawable(com.lanvedor.business.addressBook.response.CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(position)));//小圆点背景
		info.contactnamecolor = CommonContactDeptVo.getRandomColor(position);
		
        // The circle shows the last two characters of the name; for example, a three-character
        // name "ABC" shows "BC". Names of two characters or fewer are shown whole. contactname
        // must not be null, because length() is called on it.
        if (info.contactname.length() > 2) { //大于两个字的
            viewholder.tvCircleName.setText(info.contactname.substring(info.contactname.length() - 2, info.contactname.length()));
        } else { //小于两个字的
            viewholder.tvCircleName.setText(info.contactname);
        }

        viewholder.tvName.setText(info.contactname);
        viewholder.tvPosition.setText(info.contactappell);
        // The alias is emptied rather than hidden, so a recycled row cannot keep an older alias.
        if (StringUtils.isNullOrEmpty(info.englishname)) { //别名
            viewholder.tvPinyinName.setText("");
        } else {
            viewholder.tvPinyinName.setText("(" + info.englishname + ")");
        }

        if (StringUtils.isNullOrEmpty(info.outcompanyname)) { //公司名
            viewholder.tvCompanyName.setVisibility(View.GONE);
        } else {
            viewholder.tvCompanyName.setVisibility(View.VISIBLE);
            viewholder.tvCompanyName.setText(info.outcompanyname);
        }

        // For example, with 5 items only position 4 hides its divider line.
        if (position == mList.size() - 1) {
            viewholder.viewLine.setVisibility(View.GONE);
        } else {
            viewholder.viewLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
