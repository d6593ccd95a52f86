/*
 * Shows a bottom-anchored filter dialog with two linked lists: the left one lists category titles
 * and the right one lists the options of the selected category, plus a direct-flight switch. The
 * rule lists, titles and switch state arrive through the fragment arguments. onCreateDialog
 * inflates and wires the view, then onViewCreated reads the arguments, snapshots every item's
 * checked flag and attaches both adapters. Taps in the right list change the items' isChecked
 * flags in place, so the rule lists hold the working state. Confirming passes those lists and the
 * switch state to the listener, while cancelling by button, back press or outside touch first
 * restores the snapshot.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NDialogFragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.model.FlightFilterItem;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SkinSwitch;

/**
 * Also serves as the click listener for the reset, cancel and OK views and as the listener for the
 * direct-only switch.
 */
@Instrumented
public class FlightListFilterDialog extends NDialogFragment implements View.OnClickListener, SkinSwitch.OnCheckedChangeListener {
    private View mView;
    private RecyclerView mLeftRcyView;
    private RecyclerView mRightRcyView;
    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;
    /**
     * Working rule groups, one list of items per category in the same order as mTitles; item 0 of
     * each group is the default option, and the dialog edits isChecked on these items in place.
     */
    private List<List<FlightFilterItem>> mCopiedRules = new ArrayList<>();
    /**
     * Snapshot of every item's isChecked, taken when data is bound and shaped like mCopiedRules
     * (same group count and sizes), used to undo edits on cancel.
     */
    private List<List<Boolean>> mCheckedRules = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private SkinSwitch mCbFilterSwitchDirectOnly;

    private static final String FILTER_RULES = "filter_rules";
    private static final String FILTER_RULES_TITLE = "filter_rules_title";
    //直达属性
    private static final String FILTER_RULES_DIRECT_ARRIVE = "direct_arrive";
    /**
     * Initial switch state from the arguments; after binding, the switch itself holds the current
     * value.
     */
    private boolean isDirectArrive = false;

    /**
     * Index into mTitles and mCopiedRules of the category whose options the right list shows; it
     * also drives the highlight in the left list.
     */
    private int mLeftChoosePosition = 0;


    private FilterClickListener mFilterClickListener;

    /**
     * Both lists are cast to Serializable, so callers must pass list implementations that are
     * serializable, such as ArrayList, or the cast throws.
     */
    public static FlightListFilterDialog newInstance(List<List<FlightFilterItem>> mFilterRules, List<String> titles,
                                                     boolean direct) {
        Bundle args = new Bundle();
        FlightListFilterDialog fragment = new FlightListFilterDialog();
        args.putSerializable(FILTER_RULES, (Serializable) mFilterRules);
        args.putSerializable(FILTER_RULES_TITLE, (Serializable) titles);
        args.putBoolean(FILTER_RULES_DIRECT_ARRIVE, direct);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflated here so the dialog can be built around this view; onCreateView later returns
        // the same instance.
        mView = mInflater.inflate(R.layout.flight_dialog_list_filter_dialog, null);

        initView(mView);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        dialogBuilder.setView(mView);
        dialogBuilder.setCancelable(true);
        AlertDialog mAlertDialog = dialogBuilder.create();
        mAlertDialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
        // Dims the backdrop to 70%, removes decor padding so the content meets the window edges,
        // and anchors the window at the bottom with its own animation style.
        lp.dimAmount = 0.7f;
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        lp.width = DisplayUtil.WIDTH_PI;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setWindowAnimations(R.style.FlightAnimateDialog);
        dialogWindow.setAttributes(lp);

        return mAlertDialog;
    }

    private void initView(View view) {
        mCbFilterSwitchDirectOnly = (SkinSwitch) view.findViewById(R.id.cb_filter_switch_direct_only);

        mLeftRcyView = (RecyclerView) view.findViewById(R.id.rv_filter_left);
        mRightRcyView = (RecyclerView) view.findViewById(R.id.rv_filter_right);

        mCbFilterSwitchDirectOnly.setOnCheckedChangeListener(this);
        view.findViewById(R.id.tv_filter_reset).setOnClickListener(this);
        view.findViewById(R.id.fl_list_filter_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_ok).setOnClickListener(this);
    }

