/*
 * Shows the staff of a top-level company, grouped by first letter, from the OutQueryDeptListTo
 * fragment argument. Each group row holds a letter title and a nested list bound to a
 * StaffListAdapter. A side bar lists the same letters in the same order and scrolls the main list
 * to the tapped group.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.widget.ListView;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;

/**
 * 成员列表
 * */
public class MeetingStaffFragment extends MeetingBaseFragment {
    @Override
    public int getContentView() {
        return R.layout.fragment_meeting_staff;
    }

    @Override
    public void initView() {
        super.initView();
        // Expects the arguments bundle to hold the data under the key OutQueryDeptListTo; a null
        // value fails at the first field access in loadStaff.
        OutQueryDeptListTo deptListTo = (OutQueryDeptListTo) getArguments().getSerializable("OutQueryDeptListTo");
        loadStaff(deptListTo);
    }

    /**
     * 顶级公司人员信息
     * */
    private void loadStaff(OutQueryDeptListTo deptListTo) {
        ListView lvStaffs = $(R.id.lv_content);
        // A new StaffListAdapter is created on every bind of a letter row, so the staff rows are
        // rebuilt from data.StaffList each time.
        lvStaffs.setAdapter(new BaseListAdapter<FirstLetterAndStaffInfoVo>(mActivity, deptListTo.firstLetterAndStaffInfoTos,
                R.layout.item_meeting_staff_list_layout) {
            @Override
            public void getView(BaseViewHolder holder, FirstLetterAndStaffInfoVo data) {
                TextView tvFirstLetter = holder.getView(R.id.tv_item_name_title);
                tvFirstLetter.setText(data.FirstLetter);
                InScrollListView lvStaff = (InScrollListView) holder.getView(R.id.lv_staff_list);
                StaffListAdapter adapter = new StaffListAdapter(mContext,data.StaffList,
                        R.layout.item_meeting_top_level_staff_list_item);
                lvStaff.setAdapter(adapter);
            }
        });
        
        // Letters are collected in list order, so side-bar index i matches adapter row i.
        ArrayList<String> fisrtName = new ArrayList<String>();
        for (FirstLetterAndStaffInfoVo firstLetter : deptListTo.firstLetterAndStaffInfoTos) {
            fisrtName.add(firstLetter.FirstLetter);
        }
        CharacterSideView mPassengersBargeView = $(R.id.cs_name_character);
        mPassengersBargeView.setTypeList(fisrtName);
        mPassengersBargeView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {

            @Override
            public void onItemClick(String s, int index) {
                // ListView 选中方法
                ListView lvStaff = $(R.id.lv_content);
                // The header count is added so that index 0 lands on the first letter group rather
                // than on a header view.
                lvStaff.setSelection(lvStaff.getHeaderViewsCount() + index);
            }
        });
    }
}
