/*
 * Dialog that lists the strings in data over a progress display and closes itself when progress
 * reaches 100. onCreate sizes the list by row count; for BizType.TRAIN it starts a
 * TrainProgressView that updates the percent text and dismisses the dialog. Other types leave the
 * ProgressBar to a MyCountDownTimer started in show. Each show rebuilds the adapter and layout
 * manager and cancels timers from a previous showing. bizType, sumShowTime and data must be set
 * before the first show, because onCreate reads them.
 */
package com.na517.publiccomponent.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.railway.widget.TrainProgressView;
import com.tools.common.model.BizType;
import com.tools.common.util.PixelUtil;

import java.util.ArrayList;

import support.widget.custom.TintImageView;

public class MultiAnimalDialog extends Dialog {
    public Context mContext;
    public ArrayList<String> data;
    /**
     * Total progress time in ms; setSumShowTime takes seconds.
     */
    public int sumShowTime = 10000;
    /**
     * Tick interval in ms for the countdown that drives the non-train ProgressBar.
     */
    public int interValTime = 200;
    public AnimalShowRecycleAdapter animalShowRecycleAdapter;
    public RecyclerView recyclerView;
    public ImageView closeImage;
    public MyCountDownTimer ProgressTimer;
    public CountDownTimer ShowTimer;
    public int bookType;
    public ProgressBar progressBar;
    public TextView startTip;
    public TextView progresslenth;
    public String externalDescrib;
    /**
     * Set when any train row finishes fading in; show clears it.
     */
    private boolean animationsLocked;
    private TextView mTvLoadTip;

    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    public BizType bizType;


    /**
     * closeImage is only looked up in onCreate, so before the first show this does nothing.
     */
    public void dismissCloseImg() {
        if (closeImage != null) {
            closeImage.setVisibility(View.GONE);
        }
    }

    public void setSumShowTime(int sumShowTime) {
        // Seconds to ms: 10 becomes 10000.
        this.sumShowTime = sumShowTime * 1000;
    }

    public void setInterValTime(int interValTime) {
        // Multiplies by 40 to get ms: 5 gives 200, the default.
        this.interValTime = interValTime * 40;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    /**
     * data must not be null, since onCreate calls data.size() to size the list.
     */
    public MultiAnimalDialog(@NonNull Context context, ArrayList data) {
        super(context, R.style.DialogTheme);
        mContext = context;
        this.data = data;
    }

    public MultiAnimalDialog(@NonNull Context context, ArrayList data, String externalData) {
        super(context, R.style.DialogTheme);
        mContext = context;
        this.data = data;
        externalDescrib = externalData;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.public_multi_animal_dialog);
        recyclerView = (RecyclerView) findViewById(R.id.content_list_multi);
        progressBar = (ProgressBar) findViewById(R.id.progress_length);
        progresslenth = (TextView) findViewById(R.id.progresslenth);
        startTip = (TextView) findViewById(R.id.startTip);
        mTvLoadTip = (TextView) findViewById(R.id.tv_load_tip);

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Train uses fixed tip texts and a TrainProgressView in place of the ProgressBar, and its
        // list is 51 dp per row: 4 rows give 204 dp.
        if (bizType == BizType.TRAIN) {
            startTip.setText("正在为您生成订单");
            mTvLoadTip.setText("请确认订单信息");
            mTvLoadTip.setTextSize(16);
            progressBar.setVisibility(View.GONE);
            mTvLoadTip.setBackground(null);
            findViewById(R.id.svg_top_bg).setVisibility(View.VISIBLE);
            layoutParams.height = PixelUtil.dp2px(getContext(), 51 * data.size());

            Animation zoomInAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_anim_zoom_in);
            findViewById(R.id.ll_dialog_view).startAnimation(zoomInAnim);
            TrainProgressView mProgressView = (TrainProgressView) findViewById(R.id.progress_view);
            mProgressView.setVisibility(View.VISIBLE);
            mProgressView.addAnimProgressListener(new TrainProgressView.AnimProgressListener() {
                @Override
                public void progressUpdate(int value) {
                    progresslenth.setText(value + "%");
                    if (value == 100) {
                        dismiss();
                    }
                }
            });
            mProgressView.setDuration(sumShowTime);
            mProgressView.setInterpolator(new LinearInterpolator());
            mProgressView.start();
        } else {
            // Other types use 61 dp per row, so 4 rows give 244 dp.
            layoutParams.height = PixelUtil.dp2px(getContext(), 61 * data.size());
        }

