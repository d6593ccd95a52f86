/*
 * Converts StandardInfo travel standards into display rows for the train booking page. init routes
 * each standard by TravelScene into the trip or affairs list and passes it to checkStandardInfo.
 * That method builds one RichStandardInfo and fills its rows from the conditions that survive the
 * seat-limit filtering, which the three check*SeatLimit scans drive. covertStandardConditionItem
 * produces each row's text, and the getters expose the two lists, which only grow.
 */
package com.lanvedor.model;

import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票预定页面，出差标准实体模型
 */
public class TrainStandardModel {

    /**
     * A non-static inner class, so each instance needs an enclosing TrainStandardModel; rows are
     * made only in covertStandardConditionItem.
     */
    public class StandardConditionItem {
        public String name;
        public String limit;
    }

    public class RichStandardInfo {
        public String StandardTitle = "";
        public List<StandardConditionItem> normalList = new ArrayList<>();
        public List<StandardConditionItem> refundList = new ArrayList<>();
    }

    private List<RichStandardInfo> tripRichStandardInfoList = new ArrayList<>();
    private List<RichStandardInfo> affairsRichStandardInfoList = new ArrayList<>();

    /**
     * Appends to both lists rather than replacing them, so calling init twice with the same input
     * yields every routed standard twice. A null or empty input leaves the model unchanged.
     */
    public void init(List<StandardInfo> standardInfos) {
        if (standardInfos == null || standardInfos.isEmpty()) {
            return;
        }
        for (StandardInfo standardInfo : standardInfos) {
            // Null entries and entries without a scene are skipped instead of failing the whole
            // list.
            if (standardInfo == null || standardInfo.TravelScene == null) {
                continue;
            }

            // Any scene other than 1 or 2 falls out of the switch, so that standard shows up in
            // neither list.
            switch (standardInfo.TravelScene) {
                case 1:
                    checkStandardInfo(tripRichStandardInfoList, standardInfo);
                    break;
                case 2:
                    checkStandardInfo(affairsRichStandardInfoList, standardInfo);
                    break;
            }

        }
    }

