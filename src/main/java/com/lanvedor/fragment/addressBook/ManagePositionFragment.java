/*
 * Lists position types as expandable groups, with their positions as children, and keeps one
 * position selected at a time. Each child tap clears every flag, marks the tapped position and
 * hands it to the host activity through OnFragmentManageListener. The host must implement that
 * interface, or onAttach throws. setData copies new entries into the list the adapter already
 * holds, so it needs onCreateView to have run first.
 */
package com.lanvedor.fragment.addressBook;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lanvedor.adapter.PositionListAdapter;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.addressBook.model.PositionTypeAndPositionInfoTo;
import com.na517.lanvedor.R;
import com.tools.common.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 岗位管理的页面
 */
public class ManagePositionFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnFragmentManageListener mListener;
    private PositionListAdapter mAdapter;
    private ExpandableListView mListView;  //选择岗位类型
    private ArrayList<PositionTypeAndPositionInfoTo> mPositionTypeList;

    public ManagePositionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_position,
                container, false);
        mListView = (ExpandableListView) view.findViewById(R.id.elv_manage);
        mListView.setGroupIndicator(null);
        // The list and adapter are created here, so setData only works after the view exists.
        mPositionTypeList = new ArrayList<>();
        mAdapter = new PositionListAdapter(getActivity(), mPositionTypeList);
        mListView.setAdapter(mAdapter);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPostion, int childPostion, long id) {
                // Every child flag is cleared before the tapped one is set, so at most one
                // position is selected; the host is then told which one it is.
                for (PositionTypeAndPositionInfoTo model : mPositionTypeList) {
                    for (PositionInfoTo to : model.positionInfoList) {
                        to.isSelected = false;
                    }
                }
                mPositionTypeList.get(groupPostion).positionInfoList.get(childPostion).isSelected = true;
                mAdapter.notifyDataSetChanged();
                mListener.onFragmentManage(mPositionTypeList.get(groupPostion).positionInfoList.get(childPostion));
                return false;
            }
        });
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group tap clears all group and child flags and then marks only the tapped
                // group; returning false lets the group expand or collapse.
                for (PositionTypeAndPositionInfoTo model : mPositionTypeList) {
                    model.positionType.isSelected = false;
                    for (PositionInfoTo to : model.positionInfoList) {
                        to.isSelected = false;
                    }
                }
                mAdapter.notifyDataSetChanged();
                mPositionTypeList.get(groupPosition).positionType.isSelected = true;
                return false;
            }
        });
        return view;
    }

    public void setData(ArrayList<PositionTypeAndPositionInfoTo> positionTypeList) {
        // Copies the entries into the existing list instead of swapping the reference, because the
        // adapter holds that same list.
        mPositionTypeList.clear();
        mPositionTypeList.addAll(positionTypeList);
        mAdapter.notifyDataSetChanged();
    }

    public void onButtonPressed(PositionInfoTo positionInfoTo) {
        // Does nothing when no host is attached.
        if (mListener != null) {
            mListener.onFragmentManage(positionInfoTo);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentManageListener) {
            mListener = (OnFragmentManageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentManageListener {
        void onFragmentManage(PositionInfoTo positionInfo);
    }

}
