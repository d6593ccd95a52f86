/*
 * Card showing a named standard with a list of limit rows and an optional refund label. The
 * adapter is built once over an internal list, and setStandardList refills that same list in place
 * so the adapter shows the new rows after notifyDataSetChanged.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.model.StandardItemShowInfo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.HollowButton;

public class StandardCard extends LinearLayout{

    private TextView mTvStandardName;
    private HollowButton mHbRefund;
    private InScrollListView mLvStandardList;
    private BaseListAdapter<StandardItemShowInfo> mOriginAdapter;
    /**
     * Owned by this card and shared by reference with mOriginAdapter; replacing the object instead
     * of refilling it would detach the adapter.
     */
    private List<StandardItemShowInfo> businessOrginStandardInfos;
    public StandardCard(Context context) {
        super(context);
        init(context);
    }

    public StandardCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        View view = View.inflate(context, R.layout.widget_standard_card, this);
        mTvStandardName = (TextView) view.findViewById(R.id.tv_standard_name);
        mHbRefund = (HollowButton) view.findViewById(R.id.hb_Refund);
        mLvStandardList = (InScrollListView) view.findViewById(R.id.lv_standard_list);
        businessOrginStandardInfos = new ArrayList<>();
        mOriginAdapter = new BaseListAdapter<StandardItemShowInfo>(context, businessOrginStandardInfos, R.layout.item_standard_limit_layout) {
            @Override
            public void getView(BaseViewHolder holder, StandardItemShowInfo standardItemShowInfo) {
                // Each row shows the item's name and limit text in the row layout's two labels.
                holder.setText(R.id.tv_limit_name,standardItemShowInfo.name);
                holder.setText(R.id.tv_limit_content,standardItemShowInfo.limit);
            }
        };
        mLvStandardList.setAdapter(mOriginAdapter);
        showRefundLabel(false);
    }
    // 设置差标名字
    public void setStandardName(String standardName){
        mTvStandardName.setText(standardName);
    }
    public void setStandardList(List<StandardItemShowInfo> data){
        // Cleared first, so a null or empty argument leaves the list empty rather than keeping the
        // previous rows.
        businessOrginStandardInfos.clear();
        if(data != null && !data.isEmpty()){
            businessOrginStandardInfos.addAll(data);
        }
        mOriginAdapter.notifyDataSetChanged();
    }

    public void showRefundLabel(boolean isShowRefund){
        // INVISIBLE rather than GONE, so the hidden label still takes its space in the layout;
        // init starts it hidden.
        mHbRefund.setVisibility(isShowRefund ? View.VISIBLE : View.INVISIBLE);
    }

}
