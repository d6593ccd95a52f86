/*
 * Builds and resets the option tree behind the hotel list's three-level filter. The constructor
 * fixes seven first-level categories. The add and set methods fill mFirst2TwoLinkData with each
 * category's options and mSecond2ThreeLinkData with third-level options keyed by second-level
 * name, all as FilterModel objects the UI marks directly. addLocalGrandData must run before
 * setSecondLevelData, because it puts one-entry brand lists that would overwrite the filled ones.
 * The reset methods put lists back to their 不限 entry checked.
 */
package com.na517.hotel.model;

import com.na517.hotel.data.bean.HSearchOutKeyRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data of the three-level filter of the hotel list. The first level holds the fixed categories;
 * mFirst2TwoLinkData maps a category to its options and mSecond2ThreeLinkData maps an option to
 * its own options where a category has a third level (subway lines to stations, brand groups to
 * brands). Every list starts with "不限".
 */
public class ThreeLevelinkModel implements Serializable {

    /**
     * Every generated list except the brand groups and subway lines starts with this entry, and
     * newFilter checks it by default, so an untouched list means no restriction.
     */
    public static final String UNLIMITED = "不限";

    // 条件筛选
    public static final String BRAND = "品牌";
    public static final String FACILITIES = "设施服务";
    // 位置距离
    public static final String DISTANCE = "距离";
    public static final String BUSINESS_ZONE = "商业区";
    public static final String ADMIN_ZONE = "行政区";
    public static final String METRO = "地铁站";
    public static final String AIRPORT_STATION = "机场车站";

    public static final String BRAND_HIGH = "高端连锁";
    public static final String BRAND_QUICK = "快捷连锁";
    public static final String BRAND_OTHER = "其他品牌";

    public ArrayList<FilterModel> mFirstLevelData = new ArrayList<>();
    public LinkedHashMap<String, ArrayList<FilterModel>> mFirst2TwoLinkData = new LinkedHashMap<>();
    /**
     * Keyed by the second-level option name alone; brand group names and subway line names share
     * this one map.
     */
    public LinkedHashMap<String, ArrayList<FilterModel>> mSecond2ThreeLinkData = new LinkedHashMap<>();

    /**
     * Call order sets the order the categories appear in; true marks the two categories with a
     * third level, brand and metro.
     */
    public ThreeLevelinkModel() {
        addFirstLevel(BRAND, true);
        addFirstLevel(FACILITIES, false);
        addFirstLevel(DISTANCE, false);
        addFirstLevel(BUSINESS_ZONE, false);
        addFirstLevel(ADMIN_ZONE, false);
        addFirstLevel(METRO, true);
        addFirstLevel(AIRPORT_STATION, false);
    }

    /**
     * Whether the category belongs to the condition filter (the others belong to the position
     * filter).
     */
    public static boolean isConditionCategory(String name) {
        // Example: "品牌" gives true, "距离" gives false; null gives false because equals is called on
        // the constants.
        return BRAND.equals(name) || FACILITIES.equals(name);
    }

    /**
     * 距离选项，放在位置筛选的最前面
     */
    public void addLocalDistanceData() {
        ArrayList<FilterModel> distances = new ArrayList<>();
        distances.add(newFilter(UNLIMITED));
        distances.add(newFilter("500米以内"));
        distances.add(newFilter("1公里以内"));
        distances.add(newFilter("2公里以内"));
        distances.add(newFilter("3公里以内"));
        distances.add(newFilter("4公里以内"));
        distances.add(newFilter("8公里以内"));
        distances.add(newFilter("10公里以内"));
        // put replaces any earlier distance list, so calling this again also drops the current
        // distance choice.
        mFirst2TwoLinkData.put(DISTANCE, distances);
    }

    /**
     * 品牌分组（高端连锁、快捷连锁、其他品牌），品牌列表由 setSecondLevelData 填入；及设施服务选项
     */
    public void addLocalGrandData() {
        ArrayList<FilterModel> facilities = new ArrayList<>();
        facilities.add(newFilter(UNLIMITED));
        facilities.add(newFilter("含早餐"));
        facilities.add(newFilter("免费停车"));
        mFirst2TwoLinkData.put(FACILITIES, facilities);
        ArrayList<FilterModel> groups = new ArrayList<>();
        groups.add(newFilter(BRAND_HIGH));
        groups.add(newFilter(BRAND_QUICK));
        groups.add(newFilter(BRAND_OTHER));
        // The group list has no 不限 entry, so none of its items starts checked.
        mFirst2TwoLinkData.put(BRAND, groups);
        // Each group gets a list holding only 不限 until setSecondLevelData fills it; calling this
        // method afterwards throws those brands away.
        for (FilterModel group : groups) {
            ArrayList<FilterModel> brands = new ArrayList<>();
            brands.add(newFilter(UNLIMITED));
            mSecond2ThreeLinkData.put(group.filterName, brands);
        }
    }