    /**
     * Returns the view built in onCreateDialog, so it depends on that method having run first;
     * returning a view is what lets onViewCreated fire and bind the data.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initIntentData();
    }

    private void initIntentData() {
        Bundle intentData = getArguments();
        if (intentData != null) {
            //copy 规则
            mCopiedRules = (List<List<FlightFilterItem>>) intentData.getSerializable(FILTER_RULES);
            mTitles = (List<String>) intentData.getSerializable(FILTER_RULES_TITLE);
            isDirectArrive = (Boolean) intentData.getSerializable(FILTER_RULES_DIRECT_ARRIVE);
            // With missing or empty rules or titles, no snapshot or adapters are created; onCancel
            // and reSetRules check the adapters for null to handle that state.
            if (mCopiedRules == null || mTitles == null || mCopiedRules.size() == 0 || mTitles.size() == 0) {
                return;
            }
            //保存原始选中状态，取消时恢复
            mCheckedRules = new ArrayList<>();
            // This first loop only gives mCheckedRules one slot per group so that set(i, ...)
            // below works. Each placeholder is then replaced by the group's current flags: for
            // groups of sizes 3 and 2 with only item 0 checked, the snapshot becomes
            // [[true,false,false],[true,false]].
            for (int i = 0; i < mCopiedRules.size(); i++) {
                mCheckedRules.add(new ArrayList<Boolean>());
            }
             for (int i = 0; i < mCopiedRules.size(); i++) {
                 List<Boolean> booleans = new ArrayList<>(mCopiedRules.get(i).size());
                 for (int j = 0; j < mCopiedRules.get(i).size(); j++) {
                     booleans.add(false);
                 }

                 for (int j = 0; j < mCopiedRules.get(i).size(); j++) {
                     FlightFilterItem item = mCopiedRules.get(i).get(j);
                     booleans.set(j, item.isChecked);
                 }
                 mCheckedRules.set(i, booleans);
            }

            LinearLayoutManager leftMgr = new LinearLayoutManager(getActivity());
            leftMgr.setOrientation(LinearLayoutManager.VERTICAL);
            mLeftAdapter = new LeftAdapter();
            mLeftRcyView.setLayoutManager(leftMgr);
            mLeftRcyView.setAdapter(mLeftAdapter);

            LinearLayoutManager rightMgr = new LinearLayoutManager(getActivity());
            rightMgr.setOrientation(LinearLayoutManager.VERTICAL);
            // Starts on the group at mLeftChoosePosition, which is 0 on first bind.
            mRightAdapter = new RightAdapter();
            mRightRcyView.setLayoutManager(rightMgr);
            mRightRcyView.setAdapter(mRightAdapter);

            setFilterSwitch(isDirectArrive);
        }
    }

    /**
     * Runs for back press and outside touch, which the dialog allows; dismiss() from the cancel
     * button does not pass through here, so that button's branch repeats the restore.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // No adapters means no snapshot was taken, so nothing is restored and the listener is not
        // told.
        if (mRightAdapter == null) {
            return;
        }
        //不改变原来的规则
        for (int i = 0; i < mCopiedRules.size(); i++) {
            for (int j = 0; j < mCopiedRules.get(i).size(); j++) {
                mCopiedRules.get(i).get(j).isChecked = mCheckedRules.get(i).get(j);
            }
        }
        if (mFilterClickListener != null) {
            // The flag is computed after restoring, so it reflects the rules as they were when the
            // dialog opened.
            mFilterClickListener.cancel(isAllRulesDefault());
        }
    }

    private void setFilterSwitch(boolean checked) {
        mCbFilterSwitchDirectOnly.setChecked(checked);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, FlightListFilterDialog.class);
        if (view.getId() == R.id.tv_filter_reset) {
            reSetRules();

        } else if (view.getId() == R.id.fl_list_filter_cancel) {
            //不改变原来的规则
            for (int i = 0; i < mCopiedRules.size(); i++) {
                for (int j = 0; j < mCopiedRules.get(i).size(); j++) {
                    mCopiedRules.get(i).get(j).isChecked = mCheckedRules.get(i).get(j);
                }
            }
            if (mFilterClickListener != null) {
                mFilterClickListener.cancel(isAllRulesDefault());
            }
            dismiss();
        } else if (view.getId() == R.id.tv_filter_ok) {
            if (mFilterClickListener != null) {
                // The listener receives the edited lists themselves together with the live switch
                // state; mCheckedRules stays untouched.
                mFilterClickListener.ok(mCopiedRules, mTitles, isAllRulesDefault(),mCbFilterSwitchDirectOnly.isChecked());
            }
            dismiss();
        }
    }

    /**
     * Changes only the working state shown in the dialog and tells no listener, so a later cancel
     * still restores the snapshot.
     */
    public void reSetRules() {
        // Without bound data, only the switch can be reset.
        if (mLeftAdapter == null || mRightAdapter == null) {
            setFilterSwitch(false);
            return;
        }
        for (int i = 0; i < mCopiedRules.size(); i++) {
            for (int j = 0; j < mCopiedRules.get(i).size(); j++) {
                // Leaves exactly one checked item per group, the default at index 0; for example,
                // a group [All, A, B] becomes [true, false, false].
                mCopiedRules.get(i).get(j).isChecked = j == 0;
            }
        }
        setFilterSwitch(false);
        mLeftChoosePosition = 0;
        mLeftAdapter.notifyDataSetChanged();
        // Shows group 0's options again, since the left selection moves back to the first
        // category.
        mRightAdapter.replaceData(mCopiedRules.get(mLeftChoosePosition));
        mLeftRcyView.scrollToPosition(0);
        mRightRcyView.scrollToPosition(0);
    }

