/*
 * Lists staff grouped by first letter: each ListView row shows a letter and a grid of that
 * letter's coworkers, and a side letter index jumps to a group. A cell is highlighted when it
 * matches a passenger already in mChoiceFrequentList, and tapping a cell reports the addition or
 * removal to the contact listener held by the base class. The data comes from setData, which must
 * run before initView.
 */
package com.na517.flight.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.view.CharacterSideView;

import java.util.ArrayList;
import java.util.List;

public class FlightBussinessStaffFragment extends FlightBaseFragment{

    public BaseListAdapter<FirstLetterAndStaffInfoVo> mAdapter;
    public List<FrequentPassenger> mChoiceFrequentList; // 已选择的旅客信息

    @Override
    public int getContentView() {
        return R.layout.fragment_flight_bussiness_staff;
    }

    @Override
    public void initView() {
        // The breadcrumb is drawn first, from the path passed to setData.
        initDeptView();
        mAdapter = new BaseListAdapter<FirstLetterAndStaffInfoVo>(getActivity(),mUserList, R.layout.item_flight_staff_group) {
            @Override
            public void getView(BaseViewHolder viewHolder, FirstLetterAndStaffInfoVo itemInfo) {
                viewHolder.setText(R.id.tv_char,itemInfo.FirstLetter);
                GridView gridView = viewHolder.getView(R.id.sg_content);
                initFirstCharStaffGridView(itemInfo,gridView);
            }
        };
        ListView lvContent = $(R.id.lv_content);
        lvContent.setAdapter(mAdapter);
        // Letters are collected in the same order as mUserList, so side-index position n matches
        // list row n; tapping the third letter selects row 2, which is that letter's group.
        ArrayList<String> charList = new ArrayList<>();
        if(mUserList != null && mUserList.size() > 0) {
            for(FirstLetterAndStaffInfoVo infoVo: mUserList){
                charList.add(infoVo.FirstLetter);
            }
        }
        CharacterSideView characterSideView = $(R.id.cs_content);
        characterSideView.setTypeList(charList);
        characterSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String pName, int position) {
                ListView lvContent = $(R.id.lv_content);
                lvContent.setSelection(position);
            }
        });

    }

    //根据首字母初始化当前布局
    private void initFirstCharStaffGridView(FirstLetterAndStaffInfoVo infoVo, GridView gridView){
        BaseListAdapter<CoWorkerVo> baseListAdapter = new BaseListAdapter<CoWorkerVo>(getActivity(),infoVo.StaffList,R.layout.item_grid_flight_bussiness_staff_fragment) {
            @Override
            public void getView(BaseViewHolder viewHolder, final CoWorkerVo coWorkerVo) {
                // Reset on every bind and rebuilt from mChoiceFrequentList, so the highlight
                // always follows that list rather than earlier taps.
                coWorkerVo.isSelect = false;
                if (mChoiceFrequentList != null) {
                    for (FrequentPassenger frequentPassenger : mChoiceFrequentList) {
                        // A passenger matches when the staff ID in its StaffInfo equals the staff
                        // number, or failing that when its keyId does; the first match ends the
                        // loop.
                        if (frequentPassenger.StaffInfo != null && !StringUtils.isNullOrEmpty(frequentPassenger.StaffInfo.StaffID)
                                && frequentPassenger.StaffInfo.StaffID.equals(coWorkerVo.StaffNO)) {
                            coWorkerVo.isSelect = true;
                            break;
                        } else if (frequentPassenger.keyId.equals(coWorkerVo.StaffNO)) { // 非员工而已有的预订乘机人同样也需要选中
                            coWorkerVo.isSelect = true;
                            break;
                        }
                    }
                }
                // 选中背景色
                int drableResource = coWorkerVo.isSelect ? R.drawable.blue_border_solid_without_radius : R.drawable.flyer_checkbox_selector;
                viewHolder.setBackgroudResource(R.id.ll_content, drableResource);
                viewHolder.setText(R.id.tv_name,coWorkerVo.Name);

                // An empty or null DisplayName hides the English-name line, so the cell shows only
                // the name.
                if (TextUtils.isEmpty(coWorkerVo.DisplayName)) {
                    viewHolder.setVisibility(R.id.tv_english_name,View.GONE);
                } else {
                    viewHolder.setText(R.id.tv_english_name,coWorkerVo.DisplayName);
                    viewHolder.setVisibility(R.id.tv_english_name,View.VISIBLE);
                }
                viewHolder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, FlightBussinessStaffFragment.class);
                        // The listener from setOnContactListener must be set before any tap. The
                        // flag is flipped here, but the redraw then recomputes it from
                        // mChoiceFrequentList, so the cell stays highlighted only if the
                        // listener's handling updates that list.
                        if (coWorkerVo.isSelect) {
                            mListener.onRemoveItem(coWorkerVo);
                            coWorkerVo.isSelect = false;
                        } else {
                            mListener.onChooseItem(coWorkerVo);
                            coWorkerVo.isSelect = true;
                        }
                        // Redraws this group's grid, which runs getView again for each of its
                        // cells.
                        notifyDataSetChanged();
                    }
                });

            }
        };

        // Each group row gets a fresh adapter on every bind, built over that group's StaffList.
        gridView.setAdapter(baseListAdapter);
    }

}
