/*
 * Shows an insurance detail dialog. onCreate rebuilds a model from the serialized builder in the
 * arguments and copies its tag, content and title into the base-class fields. onCreateView
 * inflates the layout, fills five text views from string entries of getBundle(), and wires the
 * close image to dismissSelf. Callers create it through getInstance, which attaches the arguments
 * bundle.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.lanvedor.R;

/**
 * 描述：保险详情Dialog
 */
@SuppressLint("InflateParams")
public class Na517InsuranceDetailDialog extends Na517BaseDialogFragment {

    private ImageView mIvCancel;
    private TextView mTvInsuranceCompanyName;
    private TextView mTvInsuranceLimit;
    private TextView mTvInsuranceTimeLimit;
    private TextView mTvInsuranceAmountLimit;
    private TextView mTvInsuranceFee;

    public static Na517InsuranceDetailDialog getInstance(Bundle pBundle) {
        Na517InsuranceDetailDialog lFragment = new Na517InsuranceDetailDialog();
        lFragment.setArguments(pBundle);
        return lFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The arguments are expected to hold a builder under this key, and the model is built
            // from it with creat(). If creat() gives null, the inherited tag, content and title
            // keep whatever values they had.
            Na517DialogExchangeModel lModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
            if (lModel != null) {
                mDialogTag = lModel.getTag();
                mContentTxt = lModel.getDialogContext();
                mTitleTxt = lModel.getDialogTitle();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup cont, Bundle savedInstanceState) {
        // The view is inflated with a null parent, which is why the class suppresses the
        // InflateParams lint. Because of this, the root's layout params from XML are not applied
        // against a container.
        View conteView = inflater.inflate(R.layout.dialog_insurance_detail, null);
        mTvInsuranceCompanyName = (TextView) conteView.findViewById(R.id.tv_insurance_company_name);
        mTvInsuranceLimit = (TextView) conteView.findViewById(R.id.tv_insurance_limit);
        mTvInsuranceTimeLimit = (TextView) conteView.findViewById(R.id.tv_insurance_time_limit);
        // The amount text goes into the view whose id is tv_insurance_count.
        mTvInsuranceAmountLimit = (TextView) conteView.findViewById(R.id.tv_insurance_count);
        mTvInsuranceFee = (TextView) conteView.findViewById(com.na517.car.R.id.tv_insurance_fee);
        mIvCancel = (ImageView) conteView.findViewById(com.na517.R.id.cancel);
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with CrashTrail before the dialog closes.
                CrashTrail.getInstance().onClickEventEnter(v, Na517InsuranceDetailDialog.class);
                dismissSelf();
            }
        });
        // Every key falls back to "", so a missing entry shows an empty line. With no bundle, the
        // views keep their layout text.
        Bundle bundle = getBundle();
        if (bundle != null) {
            mTvInsuranceCompanyName.setText(bundle.getString("CompanyName", ""));
            mTvInsuranceLimit.setText(bundle.getString("Range", ""));
            mTvInsuranceTimeLimit.setText(bundle.getString("TimeLimit", ""));
            mTvInsuranceAmountLimit.setText(bundle.getString("Amount", ""));
            mTvInsuranceFee.setText(bundle.getString("Fee", ""));
        }
        return conteView;
    }
}
