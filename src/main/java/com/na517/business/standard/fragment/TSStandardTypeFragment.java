/*
 * Shows a horizontal row of standard-type check boxes, keeps one of them checked, and reports the
 * chosen type through a listener. getInstance stores the type info, bus type and listener in
 * static fields, and returns a fragment only when the info says to show it. initView builds the
 * list and a confirm dialog, and initData fills parallel name and type lists. The adapter then
 * creates one check box per name and collects them in checkButtonsList. A tap either checks the
 * box at once or, when the listener asks for a tip, waits for the dialog's confirm; both paths
 * clear the other boxes and pass getCheckedType to the listener. onResume restores the last chosen
 * box and reports it again, and setChecked picks a box by index, scrolling first if needed.
 */
package com.na517.business.standard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.util.DisplayUtil;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SvgPerformCheckBox;

/**
 * 说明：标准类型切换
 */
public class TSStandardTypeFragment extends BaseFragment {

    /**
     * These are static, so a later getInstance call replaces the info and listener for every
     * instance. onDestroyView of the latest instance clears the listener.
     */
    private static IStandardTypeChangeListener standardTypeListener;
    /**
     * Counts the getInstance calls that returned a fragment, and each instance copies the count
     * into mListenerGeneration. Example: a first call makes it 1 and fragment A keeps 1, then a
     * second call makes it 2 for fragment B. When A's view is destroyed, 1 differs from 2, so B's
     * listener stays.
     */
    private static int listenerGeneration;
    private static TSBusStandardTypeInfo standardTypeInfo;
    /**
     * getInstance sets this to the first listed type, and each getCheckedType call then sets it to
     * the type of the first checked box. When no box is checked, getCheckedType returns whatever
     * value this last held.
     */
    public static int defaultStandardType =0;
    /**
     * Copied from getInstance's busType. A value of 1 adds top padding, 1 or 2 picks the train
     * item layout, and 4 centres the row instead of showing the tip.
     */
    private static int defaultBusType =1;
    private StandardTypeAdapter standardTypeAdapter;
    private List<Integer> standardTypeList = new ArrayList<>();//标准类型列表
    private List<String> standardTypeNameList = new ArrayList<>();//标准类型名称列表
    /**
     * Holds one box per distinct name, in the order the adapter first binds them. getCheckedType
     * and clearChecked match its indexes against standardTypeList.
     */
    private List<SvgPerformCheckBox> checkButtonsList = new ArrayList<>();
    private RecyclerView mRlStandardType;
    private TextView mTvStandardTip;
    private Na517ConfirmDialog mStandardTypeTipDialog;
    private LinearLayout mLlStandardType;
    /**
     * mCheckButton is the box awaiting dialog confirmation, and before any tap it is the box with
     * the first name. mLastCheckedButton is the box last actually chosen, which onResume restores.
     */
    private SvgPerformCheckBox mCheckButton,mLastCheckedButton;
    /**
     * The field initializer runs after getInstance has already incremented the counter, so this
     * holds the instance's own generation.
     */
    private final int mListenerGeneration = listenerGeneration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_tsstandard_type, container, false);
        if(defaultBusType==1)//添加顶部padding
            view.setPadding(0, DisplayUtil.dp2px(5),0,0);
        initView(view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is loaded here, after onCreateView has created the adapter that
        // notifyDataSetChanged needs.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the listener reports a person reselection, and also until the adapter has
        // bound at least one box.
        if(standardTypeListener!=null && !standardTypeListener.isReSelectPerson()&& !checkButtonsList.isEmpty()){
            // -1 matches no index, so every box is unchecked before the remembered one is checked
            // again.
            clearChecked(-1);
            if(mLastCheckedButton==null)
                mLastCheckedButton = checkButtonsList.get(0);
            mLastCheckedButton.setChecked(true);
            mRlStandardType.smoothScrollToPosition(checkButtonsList.indexOf(mLastCheckedButton));
            standardTypeListener.onStandardTypeChanged(getCheckedType());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListenerGeneration == listenerGeneration)
            standardTypeListener =null;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        mRlStandardType = (RecyclerView) view.findViewById(R.id.rv_standard_type);
        mTvStandardTip = (TextView) view.findViewById(R.id.tv_standard_type);

        // Any bus type other than 4 shows the tip text. mLlStandardType is looked up only in the
        // bus type 4 branch, so it stays null otherwise.
        if(defaultBusType != 4) {
            //显示标准切换顶部提示
            mTvStandardTip.setVisibility(View.VISIBLE);
        }else{
            //标准切换居中显示
            mLlStandardType = (LinearLayout)view.findViewById(R.id.ll_standard_type);
            mLlStandardType.setGravity(Gravity.CENTER);
        }

        mRlStandardType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        standardTypeAdapter = new StandardTypeAdapter(mContext, standardTypeNameList);
        mRlStandardType.setAdapter(standardTypeAdapter);

        // The dialog is built once per view. Its right button applies the pending mCheckButton
        // that the click listener stored.
        mStandardTypeTipDialog = new Na517ConfirmDialog(mContext, "提示", getString(R.string.change_trave_goals), getString(R.string.hotel_dialog_navigation_quit), getString(R.string.ok), new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                mStandardTypeTipDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                mStandardTypeTipDialog.dismiss();
                // Acts only if a box is pending; dismiss is called first, so the isShowing check
                // sees the dialog closed.
                if (mCheckButton != null && !mStandardTypeTipDialog.isShowing()) {
                    // Unchecks every button except the pending target, then records the target
                    // as mLastCheckedButton.
                    for (int i=0;i<checkButtonsList.size();i++) {
                        if(i!=checkButtonsList.indexOf(mCheckButton))
                            checkButtonsList.get(i).setChecked(false);
                    }
                    mCheckButton.setChecked(true);
                    mLastCheckedButton = mCheckButton;
                    if(standardTypeListener!=null)
                        standardTypeListener.onStandardTypeChanged(getCheckedType());
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Needs a non-empty type list; otherwise the adapter keeps an empty name list and no boxes
        // appear.
        if(standardTypeInfo!=null && standardTypeInfo.standardTypeList!=null && !standardTypeInfo.standardTypeList.isEmpty()) {
            for (int i = 0; i < standardTypeInfo.standardTypeList.size(); i++) {
                TSBusStandardTypeInfo.StandardTypeBean bean = standardTypeInfo.standardTypeList.get(i);
                // The nickname is shown when present, otherwise the standard name. Each name and
                // its type are added at the same index, so name i maps to type i.
                if(!TextUtils.isEmpty(bean.standardNickName))
                    standardTypeNameList.add("" + bean.standardNickName);
                else
                    standardTypeNameList.add("" + bean.standardName);
                standardTypeList.add(bean.standardType);
            }

            if (!standardTypeNameList.isEmpty())
                standardTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 创建实例，不显示时返回null
     *
     * @param busType
     * @param busStandardTypeInfo
     * @param standardTypeChangeListener
     * @return
     */
    public static TSStandardTypeFragment getInstance(int busType, TSBusStandardTypeInfo busStandardTypeInfo, IStandardTypeChangeListener standardTypeChangeListener) {
        // Stored before the isShow check, so it replaces the static info even when null is
        // returned.
        standardTypeInfo = busStandardTypeInfo;
        if(standardTypeInfo!=null && standardTypeInfo.isShow) {
            // When isShow is true, the type list must be non-null and non-empty. Its first type
            // becomes the default until a box is chosen.
            defaultStandardType = standardTypeInfo.standardTypeList.get(0).standardType;
            defaultBusType = busType;
            standardTypeListener = standardTypeChangeListener;
            // Incremented before the constructor runs, so the new fragment's mListenerGeneration
            // equals the new count.
            listenerGeneration++;
            return new TSStandardTypeFragment();
        }else
            return null;
    }

    /**
     * 标准类型切换回调
     */
    public interface IStandardTypeChangeListener{
        void onStandardTypeChanged(Integer standardType);
        boolean isReSelectPerson();//是否是重选人员
        boolean onStandardTypeTipEnable();//是否有标准类型差异提醒
    }

    /**
     * 说明：标准类型滑动适配器
     */
    public class StandardTypeAdapter extends RecyclerView.Adapter<StandardTypeAdapter.ViewHolder> {
        private List<String> mDatas;
        private LayoutInflater mInflater;

        public StandardTypeAdapter(Context context, List<String> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view;
            if(defaultBusType == 1 || defaultBusType == 2){
                view = mInflater.inflate(R.layout.train_item_standard_type, viewGroup, false);
            }else{
                view = mInflater.inflate(R.layout.item_standard_type, viewGroup, false);
            }
            final ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.checkTextBtn= (SvgPerformCheckBox) view.findViewById(R.id.tv_standard_type);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            // Boxes are set up only until checkButtonsList holds one per name. Once the sizes
            // match, binding leaves recycled views as they are.
            if(checkButtonsList.size()!=mDatas.size()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.checkTextBtn.getLayoutParams();
                // A box is checked when its text equals the first name, so on first binding the
                // first type starts checked and becomes mCheckButton. A later item with the same
                // text as the first is checked too.
                if(standardTypeNameList.get(0).equals(mDatas.get(position))){
                    viewHolder.checkTextBtn.setChecked(true);
                    mCheckButton = viewHolder.checkTextBtn;
                    params.setMargins( 0, 0, 0, 0);
                }else{
                    viewHolder.checkTextBtn.setChecked(false);
                }
                viewHolder.checkTextBtn.setLayoutParams(params);
                viewHolder.checkTextBtn.setText(mDatas.get(position));
                // A box whose text is already held by a listed box is not added, so duplicate
                // names give fewer boxes than items.
                if(!checkButtonsList.contains(viewHolder.checkTextBtn )){
                    boolean isExsist = false;
                    for(SvgPerformCheckBox checkTextBtn:checkButtonsList)
                        if(checkTextBtn.getText().toString().equals(mDatas.get(position)))
                            isExsist =true;

                    if(!isExsist) {
                        viewHolder.checkTextBtn.setAutoChecked(false);
                        checkButtonsList.add(viewHolder.checkTextBtn);
                    }
                }

                viewHolder.checkTextBtn.setOnCheckBtnClickListener(new SvgPerformCheckBox.onCheckBtnClickListener() {
                    @Override
                    public void onCheckClick(View v) {
                        // Taps on an already checked box do nothing, so a choice cannot be cleared
                        // by tapping it again.
                        if (!viewHolder.checkTextBtn.isChecked()) {
                            // With a tip enabled, the box is only stored as pending; checking and
                            // reporting wait for the dialog's right button.
                            if (standardTypeListener!=null && standardTypeListener.onStandardTypeTipEnable()) {
                                mCheckButton = (SvgPerformCheckBox)v;
                                mStandardTypeTipDialog.show();
                            } else {
                                ((SvgPerformCheckBox)v).setChecked(true);
                                if(!mStandardTypeTipDialog.isShowing()) {
                                    // position is the adapter position, and it lines up with
                                    // checkButtonsList only when the boxes were added in position
                                    // order.
                                    clearChecked(position);
                                    mLastCheckedButton = (SvgPerformCheckBox)v;
                                    if(standardTypeListener!=null)
                                        standardTypeListener.onStandardTypeChanged(getCheckedType());
                                }
                            }
                        }
                    }
                });
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            SvgPerformCheckBox checkTextBtn;

            public ViewHolder(View itemView) {
                super(itemView);
            }

        }
    }

    /**
     * 取消除index以外的选中状态
     *
     * @param index
     */
    private void clearChecked(int index) {
        // index is a position in checkButtonsList; a value outside the list, such as -1, unchecks
        // every box.
        for (int i = 0;i<checkButtonsList.size(); i++) {
            SvgPerformCheckBox radioButton = checkButtonsList.get(i);
            if (i != index) {
                radioButton.setChecked(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Integer getCheckedType() {
        // Example: with types [3, 7] and the second box checked, this sets defaultStandardType to
        // 7 and returns 7.
        for (int i = 0;i<checkButtonsList.size();i++) {
           if (checkButtonsList.get(i).isChecked()){
               defaultStandardType = standardTypeList.get(i);
               break;
           }
        }
        return defaultStandardType;
    }

    /**
     * 设置标准切换类型
     * @param index
     */
    public void setChecked(int index){
        // Does nothing before the view exists or before any box has been bound.
        if(mRlStandardType != null && !checkButtonsList.isEmpty()){
            // Any exception, such as from a negative index, is caught and ignored, so the
            // selection stays unchanged.
            try {
                if(index<checkButtonsList.size()) {
                    SvgPerformCheckBox checkBtn = checkButtonsList.get(index);
                    int[] location = new int[2];
                    checkBtn.getLocationInWindow(location);
                    // Clicks at once only when the box's right edge lies inside
                    // DisplayUtil.WIDTH_PI. For example, a box at x=900 with width 200 reaches
                    // 1100, so with a WIDTH_PI of 1080 it scrolls first.
                    if(DisplayUtil.WIDTH_PI > (checkBtn.getMeasuredWidth() + location[0])) {
                        checkButtonsList.get(index).performClick();
                        return;
                    }
                }
                mRlStandardType.smoothScrollToPosition(index);
                // On the first scroll state change where the index is within checkButtonsList, the
                // listener clicks that box, then removes itself so it acts only once.
                RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if(index<checkButtonsList.size()) {
                            checkButtonsList.get(index).performClick();
                            mRlStandardType.removeOnScrollListener(this);
                        }
                    }
                };
                mRlStandardType.addOnScrollListener(onScrollListener);
            }catch (Exception e){
            }
        }
    }
}
