/*
 * Works on one shared ThreeLevelinkModel whose FilterModel flags (isShow, isCheck,
 * isChildrenSelect) hold all filter state. The popup edits those flags in place and redraws three
 * RecyclerViews from them. The first column lists the categories of the shown module, and choosing
 * one fills the second column from mFirst2TwoLinkData. For categories with isNeedThree, a
 * second-column entry instead opens its sub-list from mSecond2ThreeLinkData in the third column.
 * Ticking an option fixes the "不限" entry of its list and rolls isChildrenSelect up to the levels
 * above. setVisibleModule, initDataFromKeyFilter and resetSelectFromSearch do nothing until
 * setData has supplied the model.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.adapter.FirstLevelFilterAdapter;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.model.FilterModel;
import com.na517.hotel.model.ThreeLevelinkModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filter popup of the hotel list with up to three columns: category, option and (for subway lines
 * and brand groups) sub-option. The same popup class serves the condition filter (brand,
 * facilities) and the position filter (distance, zones, subway, airport and stations); confirming
 * hands the model back through IFilterOverCallBack.
 */
public class ThreeLevelSelectPopUpWindow extends PopupWindow {

    /**
     * Module values for setVisibleModule; the one shown is handed back through filterOver.
     */
    public static final int FILTER_TYPE_CONDITION = 1;
    public static final int FILTER_TYPE_POSITION = 2;

    private final Context mContext;
    private ThreeLevelinkModel mModel;
    private IFilterOverCallBack mFilterOverCallBack;
    /**
     * setData reapplies whichever module was last set, condition by default.
     */
    private int mVisibleModule = FILTER_TYPE_CONDITION;

    /**
     * The shown module's categories in model order; the first adapter holds this same list, so its
     * click positions index into it.
     */
    private final ArrayList<FilterModel> mVisibleFirstLevel = new ArrayList<>();
    /**
     * Category whose options fill the second column; onOptionClick reads it, so an option can only
     * be clicked once a category is selected.
     */
    private FilterModel mCurrentFirst;
    /**
     * Second-level entry whose sub-list fills the third column; null for categories without a
     * third level.
     */
    private FilterModel mCurrentSecond;

    private final FirstLevelFilterAdapter mFirstAdapter;
    private final OptionAdapter mSecondAdapter;
    private final OptionAdapter mThirdAdapter;
    private final RecyclerView mThirdRv;

