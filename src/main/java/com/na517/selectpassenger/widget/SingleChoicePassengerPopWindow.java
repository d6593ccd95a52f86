/*
 * Builds a full-width pop-up that lists the passengers sharing one name, one text row each, and
 * reports the tapped passenger to a listener. The constructor turns each passenger into a label:
 * the name, then the certificate number or else the phone, then a mark for outer contacts. The
 * rows keep the list's order, so a row's position indexes straight back into the passenger list.
 * Set the listener with setChoiceListener before the user taps; a tap with no listener only closes
 * the window.
 */
package com.na517.selectpassenger.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Several passengers share a name: the user taps the one meant.
 */
public class SingleChoicePassengerPopWindow extends PopupWindow {

    /**
     * Called with the passenger whose row was tapped, after dismiss() has been requested.
     */
    public interface IChoicePassengerListener {
        void OnItemChoice(FrequentPassenger frequentPassenger);
    }

    private IChoicePassengerListener mChoiceListener;

    public SingleChoicePassengerPopWindow(Context context, final List<FrequentPassenger> sameNameList) {
        super(context);
        // A null list becomes an empty one so the row loop and the click lookup both work; an
        // empty list shows only the title above an empty list view.
        final List<FrequentPassenger> passengers = sameNameList == null ? new ArrayList<FrequentPassenger>() : sameNameList;
        // 15 dp converted to pixels for this screen's density, used as the title's padding on all
        // four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("有同名乘客，请选择");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setPadding(padding, padding, padding, padding);
        root.addView(title);
        List<String> rows = new ArrayList<>();
        for (FrequentPassenger passenger : passengers) {
            // A null Chinese name becomes empty text, so such a row starts with the two spaces and
            // the number.
            StringBuilder row = new StringBuilder(passenger.PassengerNameCh == null ? "" : passenger.PassengerNameCh);
            // The certificate number takes precedence over the phone: at most one of them is
            // shown, and neither if both are null or empty.
            if (!StringUtils.isNullOrEmpty(passenger.passengerCertNum)) {
                row.append("  ").append(passenger.passengerCertNum);
            } else if (!StringUtils.isNullOrEmpty(passenger.passengerPhone)) {
                row.append("  ").append(passenger.passengerPhone);
            }
            // Any non-zero value counts as an outer contact, not only 1.
            if (passenger.isOuterContact != 0) {
                row.append("（外部联系人）");
            }
            rows.add(row.toString());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (mChoiceListener != null) {
                    // The position is used as a direct index, because rows was built from this
                    // same list in order, one row per passenger.
                    mChoiceListener.OnItemChoice(passengers.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with outside-touchable and the non-null background drawable set
        // below, lets a touch outside the window close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setChoiceListener(IChoicePassengerListener choiceListener) {
        mChoiceListener = choiceListener;
    }
}
