/*
 * Settings reach this fragment only as a serialized builder in its arguments: onCreate rebuilds
 * the model and copies title, button texts, gravity and the HTML flag into fields, and
 * onCreateView reads those fields to fill the inflated layout. The content text comes from the
 * inherited mContentTxt field. A button gets text and a listener here only when its text is
 * non-empty; otherwise it keeps the layout's own text and gets no handler from this class.
 */
package com.lanvedor.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

/**
 * Two-button dialog (Na517DialogType.EXCUTE): title, content (HTML) and positive / negative
 * buttons from the model builder. A button runs its container callback, then tells the host
 * activity (Na517ExcuteDialogFragmentCallBack) with the dialog's tag, then closes the dialog.
 */
public class Na517ExcuteInfoDialogFragment extends Na517BaseDialogFragment {

    /**
     * Set in onCreate from the model; stays false when the fragment has no arguments.
     */
    private boolean mNoFormatHtml;

    /**
     * The bundle must hold the builder under the base class's TAG key, or onCreate fails.
     */
    public static Na517ExcuteInfoDialogFragment getInstance(Bundle bundle) {
        Na517ExcuteInfoDialogFragment fragment = new Na517ExcuteInfoDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every text field keeps its inherited value.
        if (getArguments() != null) {
            // A missing entry under TAG makes creat throw a NullPointerException; a different
            // Serializable makes the cast throw a ClassCastException.
            Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
                    .getSerializable(TAG)).creat();
            mTitleTxt = model.getDialogTitle();
            mPositiveBtnTxt = model.getPostiveText();
            mNegativeBtnTxt = model.getNegativeText();
            mGravity = model.getGravity();
            mNoFormatHtml = model.isNoFormatHtml();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.train_common_dialog_excute_layout, container, false);
        // Taps on the root that no child consumes go to the inherited blank-area listener.
        rootView.setOnClickListener(mSpaceClickListener);
        TextView title = (TextView) rootView.findViewById(R.id.titel_text);
        TextView content = (TextView) rootView.findViewById(R.id.content_text);
        TextView left = (TextView) rootView.findViewById(R.id.lef_btn);
        TextView right = (TextView) rootView.findViewById(R.id.right_btn);
        // An empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(mTitleTxt)) {
            title.setText(mTitleTxt);
        }
        // Gravity is applied only inside this branch, so with empty content a set gravity is
        // ignored.
        if (!TextUtils.isEmpty(mContentTxt)) {
            // Html.fromHtml turns tags such as <b> into styled text; with mNoFormatHtml set the
            // text is shown raw, tags included.
            content.setText(mNoFormatHtml ? mContentTxt : Html.fromHtml(mContentTxt.toString()));
            if (mGravity != -1) {
                content.setGravity(mGravity);
            }
        }
        // The positive text and action go on the right-hand view, the negative ones on the left.
        if (!TextUtils.isEmpty(mPositiveBtnTxt)) {
            right.setText(mPositiveBtnTxt);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order on tap: container callback first, then the host activity, then
                    // dismissal, so both hear the click before the dialog closes.
                    if (mPositiveClickCallBack != null) {
                        mPositiveClickCallBack.callBack();
                    }
                    // The host is told only if it implements the callback interface; instanceof is
                    // false for null, so a detached fragment skips it.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof Na517ExcuteDialogFragmentCallBack) {
                        ((Na517ExcuteDialogFragmentCallBack) activity).onPositiveBtnClick(mDialogTag);
                    }
                    dismissSelf();
                }
            });
        }
        // Same sequence for the left view, with the host hearing onNegtiveBtnClick and the same
        // tag.
        if (!TextUtils.isEmpty(mNegativeBtnTxt)) {
            left.setText(mNegativeBtnTxt);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNegativeClickCallBack != null) {
                        mNegativeClickCallBack.callBack();
                    }
                    FragmentActivity activity = getActivity();
                    if (activity instanceof Na517ExcuteDialogFragmentCallBack) {
                        ((Na517ExcuteDialogFragmentCallBack) activity).onNegtiveBtnClick(mDialogTag);
                    }
                    dismissSelf();
                }
            });
        }
        return rootView;
    }
}
