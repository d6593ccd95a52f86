/*
 * Shows each OutCompanyInfo from the inherited mList as a one-line row with the company name,
 * using the adapter_choice_company layout and ChoiceCompanyAdapter's holder type.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.response.model.OutCompanyInfo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;

/**
 * 外部常旅
 * 
 */
public class OuterFlyerCompanyAdapter extends ArrayListAdapter<OutCompanyInfo> {

    static class ViewHolder {
        TextView tvName;
    }

    public OuterFlyerCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder type must match the one stored in the tag of adapter_choice_company rows,
        // since recycled views are cast to it.
        ChoiceCompanyAdapter.ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ChoiceCompanyAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_company, null);
            viewholder.tvName = (TextView) convertView.findViewById(com.na517.approval.R.id.tv_name);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ChoiceCompanyAdapter.ViewHolder) convertView.getTag();
        }

        // Only outcompanyname is bound, and rows map to mList by position.
        OutCompanyInfo info = mList.get(position);
        viewholder.tvName.setText(info.outcompanyname);
        return convertView;
    }

}
