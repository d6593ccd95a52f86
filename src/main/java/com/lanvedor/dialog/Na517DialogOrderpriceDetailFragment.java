/*
 * Shows a dialog that breaks a unit price into fare, a fee labelled Adu, service, mail,
 * per-passenger insurance and optional tax lines. Each amount is prefixed by ￥ and each per-person
 * count by x. onCreate reads the personal/business flag from SPUtils and copies tag, content and
 * title from the serialized builder in the arguments. onCreateView then inflates the layout, binds
 * the views into the fields and fills them from getBundle(). The flag read in onCreate is used at
 * the end of onCreateView to hide the delivery-fee block, so onCreate must run first.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.tools.common.util.SPUtils;
import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 单价详情弹框
 */
@SuppressLint("InflateParams")
public class Na517DialogOrderpriceDetailFragment extends Na517BaseDialogFragment {

    private TextView mTvSalePrice;
    private TextView mTvSalePricePerson;
    private TextView mTvAduFee;
    private TextView mTvAduPerson;
    private LinearLayout mLyInsuranceContainer;
    private LinearLayout mLyDeliveryFeeContainer;
    private TextView mTvServiceFee;
    private TextView mTvServiceFeePerson;
    private TextView mTvMailFee;
    private TextView mTvMailFeePerson;
    private ImageView mCancle;
    private int mTag = 0;//用来区分个人版和商务版，0为个人版
    private LinearLayout mLyTaxFeeContainer;
    private TextView mTvTaxFee;
    private TextView mTvTaxFeePerson;

    /**
     * Attaches the caller's bundle as fragment arguments; onCreate expects a serialized builder in
     * it under the key CtripHDBaseDialogFragment.
     */
    public static Na517DialogOrderpriceDetailFragment getInstance(Bundle bundle) {
        Na517DialogOrderpriceDetailFragment fragment = new Na517DialogOrderpriceDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPUtils spUtils = new SPUtils(getActivity());
        // A missing key falls back to 0, the personal edition, which makes onCreateView hide the
        // delivery-fee block.
        mTag = spUtils.getValue("BusinessPersonalTag", 0);//0为个人
        
        if (null != getArguments()) {
            // The builder, not the model, travels in the arguments; creat() rebuilds the model,
            // and its tag, content and title go into the base-class fields only when that model is
            // non-null.
            Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = (Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable(
                    "CtripHDBaseDialogFragment");
            Na517DialogExchangeModel model = builder.creat();
            if (null != model) {
                mDialogTag = model.getTag();
                mContentTxt = model.getDialogContext();
                mTitleTxt = model.getDialogTitle();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载视图
        View conteView = inflater.inflate(R.layout.dialog_order_pricedetail_fragment, null);

        mTvSalePrice = (TextView) conteView.findViewById(R.id.tv_sale_fee);
        mTvSalePricePerson = (TextView) conteView.findViewById(R.id.tv_sale_fee_person);
        mTvAduFee = (TextView) conteView.findViewById(R.id.tv_adu_fee);
        mTvAduPerson = (TextView) conteView.findViewById(R.id.tv_adu_fee_person);
        mLyInsuranceContainer = (LinearLayout) conteView.findViewById(R.id.ly_insurance_detail_container);

        mLyDeliveryFeeContainer = (LinearLayout) conteView.findViewById(R.id.ly_delivery_detail_container);

        mTvServiceFee = (TextView) conteView.findViewById(R.id.tv_service_fee);
        mTvServiceFeePerson = (TextView) conteView.findViewById(R.id.tv_service_fee_person);
        mTvMailFee = (TextView) conteView.findViewById(R.id.tv_mail_fee);
        mTvMailFeePerson = (TextView) conteView.findViewById(R.id.tv_mail_fee_person);
        
        mLyTaxFeeContainer = (LinearLayout) conteView.findViewById(R.id.ly_tax_detail_container);
        mTvTaxFee = (TextView) conteView.findViewById(R.id.tv_tax_fee);
        mTvTaxFeePerson = (TextView) conteView.findViewById(R.id.tv_tax_fee_person);
        
        mCancle = (ImageView) conteView.findViewById(R.id.cancel);
        
        mCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,Na517DialogOrderpriceDetailFragment.class);
				dismissSelf();
			}
		});
        
        // Without a bundle no price view is filled and each keeps what the layout declares; the
        // delivery check at the end still runs.
        Bundle bundle = getBundle();

        if (bundle != null) {

            mTvSalePrice.setText("￥" + bundle.getString("SalePrice", ""));
            // Every per-person count, including those on insurance and tax rows, reads the same
            // Person key and shows x0 when it is absent.
            mTvSalePricePerson.setText("x" + bundle.getInt("Person", 0));
            mTvAduFee.setText("￥" + bundle.getString("AduFee", ""));
            mTvAduPerson.setText("x" + bundle.getInt("Person", 0));
            mTvServiceFee.setText("￥" + bundle.getString("ServiceFee", ""));
            // INVISIBLE hides the count but keeps its space in the row, unlike GONE.
            mTvServiceFeePerson.setVisibility(View.INVISIBLE);
            mTvMailFee.setText("￥" + bundle.getString("MailFee", ""));
            mTvMailFeePerson.setVisibility(View.INVISIBLE);

            ArrayList<String> insuranceList = (ArrayList<String>) bundle.getSerializable("insuranceValueList");
            if (null != insuranceList) {

                for (String value : insuranceList) {

                    // Each entry must be a name and a fee joined by a comma, e.g. A,20 gives a row
                    // named A showing ￥20; text after a second comma is dropped. One row is
                    // inflated and appended per entry, in list order.
                    String[] insuranceArray = value.split(",");
                    View passengerContainer = LayoutInflater.from(getActivity()).inflate(R.layout.insurance_detail_container, null);
                    TextView tvName = (TextView) passengerContainer.findViewById(R.id.tv_insurance_fee_name);
                    tvName.setText(insuranceArray[0]);
                    TextView tvFee = (TextView) passengerContainer.findViewById(R.id.tv_insurance_fee);
                    tvFee.setText("￥" + insuranceArray[1]);
                    TextView tvFeePerson = (TextView) passengerContainer.findViewById(R.id.tv_insurance_fee_person);
                    tvFeePerson.setText("x" + bundle.getInt("Person", 0));
                    mLyInsuranceContainer.addView(passengerContainer);
                }
            }
            
            //税费详情
            String taxFee = bundle.getString("taxFee", "");
            // An empty or missing taxFee hides the whole tax block; otherwise the block is shown
            // with the amount and the shared passenger count.
            if (!StringUtils.isNullOrEmpty(taxFee)) {
				mLyTaxFeeContainer.setVisibility(View.VISIBLE);
				
				mTvTaxFee.setText("￥" + taxFee);
				mTvTaxFeePerson.setText("x" + bundle.getInt("Person", 0));
			} else {
				mLyTaxFeeContainer.setVisibility(View.GONE);
			}
        }

        // Only flag value 0 hides the block; any other value leaves the visibility the layout
        // gives it.
        if (mTag == 0) { //个人版不显示配送费
            mLyDeliveryFeeContainer.setVisibility(View.GONE);
        }
        return conteView;
    }


}
