/*
 * A subclass of ApprovalApplicationListAdapter keeps the parent's rows and, in getView, adds batch
 * check boxes and per-row approver buttons, each wired to the MyApprovalListener. The selection
 * list comes from the parent's getSelectItems and is changed in place here. After each change,
 * notifySelectChanged hands the whole list to the listener. getView reads the flags from
 * setNeedBottomBtn and setShowBatchApproval on every bind, so a row already on screen changes only
 * when it is bound again.
 */
package com.na517.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.na517.approval.data.res.ApplicationListRes.FlowProcInstsBean;
import com.na517.approval.model.BaseApplicationListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The approval list ("waiting for me"): the rows of ApprovalApplicationListAdapter plus the
 * approver's buttons (agree, refuse, return, add a co-approver before or after me) and the
 * check boxes of batch mode.
 */
public class ApprovalListAdapter extends ApprovalApplicationListAdapter {

    private MyApprovalListener mApprovalListener;
    /**
     * This keeps a copy of the flag passed to the parent so that getView here can read it.
     */
    private boolean mNeedBottomBtn = false;
    private boolean mShowBatchApproval = false;

    public ApprovalListAdapter(Context context, ArrayList<BaseApplicationListItem> data) {
        super(context, data);
    }

    @Override
    public void setNeedBottomBtn(boolean needBottomBtn) {
        super.setNeedBottomBtn(needBottomBtn);
        mNeedBottomBtn = needBottomBtn;
    }

    /**
     * Turns the batch check boxes on or off. Turning them off drops the current selection.
     */
    public void setShowBatchApproval(boolean showBatchApproval) {
        // This does not refresh the list, so the check boxes appear or disappear only when rows
        // are next bound.
        mShowBatchApproval = showBatchApproval;
        // The listener is told only when a selection was actually dropped.
        if (!showBatchApproval && !getSelectItems().isEmpty()) {
            getSelectItems().clear();
            notifySelectChanged();
        }
    }

    /**
     * true selects every row, false clears the selection.
     */
    public void selectAllOrCancel(boolean selectAll) {
        List<BaseApplicationListItem> selected = getSelectItems();
        selected.clear();
        // Example: with 5 rows, true leaves 5 items selected and false leaves none. In both cases
        // the rows are redrawn so the boxes match, and then the listener gets the list.
        if (selectAll) {
            // Only the rows the adapter currently holds, counted by getCount and read by getItem,
            // are selected.
            for (int i = 0; i < getCount(); i++) {
                selected.add((BaseApplicationListItem) getItem(i));
            }
        }
        notifyDataSetChanged();
        notifySelectChanged();
    }

    public void setApprovalListListener(MyApprovalListener listener) {
        mApprovalListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final BaseApplicationListItem item = (BaseApplicationListItem) getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();

        // Each holder field is checked for null, so a row layout without that view skips that
        // step.
        if (holder.mCbSelect != null) {
            holder.mCbSelect.setVisibility(mShowBatchApproval ? View.VISIBLE : View.GONE);
            // The old change listener is removed before setChecked, so restoring the state of a
            // recycled box fires no stale callback.
            holder.mCbSelect.setOnCheckedChangeListener(null);
            // The checked state comes from the selection list, not from the recycled view, so it
            // follows the item.
            holder.mCbSelect.setChecked(getSelectItems().contains(item));
            // A click toggles the item's place in the list instead of reading isChecked, so the
            // list is the only record of what is selected.
            holder.mCbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<BaseApplicationListItem> selected = getSelectItems();
                    if (selected.contains(item)) {
                        selected.remove(item);
                    } else {
                        selected.add(item);
                    }
                    notifySelectChanged();
                }
            });
        }

        if (holder.mTvAgree != null) {
            // Click listeners are set again on every bind so that a recycled view acts on its
            // current item.
            holder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApprovalListener != null) {
                        mApprovalListener.agreeOnClick(item);
                    }
                }
            });
        }
        if (holder.mTvRefuse != null) {
            holder.mTvRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApprovalListener != null) {
                        mApprovalListener.refuseOnClick(item);
                    }
                }
            });
        }
        if (holder.mTvRetirement != null) {
            // The return button shows only while bottom buttons are on.
            holder.mTvRetirement.setVisibility(mNeedBottomBtn ? View.VISIBLE : View.GONE);
            holder.mTvRetirement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApprovalListener != null) {
                        mApprovalListener.retirementOnClick(item);
                    }
                }
            });
        }

        // Adding a co-approver goes through the new approval flow only.
        boolean canAddSign = mNeedBottomBtn && item instanceof FlowProcInstsBean;
        // canAddSign shows or hides both add buttons and both divider lines as one set. Example:
        // with bottom buttons on, a row that is not a FlowProcInstsBean shows the return button
        // but neither add button.
        if (holder.mTvBeforeSign != null) {
            holder.mTvBeforeSign.setVisibility(canAddSign ? View.VISIBLE : View.GONE);
            holder.mTvBeforeSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApprovalListener != null) {
                        mApprovalListener.beforeSigningOnClick(item);
                    }
                }
            });
        }
        if (holder.mTvAfterSign != null) {
            holder.mTvAfterSign.setVisibility(canAddSign ? View.VISIBLE : View.GONE);
            holder.mTvAfterSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApprovalListener != null) {
                        mApprovalListener.afterSigningOnClick(item);
                    }
                }
            });
        }
        if (holder.mBeforeLine != null) {
            holder.mBeforeLine.setVisibility(canAddSign ? View.VISIBLE : View.GONE);
        }
        if (holder.mAfterLine != null) {
            holder.mAfterLine.setVisibility(canAddSign ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    /**
     * This runs after every selection change, and with no listener the change goes unreported.
     */
    private void notifySelectChanged() {
        if (mApprovalListener != null) {
            mApprovalListener.selectApplyItem(getSelectItems());
        }
    }

    /**
     * The approver's actions on one row, and the batch selection after each change.
     */
    public interface MyApprovalListener {

        /**
         * The listener receives the selection list after every change, including when it is
         * cleared.
         */
        void selectApplyItem(List<BaseApplicationListItem> selectItems);

        void agreeOnClick(BaseApplicationListItem item);

        void refuseOnClick(BaseApplicationListItem item);

        void beforeSigningOnClick(BaseApplicationListItem item);

        void afterSigningOnClick(BaseApplicationListItem item);

        void retirementOnClick(BaseApplicationListItem item);
    }
}
