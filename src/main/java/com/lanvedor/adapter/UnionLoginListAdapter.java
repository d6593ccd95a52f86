/*
 * Lists third-party login bindings, one row per UnionLoginBindInfo. Each row shows the service
 * name with its icon and a status label whose text and colour differ for bound and unbound
 * entries. A divider line separates rows but is hidden after the last one. Rows are recycled
 * through a ViewHolder in the view tag.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.response.model.UnionLoginBindInfo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;

import support.Na517SkinManager;

public class UnionLoginListAdapter extends ArrayListAdapter<UnionLoginBindInfo> {
    public UnionLoginListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_union_login, null);
            viewHolder.mTvName = (TextView) convertView.findViewById(com.na517.approval.R.id.tv_name);
            viewHolder.mTvBinding = (TextView) convertView.findViewById(R.id.tv_binding);
            viewHolder.mViewLine = convertView.findViewById(com.na517.approval.R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The last row hides its divider with GONE. Every other row sets VISIBLE explicitly,
        // because its recycled view may have been the last row before.
        if (position == mList.size() - 1) {
            viewHolder.mViewLine.setVisibility(View.GONE);
        } else {
            viewHolder.mViewLine.setVisibility(View.VISIBLE);
        }
        final UnionLoginBindInfo bindInfo = mList.get(position);
        // thirdType 1, 2 and 3 each set a service name and left icon. Any other value leaves the
        // name and icon the recycled view last showed.
        switch (bindInfo.thirdType) {
            case 1:
                viewHolder.mTvName.setText("QQ");
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qq, 0, 0, 0);
                break;
            case 2:
                viewHolder.mTvName.setText("微博");
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.weibo, 0, 0, 0);
                break;
            case 3:
                viewHolder.mTvName.setText("微信");
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wechat, 0, 0, 0);
                break;
        }
        // Bound entries use the fixed gray #949494, while unbound ones take the themed link colour
        // from the skin manager for the label's context.
        viewHolder.mTvBinding.setText(bindInfo.isBind ? "已绑定" : "立即绑定");
        viewHolder.mTvBinding.setTextColor(bindInfo.isBind ? Color.parseColor("#949494") : Na517SkinManager.getColorArgbByContext(viewHolder.mTvBinding.getContext(), com.na517.flight.R.color.link_the_font));
        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
        TextView mTvBinding;
        View mViewLine;
    }
}
