/*
 * Presents FrequentPassenger items as a grid of check boxes for choosing flyers, limited to
 * mMaxNumber choices (9 unless setMaxNumber changes it). The chosen set is the mChoiceFlyers list
 * supplied by the caller; this adapter only reads it and reports changes through
 * IFlightBussinessFlyersChoiceListener's onChooseItem and onRemoveItem. The limit is checked
 * against mChoiceFlyers.size(), so it counts only what is actually in that list. Background and
 * text colour follow both the checked state and whether the passenger is an outer contact.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.lanvedor.fragment.flight.IFlightBussinessFlyersChoiceListener;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.ToastUtils;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SvgBgCheckBox;

public class SimpleGridViewAdapter extends ArrayListAdapter<FrequentPassenger> {
    private IFlightBussinessFlyersChoiceListener mIFlightBussinessFlyersChoiceListener;
    /**
     * Shared with the caller. Membership by indexOf, and so by equals, decides each box's checked
     * state and style at bind time.
     */
    private List<FrequentPassenger> mChoiceFlyers;
    /**
     * Compared with strict less-than, so with the default 9 a check is accepted only while at most
     * 8 are chosen.
     */
    private int mMaxNumber = 9;

    public SimpleGridViewAdapter(Context context, List<FrequentPassenger> choiceFlyers, IFlightBussinessFlyersChoiceListener iFlightBussinessFlyersChoiceListener) {
        super(context);
        this.mIFlightBussinessFlyersChoiceListener = iFlightBussinessFlyersChoiceListener;
        this.mChoiceFlyers = choiceFlyers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.simple_gridview_item, null);
            holder = new ViewHolder();
            holder.mCbItem = (SvgBgCheckBox) convertView.findViewById(R.id.cb_frequent_flyer_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FrequentPassenger item = this.getItem(position);

        final ViewHolder finalHolder = holder;
        // A new listener is created per bind and captures this row's item and holder, so a
        // recycled box always reports the passenger it currently shows.
        CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mIFlightBussinessFlyersChoiceListener != null) {
                    // A check is accepted only while fewer than mMaxNumber are chosen. An uncheck,
                    // or a check refused by the limit, calls onRemoveItem and restores the
                    // unchecked look.
                    if (isChecked && mChoiceFlyers.size() < mMaxNumber) {
                        changeButtonState(finalHolder.mCbItem, true, item.isOuterContact);
                        mIFlightBussinessFlyersChoiceListener.onChooseItem(item);
                        finalHolder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(buttonView.getContext(), com.na517.approval.R.color.main_theme_color));
                    } else {
                        mIFlightBussinessFlyersChoiceListener.onRemoveItem(item);
                        finalHolder.mCbItem.setTextColor(mContext.getResources().getColor(com.tools.R.color.black));
                        changeButtonState(finalHolder.mCbItem, false, item.isOuterContact);
                        // For a check refused by the limit, a toast with mMaxNumber is shown and
                        // the box is reverted to unchecked. The listener is detached around
                        // setChecked(false) so the revert does not re-enter this method, then it
                        // is reattached.
                        if (mChoiceFlyers.size() >= mMaxNumber) {
                            if (isChecked) {
                                ToastUtils.showMessage("最多选择" + mMaxNumber + "人！！");
                                buttonView.setOnCheckedChangeListener(null);
                                buttonView.setChecked(false);
                                buttonView.setOnCheckedChangeListener(this);
                            }
                        }
                    }
                }
            }
        };
        // Detached before restoring the bound state, so setting the checked state of a recycled
        // box does not fire onChooseItem or onRemoveItem.
        holder.mCbItem.setOnCheckedChangeListener(null);
        holder.mCbItem.setChecked(mChoiceFlyers.indexOf(item) != -1);
        if (mChoiceFlyers.indexOf(item) == -1) {
            changeButtonState(holder.mCbItem, false,item.isOuterContact);
            holder.mCbItem.setTextColor(mContext.getResources().getColor(com.tools.R.color.black));
        } else {
            changeButtonState(holder.mCbItem, true,item.isOuterContact);
            holder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(convertView.getContext(), com.na517.approval.R.color.main_theme_color));
        }
        holder.mCbItem.setText(item.PassengerNameCh);
        // Attached last, after the checked state and styling for this item are in place.
        holder.mCbItem.setOnCheckedChangeListener(mOnCheckedChangeListener);
        return convertView;
    }

    /**
     * @param isOuter 0 for an inner contact, any other value for an outer contact
     */
    private void changeButtonState(SvgBgCheckBox cbItem, boolean isChecked, int isOuter) {
        if (isOuter == 0) {
            if (isChecked) {
                cbItem.setBackgroundResource((com.na517.car.R.drawable.svg_blue_border_solid_without_radius));
            } else {
                cbItem.setBackgroundResource(com.na517.car.R.drawable.svg_gray_border_solid_with_radius);
            }
        } else {
            if (isChecked) {
                cbItem.setBackgroundResource(com.na517.car.R.drawable.svg_blue_border_solid_checked_outer);
            } else {
                cbItem.setBackgroundResource(com.na517.car.R.drawable.svg_gray_border_solid_uncheck_outer);
            }

        }
    }

    static class ViewHolder {
        SvgBgCheckBox mCbItem;
    }

    /**
     * Applies from the next check change; nothing is re-bound, and boxes already checked beyond a
     * lowered limit stay checked.
     */
    public void setMaxNumber(int max) {
        mMaxNumber = max;
    }


}
