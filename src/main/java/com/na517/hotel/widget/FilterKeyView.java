/*
 * Shows a horizontally scrolling row of check-box filter keys built from a FilterKeyModel list and
 * reports changes to an OnKeyChangeListener. Ordinary keys are tracked by name in mSelectedKeys,
 * with optional single-choice and must-keep-one modes. Keys marked canExpand open a popup anchored
 * under the row instead: the 评分 key opens a FilterRatingView whose onScoreChange replaces the
 * score keys, and the 酒店集团 key opens a list of NormalFilterModel choices that are edited in a
 * working copy and committed by a confirm button. Closing either popup runs onDismiss, which
 * unchecks the expandable keys and clears their expand flags.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.approval.widget.PopupWindowHelper;
import com.na517.hotel.model.NormalFilterModel;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.PixelUtil;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SelectorCheckBox;
import support.widget.custom.SelectorStrokeCheckBox;

/**
 * 管理筛选的选项卡列表
 */
public class FilterKeyView extends HorizontalScrollView implements CompoundButton.OnCheckedChangeListener, FilterRatingView.OnScoreDataChangeListener, PopupWindow.OnDismissListener {
    /**
     * Text size in sp applied to every key box.
     */
    private static final float FONT_SIZE = 12f;
    /**
     * Fallback key height in dp, used when the itemHeight attribute is absent.
     */
    private static final int DEFAULT_ITEM_HEIGHT = 24;
    /**
     * Container for the key boxes; child i always corresponds to mKeyList entry i, because each
     * box is tagged with its index.
     */
    public LinearLayout mKeyLayout;
    FilterRatingView filterRatingView;
    private RecyclerView mHotelGroupFilter;
    private PopupWindowHelper mPopupWindowHelper;
    private PopupWindowHelper mHotelGroupPopupWindowHelper;
    private PopupWindowIsShowListener mPopupWindowIsShowListener;
    /**
     * The caller's models, copied by reference, so isChecked and isExpand written in
     * onCheckedChanged change the caller's objects too.
     */
    private List<FilterKeyModel> mKeyList = new ArrayList<>();
    /**
     * Choices for the 酒店集团 popup; adapter row n shows entry n - 1 because row 0 is the no-limit
     * row.
     */
    private List<NormalFilterModel> mShowFilterData;
    /**
     * Names of the checked ordinary keys plus the current score keys; this list is what onChange
     * hands to the listener.
     */
    private List<String> mSelectedKeys = new ArrayList<>();

    /**
     * Hotel group choices that have been confirmed; they drive the 酒店集团 label and onChangeWithId.
     */
    private List<NormalFilterModel> mSelectFilter = new ArrayList<>();
    /**
     * Working copy of the group choices while that popup is open; an empty list means no limit is
     * selected.
     */
    private List<NormalFilterModel> mSelectTempFilter = new ArrayList<>();
    private Drawable mDefaultDrawableUp;
    private Drawable mDefaultDrawableDown;
    private Drawable mClickDrawableUp;
    private Drawable mClickDrawableDown;
    /*可展开/收起的选项(评分，酒店集团)*/
    private SelectorStrokeCheckBox canExpandCheckBox,canNormalExpandCheckBox;
    /**
     * Index of the key whose popup was opened last, or -1 once that key is closed.
     */
    private int mCurrentExpandIndex = -1;
    /**
     * True while the rating key shows an applied score, which keeps its blue arrow and theme color
     * when it is toggled.
     */
    private boolean expandBoxClickStates = false;
    /**
     * True while at least one hotel group is confirmed; plays the same role for the 酒店集团 key.
     */
    private boolean expandGroupBoxClickStates = false;
    private int mResourceId;
    private ColorStateList mColorStateList;
    private boolean mRadioSelect;
    private boolean mMustSelectOne;
    /**
     * Height in pixels for each key box; 0 leaves the box at wrap_content.
     */
    private int mItemHeight;
    private OnKeyChangeListener mStateChangeListener;

    public FilterKeyView(Context context) {
        this(context, null);
    }

