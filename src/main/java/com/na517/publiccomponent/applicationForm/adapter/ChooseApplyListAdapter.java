/*
 * Shows the passengers' travel applications as an expandable list and keeps at most one
 * application checked per passenger. The constructor gathers the non-empty departure and arrival
 * cities from both the single values and the lists. Then, only when firstCheck is set and at least
 * one city exists, it marks each application whose journeySite contains none of them with a
 * mismatch tip and unchecks it. Views read and write the shared ApplyInfoVo objects directly, so a
 * tap stores isCheck back into the caller's groups, and notifyDataSetChanged redraws after every
 * tap.
 */
package com.na517.publiccomponent.applicationForm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One group per passenger, one child per travel application. A tap checks the application and
 * unchecks the others of the same passenger. When the booking's cities are known (firstCheck), an
 * application whose route holds neither the departure nor the arrival city cannot be checked.
 */
public class ChooseApplyListAdapter extends BaseExpandableListAdapter {

    /**
     * Text stored in journeyNotMatch; any non-empty journeyNotMatch disables the row, whether it
     * was set here or was already present in the delivered data.
     */
    private static final String JOURNEY_NOT_MATCH = "行程与本次预订不符";

    /**
     * Never null after construction, because a null argument becomes an empty list. The list
     * object passed in is kept, so flags written here are visible to the caller.
     */
    private List<ApplicationFormRes> mGroups;
    private Context mContext;
    private boolean mFirstCheck;
    /**
     * Every non-empty city the booking departs from. Matching is by substring, so "Beijing"
     * matches a route "Beijing-Shanghai".
     */
    private List<String> mDepartCities = new ArrayList<>();
    private List<String> mArriveCities = new ArrayList<>();
    private BizType mBizType;
    /**
     * Formats the begin and end dates of a row as year-month-day.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public ChooseApplyListAdapter(List<ApplicationFormRes> groups, Context context, boolean firstCheck, String departCity,
                                  String arriveCity, ArrayList<String> departCityList, ArrayList<String> arriveCityList) {
        mGroups = groups == null ? new ArrayList<ApplicationFormRes>() : groups;
        mContext = context;
        mFirstCheck = firstCheck;
        addCity(mDepartCities, departCity);
        addCity(mArriveCities, arriveCity);
        if (departCityList != null) {
            for (String city : departCityList) {
                addCity(mDepartCities, city);
            }
        }
        if (arriveCityList != null) {
            for (String city : arriveCityList) {
                addCity(mArriveCities, city);
            }
        }
        // Marks mismatches once, before any view is drawn, so the first render already shows the
        // tips and the disabled boxes.
        markJourneys();
    }

    public void setBizType(BizType bizType) {
        mBizType = bizType;
    }

    private static void addCity(List<String> cities, String city) {
        if (!StringUtils.isEmpty(city)) {
            cities.add(city);
        }
    }

    private void markJourneys() {
        // Without the first check, or without any city to compare against, every application stays
        // as delivered.
        if (!mFirstCheck || (mDepartCities.isEmpty() && mArriveCities.isEmpty())) {
            return;
        }
        for (ApplicationFormRes group : mGroups) {
            if (group.applyInfoVos == null) {
                continue;
            }
            for (ApplyInfoVo vo : group.applyInfoVos) {
                // An application that already carries a tip keeps it; only unmarked ones are
                // tested. Example: with cities {Beijing}, the route "Shanghai-Guangzhou" gets
                // JOURNEY_NOT_MATCH and isCheck false, while "Beijing-Shanghai" is left alone.
                if (StringUtils.isEmpty(vo.journeyNotMatch) && !routeHolds(vo.journeySite)) {
                    vo.journeyNotMatch = JOURNEY_NOT_MATCH;
                    vo.isCheck = false;
                }
            }
        }
    }

    /**
     * True when the route contains any departure or arrival city as a substring. A null route
     * matches nothing, so it is marked as not matching.
     */
    private boolean routeHolds(String journeySite) {
        if (journeySite == null) {
            return false;
        }
        for (String city : mDepartCities) {
            if (journeySite.contains(city)) {
                return true;
            }
        }
        for (String city : mArriveCities) {
            if (journeySite.contains(city)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats a null child list as empty, so counts and views still work for a passenger with no
     * applications. The empty list is new on each call, so nothing written to it is kept.
     */
    private List<ApplyInfoVo> children(int groupPosition) {
        List<ApplyInfoVo> children = mGroups.get(groupPosition).applyInfoVos;
        return children == null ? new ArrayList<ApplyInfoVo>() : children;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public ApplicationFormRes getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public ApplyInfoVo getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.public_item_choose_apply_group, parent, false);
        }
        List<ApplyInfoVo> children = children(groupPosition);
        // The group shows the applicant name of the first application. A passenger with no
        // applications shows an empty name followed by the no-applications marker.
        String name = children.isEmpty() ? "" : children.get(0).applicantName;
        ((TextView) convertView.findViewById(R.id.tv_apply_staff_name)).setText(
                (name == null ? "" : name) + (children.isEmpty() ? "（无可用申请单）" : ""));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.public_item_choose_apply_child, parent, false);
        }
        final ApplyInfoVo vo = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_apply_title)).setText(vo.applicationTitle);
        ((TextView) convertView.findViewById(R.id.tv_apply_journey)).setText(vo.journeySite);
        // Either date may be missing. A begin date alone gives "yyyy-MM-dd", an end date alone
        // gives " 至 yyyy-MM-dd" with its leading separator, and both give the full range.
        String date = (vo.beginDate == null ? "" : mDateFormat.format(vo.beginDate))
                + (vo.endData == null ? "" : " 至 " + mDateFormat.format(vo.endData));
        ((TextView) convertView.findViewById(R.id.tv_apply_date)).setText(date);
        TextView tip = (TextView) convertView.findViewById(R.id.tv_apply_tip);
        // Recomputed on every bind because recycled views are reused for other rows, so the tip
        // and the checkbox are always reset from this vo.
        final boolean selectable = StringUtils.isEmpty(vo.journeyNotMatch);
        tip.setVisibility(selectable ? View.GONE : View.VISIBLE);
        tip.setText(vo.journeyNotMatch);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_apply_check);
        checkBox.setEnabled(selectable);
        checkBox.setChecked(vo.isCheck);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled row changes no data on a tap, but it redraws so the shown state again
                // follows the data.
                if (!selectable) {
                    notifyDataSetChanged();
                    return;
                }
                // Read before the siblings are cleared, because clearing first would set
                // vo.isCheck to false and lose the toggle. Tapping a checked row therefore
                // unchecks it and leaves none checked for that passenger.
                boolean check = !vo.isCheck;
                for (ApplyInfoVo other : children(groupPosition)) {
                    other.isCheck = false;
                }
                vo.isCheck = check;
                notifyDataSetChanged();
            }
        };
        // The row and the checkbox share one listener, so a tap on either toggles once.
        convertView.setOnClickListener(toggle);
        checkBox.setOnClickListener(toggle);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
