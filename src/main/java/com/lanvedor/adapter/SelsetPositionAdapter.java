/*
 * Binds SelectDepartmentModel items into rows of a position picker. getDepartmentName supplies the
 * position label and isSelected drives the check mark. The layout comes from getLayoutId, and
 * convert fills one row from the BaseViewHolder.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanvedor.model.SelectDepartmentModel;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;

public class SelsetPositionAdapter extends AbsViewHolderAdapter<SelectDepartmentModel> {
    private TextView mPositionName;
    private CheckedTextView mPositionNameChecked;

    public SelsetPositionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_position_listview_model;
    }

    @Override
    public void convert(BaseViewHolder holder, SelectDepartmentModel itemData) {
        mPositionName = holder.getView(R.id.position_name_text);
        mPositionName.setText(itemData.getDepartmentName());
        mPositionNameChecked = holder.getView(R.id.select_position_checkbox_image_button);
        // Set on every bind so a recycled row drops the previous item's checked state.
        mPositionNameChecked.setChecked(itemData.isSelected());
    }
}
