/*
 * Provides a centered two-button confirm dialog with an optional title, text or HTML content, or a
 * custom content view. The constructors only store the strings and the listener. The views are
 * looked up and filled in onCreate, which runs when the dialog is first shown, so the setters that
 * touch views work only after that. A click on either button is passed to OnConfirmDialogListener,
 * and then the dialog closes.
 */
package com.tools.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.tools.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

@Instrumented
public class Na517ConfirmDialog extends Dialog implements View.OnClickListener {

    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected TextView mTvLeft;
    protected TextView mTvRight;
    protected FrameLayout mFlContentView;
    /**
     * May be null, and then a click only dismisses the dialog.
     */
    protected OnConfirmDialogListener mListener;
    protected String mContent;
    protected String mTitle;
    protected String mLeft;
    protected String mRight;
    /**
     * Nothing in this class assigns it. When it is set before onCreate, it replaces the text
     * content.
     */
    protected View mContentView;

    public Na517ConfirmDialog(Context context, String title, String content, String left, String right, OnConfirmDialogListener listener) {
        this(context);
        mTitle = title;
        mContent = content;
        mLeft = left;
        mRight = right;
        mListener = listener;
    }

    public Na517ConfirmDialog(Context context, String title) {
        this(context);
        mTitle = title;
    }

    public Na517ConfirmDialog(Context context, String content, String left, String right) {
        this(context);
        mContent = content;
        mLeft = left;
        mRight = right;
    }

    public Na517ConfirmDialog(Context context, String title, String content, String left, String right) {
        this(context);
        mTitle = title;
        mContent = content;
        mLeft = left;
        mRight = right;
    }

    public Na517ConfirmDialog(Context context, String title, String content) {
        this(context);
        mTitle = title;
        mContent = content;
    }

    /**
     * Every string constructor chains here, so they all use the Na517ConfirmDialogTheme style.
     */
    public Na517ConfirmDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public Na517ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Na517ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_dialog);
        mTvTitle = (TextView) findViewById(R.id.tv_flight_confirm_dialog_title);
        mTvContent = (TextView) findViewById(R.id.tv_flight_confirm_dialog_content);
        mTvLeft = (TextView) findViewById(R.id.tv_flight_confirm_dialog_negative_button);
        mTvRight = (TextView) findViewById(R.id.tv_flight_confirm_dialog_positive_button);
        mFlContentView = (FrameLayout) findViewById(R.id.fl_content_view_container);

        // These window attributes are set each time onCreate runs. They overwrite any width or
        // gravity set earlier, for example by setBottomPosition called before the first show.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With WIDTH_PI at 1080 and DENSITY at 3.0, the width is 1080 - 180 = 900 px; 2.75 gives
        // 2.75 * 60 = 165.
        lp.width = DisplayUtil.WIDTH_PI - (int) (DisplayUtil.DENSITY * 60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(false);
        // A null or empty title hides the title view instead of leaving a blank row.
        if (StringUtils.isNullOrEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
        }

        if (mContentView != null) {
            setDialogContentView(mContentView);
        } else {
            // Text with a line break or tab is shown plainly and left-aligned, because HTML
            // parsing would fold that whitespace. A two-line message keeps its lines, while
            // <b>OK</b> goes to the HTML branch and shows bold and centered. Null content shows as
            // empty.
            if (StringUtils.isNotEmpty(mContent) && (mContent.contains("\n") || mContent.contains("\t"))) {
                mTvContent.setText(mContent);
                mTvContent.setGravity(Gravity.LEFT);
            } else {
                mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));
                mTvContent.setGravity(Gravity.CENTER);
            }

            // Only an exactly empty label hides the left button. Null leaves it visible with no
            // text, and the custom content view branch never hides it.
            if ("".equals(mLeft)) {
                mTvLeft.setVisibility(View.GONE);
            }
        }
        mTvLeft.setText(mLeft);
        mTvRight.setText(mRight);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    /**
     * Call this after the dialog is shown, because onCreate resets width and gravity. Clearing the
     * decor padding keeps MATCH_PARENT from being narrowed by that padding.
     */
    public void setBottomPosition() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Like the content and button setters, this uses a view found in onCreate, so it throws if
     * called before the first show.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Always parses the text as HTML, unlike onCreate, so newlines are not kept and the gravity
     * stays as onCreate set it.
     */
    public void setContent(String content) {
        mTvContent.setText(Html.fromHtml(content));
    }


    /**
     * Before onCreate the container is null and the call is ignored. After that, it replaces any
     * earlier custom view and hides the text content.
     */
    public void setDialogContentView(View contentView) {
        if (contentView != null && mFlContentView != null) {
            mFlContentView.removeAllViews();
            mFlContentView.addView(contentView);
            mFlContentView.setVisibility(View.VISIBLE);
            mTvContent.setVisibility(View.GONE);
        }
    }

    public void setLeftButtonText(String text) {
        mTvLeft.setText(text);
    }

    /**
     * Also re-shows a left button that onCreate hid for an empty label.
     */
    public void setLeftButtonTextVisible(String left) {
        mTvLeft.setText(left);
        mTvLeft.setVisibility(View.VISIBLE);
    }

    public void setRightButtonText(String right) {
        mTvRight.setText(right);
    }

    public void setRightButtonTextVisible(String right) {
        mTvRight.setText(right);
        mTvRight.setVisibility(View.VISIBLE);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Any clicked view other than the negative button counts as the right button, since only the
     * two buttons register this listener. The dialog is dismissed after the listener returns,
     * whichever button was clicked.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, Na517ConfirmDialog.class);
        if (v.getId() == R.id.tv_flight_confirm_dialog_negative_button) {
            if (mListener != null) {
                mListener.onLeftClick();
            }
        } else {
            if (mListener != null) {
                mListener.onRightClick();
            }
        }
        dismiss();
    }

    public interface OnConfirmDialogListener {
        public void onLeftClick();

        public void onRightClick();
    }

}
