/*
 * Base class for the flight business contact-picker fragments. It holds the listener, department
 * list, staff list, title and breadcrumb path, which setData fills before the fragment is shown.
 * initDeptView renders the path as a horizontal breadcrumb bar. Tapping an earlier segment pops
 * the back stack to that level; the last segment is the current level and is grey and not
 * clickable.
 */
package com.lanvedor.fragment.flight;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.activity.base.BaseActivity;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.na517.car.R;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.tools.common.fragment.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class FlightBaseFragment extends AbstractBaseFragment {

    public IFlightBussinessContactListener mListener; // 通讯录监听
    public List<OutQueryDeptInfoTo> mDeptList; // 部门List
    public List<FirstLetterAndStaffInfoVo> mUserList; // 员工List
    public String mTitle; // 标题
    public ArrayList<String> mPath; // 部门集合（用于路径显示）

    public void setOnContactListener(IFlightBussinessContactListener listener) {
        mListener = listener;
    }

    /**
     * Returns this so a new fragment can be created and filled in one expression. When a
     * department list is given, an empty or null staff list becomes a new empty list. A non-empty
     * staff list instead appends an unnamed department entry to the passed deptList in place,
     * which FlightBussinessDeptFragment opens as the staff of this level.
     */
    public FlightBaseFragment setData(List<OutQueryDeptInfoTo> deptList,
                                      List<FirstLetterAndStaffInfoVo> userList, String title, ArrayList<String> path) {
        mDeptList = deptList;
        mUserList = userList;
        mTitle = title;
        mPath = path;
        if (mDeptList != null) {
            if (mUserList == null || mUserList.size() == 0) {
                mUserList = new ArrayList<>();
            } else {
                OutQueryDeptInfoTo hqDept = new OutQueryDeptInfoTo();
                mDeptList.add(hqDept);
            }
        }
        return this;
    }

    public void initDeptView() {
        RecyclerView recyclerView = $(R.id.rl_content);
        LinearLayoutManager manage = new LinearLayoutManager(getActivity());
        manage.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manage);
        // Each path segment becomes one chip. mPath is passed as it stands; a null path is only
        // replaced after the adapter has been created.
        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(getActivity(), mPath, com.na517.lanvedor.R.layout.item_grid_flight_business_staff) {

            @Override
            public void getView(final BaseRecyclerViewHolder holder, String s, final int position) {
                if (TextUtils.isEmpty(s)) return;
                // Names longer than 6 characters are cut to their first 5 plus an ellipsis. For
                // example, a 7-character name shows 5 characters and "...".
                holder.setText(com.na517.approval.R.id.tv_name, s.length() > 6 ? s.substring(0, 5) + "..." : s);
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
                holder.setTextColor(com.na517.approval.R.id.tv_name, getResources().getColor(com.tools.R.color.color_119dee));
                // The last segment is the current level and gets no arrow icon, grey text and no
                // click listener. The listener is cleared explicitly because the holder's view can
                // be reused.
                if (position == getItemCount() - 1) {
                    holder.setVisibility(R.id.img_icon, View.INVISIBLE);
                    holder.getContentView().setOnClickListener(null);
                    holder.setTextColor(com.na517.approval.R.id.tv_name, getResources().getColor(com.na517.approval.R.color.color_949494));
                } else {
                    // Tapping the segment at position n asks the host activity to pop with n + 1,
                    // so the host must be a BaseActivity.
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
        // From here on mPath is never null, which notifyData in subclasses relies on when it
        // copies the path.
        if (mPath == null) {
            mPath = new ArrayList<>();
        }
        // Scrolls to the end so the current level stays visible when the path is long.
        recyclerView.smoothScrollToPosition(mPath.size());
    }
}
