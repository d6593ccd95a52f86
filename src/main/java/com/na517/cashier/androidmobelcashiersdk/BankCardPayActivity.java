/*
 * Works in two steps with the presenter: first request an SMS code, then pay with it. For a typed
 * card, the presenter first looks up the card's bank, and the code request follows in
 * loadBankInfoDetail. mMsgCodeResult holds the code reply. It is cleared whenever the card choice
 * changes or a new code is requested, so pay refuses to go on until a fresh successful reply
 * arrives. Either a confirmed card payment or a RESULT_OK from the bank page closes the screen
 * with RESULT_OK.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ICashierPayContract;
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.bean.response.BankCardInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.GetBankCardInfoResult;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.util.Na517Resource;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pays by bank card: a saved card, or a new one (number, holder, ID number, phone). The cashier
 * server sends an SMS code and confirms the payment; RESULT_OK only follows its success reply.
 * A card not open for quick payment can go to the bank's page instead.
 */
public class BankCardPayActivity extends BaseCashierActivity implements ICashierPayContract.IShowBankCardList {

    /**
     * Request code for the bank page started from forwardActivity, checked in onActivityResult.
     */
    private static final int REQUEST_ADVANCE_PAY = 101;

    /**
     * Holds -1 when the caller passed no bizType extra; the value is passed on unchanged to
     * getMsgCode and to the bank page.
     */
    private int mBizType;
    /**
     * The list behind CardAdapter. showBankCardList refills it in place, so the adapter keeps
     * reading the same list object.
     */
    private List<BankCardInfo> mCards = new ArrayList<>();
    /**
     * A null value means the user pays with a new card typed into the fields.
     */
    private BankCardInfo mSelectedCard;
    /**
     * The bank lookup for the typed card number, stored by loadBankInfoDetail and reused by
     * setNewCardParament at payment.
     */
    private BankCardDetailInfo mNewCardDetail;
    /**
     * The reply to the last successful code request; null means there is no usable code yet.
     */
    private PayMsgCodeResult mMsgCodeResult;
    private CardAdapter mAdapter;
    private TextView mSelectedTv;
    private EditText mCardNoEt, mNameEt, mIdNumEt, mPhoneEt, mSmsCodeEt;
    private CheckBox mSaveCardCb;