    public FilterKeyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public FilterKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each styled attribute falls back to a default when absent: the checkbox selector
        // background, the black/blue text selector, false for both selection modes, and 24dp for
        // the height.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterKeyView);
        mResourceId = typedArray.getResourceId(R.styleable.FilterKeyView_customBackground, R.drawable.hotel_filter_key_checkbox_selector);
        mColorStateList = typedArray.getColorStateList(R.styleable.FilterKeyView_textColor);
        if (mColorStateList == null) {
            mColorStateList = context.getResources().getColorStateList(R.color.selector_text_black_blue);
        }
        mRadioSelect = typedArray.getBoolean(R.styleable.FilterKeyView_radioSelect,false);
        mMustSelectOne = typedArray.getBoolean(R.styleable.FilterKeyView_mustSelectOne,false);
        mItemHeight = typedArray.getDimensionPixelSize(R.styleable.FilterKeyView_itemHeight, DisplayUtil.dp2px(DEFAULT_ITEM_HEIGHT));
        // The TypedArray must be recycled after its values are read and must not be used
        // afterwards.
        typedArray.recycle();

        initView();
    }
    /**
     * Builds the 酒店集团 popup and its adapter; it runs only from setFilterShowData, so that method
     * must be called before a 酒店集团 key is opened, or mHotelGroupPopupWindowHelper is still null.
     */
    private void initFilterShowView() {
        PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hotel_layout_group_view, null, false);
        mHotelGroupFilter = (RecyclerView) view.findViewById(R.id.hotel_group_filter);
        builder.context(getContext())
                .view(view)
                .anchor(FilterKeyView.this)
                .alpha(1f)
                .width(DisplayUtil.WIDTH_PI)
                .height(PixelUtil.dp2px(getContext(), 250))
                .backgroundDrawable(new ColorDrawable())
                //非焦点可触碰
                .focusable(false)
                .outSideTouch(true)
                .propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop)
                .position(1003);
        // Clearing the working copy means no limit; the popup stays open and only the rows are
        // redrawn.
        view.findViewById(R.id.btn_clear_selection).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FilterKeyView.class);
                mSelectTempFilter.clear();
                mHotelGroupFilter.getAdapter().notifyDataSetChanged();
            }
        });
        // The working copy must be copied before onFilterChange dismisses the popup, because
        // onDismiss clears mSelectTempFilter.
        view.findViewById(R.id.btn_determine).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FilterKeyView.class);
                mSelectFilter.clear();
                mSelectFilter.addAll(mSelectTempFilter);
                FilterKeyView.this.onFilterChange(true);
            }
        });
        mHotelGroupFilter.setAdapter(new RecyclerView.Adapter<FilterDataViewHolder>() {
            @Override
            @NonNull
            public FilterDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new FilterDataViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.hotel_group_layout_selector, null, false));
            }

            @Override
            public void onBindViewHolder(@NonNull final FilterDataViewHolder holder, final int position) {
                // The no-limit row drops every tentative choice and rebinds all rows, so each
                // normal row shows unchecked.
                holder.NoLimitSelectorCheckBox.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, FilterKeyView.class);
                        mSelectTempFilter.clear();
                        notifyDataSetChanged();
                    }
                });
                // Toggles this row's model in the working copy, using the position captured at
                // bind time and equals-based contains/remove.
                holder.NormalSelectorCheckBox.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, FilterKeyView.class);
                        if (!mSelectTempFilter.contains(mShowFilterData.get(position - 1))) {
                            mSelectTempFilter.add(mShowFilterData.get(position - 1));
                        } else {
                            mSelectTempFilter.remove(mShowFilterData.get(position - 1));
                        }
                        // Selecting every choice counts as no limit. With 3 choices, picking the
                        // third one makes the size 3, so the list is cleared and every row is
                        // redrawn; otherwise only row 0 is rebound so its no-limit check tracks
                        // whether the list is empty.
                        if (mSelectTempFilter.size() == mShowFilterData.size()) {
                            mSelectTempFilter.clear();
                            notifyDataSetChanged();
                        } else {
                            notifyItemChanged(0);
                        }
                    }
                });

                // Each row layout holds both boxes; row 0 shows only the no-limit box and the
                // other rows show only the normal box.
                if (position == 0) {
                    holder.NormalSelectorCheckBox.setVisibility(View.GONE);
                    holder.NoLimitSelectorCheckBox.setVisibility(View.VISIBLE);
                    if (mSelectTempFilter.isEmpty()) {
                        holder.NoLimitSelectorCheckBox.setChecked(true);
                    } else {
                        holder.NoLimitSelectorCheckBox.setChecked(false);
                    }
                } else {
                    holder.NormalSelectorCheckBox.setVisibility(View.VISIBLE);
                    holder.NoLimitSelectorCheckBox.setVisibility(View.GONE);
                    holder.NormalSelectorCheckBox.setText(mShowFilterData.get(position - 1).value);
                    if (mSelectTempFilter.contains(mShowFilterData.get(position - 1))) {
                        holder.NormalSelectorCheckBox.setChecked(true);
                    } else {
                        holder.NormalSelectorCheckBox.setChecked(false);
                    }
                }
            }

            @Override
            public int getItemCount() {
                // One row more than the data for the leading no-limit row; with no data there are
                // no rows at all.
                return mShowFilterData == null ? 0 : mShowFilterData.size() + 1;
            }
        });
        mHotelGroupPopupWindowHelper = builder.build();
    }

    /**
     * Inflates the row container into this scroll view and builds the rating popup up front, so
     * the 评分 key works without any further setup.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_layout_filter_key,this,true);
        mKeyLayout = (LinearLayout) findViewById(R.id.ll_filter_key_container);
        filterRatingView = new FilterRatingView(getContext());
        filterRatingView.setTopLineVisible(true);
        filterRatingView.initData(1000,null,true);
        PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
        builder.context(getContext())
                .view(filterRatingView)
                .anchor(FilterKeyView.this)
                .alpha(1f)
                .width(DisplayUtil.WIDTH_PI)
                .height(PixelUtil.dp2px(getContext(), 250))
                .backgroundDrawable(new ColorDrawable())
                //非焦点可触碰
                .focusable(false)
                .outSideTouch(true)
                .propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop)
                .position(1003);
        // This view receives the rating popup's score changes through onScoreChange.
        filterRatingView.setOnScoreChangeListener(this);
        mPopupWindowHelper = builder.build();

        mDefaultDrawableDown = getResources().getDrawable(R.drawable.icon_score_down_default);
        mDefaultDrawableUp = getResources().getDrawable(R.drawable.icon_score_up_default);
        mClickDrawableUp = getResources().getDrawable(R.drawable.svg_blue_arrow_up);
        mClickDrawableDown = getResources().getDrawable(R.drawable.svg_blue_arrow_down);

        // setCompoundDrawables draws with each drawable's bounds rather than its intrinsic size,
        // so all four arrows get an explicit 10x7dp box here.
        mDefaultDrawableDown.setBounds(0,0, PixelUtil.dp2px(getContext(),10f), PixelUtil.dp2px(getContext(),7f));
        mDefaultDrawableUp.setBounds(0,0,PixelUtil.dp2px(getContext(),10f),PixelUtil.dp2px(getContext(),7f));
        mClickDrawableUp.setBounds(0,0,PixelUtil.dp2px(getContext(),10f),PixelUtil.dp2px(getContext(),7f));
        mClickDrawableDown.setBounds(0,0,PixelUtil.dp2px(getContext(),10f),PixelUtil.dp2px(getContext(),7f));
    }

    /**
     * A null list is ignored and leaves the current keys in place; otherwise every box is rebuilt
     * from the new list.
     */
    public void initKeyList(List<FilterKeyModel> keyList){
        if(keyList != null){
            mKeyList.clear();
            mKeyList.addAll(keyList);
            addCheckBoxToLayout();
        }
    }

    /**
     * Replaces the group choices and rebuilds the whole group popup, including a new adapter.
     */
    public void setFilterShowData(List<NormalFilterModel> showData) {
        mShowFilterData = showData;
        initFilterShowView();
    }

    /**
     * Stores the id and rebuilds every key box from the models' saved flags.
     */
    public void setResourceId(@DrawableRes int resourceId){
        mResourceId = resourceId;
        addCheckBoxToLayout();
    }

    /**
     * Rebuilds every key box so the new text colors are applied to each of them.
     */
    public void setColorStateList(ColorStateList colorStateList){
        mColorStateList = colorStateList;
        addCheckBoxToLayout();
    }

    /**
     * Affects only later toggles; boxes that are already checked stay as they are.
     */
    public void setRadioSelect(boolean radioSelect){
        mRadioSelect = radioSelect;
    }

    /**
     * getChildAt returns null for a position equal to the child count, and the instanceof check
     * then skips it. Changing the state runs onCheckedChanged, so the listener is notified as for
     * a tap.
     */
    public void setPositionChecked(int position,boolean isChecked){
        if(mKeyLayout.getChildCount() >= position){
            View view = mKeyLayout.getChildAt(position);
            if(view instanceof CompoundButton){
                CompoundButton compoundButton = (CompoundButton) view;
                compoundButton.setChecked(isChecked);
            }
        }
    }

    /**
     * Same bounds handling as setPositionChecked, for a single box's enabled state.
     */
    public void setPositionEnable(int position,boolean enable){
        if(mKeyLayout.getChildCount() >= position){
            View view = mKeyLayout.getChildAt(position);
            if(view instanceof CompoundButton){
                CompoundButton compoundButton = (CompoundButton) view;
                compoundButton.setEnabled(enable);
            }
        }
    }

    /**
     * Discards all boxes and creates one per model, in list order.
     */
    private void addCheckBoxToLayout(){
        mKeyLayout.removeAllViews();
        int keyListSize = mKeyList.size();
        for (int i = 0; i < keyListSize; i++) {
            FilterKeyModel filterKeyModel = mKeyList.get(i);
            SelectorStrokeCheckBox selectorCheckBox = (SelectorStrokeCheckBox) LayoutInflater.from(getContext())
                    .inflate(R.layout.hotel_item_filter_key, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = PixelUtil.dp2px(getContext(), 10);
            // A height of 0 keeps the WRAP_CONTENT value set just above.
            if(mItemHeight != 0) layoutParams.height = mItemHeight;
            selectorCheckBox.setLayoutParams(layoutParams);
            selectorCheckBox.setText(filterKeyModel.keyName);
            // Labels containing a certain literal are drawn with fake bold text.
            if (filterKeyModel.keyName != null) {
                if (filterKeyModel.keyName.contains("绿城")) {
                    selectorCheckBox.getPaint().setFakeBoldText(true);
                }
            }
            selectorCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE);
            // A transparent drawable replaces the check mark, so only the background selector
            // shows the state.
            selectorCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            selectorCheckBox.setGravity(Gravity.CENTER);
            selectorCheckBox.setEllipsize(TextUtils.TruncateAt.END);
            // The listener and tag are set before setChecked further down, so a model saved as
            // checked goes through onCheckedChanged during the build, adding its name to
            // mSelectedKeys and notifying the listener.
            selectorCheckBox.setOnCheckedChangeListener(this);
            selectorCheckBox.setTag(i);
            // The 评分 key gets a down arrow and is remembered in canExpandCheckBox for
            // onScoreChange; if more than one key has this name, the last one is kept.
            if (filterKeyModel.keyName.equalsIgnoreCase("评分")) {
                selectorCheckBox.setCompoundDrawablePadding(PixelUtil.dp2px(getContext(), 5f));
                selectorCheckBox.setCompoundDrawables(null, null, mDefaultDrawableDown, null);
                selectorCheckBox.setIsCheckState(false);
                canExpandCheckBox = selectorCheckBox;
            }
            // The 酒店集团 key is remembered in canNormalExpandCheckBox for onFilterChange, and its
            // text is limited to 8 ems because it can show the joined group names.
            if (filterKeyModel.keyName.equalsIgnoreCase("酒店集团")) {
                selectorCheckBox.setCompoundDrawablePadding(PixelUtil.dp2px(getContext(), 5f));
                selectorCheckBox.setCompoundDrawables(null, null, mDefaultDrawableDown, null);
                selectorCheckBox.setIsCheckState(false);
                selectorCheckBox.setMaxEms(8);
                selectorCheckBox.setEllipsize(TextUtils.TruncateAt.END);
                canNormalExpandCheckBox = selectorCheckBox;
            }
            selectorCheckBox.setEnabled(filterKeyModel.isCanSelect);
            selectorCheckBox.setChecked(filterKeyModel.isChecked);
            selectorCheckBox.setTextColor(mColorStateList);
            // The second setPadding call replaces the first, so a freshly built box has 15dp of
            // horizontal padding; onCheckedChanged and the label updates later set 10dp on the
            // expandable keys.
            selectorCheckBox.setPadding(PixelUtil.dp2px(getContext(), 10), 0, PixelUtil.dp2px(getContext(), 10), 0);
            selectorCheckBox.setPadding(PixelUtil.dp2px(getContext(), 15), 0, PixelUtil.dp2px(getContext(), 15), 0);

            //添加到布局中
            mKeyLayout.addView(selectorCheckBox);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the model index set in addCheckBoxToLayout; the size check skips boxes whose
        // model is gone.
        int viewPosition = (Integer) buttonView.getTag();
        if (mKeyList.size() > viewPosition) {
            FilterKeyModel filterKeyModel = mKeyList.get(viewPosition);
            if (filterKeyModel.canExpand) {
                // Chooses the arrow and color. A key with an applied selection always gets the
                // blue arrow and theme color; otherwise a key that is closing (isExpand true)
                // returns to the gray arrow and dark text, and a key that is opening turns blue.
                // For example, opening 评分 with no score set: isChecked is true and isExpand is
                // false, so it shows mClickDrawableUp.
                if ((expandBoxClickStates && filterKeyModel.keyName.equalsIgnoreCase("评分")) || (expandGroupBoxClickStates && filterKeyModel.keyName.equalsIgnoreCase("酒店集团"))) {
                    buttonView.setCompoundDrawables(null, null, isChecked ? mClickDrawableUp : mClickDrawableDown, null);
                    ((SelectorStrokeCheckBox) buttonView).setIsExtendCheck(true);
                    buttonView.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
                    buttonView.setCompoundDrawablePadding(PixelUtil.dp2px(getContext(), 5f));
                    buttonView.setPadding(PixelUtil.dp2px(getContext(), 10), 0, PixelUtil.dp2px(getContext(), 10), 0);
                } else {
                    if (filterKeyModel.isExpand) {
                        buttonView.setCompoundDrawables(null, null, isChecked ? mDefaultDrawableUp : mDefaultDrawableDown, null);
                        ((SelectorStrokeCheckBox) buttonView).setIsExtendCheck(false);
                        buttonView.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.color_1e1e1e));
                        buttonView.setCompoundDrawablePadding(PixelUtil.dp2px(getContext(), 5f));
                        buttonView.setPadding(PixelUtil.dp2px(getContext(), 10), 0, PixelUtil.dp2px(getContext(), 10), 0);
                    } else {
                        buttonView.setCompoundDrawables(null, null, isChecked ? mClickDrawableUp : mClickDrawableDown, null);
                        ((SelectorStrokeCheckBox) buttonView).setIsExtendCheck(true);
                        buttonView.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
                        buttonView.setCompoundDrawablePadding(PixelUtil.dp2px(getContext(), 5f));
                        buttonView.setPadding(PixelUtil.dp2px(getContext(), 10), 0, PixelUtil.dp2px(getContext(), 10), 0);
                    }
                }
                // isExpand still holds the old state here: true means this toggle closes the key,
                // false means it opens the popup.
                if (filterKeyModel.isExpand) {
                    mCurrentExpandIndex = -1;
                } else {
                    mCurrentExpandIndex = viewPosition;
                    PopupWindow mPw;
                    // mPopupWindowIsShowListener has no null check, so it must be set before any
                    // expandable key is opened; the listener gets type 1 for the group popup and 2
                    // for the rating popup.
                    if(filterKeyModel.keyName.equalsIgnoreCase("酒店集团")){
                        // notifyDataSetChanged only schedules a rebind on a later layout pass, so
                        // the confirmed choices copied into the working list on the next line are
                        // there when the rows bind.
                        mHotelGroupFilter.getAdapter().notifyDataSetChanged();
                        mSelectTempFilter.addAll(mSelectFilter);
                        mPw = mHotelGroupPopupWindowHelper.show();
                        mPopupWindowIsShowListener.onPopupWindowShow(1);
                    } else {
                        mPw = mPopupWindowHelper.show();
                        mPopupWindowIsShowListener.onPopupWindowShow(2);
                    }

                    // Both popups report their dismissal to onDismiss, which resets the expandable
                    // keys.
                    mPw.setOnDismissListener(this);
                }
                filterKeyModel.isExpand = isChecked;
            } else {
                int childCount = mKeyLayout.getChildCount();
                // Single choice: checking one box unchecks all the others, and each of those
                // unchecks comes back through this method to drop its key.
                if (mRadioSelect && isChecked) { //单选
                    for (int i = 0; i < childCount; i++) {
                        CheckBox checkBox = (CheckBox) mKeyLayout.getChildAt(i);
                        if (!checkBox.equals(buttonView)) {
                            checkBox.setChecked(false);
                        }
                    }
                } else if (mRadioSelect && mMustSelectOne) { //至少必须选一个的情况
                    boolean isAllUnChecked = true;
                    for (int i = 0; i < childCount; i++) {
                        CheckBox checkBox = (CheckBox) mKeyLayout.getChildAt(i);
                        if (checkBox.isChecked()) {
                            isAllUnChecked = false;
                        }
                    }
                    buttonView.setChecked(isAllUnChecked);
                    if (isAllUnChecked) {
                        // The nested call above already recorded the box as checked.
                        return;
                    }
                }
                filterKeyModel.isChecked = isChecked;
                // 无论如何都要重新生成选中Keys
                if (isChecked) {
                    if (!mSelectedKeys.contains(filterKeyModel.keyName)) {
                        mSelectedKeys.add(filterKeyModel.keyName);
                    }
                } else {
                    mSelectedKeys.remove(filterKeyModel.keyName);
                }
                // The position passed is the tapped key's index in mKeyList.
                if (mStateChangeListener != null) {
                    mStateChangeListener.onChange(mSelectedKeys, viewPosition, isChecked);
                }
            }

        }
    }


    public void setOnKeyChangeListener(OnKeyChangeListener stateChangeListener) {
        this.mStateChangeListener = stateChangeListener;
    }

    @Override
    public void clear() {

    }

    /**
     * Applies to every box, whatever each model's isCanSelect flag says.
     */
    public void setEnable(boolean enable) {
        int childCount = mKeyLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mKeyLayout.getChildAt(i).setEnabled(enable);
        }
    }

    /**
     * Redraws the 酒店集团 label from mSelectFilter; it needs canNormalExpandCheckBox, which is set
     * only when the key list contains a 酒店集团 key.
     */
    public void onFilterChange(boolean isDetermine) {
        // With nothing confirmed the label reverts to the fixed name, the gray arrow and dark
        // text.
        if (mSelectFilter == null || mSelectFilter.size() == 0) {
            canNormalExpandCheckBox.setText("酒店集团");
            canNormalExpandCheckBox.setCompoundDrawables(null, null, mDefaultDrawableDown, null);
            canNormalExpandCheckBox.setTextColor(getResources().getColor(R.color.color_1e1e1e));
            canNormalExpandCheckBox.setIsExtendCheck(false);
            canNormalExpandCheckBox.setCompoundDrawablePadding(PixelUtil.dp2px(getContext(), 5f));
            canNormalExpandCheckBox.setPadding(PixelUtil.dp2px(getContext(), 10), 0, PixelUtil.dp2px(getContext(), 10), 0);
            expandGroupBoxClickStates = false;
        } else {
            // Joins the confirmed values with commas and then deletes the trailing one; for values
            // A and B the label reads "A,B".
            StringBuilder stringBuilder = new StringBuilder();
            for (NormalFilterModel key : mSelectFilter) {
                stringBuilder.append(key.value + ",");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }
            canNormalExpandCheckBox.setText(stringBuilder.toString());
            canNormalExpandCheckBox.setCompoundDrawables(null, null, mClickDrawableDown, null);
            canNormalExpandCheckBox.setIsExtendCheck(true);
            canNormalExpandCheckBox.setCompoundDrawablePadding(PixelUtil.dp2px(getContext(), 5f));
            canNormalExpandCheckBox.setPadding(PixelUtil.dp2px(getContext(), 10), 0, PixelUtil.dp2px(getContext(), 10), 0);
            canNormalExpandCheckBox.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.blue));
            expandGroupBoxClickStates = true;
        }

        // Only the confirm button passes true: the listener gets the confirmed models, and
        // dismissing the popup then runs onDismiss.
        if (isDetermine) {
            if (mStateChangeListener != null) {
                mStateChangeListener.onChangeWithId(mSelectFilter, 0, true);
            }
            mHotelGroupPopupWindowHelper.dismiss();
        }
    }



    @Override
    public void onScoreChange(List<String> keyList) {
        int keyListSize = mSelectedKeys.size();
        // Removes every key containing the character 分 from mSelectedKeys; walking from the end
        // keeps the indices of unvisited entries from shifting as items are removed.
        for (int i = keyListSize - 1; i >= 0; i--) {
            if (mSelectedKeys.get(i).contains("分")) {
                mSelectedKeys.remove(i);
            }
        }

        // In both branches the listener receives the whole key list with position 0 and isChecked
        // true, whatever was picked.
        if (keyList == null || keyList.size() == 0) {

            if (mStateChangeListener != null) {
                mStateChangeListener.onChange(mSelectedKeys, 0, true);
            }
            canExpandCheckBox.setText("评分");
            canExpandCheckBox.setCompoundDrawables(null, null, mDefaultDrawableDown, null);
            canExpandCheckBox.setTextColor(getResources().getColor(R.color.color_1e1e1e));
            canExpandCheckBox.setIsExtendCheck(false);
            canExpandCheckBox.setCompoundDrawablePadding(PixelUtil.dp2px(getContext(), 5f));
            canExpandCheckBox.setPadding(PixelUtil.dp2px(getContext(), 10), 0, PixelUtil.dp2px(getContext(), 10), 0);
            expandBoxClickStates = false;
        } else {
            mSelectedKeys.addAll(keyList);

            if (mStateChangeListener != null) {
                mStateChangeListener.onChange(mSelectedKeys, 0, true);
            }
            // The label shows only the first score key, even when the list has more than one.
            canExpandCheckBox.setText(keyList.get(0));
            canExpandCheckBox.setCompoundDrawables(null, null, mClickDrawableDown, null);
            canExpandCheckBox.setIsExtendCheck(true);
            canExpandCheckBox.setCompoundDrawablePadding(PixelUtil.dp2px(getContext(), 5f));
            canExpandCheckBox.setPadding(PixelUtil.dp2px(getContext(), 10), 0, PixelUtil.dp2px(getContext(), 10), 0);
            canExpandCheckBox.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.blue));
            expandBoxClickStates = true;
        }
        // Dismissing the rating popup runs onDismiss, which unchecks the 评分 box and resets the
        // rating view.
        mPopupWindowHelper.dismiss();
    }

    @Override
    public void onDismiss() {
        int childCount = mKeyLayout.getChildCount();
        // Unconfirmed group edits are dropped; the next opening copies mSelectFilter in again.
        mSelectTempFilter.clear();
        for (int i = 0; i < childCount; i++) {
            if (mKeyList.size() > i) {
                FilterKeyModel filterKeyModel = mKeyList.get(i);
                // Unchecking an open expandable key runs onCheckedChanged while its isExpand is
                // still true, so it takes the closing path and its flag is cleared there; keys
                // that were already unchecked get no callback.
                if (filterKeyModel.canExpand) {
                    CheckBox checkBox = (CheckBox) mKeyLayout.getChildAt(i);
                    checkBox.setChecked(false);
                }
            }
        }

        // No null check here either, so the show listener must already be set.
        mPopupWindowIsShowListener.onPopupWindowDismiss();
        mPopupWindowHelper.setBackgroundAlpha(1f);
        filterRatingView.resetSelect();
        // Clears any isExpand flag that the uncheck pass did not reach, so the next tap on any
        // expandable key opens its popup.
        for (FilterKeyModel filterKeyModel : mKeyList) {
            if (filterKeyModel.isExpand) {
                filterKeyModel.isExpand = false;
            }
        }
    }

    public void setPopupWindowIsShowListener(PopupWindowIsShowListener popupWindowIsShowListener) {
        mPopupWindowIsShowListener = popupWindowIsShowListener;
    }

    /**
     * Told when an expandable key's popup opens (type 1 for groups, 2 for rating) and when a popup
     * closes.
     */
    public interface PopupWindowIsShowListener {
        void onPopupWindowDismiss();

        void onPopupWindowShow(int type);
    }

    /**
     * onChange carries the selected key names; onChangeWithId carries the confirmed hotel group
     * models and is always called with position 0 and true.
     */
    public interface OnKeyChangeListener {
        void onChange(List<String> keys, int position, boolean isChecked);

        void onChangeWithId(List<NormalFilterModel> idKeys, int position, boolean isChecked);
    }

    /**
     * Holds both boxes of a group row; onBindViewHolder shows one of them depending on whether the
     * row is the no-limit row.
     */
    class FilterDataViewHolder extends RecyclerView.ViewHolder {
        public SelectorCheckBox NoLimitSelectorCheckBox;
        public SelectorCheckBox NormalSelectorCheckBox;

        public FilterDataViewHolder(View itemView) {
            super(itemView);
            NoLimitSelectorCheckBox = (SelectorCheckBox) itemView.findViewById(R.id.cb_score_no_limit);
            NormalSelectorCheckBox = (SelectorCheckBox) itemView.findViewById(R.id.cb_score_one);
        }
    }
}
