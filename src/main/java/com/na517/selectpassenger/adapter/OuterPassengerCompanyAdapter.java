package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.response.model.OutCompanyInfo;
import com.na517.R;
import com.tools.common.adapter.ArrayListAdapter;

/**
 * The outside companies, one name per row, each with a delete button that a long press shows.
 */
public class OuterPassengerCompanyAdapter extends ArrayListAdapter<OutCompanyInfo> {

    public OuterPassengerCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_item_outer_company, parent, false);
        }
        OutCompanyInfo item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_contact_name)).setText(item.outcompanyname);
        convertView.findViewById(R.id.iv_seperate_line).setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        // The delete button shows only after a long press on this row.
        convertView.findViewById(R.id.tv_delete).setVisibility(View.GONE);
        return convertView;
    }
}
