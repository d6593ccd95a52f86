/*
 * Grid adapter for one page of share channels. setList replaces the channel list, treating null as
 * empty. getView looks up display info for each channel through platformInfo and builds an item
 * with an icon and a label. A tap on the item hands the channel to
 * FragmentSharePanel.shareOnChannel. Subclasses change only platformInfo, as
 * ShareNewGirdItemAdapter does, to draw the same channels with different icons and labels.
 */
package com.tools.share.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.share.model.ShareChannel;
import com.tools.share.model.SharePlatform;
import com.tools.share.util.PlatformInfoUtil;
import com.tools.share.view.fragment.FragmentSharePanel;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of one share panel page: icon and label; a tap shares on that channel.
 */
public class ShareGirdItemAdapter extends BaseAdapter {

    protected final Context mContext;

    private List<ShareChannel> mList = new ArrayList<>();

    public ShareGirdItemAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<ShareChannel> list) {
        // Null becomes an empty list, so getCount and getItem never face a null list.
        mList = list == null ? new ArrayList<ShareChannel>() : list;
        notifyDataSetChanged();
    }

    /**
     * Hook for the lookup of icon and label; getView expects it to return a non-null
     * SharePlatform.
     */
    protected SharePlatform platformInfo(String type, int position) {
        return PlatformInfoUtil.getPlatformInfo(mContext, type, position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ShareChannel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ShareChannel channel = getItem(position);
        // A missing channel type is looked up as the empty string.
        String type = channel.channelType == null ? "" : channel.channelType;
        SharePlatform platform = platformInfo(type, position);
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        ImageView icon = new ImageView(mContext);
        // A resource id of 0 means no icon, so the image view is left empty.
        if (platform.mId != 0) {
            icon.setImageResource(platform.mId);
        }
        // 48 dp square: for example 144 px at density 3.
        item.addView(icon, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        TextView label = new TextView(mContext);
        // The platform's own label wins; the server's channel name is the fallback.
        label.setText(platform.mShowWord != null ? platform.mShowWord : channel.channelName);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTextColor(Color.parseColor("#666666"));
        label.setGravity(Gravity.CENTER);
        item.addView(label);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentSharePanel.shareOnChannel(mContext, channel);
            }
        });
        return item;
    }
}
