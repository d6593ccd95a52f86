/*
 * Shows a loading dialog with an animated image and a hint line. onCreate reads the tag and title
 * from the serialized builder in the arguments. onCreateView starts the image's frame animation
 * and shows either that title or a default loading text.
 */
package com.lanvedor.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;

/**
 * 描述：加载Dialog
 */

public class Na517LoadingDialogFragment extends Na517BaseDialogFragment{

    private TextView mTvTitle;
    private ImageView mLoadingImage;

    public static Na517LoadingDialogFragment getInstance(Bundle pBundle){
        Na517LoadingDialogFragment lFragment = new Na517LoadingDialogFragment();
        lFragment.setArguments(pBundle);
        return lFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Na517DialogExchangeModel lModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
            if (lModel != null) {
                mDialogTag = lModel.getTag();
                mTitleTxt = lModel.getDialogTitle();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container is passed with attachToRoot false. The root gets layout params from the
        // container but is not added to it, which the dialog framework does itself.
        View contentView = inflater.inflate(R.layout.networkloading_dialog,
                container, false);
        mTvTitle = (TextView) contentView.findViewById(com.na517.R.id.hint_tv_sdk);
        mLoadingImage = (ImageView) contentView
                .findViewById(com.na517.car.R.id.flip_view_sdk);
        // The image's drawable must be an AnimationDrawable for this cast. It starts as soon as
        // the view is created.
        AnimationDrawable lAnimationDrawable = (AnimationDrawable) mLoadingImage
                .getDrawable();
        lAnimationDrawable.start();
        // The title is shown as-is unless it is empty, "na517" or "Na517". Those three cases, and
        // the final else, all show the same default text. Every branch makes the hint visible. For
        // example, "Submitting" is shown, and "Na517" becomes the default.
        if (StringUtils.isNotEmpty(String.valueOf(mTitleTxt))
                && !String.valueOf(mTitleTxt).equals("na517")
                && !String.valueOf(mTitleTxt).equals("Na517")) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitleTxt);
        } else if (String.valueOf(mTitleTxt).equals("na517")) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText("正在加载...");
        } else if (String.valueOf(mTitleTxt).equals("Na517")) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText("正在加载...");
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText("正在加载...");
        }
        return contentView;
    }

}
