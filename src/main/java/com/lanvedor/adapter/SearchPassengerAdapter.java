/*
 * Binds coworker search results into rows showing each person's Name and a department line. Rows
 * are recycled, with their two text views cached in a ViewHolder kept in the row's tag.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.adapter.ArrayListAdapter;

public class SearchPassengerAdapter extends ArrayListAdapter<CoWorkerVo> {
    
    public SearchPassengerAdapter(Context context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_passenger_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvPassengerName = (TextView)convertView.findViewById(com.na517.car.R.id.tv_passenger_name);
            viewHolder.mTvPassengerDepartmentInfo = (TextView)convertView.findViewById(com.na517.car.R.id.tv_department_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CoWorkerVo item = getItem(position);

        // Only the first DeptPositionInfo entry's deptName is shown. A null or empty list shows
        // no department.
        if (item.DeptPositionInfo != null && !item.DeptPositionInfo.isEmpty()) {
            viewHolder.mTvPassengerDepartmentInfo.setText(item.DeptPositionInfo.get(0).deptName);
        } else {
            // The text is cleared rather than left alone, because a recycled row would otherwise
            // keep the previous person's department.
            viewHolder.mTvPassengerDepartmentInfo.setText("");
        }
        viewHolder.mTvPassengerName.setText(item.Name);

        return convertView;
    }
    
    /**
     * Caches the two text views so binding a recycled row needs no findViewById lookups.
     */
    private class ViewHolder {
        TextView mTvPassengerName;
        TextView mTvPassengerDepartmentInfo;
    }
    
}