    /**
     * 地铁线路及其站点
     */
    public void addLocalMetroStation(ArrayList<SearchKeyGroup> subwayLists) {
        ArrayList<FilterModel> lines = new ArrayList<>();
        // A null list still stores an empty line list under 地铁站, so the category has no options
        // rather than a missing key.
        if (subwayLists != null) {
            for (SearchKeyGroup group : subwayLists) {
                // Groups without a title are skipped because the title is the key of the station
                // list.
                if (group == null || group.headerText == null) {
                    continue;
                }
                lines.add(newFilter(group.headerText));
                ArrayList<FilterModel> stations = new ArrayList<>();
                stations.add(newFilter(UNLIMITED));
                if (group.normalList != null) {
                    for (HSearchOutKeyRes station : group.normalList) {
                        stations.add(newFilter(station.keyName));
                    }
                }
                // A repeated line title replaces the earlier station list, while the line list
                // gets a second entry with that title.
                mSecond2ThreeLinkData.put(group.headerText, stations);
            }
        }
        mFirst2TwoLinkData.put(METRO, lines);
    }

    /**
     * 行政区和商业区，取自城市区域信息
     */
    public void addLocalZoneData(HashMap regions) {
        // Each list comes from the entry under the category name itself, for example
        // regions.get("行政区").
        mFirst2TwoLinkData.put(ADMIN_ZONE, toFilters(regions, ADMIN_ZONE));
        mFirst2TwoLinkData.put(BUSINESS_ZONE, toFilters(regions, BUSINESS_ZONE));
    }

    /**
     * 机场车站，取自城市区域信息
     */
    public void addAirPortStation(HashMap regions) {
        mFirst2TwoLinkData.put(AIRPORT_STATION, toFilters(regions, AIRPORT_STATION));
    }

    /**
     * 各品牌分组的品牌，取自城市区域信息中与分组同名的条目
     */
    public void setSecondLevelData(HashMap regions) {
        // A null map leaves the brand lists as they are.
        if (regions == null) {
            return;
        }
        for (String group : new String[]{BRAND_HIGH, BRAND_QUICK, BRAND_OTHER}) {
            // A missing group keeps its current list; a present value that is not a List still
            // replaces it with a list holding only 不限, because toFilters checks instanceof.
            if (regions.get(group) != null) {
                mSecond2ThreeLinkData.put(group, toFilters(regions, group));
            }
        }
    }

    /**
     * Clears every choice.
     */
    public void resetAll() {
        // First-level items lose only their has-selection mark; their own isCheck is left alone.
        for (FilterModel first : mFirstLevelData) {
            first.isChildrenSelect = false;
        }
        for (List<FilterModel> list : mFirst2TwoLinkData.values()) {
            resetList(list);
        }
        for (List<FilterModel> list : mSecond2ThreeLinkData.values()) {
            resetList(list);
        }
    }

    /**
     * Clears the choices of one first-level category.
     */
    public void resetCategory(FilterModel first) {
        first.isChildrenSelect = false;
        // Looked up by category name; a category never filled returns null, and only its mark is
        // cleared.
        ArrayList<FilterModel> seconds = mFirst2TwoLinkData.get(first.filterName);
        if (seconds == null) {
            return;
        }
        resetList(seconds);
        // Third-level lists are found through each option's name; options without such a list give
        // null, which resetList ignores.
        if (first.isNeedThree) {
            for (FilterModel second : seconds) {
                resetList(mSecond2ThreeLinkData.get(second.filterName));
            }
        }
    }

    private void resetList(List<FilterModel> list) {
        if (list == null) {
            return;
        }
        for (FilterModel model : list) {
            // Example: [不限, 含早餐, 免费停车] with 含早餐 checked ends with only 不限 checked; a list without
            // 不限, such as the brand groups, ends with nothing checked.
            model.isCheck = UNLIMITED.equals(model.filterName);
            model.isChildrenSelect = false;
        }
    }

    private void addFirstLevel(String name, boolean needThree) {
        FilterModel model = newFilter(name);
        model.isCheck = false;
        model.isNeedThree = needThree;
        mFirstLevelData.add(model);
    }

    private static ArrayList<FilterModel> toFilters(Map regions, String key) {
        ArrayList<FilterModel> filters = new ArrayList<>();
        filters.add(newFilter(UNLIMITED));
        // A missing or non-List value gives a list holding only 不限; non-null items are shown
        // through toString and null items are skipped.
        if (regions != null && regions.get(key) instanceof List) {
            for (Object name : (List) regions.get(key)) {
                if (name != null) {
                    filters.add(newFilter(name.toString()));
                }
            }
        }
        return filters;
    }

    private static FilterModel newFilter(String name) {
        FilterModel model = new FilterModel();
        model.filterName = name;
        // Only the 不限 entry starts checked; a null name starts unchecked.
        model.isCheck = UNLIMITED.equals(name);
        return model;
    }
}
