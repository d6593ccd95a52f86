/*
 * Shows frequent passengers as checkable grid cells and reports each check or uncheck as a
 * PassengerSelectEvent on EventBus. The selected list is shared with the caller and only read
 * here. On each draw it decides whether a cell looks checked, and its size decides whether another
 * pick is allowed under mMaxNumber. With a limit of one and a biz type other than HOTEL, a pick is
 * followed at once by a ConfirmEvent.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.Na517SkinManager;
import support.widget.custom.SvgBgCheckBox;

public class FrequentGridViewAdapter extends ArrayListAdapter<FrequentPassenger> {

    /**
     * Cap on selected passengers, compared with the shared list's size rather than with a count
     * kept here; changed by setMaxNumber.
     */
    private int mMaxNumber = 9;
    private BizType bizType = BizType.FLIGHT;
    /**
     * The same list object the caller passes in; membership uses indexOf, so it depends on
     * FrequentPassenger equality.
     */
    private List<FrequentPassenger> mSelectedPassenger;

    public FrequentGridViewAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
        super(context);
        mSelectedPassenger = selectedPassenger;
    }

    public void setSelectedPassenger(List<FrequentPassenger> selectedPassenger) {
        mSelectedPassenger = selectedPassenger;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleGridViewAdapter.ViewHolder itemHolder = null;

        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_simple_gridview_item, null);
            itemHolder = new SimpleGridViewAdapter.ViewHolder();
            itemHolder.mCbItem = (SvgBgCheckBox) convertView.findViewById(R.id.cb_frequent_passenger_item);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (SimpleGridViewAdapter.ViewHolder) convertView.getTag();
        }

        final FrequentPassenger item = getItem(position);

        // Checked state is derived from the shared list on every draw, because a recycled cell may
        // still show another passenger's check.
        if (mSelectedPassenger.indexOf(item) == -1) {
            itemHolder.mCbItem.setChecked(false);
            changeButtonState(itemHolder.mCbItem, false, item.isOuterContact);
            itemHolder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            itemHolder.mCbItem.setChecked(true);
            changeButtonState(itemHolder.mCbItem, true, item.isOuterContact);
            itemHolder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
        }

        itemHolder.mCbItem.setText(item.PassengerNameCh);

        final SimpleGridViewAdapter.ViewHolder finalItemHolder = itemHolder;

        itemHolder.mCbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FrequentGridViewAdapter.class);
                // The checkbox toggles itself before onClick runs, so isChecked already holds the
                // new state the user asked for.
                boolean isChecked = finalItemHolder.mCbItem.isChecked();

                if (isChecked) {

                    // Example with a limit of 9: with eight selected the ninth pick is allowed;
                    // with nine selected a tenth is refused.
                    if (mSelectedPassenger.size() < mMaxNumber) {
                        changeButtonState(finalItemHolder.mCbItem, true, item.isOuterContact);
                        finalItemHolder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                        EventBus.getDefault().post(new PassengerSelectEvent(true, item));

                        /**判断是否直接跳转**/
                        if ((mMaxNumber == 1 && bizType != BizType.HOTEL)
                                || (mMaxNumber == 1 && bizType == BizType.HOTEL_CONTACT)) {
                            // Posted right after the selection event, so handlers see the
                            // passenger added before the confirm arrives.
                            EventBus.getDefault().post(new ConfirmEvent());
                        }

                    } else {
                        ToastUtils.showMessage("最多选择" + mMaxNumber + "人！！");
                        // The box has already flipped to checked; setting !isChecked, that is
                        // false, returns it to unchecked, and the background and text colour were
                        // not touched on this path.
                        finalItemHolder.mCbItem.setChecked(!isChecked);//点击会直接改变UI状态，再次设置一次UI状态与上面的if冲突，所以取反
                    }

                } else {
                    changeButtonState(finalItemHolder.mCbItem, false, item.isOuterContact);
                    finalItemHolder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
                    EventBus.getDefault().post(new PassengerSelectEvent(false, item));
                }
            }
        });

        return convertView;
    }

    /**
     * 0 means an internal passenger; any other value selects the outer-contact backgrounds.
     */
    private void changeButtonState(SvgBgCheckBox cb, boolean isChecked, int isOutContacts) {
        if (isOutContacts == 0) {
            if (isChecked) {
                cb.setBackgroundResource(R.drawable.svg_blue_border_solid_without_radius);
            } else {
                cb.setBackgroundResource(R.drawable.svg_gray_border_solid_with_radius);
            }
        } else {
            if (isChecked) {
                cb.setBackgroundResource(R.drawable.svg_blue_border_solid_checked_outer);
            } else {
                cb.setBackgroundResource(R.drawable.svg_gray_border_solid_uncheck_outer);
            }
        }
    }

    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
    }

    /**
     * The default is FLIGHT, which, with a limit of one, triggers the automatic ConfirmEvent.
     */
    public void setBizyType(BizType bizType) {
        this.bizType = bizType;
    }

    static class ViewHolder {
        SvgBgCheckBox mCbItem;
    }
}
