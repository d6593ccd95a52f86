/*
 * Hosts a horizontal RecyclerView strip of selected departments inside a vertically centered
 * LinearLayout. setList must be called first: its first call creates the adapter, the layout
 * manager and the delete handler, and later calls only swap the data. Tapping delete on an item
 * marks the matching entry in the current list unselected and then notifies the OnDeleteListener.
 * notifyData refreshes the strip after the list has been changed from outside.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanvedor.adapter.SelectDepartmentBottomAdapter;
import com.lanvedor.model.SelectDepartmentModel;
import com.na517.lanvedor.R;

import java.util.ArrayList;

public class HRecyclerView extends LinearLayout {
    private ArrayList<SelectDepartmentModel> mArrayList;
    private RecyclerView mRecyclerView;
    private SelectDepartmentBottomAdapter mSelectDepartmentBottomAdapter;
    private Context mContext;
    private OnDeleteListener mDeleteListener;

    public interface OnDeleteListener {
        void onDelete();
    }


    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.select_department_recyclerview_view, this);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.bottom_department_name_recyclerview);
    }

    /**
     * Matches by department name rather than by object and returns the first entry with that name,
     * or null when none matches; mArrayList must already have been set by setList.
     */
    private SelectDepartmentModel findModelInList(SelectDepartmentModel model) {
        SelectDepartmentModel tempModel;
        for (SelectDepartmentModel listModel : mArrayList) {
            if (listModel.getDepartmentName().equals(model.getDepartmentName())) {
                tempModel = listModel;
                return tempModel;
            }
        }
        return null;
    }

    public void setList(ArrayList<SelectDepartmentModel> list) {
        this.mArrayList = list;
        if (mSelectDepartmentBottomAdapter != null) {
            mSelectDepartmentBottomAdapter.setData(mArrayList);
            mSelectDepartmentBottomAdapter.notifyDataSetChanged();
        } else {
            mSelectDepartmentBottomAdapter = new SelectDepartmentBottomAdapter(mContext, mArrayList);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(layoutManager);

            mRecyclerView.setAdapter(mSelectDepartmentBottomAdapter);
            mSelectDepartmentBottomAdapter.setOnDeleteClickListener(new SelectDepartmentBottomAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(SelectDepartmentModel model) {
                    // The matching list entry is only marked unselected; nothing here removes it
                    // or refreshes the adapter, so any visible change comes from the
                    // OnDeleteListener's owner.
                    if (model != null) {
                        SelectDepartmentModel listMode = findModelInList(model);
                        if (listMode != null) {
                            listMode.setSelected(false);
                        }
                        if (mDeleteListener != null) {
                            mDeleteListener.onDelete();
                        }
                    }
                }
            });

        }

    }

    /**
     * Does nothing before the first setList, because the adapter does not exist yet.
     */
    public void notifyData() {
        if (mSelectDepartmentBottomAdapter != null) {
            mSelectDepartmentBottomAdapter.setData(mArrayList);
            mSelectDepartmentBottomAdapter.notifyDataSetChanged();
        }

    }


    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mDeleteListener = listener;
    }
}
