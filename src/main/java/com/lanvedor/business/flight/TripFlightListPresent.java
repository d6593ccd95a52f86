/*
 * Holds the state of a flight result screen and drives it through an attached view. A query fills
 * the original list and deep-copies it into the shown list; for business travel it then loads the
 * traveller's standard conditions. A filter always rebuilds the shown list from a fresh copy of
 * the original and reapplies the last sort, so sorting and filtering work on copies. minFlight
 * records the cheapest shown flight, and together with the loaded conditions it decides
 * checkStandar and the text from getRule. Each view call is guarded by a null check, so results
 * that arrive after dettach only update state.
 */
package com.lanvedor.business.flight;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.flight.StandardApprovalActivity;
import com.lanvedor.business.request.model.FlightQueryRequest;
import com.lanvedor.business.request.model.StaffInfo;
import com.lanvedor.business.request.model.StandardInfoRequest;
import com.lanvedor.business.response.model.CabinInfo;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.PolicyInfo;
import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.FilterItem;
import com.lanvedor.widget.flight.FlightListFilterPopView;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSMatchApplyResult;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Flight list of the main app's flight search: loads the flights of a day, keeps the original
 * list (org) and the list on screen (face, after filter and sort), the return flights of a round
 * trip (over), the traveller's flight standard and whether a travel application is needed.
 */
public class TripFlightListPresent {
    /**
     * Boundaries of four departure slots: filter item i covers TIME_RANGES[i-1] inclusive to
     * TIME_RANGES[i] exclusive, compared as text, so "24:00" serves only as an upper bound.
     */
    private static final String[] TIME_RANGES = {"00:00", "06:00", "12:00", "18:00", "24:00"};

    private Context mContext;
    private IBusinessTripFlightListView mView;

    /**
     * The flights of the loaded leg; filters always rebuild from this list.
     */
    private List<FlightInfo> mOrgFlightListData;
    /**
     * The shown list, which starts as a deep copy of the original and is then filtered and sorted
     * in place.
     */
    private List<FlightInfo> mFaceFlightListData;
    /**
     * The flights back that a round-trip forward query returned; set only when roundFlag is 1.
     */
    private List<FlightInfo> mOverFlightListData;

    private int mTimeSortRule = 0;
    private int mPriceSortRule = 0;
    /**
     * Stays -1 until a sort is chosen; while it is -1 a filter keeps the original order, otherwise
     * the last sort key is reapplied with its saved direction.
     */
    private int mSortType = -1;
    private boolean mIsShowApplyTips = false;
    /**
     * Set by minFlight and cleared by reSetData; while it is null, checkStandar passes every
     * flight.
     */
    private FlightInfo mMinPriceFlight;
    /**
     * Conditions of the flight standard, filled by loadFlightStandard; an empty list means
     * checkStandar passes every flight, and getSubStandardCondition returns this same object.
     */
    private ArrayList<SubStandardCondition> mSubStandardCondition = new ArrayList<SubStandardCondition>();

    /**
     * Filter selections, one group for time and one for airline in that order; null means they are
     * rebuilt from the original list the next time the panel opens.
     */
    private List<List<FilterItem>> mFilterRules;
    private List<String> mFilterTitles;

    public TripFlightListPresent(Context context) {
        mContext = context;
    }

    /**
     * Only one view is held, so a later attach replaces the previous one.
     */
    public void attach(IBusinessTripFlightListView view) {
        mView = view;
    }

    /**
     * After this, network callbacks still update the lists but no longer reach a view.
     */
    public void dettach() {
        mView = null;
    }

    /**
     * 0 for business travel, 1 for private travel (SP "BusinessPersonalTag").
     */
    public int getTravelType() {
        return new SPUtils(mContext).getValue("BusinessPersonalTag", 0);
    }

