/*
 * Runs a train-ticket search list. It fetches trips from the rail gateway and adds
 * seat-availability text to each trip. It keeps the server list untouched and builds a separate
 * filtered, sorted copy for display, which it pushes to the view through mView callbacks. The
 * filter choices are built from the server's condition data the first time the filter pop-up
 * opens. Confirming a filter rebuilds the display list from the original and then re-applies the
 * current sort. It also checks the route against travel-policy rules, opens the approval page with
 * the current staff's data, and saves the latest active rail account in shared preferences.
 */
package com.na517.railway.business.railway;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.callback.TSMatchApplyResult;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.na517.railway.activity.webview.StandardApprovalActivity;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.ConditionVo;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.AccountModel;
import com.na517.railway.model.FilterItem;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.na517.railway.utils.TrainListSortHelper;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.na517.railway.widget.train.TrainListFilterPopView;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 火车层
 */
public class TripTrainListPresent extends MainPresenter<IBusinessTripTrainListView> {

    /**
     * Titles of the three filter groups. initFilterRules adds the groups in this order, and
     * filterFlightList relies on index 0 being train type, 1 departure time and 2 stations.
     */
    public static final String RULES_TITLE_TRAIN_TYPE = "车次类型";
    /**
     * Grouped train-type labels. initFilterRules and filterFlightList both map raw trainType
     * values onto these labels, so a checked filter item matches a trip only when both sides map
     * to the same label.
     */
    private static final String TRAIN_TYPE_TITLE_HIGH_RAIL= "高铁（G/C）";
    private static final String TRAIN_TYPE_TITLE_NORMAL = "普通（Z/T/K）";
    private static final String TRAIN_TYPE_TITLE_EMU = "动车（D）";
    public static final String TRAIN_TYPE_TITLE_OTHER="其他（L/Y等）";
    public static final String RULES_TITLE_TAKE_OFF_TIME = "出发时间";
    public static final String RULES_TITLE_STATION = "出发/到达车站";

    /**
     * Departure-time buckets. filterFlightList compares item titles against these exact strings
     * and then compares the first five characters of depTime as "HH:mm" text, so changing a bucket
     * string without changing the matching branch stops that bucket from matching.
     */
    public static final String RULES_OPTIONS_TAKE_OFF_TIME1 = "06:00-12:00";
    public static final String RULES_OPTIONS_TAKE_OFF_TIME2 = "12:00-18:00";
    public static final String RULES_OPTIONS_TAKE_OFF_TIME3 = "18:00-24:00";
    public static final String RULES_OPTIONS_TAKE_OFF_TIME4 = "00:00-06:00";

    /**
     * Raw trainType values as they arrive in trip and condition data. Z, T and K fold into the
     * normal label, G and C into the high-speed label, and D into the EMU label.
     */
    public static final String TRAIN_TYPE_Z = "直达";
    public static final String TRAIN_TYPE_T = "特快";
    public static final String TRAIN_TYPE_K = "快速";
    public static final String TRAIN_TYPE_D = "动车";
    public static final String TRAIN_TYPE_C = "城际";
    public static final String TRAIN_TYPE_G = "高铁";
    public static final String TRAIN_TYPE_OTHER = "其他";

    // 排序类型
    public static final int SORT_BY_TIME = 0;
    /**
     * Sort keys passed to sortFlightList and kept in mSortType.
     */
    public static final int SORT_BY_USETIME = 1;
    public static final int SORT_BY_PRICE = 2;

    // 升序降序
    public static final int SORT_DOWN = 0;
    /**
     * Sort directions. Each sort key keeps its own direction in one of the three *SortRule fields.
     */
    public static final int SORT_UP = 1;

    /**
     * 原始航班数据
     */
    private List<RailwayTrip> mOrgFlightListData;

    /**
     * 过滤服务器数据后，展示到UI的数据
     */
    private List<RailwayTrip> mFaceFlightListData;

    /**
     * 过滤数据
     */
    private ConditionVo mTrainFilterCondition;

    /**
     * Held weakly so the presenter does not keep the Context alive. Every get() here may return
     * null once the Context has been collected.
     */
    private WeakReference<Context> mContext;

    /**
     * 排序类型
     */
    private int mSortType = -1;

    /**
     * 按时间排序方式
     */
    private int mTimeSortRule = SORT_DOWN;

    /**
     * 按价格排序方式
     */
    private int mPriceSortRule = SORT_DOWN;

    /**
     * 按耗时排序方式
     */
    private int mUsetimeSortRule = SORT_DOWN;

    /**
     * 出行类型
     */
    private int mTravelType;

    /**
     * 是否展示提交申请的按钮（出现未规控的时候）
     */
    private boolean mIsShowApplyTips =false;

