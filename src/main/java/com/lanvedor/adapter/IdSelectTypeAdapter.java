/*
 * Binds each SelectDepartmentModel to an ID type selector row from getLayoutId, showing
 * getDepartmentName as the label and isSelected as the checked state.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanvedor.model.SelectDepartmentModel;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;

public class IdSelectTypeAdapter extends AbsViewHolderAdapter<SelectDepartmentModel> {
    /**
     * Hold the views of the most recently converted row; convert reassigns both on each call.
     */
    private TextView mIdName;
    private CheckedTextView mIdNameChecked;

    public IdSelectTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.id_selector_type_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, SelectDepartmentModel item) {
        mIdName =  holder.getView(R.id.id_name_text);
        mIdName.setText(item.getDepartmentName());
        mIdNameChecked = holder.getView(R.id.select_id_checkbox_image_button);
        // Set on every convert so a recycled row never keeps an earlier row's check state.
        mIdNameChecked.setChecked(item.isSelected());

    }


}