    @Override
    public void initPresenter() {
        presenter = new CashierPayPresent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setTitle, because setTitle writes into view_title_tv from
        // this layout.
        setContentView(id("layout", "cashier_activity_bank_card"));
        setTitle("银行卡支付");
        mBizType = getIntent().getIntExtra("bizType", -1);

        mSelectedTv = (TextView) findViewById(id("id", "tv_selected_card"));
        mCardNoEt = (EditText) findViewById(id("id", "et_card_no"));
        mNameEt = (EditText) findViewById(id("id", "et_account_name"));
        mIdNumEt = (EditText) findViewById(id("id", "et_id_num"));
        mPhoneEt = (EditText) findViewById(id("id", "et_phone"));
        mSmsCodeEt = (EditText) findViewById(id("id", "et_sms_code"));
        mSaveCardCb = (CheckBox) findViewById(id("id", "cb_save_card"));

        ListView listView = (ListView) findViewById(id("id", "lv_bank_card"));
        mAdapter = new CardAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // The comparison is by identity: the same BankCardInfo object from mCards means
                // the card that is already chosen.
                BankCardInfo card = mCards.get(position);
                // Tapping the chosen card again goes back to entering a new card.
                mSelectedCard = card == mSelectedCard ? null : card;
                // A code sent for the previous choice no longer applies, so the user has to
                // request a new one.
                mMsgCodeResult = null;
                mSelectedTv.setText(mSelectedCard == null ? "使用新卡支付" : cardText(mSelectedCard));
            }
        });
        findViewById(id("id", "btn_get_sms_code")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });
        findViewById(id("id", "btn_pay")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        // The card list comes back through showBankCardList, so the receiver is registered before
        // the request is made.
        presenter.setiShowBankCardList(this);
        presenter.getBankCardInfo();
    }

    private int id(String type, String name) {
        return Na517Resource.getIdByName(this, type, name);
    }

    /**
     * Shows the bank name plus the last four characters of the number. For example, card_no
     * 12345678 gives 尾号5678, 123 stays whole, and null fields become empty text.
     */
    private static String cardText(BankCardInfo card) {
        String no = card.card_no == null ? "" : card.card_no;
        return (card.bank_name == null ? "" : card.bank_name) + " 尾号" + (no.length() > 4 ? no.substring(no.length() - 4) : no);
    }

    private void requestSmsCode() {
        // Clearing this first means a failed or still-pending request leaves pay blocked until
        // notifyMsgCodeResult reports success.
        mMsgCodeResult = null;
        if (mSelectedCard != null) {
            // At this point only the card is known: there is no code reply, and the code and imei
            // are empty.
            presenter.setBackParament(mSelectedCard, null, "", "");
            presenter.getMsgCode(mBizType);
            return;
        }
        String cardNo = mCardNoEt.getText().toString().trim();
        if (StringUtils.isEmpty(cardNo)) {
            ToastUtils.showMessage("请输入银行卡号");
            return;
        }
        if (StringUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
            ToastUtils.showMessage("请输入银行预留手机号");
            return;
        }
        // The card's bank and type come first; loadBankInfoDetail then asks for the code.
        presenter.setParament(cardNo, "");
        presenter.getBankCardInfoDetail();
    }

    /**
     * Reads the new-card fields at call time, so edits made after the code request are what the
     * payment sends.
     */
    private void setNewCardParament(String smsCode) {
        presenter.setFirstTimeParament(mNewCardDetail, mMsgCodeResult, smsCode,
                mCardNoEt.getText().toString().trim(), mNameEt.getText().toString().trim(),
                mIdNumEt.getText().toString().trim(), mPhoneEt.getText().toString().trim(),
                mSaveCardCb.isChecked());
    }

    private void pay() {
        String smsCode = mSmsCodeEt.getText().toString().trim();
        // Checked before the typed code, so a code entered without a successful request is
        // refused.
        if (mMsgCodeResult == null) {
            ToastUtils.showMessage("请先获取验证码");
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.showMessage("请输入验证码");
            return;
        }
        // Choosing a card clears mMsgCodeResult, so the code reply here belongs to the current
        // saved-card choice.
        if (mSelectedCard != null) {
            presenter.setBackParament(mSelectedCard, mMsgCodeResult, smsCode, "");
            presenter.bankCardPay(false);
        } else {
            setNewCardParament(smsCode);
            presenter.bankCardPay(true);
        }
    }

    @Override
    public void showBankCardList(GetBankCardInfoResult result) {
        // A null result or a null card_list leaves the list empty, and the adapter shows no rows.
        mCards.clear();
        if (result != null && result.card_list != null) {
            mCards.addAll(result.card_list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadBankInfoDetail(BankCardDetailInfo detailInfo) {
        // No code is requested for a card the lookup could not find.
        if (detailInfo == null) {
            ToastUtils.showMessage("未查到该银行卡信息");
            return;
        }
        mNewCardDetail = detailInfo;
        // Gives the presenter the new-card data with an empty code, ahead of the code request.
        setNewCardParament("");
        presenter.getMsgCode(mBizType);
    }

    @Override
    public void notifyMsgCodeResult(boolean isSuccess, PayMsgCodeResult result) {
        // On failure, mMsgCodeResult stays null because requestSmsCode cleared it, so pay stays
        // blocked.
        if (isSuccess) {
            mMsgCodeResult = result;
            ToastUtils.showMessage("验证码已发送");
        } else {
            ToastUtils.showMessage("验证码发送失败");
        }
    }

    @Override
    public void notifyPayResult(BankCardPayResult result) {
        // Only an explicit is_success counts as paid. On failure the screen stays open and shows
        // the server's message, or a default text if there is none.
        if (result != null && result.is_success) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ToastUtils.showMessage(result == null || StringUtils.isEmpty(result.message) ? "支付失败" : result.message);
        }
    }

    @Override
    public void showDialog(String msg) {
        // Replaces the base class's toast with a modal dialog.
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
    }

    @Override
    public void advancePayRequestWithDialog(int bizType) {
        new AlertDialog.Builder(this)
                .setMessage("您尚未开通银联支付，点击确认立即开通")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The presenter's answer arrives in forwardActivity.
                        presenter.adVancePayRequest(BankCardPayActivity.this);
                    }
                })
                .show();
    }

    @Override
    public void forwardActivity(MAdvanceResponse response) {
        if (response == null) {
            return;
        }
        Intent intent = new Intent(this, UnionPayWebviewActivity.class);
        // A type of Url sends the address; any other type, including null, sends the content.
        if ("Url".equals(response.type)) {
            intent.putExtra("Type", "Url");
            intent.putExtra("Url", response.url);
        } else {
            intent.putExtra("Type", "Content");
            intent.putExtra("Content", response.content);
        }
        intent.putExtra("BizType", mBizType);
        startActivityForResult(intent, REQUEST_ADVANCE_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the bank page closes this screen; cancelling leaves the user here
        // to try again.
        if (requestCode == REQUEST_ADVANCE_PAY && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Reads mCards directly, so any change to that list needs notifyDataSetChanged afterwards.
     */
    private class CardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCards.size();
        }

        @Override
        public Object getItem(int position) {
            return mCards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when there is no view to reuse; the text is set again for
                // every position.
                convertView = LayoutInflater.from(BankCardPayActivity.this).inflate(id("layout", "cashier_item_bank_card"), parent, false);
            }
            ((TextView) convertView.findViewById(id("id", "tv_card_info"))).setText(cardText(mCards.get(position)));
            return convertView;
        }
    }
}
