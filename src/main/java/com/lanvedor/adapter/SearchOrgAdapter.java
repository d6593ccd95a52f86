/*
 * Shows company search results from a list of string maps, writing each entry's "searchOrgName"
 * value into the account_org_name view. The base class handles row layout and inflation, and this
 * class supplies the apply_for_button_plugin layout for the right-hand view.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * @Description: 搜索中的公司结果
 */
public class SearchOrgAdapter extends AccountAcmmonBaseAdapter {
    
    /**
     * Holds only the view bound most recently.
     */
    private TextView mOrgName;
    
    @Override
    public int getRightViewLayoutId() {
        return R.layout.apply_for_button_plugin;
    }
    
    public SearchOrgAdapter(Context context, List<Map<String, String>> list) {
        super(context, list);
    }

    @Override
    public void setViewData(BaseViewHolder holderView, final int position) {
        mOrgName = holderView.getView(R.id.account_org_name);
        mOrgName.setText(mList.get(position).get("searchOrgName"));
    }
}
