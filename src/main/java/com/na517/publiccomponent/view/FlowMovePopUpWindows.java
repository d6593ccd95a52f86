/*
 * Shows a popup below an anchor view: its list slides down into place, and then check marks appear
 * on the content rows one by one. setData copies rows into tempData. showWindows copies tempData
 * into data, drops pending check messages and the checked-position list, and calls startAnim,
 * which shows the popup and runs the slide. Binding a content row that is not yet in positonLst
 * posts a delayed message carrying that row's position. refreshItemHandler records the position
 * and rebinds the row, so its check appears. When the slide ends, nDialogDismiss is called on the
 * IFlowModeListen, if one is set.
 */
package com.na517.publiccomponent.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.model.DynamicShowInfoModel;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;

public class FlowMovePopUpWindows extends PopupWindow {
    public Context mContext;
    /**
     * Slide length in ms, also used to spread the per-row check delays; the slide animator reads
     * it only when it is first built.
     */
    public int DURATION_START = 3500;//3500
    public static final int DURATION_END = 200;
    /**
     * Slide distance in dp, converted with DisplayUtil.dp2px; the content starts this far above
     * its resting place.
     */
    public int FLOW_DISTANCE = 180;//180
    public ArrayList<DynamicShowInfoModel> data = new ArrayList<>();
    public ArrayList<DynamicShowInfoModel> tempData = new ArrayList<>();
    /**
     * Positions whose check mark has already appeared; cleared on every showWindows, so each
     * showing starts with no checks.
     */
    public ArrayList<Integer> positonLst = new ArrayList<>();
    public Animation animation;
    public int yPosition = -1;
    public RecyclerView recyclerView;
    public AnimalShowRecycleAdapter animalShowRecycleAdapter;
    public IFlowModeListen dialogMiss;
    private View view;
    private ObjectAnimator mContentStartAnim;

    //设置数据
    public void setData(ArrayList<DynamicShowInfoModel> tempData) {
        this.tempData.clear();
        this.tempData.addAll(tempData);
    }

    /**
     * Lengthens the slide to 5000 ms over 300 dp; it must run before the first startAnim, because
     * the animator keeps the values it was built with.
     */
    public void setRoundTime() {
        DURATION_START = 5000;
        FLOW_DISTANCE = 300;
    }

    public FlowMovePopUpWindows(@NonNull Context context) {
        super(context);
        mContext = context;
        this.setContentView(getContentView());
    }

    //设置监听事件
    public FlowMovePopUpWindows(@NonNull Context context, IFlowModeListen dialogMiss) {
        super(context);
        mContext = context;
        this.dialogMiss = dialogMiss;
        this.setContentView(getContentView());
    }

    /**
     * Keeps the caller's list itself as tempData, not a copy, so changes made to it before
     * showWindows are picked up.
     */
    public FlowMovePopUpWindows(@NonNull Context context, ArrayList data) {
        super(context);
        mContext = context;
        tempData = data;
        this.setContentView(getContentView());
    }

    /**
     * Each call inflates a fresh view and creates a new adapter and animation, with no window
     * background; the constructors call it once and install the result with setContentView.
     */
    @Override
    public View getContentView() {
        setBackgroundDrawable(null);
        view = LayoutInflater.from(mContext).inflate(R.layout.public_flight_multi_animal_dialog, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.content_list_multi);
        //设置recyclerview内部的item数据
        animalShowRecycleAdapter = new AnimalShowRecycleAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(animalShowRecycleAdapter);
        animation = AnimationUtils.loadAnimation(mContext, R.anim.duration_animal_show);
        return view;
    }

    private View mAncor;

    /**
     * Removing queued handler messages first stops checks scheduled by a previous showing from
     * landing on the new rows.
     */
    public void showWindows(View anchor) {
        mAncor = anchor;
        data.clear();
        data.addAll(tempData);
        refreshItemHandler.removeCallbacksAndMessages(null);
        positonLst.clear();
        animalShowRecycleAdapter.notifyDataSetChanged();
        startAnim();
    }

