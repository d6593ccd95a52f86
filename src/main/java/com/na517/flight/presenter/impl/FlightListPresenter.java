/*
 * Loads one day's flights through FlightDataManager and derives the lists the screen shows,
 * pushing them to the view with notifyShowFlightList. A successful load replaces current all and,
 * for a return leg, narrows it into org. It then clears the filter groups and the time section,
 * rebuilds face as a JSON deep copy of org and reapplies the kept sort. The filter dialog works
 * from org into face, while sorting and time-section taps act on face and its time-filtered
 * subset. Price throughout is the SalePrice of the first cabin's policy.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.callback.TSMatchApplyResult;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.na517.flight.activity.FlightCreateOrderActivity;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.SubStandardCondition;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightListFilterDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightFilterItem;
import com.na517.flight.model.FlightTopDateModel;
import com.na517.flight.presenter.IFlightListContract;
import com.na517.flight.util.FlightStandarRuleMatch;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.AbstractPresenter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Flight list: loads the flights of one leg and keeps the lists the screen works on.
 * <ul>
 * <li>current all: the flights as loaded for the date</li>
 * <li>org: the flights of this leg (for a return leg, those that fit the chosen outbound)</li>
 * <li>face: a deep copy of org after the filter dialog and the sort</li>
 * <li>face filter: face narrowed to the take-off time section tapped in the bar chart</li>
 * </ul>
 * Time sections are 0:00-6:00, 6:00-12:00, 12:00-18:00 and 18:00-24:00.
 */
public class FlightListPresenter extends AbstractPresenter<IFlightListContract.View> implements IFlightListContract.Presenter {

    /**
     * timeSection maps an hour to hour / 6, so 13:40 falls in section 2 of 0-3.
     */
    private static final int TIME_SECTION_COUNT = 4;
    /** 可预订的日期范围（天） */
    private static final int DATE_RANGE = 180;
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to 0.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Title of the first item of each filter group; applyFilter ignores it when collecting checked
     * titles, so a group with only it checked matches every flight.
     */
    private static final String UNLIMITED = "不限";

    /**
     * Replaced, not cleared, on each successful load; the getter hands out this live list.
     */
    private List<FlightInfo> mCurrentAllFlightList = new ArrayList<>();
    /**
     * Source for the filter groups, filtering, the lowest price and the standard match; face is
     * always rebuilt from it.
     */
    private List<FlightInfo> mOrgFlightList = new ArrayList<>();
    /**
     * Sorted in place by sort() and swapped for a new list by setFaceFlightListData.
     */
    private List<FlightInfo> mFaceFlightList = new ArrayList<>();
    /**
     * null while no time section is chosen; otherwise the flights of face in mTimeSectionIndex,
     * the same objects as in face.
     */
    private List<FlightInfo> mFaceFlightFilterList;
    private List<FlightInfo> mOverFlightList = new ArrayList<>();

    /** -1 未排序，0 按时间，1 按价格 */
    private int mSortType = -1;
    /** 0 降序（高-低、晚-早），1 升序（低-高、早-晚） */
    private int mPriceSortRule = 0;
    /**
     * Same codes as mPriceSortRule; sortFlightList sets the rule of the inactive sort type back to
     * 0.
     */
    private int mTimeSortRule = 0;
    /**
     * -1 when no section is picked, else 0-3; always reset together with mFaceFlightFilterList.
     */
    private int mTimeSectionIndex = -1;

    /**
     * null until the dialog first opens and again after a load or clearFilterViewRules; groups are
     * then rebuilt from org as airline, departure airport, arrival airport.
     */
    private List<List<FlightFilterItem>> mFilterRules;
    /**
     * Kept parallel to mFilterRules, one title per group.
     */
    private List<String> mFilterTitles;
    /**
     * When true, applyFilter drops every flight whose stop list is non-empty.
     */
    private boolean mDirectOnly;

    /**
     * Read by checkStandard and the lowest-price dialog; while null, checkStandard accepts every
     * flight.
     */
    private SubStandardCondition mSubStandardCondition;
    /**
     * Last answer of the application match, false from the start of each checkUnMatchApply until
     * the answer arrives.
     */
    private boolean mIsShowApplyTips;

