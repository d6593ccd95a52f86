/*
 * A focusable popup 150 dp wide inflates the two-item add layout and passes a tap on either item
 * to the AddStaffListener given to the constructor. Each handler dismisses the popup before
 * calling the listener, so the popup is already closing when the listener acts.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.na517.R;
import com.tools.common.util.PixelUtil;

/**
 * Drop-down under the outside-contacts title with the two ways to add a contact: by hand or
 * from the phone's contacts.
 */
public class AddOuterContactPop extends PopupWindow {

    public AddOuterContactPop(Context context, final AddStaffListener listener) {
        super(context);
        setWidth(PixelUtil.dp2px(context, 150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable and focusable, so a touch
        // outside the popup or the back key closes it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_top_add_staff, null);
        setContentView(view);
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

    /**
     * listener must not be null, because both click handlers call it without a check.
     */
    public interface AddStaffListener {
        void manualAddStaff();

        void contactAddStaff();
    }
}
