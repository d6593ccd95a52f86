/*
 * Lists frequent passengers as detail rows, each with a name badge, an optional English name, an
 * outer-contact label and a radio mark for selection. Tapping a row posts a PassengerSelectEvent
 * that asks to deselect the passenger if it is in the shared selected list and to select it
 * otherwise, then redraws. The adapter never edits that list itself, so the radio marks change
 * only after whoever receives the event updates it.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FrequentPassengerAdapter extends ArrayListAdapter<FrequentPassenger> {

    private List<FrequentPassenger> selectedPassengers;

    public FrequentPassengerAdapter(Context context, List<FrequentPassenger> selectedPassengers) {
        super(context);
        this.selectedPassengers = selectedPassengers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_item_passenger_detail, null);
            viewHolder.tvCircleName = (TextView) convertView.findViewById(R.id.tv_circle_name);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvPinyinName = (TextView) convertView.findViewById(R.id.tv_english_name);
            viewHolder.tvOut = (TextView) convertView.findViewById(R.id.tv_out_label);
            viewHolder.rbPassenger = (RadioButton) convertView.findViewById(R.id.rb_passenger);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FrequentPassenger item = mList.get(position);
        //圆圈
        viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(item.hashCode())));

        //最后两个字作为显示(去除空格)
        if (item.PassengerNameCh.replace(" ", "").length() > 2) {
            // Spaces are stripped before counting: "AB CD" becomes "ABCD" and the badge shows
            // "CD". Names of two characters or fewer after stripping are shown whole, spaces
            // included.
            String temp = item.PassengerNameCh.replace(" ", "");
            viewHolder.tvCircleName.setText(temp.replace(" ", "").substring(temp.length() - 2, temp.length()));
        } else {
            viewHolder.tvCircleName.setText(item.PassengerNameCh);
        }
        viewHolder.tvName.setText(item.PassengerNameCh);
        // Null or empty English names hide the field, and it is set both ways so a recycled row
        // does not keep a previous passenger's text.
        if (StringUtils.isNullOrEmpty(item.PassengerNameEn)) {
            viewHolder.tvPinyinName.setVisibility(View.GONE);
        } else {
            viewHolder.tvPinyinName.setVisibility(View.VISIBLE);
            viewHolder.tvPinyinName.setText("(" + item.PassengerNameEn + ")");
        }
        //是否选中
        viewHolder.rbPassenger.setChecked(selectedPassengers.contains(item));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FrequentPassengerAdapter.class);
                if (selectedPassengers.contains(item)) {
                    EventBus.getDefault().post(
                            new PassengerSelectEvent(false, item));
                } else {
                    EventBus.getDefault().post(
                            new PassengerSelectEvent(true, item));
                }
                // Rebinds all rows so that each radio re-reads selectedPassengers.
                notifyDataSetChanged();
            }
        });

        // Only the value 1 shows the label; any other value hides it.
        if (item.isOuterContact == 1) {//外部联系人标签
            viewHolder.tvOut.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvOut.setVisibility(View.GONE);
        }

        // The last row hides its divider; it is set both ways because views are recycled.
        if (position == mList.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvCircleName;
        TextView tvName;
        TextView tvPinyinName;
        TextView tvOut;
        RadioButton rbPassenger;
        View divider;

    }

}
