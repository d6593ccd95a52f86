/*
 * Shows a bottom pop-up with one wheel whose positions 0 to n-1 stand for a list of strings, and
 * hands the chosen string and its position to a listener on 确定. The wheel is built empty in the
 * constructor. setListItem fills it and resets it to the first item, and should be called before
 * show for any choice to appear. The picker value doubles as the index into mItems, and only
 * setListItem keeps the two in step.
 */
package com.na517.selectpassenger.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pop-up at the bottom of the screen with one wheel of choices and 取消/确定.
 */
public class PopOneHelper {

    public interface OnClickOkListener {
        void onClickOk(String choice, int position);
    }

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final NumberPicker mPicker;
    /**
     * Starts as an empty list, so the size check on OK works even before setListItem is called.
     */
    private List<String> mItems = new ArrayList<>();
    private OnClickOkListener mListener;

    public PopOneHelper(Context context) {
        mContext = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mPicker = new NumberPicker(context);
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // No wrapping, so scrolling stops at the first and last item instead of cycling round.
        mPicker.setWrapSelectorWheel(false);
        root.addView(createButtonBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
    }

    private View createButtonBar() {
        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        TextView ok = createButton("确定");
        ok.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                int position = mPicker.getValue();
                // The size check covers an empty list, where the wheel still sits at 0 but no item
                // exists; then 确定 only closes the window.
                if (mListener != null && position < mItems.size()) {
                    mListener.onClickOk(mItems.get(position), position);
                }
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }

    private TextView createButton(String text) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#3D8BF2"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void setListItem(List<String> items) {
        mItems = items == null ? new ArrayList<String>() : items;
        // Displayed values are cleared before the range changes, so the wheel never holds a range
        // wider than its names array, for example when growing from 3 items to 5.
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        // Max is size minus one, held at 0 for an empty list, so 4 items give positions 0 to 3.
        mPicker.setMaxValue(Math.max(0, mItems.size() - 1));
        // An empty list leaves no names set, so the wheel shows the bare number 0.
        if (!mItems.isEmpty()) {
            mPicker.setDisplayedValues(mItems.toArray(new String[mItems.size()]));
        }
        // Each new list starts at its first item, whatever was chosen before.
        mPicker.setValue(0);
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        mListener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }

    public void show(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
