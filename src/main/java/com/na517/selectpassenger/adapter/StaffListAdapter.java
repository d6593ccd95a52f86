/*
 * Renders co-workers as selectable rows and marks a row checked when the shared selected-passenger
 * list holds a matching entry. A tap does not change that list itself. It posts a StaffClickEvent
 * carrying the toggled state and the co-worker to the default EventBus, and subscribers elsewhere
 * update the list. When the limit is one and the business type allows it, the tap also posts a
 * ConfirmEvent and finishes the host, so the adapter's context must be an Activity.
 */
package com.na517.selectpassenger.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.StaffClickEvent;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StaffListAdapter extends ArrayListAdapter<CoWorkerVo> {

    /**
     * Held by reference rather than copied, and isSelected reads it on every bind and every tap,
     * so changes made by event subscribers appear on the next refresh.
     */
    private List<FrequentPassenger> selectedPassenger;
    /**
     * Only the value 1 matters to this adapter: it turns a tap into confirm-and-close (see the
     * click handler).
     */
    private int maxLimit = 9;
    private BizType bizType = BizType.FLIGHT;

    public StaffListAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
        super(context);
        this.selectedPassenger = selectedPassenger;
    }

    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    public void setMaxLimit(int max) {
        maxLimit = max;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views found once at inflation are cached in the row's tag, so recycled rows skip the
        // findViewById lookups.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_item_passenger_detail, null);
            viewHolder.tvCircleName = convertView.findViewById(R.id.tv_circle_name);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.tvPinyinName = convertView.findViewById(R.id.tv_english_name);
            viewHolder.rbPassenger = convertView.findViewById(R.id.rb_passenger);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CoWorkerVo item = mList.get(position);

        // The circle colour is picked from the item's hashCode through CommonContactDeptVo.
        viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(item.hashCode())));
        // The avatar shows the last two characters of the name with spaces removed, so "Li Ming
        // Hua" becomes "LiMingHua" (9 chars) and shows "ua". Names of two or fewer non-space
        // characters are shown whole, spaces included.
        if (item.Name.replace(" ", "").length() > 2) {
            String temp = item.Name.replace(" ", "");
            viewHolder.tvCircleName.setText(temp.replace(" ", "").substring(temp.length() - 2, temp.length()));
        } else {
            viewHolder.tvCircleName.setText(item.Name);
        }
        viewHolder.tvName.setText(item.Name);
        // A null or empty DisplayName hides the second line rather than leaving a blank row.
        if (StringUtils.isNullOrEmpty(item.DisplayName)) {
            viewHolder.tvPinyinName.setVisibility(View.GONE);
        } else {
            viewHolder.tvPinyinName.setVisibility(View.VISIBLE);
            viewHolder.tvPinyinName.setText(item.DisplayName);
        }
        // Recomputed on every bind because a recycled view still carries the previous row's
        // checked state.
        viewHolder.rbPassenger.setChecked(isSelected(item));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, StaffListAdapter.class);
                // The posted state is the opposite of the current match, computed before any
                // subscriber has changed the selection list.
                EventBus.getDefault().post(new StaffClickEvent(!isSelected(item), item));
                // Because && binds tighter than ||, this fires only when the limit is 1, and then
                // for every business type except HOTEL. For example, a limit of 1 with FLIGHT
                // confirms and closes, while a limit of 1 with HOTEL stays open.
                if (maxLimit == 1 && bizType != BizType.HOTEL || maxLimit == 1 && bizType == BizType.HOTEL_CONTACT) {
                    EventBus.getDefault().post(new ConfirmEvent());
                    ((Activity) mContext).finish();
                }
            }
        });
        // The last row hides its divider, and every other row re-shows it because recycled views
        // may have had it hidden.
        if (position == mList.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * A match needs both keyId equal to StaffNO and PassengerNameCh equal to Name, and a null
     * keyId or null Chinese name never matches. Each call scans the whole selected list, so every
     * bind costs one pass over the selections.
     */
    boolean isSelected(CoWorkerVo coWorkerVo) {
        for (FrequentPassenger passenger : selectedPassenger) {
            if (passenger.keyId != null && passenger.keyId.equals(coWorkerVo.StaffNO) && passenger.PassengerNameCh != null && passenger.PassengerNameCh.equals(coWorkerVo.Name)) {
                return true;
            }
        }
        return false;
    }
    static class ViewHolder {
        TextView tvCircleName;
        TextView tvName;
        TextView tvPinyinName;
        RadioButton rbPassenger;
        View divider;
    }
}
