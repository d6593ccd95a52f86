/*
 * Shows colleagues grouped by first letter: a vertical list of letter groups, where each row holds
 * a grid of staff cells, plus a side index that scrolls the list to a chosen group. A cell is
 * drawn as selected when its staff number matches an entry in mChoiceFrequentList. Tapping a cell
 * reports the addition or removal through mListener and then redraws that cell's grid. The group
 * data mUserList, the listener and the view lookup $ come from the base class, and initDeptView
 * runs before the adapters are built.
 */
package com.lanvedor.fragment.flight;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.view.CharacterSideView;

import java.util.ArrayList;
import java.util.List;

public class FlightBussinessStaffFragment extends FlightBaseFragment {

    /**
     * Outer adapter over mUserList. Each row binds one letter group and builds a new grid adapter
     * for that group's StaffList every time the row is bound.
     */
    public BaseListAdapter<FirstLetterAndStaffInfoVo> mAdapter;

    /**
     * Entries already chosen. Every grid cell checks this list on each bind to decide whether it
     * is highlighted, so the list must be current before grids are drawn or refreshed.
     */
    public List<FrequentPassenger> mChoiceFrequentList;

    @Override
    public int getContentView() {
        return R.layout.fragment_flight_bussiness_staff;
    }

    @Override
    public void initView() {
        initDeptView();
        mAdapter = new BaseListAdapter<FirstLetterAndStaffInfoVo>(getActivity(), mUserList, R.layout.item_flight_staff_group) {
            @Override
            public void getView(BaseViewHolder holder, FirstLetterAndStaffInfoVo data) {
                holder.setText(com.na517.car.R.id.tv_char, data.FirstLetter);
                GridView mGridView = (GridView) holder.getView(R.id.sg_content);
                initFirstCharStaffGridView(data, mGridView);
            }
        };
        ((ListView) $(com.na517.approval.R.id.lv_content)).setAdapter(mAdapter);

        // 设置索引列表
        ArrayList<String> lNames = new ArrayList<String>();
        // Index entries are added in the same order as mUserList, so an index position equals that
        // group's row in the list. The click handler below relies on this when it passes the
        // position straight to setSelection.
        if (mUserList != null && mUserList.size() > 0)
            for (FirstLetterAndStaffInfoVo bean : mUserList) {
                lNames.add(bean.FirstLetter);
            }
        ((CharacterSideView) $(com.na517.car.R.id.cs_content)).setTypeList(lNames);
        ((CharacterSideView) $(com.na517.car.R.id.cs_content)).setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String characterModel, int position) {
                // 自动跳转到选中的索引位置
                ((ListView) $(com.na517.approval.R.id.lv_content)).setSelection(position);
            }
        });
    }

    /**
     * 常用人人员
     */
    private void initFirstCharStaffGridView(final FirstLetterAndStaffInfoVo data,
                                            GridView mGridView) {
        BaseListAdapter<CoWorkerVo> apter = new BaseListAdapter<CoWorkerVo>(getActivity(),
                data.StaffList, R.layout.item_grid_flight_bussiness_staff_fragment) {
            @Override
            public void getView(BaseViewHolder holder, final CoWorkerVo model) {
                // The selected state is rebuilt from mChoiceFrequentList on every bind instead of
                // kept from before. A passenger matches when its StaffInfo.StaffID is non-empty
                // and equals StaffNO; otherwise its keyId is compared. For example, StaffID "A1"
                // against StaffNO "A2" fails, and a keyId of "A2" then matches.
                model.isSelect = false;
                if (FlightBussinessStaffFragment.this.mChoiceFrequentList != null)
                    for (FrequentPassenger frequentPassenger : FlightBussinessStaffFragment.this.mChoiceFrequentList) {
                        if (frequentPassenger.StaffInfo != null
                                && !StringUtils
                                .isNullOrEmpty(frequentPassenger.StaffInfo.StaffID)
                                && frequentPassenger.StaffInfo.StaffID
                                .equals(model.StaffNO)) {
                            model.isSelect = true;
                            break;
                        } else if (frequentPassenger.keyId.equals(model.StaffNO)) {
                            model.isSelect = true;
                            break;
                        }
                    }
                if (model.isSelect) {
                    holder.setBackgroudResource(com.na517.R.id.ll_content, com.na517.R.drawable.blue_border_solid_without_radius);
                } else {
                    holder.setBackgroudResource(com.na517.R.id.ll_content, com.na517.R.drawable.flyer_checkbox_selector);
                }

                //中文
                holder.setText(com.na517.approval.R.id.tv_name, model.Name);
                // An empty or null DisplayName hides the second name line rather than leaving a
                // blank row.
                if (TextUtils.isEmpty(model.DisplayName)) {
                    holder.setVisibility(com.na517.car.R.id.tv_english_name, View.GONE);
                } else {
                    //英文
                    holder.setText(com.na517.car.R.id.tv_english_name, model.DisplayName);
                    holder.setVisibility(com.na517.car.R.id.tv_english_name, View.VISIBLE);
                }

                //点击事件
                holder.setOnClickListener(com.na517.R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, FlightBussinessStaffFragment.class);
                        // The flag is flipped after the listener call. However,
                        // notifyDataSetChanged rebinds the cell and resets isSelect from
                        // mChoiceFrequentList, so the highlight shown afterwards follows that
                        // list.
                        if (model.isSelect) {
                            mListener.onRemoveItem(model);
                            model.isSelect = false;
                        } else {
                            mListener.onChooseItem(model);
                            model.isSelect = true;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mGridView.setAdapter(apter);
    }
}