    @Override
    public void minFlight(FlightInfo lowestPriceInfo, boolean isSelectDepartFlight) {
        // Starts from the passed flight, so it wins unless an org flight is strictly cheaper;
        // unpriced flights are skipped. With 800 passed and org at 900 and 750, the 750 flight is
        // stored.
        FlightInfo minFlight = lowestPriceInfo;
        BigDecimal lowest = price(lowestPriceInfo);
        for (FlightInfo flightInfo : mOrgFlightList) {
            BigDecimal price = price(flightInfo);
            // A null lowest lets the first priced flight take over.
            if (price != null && (lowest == null || price.compareTo(lowest) < 0)) {
                lowest = price;
                minFlight = flightInfo;
            }
        }
        // true is passed for the return leg.
        if (isSelectDepartFlight) {
            // Stored in static fields of FlightCreateOrderActivity, so the value is shared by
            // every instance.
            FlightCreateOrderActivity.roundMinFlightInfo = minFlight;
        } else {
            FlightCreateOrderActivity.forwardMinFlightInfo = minFlight;
        }
    }

    @Override
    public void initTopDateListData(String departDate) {
        // The strip begins today; departDate, in yyyy-M-d form, only decides which item is
        // checked.
        Calendar start = today();
        showTopDates(start, parse(departDate));
    }

    /**
     * The return leg can only leave on or after the outbound date.
     */
    @Override
    public void initRoundTopDateListData(String groSDate, String groEDate) {
        // groEDate (yyyy-M-d) is the first day offered; a missing, unparsable or past date falls
        // back to today.
        Calendar start = parse(groEDate);
        if (start == null || start.before(today())) {
            start = today();
        }
        // groSDate marks the checked day and, like any checked date, is only marked if it lies
        // inside the strip.
        showTopDates(start, parse(groSDate));
    }

    /**
     * Builds one item per day from start to today + 179, both inclusive, so a strip starting today
     * has 180 items; a start past that end yields an empty list and position 0.
     */
    private void showTopDates(Calendar start, Calendar checked) {
        List<FlightTopDateModel> dates = new ArrayList<>();
        Calendar end = today();
        // The loop includes end, so today plus DATE_RANGE - 1 days is the 180th and last day.
        end.add(Calendar.DATE, DATE_RANGE - 1);
        // Cloned so the loop does not move the caller's start.
        Calendar day = (Calendar) start.clone();
        // Stays 0 when checked is null or outside the strip, so the first day is scrolled to
        // without being marked.
        int checkedPos = 0;
        while (!day.after(end)) {
            FlightTopDateModel model = new FlightTopDateModel();
            model.year = String.valueOf(day.get(Calendar.YEAR));
            // Calendar months run 0-11, hence + 1; zero-padded, so March becomes 03.
            model.month = String.format(Locale.CHINA, "%02d", day.get(Calendar.MONTH) + 1);
            model.day = String.format(Locale.CHINA, "%02d", day.get(Calendar.DAY_OF_MONTH));
            model.weekText = WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
            // Compares only the year and the day of the year, so the time of day on either
            // Calendar does not matter.
            if (checked != null && sameDay(day, checked)) {
                model.isChecked = true;
                checkedPos = dates.size();
            }
            dates.add(model);
            day.add(Calendar.DATE, 1);
        }
        if (view != null) {
            view.showTopDate(dates, checkedPos);
            view.scrollTopDateTo(checkedPos);
        }
    }

    /**
     * A new date empties the lists until its flights arrive.
     */
    @Override
    public void reSelectDate() {
        // Clears in place, so lists obtained from the getters, including the response list itself,
        // empty too; filter rules, direct-only and sort settings are kept.
        mCurrentAllFlightList.clear();
        mOrgFlightList.clear();
        mFaceFlightList.clear();
        mFaceFlightFilterList = null;
        mOverFlightList.clear();
    }

