/*
 * Shows a horizontal strip of text options where at most one is checked at a time. The bar keeps
 * one list of option names that it refills and redraws through the nested adapter. The adapter
 * tracks the checked option by its name, not its position. A tap on a row, or a call to
 * setCheckedOption, goes to the adapter's setCheckedOption. That method stores the name, redraws
 * every row and calls the adapter's listener, which passes the name and position on to the bar's
 * own listener if one is set.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.na517.car.R;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SvgPerformCheckBox;

public class StandardTypeOptionalBar extends LinearLayout {
    private RecyclerView mRlStandardType;
    private List<String> mStandardTypeOptions;
    private StandardTypeOptionsAdapter mStandardTypeOptionsAdapter;
    private OnCheckChangeListener mOnCheckChangeListener;

    public StandardTypeOptionalBar(Context context) {
        super(context);
        init(context);
    }

    public StandardTypeOptionalBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardTypeOptionalBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's children directly to the bar.
        View contentView = View.inflate(context, com.na517.lanvedor.R.layout.widget_standard_type_optional_bar, this);
        mRlStandardType = (RecyclerView) contentView.findViewById(R.id.rv_standard_type);
        // Options scroll left to right in list order, not reversed.
        mRlStandardType.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mStandardTypeOptions = new ArrayList<>();
        mStandardTypeOptionsAdapter = new StandardTypeOptionsAdapter(getContext(), mStandardTypeOptions, R.layout.item_standard_type);
        // Bridges the adapter's callback to the bar's listener; the null check lets the listener
        // be set after construction or never.
        mStandardTypeOptionsAdapter.setOnCheckChangeListener(new StandardTypeOptionsAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange(String optionName, int position) {
                if (mOnCheckChangeListener != null) {
                    mOnCheckChangeListener.onCheckChange(optionName, position);
                }
            }
        });
        mRlStandardType.setAdapter(mStandardTypeOptionsAdapter);
    }

    /**
     * A null or empty list clears every option. The stored checked name is not reset, so after a
     * refill any option with the same name shows as checked again.
     */
    public void updateStandardTypeOptionData(List<String> standardTypeNameList) {
        mStandardTypeOptions.clear();
        if (standardTypeNameList != null && !standardTypeNameList.isEmpty()) {
            mStandardTypeOptions.addAll(standardTypeNameList);
        }
        mStandardTypeOptionsAdapter.notifyDataSetChanged();
    }

    /**
     * Selecting by code behaves like a tap. It fires the change listener when the name differs
     * from the current one, and does nothing when it is the same.
     */
    public void setCheckedOption(String optionName, int position) {
        mStandardTypeOptionsAdapter.setCheckedOption(optionName, position);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        mOnCheckChangeListener = listener;
    }

    public interface OnCheckChangeListener {
        public void onCheckChange(String optionName, int position);
    }

    private static class StandardTypeOptionsAdapter extends BaseRecyclerViewAdapter<String> {
        /**
         * Starts empty, so no non-empty option is checked until one is chosen.
         */
        private String checkedOptionName = "";
        private OnCheckChangeListener onCheckChangeListener;

        private void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
            this.onCheckChangeListener = onCheckChangeListener;
        }

        private StandardTypeOptionsAdapter(Context context, List<String> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void getView(BaseRecyclerViewHolder holder, final String optionName, final int position) {
            SvgPerformCheckBox svgPerformCheckBox = (SvgPerformCheckBox) holder.getView(R.id.tv_standard_type);
            svgPerformCheckBox.setText(optionName);
            svgPerformCheckBox.setChecked(isCheckedOption(optionName));
            svgPerformCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the click to the CrashTrail agent before the selection is handled.
                    CrashTrail.getInstance().onClickEventEnter(v, StandardTypeOptionalBar.class);
                    setCheckedOption(optionName, position);
                }
            });
        }

        /**
         * Matching is by name, so rows with duplicate names show as checked together.
         */
        private boolean isCheckedOption(String optionName) {
            return checkedOptionName.equals(optionName);
        }

        private void setCheckedOption(String optionName, int position) {
            // A second tap on the checked option changes nothing, so a choice can be switched but
            // never cleared here.
            if (!checkedOptionName.equals(optionName)) {
                //缓存当前选中状态
                checkedOptionName = optionName;
                // A full refresh is needed so that the previously checked row is rebound and
                // unchecked.
                notifyDataSetChanged();
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onCheckChange(optionName, position);
                }
            }
        }

        public interface OnCheckChangeListener {
            public void onCheckChange(String optionName, int position);
        }
    }
}
