/*
 * Binds each CoWorkerVo row: the full name in one text view, the short form from
 * CommonContactDeptVo.getName2Char in the round badge, and the selection mark hidden.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.content.Context;
import android.view.View;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

/**
 * Staff rows of the meeting picker's department pages: round name badge and full name.
 */
public class StaffListAdapter extends BaseListAdapter<CoWorkerVo> {

    public StaffListAdapter(Context context, List<CoWorkerVo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void getView(BaseViewHolder holder, CoWorkerVo staff) {
        holder.setText(R.id.tv_staff_name, staff.Name);
        holder.setText(R.id.tv_round_name, CommonContactDeptVo.getName2Char(staff.Name));
        // Layouts without img_select are allowed; the null check then skips the hiding.
        View check = holder.getView(R.id.img_select);
        if (check != null) {
            check.setVisibility(View.GONE);
        }
    }
}
