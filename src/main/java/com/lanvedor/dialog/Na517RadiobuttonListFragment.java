/*
 * Shows a single-choice dialog that closes when an option is picked. onCreate reads the title, the
 * tag and a pipe-separated content string from the serialized builder, and splits the content into
 * options. onCreateView shows the title, lists the options through Radiobuttonlistadapter, and
 * wires the close image to dismissSelf. Tapping a row passes that option's text and the tag to the
 * host activity if it implements Na517RadiobuttonlistFragmentCallBack, then dismisses.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.adapter.Radiobuttonlistadapter;
import com.na517.lanvedor.R;

/**
 * 描述：单选 点击单选框 关闭Dialog 的 Dialog
 */
@Instrumented
public class Na517RadiobuttonListFragment extends Na517BaseDialogFragment implements AdapterView.OnItemClickListener {

    private String[] mStrings;

    private TextView mTvTitle;

    private ListView mListView;

    private ImageView mCancelImg;

    private Radiobuttonlistadapter mRadiobuttonlistadapter;

    private String mString;

    private String mTagString;

    public static Na517RadiobuttonListFragment getInstance(Bundle pBundle) {
        Na517RadiobuttonListFragment lFragment = new Na517RadiobuttonListFragment();
        lFragment.setArguments(pBundle);
        return lFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Na517DialogExchangeModel lModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
            if (lModel != null) {
                mDialogTag = lModel.getTag();
                mTitleTxt = lModel.getDialogTitle();
                mString = lModel.getDialogContext().toString();
                // Holds the same tag as mDialogTag. It is the value handed to the activity
                // callback.
                mTagString = lModel.getTag();
            }
            // The pipe is escaped because split takes a regular expression. "A|B|C" gives three
            // options, and text without a pipe becomes a single option.
            if (mString.contains("|")) {
                mStrings = mString.split("\\|");
            } else {
                mStrings = new String[1];
                mStrings[0] = mString;
            }
        }

    }

    @Override
    public void dismissSelf() {
        super.dismissSelf();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View converView = inflater.inflate(R.layout.radiobuttonlist,
                null);
        mTvTitle = (TextView) converView.findViewById(com.na517.car.R.id.titel_text);
        mListView = (ListView) converView.findViewById(R.id.listview);
        mCancelImg = (ImageView) converView.findViewById(com.na517.R.id.cancel);
        mListView.setOnItemClickListener(this);
        mTvTitle.setText(mTitleTxt);
        // The options array built in onCreate drives the list, so row positions map directly onto
        // mStrings indexes.
        mRadiobuttonlistadapter = new Radiobuttonlistadapter(getActivity(),
                mStrings);
        mListView.setAdapter(mRadiobuttonlistadapter);
        mCancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517RadiobuttonListFragment.class);
                dismissSelf();
            }
        });
        return converView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, Na517RadiobuttonListFragment.class);
        FragmentActivity localFragmentActivity = getActivity();
        // If the activity does not implement the callback, the pick is not reported, but the
        // dialog still closes.
        if (localFragmentActivity instanceof Na517RadiobuttonlistFragmentCallBack)
            ((Na517RadiobuttonlistFragmentCallBack) localFragmentActivity)
                    .clickItem(mStrings[position], mTagString);
        dismissSelf();
    }

}
