/*
 * Builds a one-button dialog fragment with a title, a message and a close icon, configured from a
 * serialized Na517DialogExchangeModel builder in its arguments. onCreate copies the tag, title,
 * button text, message and gravity into inherited fields, and onCreateView applies them to the
 * views. Tapping the single button runs the fragment-level callback first. It then tells the host
 * activity, by tag, if the activity implements Na517SingleDialogFragmentCallBack, and it dismisses
 * the dialog in every case.
 */
package com.lanvedor.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;

import support.widget.custom.SelectorButton;

public class Na517SingleDialogFrament extends Na517BaseDialogFragment {

    private TextView mTvTitle;
    private TextView mTvContent;
    private SelectorButton mSingleBtn;
    private ImageView mCancelBtn;
    private View.OnClickListener mSingleListener;

    /**
     * Stores the given Bundle as the fragment arguments; the Bundle must carry the builder under
     * "CtripHDBaseDialogFragment" for onCreate to fill the fields.
     */
    public static Na517SingleDialogFrament getInstance(Bundle bundle) {
        Na517SingleDialogFrament localDetailFragment = new Na517SingleDialogFrament();
        localDetailFragment.setArguments(bundle);
        return localDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or when the builder yields no model, the inherited fields keep their
        // defaults and nothing from the caller reaches the views.
        if (this.getArguments() == null)
            return;
        Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) this.getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
        if (model == null)
            return;
        this.mDialogTag = model.getTag();
        this.mTitleTxt = model.getDialogTitle();
        this.mSingleBtnTxt = model.getSingleText();
        this.mContentTxt = model.getDialogContext();
        this.mGravity = model.getGravity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View conteView = inflater.inflate(R.layout.common_dialog_single_layout, container, false);
        // Clicks on the root view go to the inherited mSpaceClickListener.
        conteView.setOnClickListener(mSpaceClickListener);
        mTvTitle = (TextView) conteView.findViewById(com.na517.car.R.id.titel_text);
        mTvContent = (TextView) conteView.findViewById(com.na517.car.R.id.content_text);
        mSingleBtn = (SelectorButton) conteView.findViewById(com.na517.R.id.single_btn);
        mCancelBtn = (ImageView) conteView.findViewById(com.na517.R.id.cancel);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517SingleDialogFrament.class);
                dismissSelf();
            }
        });
        // Each text is applied only when it is non-empty, so otherwise the layout's own text
        // stays; a gravity of -1 keeps the layout's alignment.
        if (!StringUtils.isEmpty(mContentTxt.toString())) {
            mTvContent.setText(mContentTxt);
            if (mGravity != -1) {
                mTvContent.setGravity(mGravity);
            }
        }
        if (!StringUtils.isEmpty(mTitleTxt.toString())) {
            mTvTitle.setText(mTitleTxt);
        }
        if (!StringUtils.isEmpty(mSingleBtnTxt.toString())) {
            mSingleBtn.setText(mSingleBtnTxt.toString());
        }
        // Order: mSingleClickCallBack, then the activity callback with mDialogTag, then
        // dismissSelf; if either callback throws, the error is printed and the dialog is still
        // dismissed.
        mSingleListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517SingleDialogFrament.class);
                FragmentActivity fragmentActivity = getActivity();
                try {
                    if (mSingleClickCallBack != null) {
                        mSingleClickCallBack.callBack();
                    }
                    if (fragmentActivity != null) {
                        if (fragmentActivity instanceof Na517SingleDialogFragmentCallBack) {
                            ((Na517SingleDialogFragmentCallBack) fragmentActivity).onSingleBtnClick(mDialogTag);
                        }
                    }
                    dismissSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissSelf();
                }

            }
        };
        mSingleBtn.setOnClickListener(mSingleListener);
        return conteView;
    }

}
