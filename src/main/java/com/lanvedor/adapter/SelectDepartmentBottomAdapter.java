/*
 * Shows, in a RecyclerView strip, only the departments whose isSelected flag is set, each with a
 * close control. The constructor and setData both copy the selected models into a new list owned
 * by this adapter. Tapping close removes that entry from the adapter's list, reports it to the
 * OnDeleteClickListener and redraws the whole strip. The list passed in is left unchanged, so the
 * caller's own selection state is updated only through that listener.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.model.SelectDepartmentModel;
import com.na517.lanvedor.R;

import java.util.ArrayList;

public class SelectDepartmentBottomAdapter extends RecyclerView.Adapter<SelectDepartmentBottomAdapter.MyViewHolder> {
    private OnDeleteClickListener mListener;
    /**
     * Holds only the selected models, in source order; a null input leaves it empty rather than
     * null.
     */
    private ArrayList<SelectDepartmentModel> mSelecedList;
    private Context mContext;

    public interface OnDeleteClickListener {
        void onDeleteClick(SelectDepartmentModel model);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener mListener) {
        this.mListener = mListener;
    }

    public SelectDepartmentBottomAdapter(Context context, ArrayList<SelectDepartmentModel> list) {
        this.mContext = context;
        mSelecedList = new ArrayList<>();
        if (list != null) {
            for (SelectDepartmentModel name : list) {
                if (name.isSelected()) {
                    mSelecedList.add(name);
                }
            }
        }
    }

    /**
     * Rebuilds the selected list from data but does not call notifyDataSetChanged, so the caller
     * must trigger a refresh for the strip to show the change.
     */
    public void setData(ArrayList<SelectDepartmentModel> data) {
        mSelecedList = new ArrayList<>();
        if (data != null) {
            for (SelectDepartmentModel name : data) {
                if (name.isSelected()) {
                    mSelecedList.add(name);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSelecedList != null ? mSelecedList.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mDpartmentName.setText(mSelecedList.get(position).getDepartmentName());
        holder.mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectDepartmentBottomAdapter.class);
                // With no listener set the tap does nothing, so an entry is never dropped without
                // being reported.
                if (mListener != null) {
                    SelectDepartmentModel model = mSelecedList.remove(position);
                    mListener.onDeleteClick(model);
                    // A full refresh re-binds every row after the removal, so later entries pick
                    // up their shifted positions.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the inflater does not apply the row root's layout params.
        ViewGroup viewgroup = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.select_department_bottom_recyclerview_model, null);
        MyViewHolder holder = new MyViewHolder(viewgroup);
        holder.mDpartmentName = (TextView) viewgroup
                .findViewById(R.id.select_department_bottom_department_name_delete_button);
        holder.mClose = (TextView) viewgroup
                .findViewById(R.id.select_department_close_button);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mDpartmentName;
        public TextView mClose;

        public MyViewHolder(View v) {
            super(v);
        }
    }

}