    /**
     * 内容从顶部飞入的动画，弹窗显示在锚点 mAncor 下方
     */
    public void startAnim() {
        // Built once and reused, so its distance, duration and end listener stay fixed after the
        // first call.
        if (mContentStartAnim == null) {
            mContentStartAnim = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F - DisplayUtil.dp2px(FLOW_DISTANCE), 0.0F});
            mContentStartAnim.setDuration(DURATION_START);
            mContentStartAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mContentStartAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (dialogMiss != null) {
                        dialogMiss.nDialogDismiss();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // The anchor is measured with unspecified specs before showAsDropDown places the popup
        // under it, 15 px across, with centre-horizontal gravity.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mAncor.measure(w, h);
        this.showAsDropDown(mAncor, 15, 0, Gravity.CENTER_HORIZONTAL);
        mContentStartAnim.start();
    }

    class AnimalShowRecycleAdapter extends RecyclerView.Adapter<MyviewHolder> {
        public AnimalShowRecycleAdapter() {
        }

        @Override
        public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyviewHolder(LayoutInflater.from(mContext).inflate(R.layout.public_flight_multi_animal_dialog_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyviewHolder holder, final int position) {
            // Check and divider are hidden first because recycled holders may still show them from
            // an earlier row.
            final DynamicShowInfoModel dynamicShowInfoModel = data.get(position);
            holder.rightCheck.setVisibility(View.GONE);
            boolean haveItem = false;
            holder.mTitleLayout.setVisibility(View.GONE);
            if (dynamicShowInfoModel.isShowSlash) {//显示
                holder.title.setVisibility(View.GONE);
                holder.mContainer.setVisibility(View.VISIBLE);
                holder.mContent.setTextSize(14);
                holder.mContent.setTextColor(holder.mContent.getResources().getColor(R.color.color_333333));
                holder.mContent.setText(dynamicShowInfoModel.mContent);
                for (int i = 0; i < positonLst.size(); i++) {
                    if (positonLst.get(i) == position) {
                        holder.rightCheck.setVisibility(View.VISIBLE);
                        haveItem = true;
                        break;
                    }
                }
                if (!haveItem) {
                    // Delay is (size - position) * (DURATION_START / size) + 500 ms, using integer
                    // division. With 4 rows and 3500 ms, each step is 875 ms, so row 3 is checked
                    // at 1375 ms and row 0 at 4000 ms, bottom rows first. size is never zero here,
                    // because an empty list binds no rows.
                    refreshItemHandler.sendEmptyMessageDelayed(position, (data.size() - position) * (DURATION_START / data.size()) + ITEM_DURATION_START);
                }
            } else {//标题
                // Title rows show the divider above them unless they are the first row.
                if (position != 0) {
                    holder.mTitleLayout.setVisibility(View.VISIBLE);
                }
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(dynamicShowInfoModel.mContent);
                holder.title.setTextColor(holder.mContent.getResources().getColor(R.color.color_999999));
                holder.title.setTextSize(12);
                holder.mContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView rightCheck;
        public TextView mContent;
        public View mTitleLayout;
        public RelativeLayout mContainer;

        public MyviewHolder(View itemView) {
            super(itemView);
            mTitleLayout = itemView.findViewById(R.id.title_divide);
            title = (TextView) itemView.findViewById(R.id.small_title);
            rightCheck = (ImageView) itemView.findViewById(R.id.rightArrow);
            mContent = (TextView) itemView.findViewById(R.id.tv_content_flight);
            mContainer = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }

    public static final int ITEM_DURATION_START = 500;

    /**
     * msg.what is the row position; once it is stored, rebinding that row makes onBindViewHolder
     * find it in positonLst and show the check.
     */
    public Handler refreshItemHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            positonLst.add(msg.what);
            animalShowRecycleAdapter.notifyItemChanged(msg.what);
        }
    };

    public interface IFlowModeListen {
        void nDialogDismiss();
    }
}
