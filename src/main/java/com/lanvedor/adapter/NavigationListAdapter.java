/*
 * Binds NavigationModel entries from the inherited list to rows of item_navigation_list, showing
 * each entry's icon resource and name. Rows are reused through convertView, so each bind must set
 * both views again.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.model.NavigationModel;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;

/**
 * Rows of the navigation dialog: icon and name of one installed map app.
 */
public class NavigationListAdapter extends ArrayListAdapter<NavigationModel> {

    public NavigationListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list view adds the row itself; passing parent
            // still gives the row its layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_navigation_list, parent, false);
        }
        NavigationModel model = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(model.icon);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(String.valueOf(model.name));
        return convertView;
    }
}
