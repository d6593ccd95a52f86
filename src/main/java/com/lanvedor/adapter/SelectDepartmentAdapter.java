/*
 * Binds SelectDepartmentModel items into department picker rows, showing each department name and
 * a check mark that mirrors isSelected. The row layout comes from getLayoutId, and convert fills
 * one row through the BaseViewHolder it is given.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanvedor.model.SelectDepartmentModel;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;

public class SelectDepartmentAdapter extends AbsViewHolderAdapter<SelectDepartmentModel>{
    private TextView mDepartmentName;
    public SelectDepartmentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.selector_department_listview_model;
    }

    @Override
    public void convert(BaseViewHolder holder, SelectDepartmentModel itemData) {
        mDepartmentName = holder.getView(R.id.select_department_name_text);
        mDepartmentName.setText(itemData.getDepartmentName());
        // Checked state is written on every bind, so a reused row never keeps the previous item's
        // tick.
        CheckedTextView cb = holder.getView(R.id.select_department_checkbox_image_button);
        boolean selected = itemData.isSelected();
        cb.setChecked(selected);
    }
}