    // 规控参数
    // 过滤内容标题
    private List<String> mFilterRulesTiTle;
    // 过滤内容
    private List<List<FilterItem>> mFilterRules;

    /**
     * The travel type is read once, at construction, with a default of 0. Value 0 enables the
     * analytics event in showFliterView, and value 1 makes cheackUnmatchApply return at once.
     */
    public TripTrainListPresent(Context context) {
        mContext = new WeakReference<Context>(context);
        mTravelType = new SPUtils(context).getValue("TrainBusinessPersonalTag",0);
    }

    /**
     * 重置数据
     */
    public void reSetData() {
        // Clearing mFilterRules and mFilterRulesTiTle makes the next showFliterView rebuild the
        // filter items from fresh condition data. The sort key becomes price, with every direction
        // set back to SORT_DOWN.
        mOrgFlightListData = null;
        mFaceFlightListData = null;
        mTrainFilterCondition = null;
        mTrainFilterCondition = null;
        mFilterRules =null;
        mFilterRulesTiTle = null;
        mSortType = SORT_BY_PRICE;
        mTimeSortRule = SORT_DOWN;
        mPriceSortRule = SORT_DOWN;
        mUsetimeSortRule = SORT_DOWN;
        mIsShowApplyTips =false;
    }

    /**
     * 网络请求火车数据
     *
     */
    public void obtainTrainListDataFormNet(String depDate,TrainQueryRequest queryRequest, final boolean isShow) {
        // DepDate is written into the caller's request object, so the caller sees the change. A
        // null request is passed on to the gateway as it is.
        if (queryRequest != null) {
           queryRequest.DepDate = depDate;
        }
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE,
                null,
                UrlRailwayPath.GATEWAY_QUERY_LEFT_TICKET,
                queryRequest,
                TrainUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // The spinner is shown only when isShow is set, which pairs with the
                        // isShow-guarded hide in onSuccess.
                        if (mView != null && isShow) {
                            mView.notifyShowLoading(true);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (mView != null) {
                            // A null parse result, a null list and an empty list are all handled
                            // the same way by the check below.
                            TrainQueryResult data = JSON.parseObject(result, TrainQueryResult.class);
                            if (data != null &&
                                    data.railwayTripsList != null && !data.railwayTripsList.isEmpty()) {
                                // The original list is replaced, and each trip is annotated in
                                // place before the copy is made, so the original and the display
                                // copy carry the same seat text.
                                mOrgFlightListData = data.railwayTripsList;
                                for (RailwayTrip flightinfo : mOrgFlightListData) {
                                    // 每个航班剩余最多的座位
                                    int maxSeatnum = 0;
                                    // trainDetail is read without a null check, so every trip must
                                    // carry one. A trip with no seat types keeps its default
                                    // maxSeatNum and gets no seat text.
                                    if (flightinfo.trainDetail.seatTypeList != null
                                            && !flightinfo.trainDetail.seatTypeList.isEmpty()) {
                                        int num=flightinfo.trainDetail.seatTypeList.size();
                                        for (int i=0;i<num;i++){

                                            SeatType  seatType=flightinfo.trainDetail.seatTypeList.get(i);
                                            // The maximum covers every seat type, not just the
                                            // first four. For example, counts 5, 30 and 0 give
                                            // maxSeatNum 30.
                                            maxSeatnum = Math.max(maxSeatnum, seatType.seatTypeLeftTickets);

                                            //进行余票判断
                                            if (i==0){
                                                // Seat slot one: more than 20 tickets shows the name
                                                // plus "有票". Twenty or fewer shows the exact count,
                                                // so 7 gives name+"7张". A count of exactly 0 also
                                                // sets the gray flag, for example name+"0张" with
                                                // isOneGray true.
                                                if (seatType.seatTypeLeftTickets>20){
                                                    flightinfo.seatInfoOne=seatType.seatTypeName+"有票";
                                                }else {
                                                    flightinfo.seatInfoOne=seatType.seatTypeName+seatType.seatTypeLeftTickets+"张";
                                                    if (seatType.seatTypeLeftTickets==0){
                                                        //余票为0，显示灰色
                                                        flightinfo.isOneGray= true;
                                                    }
                                                }
                                            }

                                            // Same threshold rule for slot two, setting
                                            // seatInfoTwo and isTwoGray.
                                            if (i==1){
                                                if (seatType.seatTypeLeftTickets>20){
                                                    flightinfo.seatInfoTwo=seatType.seatTypeName+"有票";
                                                }else {
                                                    flightinfo.seatInfoTwo=seatType.seatTypeName+seatType.seatTypeLeftTickets+"张";
                                                    if (seatType.seatTypeLeftTickets==0){
                                                        //余票为0，显示灰色
                                                        flightinfo.isTwoGray= true;
                                                    }
                                                }
                                            }
                                            // Same rule for slot three. Seat types past the fourth
                                            // change only maxSeatNum.
                                            if (i==2){
                                                if (seatType.seatTypeLeftTickets>20){
                                                    flightinfo.seatInfoThree=seatType.seatTypeName+"有票";
                                                }else {
                                                    flightinfo.seatInfoThree=seatType.seatTypeName+seatType.seatTypeLeftTickets+"张";
                                                    if (seatType.seatTypeLeftTickets==0){
                                                        //余票为0，显示灰色
                                                        flightinfo.isThreeGray= true;
                                                    }
                                                }
                                            }
                                            // Same rule for slot four, the last seat type that
                                            // gets display text.
                                            if (i==3){
                                                if (seatType.seatTypeLeftTickets>20){
                                                    flightinfo.seatInfoFour=seatType.seatTypeName+"有票";
                                                }else {
                                                    flightinfo.seatInfoFour=seatType.seatTypeName+seatType.seatTypeLeftTickets+"张";
                                                    if (seatType.seatTypeLeftTickets==0){
                                                        //余票为0，显示灰色
                                                        flightinfo.isFourGray= true;
                                                    }
                                                }
                                            }

                                        }
                                        flightinfo.maxSeatNum = maxSeatnum;
                                    }
                                }
                                // The display list is a serialized copy, so sorting it never
                                // reorders mOrgFlightListData. filterFlightList always starts
                                // again from that original.
                                mFaceFlightListData = deepCopy(mOrgFlightListData);
                                // 过滤服务端数据
                                mTrainFilterCondition = data.conditionVo;
                                // 通知界面按出发时间升序展示
                                sortFlightList(SORT_BY_TIME, SORT_UP);
                                mView.notifySortBtnStatusChg(SORT_BY_TIME, SORT_UP);
                                if (isShow) {
                                    mView.notifyShowLoading(false);
                                }

                            } else {
                                // The view gets false here, for a missing or empty trip list, and
                                // true from onError below.
                                mView.notifyShowError(false);
                            }

                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (mView != null) {
                            mView.notifyShowError(true);
                        }
                    }
                }
        );
    }

    /**
     * The list the view shows. It is null before the first successful fetch and after reSetData,
     * and it holds only trips that passed the last confirmed filter.
     */
    public List<RailwayTrip> getFaceFlightListData() {
        return mFaceFlightListData;
    }

    /**
     * The annotated server list. It is never filtered or sorted, and filtering always starts from
     * it.
     */
    public List<RailwayTrip> getOrgFlightListData() {
        return mOrgFlightListData;
    }
    /**
     * Result of the most recent policy match from isApply. It is false after reSetData.
     */
    public boolean getIsShowApplyTips(){
        return  mIsShowApplyTips;
    }

    public int getSortType() {
        return mSortType;
    }

    public int getTimeSortRule() {
        return mTimeSortRule;
    }

    public int getPriceSortRule() {
        return mPriceSortRule;
    }

    public int getUsetimeSortRule() {
        return mUsetimeSortRule;
    }

    public int getTravelType() {
        return mTravelType;
    }

    /**
     * 重新排序火车列表
     *
     * @param type1 排序类型
     * @param type2 升序还是降序
     */
    public void sortFlightList(int type1, int type2) {
        // Picking a key sets the other two directions back to SORT_DOWN, so only the active key
        // keeps a non-default direction. An unknown key such as -1 changes mSortType but leaves
        // all three directions as they were.
        mSortType = type1;
        switch (type1) {
            case SORT_BY_TIME:
                mTimeSortRule = type2;
                mPriceSortRule = SORT_DOWN;
                mUsetimeSortRule = SORT_DOWN;
                break;
            case SORT_BY_USETIME:
                mUsetimeSortRule = type2;
                mPriceSortRule = SORT_DOWN;
                mTimeSortRule = SORT_DOWN;
                break;
            case SORT_BY_PRICE:
                mPriceSortRule = type2;
                mTimeSortRule = SORT_DOWN;
                mUsetimeSortRule = SORT_DOWN;
                break;
            default:
                break;
        }

        if (mFaceFlightListData != null && mFaceFlightListData.size() != 0) {
            // Chooses the comparator code for TrainListSortHelper: time gives 4 when down and 3
            // when up, use time gives 5 when down and 6 when up, price gives 2 when down and 1
            // when up. Any unknown key or direction keeps the default of 1, the same code as price
            // ascending.
            int rule = 1;
            switch (type1) {
                case SORT_BY_TIME:
                    if (type2 == SORT_DOWN) {
                        rule = 4;
                    } else if (type2 == SORT_UP) {
                        rule = 3;
                    }
                    break;
                case SORT_BY_USETIME:
                    if (type2 == SORT_DOWN) {
                        rule = 5;
                    } else if (type2 == SORT_UP) {
                        rule = 6;
                    }
                    break;
                case SORT_BY_PRICE:
                    if (type2 == SORT_DOWN) {
                        rule = 2;
                    } else if (type2 == SORT_UP) {
                        rule = 1;
                    }
                    break;
                default:
                    break;
            }

            // Sorts the display list in place and leaves the original untouched.
            Collections.sort(mFaceFlightListData, new TrainListSortHelper(rule));
            mView.notifyShowTrainList(mFaceFlightListData);
        } else {
            // The view receives null instead of an empty list when nothing is left to show, for
            // example when the filter removes every trip.
            mView.notifyShowTrainList(null);
        }
    }

    /**
     * 展示过滤界面
     */
    public void showFliterView() {

        // The analytics event fires only for travel type 0.
        if (mTravelType==0){
            MobclickAgent.onEvent(mContext.get(),"SY_JP_YG_CX_SX");
        }
         // The rules are built only while missing. After that the confirmed selection is stored
         // and handed back to the pop-up, so checked items stay checked between openings.
         if (mFilterRulesTiTle== null ||mFilterRules==null){
             initFilterRules();
         }
        final TrainListFilterPopView filterView = TrainListFilterPopView
                .newInstance(mContext.get());
        filterView.initRules(mFilterRules, mFilterRulesTiTle);
        filterView.setOnFilterClickListener(new TrainListFilterPopView.OnFilterClickListener() {
            @Override
            public void ok(List<List<FilterItem>> rules, List<String> title, boolean isDefault) {
                // The confirmed rules replace the stored ones before filtering, so the next
                // opening shows this selection.
                mFilterRules=rules;
                mFilterRulesTiTle=title;
                mView.notifyShowFilterView(filterView, false);
                // filterFlightList replaces the display list with a new list in server order, so
                // the sort below is needed to restore the chosen order.
                filterFlightList(rules, title);
                // 筛选重新设置排序
                if (mSortType == SORT_BY_TIME) {
                    sortFlightList(SORT_BY_TIME, mTimeSortRule);
                    mView.notifySortBtnStatusChg(SORT_BY_TIME, mTimeSortRule);
                } else if (mSortType == SORT_BY_PRICE) {
                    sortFlightList(SORT_BY_PRICE, mPriceSortRule);
                    mView.notifySortBtnStatusChg(SORT_BY_PRICE, mPriceSortRule);
                } else if (mSortType == SORT_BY_USETIME) {
                    sortFlightList(SORT_BY_USETIME, mUsetimeSortRule);
                    mView.notifySortBtnStatusChg(SORT_BY_USETIME, mUsetimeSortRule);
                } else {
                    // With no known key, the list is sorted with the default comparator code 1 and
                    // mSortType becomes -1.
                    sortFlightList(-1, -1);
                }
                //过滤按钮标识
                mView.notifyFilterBtnStatusChg(isDefault);
            }

            @Override
            public void cancel(boolean isDefault) {
                // Cancel filters nothing and re-sorts nothing. It only hides the pop-up and
                // restores the sort and filter button states, so the list stays as it was.
                mView.notifyShowFilterView(filterView, false);
                // 恢复当前排序
                if (mSortType == SORT_BY_TIME) {
                    mView.notifySortBtnStatusChg(SORT_BY_TIME, mTimeSortRule);
                } else if (mSortType == SORT_BY_PRICE) {
                    mView.notifySortBtnStatusChg(SORT_BY_PRICE, mPriceSortRule);
                } else if (mSortType == SORT_BY_USETIME) {
                    mView.notifySortBtnStatusChg(SORT_BY_USETIME, mUsetimeSortRule);
                }
                //过滤按钮恢复
                mView.notifyFilterBtnStatusChg(isDefault);
            }
        });
        // 展示过滤界面页面
        mView.notifyShowFilterView(filterView, true);
    }

    /**
     * 组装审批参数并打开审批页面
     */
    public Bundle obtainStandardApprovalBundle() {
        //填到数组里
        JSONArray jsonArray = new JSONArray();
        // Builds a one-entry passenger array from the logged-in account. staffId fills both
        // domainDeptID and userNO.
        JSONObject json = new JSONObject();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext.get());
        json.put("domainDeptID", accountInfo.staffId);
        json.put("type", 1);
        json.put("nodeDesc", accountInfo.staffName);
        json.put("deptNodeName", accountInfo.deptName);
        json.put("foreNodeCode", accountInfo.deptNo);
        json.put("userNO", accountInfo.staffId);
        jsonArray.add(json);
        Bundle bundle = new Bundle();
        // The JSON text is stored as a String extra. The approval page is started right away, and
        // the same bundle is also returned to the caller.
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        bundle.putSerializable("Url", accountInfo.applicationForm);
        IntentUtils.startActivity(mContext.get(), StandardApprovalActivity.class, bundle);
        return bundle;
    }

    /**
     * 过滤火车列表
     */
    private void filterFlightList(List<List<FilterItem>> rules, List<String> title) {
        // A trip is kept only when it passes all three groups. Checked items inside one group are
        // alternatives, and a group with no items or no checked item lets every trip through.
        List<RailwayTrip> tempFlightList = new ArrayList<RailwayTrip>();
        for (RailwayTrip flightInfo : mOrgFlightListData) {

            // If rules holds fewer than three groups, the missing flags stay false and no trip is
            // kept.
            boolean isRule1fit = false;
            boolean isRule2fit = false;
            boolean isRule3fit = false;

            for (int i = 0; i < rules.size(); i++) {
                if (i == 0) {
                    // 判断中否全部不选，另外判断条件
                    if (rules.get(i).size() == 0) {
                        isRule1fit = true;
                        continue;
                    }

                    for (int j = 0; j < rules.get(i).size(); j++) {
                        FilterItem ruleItems = rules.get(i).get(j);
                        if (ruleItems.isChecked) {
                            // Maps the trip's raw type to a group label. An unrecognised type
                            // leaves the empty string, so it matches no checked type item.
                            String fitType = "";
                            if (TRAIN_TYPE_T.equals(flightInfo.trainType)
                                    || TRAIN_TYPE_K.equals(flightInfo.trainType)
                                    || TRAIN_TYPE_Z.equals(flightInfo.trainType)) {
                                fitType = TRAIN_TYPE_TITLE_NORMAL;
                            } else if (TRAIN_TYPE_G.equals(flightInfo.trainType)
                                    || TRAIN_TYPE_C.equals(flightInfo.trainType)) {
                                fitType = TRAIN_TYPE_TITLE_HIGH_RAIL;
                            } else if (TRAIN_TYPE_D.equals(flightInfo.trainType)) {
                                fitType = TRAIN_TYPE_TITLE_EMU;
                            } else if (TRAIN_TYPE_OTHER.equals(flightInfo.trainType)) {
                                fitType = TRAIN_TYPE_TITLE_OTHER;
                            }
                            // The first checked item whose label matches ends the scan. Checked
                            // items that do not match move on to the next item.
                            if (ruleItems.title.equals(fitType)) {
                                isRule1fit = true;
                            } else {
                                continue;
                            }
                            break;
                        }
                    }
                    //都没有选中的，不要过滤
                    if (!isRule1fit) {
                        // With no match, the group still passes when none of its items is checked,
                        // and fails when at least one is.
                        boolean choose = false;
                        for (int j = 0; j < rules.get(i).size(); j++) {
                            FilterItem ruleItems = rules.get(i).get(j);
                            choose |= ruleItems.isChecked;
                        }
                        if (!choose) {
                            isRule1fit = true;
                        } else {
                            isRule1fit = false;
                        }
                    }


                } else if (i == 1) {
                    // 判断中否全部不选，另外判断条件
                    if (rules.get(i).size() == 0) {
                        isRule2fit = true;
                        continue;
                    }

                    for (int j = 0; j < rules.get(i).size(); j++) {
                        FilterItem ruleItems = rules.get(i).get(j);
                        if (ruleItems.isChecked) {
                            if (ruleItems.title
                                    .equals(RULES_OPTIONS_TAKE_OFF_TIME4)) {
                                // depTime must start with at least five characters in zero-padded
                                // "HH:mm" form, because the buckets compare strings by text order.
                                // For example, "07:30" is at least "06:00" and below "12:00", so
                                // it falls in the morning bucket.
                                if (flightInfo.depTime.substring(0, 5).compareTo("00:00") >= 0
                                        && flightInfo.depTime.substring(0, 5).compareTo("06:00") < 0) {
                                    isRule2fit = true;
                                    break;
                                }
                            } else if (ruleItems.title
                                    .equals(RULES_OPTIONS_TAKE_OFF_TIME1)) {
                                // Covers 06:00 up to 11:59. The lower bound is inclusive, so a
                                // 06:00 departure lands here and not in the night bucket.
                                if (flightInfo.depTime.substring(0, 5).compareTo("06:00") >= 0
                                        && flightInfo.depTime.substring(0, 5).compareTo("12:00") < 0) {
                                    isRule2fit = true;
                                    break;
                                }
                            } else if (ruleItems.title
                                    .equals(RULES_OPTIONS_TAKE_OFF_TIME2)) {
                                // Covers 12:00 up to 17:59. Each boundary time belongs to exactly
                                // one bucket.
                                if (flightInfo.depTime.substring(0, 5).compareTo("12:00") >= 0
                                        && flightInfo.depTime.substring(0, 5).compareTo("18:00") < 0) {
                                    isRule2fit = true;
                                    break;
                                }
                            } else if (ruleItems.title
                                    .equals(RULES_OPTIONS_TAKE_OFF_TIME3)) {
                                // "24:00" sorts above every valid "23:59", so this bucket covers
                                // 18:00 to the end of the day.
                                if (flightInfo.depTime.substring(0, 5).compareTo("18:00") >= 0
                                        && flightInfo.depTime.substring(0, 5).compareTo("24:00") < 0) {
                                    isRule2fit = true;
                                    break;
                                }
                            }
                        }
                    }
                    //都没有选中的，不要过滤
                    if (!isRule2fit) {
                        // Same fallback as the type group: a trip that fits no checked bucket
                        // passes only when no bucket is checked.
                        boolean choose = false;
                        for (int j = 0; j < rules.get(i).size(); j++) {
                            FilterItem ruleItems = rules.get(i).get(j);
                            choose |= ruleItems.isChecked;
                        }
                        if (!choose) {
                            isRule2fit = true;
                        } else {
                            isRule2fit = false;
                        }
                    }
                } else if (i == 2) {
                    // 判断中否全部不选，另外判断条件
                    if (rules.get(i).size() == 0) {
                        isRule3fit = true;
                        continue;
                    }
                    // temp keeps the item titles in item order, so indexOf turns a station name
                    // into the index of its filter item.
                    int chooseCount = 0;
                    List<String> temp = new ArrayList<String>();
                    for (int k = 0; k < rules.get(i).size(); k++) {
                        temp.add(rules.get(i).get(k).title);
                        if (rules.get(i).get(k).isChecked) {
                            chooseCount++;
                        }

                    }
                    for (int j = 0; j < rules.get(i).size(); j++) {
                        FilterItem ruleItems = rules.get(i).get(j);
                        if (ruleItems.isChecked) {
                            // With one checked station, a trip passes if it either departs from or
                            // arrives at that station.
                            if (chooseCount < 2) {
                                if (flightInfo.startStation.equals(ruleItems.title)
                                        || flightInfo.stopStation.equals(ruleItems.title)) {
                                    isRule3fit = true;
                                } else {
                                    continue;
                                }
                                break;
                            }

                            // With two or more checked stations, both ends of the trip must be
                            // checked. For example, with A and B checked, A→B passes but A→C fails
                            // even though A is checked. Each trip's start and stop stations are
                            // expected among the items, since initFilterRules lists every
                            // condition start and stop station.
                            if (flightInfo.startStation.equals(ruleItems.title)) {
                                int temIndex = temp.indexOf(flightInfo.stopStation);
                                if (rules.get(i).get(temIndex).isChecked) {
                                    isRule3fit = true;
                                    break;
                                }
                            }
                            if (flightInfo.stopStation.equals(ruleItems.title)) {
                                int temIndex = temp.indexOf(flightInfo.startStation);
                                if (rules.get(i).get(temIndex).isChecked) {
                                    isRule3fit = true;
                                    break;
                                }
                            }
                            continue;
                        }
                    }
                    //都没有选中的，不要过滤
                    if (!isRule3fit) {
                        // A trip still failing the station group passes only when no station is
                        // checked.
                        boolean choose = false;
                        for (int j = 0; j < rules.get(i).size(); j++) {
                            FilterItem ruleItems = rules.get(i).get(j);
                            choose |= ruleItems.isChecked;
                        }
                        if (!choose) {
                            isRule3fit = true;
                        } else {
                            isRule3fit = false;
                        }
                    }
                }
            }
            // 如果所有的条件都符合，放入到临时列表中
            if (isRule1fit && isRule2fit && isRule3fit) {
                tempFlightList.add(flightInfo);
            }

        }
        // The new list keeps server order. Callers re-sort it before showing it.
        mFaceFlightListData = tempFlightList;

    }

    /**
     * mTrainFilterCondition must be set by a successful fetch first, because its lists are read
     * directly. The fields are assigned before the inner lists are filled, and the groups are
     * added in the order filterFlightList indexes them.
     */
    public void initFilterRules() {
        List<List<FilterItem>> ruleList = new ArrayList<List<FilterItem>>();
        mFilterRules=ruleList;

        List<String> rulesTiTle = new ArrayList<String>();
        mFilterRulesTiTle=rulesTiTle;

        rulesTiTle.add(RULES_TITLE_TRAIN_TYPE);
        rulesTiTle.add(RULES_TITLE_TAKE_OFF_TIME);
        rulesTiTle.add(RULES_TITLE_STATION);

        LinkedList<FilterItem> list1 = new LinkedList<FilterItem>();
        LinkedList<FilterItem> list2 = new LinkedList<FilterItem>();
        LinkedList<FilterItem> list3 = new LinkedList<FilterItem>();

        ruleList.add(list1);
        ruleList.add(list2);
        ruleList.add(list3);

        // 第一层过滤条件展示
        boolean isHaveOtherType = false;
        // Raw types are folded into group labels, and duplicates are skipped with contains.
        // Whether that dedupe works depends on how FilterItem defines equality.
        for (String trainType : mTrainFilterCondition.getTrainTypeList()) {
            FilterItem item = new FilterItem();
            if (TRAIN_TYPE_T.equals(trainType)
                    || TRAIN_TYPE_K.equals(trainType)
                    || TRAIN_TYPE_Z.equals(trainType)) {
                trainType = TRAIN_TYPE_TITLE_NORMAL;
            } else if (TRAIN_TYPE_G.equals(trainType)
                    || TRAIN_TYPE_C.equals(trainType)) {
                trainType = TRAIN_TYPE_TITLE_HIGH_RAIL;
            } else if (TRAIN_TYPE_D.equals(trainType)) {
                trainType = TRAIN_TYPE_TITLE_EMU;
            } else if (TRAIN_TYPE_OTHER.equals(trainType)) {
                // The other type is only flagged here so that its single item can be added after
                // all the grouped labels.
                isHaveOtherType = true;
                continue;
            }

            item.title = trainType;
            item.isChecked = false;
            if (!list1.contains(item)) {
                list1.add(item);
            }
        }

        if (isHaveOtherType) {
            FilterItem otherTypeItem = new FilterItem();
            otherTypeItem.title = TRAIN_TYPE_TITLE_OTHER;
            otherTypeItem.isChecked = false;
            list1.add(otherTypeItem);
        }

        // The time items are added in a fixed order: night first, then morning, afternoon and
        // evening. These items do not depend on server data.
        FilterItem item3 = new FilterItem();
        item3.title = RULES_OPTIONS_TAKE_OFF_TIME4;
        item3.isChecked = false;
        list2.add(item3);

        FilterItem item1 = new FilterItem();
        item1.title = RULES_OPTIONS_TAKE_OFF_TIME1;
        item1.isChecked = false;
        list2.add(item1);

        FilterItem item2 = new FilterItem();
        item2.title = RULES_OPTIONS_TAKE_OFF_TIME2;
        item2.isChecked = false;
        list2.add(item2);

        FilterItem item4 = new FilterItem();
        item4.title = RULES_OPTIONS_TAKE_OFF_TIME3;
        item4.isChecked = false;
        list2.add(item4);


        // Start and stop stations share one group. A station that is both a start and a stop is
        // listed once when FilterItem equality compares titles.
        for (String takeoffairport : mTrainFilterCondition.getStartStationList()) {
            FilterItem item = new FilterItem();
            item.title = takeoffairport;
            item.isChecked = false;
            if (!list3.contains(item)) {
                list3.add(item);
            }
        }

        for (String arriveStation : mTrainFilterCondition.getStopStationList()) {
            FilterItem item = new FilterItem();
            item.title = arriveStation;
            item.isChecked = false;
            if (!list3.contains(item)) {
                list3.add(item);
            }
        }
    }


    /**
     * Deep-copies the list through a Java serialization round trip, so the list and every element
     * must be serializable. On any exception the stack trace is printed and an empty ArrayList is
     * returned, so the display list would be empty while the original still holds trips.
     */
    private List deepCopy(List src) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        List dest = new ArrayList();
        try {
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (List) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dest;
    }

    /**
     * 查询出行范围规控
     */
    public void cheackUnmatchApply(String depDate, String deptStation, String arriveStation) {
        // Travel type 1 skips the policy check entirely, and mIsShowApplyTips keeps its previous
        // value.
        if (mTravelType==1){
            return;
        }

        // The request is final because the isInControl callback passes it on to isApply.
        final TSRuleRequest standardInfoRequest = new TSRuleRequest();
        standardInfoRequest.deptStation = deptStation;
        standardInfoRequest.arriveStation = arriveStation;
        final AccountInfo account = AccountInfo.getAccountInfo(mContext.get());
        standardInfoRequest.CompanyID = account.companyNo;
        standardInfoRequest.DeptId = account.deptNo;
        standardInfoRequest.StandardType = 2;
        standardInfoRequest.EmployInfos = new ArrayList<>();
        // The time part is fixed at midnight, so only the date from depDate varies.
        standardInfoRequest.TakeOffTime = depDate+" 00:00:00";// yyyy-mm-dd hh:mm:ss
        TSStaffModel sm = new TSStaffModel();
        sm.StaffID = account.staffId;
        sm.PositionID = account.positionId;
        sm.StaffName = account.staffName;
        sm.DeptNO = account.deptNo;
        // Only the logged-in staff member is added as a traveller.
        standardInfoRequest.EmployInfos.add(sm);
        standardInfoRequest.TravelScene =1;

        standardInfoRequest.TMCNo = account.tmcNo;
        //isAttnRole为1时，先查询是否在规控范围内
        if (account.isAttnRole==1){
            // When isAttnRole is 1, the company's control status is checked first. The callback
            // calls notifyShowError(false) on the view and runs the match only when the company is
            // under control. Otherwise the tips flag is left unchanged.
            MatchRuleCompont.isInControl(standardInfoRequest.CompanyID, new TSIsInControlResult() {
                @Override
                public void isControl(boolean result) {
                    if (mView != null) {
                        mView.notifyShowError(false);
                    }
                    if (result) {
                        isApply(standardInfoRequest);
                    }

                }
            });
        }else {
            isApply(standardInfoRequest);
        }

    }

    /**
     * The match result is stored before the view is told, so getIsShowApplyTips reflects the
     * latest answer even when no view is attached.
     */
    private void isApply(TSRuleRequest standardInfoRequest) {
        MatchRuleCompont.matchRailwayApply(standardInfoRequest, new TSMatchApplyResult() {
            @Override
            public void onMatchResult(boolean result) {
                mIsShowApplyTips=result;
                if (mView != null) {
                    mView.notifyShowUnmatchApplyTips(result);
                }

            }
        });
    }


    /**
     * 12306账户信息查询
     */
    public void getAccountList(final Context context) {
        // The request body is built from the stored account through getClStaffInfoVo and sent to a
        // fixed gateway path.
        ClStaffInfoVo vo = getClStaffInfoVo(context);
        NetWorkUtils.startByGateway(context, UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE,
                null,
                "hcppubapi/orderquery/query12306Account", vo,
                TrainUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // The account array is scanned from the last entry backwards. The first
                        // entry with businessType 1 is taken and the loop stops. For example, with
                        // types [1, 0, 1] the entry at index 2 is chosen.
                        JSONObject object = JSON.parseObject(result);
                        JSONArray array = object.getJSONArray("accountInfo");
                        if (array != null && array.size() != 0) {
                            //判断账号是否激活，取最近的激活的账户
                            int activeAccount = 0;
                            for (int i = array.size() - 1; i > -1; i--) {
                                AccountModel accountModel = JSON.parseObject(array.getString(i), AccountModel.class);
                                if (accountModel.businessType == 1) {
                                    activeAccount++;
                                    // The counter lets this branch run only for the first active
                                    // account found, and the break below ends the scan.
                                    if (activeAccount == 1) {
                                        //只要最近的激活的账户信息
                                        try {
                                            // Saved as a single comma-joined value: user name, the
                                            // password encrypted by DESUtils, then regAccount. If
                                            // encryption throws UnsupportedEncodingException,
                                            // nothing is saved and any earlier value stays.
                                            String account12306 = accountModel.userName + "," + DESUtils.getInstance().encrypt(accountModel.userPassword) + "," + accountModel.regAccount;
                                            //只保存一条12306同事注册账户信息
                                            SharedPreferenceHelper.preserveData(context, "last12306Account", account12306);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }

                                }
                            }
                            // The loading indicator is hidden here only after a non-empty account
                            // array.
                            if (mView != null) {
                                mView.notifyShowLoading(false);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // On failure the loading indicator is hidden and the saved account value
                        // is replaced with an empty string.
                        if (mView != null) {
                            mView.notifyShowLoading(false);
                        }
                        //只保存一条注册账户信息
                        SharedPreferenceHelper.preserveData(context, "last12306Account", "");
                    }
                });
    }

    @NonNull
    private ClStaffInfoVo getClStaffInfoVo(Context context) {
        // Each field calls AccountInfo.getAccountInfo(context) again and copies one value from the
        // current account.
        ClStaffInfoVo vo = new ClStaffInfoVo();
        vo.staffNo = AccountInfo.getAccountInfo(context).staffId;
        vo.userTMCNo = AccountInfo.getAccountInfo(context).tmcNo;
        vo.userCorpNo =  AccountInfo.getAccountInfo(context).companyNo;
        vo.userNo =  AccountInfo.getAccountInfo(context).userNo;
        vo.userDeptNo = AccountInfo.getAccountInfo(context).deptNo;
        vo.userCorpName = AccountInfo.getAccountInfo(context).companyName;
        vo.userDeptName = AccountInfo.getAccountInfo(context).deptName;
        vo.userName = AccountInfo.getAccountInfo(context).staffName;
        vo.userTMCName = AccountInfo.getAccountInfo(context).tmcName;
        return vo;
    }
}
