/*
 * Builds one list row per outside contact and tracks a tap on it. Each row shows a coloured badge
 * with the last two characters of the name, then the name, then the outside company when there is
 * one. Its radio button is checked when the contact's keyid equals the keyId of a passenger in the
 * selection list. The constructor keeps that list by reference, so changes made to it elsewhere
 * show on the next redraw. A tap posts OutContactsClickEvent, then either confirms and closes the
 * screen or calls onPicked and redraws.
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
import com.na517.selectpassenger.event.OutContactsClickEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The outside contacts to pick from; a tap posts OutContactsClickEvent, and with a limit of one
 * the pick is confirmed at once.
 */
public class OuterContactListAdapter extends ArrayListAdapter<OutContactsInfo> {

    /**
     * May be null, and then no row is shown as checked.
     */
    private List<FrequentPassenger> selectedPassenger;
    /**
     * Only the value 1 changes behaviour here: it makes a tap confirm at once.
     */
    private int maxLimit = 9;
    private BizType bizType = BizType.FLIGHT;

    public OuterContactListAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_item_passenger_detail, null);
            viewHolder.tvCircleName = (TextView) convertView.findViewById(R.id.tv_circle_name);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvPinyinName = (TextView) convertView.findViewById(R.id.tv_english_name);
            viewHolder.rbPassenger = (RadioButton) convertView.findViewById(R.id.rb_passenger);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            // The holder is kept in the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OutContactsInfo item = mList.get(position);
        // The colour is picked from the identity hash of the item, because OutContactsInfo does
        // not override hashCode; the same object keeps its colour. For example, a hash of -7 gives
        // -7 % 6 = -1, abs 1, which is the second badge colour.
        viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(item.hashCode())));
        // Spaces are removed before the last two characters are taken, so "Li Ming" becomes
        // "LiMing" and the badge shows "ng". A null name gives an empty badge.
        viewHolder.tvCircleName.setText(CommonContactDeptVo.getName2Char(item.contactname == null ? "" : item.contactname.replace(" ", "")));
        viewHolder.tvName.setText(item.contactname);
        if (StringUtils.isNullOrEmpty(item.outcompanyname)) {
            viewHolder.tvPinyinName.setVisibility(View.GONE);
        } else {
            viewHolder.tvPinyinName.setVisibility(View.VISIBLE);
            viewHolder.tvPinyinName.setText(item.outcompanyname);
        }
        // The checked state is recomputed on every bind, because a recycled view still carries the
        // state of its previous row.
        viewHolder.rbPassenger.setChecked(isSelected(item));
        // A new listener is set on every bind, so a recycled view never acts on the item of the
        // row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, OuterContactListAdapter.class);
                // The flag is the opposite of the state at the moment of the tap, so a checked
                // contact posts false.
                EventBus.getDefault().post(new OutContactsClickEvent(!isSelected(item), item));
                // && binds tighter than ||, so both clauses need maxLimit == 1. With FLIGHT and a
                // limit of 1 the tap confirms, and with HOTEL and a limit of 1 it does not. With a
                // limit of 9, no tap ever confirms.
                if (maxLimit == 1 && bizType != BizType.HOTEL || maxLimit == 1 && bizType == BizType.HOTEL_CONTACT) {
                    // ConfirmEvent is posted before finish, and mContext must be an Activity or
                    // the cast throws ClassCastException.
                    EventBus.getDefault().post(new ConfirmEvent());
                    ((Activity) mContext).finish();
                    return;
                }
                // This hook does nothing here. SearchOuterContactListAdatper overrides it to close
                // its screen.
                onPicked();
                // Redraws the list so that every radio button reads the selection again.
                notifyDataSetChanged();
            }
        });
        // The divider is hidden under the last row only.
        viewHolder.divider.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Called after a tap that did not finish the screen.
     */
    protected void onPicked() {
    }

    /**
     * Scans the selection list in order and stops at the first keyId match. A passenger with a
     * null keyId never matches, and a contact with a null keyid never matches either, because
     * equals(null) is false.
     */
    boolean isSelected(OutContactsInfo contactsInfo) {
        if (selectedPassenger == null) {
            return false;
        }
        for (FrequentPassenger passenger : selectedPassenger) {
            if (passenger.keyId != null && passenger.keyId.equals(contactsInfo.keyid)) {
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
