/*
 * Lists OutCompanyInfo entries from the inherited mList, one row per company, showing only its
 * outcompanyname.
 */
package com.na517.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.flight.R;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.tools.common.adapter.ArrayListAdapter;

public class OuterFlyerCompanyAdapter extends ArrayListAdapter<OutCompanyInfo> {
    public OuterFlyerCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows use the ViewHolder below with the adapter_choice_company layout. The
        // cast in the else branch relies on convertView having been tagged here.
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            // Inflated with a null parent, so the layout's root attributes are not resolved
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_company, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name is set on every call because a recycled row still holds the previous company's
        // text.
        holder.tvName.setText(mList.get(position).outcompanyname);

        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
