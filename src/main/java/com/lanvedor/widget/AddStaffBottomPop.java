/*
 * A full-width, focusable popup inflates the same two-item add layout and passes a tap on either
 * item to the listener given to the constructor, after first dismissing itself. It uses the
 * listener interface nested in AddStaffTopPop rather than declaring its own.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.na517.R;
import com.na517.flight.widget.AddStaffTopPop;

/**
 * Bottom sheet with the two ways to add staff: by hand or from the phone's contacts.
 */
public class AddStaffBottomPop extends PopupWindow {

    public AddStaffBottomPop(Context context, final AddStaffTopPop.AddStaffListener listener) {
        super(context);
        // MATCH_PARENT lets the sheet span the window. The constructor does not show the popup, so
        // the caller chooses where it appears.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_top_add_staff, null);
        setContentView(view);
        // listener must not be null, because it is called without a check on each tap.
        view.findViewById(R.id.tv_add_staff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.manualAddStaff();
            }
        });
        view.findViewById(R.id.tv_add_staff_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.contactAddStaff();
            }
        });
    }
}
