/*
 * Shows organisation navigation entries, each a string map, by filling every row's
 * account_org_name text from the inherited mList.
 */
package com.lanvedor.adapter;

import android.content.Context;

import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 通讯录添加部门导航地图adapter
 * 
 */
public class AddOrgNavagationAdapter extends AccountAcmmonBaseAdapter
{

    public AddOrgNavagationAdapter(Context context, List<Map<String, String>> list)
    {
	super(context, list);
    }

    @Override
    public int getRightViewLayoutId()
    {
        return 0;
    }

    @Override
    public void setViewData(BaseViewHolder holderView, int position)
    {
	// Only the orgNagegationName key is read; any other keys in the map are ignored.
	holderView.setText(R.id.account_org_name, mList.get(position).get("orgNagegationName"));
    }

}
