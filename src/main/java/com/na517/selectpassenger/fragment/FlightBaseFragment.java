/*
 * Base for the department-tree fragments, holding the state each level shares: travel type,
 * breadcrumb path, staff and department lists, title and passenger limit. Callers fill it through
 * setData and the setters before the view is built. Subclasses call initDeptView to draw mPath as
 * a horizontal breadcrumb whose earlier crumbs call the activity's popBackStackForFragment.
 */
package com.na517.selectpassenger.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.tools.common.activity.BaseActivity;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.model.BizType;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;

public abstract class FlightBaseFragment extends AbstractBaseFragment {

    public BizType bizType = BizType.FLIGHT; // 差旅类型
    public List<String> mPath; // 当前层级
    public List<FirstLetterAndStaffInfoVo> mUserList = new ArrayList<>();  // 人员列表
    public List<OutQueryDeptInfoTo> mDeptList; // 部门列表
    public String mTitle; // 头部层级名
    protected int maxLimit = 9;     // 该业务线的上限人数

    public FlightBaseFragment() {
    }

    /**
     * Stores the given lists by reference and returns this so the call can be chained after
     * construction.
     */
    public FlightBaseFragment setData(List<OutQueryDeptInfoTo> deptInfoVoss, String title, List<String> path) {
        mDeptList = deptInfoVoss;
        mTitle = title;
        mPath = path;
        if (mDeptList == null){

        }
        return this;
    }


    public void initDeptView() {
        RecyclerView recyclerView = (RecyclerView)$(R.id.rl_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        final BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(getActivity(), mPath, R.layout.sp_item_grid_staff) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, String staff, final int position) {
                if (TextUtils.isEmpty(staff)) {
                    return;
                }
                String text = staff;
                // Names longer than 6 characters keep their first 5 plus an ellipsis: a
                // 7-character name becomes 5 characters and "...". A 6-character name is shown
                // whole.
                if(staff.length()>6) {
                    text = text.substring(0,5);
                    text += "...";
                }
                holder.setText(R.id.tv_name, text);
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
                holder.setTextColor(R.id.tv_name, Na517SkinManager.getColorArgbByContext(FlightBaseFragment.this.getContext(),R.color.main_theme_color));
                // The last crumb is the current level: its icon is hidden, its text is grayed, and
                // its click listener is cleared because views are reused.
                if (position == getItemCount() - 1) {
                    holder.setVisibility(R.id.img_icon, View.INVISIBLE);
                    holder.getContentView().setOnClickListener(null);
                    holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.color_949494));
                } else {
                    // Earlier crumbs call popBackStackForFragment with position + 1, so the first
                    // crumb passes 1.
                    holder.getContentView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, FlightBaseFragment.class);
                            ((BaseActivity) getActivity()).popBackStackForFragment(position + 1);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // A null path is replaced by an empty list so the scroll below, and later copies of mPath,
        // have a list to work with. Scrolling to mPath.size() brings the last crumb into view.
        if(mPath == null) {
            mPath = new ArrayList<>();
        }
        recyclerView.smoothScrollToPosition(mPath.size());
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setBizeType(BizType bizetype) {
        bizType = bizetype;
    }
}
