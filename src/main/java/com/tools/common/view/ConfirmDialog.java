/*
 * Two-button confirm dialog. The constructors only store the title, content, button texts and
 * listener. onCreate inflates the layout, sizes the window to the screen width less a 60 dp
 * margin, and fills the views. Either button reports to the listener by view id and then
 * dismisses. setTitle, setContent and the button-text setters write to the views directly, so they
 * work only after onCreate has run.
 */
package com.tools.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.tools.R;

@Instrumented
public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {


    private String mTitle;
    private String mContent;
    private String mLeft;
    private String mRight;
    private OnConfirmDialogListener mListener;


    private TextView mTvTitle;
    private View mViewLine;
    private TextView mTvContent;
    private TextView mTvLeft;
    private TextView mTvRight;
    /**
     * Screen width in pixels, read in onCreate.
     */
    private int WIDTH_PI;
    /**
     * Static, so each onCreate overwrites it and it holds the density seen by the last dialog
     * created.
     */
    public static float DENSITY;

    /**
     * Uses ConfirmDialogTheme; all the data constructors chain here. The styleId and cancelable
     * constructors do not use this theme.
     */
    public ConfirmDialog (Context context){
        super(context, R.style.ConfirmDialogTheme);
    }

    public ConfirmDialog (Context context, int styleId) {
        super(context, styleId);

    }

    public ConfirmDialog (Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public ConfirmDialog (Context context, String title, String content, String cancel,
                          String sure, OnConfirmDialogListener listener) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
        this.mLeft = cancel;
        this.mRight = sure;
        this.mListener = listener;
    }

    /**
     * The title stays null, so onCreate hides the title and its divider.
     */
    public ConfirmDialog (Context context, String content, String cancel, String sure) {
        this(context);
        this.mContent = content;
        this.mLeft = cancel;
        this.mRight = sure;
    }

    public ConfirmDialog (Context context, String title, String content, String cancel, String sure) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
        this.mLeft = cancel;
        this.mRight = sure;
    }

    /**
     * The button texts stay null; null is not "", so the left button stays visible with no text.
     */
    public ConfirmDialog (Context context, String title, String content) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_na517_confirm);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mViewLine = findViewById(R.id.view_line);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        WIDTH_PI = dm.widthPixels;
        DENSITY = dm.density;
        // Density is truncated to int after multiplying. At density 2.75 the total margin is 60 *
        // 2.75 = 165 px.
        lp.width = WIDTH_PI - (int) (60 * DENSITY);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);

        setCanceledOnTouchOutside(false);

        // A null or empty title hides both the title and the line under it.
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
        }
        // Content is parsed as HTML; null shows as empty.
        mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));

        // Only the exact empty string hides the left button and its divider.
        if ("".equals(mLeft)) {
            mTvLeft.setVisibility(View.GONE);
            findViewById(R.id.view_vertical_line).setVisibility(View.GONE);
        }

        mTvLeft.setText(mLeft);
        mTvRight.setText(mRight);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    /**
     * This shows the title even if onCreate hid it, but the divider stays hidden. mTvTitle is null
     * before onCreate.
     */
    public void setTitle (String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    public void setContent (String content) {
        mTvContent.setText(Html.fromHtml(content));
    }

    public void setLeftButtonText (String content) {
        mTvLeft.setText(content);
    }

    public void setRightButtonText (String content) {
        mTvRight.setText(content);
    }

    public void setOnConfirmDialogListener (OnConfirmDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick (View v) {
        // Records the click with the crash-trail recorder before the listener runs.
        CrashTrail.getInstance().onClickEventEnter(v, ConfirmDialog.class);
        if (mListener != null) {
            // Any view other than tv_left counts as the right button.
            if (v.getId() == R.id.tv_left) {
                mListener.onLeftClick();
            } else {
                mListener.onRightClick();
            }
        }
        // Dismisses after any click, with or without a listener.
        dismiss();
    }

    public interface OnConfirmDialogListener {

        void onLeftClick ();

        void onRightClick ();
    }
}
