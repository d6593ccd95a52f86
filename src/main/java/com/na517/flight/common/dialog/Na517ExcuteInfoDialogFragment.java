/*
 * Shows a two-button message dialog built from a Na517DialogExchangeModel builder stored in the
 * fragment's arguments. onCreate reads the title, button texts, gravity and no-HTML flag from the
 * built model. onCreateView shows only the parts whose text is non-empty. A button click runs the
 * fragment's own callback, then the activity's Na517ExcuteDialogFragmentCallBack method with
 * mDialogTag, and then dismisses the dialog.
 */
package com.na517.flight.common.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.flight.R;

/**
 * Two-button dialog: the buttons run the fragment's callbacks and then tell the activity through
 * Na517ExcuteDialogFragmentCallBack, passing the dialog tag.
 */
public class Na517ExcuteInfoDialogFragment extends Na517BaseDialogFragment {

    private boolean mNoFormatHtml;

    /**
     * The bundle must hold the serialized builder under TAG; without it onCreate sets none of the
     * texts and the base class values stay in place.
     */
    public static Na517ExcuteInfoDialogFragment getInstance(Bundle bundle) {
        Na517ExcuteInfoDialogFragment fragment = new Na517ExcuteInfoDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable(TAG) != null) {
            // The arguments hold a builder rather than a model, so a fresh model is built from it
            // on every create.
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
        View rootView = inflater.inflate(R.layout.flight_dialog_excute_layout, container, false);
        rootView.setOnClickListener(mSpaceClickListener);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.titel_text);
        TextView tvContent = (TextView) rootView.findViewById(R.id.content_text);
        TextView btnLeft = (TextView) rootView.findViewById(R.id.lef_btn);
        TextView btnRight = (TextView) rootView.findViewById(R.id.right_btn);

        // An empty title sets the title view to GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(mTitleTxt)) {
            tvTitle.setText(mTitleTxt);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mContentTxt)) {
            // Content is rendered as HTML unless the model set noFormatHtml, and the gravity is
            // applied only when there is content to show.
            tvContent.setText(mNoFormatHtml ? mContentTxt : Html.fromHtml(mContentTxt.toString()));
            tvContent.setGravity(mGravity);
        }

        if (!TextUtils.isEmpty(mPositiveBtnTxt)) {
            btnRight.setText(mPositiveBtnTxt);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (mPositiveClickCallBack != null) {
                        mPositiveClickCallBack.callBack();
                    }
                    // getActivity can return null once the fragment is detached; instanceof is
                    // then false and only the fragment callback runs.
                    if (activity instanceof Na517ExcuteDialogFragmentCallBack) {
                        ((Na517ExcuteDialogFragmentCallBack) activity).onPositiveBtnClick(mDialogTag);
                    }
                    dismissSelf();
                }
            });
        } else {
            // With no positive text the right button is hidden, and with no negative text the left
            // button is hidden, so a dialog can end up with one button or none.
            btnRight.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mNegativeBtnTxt)) {
            btnLeft.setText(mNegativeBtnTxt);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (mNegativeClickCallBack != null) {
                        mNegativeClickCallBack.callBack();
                    }
                    // The left button is the negative one; the activity gets onNegtiveBtnClick
                    // with the same tag the positive button passes.
                    if (activity instanceof Na517ExcuteDialogFragmentCallBack) {
                        ((Na517ExcuteDialogFragmentCallBack) activity).onNegtiveBtnClick(mDialogTag);
                    }
                    dismissSelf();
                }
            });
        } else {
            btnLeft.setVisibility(View.GONE);
        }
        return rootView;
    }
}