    /**
     * Tapping the selected section again clears the time filter.
     */
    @Override
    public void filterTakeOffViewTime(int type) {
        // Out-of-range codes also clear the filter. Tapping 2 twice first shows section 2, then
        // all of face again.
        if (type == mTimeSectionIndex || type < 0 || type >= TIME_SECTION_COUNT) {
            mTimeSectionIndex = -1;
            mFaceFlightFilterList = null;
            notifyList(mFaceFlightList);
            return;
        }
        mTimeSectionIndex = type;
        // Built from face in its current order, so it starts out already sorted.
        mFaceFlightFilterList = new ArrayList<>();
        for (FlightInfo flightInfo : mFaceFlightList) {
            if (timeSection(flightInfo) == type) {
                mFaceFlightFilterList.add(flightInfo);
            }
        }
        notifyList(mFaceFlightFilterList);
    }

    /**
     * The filter groups are built from the loaded flights: airline, departure airport and arrival
     * airport, each starting with "不限".
     */
    @Override
    public void showFilterView(ParentActivity parentAct, int roundType, boolean isForScreen) {
        // Groups are built once and reused until a load or clearFilterViewRules nulls them, so the
        // dialog reopens with earlier choices.
        if (mFilterRules == null) {
            mFilterTitles = new ArrayList<>();
            mFilterRules = new ArrayList<>();
            mFilterTitles.add("航空公司");
            mFilterRules.add(buildGroup(0));
            mFilterTitles.add("起飞机场");
            mFilterRules.add(buildGroup(1));
            mFilterTitles.add("降落机场");
            mFilterRules.add(buildGroup(2));
        }
        FlightListFilterDialog dialog = FlightListFilterDialog.newInstance(mFilterRules, mFilterTitles, mDirectOnly);
        dialog.setOnFilterClickListener(new FlightListFilterDialog.FilterClickListener() {
            @Override
            public void ok(List<List<FlightFilterItem>> rules, List<String> titles, boolean isAllRulesDefault, boolean isDirectChecked) {
                // The dialog's lists replace the kept ones before applyFilter reads them.
                mFilterRules = rules;
                mFilterTitles = titles;
                mDirectOnly = isDirectChecked;
                applyFilter();
                if (view != null) {
                    // The filter button shows as active when any group has a non-default choice or
                    // direct-only is on.
                    view.notifyFilterBtnStatusChg(!isAllRulesDefault || isDirectChecked);
                }
            }

            @Override
            public void cancel(boolean isAllRulesDefault) {
            }
        });
        dialog.show(parentAct.getSupportFragmentManager(), "flight_list_filter_dialog");
    }

