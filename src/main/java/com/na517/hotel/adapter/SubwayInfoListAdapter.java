/*
 * Binds a list of keyword rows and marks the row last tapped with a check image and the theme
 * colour. Each tap records that row's name in lastSelectItem and sends OnSubInfoListener a copy
 * carrying the name and a fixed type literal.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

import support.Na517SkinManager;

public class SubwayInfoListAdapter extends BaseListAdapter<HSearchOutKeyRes> {

    /**
     * Name of the last tapped row, compared case-insensitively with each row's keyName on bind; it
     * is null until the first tap, so no row starts marked.
     */
    private String lastSelectItem;
    private OnSubInfoListener mOnSubInfoListener;

    public SubwayInfoListAdapter(Context pContext, List<HSearchOutKeyRes> pDatas, int pItemLayoutId){
        super(pContext, pDatas, pItemLayoutId);

    }


    @Override
    public void getView(final BaseViewHolder holder, final HSearchOutKeyRes subinfo) {
        holder.setText(R.id.tv_subway_info, subinfo.keyName);
        final HSearchOutKeyRes outKeyRes = new HSearchOutKeyRes();
        outKeyRes.keyName = subinfo.keyName;
        outKeyRes.keyWordType = "地铁站";
        if (subinfo.keyName.equalsIgnoreCase(lastSelectItem)) {
            holder.getView(R.id.correct_img).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv_subway_info, Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
        } else {
            holder.getView(R.id.correct_img).setVisibility(View.GONE);
            holder.setTextColor(R.id.tv_subway_info, mContext.getResources().getColor(R.color.color_2b2c2e));
        }
        holder.getView(R.id.rl_subway_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SubwayInfoListAdapter.class);
                // Marks the tapped row at once; other rows show the new selection only when they
                // are bound again.
                holder.getView(R.id.correct_img).setVisibility(View.VISIBLE);
                holder.setTextColor(R.id.tv_subway_info, Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
                lastSelectItem = subinfo.keyName;
                // Called without a null check, so setOnSubInfoListener must run before any row is
                // tapped.
                mOnSubInfoListener.onSubItemClick(outKeyRes);
            }
        });

    }


    public void setOnSubInfoListener(OnSubInfoListener onSubInfoListener) {
        mOnSubInfoListener = onSubInfoListener;
    }

    public interface OnSubInfoListener {
        void onSubItemClick(HSearchOutKeyRes content);
    }
}
