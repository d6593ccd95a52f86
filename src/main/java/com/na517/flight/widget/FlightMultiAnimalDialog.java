/*
 * Shows a centered dialog that zooms in and runs a FlightProgressView over a set total time while
 * the rows of data fade into a RecyclerView one after another. The dialog listens to its own
 * progress view, printing each percentage and dismissing itself at 100. The total time,
 * interpolator and extra progress listener must be set before the first show, because onCreate,
 * which the first show runs, is where they reach the progress view. Each show builds a new adapter
 * from a copy of data, re-enables the row fade-in and calls start on the progress view.
 */
package com.na517.flight.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

import java.io.Serializable;
import java.util.ArrayList;

import support.widget.custom.TintImageView;

public class FlightMultiAnimalDialog extends Dialog implements FlightProgressView.AnimProgressListener{
    /**
     * Extra listener from setProgressListener, registered next to the dialog itself in onCreate.
     */
    private FlightProgressView.AnimProgressListener mAnimProgressListener;
    private FlightProgressView mFlightProgressView;
    private Interpolator mInterpolator;
    // 列表入场动画播放完一次后不再播放
    private boolean animationsLocked;
    public Context mContext;
    public ArrayList<FlightMultiAnimalItem> data;
    /**
     * Total progress time in milliseconds, 10 seconds unless setSumShowTime changes it before
     * onCreate.
     */
    public int mSumShowTime = 10000;
    public int interValTime = 200;
    /**
     * Replaced with data.size() in onCreate.
     */
    public int itemCount = 5;
    public RecyclerView recyclerView;
    public AnimalShowRecycleAdapter  animalShowRecycleAdapter;
    public TextView progresslenth;
    public FlightMultiAnimalDialog(@NonNull Context context,ArrayList<FlightMultiAnimalItem>data) {
        super(context, R.style.DialogTheme);
        mContext=context;
        this.data=data;
    }

    public void setSumShowTime(int sumShowTime) {
        // Takes seconds: 3 becomes 3000 ms.
        mSumShowTime = sumShowTime*1000;
    }