    public ThreeLevelSelectPopUpWindow(Context context) {
        super(context);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.hotel_popup_three_level_select, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android versions a PopupWindow needs a background for outside touches and the
        // back key to dismiss it; an empty ColorDrawable adds nothing visible.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        RecyclerView firstRv = (RecyclerView) contentView.findViewById(R.id.rv_filter_first_level);
        RecyclerView secondRv = (RecyclerView) contentView.findViewById(R.id.rv_filter_second_level);
        mThirdRv = (RecyclerView) contentView.findViewById(R.id.rv_filter_third_level);
        firstRv.setLayoutManager(new LinearLayoutManager(context));
        secondRv.setLayoutManager(new LinearLayoutManager(context));
        mThirdRv.setLayoutManager(new LinearLayoutManager(context));

        mFirstAdapter = new FirstLevelFilterAdapter(mVisibleFirstLevel);
        mFirstAdapter.setItemClickListener(new FirstLevelFilterAdapter.OnItemClickListener() {
            @Override
            public void onTitleLevelItemClick(String name, int position) {
                selectFirst(mVisibleFirstLevel.get(position));
            }
        });
        // true makes second-column rows of three-level categories show whether their sub-list is
        // open or has choices, not their own tick.
        mSecondAdapter = new OptionAdapter(true);
        mThirdAdapter = new OptionAdapter(false);
        firstRv.setAdapter(mFirstAdapter);
        secondRv.setAdapter(mSecondAdapter);
        mThirdRv.setAdapter(mThirdAdapter);

        contentView.findViewById(R.id.btn_filter_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shown module's categories are passed to resetCategory; the other
                // module's are left as they are here.
                for (FilterModel first : mVisibleFirstLevel) {
                    mModel.resetCategory(first);
                }
                refreshAll();
            }
        });
        contentView.findViewById(R.id.btn_filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, which receives the model edited in place and the
                // module on screen.
                dismiss();
                if (mFilterOverCallBack != null) {
                    mFilterOverCallBack.filterOver(mModel, mVisibleModule);
                }
            }
        });
    }

    public void setFilterOverListen(IFilterOverCallBack filterOverCallBack) {
        mFilterOverCallBack = filterOverCallBack;
    }

    public void setData(ThreeLevelinkModel model) {
        mModel = model;
        // Rebuilds the first column for the new model and selects its first category.
        setVisibleModule(mVisibleModule);
    }

    /**
     * Shows the categories of the condition filter or of the position filter and marks them as
     * the shown ones in the shared model.
     */
    public void setVisibleModule(int type) {
        mVisibleModule = type;
        mVisibleFirstLevel.clear();
        if (mModel == null) {
            return;
        }
        for (FilterModel first : mModel.mFirstLevelData) {
            boolean isCondition = ThreeLevelinkModel.isConditionCategory(first.filterName);
            // A category is shown when its membership matches the module: condition categories for
            // FILTER_TYPE_CONDITION, all others for any other type.
            first.isShow = (type == FILTER_TYPE_CONDITION) == isCondition;
            // Clears the old highlight; selectFirst below marks the first shown category.
            first.isCheck = false;
            if (first.isShow) {
                mVisibleFirstLevel.add(first);
            }
        }
        if (!mVisibleFirstLevel.isEmpty()) {
            selectFirst(mVisibleFirstLevel.get(0));
        }
        mFirstAdapter.replaceData(mVisibleFirstLevel);
    }

    /**
     * Takes over the choices the current list query already holds.
     */
    public void initDataFromKeyFilter(HotelListQueryReq req) {
        if (mModel == null || req == null) {
            return;
        }
        // Each query field is a "|"-separated list of names. Matching names are ticked at the
        // second level, or at the third for categories that have one.
        checkNames(ThreeLevelinkModel.BUSINESS_ZONE, req.busi);
        checkNames(ThreeLevelinkModel.ADMIN_ZONE, req.zone);
        checkNames(ThreeLevelinkModel.AIRPORT_STATION, req.airPortStation);
        checkNames(ThreeLevelinkModel.BRAND, req.brand);
        checkNames(ThreeLevelinkModel.METRO, req.metro);
        if (req.dist != null) {
            // 0.5 becomes "500米以内"; other values are cut to whole kilometres, so 3.0 gives "3公里以内"
            // and 2.5 gives "2公里以内".
            String distance = req.dist == 0.5d ? "500米以内" : req.dist.intValue() + "公里以内";
            checkNames(ThreeLevelinkModel.DISTANCE, distance);
        }
        // breakf and park are flags where 1 means on; each ticks a fixed facility entry by name.
        if (req.breakf == 1) {
            checkNames(ThreeLevelinkModel.FACILITIES, "含早餐");
        }
        if (req.park == 1) {
            checkNames(ThreeLevelinkModel.FACILITIES, "免费停车");
        }
        // Flags changed without adapter notices, so every column is redrawn.
        refreshAll();
    }

    /**
     * Drops the choices named in the given value ("|" separated), as when the search keyword that
     * set them is cleared.
     */
    public void resetSelectFromSearch(String value) {
        if (mModel == null || TextUtils.isEmpty(value)) {
            return;
        }
        // split takes a regex, so the bar is escaped: "A|B" gives ["A", "B"].
        List<String> names = Arrays.asList(value.split("\\|"));
        // Every category of both modules is searched, since the names do not say which category
        // they came from.
        for (FilterModel first : mModel.mFirstLevelData) {
            ArrayList<FilterModel> seconds = mModel.mFirst2TwoLinkData.get(first.filterName);
            if (seconds == null) {
                continue;
            }
            for (FilterModel second : seconds) {
                if (names.contains(second.filterName)) {
                    second.isCheck = false;
                }
                if (first.isNeedThree) {
                    ArrayList<FilterModel> thirds = mModel.mSecond2ThreeLinkData.get(second.filterName);
                    if (thirds != null) {
                        for (FilterModel third : thirds) {
                            if (names.contains(third.filterName)) {
                                third.isCheck = false;
                            }
                        }
                        // The second entry stays marked only while another sub-option is still
                        // ticked; if none is, "不限" is ticked again.
                        second.isChildrenSelect = fixUnlimited(thirds);
                    }
                }
            }
            if (!first.isNeedThree) {
                fixUnlimited(seconds);
            }
            // Recomputes the category's own mark after the unticks.
            updateFirst(first);
        }
        refreshAll();
    }

    public void showWindows(View anchor) {
        refreshAll();
        // The anchor sits just above the bottom bar: with its own height known, the drop-down
        // opens above the anchor instead of being clipped at the screen's bottom edge.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The measured height replaces WRAP_CONTENT from the constructor before showing.
        setHeight(getContentView().getMeasuredHeight());
        showAsDropDown(anchor);
    }

    /**
     * Only ticks, never unticks, so two calls for FACILITIES leave both breakfast and parking
     * ticked.
     */
    private void checkNames(String category, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        List<String> names = Arrays.asList(value.split("\\|"));
        FilterModel first = findFirst(category);
        ArrayList<FilterModel> seconds = mModel.mFirst2TwoLinkData.get(category);
        // An unknown category, or one without options, is left unchanged.
        if (first == null || seconds == null) {
            return;
        }
        for (FilterModel second : seconds) {
            // For three-level categories only third-level names are matched; second-level names
            // are ignored.
            if (first.isNeedThree) {
                ArrayList<FilterModel> thirds = mModel.mSecond2ThreeLinkData.get(second.filterName);
                if (thirds == null) {
                    continue;
                }
                for (FilterModel third : thirds) {
                    if (names.contains(third.filterName)) {
                        third.isCheck = true;
                    }
                }
                second.isChildrenSelect = fixUnlimited(thirds);
            } else if (names.contains(second.filterName)) {
                second.isCheck = true;
            }
        }
        if (!first.isNeedThree) {
            fixUnlimited(seconds);
        }
        updateFirst(first);
    }

    private FilterModel findFirst(String name) {
        for (FilterModel first : mModel.mFirstLevelData) {
            if (first.filterName.equals(name)) {
                return first;
            }
        }
        return null;
    }

    /**
     * Unchecks "不限" when another entry is checked, checks it when none is; returns whether any
     * real entry is checked.
     */
    private static boolean fixUnlimited(List<FilterModel> list) {
        boolean hasChoice = false;
        FilterModel unlimited = null;
        for (FilterModel model : list) {
            if (ThreeLevelinkModel.UNLIMITED.equals(model.filterName)) {
                unlimited = model;
            } else if (model.isCheck) {
                hasChoice = true;
            }
        }
        if (unlimited != null) {
            // For 不限, A, B with A ticked, 不限 is unticked and true is returned; with nothing
            // ticked, 不限 is ticked and false returned.
            unlimited.isCheck = !hasChoice;
        }
        return hasChoice;
    }

    private void updateFirst(FilterModel first) {
        boolean selected = false;
        ArrayList<FilterModel> seconds = mModel.mFirst2TwoLinkData.get(first.filterName);
        if (seconds != null) {
            for (FilterModel second : seconds) {
                // In three-level categories a second entry counts through its rolled-up
                // isChildrenSelect; otherwise a ticked entry counts unless it is "不限".
                if (first.isNeedThree ? second.isChildrenSelect
                        : second.isCheck && !ThreeLevelinkModel.UNLIMITED.equals(second.filterName)) {
                    selected = true;
                    break;
                }
            }
        }
        first.isChildrenSelect = selected;
    }

    private void selectFirst(FilterModel first) {
        for (FilterModel model : mVisibleFirstLevel) {
            // Highlights exactly one category, matched by identity.
            model.isCheck = model == first;
        }
        mCurrentFirst = first;
        ArrayList<FilterModel> seconds = mModel.mFirst2TwoLinkData.get(first.filterName);
        mSecondAdapter.setData(seconds);
        mCurrentSecond = null;
        // Three-level categories open their first sub-list at once. One with no entries shows an
        // empty third column, and two-level categories hide it.
        if (first.isNeedThree && seconds != null && !seconds.isEmpty()) {
            selectSecond(seconds.get(0));
        } else {
            mThirdAdapter.setData(null);
            mThirdRv.setVisibility(first.isNeedThree ? View.VISIBLE : View.GONE);
        }
        mFirstAdapter.notifyDataSetChanged();
    }

    private void selectSecond(FilterModel second) {
        mCurrentSecond = second;
        // Shows the column again after a two-level category hid it.
        mThirdRv.setVisibility(View.VISIBLE);
        mThirdAdapter.setData(mModel.mSecond2ThreeLinkData.get(second.filterName));
        // Redraws the second column so the open sub-list's row is highlighted through
        // mCurrentSecond.
        mSecondAdapter.notifyDataSetChanged();
    }

    private void refreshAll() {
        mFirstAdapter.notifyDataSetChanged();
        mSecondAdapter.notifyDataSetChanged();
        mThirdAdapter.notifyDataSetChanged();
    }

    /**
     * Ticks an option of the second or third column. Distance allows one choice; other lists allow
     * several, with "不限" clearing the rest.
     */
    private void onOptionClick(FilterModel option, List<FilterModel> list, boolean isSecondLevel) {
        // In three-level categories a second-column click only opens that sub-list; ticking
        // happens in the third column.
        if (isSecondLevel && mCurrentFirst.isNeedThree) {
            selectSecond(option);
            return;
        }
        // Distance allows a single choice: a click unticks all others, and clicking the ticked
        // entry keeps it ticked instead of toggling it off.
        boolean single = ThreeLevelinkModel.DISTANCE.equals(mCurrentFirst.filterName);
        if (ThreeLevelinkModel.UNLIMITED.equals(option.filterName) || single) {
            for (FilterModel model : list) {
                model.isCheck = false;
            }
            option.isCheck = true;
        } else {
            // Other entries toggle; untoggling the last one makes fixUnlimited tick "不限" again.
            option.isCheck = !option.isCheck;
        }
        boolean hasChoice = fixUnlimited(list);
        // A third-level click rolls up into the second entry whose sub-list is open.
        if (!isSecondLevel && mCurrentSecond != null) {
            mCurrentSecond.isChildrenSelect = hasChoice;
        }
        updateFirst(mCurrentFirst);
        // Marks at every level may have changed, so all three columns are redrawn.
        refreshAll();
    }

    private class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {

        private final boolean mIsSecondLevel;
        /**
         * The model's own list is held, not copied, so clicks passing it to onOptionClick tick the
         * model directly.
         */
        private List<FilterModel> mData;

        OptionAdapter(boolean isSecondLevel) {
            mIsSecondLevel = isSecondLevel;
        }

        void setData(List<FilterModel> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_item_three_level_option, parent, false);
            return new OptionHolder(view);
        }

        @Override
        public void onBindViewHolder(OptionHolder holder, int position) {
            final FilterModel option = mData.get(position);
            holder.nameTv.setText(option.filterName);
            // Second-column rows of three-level categories are highlighted when their sub-list is
            // open or has a choice; every other row shows its own isCheck.
            boolean selected = mIsSecondLevel && mCurrentFirst != null && mCurrentFirst.isNeedThree
                    ? option == mCurrentSecond || option.isChildrenSelect : option.isCheck;
            holder.nameTv.setSelected(selected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionClick(option, mData, mIsSecondLevel);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null data, as set by selectFirst for two-level categories, shows an empty column.
            return mData == null ? 0 : mData.size();
        }

        class OptionHolder extends RecyclerView.ViewHolder {
            final TextView nameTv;

            OptionHolder(View itemView) {
                super(itemView);
                nameTv = (TextView) itemView.findViewById(R.id.tv_filter_option_name);
            }
        }
    }

    public interface IFilterOverCallBack {
        void filterOver(ThreeLevelinkModel threeLevelinkModel, int type);
    }
}