    /**
     * Loads the flights of the request. For the forward leg of a round trip (roundFlag 1) the
     * flights back are kept as the over list; for the return leg (roundFlag 2) only flights that
     * leave after the chosen forward flight lands are kept.
     */
    public void obtainFlightListDataFormNet(final FlightQueryRequest request, final int roundFlag, final FlightInfo forwardFlight) {
        if (mView != null) {
            mView.notifyShowLoading(true);
        }
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, UrlFlightPath.QUERY_FLIGHT_LIST, request, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // parseArray gives null for an empty body, which is treated as a day with no
                // flights.
                List<FlightInfo> flights = JSON.parseArray(result, FlightInfo.class);
                if (flights == null) {
                    flights = new ArrayList<FlightInfo>();
                }
                List<FlightInfo> forward = new ArrayList<FlightInfo>();
                List<FlightInfo> back = new ArrayList<FlightInfo>();
                for (FlightInfo flight : flights) {
                    // A flight that departs from the requested destination counts as a flight
                    // back; if the request has no destination, every flight counts as forward.
                    if (request.DstCity != null && request.DstCity.equals(flight.OrgCity)) {
                        back.add(flight);
                    } else {
                        forward.add(flight);
                    }
                }
                if (roundFlag == 1) {
                    mOrgFlightListData = forward;
                    mOverFlightListData = back;
                } else if (roundFlag == 2) {
                    // Uses the flights that depart from the request's destination when there are
                    // any, and otherwise the rest of the response.
                    List<FlightInfo> candidates = back.isEmpty() ? forward : back;
                    // With no forward flight given, no landing-time filter is applied.
                    mOrgFlightListData = forwardFlight == null ? candidates : filterRoundFlightList(forwardFlight, candidates);
                } else {
                    mOrgFlightListData = forward;
                }
                // The shown list is a copy so that sorting and filtering leave the original alone;
                // the filters are reset because the airline options depend on the new list.
                mFaceFlightListData = deepCopy(mOrgFlightListData);
                mFilterRules = null;
                if (mView != null) {
                    mView.notifyShowLoading(false);
                    mView.notifyShowFlightList(mFaceFlightListData);
                }
                // The standard is reloaded after each successful business-travel query; private
                // travel skips the request, and checkStandar passes for it anyway.
                if (getTravelType() == 0) {
                    loadFlightStandard();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (mView != null) {
                    mView.notifyShowLoading(false);
                    mView.notifyShowError(true, error.getMessage());
                }
            }
        });
    }

    /**
     * The return flights that leave after the forward flight lands.
     */
    public List<FlightInfo> filterRoundFlightList(FlightInfo forwardFlight, List<FlightInfo> roundFlights) {
        List<FlightInfo> result = new ArrayList<FlightInfo>();
        if (roundFlights == null) {
            return result;
        }
        // The forward flight's landing moment, built from its departure date and arrival time; for
        // example, date d with ArrTime "10:30" gives "d 10:30".
        String landing = dateTime(forwardFlight.DepDate, forwardFlight.ArrTime);
        for (FlightInfo flight : roundFlights) {
            // The text comparison is strict, so a flight back that leaves in the same minute the
            // forward flight lands is dropped.
            if (TextUtils.isEmpty(landing) || dateTime(flight.DepDate, flight.DepTime).compareTo(landing) > 0) {
                result.add(flight);
            }
        }
        return result;
    }

    public List<FlightInfo> deepCopy(List<FlightInfo> flights) {
        if (flights == null) {
            return new ArrayList<FlightInfo>();
        }
        // Round-trips the list through fastjson text, so the copies share no objects with the
        // source list.
        return JSON.parseArray(JSON.toJSONString(flights), FlightInfo.class);
    }

    public List<FlightInfo> getOrgFlightListData() {
        return mOrgFlightListData;
    }

    public void setOrgFlightListData(List<FlightInfo> flights) {
        mOrgFlightListData = flights;
        // Resets the filter selections because the airline options are built from this list.
        mFilterRules = null;
    }

    public List<FlightInfo> getFaceFlightListData() {
        return mFaceFlightListData;
    }

    public void setFaceFlightListData(List<FlightInfo> flights) {
        // Stores the list as given; later sorts and minFlight work on this same object.
        mFaceFlightListData = flights;
    }

    public List<FlightInfo> getOverFlightListData() {
        return mOverFlightListData;
    }

    public int getTimeSortRule() {
        return mTimeSortRule;
    }

    public int getPriceSortRule() {
        return mPriceSortRule;
    }

    /**
     * sortType 0 sorts by departure time, 1 by lowest price; sortRule 0 is ascending, 1
     * descending.
     */
    public void sortFlightList(int sortType, final int sortRule) {
        // There is nothing to sort before a list is loaded or after reSetData.
        if (mFaceFlightListData == null) {
            return;
        }
        Comparator<FlightInfo> comparator;
        // Saved so that a later filter can reapply the same sort key.
        mSortType = sortType;
        if (sortType == 0) {
            mTimeSortRule = sortRule;
            comparator = new Comparator<FlightInfo>() {
                @Override
                public int compare(FlightInfo a, FlightInfo b) {
                    // Compares "date HH:mm" text, which follows the clock order as long as the
                    // values are zero-padded.
                    return dateTime(a.DepDate, a.DepTime).compareTo(dateTime(b.DepDate, b.DepTime));
                }
            };
        } else {
            mPriceSortRule = sortRule;
            comparator = new Comparator<FlightInfo>() {
                @Override
                public int compare(FlightInfo a, FlightInfo b) {
                    double pa = getLowestPrice(a);
                    double pb = getLowestPrice(b);
                    // Unpriced flights have Double.MAX_VALUE. For a descending sort this branch
                    // inverts the comparison and reverseOrder inverts it again, so unpriced
                    // flights stay last in both directions. For example, with descending order,
                    // 500 against an unpriced flight returns 1, and the reversal puts 500 first.
                    if (sortRule != 0 && (pa == Double.MAX_VALUE || pb == Double.MAX_VALUE)) {
                        return Double.compare(pb, pa);
                    }
                    return Double.compare(pa, pb);
                }
            };
        }
        // Sorts the shown list in place; Collections.sort is stable, so flights that tie keep
        // their current relative order.
        Collections.sort(mFaceFlightListData, sortRule == 0 ? comparator : Collections.reverseOrder(comparator));
        if (mView != null) {
            mView.notifyShowFlightList(mFaceFlightListData);
        }
    }

    /**
     * Opens the filter panel: departure time slots and airlines, each with "不限" first.
     */
    public void showFliterView() {
        // A view is needed to show the panel, and a loaded list is needed to build the airline
        // options.
        if (mView == null || mOrgFlightListData == null) {
            return;
        }
        // The rules are built once per loaded list; after that the panel's returned selections are
        // kept, so reopening the panel shows the last choices.
        if (mFilterRules == null) {
            buildFilterRules();
        }
        FlightListFilterPopView filterView = new FlightListFilterPopView(mContext);
        filterView.initRules(mFilterRules, mFilterTitles);
        filterView.setOnFilterClickListener(new FlightListFilterPopView.OnFilterClickListener() {
            @Override
            public void cancel() {
                if (mView != null) {
                    mView.notifyShowFilterView(null, false);
                }
            }

            @Override
            public void ok(List<List<FilterItem>> rules, List<String> titles, boolean isAllDefault) {
                // The returned rule lists are reused for the next opening and for applyFilter.
                mFilterRules = rules;
                mFaceFlightListData = applyFilter(rules);
                if (mSortType >= 0) {
                    // The last sort is reapplied, and it already notifies the view, so the list is
                    // reported twice on this path.
                    sortFlightList(mSortType, mSortType == 0 ? mTimeSortRule : mPriceSortRule);
                }
                if (mView != null) {
                    mView.notifyShowFilterView(null, false);
                    mView.notifyFilterBtnStatusChg(isAllDefault);
                    mView.notifyShowFlightList(mFaceFlightListData);
                }
            }
        });
        mView.notifyShowFilterView(filterView, true);
    }

    /**
     * Forgets the loaded day before another day is queried.
     */
    public void reSetData() {
        mOrgFlightListData = null;
        mFaceFlightListData = null;
        mOverFlightListData = null;
        mFilterRules = null;
        mMinPriceFlight = null;
        mSortType = -1;
        // Both sort directions return to ascending and no sort key is remembered, so the next day
        // starts unsorted.
        mTimeSortRule = 0;
        mPriceSortRule = 0;
    }

    /**
     * Remembers the cheapest flight of the list shown, which checkStandar compares against.
     */
    public void minFlight(FlightInfo selectFlight, boolean isReturn) {
        // Scans the shown list, so the minimum respects the current filter. An empty list leaves
        // the minimum null. Because the comparison is strict, ties keep the earlier flight, and an
        // unpriced flight wins only when every flight is unpriced.
        mMinPriceFlight = null;
        if (mFaceFlightListData == null) {
            return;
        }
        for (FlightInfo flight : mFaceFlightListData) {
            if (mMinPriceFlight == null || getLowestPrice(flight) < getLowestPrice(mMinPriceFlight)) {
                mMinPriceFlight = flight;
            }
        }
    }

    /**
     * True when the flight may be booked without the lowest-price reminder: private travel, no
     * flight standard, or no cheaper flight that day.
     */
    public boolean checkStandar(FlightInfo flight) {
        if (getTravelType() != 0 || mSubStandardCondition.isEmpty() || mMinPriceFlight == null || flight == null) {
            return true;
        }
        // A price equal to the cheapest one passes; for example, with a cheapest price of 480, a
        // flight at 480 passes and one at 520 does not.
        return getLowestPrice(flight) <= getLowestPrice(mMinPriceFlight);
    }

    /**
     * The text of the lowest-price reminder.
     */
    public String getRule(FlightInfo flight) {
        StringBuilder builder = new StringBuilder("您选择的航班不是当日最低价航班");
        if (mMinPriceFlight != null) {
            // getLowestPrice returns a double, so a price of 480 prints as 480.0; the cheapest
            // flight's airline, number and price are added only when they are known.
            builder.append("，最低价航班为").append(mMinPriceFlight.AirLineDescribe == null ? "" : mMinPriceFlight.AirLineDescribe)
                    .append(mMinPriceFlight.FlightNo).append("，￥").append(getLowestPrice(mMinPriceFlight));
        }
        return builder.append("。").toString();
    }

    public ArrayList<SubStandardCondition> getSubStandardCondition() {
        return mSubStandardCondition;
    }

    public boolean getIsShowApplyTips() {
        return mIsShowApplyTips;
    }

    /**
     * Business travel only: asks whether the traveller needs a travel application for this
     * date and shows the tip when one is needed.
     */
    public void cheackUnmatchApply(String date, String city) {
        // Private travel makes no request, so the tip state keeps its previous value.
        if (getTravelType() != 0) {
            return;
        }
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        TSRuleRequest request = new TSRuleRequest();
        request.CompanyID = accountInfo.getCompanyID();
        request.DeptId = accountInfo.getDepartmentID();
        request.TMCNo = accountInfo.getmTMCNo();
        // Type 1 and scene 1 are fixed values, the same pair that loadFlightStandard sends.
        request.StandardType = 1;
        request.TravelScene = 1;
        // date is joined with " 00:00:00", so it must carry only a date.
        request.TakeOffTime = date + " 00:00:00";
        request.EmployInfos = new ArrayList<TSStaffModel>();
        TSStaffModel staff = new TSStaffModel();
        staff.StaffID = accountInfo.getStaffID();
        staff.StaffName = accountInfo.getStaffName();
        staff.PositionID = accountInfo.getPositionID();
        staff.DeptNO = accountInfo.getDepartmentID();
        request.EmployInfos.add(staff);
        // The answer arrives asynchronously; getIsShowApplyTips returns the last answer received,
        // and false before any has arrived.
        MatchRuleCompont.matchRailwayApply(request, new TSMatchApplyResult() {
            @Override
            public void onMatchResult(boolean isNeedApply) {
                mIsShowApplyTips = isNeedApply;
                if (mView != null) {
                    mView.notifyShowUnmatchApplyTips(isNeedApply);
                }
            }
        });
    }

    /**
     * Opens the travel application page for the current user and returns its extras.
     */
    public Bundle obtainStandardApprovalBundle() {
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        JSONArray passengers = new JSONArray();
        JSONObject passenger = new JSONObject();
        // The staff ID fills both domainDeptID and userNO of this single passenger entry.
        passenger.put("domainDeptID", accountInfo.getStaffID());
        passenger.put("type", 1);
        passenger.put("nodeDesc", accountInfo.getStaffName());
        passenger.put("deptNodeName", accountInfo.getDepartmentName());
        passenger.put("foreNodeCode", accountInfo.getDepartmentID());
        passenger.put("userNO", accountInfo.getStaffID());
        passengers.add(passenger);
        Bundle bundle = new Bundle();
        bundle.putString("PassengerJsonArray", passengers.toJSONString());
        bundle.putString("Url", BuinessUrlConfig.getApprovalUrl("/dist/html/myApply.html?", "&c=html_myApply"));
        IntentUtils.startActivity(mContext, StandardApprovalActivity.class, bundle);
        // The bundle is returned after the activity is started, so the caller sees the extras that
        // were passed.
        return bundle;
    }

    /**
     * Requests the company's flight standard for the current staff member and merges every
     * condition that applies to scene 1 into mSubStandardCondition.
     */
    private void loadFlightStandard() {
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        StandardInfoRequest request = new StandardInfoRequest();
        request.CompanyID = accountInfo.getCompanyID();
        request.StandardType = 1;
        request.employInfos = new ArrayList<StaffInfo>();
        StaffInfo staff = new StaffInfo();
        staff.StaffID = accountInfo.getStaffID();
        staff.PositionID = accountInfo.getPositionID();
        staff.DeptNO = accountInfo.getDepartmentID();
        staff.TravelScene = 1;
        request.employInfos.add(staff);
        NetWorkUtils.start(mContext, UrlFlightPath.STANDRAD_ROOT_PATH, UrlFlightPath.QUERY_STANDAR_INFO_NEW, request, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // Cleared before parsing, so a standard that is closed or empty leaves no
                // conditions, and checkStandar then passes every flight.
                mSubStandardCondition.clear();
                StandardResponse response = JSON.parseObject(result, StandardResponse.class);
                // IsOpen must be exactly 1; any other value, or a missing field, means the
                // standard is off.
                if (response == null || response.IsOpen == null || response.IsOpen.intValue() != 1 || response.StandardInfos == null) {
                    return;
                }
                for (StandardInfo standardInfo : response.StandardInfos) {
                    // Only standards for scene 1 are merged; conditions from several sub-standards
                    // are added one after another, and duplicates are not removed.
                    if (standardInfo == null || standardInfo.SubStandardInfoList == null
                            || standardInfo.TravelScene == null || standardInfo.TravelScene.intValue() != 1) {
                        continue;
                    }
                    for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
                        if (subStandardInfo.ConditionList != null) {
                            mSubStandardCondition.addAll(subStandardInfo.ConditionList);
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // A failed load also clears the conditions, so an error means no lowest-price
                // reminder.
                mSubStandardCondition.clear();
            }
        });
    }

    /**
     * Built from mOrgFlightListData, so the airline options come from the unfiltered list of the
     * loaded day.
     */
    private void buildFilterRules() {
        mFilterTitles = new ArrayList<String>();
        mFilterRules = new ArrayList<List<FilterItem>>();

        List<FilterItem> times = new ArrayList<FilterItem>();
        // Index 0 of each group is the "不限" option and is checked by default; matchTime and
        // matchAirline depend on it being at that position.
        times.add(filterItem("不限", null, true));
        for (int i = 0; i < TIME_RANGES.length - 1; i++) {
            // Five boundaries give four slots; for example, i = 1 gives "06:00-12:00".
            times.add(filterItem(TIME_RANGES[i] + "-" + TIME_RANGES[i + 1], null, false));
        }
        mFilterTitles.add("起飞时段");
        mFilterRules.add(times);

        List<FilterItem> airlines = new ArrayList<FilterItem>();
        airlines.add(filterItem("不限", null, true));
        // Keeps airlines in the order they are first seen and admits each name once, taking the
        // icon from the first flight of that airline.
        LinkedHashSet<String> names = new LinkedHashSet<String>();
        for (FlightInfo flight : mOrgFlightListData) {
            if (!TextUtils.isEmpty(flight.AirLineDescribe) && names.add(flight.AirLineDescribe)) {
                airlines.add(filterItem(flight.AirLineDescribe, flight.airlinePicture, false));
            }
        }
        mFilterTitles.add("航空公司");
        mFilterRules.add(airlines);
    }

    private List<FlightInfo> applyFilter(List<List<FilterItem>> rules) {
        List<FlightInfo> result = new ArrayList<FlightInfo>();
        if (mOrgFlightListData == null) {
            return result;
        }
        for (FlightInfo flight : deepCopy(mOrgFlightListData)) {
            // rules.get(0) is the time group and rules.get(1) the airline group, in the order
            // buildFilterRules adds them, and a flight must match both; copies are filtered, so
            // the shown flights share no objects with the original.
            if (matchTime(rules.get(0), flight) && matchAirline(rules.get(1), flight)) {
                result.add(flight);
            }
        }
        return result;
    }

    private boolean matchTime(List<FilterItem> items, FlightInfo flight) {
        // A checked first item means no restriction for this group.
        if (items.get(0).isChecked) {
            return true;
        }
        // For example, "07:45" falls in item 2 because "06:00" <= "07:45" < "12:00". Checked slots
        // combine with OR. A missing DepTime gives "", which matches no slot.
        String time = timeOf(flight.DepTime);
        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).isChecked && time.compareTo(TIME_RANGES[i - 1]) >= 0 && time.compareTo(TIME_RANGES[i]) < 0) {
                return true;
            }
        }
        return false;
    }

    private boolean matchAirline(List<FilterItem> items, FlightInfo flight) {
        if (items.get(0).isChecked) {
            return true;
        }
        for (int i = 1; i < items.size(); i++) {
            // An exact title match against AirLineDescribe; a flight without an airline name
            // passes only when "不限" is checked.
            if (items.get(i).isChecked && items.get(i).title.equals(flight.AirLineDescribe)) {
                return true;
            }
        }
        return false;
    }

    private static FilterItem filterItem(String title, String iconUrl, boolean checked) {
        FilterItem item = new FilterItem();
        item.title = title;
        item.iconUrl = iconUrl;
        item.isChecked = checked;
        return item;
    }

    /**
     * The lowest sale price over the flight's cabins and policies; flights without a price sort
     * last.
     */
    private static double getLowestPrice(FlightInfo flight) {
        double lowest = Double.MAX_VALUE;
        if (flight != null && flight.Cabins != null) {
            for (CabinInfo cabin : flight.Cabins) {
                if (cabin == null || cabin.Policys == null) {
                    continue;
                }
                for (PolicyInfo policy : cabin.Policys) {
                    // Prices of zero or below are ignored; for example, policies at 0, 620 and 580
                    // give 580.
                    if (policy != null && policy.SalePrice > 0 && policy.SalePrice < lowest) {
                        lowest = policy.SalePrice;
                    }
                }
            }
        }
        return lowest;
    }

    /**
     * "HH:mm" of a time that may also carry a date ("yyyy-MM-dd HH:mm[:ss]").
     */
    private static String timeOf(String time) {
        if (time == null) {
            return "";
        }
        String value = time.trim();
        // Takes the part after the last space and keeps its first five characters, so "08:05:00"
        // gives "08:05"; null gives an empty string.
        int space = value.lastIndexOf(' ');
        if (space >= 0) {
            value = value.substring(space + 1);
        }
        return value.length() > 5 ? value.substring(0, 5) : value;
    }

    private static String dateTime(String date, String time) {
        // A time longer than eight characters is taken to contain its date and is used alone.
        // Otherwise the date and the HH:mm part are joined with a space, so "08:05:00", at exactly
        // eight characters, becomes "<date> 08:05".
        if (time != null && time.trim().length() > 8) {
            return time.trim();
        }
        return (date == null ? "" : date.trim()) + " " + timeOf(time);
    }
}
