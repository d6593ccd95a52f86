/*
 * Lists five fixed flight order state labels for a filter list, one row per array entry, with
 * getItem returning the label string and the item ID equal to the position. Recycled rows are
 * reused, but their child views are looked up on every getView call.
 */
package com.lanvedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.lanvedor.R;

/**
 * 机票订单筛选订单状态
 */
@SuppressLint({"BaseViewHolder", "InflateParams"})
public class FliterFlightOrderListAdapter extends BaseAdapter {

    /**
     * 订单状态
     */
    private String[] mOrderStates = {"待出票", "已出票","订单取消", "退票订单", "改签订单"};

    private LayoutInflater mLayoutInflater;

    // These two fields hold only the views of the most recently bound row; they are reassigned on
    // each getView call.
    private TextView mTvOrderState;

    private ImageView mCheckImageView;

    public FliterFlightOrderListAdapter(Context mContext) {
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return mOrderStates.length;
    }

    @Override
    public Object getItem(int position) {
        return mOrderStates[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.fliter_flightorderlist_item,
                    null);
        }
        mTvOrderState = (TextView) convertView
                .findViewById(R.id.orderstate);
        mCheckImageView = (ImageView) convertView
                .findViewById(R.id.imageView1);

        mTvOrderState.setText(mOrderStates[position]);
        // The drawable depends only on position: row 0 always gets check and every other row gets
        // select, whatever the user picked.
        if(position == 0){
            mCheckImageView.setImageResource(R.drawable.check);
        }else{
            mCheckImageView.setImageResource(R.drawable.select);
        }
        return convertView;
    }
}
