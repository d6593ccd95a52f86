/*
 * Binds each CCSubjectModel to one row by writing its subjectName into cc_subject_item_name. The
 * list and the row layout id are handed to BaseListAdapter, which passes in the holder.
 */
package com.na517.costcenter.adapter;

import android.content.Context;

import com.na517.R;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

/**
 * 科目列表适配器
 */
public class CcSubjectListAdapter extends BaseListAdapter<CCSubjectModel> {

    public CcSubjectListAdapter(Context context, List<CCSubjectModel> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void getView(BaseViewHolder holder, CCSubjectModel ccSubjectModel) {
        holder.setText(R.id.cc_subject_item_name,ccSubjectModel.subjectName);
    }

}
