/*
 * Shows frequent passengers as a grid of checkboxes and mirrors selection from mChoiceFlyers, a
 * list the caller passes in and this adapter only reads. Checking or unchecking a box calls
 * IFlightBussinessFlyersChoiceListener to add or remove that passenger, while the adapter restyles
 * the box itself. mMaxNumber, 9 unless setMaxNumber changes it, caps how many may be checked.
 * Background drawables depend on both the checked state and whether the passenger is an outer
 * contact.
 */
package com.na517.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.na517.flight.R;
import com.na517.flight.fragment.listener.IFlightBussinessFlyersChoiceListener;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.ToastUtils;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SvgBgCheckBox;

public class SimpleGridViewAdapter extends ArrayListAdapter<FrequentPassenger> {
    private IFlightBussinessFlyersChoiceListener mIFlightBussinessFlyersChoiceListener;
    /**
     * The chosen passengers. Lookups use indexOf, so membership depends on
     * FrequentPassenger.equals.
     */
    private List<FrequentPassenger> mChoiceFlyers;

    private int mMaxNumber = 9;

    public SimpleGridViewAdapter(Context context, List<FrequentPassenger> choiceFlyers, IFlightBussinessFlyersChoiceListener listener) {
        super(context);
        mIFlightBussinessFlyersChoiceListener = listener;
        mChoiceFlyers = choiceFlyers;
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

        final FrequentPassenger item = getItem(position);

        // The listener is cleared before setChecked. Otherwise restoring a recycled box's state
        // would fire the previous row's listener and add or remove the wrong passenger.
        holder.mCbItem.setOnCheckedChangeListener(null);
        holder.mCbItem.setChecked(mChoiceFlyers.indexOf(item) != -1);
        if (mChoiceFlyers.indexOf(item) == -1) {
           changeButtonState(holder.mCbItem,false,item.isOuterContact);
            holder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            changeButtonState(holder.mCbItem,true,item.isOuterContact);
            holder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(convertView.getContext(),
                    R.color.main_theme_color));
        }

        holder.mCbItem.setText(item.PassengerNameCh);
        final ViewHolder holder1 = holder;
        holder.mCbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mIFlightBussinessFlyersChoiceListener != null) {
                    // The size is read before the listener adds the item. With a limit of 9 and 8
                    // chosen, a ninth check is accepted; with 9 chosen, a tenth falls through to
                    // the else branch.
                    if (isChecked && mChoiceFlyers.size() < mMaxNumber) {//添加旅客
                        changeButtonState(holder1.mCbItem,true,item.isOuterContact);
                        mIFlightBussinessFlyersChoiceListener.onChooseItem(item);
                        holder1.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(buttonView.getContext(),
                                R.color.main_theme_color));
                    } else {//删除旅客
                        mIFlightBussinessFlyersChoiceListener.onRemoveItem(item);
                        holder1.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
                        changeButtonState(holder1.mCbItem,false,item.isOuterContact);
                        // This size is read after onRemoveItem has run. On an over-limit check,
                        // the box is unchecked with its listener detached, so the reset does not
                        // fire this callback again, and the listener is then reattached.
                        if (mChoiceFlyers.size() >= mMaxNumber && isChecked) {
                            ToastUtils.showMessage("最多选择" + mMaxNumber + "人！！");
                            buttonView.setOnCheckedChangeListener(null);
                            buttonView.setChecked(false);
                            buttonView.setOnCheckedChangeListener(this);
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * state is the passenger's isOuterContact: 0 picks the plain blue or gray border, and any
     * other value picks the outer-contact variants.
     */
    private void changeButtonState(SvgBgCheckBox checkBox,boolean isChecked,int state) {
        if (state==0){
            if (isChecked){
                checkBox.setBackgroundResource(R.drawable.svg_blue_border_solid_without_radius);
            }else{
                checkBox.setBackgroundResource(R.drawable.svg_gray_border_solid_with_radius);
            }
        }else{
            if (isChecked){
                checkBox.setBackgroundResource(R.drawable.svg_blue_border_solid_checked_outer);
            }else{
                checkBox.setBackgroundResource(R.drawable.svg_gray_border_solid_uncheck_outer);
            }
        }
    }

    /**
     * The limit is read inside the check listener, so a new value applies from the next check
     * event, including on rows already bound.
     */
    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
    }

    static class ViewHolder {
        SvgBgCheckBox mCbItem;
    }
}
