/*
 * Shows a confirmation dialog with a title, a body and two buttons, all set from one settings
 * object. Callers fill a Builder, which copies its values into a FlightDialogConfigModel and
 * stores it in the fragment's argument bundle. onCreateDialog reads the model back, inflates a
 * custom or default layout, binds the views, wraps them in an AlertDialog and then applies the
 * texts, colours and visibility. A button click forwards the fragment tag to the listener, if one
 * is set, and then closes the dialog.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NDialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.util.FlightSpannableStringBuilder;
import com.tools.common.util.DisplayUtil;

import java.io.Serializable;

import support.widget.SvgGradientImageView;

@Instrumented
public class FlightConfirmDialog extends NDialogFragment implements View.OnClickListener {


    /**
     * Bundle key under which newInstance stores the config model and onCreateDialog reads it back.
     */
    private static final String DIALOG_CONFIG = "dialog_config";
    private static final String LAYOUT_ID = "lyaout_id";
    private TextView mTvNegativeButton;
    private TextView mTvPositiveButton;
    private SvgGradientImageView mIvTopImg;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ConstraintLayout mClContent;

    private FlightDialogListener mDialogListener;
    /**
     * Inflated once in onCreateDialog; onCreateView returns this same instance.
     */
    private View mView;
    private AlertDialog mAlertDialog;

    /**
     * Stays null when the fragment has no arguments, and then initIntentData leaves the layout's
     * defaults in place.
     */
    private FlightDialogConfigModel dialogConfigModel;

    /**
     * Carries the model through the argument bundle rather than a field, so it can be serialized
     * along with the fragment's state.
     */
    public static FlightConfirmDialog newInstance(FlightDialogConfigModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DIALOG_CONFIG, model);
        FlightConfirmDialog confirmDialog = new FlightConfirmDialog();
        confirmDialog.setArguments(bundle);
        return confirmDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The model's resId picks the layout, and any value of zero or below falls back to the
        // default layout, as does a fragment with no arguments.
        if (getArguments() != null) {
            dialogConfigModel = (FlightDialogConfigModel) getArguments().getSerializable(DIALOG_CONFIG);
            if (dialogConfigModel.resId > 0) {
                mView = inflater.inflate(dialogConfigModel.resId, null);
            } else {
                mView = inflater.inflate(R.layout.flight_dialog_confirm_dialog, null);
            }
        } else {
            mView = inflater.inflate(R.layout.flight_dialog_confirm_dialog, null);
        }
        // Views must be bound before the width change below, which reads mClContent's layout
        // params.
        initView(mView);
        ViewGroup.LayoutParams layoutParams = mClContent.getLayoutParams();
        // The content container is made 80% as wide as DisplayUtil.WIDTH_PI, so a value of 1080
        // gives a width of 864.
        layoutParams.width = (int) (DisplayUtil.WIDTH_PI * 0.8);
        mClContent.requestLayout();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        mAlertDialog = builder.create();
        Window window = mAlertDialog.getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        // The window behind the dialog is dimmed by 70%.
        wl.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        // Clearing the decor padding lets the 80% container width set the dialog's visible width.
        decorView.setPadding(0, 0, 0, 0);

        // Called directly so that initIntentData fills the freshly bound views before the dialog
        // is returned.
        onViewCreated(mView, savedInstanceState);
        return mAlertDialog;
    }


    /**
     * A custom layout given through resId must contain all six of these ids, because the buttons
     * and the content container are used straight away with no null check.
     */
    private void initView(View v) {
        mTvTitle = v.findViewById(R.id.tv_flight_confirm_dialog_title);
        mTvContent = v.findViewById(R.id.tv_flight_confirm_dialog_content);
        mTvNegativeButton = v.findViewById(R.id.tv_flight_confirm_dialog_negative_button);
        mTvPositiveButton = v.findViewById(R.id.tv_flight_confirm_dialog_positive_button);
        mClContent = v.findViewById(R.id.cl_flight_confirm_dialog_content);
        mIvTopImg = v.findViewById(R.id.iv_flight_confirm_dialog_top_img);
        mTvNegativeButton.setOnClickListener(this);
        mTvPositiveButton.setOnClickListener(this);
    }

    private void initIntentData() {
        if (dialogConfigModel != null) {
            // Cancelability is applied before the null return below, so a missing model keeps the
            // fragment's default setting.
            setCancelable(dialogConfigModel.cancelAble);
        }
        if (dialogConfigModel == null) {
            return;
        }
        // The top image is only ever hidden here, since the layout's own visibility stands when
        // needTopImage is true.
        if (!dialogConfigModel.needTopImage) {
            mIvTopImg.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(dialogConfigModel.title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(dialogConfigModel.title);
        }
        // Plain content wins over the spannable. The spannable is shown only when content is empty
        // and it has at least one character, and with neither set the layout's text stays.
        if (TextUtils.isEmpty(dialogConfigModel.content)) {
            if (dialogConfigModel.contentSpannableString != null && dialogConfigModel.contentSpannableString.length() > 0) {
                mTvContent.setText(dialogConfigModel.contentSpannableString);
            }
        } else {
            // With contentFormatHtml set, the string is parsed as HTML markup; otherwise it is
            // shown literally.
            if (dialogConfigModel.contentFormatHtml) {
                // html文本
                mTvContent.setText(Html.fromHtml(dialogConfigModel.content));
            } else {
                mTvContent.setText(dialogConfigModel.content);
            }
        }
        // A colour of zero means "not set", so the layout colour stays, which also means a fully
        // transparent colour cannot be chosen this way.
        if (dialogConfigModel.contentTextColor != 0) {
            mTvContent.setTextColor(dialogConfigModel.contentTextColor);
        }
        // When the left button is hidden, its text and colour settings are ignored.
        if (dialogConfigModel.hideLeftTv) {
            mTvNegativeButton.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(dialogConfigModel.leftTvText)) {
                mTvNegativeButton.setText(dialogConfigModel.leftTvText);
            }
            if (dialogConfigModel.leftBtnTextColor != 0) {
                mTvNegativeButton.setTextColor(dialogConfigModel.leftBtnTextColor);
            }
        }
        // Unlike the left button, the right button cannot be hidden through the model; only its
        // text and colour are applied.
        if(!TextUtils.isEmpty(dialogConfigModel.rightTvText)) {
            mTvPositiveButton.setText(dialogConfigModel.rightTvText);
        }
        if (dialogConfigModel.rightBtnTextColor != 0) {
            mTvPositiveButton.setTextColor(dialogConfigModel.rightBtnTextColor);
        }
    }

    /**
     * Returns the view already built in onCreateDialog instead of inflating a second one.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }


    /**
     * The click is first recorded through CrashTrail and then matched against the two button ids.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightConfirmDialog.class);
        int id = v.getId();
        // The listener is optional, and the dialog closes on either button whether or not one is
        // set.
        if (id == R.id.tv_flight_confirm_dialog_negative_button) {
            if (mDialogListener != null) {
                mDialogListener.dialogLeftBtnClick(getTag());
            }
            dismiss();
        } else if (id == R.id.tv_flight_confirm_dialog_positive_button) {
            if (mDialogListener != null) {
                mDialogListener.dialogRightBtnClick(getTag());
            }
            dismiss();
        }
    }

    /**
     * The listener is kept only in this field and is not placed in the arguments, so it has to be
     * set on the fragment after it is created.
     */
    public void setDialogListener(FlightDialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    /**
     * Each callback receives the fragment's tag, which is the value given when the dialog was
     * shown, so one listener can tell several dialogs apart.
     */
    public interface FlightDialogListener {
        /**
         * 左边的按钮
         */
        void dialogLeftBtnClick(String tag);

        /**
         * 右边按钮
         */
        void dialogRightBtnClick(String tag);
    }

    /**
     * Collects the dialog settings through chained setters, with defaults of a shown top image, no
     * cancel and resId 0, which selects the default layout.
     */
    public static class Builder implements Serializable {
        /**
         * title内容
         */
        private String title;
        /**
         * 内容
         */
        private String content;
        /**
         * 内容
         */
        private FlightSpannableStringBuilder contentSpannableString;
        /**
         * 左边按钮显示内容
         */
        private String leftTvText;
        /**
         * 右边按钮显示内容
         */
        private String rightTvText;
        /**
         * 是否需要头部的图，默认是需要
         */
        private boolean needTopImage = true;
        /**
         * 是否隐藏左边TextView
         */
        private boolean hideLeftTv;
        /**
         * 内容字体颜色
         */
        private int contentTextColor;
        /**
         * 左边按钮字体颜色
         */
        private int leftBtnTextColor;
        /**
         * 右边按钮字体颜色
         */
        private int rightBtnTextColor;
        /**
         * 是否需要格式化html
         */
        private boolean contentFormatHtml;
        /**
         * False by default, so taps outside the dialog and the back key do not close it unless
         * this is enabled.
         */
        private boolean cancelAble = false;
        private int resId;

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        public Builder setNeedTopImage(boolean needTopImage) {
            this.needTopImage = needTopImage;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder contentSpannableString(FlightSpannableStringBuilder contentSpannableString) {
            this.contentSpannableString = contentSpannableString;
            return this;
        }

        public Builder leftTvText(String leftTvText) {
            this.leftTvText = leftTvText;
            return this;
        }

        public Builder rightTvText(String rightTvText) {
            this.rightTvText = rightTvText;
            return this;
        }

        public Builder hideLeftTv(boolean hideLeftTv) {
            this.hideLeftTv = hideLeftTv;
            return this;
        }

        public Builder contentTextColor(int contentTextColor) {
            this.contentTextColor = contentTextColor;
            return this;
        }

        public Builder leftBtnTextColor(int leftBtnTextColor) {
            this.leftBtnTextColor = leftBtnTextColor;
            return this;
        }

        public Builder rightBtnTextColor(int rightBtnTextColor) {
            this.rightBtnTextColor = rightBtnTextColor;
            return this;
        }

        public Builder setContentFormatHtml(boolean contentFormatHtml) {
            this.contentFormatHtml = contentFormatHtml;
            return this;
        }


        public int getResId() {
            return resId;
        }

        public Builder setResId(int resId) {
            this.resId = resId;
            return this;
        }

        /**
         * The settings are copied into a model at this moment, so calls made on this Builder
         * afterwards do not change a dialog that was already created.
         */
        public FlightConfirmDialog createDialog() {
            FlightDialogConfigModel model = createModel();
            return FlightConfirmDialog.newInstance(model);
        }

        /**
         * Copies all thirteen Builder fields into a new model, so a field added to Builder must
         * also be copied here or initIntentData will never see it.
         */
        public FlightDialogConfigModel createModel() {
            FlightDialogConfigModel model = new FlightDialogConfigModel();
            model.cancelAble = cancelAble;
            model.title = title;
            model.content = content;
            model.contentSpannableString = contentSpannableString;
            model.needTopImage = needTopImage;
            model.hideLeftTv = hideLeftTv;
            model.leftTvText = leftTvText;
            model.rightTvText = rightTvText;
            model.contentTextColor = contentTextColor;
            model.leftBtnTextColor = leftBtnTextColor;
            model.rightBtnTextColor = rightBtnTextColor;
            model.contentFormatHtml = contentFormatHtml;
            model.resId = resId;
            return model;
        }
    }


}
