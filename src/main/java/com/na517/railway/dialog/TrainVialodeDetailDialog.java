/*
 * Bottom-anchored dialog listing a selected passenger together with the other passengers that
 * carry certain over-standard flags. It shows each person's over-standard detail and the selected
 * passenger's booking reason. The main constructor stores the passenger, fills mData through
 * initData, then builds the window and list in initView, which depends on mData already being
 * filled. The two other constructors only pass through to Dialog and run neither step, so they
 * show no content.
 */
package com.na517.railway.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

public class TrainVialodeDetailDialog extends Dialog {

    /**
     * Holds the selected passenger at index 0, followed by the matching others. It stays null when
     * no passenger was given.
     */
    List<CommonPassenger> mData;
    CommonPassenger passenger;
    Context context;

    public TrainVialodeDetailDialog(@NonNull Context context, List<CommonPassenger> list, CommonPassenger passenger) {
        super(context, R.style.trainCommonDialog);
        this.context = context;
        this.passenger = passenger;
        initData(list);
        initView();
    }

    private void initData(List<CommonPassenger> list) {
        // Without a selected passenger nothing is collected. mData stays null, so initView skips
        // both the reason and the list.
        if (passenger == null) {
            return;
        }
        if (mData != null) {
            mData.clear();
        } else {
            mData = new ArrayList<>();
        }
        mData.add(passenger);
        for (CommonPassenger item : list) {
            // Entries with the selected passenger's name are skipped, so that passenger appears
            // only once, at the top. The rest are kept only when isOverStandard is 1, 3 or 8. For
            // example, with passenger A and a list of A(1), B(0), C(3), mData becomes [A, C].
            if (item != null && !passenger.PassengerName.equals(item.PassengerName)) {
                if (item.isOverStandard == 1 || item.isOverStandard == 3 || item.isOverStandard == 8) {
                    mData.add(item);
                }
            }
        }
    }

    public TrainVialodeDetailDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TrainVialodeDetailDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(this.getContext());
        View mContentView = mInflater.inflate(R.layout.train_vialode_detail_dialog, null);
        mContentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainVialodeDetailDialog.class);
                dismiss();
            }
        });
        // Horizontal padding is set to zero, and the decor view's own top and bottom positions
        // become its vertical padding.
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        // The window is full width and content height, anchored at the bottom, with a transparent
        // background and the popwin animation, so it appears as a sheet along the screen's lower
        // edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.popwin_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);
        InScrollListView mLvDetail = (InScrollListView) mContentView.findViewById(R.id.tv_over_standard_detail);
        TextView mTvReason = (TextView) mContentView.findViewById(R.id.tv_over_standard_reason);
        if (mData != null && !mData.isEmpty()) {
            // The reason text always comes from the selected passenger, even when the list holds
            // several people.
            mTvReason.setText(passenger.overBookingReason);
            mLvDetail.setAdapter(new BaseListAdapter<CommonPassenger>(context, mData, R.layout.train_item_violation_detail_list) {
                @Override
                public void getView(BaseViewHolder holder, CommonPassenger item) {
                    // Position 0 is the selected passenger because initData adds it first.
                    if (holder.getPosition() == 0) {//划线员工设置为红色，非划线员工设置为灰色
                        holder.setTextColor(R.id.tv_passenger_name, TrainVialodeDetailDialog.this.context.getResources().getColor(R.color.color_ff5656));
                        holder.setTextColor(R.id.tv_violation_detail, TrainVialodeDetailDialog.this.context.getResources().getColor(R.color.color_ff5656));
                    } else {
                        holder.setTextColor(R.id.tv_passenger_name, TrainVialodeDetailDialog.this.context.getResources().getColor(R.color.color_999999));
                        holder.setTextColor(R.id.tv_violation_detail, TrainVialodeDetailDialog.this.context.getResources().getColor(R.color.color_999999));
                    }
                    holder.setText(R.id.tv_passenger_name, item.PassengerName);
                    String mStrInfo = item.overStandardDetail;
                    // Only the final newline is removed, so "a\nb\n" becomes "a\nb" and "a\n\n"
                    // becomes "a\n".
                    if (StringUtils.isNotEmpty(mStrInfo) && mStrInfo.endsWith("\n")) {
                        mStrInfo = mStrInfo.substring(0, mStrInfo.lastIndexOf("\n"));
                    }
                    holder.setText(R.id.tv_violation_detail, mStrInfo);
                }
            });
        }
    }
}
