/*
 * Shows each EntAndTmcShortInfo as one line with its getEntName(), reusing rows through a
 * ViewHolder kept in the view's tag.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;

/**
 * Rows of the company picker: the company name in adapter_choice_company. Its ViewHolder is
 * shared with the outside-company rows (OuterFlyerCompanyAdapter).
 */
public class ChoiceCompanyAdapter extends ArrayListAdapter<EntAndTmcShortInfo> {

    public ChoiceCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_company, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its ViewHolder in the tag, so findViewById is skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mList.get(position).getEntName());
        return convertView;
    }

    /**
     * Package-visible and static, so other adapters in this package can use the same holder.
     */
    static class ViewHolder {
        TextView tvName;
    }
}
