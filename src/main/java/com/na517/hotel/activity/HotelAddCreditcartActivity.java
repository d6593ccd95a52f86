/*
 * Runs a two-step credit card guarantee. The first button sends the typed card number to the
 * presenter. When refreshWithAddResult answers, the screen stores the returned card number, shows
 * the bank, locks the number field and reveals the holder form. The pay button checks that all
 * five holder fields are filled, builds a GuranteePayReq with the stored card number and hands it
 * to the presenter. refreshWithPayCreditCard finishes with RESULT_OK on success and shows a toast
 * otherwise. A loading dialog is shown before each presenter call and is dismissed by both result
 * callbacks and by refreshError.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.model.AddCreditCardRes;
import com.na517.hotel.model.GuranteePayReq;
import com.na517.hotel.model.GuranteePayRes;
import com.na517.hotel.presenter.HotelCreditCardRelative;
import com.na517.hotel.presenter.impl.HOrderCreditcardRalativePresenter;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.util.ToastUtils;

/**
 * 信用卡担保：先校验卡号，再填写持卡人信息并支付担保金。成功时以 CRETIENT_PAY_RESULT=true 返回。
 */
public class HotelAddCreditcartActivity extends TitleBarMVPActivity<HotelCreditCardRelative.Presenter>
        implements HotelCreditCardRelative.View, View.OnClickListener {

    private EditText mCardNoEt;
    private Button mCheckCardBtn;
    private LinearLayout mCardInfoLayout;
    private TextView mBankNameTv;
    private EditText mHolderNameEt;
    private EditText mIdNoEt;
    private EditText mValidityEt;
    private EditText mCvvEt;
    private EditText mPhoneEt;
    private Button mPayBtn;
    /**
     * This is the number returned by the server, not the typed text. It is set only in
     * refreshWithAddResult and is read by the pay step.
     */
    private String mCardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_add_creditcard);
        setTitle(getString(R.string.hotel_credit_card_guarantee));
        mCardNoEt = (EditText) findViewById(R.id.et_credit_card_no);
        mCheckCardBtn = (Button) findViewById(R.id.btn_credit_card_next);
        mCardInfoLayout = (LinearLayout) findViewById(R.id.ll_credit_card_info);
        mBankNameTv = (TextView) findViewById(R.id.tv_credit_card_bank);
        mHolderNameEt = (EditText) findViewById(R.id.et_credit_card_holder);
        mIdNoEt = (EditText) findViewById(R.id.et_credit_card_id_no);
        mValidityEt = (EditText) findViewById(R.id.et_credit_card_validity);
        mCvvEt = (EditText) findViewById(R.id.et_credit_card_cvv);
        mPhoneEt = (EditText) findViewById(R.id.et_credit_card_phone);
        mPayBtn = (Button) findViewById(R.id.btn_credit_card_pay);
        mCheckCardBtn.setOnClickListener(this);
        mPayBtn.setOnClickListener(this);
        // The holder form stays hidden until the card number has been verified.
        mCardInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void initPresenter() {
        presenter = new HOrderCreditcardRalativePresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_credit_card_next) {
            String cardNo = mCardNoEt.getText().toString().trim();
            // An empty number after trimming only shows a toast; no dialog is shown and no request
            // is sent.
            if (TextUtils.isEmpty(cardNo)) {
                ToastUtils.showMessage(getString(R.string.hotel_credit_card_no_hint));
                return;
            }
            showLoadingDialog();
            presenter.addCreditCardNumber(cardNo);
        } else if (v.getId() == R.id.btn_credit_card_pay) {
            if (TextUtils.isEmpty(mHolderNameEt.getText()) || TextUtils.isEmpty(mIdNoEt.getText())
                    || TextUtils.isEmpty(mValidityEt.getText()) || TextUtils.isEmpty(mCvvEt.getText())
                    || TextUtils.isEmpty(mPhoneEt.getText())) {
                ToastUtils.showMessage(getString(R.string.hotel_credit_card_info_incomplete));
                return;
            }
            GuranteePayReq req = new GuranteePayReq();
            // Uses the server's card number from the verification step. The text field is disabled
            // after that step, so the two cannot drift apart.
            req.card = mCardNo;
            req.name = mHolderNameEt.getText().toString().trim();
            // Every request sends this same id type.
            req.idType = "1";
            req.idNo = mIdNoEt.getText().toString().trim();
            req.validity = mValidityEt.getText().toString().trim();
            req.cvv = mCvvEt.getText().toString().trim();
            req.phone = mPhoneEt.getText().toString().trim();
            showLoadingDialog();
            presenter.fillCreditCardInfo(req);
        }
    }

    @Override
    public void refreshWithAddResult(AddCreditCardRes addCreditCardRes) {
        dismissLoadingDialog();
        // On a null result the dialog closes, but the card step stays visible so the user can try
        // again.
        if (addCreditCardRes == null) {
            return;
        }
        mCardNo = addCreditCardRes.card;
        mBankNameTv.setText(addCreditCardRes.bankName);
        // Locks the verified number so the pay step cannot be paired with a different card.
        mCardNoEt.setEnabled(false);
        mCheckCardBtn.setVisibility(View.GONE);
        mCardInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshWithPayCreditCard(GuranteePayRes guranteePayRes) {
        dismissLoadingDialog();
        // Only a non-null result with resu equal to 1 counts as paid; anything else stays on this
        // screen.
        if (guranteePayRes != null && guranteePayRes.resu == 1) {
            Intent intent = new Intent();
            // The opener reads this flag through the key defined in HotelOrderDetailActivity.
            intent.putExtra(HotelOrderDetailActivity.CRETIENT_PAY_RESULT, true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Falls back to the generic failure string when there is no result or its desc is
            // empty.
            ToastUtils.showMessage(guranteePayRes == null || TextUtils.isEmpty(guranteePayRes.desc)
                    ? getString(R.string.hotel_credit_card_pay_fail) : guranteePayRes.desc);
        }
    }

    @Override
    public void refreshError(String errorMsg) {
        // Network errors close the dialog, whereas showErrorMsg leaves it as it is.
        dismissLoadingDialog();
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    /**
     * This screen shows no error view.
     */
    @Override
    public void showErrorView(String msg) {
    }
}