    public void setInterValTime(int interValTime) {
        // Scales the argument by 40, so 5 gives the default of 200.
        this.interValTime = interValTime*40;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_public_multi_animal_dialog);
        mFlightProgressView = (FlightProgressView) findViewById(R.id.view_flight_progress);
        recyclerView= (RecyclerView) findViewById(R.id.content_list_multi);
        progresslenth=(TextView) findViewById(R.id.progresslenth);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.dialog_anim_zoom_in);
        // Zoom-in entry animation on the dialog's container view.
        findViewById(R.id.ll_dialog_view).startAnimation(animation);
        mFlightProgressView.addAnimProgressListener(this);
        // Listeners are only added here, so one set through setProgressListener after onCreate
        // never reaches the progress view.
        mFlightProgressView.addAnimProgressListener(mAnimProgressListener);
        mFlightProgressView.setDuration(mSumShowTime);
        mFlightProgressView.setInterpolator(mInterpolator);
        recyclerView.setLayoutParams(lay);
        // data must be non-null by now; its size replaces the default of 5.
        itemCount=data.size();
        this.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        // super.show() comes first so that onCreate has already found recyclerView before the
        // adapter is attached to it.
        super.show();
        // Reset so the rows fade in again on every show.
        animationsLocked = false;
        animalShowRecycleAdapter=new AnimalShowRecycleAdapter(data);
        recyclerView.setAdapter(animalShowRecycleAdapter);
        recyclerView.setLayoutManager(new MyLinearLayout(mContext));
        mFlightProgressView.start();
    }


    public void setInterpolator(Interpolator mInterpolator) {
        this.mInterpolator = mInterpolator;
    }

    public void setProgressListener(FlightProgressView.AnimProgressListener listener){
        this.mAnimProgressListener=listener;
    }

    public void pause() {
        mFlightProgressView.pause();
    }

    public void continueAnim() {
        mFlightProgressView.continueAnim();
    }

    public void stop() {
        mFlightProgressView.stop();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void progressUpdate(int progress) {
        progresslenth.setText(progress+"%");
        // Only an exact 100 closes the dialog; pause and stop leave it open.
        if(progress==100){
            dismiss();
        }
    }




    /**
     * One list row: isTitle selects the title text, otherwise the content text with its trailing
     * check icon is shown.
     */
    public  static class FlightMultiAnimalItem implements Serializable {
        public String content;
        public  boolean isTitle;
        public  FlightMultiAnimalItem(){

        }
        public  FlightMultiAnimalItem(String content,boolean title){
            this.content=content;
            this.isTitle=title;
        }
    }

    public class FlightViewHolder extends BaseAnimViweHolder {
        public TextView title;
        public  TextView content;
        public TintImageView rightCheck;
        public FlightViewHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.tv_multi_animal_title);
            content=(TextView)itemView.findViewById(R.id.tv_multi_animal_content);
            rightCheck=(TintImageView) itemView.findViewById(R.id.iv_multi_animal_right_arrow);
        }
    }

    public class BaseAnimViweHolder extends RecyclerView.ViewHolder {

        public BaseAnimViweHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Keeps its own copy of the rows, so later changes to the dialog's data list do not reach a
     * shown list.
     */
    class AnimalShowRecycleAdapter extends RecyclerView.Adapter<BaseAnimViweHolder>{
        public ArrayList<Object> animalStr=new  ArrayList<Object>();
        public AnimalShowRecycleAdapter(){
        }
        public AnimalShowRecycleAdapter(ArrayList data){
           if(data!=null){
               if(animalStr==null){
                   animalStr=new ArrayList<>();
               }
               animalStr.addAll(data);
           }
        }
        @Override
        public BaseAnimViweHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FlightViewHolder(LayoutInflater.from(mContext).inflate(R.layout.flight_multi_animal_dialog_item, parent, false));
        }
        /**
         * Appends at the end and notifies that single position, so only the new row is bound.
         */
        public  void insertData(String itemValue){
            if(animalStr==null){
                animalStr=new ArrayList<>();
            } ;
            animalStr.add(itemValue);
            notifyItemInserted(animalStr.size()-1);
        }

        @Override
        public void onBindViewHolder(BaseAnimViweHolder holder, int position) {
            if (holder instanceof FlightViewHolder) {
                FlightViewHolder mHolder = (FlightViewHolder) holder;
                // Each row waits 500 ms times its position, with row 0 at half that: rows 0, 1, 2
                // and 3 start at 250, 500, 1000 and 1500 ms, each fading for 500 ms.
                if (!animationsLocked){
                    mHolder.itemView.setAlpha(0);
                    mHolder.itemView.animate().alpha(1.0f)
                            .setStartDelay((long) (500 * (position==0?0.5:position)))
                            .setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The first fade to finish sets this lock, and rows bound after that
                            // skip the fade but still get their text.
                            animationsLocked = true;
                        }
                    }).start();
                }
                // Rows are read back as FlightMultiAnimalItem, so data must hold that type.
                FlightMultiAnimalItem item= (FlightMultiAnimalItem) animalStr.get(position);
                    if (item.isTitle) {
                        mHolder.title.setText(item.content);
                        mHolder.content.setVisibility(View.GONE);
                        mHolder.rightCheck.setVisibility(View.GONE);
                        mHolder.title.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.content.setText(item.content);
                        mHolder.content.setVisibility(View.VISIBLE);
                        mHolder.rightCheck.setVisibility(View.VISIBLE);
                        mHolder.title.setVisibility(View.GONE);
                    }
            }
        }

        @Override
        public int getItemCount() {
            return animalStr.size();
        }
    }

    /**
     * Layout manager whose layout pass prints and swallows any Exception instead of letting it
     * propagate out of the RecyclerView.
     */
    class  MyLinearLayout extends LinearLayoutManager{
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
