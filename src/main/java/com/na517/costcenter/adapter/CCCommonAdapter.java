/*
 * Binds each CCCostCenterModel to one row by writing its costCenterName into
 * cc_cost_center_item_name. The list and the row layout id are handed to BaseListAdapter, which
 * passes in the holder.
 */
package com.na517.costcenter.adapter;

import android.content.Context;

import com.na517.R;
import com.na517.costcenter.model.CCCostCenterModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

/**
 * 成本中心列表适配器
 */
public class CCCommonAdapter extends BaseListAdapter<CCCostCenterModel> {

    public CCCommonAdapter(Context context, List<CCCostCenterModel> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void getView(BaseViewHolder holder, CCCostCenterModel ccModel) {
        holder.setText(R.id.cc_cost_center_item_name,ccModel.costCenterName);
    }

}
