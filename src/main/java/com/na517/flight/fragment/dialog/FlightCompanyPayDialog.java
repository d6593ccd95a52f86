/*
 * Shows a centered confirm dialog with an optional title, HTML content, two buttons and an
 * optional trip-type radio group. The constructors only store strings; onCreate inflates the
 * layout and applies them, so setTitle, setContent and the button setters work only after onCreate
 * has run. A button tap forwards to the listener and then dismisses, and getTripType reports the
 * radio choice as 0 or 2.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

/**
 * 公司支付dialog
 */
@Instrumented
public class FlightCompanyPayDialog extends Dialog implements View.OnClickListener{

    /**
     * Texts stored until onCreate: an empty title hides the title and its divider, and an empty
     * left text hides the left button.
     */
    private String mTitle,mContent,mLeft,mRight;
    private TextView mTvTitle, mTvContent, mTvLeft, mTvRight;
    private View mViewLine;

    private OnConfirmDialogListener mListener;

    private RadioGroup mRgTripType;

    private int mTripType = 0; //行程类别 0=普通行程 2=紧急行程
    /**
     * Decides whether the trip-type radio group is shown; only the content/left/right/isShow
     * constructor can set it true.
     */
    private boolean mIsShow;
    public FlightCompanyPayDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public FlightCompanyPayDialog(Context context, int theme) {
        super(context, theme);
    }

    public FlightCompanyPayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The only constructor that also takes the listener; with the others,
     * setOnConfirmDialogListener must be called before a button is tapped.
     */
    public FlightCompanyPayDialog(Context context, String title, String content, String left, String right, OnConfirmDialogListener listener) {
        this(context);
        mTitle = title;
        mContent = content;
        mLeft = left;
        mRight = right;
        mListener = listener;
    }

    public FlightCompanyPayDialog(Context context, String content, String left, String right, boolean isShow) {
        this(context);
        mContent = content;
        mLeft = left;
        mRight = right;
        mIsShow=isShow;
    }
    public FlightCompanyPayDialog(Context context, String title, String content, String left, String right) {
        this(context);
        mTitle  = title;
        mContent = content;
        mLeft = left;
        mRight = right;
    }

    public FlightCompanyPayDialog(Context context, String title, String content) {
        this(context);
        mTitle  = title;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_company_pay);

        mRgTripType = findViewById(R.id.rg_select_trip_type);

        if (mIsShow){
            mRgTripType.setVisibility(View.VISIBLE);
        }else {
            mRgTripType.setVisibility(View.GONE);
        }
        mTvTitle = findViewById(R.id.tv_title);
        mViewLine = findViewById(R.id.view_line);
        mTvContent = findViewById(R.id.tv_content);
        mTvLeft = findViewById(R.id.tv_left);
        mTvRight = findViewById(R.id.tv_right);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Screen width minus 60 dp, so a density of 2.75 removes 165 px.
        lp.width = DisplayUtil.WIDTH_PI - (int) (DisplayUtil.DENSITY * 60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        setCanceledOnTouchOutside(false);

        // With no title, the divider beneath it is hidden too, so the content sits at the top.
        if (StringUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
        }

        // Null content becomes empty text; anything else is parsed as HTML, so markup in it is
        // rendered.
        mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));
        // Only the exact empty string hides the left button and its separator; a null left text
        // keeps the button visible with blank text.
        if ("".equals(mLeft)) {
            mTvLeft.setVisibility(View.GONE);
            findViewById(R.id.view_vertical_line).setVisibility(View.GONE);
        }

        // Only these two radio ids change the value; any other checked id leaves the previous type
        // in place.
        mRgTripType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_common_trip) {
                    mTripType = 0;
                } else if (checkedId == R.id.rb_emergency_trip) {
                    mTripType = 2;
                }
            }
        });

        mTvLeft.setText(mLeft);
        mTvRight.setText(mRight);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

    }

    /**
     * Returns 0 unless the emergency option was checked; the value remains readable after dismiss.
     */
    public int getTripType() {
        return mTripType;
    }

    /**
     * Writes to the view found in onCreate and does not re-show a title that was hidden because
     * the constructor's title was empty.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(Html.fromHtml(content));
    }

    public void setLeftButtonText(String text) {
        mTvLeft.setText(text);
    }

    public void setRightButtonText(String text) {
        mTvRight.setText(text);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Any view other than the left button counts as the right button; only these two views have
     * this listener. The dialog dismisses after the callback returns.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,FlightCompanyPayDialog.class);
        if (v.getId() == R.id.tv_left) {
            mListener.onLeftClick();
        } else {
            mListener.onRightClick();
        }
        dismiss();
    }

    public interface OnConfirmDialogListener {
        void onLeftClick();
        void onRightClick();
    }

}
