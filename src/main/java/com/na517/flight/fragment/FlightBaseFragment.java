/*
 * Base for the staff-picker fragments of a department browser. Before the view is built, the host
 * supplies a contact listener and, through setData, the departments, grouped staff, a title and
 * the path of department names. initDeptView draws that path as a horizontal breadcrumb. Tapping
 * an earlier level asks the host activity to pop its fragment back stack, and the last level is
 * greyed out as the current one.
 */
package com.na517.flight.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.flight.fragment.listener.IFlightBussinessContactListener;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.tools.common.activity.BaseActivity;
import com.tools.common.fragment.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class FlightBaseFragment extends AbstractBaseFragment{

    public IFlightBussinessContactListener mListener;
    public List<OutQueryDeptInfoTo> mDeptList;
    public List<FirstLetterAndStaffInfoVo> mUserList;
    public ArrayList<String> mPath;
    public String mTitle;


    public void setOnContactListener(IFlightBussinessContactListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns this so the call can be chained after construction. If deptList is non-null and
     * there are no users, a null user list becomes an empty one. If users exist, a blank
     * OutQueryDeptInfoTo is appended to the caller's own deptList, so 3 departments become 4. If
     * deptList is null, userList is kept as given.
     */
    public FlightBaseFragment setData(final List<OutQueryDeptInfoTo> deptList, final List<FirstLetterAndStaffInfoVo> userList, final String title, ArrayList<String> path) {
        this.mDeptList = deptList;
        this.mUserList = userList;
        this.mTitle = title;
        this.mPath = path;
        if(mDeptList != null) {
            if (mUserList == null || mUserList.size() == 0) {
                mUserList = new ArrayList<>();
            } else {
                mDeptList.add(new OutQueryDeptInfoTo());
            }
        }
        return this;
    }

    public void initDeptView() {
        RecyclerView deptView = $(R.id.rl_content);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        deptView.setLayoutManager(linearLayoutManager);
        final BaseRecyclerViewAdapter deptAdapter = new BaseRecyclerViewAdapter<String>(getActivity(), mPath, R.layout.item_grid_flight_business_staff) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, String item, int position) {
                if (!TextUtils.isEmpty(item)) {
                    // Names longer than six characters are cut to their first five plus "...": a
                    // seven-character name shows five characters and the dots, while a
                    // six-character name is shown whole.
                    if (item.length() > 6) {
                        item = item.substring(0, 5) + "...";
                    }
                    holder.setText(R.id.tv_name, item);
                    holder.setVisibility(R.id.img_icon,View.VISIBLE);
                    holder.setTextColor(R.id.tv_name, FlightBaseFragment.this.getResources().getColor(R.color.color_119dee));
                    // The last entry is the current level, so it gets no arrow, grey text and no
                    // click handler; setting a null listener also clears one left on a recycled
                    // holder.
                    if (position == getItemCount() - 1) {
                        holder.setVisibility(R.id.img_icon,View.INVISIBLE);
                        holder.getContentView().setOnClickListener(null);
                        holder.setTextColor(R.id.tv_name, FlightBaseFragment.this.getResources().getColor(R.color.color_949494));
                    } else {
                        // Earlier entries pop back to their own level: tapping position 0 calls
                        // popBackStackForFragment(1). The cast requires the host activity to be a
                        // BaseActivity.
                        holder.getContentView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, FlightBaseFragment.class);
                                ((BaseActivity) FlightBaseFragment.this.getActivity()).popBackStackForFragment(position + 1);
                            }
                        });
                    }
                }
            }
        };
        deptView.setAdapter(deptAdapter);
        // The adapter already holds the earlier value of mPath; this replacement only gives the
        // scroll below a size to read, so a null path scrolls to position 0.
        if (mPath == null) {
            mPath = new ArrayList<>();
        }
        deptView.smoothScrollToPosition(mPath.size());
    }

}
