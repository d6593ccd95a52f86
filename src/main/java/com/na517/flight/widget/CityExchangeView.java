/*
 * Row with a departure and an arrival city that can be swapped with a sliding animation or tapped
 * to pick a city. Taps on the two city buttons report tag 0 or 1 to OnViewChangeListener, which
 * comes from the hosting Context when it implements the interface, or from setOnListener. A swap
 * slides the two TextViews past each other, then on animation end swaps the field references and
 * pins the views left and right again. After each swap mStartCityView therefore names the view now
 * on the left, and the getters and setCity follow the screen, not the original layout ids.
 */
package com.na517.flight.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;

/**
 * 城市左右置换及站点选择View
 *
 */
@Instrumented
public class CityExchangeView extends LinearLayout implements View.OnClickListener {

    public CityExchangeView(Context context) {
        super(context);
        init(context);
    }

    private TextView mStartCityView;
    private TextView mEndCityView;

    private void init(Context context) {
        // Takes the host as listener only when the Context implements the interface; a later
        // setOnListener call replaces it.
        if (context instanceof OnViewChangeListener)
            mOnViewChangeListener = (OnViewChangeListener) context;
        LayoutInflater.from(getContext()).inflate(R.layout.view_city_exchange, this);
        mStartCityView = (TextView) findViewById(R.id.startCityView);
        mEndCityView = (TextView) findViewById(R.id.endCityView);
        findViewById(R.id.changeRoot).setOnClickListener(this);
        findViewById(R.id.startCityButton).setOnClickListener(this);
        findViewById(R.id.endCityButton).setOnClickListener(this);
    }

    public CityExchangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public CityExchangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * True while a swap animation runs; startChange ignores taps until onAnimationEnd resets it.
     */
    private boolean isChange;
    private OnViewChangeListener mOnViewChangeListener;

    public void setOnListener(OnViewChangeListener listener) {
        mOnViewChangeListener = listener;
    }

    public String getStartCityName() {
        return mStartCityView.getText().toString();
    }

    public String getEndCityName() {
        return mEndCityView.getText().toString();
    }

    public OnViewChangeListener getListener() {
        return mOnViewChangeListener;
    }

    // tag: 0 出发城市, 1 到达城市
    public void setCity(String cityNeam, int tag) {
        // Tag 0 sets the left (departure) view and tag 1 the right (arrival) view; any other tag
        // is ignored. The view's tag holds the name as well.
        switch (tag) {
            case 0:
                mStartCityView.setText(cityNeam);
                mStartCityView.setTag(cityNeam);
                break;
            case 1:
                mEndCityView.setText(cityNeam);
                mEndCityView.setTag(cityNeam);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CityExchangeView.class);
        int i = v.getId();
        if (i == R.id.changeRoot) {
            startChange(mStartCityView, mEndCityView);
            // onCityChange fires at tap time, before the 500 ms swap ends, so names read inside it
            // still come from the views as they were before the swap.
            if(mOnViewChangeListener!=null)
                mOnViewChangeListener.onCityChange();

        } else if (i == R.id.startCityButton) {
            if(mOnViewChangeListener!=null)
                mOnViewChangeListener.onSelectCityCallback(0);

        } else if (i == R.id.endCityButton) {
            if(mOnViewChangeListener!=null)
                mOnViewChangeListener.onSelectCityCallback(1);
        }
    }

    private void startChange(final TextView startCityView, final TextView endCityView) {
        if (!isChange) {
            isChange = true;
            AnimatorSet set = new AnimatorSet();
            // Moves the left view so its right edge meets the right view's right edge, given that
            // it starts at x 0. Example: right view at x 300 and 80 wide, left view 100 wide:
            // translation 300 + (80 - 100) = 280, so it spans 280 to 380.
            ObjectAnimator animator01 = ObjectAnimator.ofFloat(startCityView, View.TRANSLATION_X,
                    new float[]{startCityView.getTranslationX(), endCityView.getX() + (endCityView.getWidth() - startCityView.getWidth())});
            // Shifts the right view left by its own x, so its left edge lands at 0.
            ObjectAnimator animator02 = ObjectAnimator.ofFloat(endCityView, View.TRANSLATION_X,
                    new float[]{endCityView.getTranslationX(), -endCityView.getX()});
            set.playTogether(animator01, animator02);
            set.setDuration(500);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //置换结束,重置状态
                    isChange = false;
                    //动画结束后重新设置布局管理器
                    TextView tempTextView = startCityView;
                    // Swaps the references, so the view that slid right becomes mEndCityView and
                    // the one that slid left becomes mStartCityView.
                    mStartCityView = endCityView;
                    mEndCityView = tempTextView;

                    // These RelativeLayout params only take effect if the city views' parent is a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams mStartCityLayoutParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    mStartCityLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mStartCityLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    mStartCityView.setLayoutParams(mStartCityLayoutParams);
                    // Clears the translation so the new layout rule alone places the view and the
                    // next swap starts from 0.
                    mStartCityView.setTranslationX(0);

                    RelativeLayout.LayoutParams mEndCityLayoutParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    mEndCityLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    mEndCityLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    mEndCityView.setLayoutParams(mEndCityLayoutParams);
                    // Same reset for the right view, pinned to the parent's right edge.
                    mEndCityView.setTranslationX(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();
        }
    }

    public interface OnViewChangeListener {
        void onSelectCityCallback(int tag);
        void onCityChange();
    }
}