    private void checkStandardInfo(List<RichStandardInfo> richStandardInfoList, StandardInfo standardInfo) {
        RichStandardInfo richStandardInfo = new RichStandardInfo();
        // The holder is added before any condition is read, so a standard with no sub-standards
        // still appears with its title and two empty lists.
        richStandardInfoList.add(richStandardInfo);
        richStandardInfo.StandardTitle = standardInfo.StandardTitle;
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.isEmpty()) {
            return;
        }
        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            // Only sub-standards whose StandardEffectType is 2 and that have at least one
            // condition contribute rows; all others are ignored.
            if (subStandardInfo.StandardEffectType == 2 && subStandardInfo.ConditionList != null && !subStandardInfo.ConditionList.isEmpty()) {

                // Each flag is computed from the whole condition list before the loop, so a marker
                // condition placed after the condition it suppresses still takes effect.
                boolean isHighSeatLimit = checkHighSeatLimit(subStandardInfo);
                boolean isMotorSeatLimit = checkMotorSeatLimit(subStandardInfo);
                boolean isOtherSeatLimit = checkOtherSeatLimit(subStandardInfo);

                for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                    if (StringUtils.isEmpty(subStandardCondition.ConditionTypeName)) {
                        continue;
                    }

                    // 类型12依次检查12、11、13的限定，类型11检查11、13的限定，类型13只检查13的限定
                    switch (subStandardCondition.ConditionType) {
                        // A continue here skips to the next condition, not just out of the switch.
                        // Example: in a list holding types 12 and 600, the high-seat flag is set;
                        // the type-12 condition passes the 401/601 check, falls into case 11 and
                        // is dropped there.
                        case 12:
                            if (isMotorSeatLimit) {
                                continue;
                            }
                            // fall through
                        case 11:
                            if (isHighSeatLimit) {
                                continue;
                            }
                            // fall through
                        case 13:
                            if (isOtherSeatLimit) {
                                continue;
                            }
                            break;
                        default:
                            break;
                    }

                    // Types 600 and above go to refundList and lower types to normalList. For
                    // example, the markers 600 and 401 pass the switch unfiltered and land in
                    // refundList and normalList respectively.
                    if (subStandardCondition.ConditionType >= 600) {
                        richStandardInfo.refundList.add(covertStandardConditionItem(subStandardCondition));
                    } else {
                        richStandardInfo.normalList.add(covertStandardConditionItem(subStandardCondition));
                    }
                }
            }
        }
    }

    /** 检查是否有高级座位限定。
     */
    private boolean checkHighSeatLimit(SubStandardInfo subStandardInfo) {
        if (subStandardInfo == null || subStandardInfo.ConditionList == null) {
            return false;
        }
        for (SubStandardCondition condition : subStandardInfo.ConditionList) {
            if (condition.ConditionType == 400 || condition.ConditionType == 600) {
                return true;
            }
        }
        return false;
    }

    /** 检查是否有汽车座位限定。
     */
    private boolean checkMotorSeatLimit(SubStandardInfo subStandardInfo) {
        if (subStandardInfo == null || subStandardInfo.ConditionList == null) {
            return false;
        }
        for (SubStandardCondition condition : subStandardInfo.ConditionList) {
            if (condition.ConditionType == 401 || condition.ConditionType == 601) {
                return true;
            }
        }
        return false;
    }

    /** 检查是否有其他座位限定。
     */
    private boolean checkOtherSeatLimit(SubStandardInfo subStandardInfo) {
        if (subStandardInfo == null || subStandardInfo.ConditionList == null) {
            return false;
        }
        // Because cases 12 and 11 fall through to 13, a single 402 or 602 condition drops every
        // condition of types 11, 12 and 13 in that sub-standard.
        for (SubStandardCondition condition : subStandardInfo.ConditionList) {
            if (condition.ConditionType == 402 || condition.ConditionType == 602) {
                return true;
            }
        }
        return false;
    }

    private StandardConditionItem covertStandardConditionItem(SubStandardCondition subStandardCondition) {
        StandardConditionItem standardShowInfo = new StandardConditionItem();
        standardShowInfo.name = subStandardCondition.ConditionTypeName;
        standardShowInfo.limit = subStandardCondition.ConditionName;

        // The control type is appended only when a limit exists and is not the literal 不限制,
        // compared after trimming and ignoring case. Example: ConditionName "X" with
        // ControlTypeName "Y" gives limit "X，Y"; " 不限制 " stays unchanged; an empty ControlTypeName
        // appends nothing.
        if (StringUtils.isNotEmpty(subStandardCondition.ConditionName)
                && !"不限制".equalsIgnoreCase(subStandardCondition.ConditionName.trim())) {
            standardShowInfo.limit += StringUtils.isNotEmpty(subStandardCondition.ControlTypeName) ? "，" + subStandardCondition.ControlTypeName : "";
        }

        return standardShowInfo;
    }

    public List<RichStandardInfo> getTripRichStandardInfoList() {
        return tripRichStandardInfoList;
    }

    public List<RichStandardInfo> getAffairsRichStandardInfoList() {
        return affairsRichStandardInfoList;
    }

    /**
     * 获取出行差标列表第一项的标题
     */
    public String getTripFirstItemStandardTitle() {
        // Returns "" when no trip standard was routed; otherwise it returns the first entry's
        // title, which is null if that StandardInfo had no title.
        return tripRichStandardInfoList != null && !tripRichStandardInfoList.isEmpty() ? tripRichStandardInfoList.get(0).StandardTitle : "";
    }

    /**
     * 获取事务差标列表第一项的标题
     */
    public String getAffairsFirstItemStandardTitle() {
        return affairsRichStandardInfoList != null && !affairsRichStandardInfoList.isEmpty() ? affairsRichStandardInfoList.get(0).StandardTitle : "";
    }

}
