/*
 * Load-more footer for a RecyclerView list that switches between three child views: a loading row,
 * a completion prompt and an end-of-data notice. setState picks which child is visible and whether
 * the footer itself shows. Each of the three hint setters changes the text of one child without
 * changing the state.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

public class CustomLoadingMoreFooter extends LinearLayout {

    /**
     * These are the values setState accepts; any other value leaves the footer as it is.
     */
    public static final int STATE_LOADING = 0;//加载状态
    public static final int STATE_COMPLETE = 1;//完成状态
    public static final int STATE_NOMORE = 2;//无更多数据
    private TextView mLoadMoreEndTv;
    private LinearLayout mLoadingView;
    private TextView mLoadingTextTv;
    private FrameLayout mLoadCompleteView;
    private TextView mPromptTv;
    private FrameLayout mLoadEndView;

    public CustomLoadingMoreFooter(Context context) {
        this(context,null);
    }

    public CustomLoadingMoreFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLoadingMoreFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View.inflate(getContext(), R.layout.load_more_footer_view, this);
        setGravity(Gravity.CENTER);
        // RecyclerView.LayoutParams let the footer sit in the list as an item that spans the full
        // width and takes its content's height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mLoadingView = (LinearLayout) findViewById(R.id.load_more_loading_view);
        mLoadingTextTv = (TextView) findViewById(R.id.loading_text);
        mLoadCompleteView = (FrameLayout) findViewById(R.id.load_more_load_complete_view);
        mPromptTv = (TextView) findViewById(R.id.tv_prompt);
        mLoadEndView  = (FrameLayout) findViewById(R.id.load_more_load_end_view);
        mLoadMoreEndTv = (TextView) findViewById(R.id.tv_load_end);
    }

    /**
     * Changes only the loading row's text; the current state is not affected.
     */
    public void setLoadingHint(String hint) {
        mLoadingTextTv.setText(hint);
    }

    /**
     * Sets the text of the end-of-data child shown in STATE_NOMORE.
     */
    public void setNoMoreHint(String noMoreHint) {
        mLoadMoreEndTv.setText(noMoreHint);
    }

    /**
     * Sets the prompt in the completion child, which is on screen only while the footer itself is
     * visible.
     */
    public void setLoadingDoneHint(String hint) {
        mPromptTv.setText(hint);
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                // Exactly one of the three children is made visible in each handled state.
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadCompleteView.setVisibility(View.GONE);
                mLoadEndView.setVisibility(View.GONE);
                setVisibility(VISIBLE);
                break;
            case STATE_COMPLETE:
                mLoadingView.setVisibility(View.GONE);
                mLoadCompleteView.setVisibility(View.VISIBLE);
                mLoadEndView.setVisibility(View.GONE);
                // The whole footer is GONE in this state, so it takes no space in the list even
                // though its completion child is set visible.
                setVisibility(View.GONE);
                break;
            case STATE_NOMORE:
                mLoadingView.setVisibility(View.GONE);
                mLoadCompleteView.setVisibility(View.GONE);
                mLoadEndView.setVisibility(View.VISIBLE);
                setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

}
