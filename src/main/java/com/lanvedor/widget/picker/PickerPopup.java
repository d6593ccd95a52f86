/*
 * An abstract base builds in code a white bottom popup: a cancel and confirm row on top and an
 * empty horizontal row below, mPickerRow. A subclass adds its picker widgets to mPickerRow in its
 * own constructor, after super. Both buttons dismiss the popup, and confirm then calls onOk, where
 * the subclass reads its pickers. show attaches the popup at the bottom of the window of whatever
 * view the caller passes.
 */
package com.lanvedor.widget.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom popup of the pickers: a "取消 / 确定" row above the picker views that a subclass adds
 * to mPickerRow. onOk runs when "确定" is tapped.
 */
abstract class PickerPopup {

    /**
     * Subclasses use this to build their picker views, and button() uses it here.
     */
    protected final Context mContext;
    protected final LinearLayout mPickerRow;
    private final PopupWindow mPopupWindow;

    PickerPopup(Context context) {
        // mContext must be assigned before button() is called, because button() builds its
        // TextView from it.
        mContext = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消");
        TextView ok = button("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        mPickerRow = new LinearLayout(context);
        mPickerRow.setOrientation(LinearLayout.HORIZONTAL);
        mPickerRow.setGravity(Gravity.CENTER);
        root.addView(mPickerRow);
        // The final true makes the popup focusable, so the pickers can take input and the back key
        // closes the popup.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable together with outside-touchable lets a tap outside close the
        // popup without calling onOk.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopupWindow.setOutsideTouchable(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so onOk runs with it already closing.
                mPopupWindow.dismiss();
                onOk();
            }
        });
    }

    private TextView button(String text) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF119DEE);
        // The padding is in raw pixels.
        tv.setPadding(24, 24, 24, 24);
        return tv;
    }

    protected abstract void onOk();

    /**
     * Shows the popup at the bottom of the window that holds the given view.
     */
    public void show(View anyView) {
        mPopupWindow.showAtLocation(anyView, Gravity.BOTTOM, 0, 0);
    }
}