        recyclerView.setLayoutParams(layoutParams);
        // Fixes which position onBindViewHolder treats as the last row.
        itemCount = data.size();
        closeImage = (ImageView) findViewById(R.id.closeImage);
        getWindow().setGravity(Gravity.CENTER);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to CrashTrail before closing.
                CrashTrail.getInstance().onClickEventEnter(v, MultiAnimalDialog.class);
                MultiAnimalDialog.this.dismiss();
            }
        });
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * Dialog.show runs onCreate on the first call, so the views used below exist after
     * super.show(). The new adapter copies data, and clearing animationsLocked lets train rows
     * fade in again.
     */
    public void show() {
        super.show();
        progressBar.setProgress(0);
        animationsLocked = false;
        animalShowRecycleAdapter = new AnimalShowRecycleAdapter(data);
        recyclerView.setAdapter(animalShowRecycleAdapter);
        recyclerView.setLayoutManager(new MyLinearLayout(mContext));
        // Cancelling old timers stops a previous countdown from moving the bar or dismissing this
        // showing.
        if (ShowTimer != null) {
            ShowTimer.cancel();
            ShowTimer = null;
        }
        if (ProgressTimer != null) {//进度条的显示
            ProgressTimer.cancel();
            ProgressTimer = null;
        }
        // Train restarts the TrainProgressView set up in onCreate, so it gets no countdown timer.
        if (bizType != BizType.TRAIN) {
            ProgressTimer = new MyCountDownTimer(sumShowTime, interValTime);
            ProgressTimer.start();
        } else {
            ((TrainProgressView) findViewById(R.id.progress_view)).start();
        }
    }

    public class MyviewHolder extends BaseAnimViweHolder {
        public TextView title;
        public ImageView rightCheck;
        public TextView cancle_ruler;
        public TextView cancle_ruler_content;
        public View topDivider;
        public View bottomDivider;
        public LinearLayout rulerLayout;
        public TextView hotel_sure;

        public MyviewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv);
            rightCheck = (ImageView) itemView.findViewById(R.id.rightArrow);
            cancle_ruler = (TextView) itemView.findViewById(R.id.cancle_ruler);
            cancle_ruler_content = (TextView) itemView.findViewById(R.id.cancle_ruler_content);
            topDivider = itemView.findViewById(R.id.title_divder);
            bottomDivider = itemView.findViewById(R.id.mutilanimal_bottom_divder);
            rulerLayout = (LinearLayout) itemView.findViewById(R.id.ruler_layout);
            hotel_sure = (TextView) itemView.findViewById(R.id.animal_tv_hotel_sure);
        }
    }

    public class BaseAnimViweHolder extends  RecyclerView.ViewHolder {

        public BaseAnimViweHolder(View itemView) {
            super(itemView);
        }
    }
    public class TrainViewHolder extends BaseAnimViweHolder {
        public TextView title;
        public TintImageView rightCheck;
        public View topDivider;
        public View bottomDivider;

        public TrainViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv);
            rightCheck = (TintImageView) itemView.findViewById(R.id.rightArrow);
            topDivider = itemView.findViewById(R.id.title_divder);
            bottomDivider = itemView.findViewById(R.id.mutilanimal_bottom_divder);
        }
    }

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            if (progressBar.getProgress() != 100) {
                // Elapsed share of sumShowTime as a percentage plus 6, computed in long. With
                // 10000 ms and 7000 ms left, this is 30 + 6 = 36. Near the end the result can pass
                // 100, which ProgressBar clamps to its max; once the bar reads 100, later ticks
                // change nothing.
                progressBar.setProgress((int) (100 * (sumShowTime - millisUntilFinished) / sumShowTime) + 6);
                progresslenth.setText(progressBar.getProgress() + "%");
            }
        }

        /**
         * Forces the bar to 100 and closes the dialog only while it is still showing.
         */
        public void onFinish() {
            progressBar.setProgress(100);
            if (MultiAnimalDialog.this.isShowing()) {
                dismiss();
            }
        }
    }


    /**
     * Row count used to find the last row; 5 until onCreate replaces it with data.size().
     */
    public int itemCount = 5;

    class AnimalShowRecycleAdapter extends RecyclerView.Adapter<BaseAnimViweHolder> {
        public ArrayList<String> animalStr = new ArrayList();

        public AnimalShowRecycleAdapter() {
        }

        /**
         * Copies the given strings into the adapter's own list; a null list leaves it empty.
         */
        public AnimalShowRecycleAdapter(ArrayList<String> animal) {
            if (animal != null) {
                if (this.animalStr == null) {
                    this.animalStr = new ArrayList<>();
                }
                this.animalStr.addAll(animal);
            }

        }

        @Override
        public BaseAnimViweHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // bizType is read when each holder is created, so all rows in one showing use either
            // the train layout or the default item layout.
            return bizType == BizType.TRAIN ? new TrainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.train_multi_animal_dialog_item, parent, false))
                    : new MyviewHolder(LayoutInflater.from(mContext).inflate(R.layout.public_multi_animal_dialog_item, parent, false));
        }

        /**
         * Appends one row and notifies only that insertion, so existing rows are not rebound.
         */
        public void insertData(String data) {
            if (this.animalStr == null) {
                this.animalStr = new ArrayList();
            }
            this.animalStr.add(data);
            this.notifyItemInserted(this.animalStr.size() - 1);
        }

        public void onBindViewHolder(BaseAnimViweHolder holder, int position) {
            if (holder instanceof MyviewHolder) {
                MyviewHolder holders = (MyviewHolder) holder;
                holders.title.setText(animalStr.get(position));
                holders.cancle_ruler.setVisibility(View.GONE);
                holders.hotel_sure.setVisibility(View.GONE);
                holders.topDivider.setVisibility(View.GONE);
                holders.bottomDivider.setVisibility(View.GONE);
                holders.title.setVisibility(View.VISIBLE);
                holders.title.setText(animalStr.get(position));
                // The last-row test comes first, so with itemCount 2 the second row gets the
                // divider instead of the cancel-rule layout.
                if (position == itemCount - 1) {
                    holders.topDivider.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    holders.title.setVisibility(View.GONE);
                    holders.rulerLayout.setVisibility(View.VISIBLE);
                    // For this literal, the row shows externalDescrib, passed to the
                    // three-argument constructor, instead of its own string.
                    if (animalStr.get(position).equalsIgnoreCase("限时取消")) {
                        holders.cancle_ruler_content.setText(externalDescrib);
                        holders.cancle_ruler_content.setVisibility(View.VISIBLE);
                        holders.cancle_ruler.setVisibility(View.GONE);
                    } else {
                        holders.cancle_ruler.setVisibility(View.VISIBLE);
                        holders.cancle_ruler.setText(animalStr.get(position));
                    }
                    // bookType 1 additionally shows hotel_sure.
                    if (bookType == 1) {
                        holders.hotel_sure.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder instanceof TrainViewHolder) {
                TrainViewHolder holders = (TrainViewHolder) holder;
                // Each row fades in over 1 s. The start delay is 0.5 s for row 0 and position
                // seconds for the others, so rows 0, 1 and 2 start at 0.5 s, 1 s and 2 s. After
                // the first fade ends, later binds skip this whole block, text included.
                if (!animationsLocked) {
                    double duration = 1;
                    holder.itemView.setAlpha(0);
                    holder.itemView.animate().alpha(1).setStartDelay((long) ((position == 0 ? duration / 2 : position) * 1000L)).setDuration((long) (duration * 1000L)).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animationsLocked = true;
                        }
                    }).start();
                    holders.title.setText(animalStr.get(position));
                    holders.topDivider.setVisibility(View.GONE);
                    holders.bottomDivider.setVisibility(View.GONE);
                    holders.title.setVisibility(View.VISIBLE);
                    holders.title.setText(animalStr.get(position));
                    // Only the last row shows both dividers.
                    if (position == itemCount - 1) {
                        holders.topDivider.setVisibility(View.VISIBLE);
                        holders.bottomDivider.setVisibility(View.VISIBLE);
                    } else {
                        holders.topDivider.setVisibility(View.GONE);
                        holders.bottomDivider.setVisibility(View.GONE);
                    }
                }
            }
        }

        public int getItemCount() {
            return animalStr.size();
        }
    }

    /**
     * Layout manager that catches and prints any exception thrown while laying out children, so it
     * does not propagate out of the layout pass.
     */
    class MyLinearLayout extends LinearLayoutManager {

        public MyLinearLayout(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
