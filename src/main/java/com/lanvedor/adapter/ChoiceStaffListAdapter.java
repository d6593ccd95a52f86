/*
 * Shows staff names with a check box whose state comes from a selection list owned by the caller.
 * The adapter only reads that list and copies membership into each CoWorkerVo's isSelect flag as
 * rows are bound.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.adapter.ArrayListAdapter;

import java.util.List;

/**
 * Staff rows of the department picker: the name and a check mark for staff in the shared
 * selection list.
 */
public class ChoiceStaffListAdapter extends ArrayListAdapter<CoWorkerVo> {

    /**
     * The caller's list, held by reference; changes to it show after the next redraw.
     */
    private List<CoWorkerVo> mSelectedList;

    public ChoiceStaffListAdapter(Context context, List<CoWorkerVo> selectedList) {
        super(context);
        this.mSelectedList = selectedList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choice_staff_list, parent, false);
        }
        CoWorkerVo staff = mList.get(position);
        // isSelect is rewritten at every bind from List.contains, which uses CoWorkerVo.equals; a
        // null list leaves every row unchecked.
        staff.isSelect = mSelectedList != null && mSelectedList.contains(staff);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(staff.Name);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_check);
        // The check box has no listener here, so a row tap must be handled by the caller.
        check.setChecked(staff.isSelect);
        return convertView;
    }
}