    /**
     * True only when item 0 is checked in every group, whatever the other items hold; each group
     * needs at least one item, because get(0) is called on it.
     */
    private boolean isAllRulesDefault() {
        for (int i = 0; i < mCopiedRules.size(); i++) {
            if (!mCopiedRules.get(i).get(0).isChecked) {
                return false;
            }
        }
        return true;
    }

    // 某一列表右侧除默认项(索引0)外是否有选中项
    private boolean isRightItemNotDefaultBeChoose(int position) {
        // Starts at 1 to skip the default; the result decides whether the change marker shows on
        // the matching left row.
        for (int i = 1; i < mCopiedRules.get(position).size(); i++) {
            FlightFilterItem item = mCopiedRules.get(position).get(i);
            if (item.isChecked) {
                return true;
            }
        }
        return false;
    }

    public void setOnFilterClickListener(FilterClickListener listener) {
        this.mFilterClickListener = listener;
    }

    /**
     * Switch changes are not tracked here; the OK handler reads isChecked from the switch when
     * confirming.
     */
    @Override
    public void onSwitchCheckedChanged(View switchView, boolean isChecked) {
    }

    /**
     * Binds mTitles to the left list; tapping a row switches which group the right list edits.
     */
    private class LeftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        LeftAdapter() {
            super(R.layout.flight_item_filter_left_list, mTitles);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_title, item);
            // The group index comes from the title's first occurrence in mTitles, so two equal
            // titles map to the same group.
            final int position = mTitles.indexOf(item);
            helper.setVisible(R.id.cb_is_rule_chg, isRightItemNotDefaultBeChoose(position));
            // The selected category gets a white background and dark text; the others get a light
            // grey background and lighter text.
            if (position == mLeftChoosePosition) {
                helper.setBackgroundColor(R.id.fl_filter_left_title, 0xffffffff);
                helper.setTextColor(R.id.tv_title, 0xff333333);
            } else {
                helper.setBackgroundColor(R.id.fl_filter_left_title, 0xfff5f5f5);
                helper.setTextColor(R.id.tv_title, 0xff999999);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, FlightListFilterDialog.class);
                    // 点击切换数据
                    mLeftChoosePosition = position;
                    mLeftAdapter.notifyDataSetChanged();
                    // The right adapter gets a fresh list, but it holds the same item objects, so
                    // toggles still change mCopiedRules.
                    List<FlightFilterItem> tempList = new ArrayList<>();
                    tempList.addAll(mCopiedRules.get(mLeftChoosePosition));
                    mRightAdapter.setNewData(tempList);
                    mRightRcyView.scrollToPosition(0);
                }
            });
        }
    }

    /**
     * Binds the options of the current group; its constructor reads mCopiedRules, so it must be
     * created after the arguments are loaded.
     */
    private class RightAdapter extends BaseQuickAdapter<FlightFilterItem, BaseViewHolder> {
        RightAdapter() {
            super(R.layout.flight_item_filter_right_list, mCopiedRules.get(mLeftChoosePosition));
        }

        @Override
        protected void convert(BaseViewHolder helper, FlightFilterItem item) {
            // The position captured at bind time is used by the click handler below to index
            // mData.
            final int position = helper.getAdapterPosition();
            helper.setText(R.id.tv_title, item.title);
            if (item.isChecked) {
                helper.setTextColor(R.id.tv_title, 0xff333333);
            } else {
                helper.setTextColor(R.id.tv_title, 0xff999999);
            }

            Na517ImageView mAirlinePicture = (Na517ImageView) helper.getView(R.id.iv_pic);
            if (!TextUtils.isEmpty(item.iconUrl)) {
                mAirlinePicture.setVisibility(View.VISIBLE);
                Na517ImageLoader.load(mAirlinePicture, item.iconUrl);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned across
                // rows.
                mAirlinePicture.setVisibility(View.INVISIBLE);
            }

            CheckBox mCheckBox = helper.getView(R.id.iv_is_check);
            mCheckBox.setChecked(item.isChecked);
            if (item.isChecked) {
                // mutate() gives this checkbox its own drawable state, so the tint does not spread
                // to other views sharing that background; checked items take the theme color and
                // the others the grey color.
                Drawable wrap = DrawableCompat.wrap(mCheckBox.getBackground());
                DrawableCompat.setTint(wrap.mutate(),
                        Na517SkinManager.getColorArgbByContext(FlightListFilterDialog.this.getContext(), R.color.main_theme_color));
            } else {
                Drawable wrap = DrawableCompat.wrap(mCheckBox.getBackground());
                DrawableCompat.setTint(wrap.mutate(), Na517SkinManager.getColorArgbByContext(FlightListFilterDialog.this.getContext(),
                        R.color.color_cccccc));
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, FlightListFilterDialog.class);
                    // Counts the checked non-default options, index 1 onward.
                    int size = 0;
                    for (int i = 1; i < mData.size(); i++) {
                        if (mData.get(i).isChecked) size++;
                    }
                    // Tapping the default while no other option is checked changes nothing.
                    if (size == 0 && position == 0) {
                        return;
                    }

                    // Choosing the default clears every other option.
                    if (position == 0) {
                        mData.get(0).isChecked = true;
                        for (int i = 1; i < mData.size(); i++) {
                            mData.get(i).isChecked = false;
                        }
                    } else {
                        // Unchecking the last checked option falls back to the default. With [All,
                        // A, B] and only A checked, tapping A gives [true,false,false]; tapping B
                        // instead toggles B on and clears All, leaving A and B checked.
                        if (size == 1 && item.isChecked) {
                            item.isChecked = false;
                            mData.get(0).isChecked = true;
                        } else {
                            mData.get(position).isChecked = !mData.get(position).isChecked;
                            mData.get(0).isChecked = false;
                        }
                    }
                    mRightAdapter.notifyDataSetChanged();
                    // The left list is refreshed too, because its change marker depends on these
                    // flags.
                    mLeftAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Callbacks for the dialog's two outcomes; isAllRulesDefault is true when every group has its
     * default option checked.
     */
    public interface FilterClickListener {
        void ok(List<List<FlightFilterItem>> mRules, List<String> titles, boolean isAllRulesDefault,boolean isDirectChecked);

        void cancel(boolean isAllRulesDefault);
    }
}