    /**
     * Group codes follow groupValue: 0 airline, 1 departure airport, 2 arrival airport.
     */
    private List<FlightFilterItem> buildGroup(int group) {
        List<FlightFilterItem> items = new ArrayList<>();
        FlightFilterItem unlimited = new FlightFilterItem();
        unlimited.title = UNLIMITED;
        unlimited.isChecked = true;
        items.add(unlimited);
        List<String> names = new ArrayList<>();
        for (FlightInfo flightInfo : mOrgFlightList) {
            String name = groupValue(flightInfo, group);
            // Empty names are skipped and each name appears once, in the order of its first flight
            // in org.
            if (!TextUtils.isEmpty(name) && !names.contains(name)) {
                names.add(name);
                FlightFilterItem item = new FlightFilterItem();
                item.title = name;
                // Only airline items get an icon, taken from the first flight of that airline.
                if (group == 0) {
                    item.iconUrl = flightInfo.airlinePicture;
                }
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Any code other than 0 or 1 reads the arrival airport; missing airport info gives null.
     */
    private static String groupValue(FlightInfo flightInfo, int group) {
        if (group == 0) {
            return flightInfo.AirLineDescribe;
        } else if (group == 1) {
            return flightInfo.getDepAirportCityInfo() == null ? null : flightInfo.getDepAirportCityInfo().airportName;
        }
        return flightInfo.getArrivalsAirportCityInfo() == null ? null : flightInfo.getArrivalsAirportCityInfo().airportName;
    }

    private void applyFilter() {
        // Starts from org on every call, so successive filters replace each other instead of
        // compounding.
        List<FlightInfo> result = new ArrayList<>();
        for (FlightInfo flightInfo : mOrgFlightList) {
            // A non-empty stop list counts as a stopover; a null or empty one counts as direct.
            if (mDirectOnly && flightInfo.getStopInfoList() != null && !flightInfo.getStopInfoList().isEmpty()) {
                continue;
            }
            boolean match = true;
            if (mFilterRules != null) {
                // Groups combine with AND and items within a group with OR: airlines A and B
                // checked plus arrival airport X keeps A or B flights landing at X. The loop stops
                // at the first failing group.
                for (int group = 0; group < mFilterRules.size() && match; group++) {
                    List<String> checked = new ArrayList<>();
                    for (FlightFilterItem item : mFilterRules.get(group)) {
                        if (item.isChecked && !UNLIMITED.equals(item.title)) {
                            checked.add(item.title);
                        }
                    }
                    // A group with nothing checked besides 不限 sets no limit; a flight whose value
                    // is null fails any limited group.
                    if (!checked.isEmpty() && !checked.contains(groupValue(flightInfo, group))) {
                        match = false;
                    }
                }
            }
            if (match) {
                result.add(flightInfo);
            }
        }
        // The copy keeps sorting or edits of face away from org; the kept sort is then reapplied.
        setFaceFlightListData(deepCopy(result));
        sort();
        // The time section is dropped because its subset referred to the previous face.
        mTimeSectionIndex = -1;
        mFaceFlightFilterList = null;
        notifyList(mFaceFlightList);
    }

    @Override
    public void resetFilterRules() {
        // Resets only the sort and time-section state; the filter rules and the current order of
        // face stay until the next sort or load.
        mSortType = -1;
        mPriceSortRule = 0;
        mTimeSortRule = 0;
        mTimeSectionIndex = -1;
        mFaceFlightFilterList = null;
    }

    @Override
    public void clearFilterViewRules() {
        // Rebuilds and sorts face like applyFilter, but does not push the list to the view.
        mFilterRules = null;
        mFilterTitles = null;
        mDirectOnly = false;
        mTimeSectionIndex = -1;
        mFaceFlightFilterList = null;
        setFaceFlightListData(deepCopy(mOrgFlightList));
        sort();
        if (view != null) {
            view.notifyFilterBtnStatusChg(false);
        }
    }

    /**
     * @param sortType 0 by departure time, 1 by price
     * @param sortRule 0 descending, 1 ascending
     */
    @Override
    public void sortFlightList(int sortType, int sortRule) {
        // Only the active type keeps its rule; the other falls back to 0 (descending).
        mSortType = sortType;
        if (sortType == 0) {
            mTimeSortRule = sortRule;
            mPriceSortRule = 0;
        } else {
            mPriceSortRule = sortRule;
            mTimeSortRule = 0;
        }
        sort();
        if (view != null) {
            view.notifySortBtnStatusChg(sortType, sortRule);
        }
        // Shows the time-filtered list when a section is chosen, otherwise face.
        notifyList(mFaceFlightFilterList != null ? mFaceFlightFilterList : mFaceFlightList);
    }

    private void sort() {
        // With mSortType -1 no comparator is made, and both lists keep their order.
        Comparator<FlightInfo> comparator = null;
        if (mSortType == 0) {
            comparator = new Comparator<FlightInfo>() {
                @Override
                public int compare(FlightInfo o1, FlightInfo o2) {
                    // String comparison is chronological only while all times share one
                    // fixed-width format; a missing time counts as "", first when ascending and
                    // last when descending.
                    String t1 = o1.getDepTime() == null ? "" : o1.getDepTime();
                    String t2 = o2.getDepTime() == null ? "" : o2.getDepTime();
                    return mTimeSortRule == 1 ? t1.compareTo(t2) : t2.compareTo(t1);
                }
            };
        } else if (mSortType == 1) {
            comparator = new Comparator<FlightInfo>() {
                @Override
                public int compare(FlightInfo o1, FlightInfo o2) {
                    // A missing price counts as 0, so such flights sort as the cheapest.
                    BigDecimal p1 = price(o1) == null ? BigDecimal.ZERO : price(o1);
                    BigDecimal p2 = price(o2) == null ? BigDecimal.ZERO : price(o2);
                    return mPriceSortRule == 1 ? p1.compareTo(p2) : p2.compareTo(p1);
                }
            };
        }
        if (comparator != null) {
            // Both lists use the same comparator so the time-filtered view follows the chosen
            // order.
            Collections.sort(mFaceFlightList, comparator);
            if (mFaceFlightFilterList != null) {
                Collections.sort(mFaceFlightFilterList, comparator);
            }
        }
    }

    /**
     * The dialog offers the lowest-price flight the standard asks for; the left button keeps the
     * chosen flight, the right one books the cheaper flight.
     */
    @Override
    public FlightConfirmDialog.Builder buildLowestPriceDialogParams(Context context, FlightInfo lowestPriceInfo) {
        // Searches org for the flight the standard points to; the text names it only when it is a
        // different object from the chosen flight.
        FlightInfo match = FlightStandarRuleMatch.findMatchFlightStandar(mSubStandardCondition, lowestPriceInfo, mOrgFlightList);
        StringBuilder content = new StringBuilder("您选择的航班不符合最低价差旅标准");
        if (match != null && match != lowestPriceInfo) {
            content.append("，推荐").append(match.AirLineDescribe == null ? "" : match.AirLineDescribe)
                    .append(match.FlightNo == null ? "" : match.FlightNo);
            BigDecimal price = price(match);
            if (price != null) {
                // stripTrailingZeros then toPlainString turns 1200.00 into 1200 and 1234.50 into
                // 1234.5, without scientific notation.
                content.append(" ¥").append(price.stripTrailingZeros().toPlainString());
            }
        }
        // Only the builder is returned; actions for the two buttons are left to the caller.
        return new FlightConfirmDialog.Builder()
                .title("温馨提示")
                .content(content.toString())
                .leftTvText("继续预订")
                .rightTvText("预订最低价");
    }

    /**
     * The 去申请 tip of a business trip (applyType 0) on the day gNo (yyyy-MM-dd) between the
     * cities of returnGNo ("上海 - 北京"): it shows when the company's flight standard asks the
     * booker for a travel application. For an attendant (isAttnRole 1) the company must first be
     * under standard control. The tip stays hidden until the answer comes.
     */
    @Override
    public void checkUnMatchApply(int applyType, String gNo, String returnGNo) {
        // Hides the tip at once; only matchApply's callback shows it again.
        mIsShowApplyTips = false;
        if (view != null) {
            view.setUnMatchApplyTipsVisible(mIsShowApplyTips);
        }
        // applyType 1 leaves the tip hidden and sends no request.
        if (applyType == 1) {
            return;
        }
        FlightAccountInfo account = FlightAccountInfo.getAccountInfo();
        final TSRuleRequest request = new TSRuleRequest();
        request.CompanyID = account.companyNo;
        request.DeptId = account.deptNo;
        request.TMCNo = account.tmcNo;
        request.StandardType = 1;
        request.TravelScene = 1;
        // gNo in yyyy-MM-dd form becomes yyyy-MM-dd 00:00:00.
        request.TakeOffTime = gNo + " 00:00:00";
        // Splits on " - " including the spaces; "上海 - 北京" gives two cities, and any other shape
        // leaves both city fields unset.
        String[] cities = returnGNo == null ? new String[0] : returnGNo.split(" - ");
        if (cities.length == 2) {
            request.startCity = cities[0];
            request.arriveCity = cities[1];
        }
        TSStaffModel staff = new TSStaffModel();
        staff.StaffID = account.staffId;
        staff.PositionID = account.positionId;
        staff.StaffName = account.staffName;
        staff.DeptNO = account.deptNo;
        request.EmployInfos = new ArrayList<>();
        request.EmployInfos.add(staff);
        // Attendants need the company under control first; a false answer leaves the tip hidden.
        if (account.isAttnRole == 1) {
            MatchRuleCompont.isInControl(request.CompanyID, new TSIsInControlResult() {
                @Override
                public void isControl(boolean result) {
                    if (result) {
                        matchApply(request);
                    }
                }
            });
        } else {
            matchApply(request);
        }
    }

    private void matchApply(TSRuleRequest request) {
        MatchRuleCompont.matchFlightApply(request, new TSMatchApplyResult() {
            @Override
            public void onMatchResult(boolean result) {
                // Kept so getIsShowApplyTips reports the latest answer.
                mIsShowApplyTips = result;
                if (view != null) {
                    view.setUnMatchApplyTipsVisible(result);
                }
            }
        });
    }

    @Override
    public List<FlightInfo> getCurrentAllFlightListData() {
        // Hands out the live list, not a copy; the same holds for the other list getters.
        return mCurrentAllFlightList;
    }

    @Override
    public List<FlightInfo> getFaceFlightListData() {
        return mFaceFlightList;
    }

    @Override
    public List<FlightInfo> getFaceFlightFilterListData() {
        return mFaceFlightFilterList;
    }

    @Override
    public void setFaceFlightListData(List<FlightInfo> flightList) {
        // null becomes an empty list so sort() and the loops never meet null.
        mFaceFlightList = flightList == null ? new ArrayList<FlightInfo>() : flightList;
    }

    @Override
    public int getPriceSortRule() {
        return mPriceSortRule;
    }

    @Override
    public int getTimeSortRule() {
        return mTimeSortRule;
    }

    @Override
    public SubStandardCondition getSubStandardCondition() {
        return mSubStandardCondition;
    }

    /**
     * @param requestType the list's roundFlag: 2 loads the return leg, which keeps only flights
     *                    that fit the chosen outbound flight
     */
    @Override
    public void reqFlightListDataFormNet(Context context, QueryFlightParamVo paramVo, final int requestType, final FlightInfo flightInfo) {
        FlightDataManager.getInstance().getFlightList(paramVo, new FlightDataResponse<List<FlightInfo>>() {
            @Override
            public void onLoading() {
                if (view != null) {
                    view.controlViewEnable(false);
                    view.showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(List<FlightInfo> response) {
                // With the view detached the response is dropped, and the lists keep their
                // previous content.
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.controlViewEnable(true);
                // A null response counts as no flights.
                mCurrentAllFlightList = response == null ? new ArrayList<FlightInfo>() : response;
                List<FlightInfo> legList = mCurrentAllFlightList;
                // Only roundFlag 2 with an outbound flight filters; otherwise org is the very same
                // list object as current all.
                if (requestType == 2 && flightInfo != null) {
                    legList = filterRoundFlightList(flightInfo, mCurrentAllFlightList);
                }
                setOrgFlightListData(legList);
                // Filter groups are derived from org, so they are nulled here to be rebuilt for
                // the new flights; the sort type is kept and reapplied.
                mFilterRules = null;
                mDirectOnly = false;
                mTimeSectionIndex = -1;
                mFaceFlightFilterList = null;
                setFaceFlightListData(deepCopy(legList));
                sort();
                notifyList(mFaceFlightList);
            }

            @Override
            public void onError(String errorMsg) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.controlViewEnable(true);
                // The lists are left untouched on error.
                view.showErrorView(errorMsg);
            }
        });
    }

    /**
     * Without a lowest-price condition every flight meets the standard; with one, only the flight
     * the condition points to does.
     */
    @Override
    public boolean checkStandard(FlightInfo flightInfo) {
        if (mSubStandardCondition == null) {
            return true;
        }
        // Compares identity, not equality: the match must be this very object from org.
        return FlightStandarRuleMatch.findMatchFlightStandar(mSubStandardCondition, flightInfo, mOrgFlightList) == flightInfo;
    }

    /**
     * The lowest price of each take-off time section of the shown list; 0 for an empty section.
     */
    @Override
    public List<Integer> getTimeSectionLowestPrice() {
        // Starts every section at 0, so an empty section reports 0; inside the loop 0 also means
        // not yet set.
        List<Integer> prices = new ArrayList<>();
        for (int i = 0; i < TIME_SECTION_COUNT; i++) {
            prices.add(0);
        }
        // Reads face, not the time-filtered list, so every section keeps its price while one
        // section is chosen.
        for (FlightInfo flightInfo : mFaceFlightList) {
            int section = timeSection(flightInfo);
            BigDecimal price = price(flightInfo);
            if (section < 0 || price == null) {
                continue;
            }
            // intValue drops the fraction, so 799.9 counts as 799.
            int value = price.intValue();
            if (prices.get(section) == 0 || value < prices.get(section)) {
                prices.set(section, value);
            }
        }
        return prices;
    }

    /**
     * Copies through JSON, so the copies share nothing with the originals.
     */
    @Override
    public List deepCopy(List list) {
        // A null input gives an empty list.
        if (list == null) {
            return new ArrayList<FlightInfo>();
        }
        // Each element comes back as a new FlightInfo parsed from the JSON text, whatever the
        // input list held.
        return JSON.parseArray(JSON.toJSONString(list), FlightInfo.class);
    }

    /**
     * Return flights must take off after the outbound flight lands.
     */
    @Override
    public List<FlightInfo> filterRoundFlightList(FlightInfo departFlightInfo, List<FlightInfo> flightList) {
        List<FlightInfo> result = new ArrayList<>();
        if (flightList == null) {
            return result;
        }
        // A missing or unparsable arrival time lets every flight through; a single flight with no
        // departure time is also kept.
        Date arrTime = parseTime(departFlightInfo == null ? null : departFlightInfo.getArrTime());
        for (FlightInfo flightInfo : flightList) {
            Date depTime = parseTime(flightInfo.getDepTime());
            // Strictly after: with the outbound landing at 10:30, a return at 10:30 is dropped and
            // one at 12:00 is kept.
            if (arrTime == null || depTime == null || depTime.after(arrTime)) {
                result.add(flightInfo);
            }
        }
        return result;
    }

    @Override
    public boolean getIsShowApplyTips() {
        return mIsShowApplyTips;
    }

    @Override
    public void resetData() {
        // Returns everything to its first-open state: lists emptied, filters cleared, sort and
        // time section reset.
        reSelectDate();
        mFilterRules = null;
        mFilterTitles = null;
        mDirectOnly = false;
        mSortType = -1;
        mPriceSortRule = 0;
        mTimeSortRule = 0;
        mTimeSectionIndex = -1;
    }

    @Override
    public List<FlightInfo> getOrgFlightListData() {
        return mOrgFlightList;
    }

    @Override
    public void setOrgFlightListData(List<FlightInfo> flightList) {
        mOrgFlightList = flightList == null ? new ArrayList<FlightInfo>() : flightList;
    }

    @Override
    public List<FlightInfo> getOverFlightListData() {
        return mOverFlightList;
    }

    private void notifyList(List<FlightInfo> list) {
        if (view != null) {
            view.notifyShowFlightList(list);
        }
    }

    private static BigDecimal price(FlightInfo flightInfo) {
        // Any missing link (flight, cabin list, first cabin's policy) gives null, which callers
        // treat as no price.
        if (flightInfo == null || flightInfo.getCabinsInfoList() == null || flightInfo.getCabinsInfoList().isEmpty()
                || flightInfo.getCabinsInfoList().get(0).PolicyInfo == null) {
            return null;
        }
        return flightInfo.getCabinsInfoList().get(0).PolicyInfo.SalePrice;
    }

    private static int timeSection(FlightInfo flightInfo) {
        Date depTime = parseTime(flightInfo.getDepTime());
        if (depTime == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(depTime);
        // Hours 0-23 divided by 6 give 0-3: 05:59 is 0, 06:00 is 1, 23:10 is 3.
        return calendar.get(Calendar.HOUR_OF_DAY) / 6;
    }

    private static Date parseTime(String dateTime) {
        // Only the first 16 characters are parsed as yyyy-MM-dd HH:mm, so seconds and anything
        // after them are ignored; shorter strings give null.
        if (TextUtils.isEmpty(dateTime) || dateTime.length() < 16) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(dateTime.substring(0, 16));
        } catch (ParseException e) {
            return null;
        }
    }

    private static Calendar today() {
        // Midnight today in the default time zone, so before() and after() compare whole days.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Calendar parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            Calendar calendar = today();
            // The pattern yyyy-M-d accepts padded and unpadded month and day; the parsed Date
            // carries no time, so the result stays at midnight. Empty or unparsable input gives
            // null.
            calendar.setTime(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
