/*
 * Shows job positions grouped by position type in an expandable list and keeps one selection mark
 * inside the shared list data. The host activity must implement OnFragmentProfessionListener.
 * onAttach stores it, and a child click passes the chosen PositionInfoTo to it. onCreateView
 * builds the list and adapter over one ArrayList that setData later refills in place, so the
 * adapter and both click handlers read the same list object.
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

public class ProfessionalPositionFragment extends BaseFragment {
    /**
     * Host activity, set in onAttach and cleared in onDetach; child clicks call it, so they only
     * work while the fragment is attached.
     */
    private OnFragmentProfessionListener mListener;

    // 列表显示的数据
    private ArrayList<PositionTypeAndPositionInfoTo> mPositionTypeList;

    private PositionListAdapter mAdapter;

    /** 职位列表view */
    private ExpandableListView mListView;

    public ProfessionalPositionFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_professional, container,false);
        mListView = (ExpandableListView) view.findViewById(R.id.elv_professional);

        // 去掉下拉组左边的箭头
        mListView.setGroupIndicator(null);

        // The adapter keeps this same list object, which is why setData clears and refills it
        // instead of assigning a new list.
        mPositionTypeList = new ArrayList<PositionTypeAndPositionInfoTo>();

        mAdapter = new PositionListAdapter(getActivity(), mPositionTypeList);

        mListView.setAdapter(mAdapter);

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // 清空所有item的选中状态
                for (PositionTypeAndPositionInfoTo to : mPositionTypeList){
                    // Child flags in every group are reset first, so only one position is marked
                    // at a time.
                    for (PositionInfoTo p :to.positionInfoList){
                        p.isSelected = false;
                    }
                }

                // Group and child positions index straight into the list, e.g. group 1, child 2
                // marks positionInfoList.get(2) of the second type; position type flags are left
                // as they are.
                mPositionTypeList.get(groupPosition).positionInfoList.get(childPosition).isSelected = true;
                mAdapter.notifyDataSetChanged();

                // 通知activity
                mListener.onFragmentProfession(mPositionTypeList.get(groupPosition).positionInfoList.get(childPosition));

                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });

        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 清空所有item的选中状态
                for (PositionTypeAndPositionInfoTo to : mPositionTypeList){
                    // A group click clears every type flag and every child flag, so picking a type
                    // also drops any earlier position choice.
                    to.positionType.isSelected = false;

                    for (PositionInfoTo p :to.positionInfoList){
                        p.isSelected = false;
                    }
                }

                mPositionTypeList.get(groupPosition).positionType.isSelected = true;
                mAdapter.notifyDataSetChanged();
                // Returning false lets the list still expand or collapse the clicked group.
                return false;
            }
        });

        return view;
    }

    /**
     * Must be called after onCreateView, since the list and the adapter are created there; the
     * entries are copied in, so later changes to the caller's list do not reach the adapter.
     */
    public void setData(ArrayList<PositionTypeAndPositionInfoTo> mPositionTypeList) {
        this.mPositionTypeList.clear();
        this.mPositionTypeList.addAll(mPositionTypeList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener fails here at attach time, not at the first click.
        if (context instanceof OnFragmentProfessionListener ) {
            mListener = (OnFragmentProfessionListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentProfessionListener {
        void onFragmentProfession(PositionInfoTo to);
    }
}
