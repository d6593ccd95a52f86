package com.lanvedor.widget.picker;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

/**
 * One-column list picker in a bottom popup; reports the chosen text and its index.
 */
public class PopOneHelper extends PickerPopup {

    private final NumberPicker mPicker;
    private List<String> mItems;
    private OnClickOkListener mListener;

    public PopOneHelper(Context context) {
        super(context);
        mPicker = new NumberPicker(context);
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mPickerRow.addView(mPicker);
    }

    public void setListItem(List<String> items) {
        mItems = items;
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(Math.max(0, items.size() - 1));
        mPicker.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        mListener = listener;
    }

    @Override
    protected void onOk() {
        if (mListener != null && mItems != null && !mItems.isEmpty()) {
            int index = mPicker.getValue();
            mListener.onClickOk(mItems.get(index), index);
        }
    }

    public interface OnClickOkListener {
        void onClickOk(String s, int selectedIndex);
    }
}
