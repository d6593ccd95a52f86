/*
 * Presenter for the hotel list screen. It turns filter, search, star/price and location choices
 * into fields on a caller-owned HotelListQueryReq, changing that object in place and usually
 * resetting the page to 1. It then fetches the list through HotelDataManager and pushes the
 * results to the view. State kept between calls ties the methods together: the total and shown
 * counts from the last first-page fetch feed the map caption, and mKeyIsValid and mTempKey decide
 * whether a later filter change keeps or clears the search key. It also runs travel-standard,
 * approval and company-permission lookups, and some of those results go into SharedPreferences.
 */
package com.na517.hotel.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.callback.TSMatchApplyResult;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardHotelRuleRepository;
import com.na517.business.standard.data.impl.TSStandardHotelRuleImpl;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.na517.hotel.activity.base.StandardApprovalActivity;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.event.LocationSuccessNotify;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.FilterModel;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.HotelPermissionSetting;
import com.na517.hotel.model.NormalFilterModel;
import com.na517.hotel.model.ThreeLevelinkModel;
import com.na517.hotel.presenter.HotelListActivityContract;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.na517.publiccomponent.city.data.impl.CityRepositoryImpl;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.na517.selectpassenger.config.UrlUserPath;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelListActivityPresenter extends AbstractPresenter<HotelListActivityContract.View> implements HotelListActivityContract.Presenter {


    /**
     * Held weakly so the presenter does not keep the screen alive. Every mContext.get() call here
     * can return null once the context is gone.
     */
    private WeakReference<Context> mContext;
    /**
     * Search key remembered across filter changes. criteriaFilterScreeningChange restores it,
     * clears it or captures it from the request, depending on mKeyIsValid.
     */
    private String mTempKey;
    /**
     * Total hotel count reported by the first item of the last fetchHotelListInfo result, or 0
     * when that fetch was empty. analysisMarkerMapInfoText shows it.
     */
    private int mHotelTotalCount;
    /**
     * Number of items in the last fetchHotelListInfo result. Pages loaded by getMoreHotelListInfo
     * do not change it.
     */
    private int mHotelShowCount;
    private boolean mKeyIsValid = true;        // 标定当前点的key是否是有效值，有效为true
    /**
     * City name from the last successful location. Once set, analysisMarkerMapInfoText prefers it
     * over the stored stay city.
     */
    private String mLocationCityName;

    private HotelDataManager mDataManager;

    public HotelListActivityPresenter(Context context) {
        mContext = new WeakReference<Context>(context);
        mDataManager = HotelDataManager.getInstance();
        mSpUtils = new SPUtils(mContext.get());
    }

    /**
     * Assigned in the constructor above, so it is usable from the first method call. It reads and
     * writes the cached city data, the persisted filter request and the city history.
     */
    private final SPUtils mSpUtils;


    @Override
    public void fetchHotelListInfo(final HotelListQueryReq hotelListQueryReq, final boolean isShowDialog) {
        if (isShowDialog) {
            view.showLoadingDialog(true);
        }
        mDataManager.getHotelListInfoFromNet(hotelListQueryReq, new HotelDataResponse<List<HotelListInfoRes>>() {
            @Override
            public void onSuccess(List<HotelListInfoRes> hotelListInfoRes) {
                view.showLoadingDialog(false);
                // An empty or null result clears the list and zeroes both counters, so the map
                // caption reads 0 of 0.
                if (hotelListInfoRes == null || hotelListInfoRes.size() == 0) {
                    view.setErrorViewVisiblity(true);
                    view.showHotelListData(null, false);
                    mHotelShowCount = 0;
                    mHotelTotalCount = 0;
                } else {
                    // The total comes from the first item because each item carries the overall
                    // count.
                    mHotelTotalCount = hotelListInfoRes.get(0).total;
                    mHotelShowCount = hotelListInfoRes.size();
                    view.setErrorViewVisiblity(false);
                    // More pages exist while pn * ps is below the total. For example, with ps 20
                    // and total 45, page 1 gives 20 < 45 and more is true, while page 3 gives 60
                    // >= 45 and more is false.
                    if (hotelListQueryReq.pn * hotelListQueryReq.ps >= mHotelTotalCount) {
                        view.showHotelListData(hotelListInfoRes, false);
                    } else {
                        view.showHotelListData(hotelListInfoRes, true);
                    }
                }
                // Runs after the counters have been updated, so the caption always reflects this
                // response.
                analysisMarkerMapInfoText();
            }

            @Override
            public void onError(String errorMessage) {
                view.showLoadingDialog(false);
                view.showErrorMsg(errorMessage);
                // On failure the list is cleared and the load-more flag is false, but the counters
                // keep their previous values.
                view.showHotelListData(null, false);
            }
        });
    }

    @Override
    public void getMoreHotelListInfo(HotelListQueryReq hotelListQueryReq) {
        mDataManager.getHotelListInfoFromNet(hotelListQueryReq, new HotelDataResponse<List<HotelListInfoRes>>() {
            @Override
            public void onSuccess(List<HotelListInfoRes> hotelListInfoRes) {
                if (hotelListInfoRes != null && hotelListInfoRes.size() > 0) {
                    if (hotelListInfoRes.get(0).pn * hotelListInfoRes.get(0).ps >= hotelListInfoRes.get(0).total) {
                        view.showMoreHotelListData(hotelListInfoRes, false);
                    } else {
                        view.showMoreHotelListData(hotelListInfoRes, true);
                    }
                } else {
                    // An empty or null page is still handed to the view, with no further pages, so
                    // the view can stop paging.
                    view.showMoreHotelListData(hotelListInfoRes, false);
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.showErrorMsg(errorMessage);
                // Errors pass an empty list rather than null, unlike the first-page error path.
                view.showMoreHotelListData(new ArrayList<HotelListInfoRes>(), false);
            }
        });
    }

    @Override
    public void fetchCurrentCityRegionInfo(String code) {
        final String result = mSpUtils.getValue("hotel_stay_city_key", "");
        HKeywordsRes hKeywordsRes = JSON.parseObject(result, HKeywordsRes.class);
        if (TextUtils.isEmpty(result) || hKeywordsRes == null) {
            mDataManager.getHotelFixedKeywords(code, new HotelDataResponse<HKeywordsRes>() {
                @Override
                public void onSuccess(HKeywordsRes hKeywordsRes) {
                    view.initCurrentCityRegionInfo(hKeywordsRes);
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        } else {
            view.initCurrentCityRegionInfo(hKeywordsRes);
        }
    }

    @Override
    public Bundle obtainStandardApprovalBundle() {
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext.get());
        // The staff ID fills both domainDeptID and userNO in this single-passenger entry.
        object.put("domainDeptID", accountInfo.staffId);
        object.put("type", 1);
        object.put("nodeDesc", accountInfo.staffName);
        object.put("deptNodeName", accountInfo.deptName);
        object.put("foreNodeCode", accountInfo.deptNo);
        object.put("userNO", accountInfo.staffId);
        jsonArray.add(object);

        Bundle bundle = new Bundle();
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        // The account's applicationForm value is passed as the page URL for the approval screen.
        bundle.putSerializable("Url", accountInfo.applicationForm);

        IntentUtils.startActivity(mContext.get(), StandardApprovalActivity.class, bundle);
        return bundle;
    }

    @Override
    public void cheackUnmatchApply(AccountInfo accountInfo, String depDate) {
        if (accountInfo.publicStatus) {
            final TSRuleRequest standardInfoRequest = new TSRuleRequest();
            standardInfoRequest.CompanyID = accountInfo.companyNo;
            standardInfoRequest.DeptId = accountInfo.deptNo;
            standardInfoRequest.StandardType = 3;
            standardInfoRequest.EmployInfos = new ArrayList<>();
            // Adds a midnight time to the departure date, so a date string D becomes "D 00:00:00".
            standardInfoRequest.TakeOffTime = depDate + " 00:00:00";
            //出行人信息
            TSStaffModel staffInfo = new TSStaffModel();
            staffInfo.StaffID = accountInfo.staffId;
            staffInfo.PositionID = accountInfo.positionId;
            staffInfo.StaffName = accountInfo.staffName;
            staffInfo.DeptNO = accountInfo.deptNo;
            standardInfoRequest.EmployInfos.add(staffInfo);
            standardInfoRequest.TravelScene = 1;
            standardInfoRequest.TMCNo = accountInfo.tmcNo;

            // For accounts with isAttnRole equal to 1, the company must first be reported as under
            // control. If it is not, the match check is skipped and the view gets no tips
            // callback.
            if (accountInfo.isAttnRole == 1) {
                MatchRuleCompont.isInControl(standardInfoRequest.CompanyID, new TSIsInControlResult() {
                    @Override
                    public void isControl(boolean result) {
                        if (result) {
                            isApply(standardInfoRequest);
                        }
                    }
                });
            } else {
                isApply(standardInfoRequest);
            }
        }
    }

    private void isApply(TSRuleRequest standardInfoRequest) {
        // The result can arrive after the view has been detached, hence the null check before
        // notifying it.
        MatchRuleCompont.matchHotelApply(standardInfoRequest, new TSMatchApplyResult() {
            @Override
            public void onMatchResult(boolean isMatched) {
                if (view != null) {
                    view.notifyShowUnmatchApplyTips(isMatched);
                }
            }
        });
    }


    @Override
    public void checkApproval() {
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext.get());
        if (accountInfo != null) {
            ApprovalUtil.getApprovalConfig(accountInfo.companyNo, 0, new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String result) {
                    final ApprovalModel model = JSON.parseObject(result, ApprovalModel.class);
                    if (model == null) {
                        obtainStandardApprovalBundle();
                    } else {
                        // PathID is parsed with Integer.parseInt, so a missing or non-numeric
                        // value throws inside this callback.
                        if (Integer.parseInt(model.PathID) == 0) {
                            obtainStandardApprovalBundle();
                        } else if (Integer.parseInt(model.PathID) == 1) {
                            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext.get(), model.Content, "", "确定");
                            dialog.show();
                            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onRightClick() {
                                    dialog.dismiss();
                                }
                            });

                        } else if (Integer.parseInt(model.PathID) == 2) {

                        }

                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    obtainStandardApprovalBundle();
                }
            });
        }
    }

    @Override
    public void reqFilterKeyList() {
        mDataManager.getHotelListFilterKey(new HotelDataResponse<List<FilterKeyModel>>() {
            @Override
            public void onSuccess(List<FilterKeyModel> filterKeyModels) {
                view.showFilterKeyList(filterKeyModels);
            }

            @Override
            public void onError(String errorMessage) {
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void topFilterHotelGroupKeyChanged(List<NormalFilterModel> selectedKeys, HotelListQueryReq hotelListQueryReq) {
        hotelListQueryReq.brandGroup = "";
        hotelListQueryReq.pn = 1;

        if (selectedKeys != null && selectedKeys.size() != 0) {
            StringBuilder brandGroup = new StringBuilder();
            // Each ID is followed by a comma, and the last comma is removed below.
            for (NormalFilterModel normalFilterModel : selectedKeys) {
                brandGroup.append(normalFilterModel.id + ",");
            }
            if (brandGroup != null && brandGroup.length() > 0) {
                brandGroup.deleteCharAt(brandGroup.length() - 1);
                hotelListQueryReq.brandGroup = brandGroup.toString();
                fetchHotelListInfo(hotelListQueryReq, true);
            }
        } else {
            fetchHotelListInfo(hotelListQueryReq, true);
        }
    }

    @Override
    public void topFilterKeyChanged(List<String> selectedKeys, HotelListQueryReq hotelListQueryReq) {
        hotelListQueryReq.matchStandard = 0;
        hotelListQueryReq.pn = 1;
        hotelListQueryReq.score = null;
        hotelListQueryReq.wifi = 0;
        hotelListQueryReq.breakf = 0;
        hotelListQueryReq.coopH = 0;
        hotelListQueryReq.free = 0;
        hotelListQueryReq.confirm = 0;
        hotelListQueryReq.transfer = 0;
        hotelListQueryReq.park = 0;

        // Score keys are summed. Each key adds the first digit from 1 to 5 found in it, checked in
        // that order, so selecting keys containing "3" and "4" sends score "7".
        int scoreResult = 0;

        if (selectedKeys != null && selectedKeys.size() != 0) {
            for (String selectedKey : selectedKeys) {
                // Digit checks run before the text checks, so any key containing a digit from 1 to
                // 5 counts only toward the score, whatever other words it contains.
                if (selectedKey.contains("1")) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ3");
                    scoreResult += 1;
                } else if (selectedKey.contains("2")) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ3");
                    scoreResult += 2;
                } else if (selectedKey.contains("3")) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ3");
                    scoreResult += 3;
                } else if (selectedKey.contains("4")) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ3");
                    scoreResult += 4;
                } else if (selectedKey.contains("5")) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ3");
                    scoreResult += 5;
                } else if ("wifi".equalsIgnoreCase(selectedKey)) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ2");
                    hotelListQueryReq.wifi = 1;
                } else if (selectedKey.contains("含早")) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ1");
                    hotelListQueryReq.breakf = 1;
                } else if ("协议酒店".equals(selectedKey) || "绿城协议酒店".equals(selectedKey)) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ4");
                    hotelListQueryReq.coopH = 1;
                } else if ("限时取消".equals(selectedKey)) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ5");
                    hotelListQueryReq.free = 1;
                } else if ("立即确定".equals(selectedKey)) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ6");
                    hotelListQueryReq.confirm = 1;
                } else if ("符合标准".equals(selectedKey)) {
                    hotelListQueryReq.matchStandard = 1;
                }
            }

            // Always set once the selection is non-empty, so a selection with no score keys sends
            // "0" rather than null.
            hotelListQueryReq.score = String.valueOf(scoreResult);


            fetchHotelListInfo(hotelListQueryReq, true);
        } else {
            fetchHotelListInfo(hotelListQueryReq, true);
        }
    }


    @Override
    public void starPriceSelectedChange(HotelListQueryReq hotelListQueryReq,
                                        SelectStarPriceModel dataModel) {
        hotelListQueryReq.pn = 1;
        if (dataModel == null) {
            hotelListQueryReq.minPri = new BigDecimal(0);
            hotelListQueryReq.maxPri = new BigDecimal(0);
            hotelListQueryReq.star = null;
            fetchHotelListInfo(hotelListQueryReq, true);
        } else {
            hotelListQueryReq.minPri = new BigDecimal(dataModel.minPrice);
            // A zero minimum with an open-ended maximum (Integer.MAX_VALUE) sends 0 for both,
            // leaving price unbounded. A positive minimum with an open-ended maximum sends
            // Integer.MAX_VALUE as the upper bound instead. For example, min 300 gives 300 to
            // 2147483647, while min 0 and max 150 gives 0 to 150.
            if (hotelListQueryReq.minPri.intValue() == 0) {
                if (dataModel.maxPrice == Integer.MAX_VALUE) {
                    hotelListQueryReq.maxPri = new BigDecimal(0);
                } else {
                    hotelListQueryReq.maxPri = new BigDecimal(dataModel.maxPrice);
                }

            } else {
                if (dataModel.maxPrice == Integer.MAX_VALUE) {
                    hotelListQueryReq.maxPri = new BigDecimal(Integer.MAX_VALUE);
                } else {
                    hotelListQueryReq.maxPri = new BigDecimal(dataModel.maxPrice);
                }
            }

            // Stars form a bit mask: two stars 1, three 2, four 4, five 8. For example, three and
            // five stars give "10". A non-null list with no matching labels sends "0".
            int starResult = 0;

            if (dataModel.starDatas == null) {
                hotelListQueryReq.star = null;
            } else {
                for (String starData : dataModel.starDatas) {
                    if (starData.contains("二星")) {
                        starResult += 1;
                    } else if (starData.contains("三星")) {
                        starResult += 2;
                    } else if (starData.contains("四星")) {
                        starResult += 4;
                    } else if (starData.contains("五星")) {
                        starResult += 8;
                    }
                }

                hotelListQueryReq.star = String.valueOf(starResult);
            }

            fetchHotelListInfo(hotelListQueryReq, true);
        }
    }

    @Override
    public void criteriaScreeningChange(HotelListQueryReq hotelListQueryReq, boolean isLocateSuccess) {
        mKeyIsValid = false;
        fetchHotelListInfo(hotelListQueryReq, true);
    }

    @Override
    public void criteriaFilterScreeningChange(ThreeLevelinkModel threeLevelinkModel, HotelListQueryReq hotelListQueryReq, boolean isLocateSuccess) {
        hotelListQueryReq.pn = 1;
        // If the key was invalidated, it is dropped along with the remembered copy. Otherwise the
        // remembered key is restored, or, when none is remembered yet, the current request key
        // becomes the remembered one.
        if (!mKeyIsValid) {
            hotelListQueryReq.key = "";
            mTempKey = null;
        } else {
            if (mTempKey != null) {
                hotelListQueryReq.key = mTempKey;
            } else {
                mTempKey = hotelListQueryReq.key;
                hotelListQueryReq.key = mTempKey;
            }

        }
        hotelListQueryReq.type = 6;
        SPUtils spUtils = new SPUtils(mContext.get());
        // 品牌
        HashMap<String, FilterModel> filterData = new HashMap<String, FilterModel>();
        for (FilterModel filterModel : threeLevelinkModel.mFirstLevelData) {
            filterData.put(filterModel.filterName, filterModel);
        }

        if (threeLevelinkModel != null && filterData.get("品牌").isChildrenSelect) {

            // Brand entries come from three named second-level groups. The checked names are
            // joined with "|" in the order of the last group, then the first, then the second.
            ArrayList<FilterModel> highQualityHotel = threeLevelinkModel.mSecond2ThreeLinkData.get("高端连锁");
            ArrayList<FilterModel> othersHotel = threeLevelinkModel.mSecond2ThreeLinkData.get("快捷连锁");
            ArrayList<FilterModel> quickHotel = threeLevelinkModel.mSecond2ThreeLinkData.get("其他品牌");
            view.setKeyType(4, "");

            StringBuilder stringBuilder = new StringBuilder();
            if (quickHotel.size() > 0) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_PP1");
                for (FilterModel quick : quickHotel) {
                    if (quick.isCheck && !quick.filterName.equalsIgnoreCase("不限"))
                        stringBuilder.append(quick.filterName).append("|");
                }
            }
            if (highQualityHotel.size() > 0) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_PP2");
                for (FilterModel highs : highQualityHotel) {

                    if (highs.isCheck && !highs.filterName.equalsIgnoreCase("不限"))
                        stringBuilder.append(highs.filterName).append("|");
                }
            }
            if (othersHotel.size() > 0) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_PP3");
                for (FilterModel others : othersHotel) {
                    // In this last group, an "any" ("不限") entry is kept only when nothing was
                    // collected before it. This makes "any" the brand value when it is the only
                    // choice.
                    if (others.isCheck && (!others.filterName.equalsIgnoreCase
                            ("不限") || (others.filterName.equalsIgnoreCase("不限") && stringBuilder.length() == 0)))
                        stringBuilder.append(others.filterName).append("|");
                }
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            hotelListQueryReq.brand = stringBuilder.toString();


        } else {
            hotelListQueryReq.brand = null;
        }

        // Handles business-district and administrative-district selections together. When both
        // lists are non-empty, the district pass runs second, so type ends as 2.
        if ((threeLevelinkModel != null && filterData.get("商业区").isChildrenSelect) || (threeLevelinkModel != null && filterData.get("行政区").isChildrenSelect)) {
            List<FilterModel> busi = threeLevelinkModel.mFirst2TwoLinkData.get("商业区");
            List<FilterModel> administList = threeLevelinkModel.mFirst2TwoLinkData.get("行政区");

            if (busi != null && busi.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (FilterModel busis : busi) {
                    if (busis.isCheck && !busis.filterName.equalsIgnoreCase("不限"))
                        stringBuilder.append(busis.filterName).append("|");
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    view.setKeyType(2, stringBuilder.toString());
                }
                // Type becomes 1 whenever the business list is non-empty, even if nothing in it is
                // checked and busi ends up as "".
                hotelListQueryReq.type = 1;
                hotelListQueryReq.busi = stringBuilder.toString();
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_SYQ");
            } else {
                hotelListQueryReq.busi = null;
            }

            if (administList != null && administList.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (FilterModel zone : administList) {
                    if (zone.isCheck && !zone.filterName.equalsIgnoreCase("不限"))
                        stringBuilder.append(zone.filterName).append("|");
                }
                if (stringBuilder.length() > 0) {
                    // The district label is set with an empty value, while the business label
                    // above carries the joined names.
                    view.setKeyType(1, "");
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                hotelListQueryReq.type = 2;
                hotelListQueryReq.zone = stringBuilder.toString();
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_XZQ");
            } else {
                hotelListQueryReq.zone = null;
            }
        } else {
            hotelListQueryReq.busi = null;
            hotelListQueryReq.zone = null;
        }

        // The saved distance text is the starting value. It survives only when the distance
        // category is selected but none of its entries is checked apart from "any".
        String distance = spUtils.getValue("hotel_filter_distance", "");
        if (threeLevelinkModel != null && filterData.get("距离").isChildrenSelect) {
            if (threeLevelinkModel.mFirst2TwoLinkData.get("距离") != null) {
                for (FilterModel filterModel : threeLevelinkModel.mFirst2TwoLinkData.get("距离")) {
                    if (filterModel.isCheck && !filterModel.filterName.equalsIgnoreCase("不限")) {
                        distance = filterModel.filterName;
                        break;
                    }
                }
            }
        } else if (filterData != null && (filterData.get("地铁站").isChildrenSelect || filterData.get("机场车站").isChildrenSelect)) {
            distance = "4公里以内";
        } else {
            distance = null;
        }

        // Maps the distance text to kilometres by substring, checked in order. Text containing
        // "500" gives 0.5, and "1公里" gives 1 so that "10公里" falls through to 10. Text matching
        // none of the patterns leaves dist unchanged. No distance at all gives 4 km when location
        // succeeded, otherwise null.
        if (!TextUtils.isEmpty(distance)) {
            if (distance.contains("500")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 0.5d;
            } else if (distance.contains("1公里")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 1d;
            } else if (distance.contains("2")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 2d;
            } else if (distance.contains("3")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 3d;
            } else if (distance.contains("4")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 4d;
            } else if (distance.contains("8")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 8d;
            } else if (distance.contains("10")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 10d;
            }
        } else {
            hotelListQueryReq.dist = isLocateSuccess ? 4.0D : null;

        }

        // Facility flags are reset and then set from checked entries: a name containing breakfast
        // ("早餐") sets breakf, and one containing parking ("停车") sets park. When this category is
        // not selected, the existing flags stay as they are.
        if (threeLevelinkModel != null && filterData.get("设施服务").isChildrenSelect && threeLevelinkModel.mFirst2TwoLinkData.get("设施服务") != null
                && threeLevelinkModel.mFirst2TwoLinkData.get("设施服务").size() > 0) {
            MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_SSFW");
            hotelListQueryReq.park = 0;
            hotelListQueryReq.breakf = 0;
            for (FilterModel service : threeLevelinkModel.mFirst2TwoLinkData.get("设施服务")) {

                if (service.filterName.contains("早餐") && service.isCheck) {

                    hotelListQueryReq.breakf = 1;
                } else if (service.filterName.contains("停车") && service.isCheck) {
                    hotelListQueryReq.park = 1;
                }
            }
        }

        if (threeLevelinkModel != null && filterData.get("地铁站").isChildrenSelect && threeLevelinkModel.mFirst2TwoLinkData.get("地铁站") != null
                && threeLevelinkModel.mFirst2TwoLinkData.get("地铁站").size() > 0) {

            StringBuilder stringBuilder = new StringBuilder();

            // Metro stations sit at the third level. For each line with selected children, the
            // checked stations are read from the second-to-third map under that line's name.
            for (FilterModel service : threeLevelinkModel.mFirst2TwoLinkData.get("地铁站")) {
                if (service.isChildrenSelect && threeLevelinkModel.mSecond2ThreeLinkData != null && threeLevelinkModel.mSecond2ThreeLinkData.get(service.filterName) != null) {
                    for (FilterModel threeMetro : threeLevelinkModel.mSecond2ThreeLinkData.get(service.filterName)) {
                        if (threeMetro.isCheck && !threeMetro.filterName.equalsIgnoreCase("不限")) {
                            stringBuilder.append(threeMetro.filterName + "|");

                        }
                    }
                }
            }


            // A station selection replaces the search key with the joined station names and sets
            // type 8.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                hotelListQueryReq.key = stringBuilder.toString();
                view.setKeyType(6, hotelListQueryReq.key);
                hotelListQueryReq.type = 8;
            }
        }

        if (threeLevelinkModel != null && filterData.get("机场车站").isChildrenSelect && threeLevelinkModel.mFirst2TwoLinkData.get("机场车站") != null
                && threeLevelinkModel.mFirst2TwoLinkData.get("机场车站").size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (FilterModel airportStation : threeLevelinkModel.mFirst2TwoLinkData.get("机场车站")) {
                if (airportStation.isCheck && !airportStation.filterName.equalsIgnoreCase("不限")) {
                    stringBuilder.append(airportStation.filterName + "|");
                }
            }
            // Checked after metro, so an airport/station selection overrides the metro key and
            // sets type 7.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                hotelListQueryReq.key = stringBuilder.toString();
                view.setKeyType(7, hotelListQueryReq.key);
                hotelListQueryReq.type = 7;
            }
        }
        // A key left under the plain keyword type 6 is shown as a keyword label, and the metro and
        // airport/station labels are cleared.
        if (hotelListQueryReq.key != null && !hotelListQueryReq.key.isEmpty() && hotelListQueryReq.type == 6) {
            view.setKeyType(7, "");
            view.setKeyType(6, "");
            view.setKeyType(5, hotelListQueryReq.key);
        }
        mSpUtils.setValue("hotel_list_req", JSON.toJSONString(hotelListQueryReq));
        fetchHotelListInfo(hotelListQueryReq, true);

    }

    @Override
    public void dealWithSearchKeyResult(HotelListQueryReq hotelListQueryReq, HotelListQueryReq mHotelListTmp, HSearchOutKeyRes searchKeyResult) {
        if (searchKeyResult != null) {
            // For location-type suggestions, all four location filters are cleared first, so only
            // the new one applies. The distance is cleared for every suggestion type.
            if (searchKeyResult.keyWordType.equalsIgnoreCase("商圈") || searchKeyResult.keyWordType.equalsIgnoreCase("行政区")
                    || searchKeyResult.keyWordType.equalsIgnoreCase("地铁站") || searchKeyResult.keyWordType.equalsIgnoreCase("机场车站")) {
                hotelListQueryReq.zone = null;
                hotelListQueryReq.busi = null;
                hotelListQueryReq.metro = null;
                hotelListQueryReq.airPortStation = null;
            }
            hotelListQueryReq.dist = null;
            switch (searchKeyResult.keyWordType) {
                case "商圈":
                    hotelListQueryReq.type = 1;
                    view.setKeyType(2, searchKeyResult.keyName);

                    hotelListQueryReq.busi = searchKeyResult.keyName;
                    break;
                case "行政区":
                    hotelListQueryReq.type = 2;
                    view.setKeyType(1, searchKeyResult.keyName);

                    // A secondCityType of -1 sends the district as zone; any other value sends it
                    // as the free-text key.
                    if (hotelListQueryReq.secondCityType == -1) {
                        hotelListQueryReq.zone = searchKeyResult.keyName;
                    } else {
                        hotelListQueryReq.key = searchKeyResult.keyName;
                    }
                    break;
                case "品牌":
                    view.setKeyType(4, searchKeyResult.keyName);

                    hotelListQueryReq.type = 0;
                    hotelListQueryReq.brand = searchKeyResult.keyName;
                    break;
                case "酒店":
                    view.setKeyType(5, searchKeyResult.keyName);
                    hotelListQueryReq.key = searchKeyResult.keyName;
                    hotelListQueryReq.type = 4;
                    break;
                // A landmark search centres on the landmark's coordinates with a 4 km radius and
                // sorts by distance (sort 2).
                case "地标":
                    view.setKeyType(3, searchKeyResult.keyName);
                    hotelListQueryReq.type = 5;
                    hotelListQueryReq.lat = searchKeyResult.latitude;
                    hotelListQueryReq.lon = searchKeyResult.longitude;
                    hotelListQueryReq.dist = 4d;
                    hotelListQueryReq.sort = 2;
                    hotelListQueryReq.key = searchKeyResult.keyName;
                    hotelListQueryReq.sortN = "距离";
                    break;
                case "地铁站":
                    view.setKeyType(6, searchKeyResult.keyName);

                    hotelListQueryReq.dist = 4d;
                    hotelListQueryReq.type = 8;
                    hotelListQueryReq.key = searchKeyResult.keyName;
                    break;
                case "机场车站":
                case "机场火车站":
                    view.setKeyType(7, searchKeyResult.keyName);

                    hotelListQueryReq.type = 7;
                    hotelListQueryReq.dist = 4d;
                    hotelListQueryReq.key = searchKeyResult.keyName;
                    break;
                // Besides the keyword handling, this case marks the key as valid and remembers it,
                // so later filter changes keep it. It then continues into default, which sets the
                // same key and type 6.
                case "关键词":
                    view.setKeyType(5, searchKeyResult.keyName);

                    hotelListQueryReq.key = searchKeyResult.keyName;
                    mKeyIsValid = true;
                    mTempKey = searchKeyResult.keyName;
                    hotelListQueryReq.type = 6;
                // Any unrecognised keyword type is treated as a plain keyword search, but without
                // updating the remembered key.
                default:
                    view.setKeyType(5, searchKeyResult.keyName);

                    hotelListQueryReq.key = searchKeyResult.keyName;
                    hotelListQueryReq.type = 6;
                    break;
            }

            mHotelListTmp.type = hotelListQueryReq.type;
            mHotelListTmp.brand = hotelListQueryReq.brand;
            mHotelListTmp.busi = hotelListQueryReq.busi;
            // The current key is copied into both the airport/station and metro slots of the
            // temporary request, whatever the suggestion type was.
            mHotelListTmp.airPortStation = hotelListQueryReq.key;
            mHotelListTmp.metro = hotelListQueryReq.key;
            mHotelListTmp.zone = hotelListQueryReq.zone;

            mSpUtils.setValue("hotel_list_req", JSON.toJSONString(hotelListQueryReq));
            fetchHotelListInfo(hotelListQueryReq, true);
        }
    }

    @Override
    public void dealWithLocateSuccess(final HotelListQueryReq hotelListQueryReq, LocationSuccessNotify locationSuccessNotify) {
        if (locationSuccessNotify != null && locationSuccessNotify.locationResultModel != null) {
            hotelListQueryReq.pn = 1;
            hotelListQueryReq.dist = 4d;
            hotelListQueryReq.lat = locationSuccessNotify.locationResultModel.getLatitude();
            hotelListQueryReq.lon = locationSuccessNotify.locationResultModel.getLongitude();

            String cityName = getLocalCityName();

            // Stored before the comparison, so the map caption uses the located city from now on.
            mLocationCityName = locationSuccessNotify.getLocation().getCity();
            // Names match when either contains the other. For example, "北京市" and "北京" count as the
            // same city and the fetch goes ahead with the current code.
            if (mLocationCityName.contains(cityName) || cityName.contains(mLocationCityName)) {
                fetchHotelListInfo(hotelListQueryReq, true);
            } else {
                CityRepositoryImpl cityRepository = new CityRepositoryImpl();
                cityRepository.getHotelDomesticCitiesByName(mLocationCityName,
                        BizType.HOTEL)
                        .subscribe(new Consumer<List<MiddleWareCity>>() {
                            @Override
                            public void accept(List<MiddleWareCity> cities) throws Exception {
                                if (cities != null && cities.size() > 0) {
                                    // Uses the first city returned for the name. An empty result
                                    // or an error falls back to the fixed default code.
                                    hotelListQueryReq.code = cities.get(0).realmGet$code();
                                } else {
                                    hotelListQueryReq.code = "001001001";
                                }

                                fetchHotelListInfo(hotelListQueryReq, true);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hotelListQueryReq.code = "001001001";

                                fetchHotelListInfo(hotelListQueryReq, true);
                            }
                        });

            }
        }
    }


    @Override
    public void analysisMarkerMapInfoText() {
        String cityName;
        if (TextUtils.isEmpty(mLocationCityName)) {
            cityName = getLocalCityName();
        } else {
            cityName = mLocationCityName;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(cityName).append(" (共");
        stringBuilder.append(mHotelTotalCount).append("家, 展示");
        stringBuilder.append(mHotelShowCount).append("家)");
        view.showMarkerMapInfoText(stringBuilder.toString());
    }

    @Override
    public void checkCurrentUserStandar(TSHotelQueryRuleReq standardInfoRequest) {
        TSStandardHotelRuleRepository repository = new TSStandardHotelRuleImpl();
        repository.queryRuleResult(standardInfoRequest, new TSNetDataResponse<QueryStandardResponeResult>() {
            @Override
            public void onSuccess(QueryStandardResponeResult tsHotelRuleResponse) {
                view.notifyQueryStandardResult(tsHotelRuleResponse);
            }

            @Override
            public void onError(String errorContent) {
                view.notifyQueryStandardResult(null);
            }
        });
    }

    @Override
    public void fetchSpellSwitchConfig() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("busiSceneID", 2);
        jsonObject.put("busiID", 3);
        jsonObject.put("pageIndex", 1);
        jsonObject.put("pageSize", 1);
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.CL_QUERY_PERMISSION, null, "clpubapi/bookPermissionAPI/queryEntPermissonGroups",
                jsonObject, HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        new SPUtils(BaseApplication.getContext()).setValue("JD_CG_HotelOrderType" + AccountInfo.getAccountInfo(mContext.get()).companyNo, "0");
                        // Only the first permission group in "t" is inspected.
                        JSONArray jsonArray = JSON.parseObject(result).getJSONArray("t");
                        if (jsonArray.size() > 0) {
                            JSONArray permissionArray = JSON.parseObject(jsonArray.getString(0)).getJSONArray("permissionSettingBoList");
                            boolean spellSwitchIsOpen = false;
                            int spellWays = -1;
                            if (permissionArray.size() > 0) {
                                for (int i = 0; i < permissionArray.size(); i++) {
                                    HotelPermissionSetting permissionSetting = JSON.parseObject(permissionArray.getString(i), HotelPermissionSetting.class);
                                    // Settings for other companies are ignored.
                                    if (permissionSetting.companyID.equalsIgnoreCase(AccountInfo.getAccountInfo(mContext.get()).companyNo)) {
                                        if (permissionSetting.permissionID.equalsIgnoreCase("7") && permissionSetting.isEnable.equalsIgnoreCase("1")) {
                                            spellSwitchIsOpen = true;
                                        }
                                        // Within permission "4", a key1 of "2" wins over "1"
                                        // whatever their order: "1" only raises spellWays from -1,
                                        // while "2" always sets it.
                                        if (permissionSetting.permissionID.equalsIgnoreCase("4")) {
                                            if (permissionSetting.key1.equalsIgnoreCase("1")) {
                                                if (spellWays < 1) {
                                                    spellWays = 1;
                                                }
                                            } else if (permissionSetting.key1.equalsIgnoreCase("2")) {
                                                spellWays = 2;
                                            }
                                        }
                                    }
                                }
                            }


                            // An enabled switch with no usable permission "4" setting (spellWays
                            // still -1) leaves the stored "0".
                            if (spellSwitchIsOpen) {

                                if (spellWays == 1) {
                                    new SPUtils(BaseApplication.getContext()).setValue("JD_CG_HotelOrderType" + AccountInfo.getAccountInfo(mContext.get()).companyNo, "1");
                                } else if (spellWays == 2) {
                                    new SPUtils(BaseApplication.getContext()).setValue("JD_CG_HotelOrderType" + AccountInfo.getAccountInfo(mContext.get()).companyNo, "2");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                });
    }

    @Override
    public void fetchOfflineReasonSelect() {
        JSONObject req = new JSONObject();
        req.put("id", "JD_CG_HotelOfflineReason".trim());
        req.put("type", "1");
        NetWorkUtils.start(mContext.get().getApplicationContext(),
                UrlUserPath.USER_ROOT_PATH,
                "getUnifiedParam", req,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONArray paramLists = JSON.parseObject(result).getJSONArray("paramList");
                        if (paramLists != null && paramLists.size() != 0) {
                            view.notifyOfflineReason(paramLists.toString());
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        error.getMessage();
                    }
                });
    }

    /**
     * Returns the city name from the stored stay-city JSON. When nothing is stored or it parses to
     * null, it defaults to "北京".
     */
    private String getLocalCityName() {
        String cityHistory = mSpUtils.getValue("hotel_stay_city", "");
        HotelCityModel cityModel = JSON.parseObject(cityHistory, HotelCityModel.class);
        String cityName;
        if (TextUtils.isEmpty(cityHistory) || cityModel == null) {
            cityName = "北京";
        } else {
            cityName = cityModel.cityName;
        }
        return cityName;
    }

}
