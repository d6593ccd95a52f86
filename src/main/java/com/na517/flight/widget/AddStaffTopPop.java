/*
 * Drop-down menu with two ways to add a staff member: manual entry or from contacts. Each tap
 * reports the choice to the AddStaffListener given at construction and closes the popup. Both
 * handlers call the listener without a null check, so it must be non-null.
 */
package com.na517.flight.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.tools.common.util.PixelUtil;

/**
 * 选择本人添加还是按通信录添加 popWindow
 */
public class AddStaffTopPop extends PopupWindow {

    private AddStaffListener mAddListener;
    private Context mContext;

    public AddStaffTopPop(Context context,  AddStaffListener listener){
        super(context);
        mContext=context;
        mAddListener=listener;
        setWidth(PixelUtil.dp2px(context,150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touch and focus lets a tap outside the
        // popup, or the back key, dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_top_add_staff,null);
        setContentView(view);
        view.findViewById(R.id.tv_add_staff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddStaffTopPop.class);
                // The manual option calls the listener before dismissing, while the contacts
                // option below dismisses first.
                mAddListener.manualAddStaff();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_add_staff_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddStaffTopPop.class);
                dismiss();
                mAddListener.contactAddStaff();

            }
        });
    }

    public interface AddStaffListener{
        void manualAddStaff();
        void contactAddStaff();
    }
}
