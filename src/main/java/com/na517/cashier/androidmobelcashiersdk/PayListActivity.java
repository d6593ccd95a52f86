/*
 * Reads the launch extras, saves pre_info through SignData and asks the presenter for the pay
 * list; the request body comes from getPayListParamas. Tapping a row branches on pay_type: Balance
 * fetches the balance and then asks for a password, or for a new one first. BankPay starts
 * BankCardPayActivity, and any other type requests the bank page. mTotalMoney is set from the
 * pay-list reply and is the amount sent with wallet and bank-page payments.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.bean.SignData;
import com.na517.cashier.bean.request.BalanceRequestData;
import com.na517.cashier.bean.request.ModifyPayPwdData;
import com.na517.cashier.bean.request.WalletPayData;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.MPayListResult;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.na517.cashier.config.UrlCashierPath;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.cashier.util.HttpParamsHelper;
import com.na517.cashier.util.Na517Resource;
import com.na517.cashier.util.StartCashierSdkForViewData;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cashier's pay list, opened by Na517Pay.pay with the extras pre_info (JSON), keyversion,
 * weixinId and bizType. It asks the cashier server for the ways to pay and pays through the
 * one chosen: the wallet (balance and payment password), a bank card (BankCardPayActivity) or
 * the channel's own page (advance_pay, shown in UnionPayWebviewActivity). Only the server's
 * answer counts as paid. Car and train get RESULT_OK back; the others see PaySuccessActivity.
 */
public class PayListActivity extends BaseCashierActivity {

    /**
     * Separate request codes keep the card screen's result apart from the bank page's in
     * onActivityResult.
     */
    private static final int REQUEST_BANK_CARD = 100;
    private static final int REQUEST_ADVANCE_PAY = 101;
    /**
     * The pay_type values the list branches on; any other value goes to the bank page.
     */
    private static final String PAY_TYPE_BALANCE = "Balance";
    private static final String PAY_TYPE_BANK = "BankPay";

    private int mBizType;
    /**
     * Stays empty until notifyResult; no row can be tapped before that, because mPayTypes is empty
     * too.
     */
    private String mTotalMoney = "";
    private TextView mAmountTv;
    private List<MPayListResult.PayType> mPayTypes = new ArrayList<>();
    private PayTypeAdapter mAdapter;

    @Override
    public void initPresenter() {
        presenter = new CashierPayPresent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "cashier_activity_pay_list"));
        setTitle("收银台");
        Intent intent = getIntent();
        // Falls back to BizType.UNKNOWN's value when the extra is missing.
        mBizType = intent.getIntExtra("bizType", BizType.UNKNOWN.getType());
        // Saved before any request, because getPayListParamas reads it back through
        // SignData.getPreInfoObject.
        SignData.savePreInfo(this, intent.getStringExtra("pre_info"), intent.getStringExtra("keyversion"));

        mAmountTv = (TextView) findViewById(Na517Resource.getIdByName(this, "id", "tv_pay_amount"));
        // The order view comes from a shared holder and may still be attached to an earlier
        // parent. A View can have only one parent, so it is detached before being added here.
        View orderView = StartCashierSdkForViewData.getInstance().getOrderView();
        if (orderView != null) {
            if (orderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) orderView.getParent()).removeView(orderView);
            }
            ((FrameLayout) findViewById(Na517Resource.getIdByName(this, "id", "fl_order_view"))).addView(orderView);
        }
        ListView listView = (ListView) findViewById(Na517Resource.getIdByName(this, "id", "lv_pay_type"));
        mAdapter = new PayTypeAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPayTypeClick(mPayTypes.get(position));
            }
        });
        // Runs after the adapter is set, so notifyResult has a list to refresh.
        presenter.getPayListResult();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared holder so it no longer keeps this screen's order view once the screen
        // closes.
        StartCashierSdkForViewData.getInstance().setOrderView(null);
        super.onDestroy();
    }

    private void onPayTypeClick(MPayListResult.PayType payType) {
        if (PAY_TYPE_BALANCE.equals(payType.pay_type)) {
            BalanceRequestData data = new BalanceRequestData();
            data.pay_type = PAY_TYPE_BALANCE;
            presenter.getUserBalance(data);
        } else if (PAY_TYPE_BANK.equals(payType.pay_type)) {
            Intent intent = new Intent(this, BankCardPayActivity.class);
            intent.putExtra("bizType", mBizType);
            startActivityForResult(intent, REQUEST_BANK_CARD);
        } else {
            // The total from the pay list goes with the bank-page request; it is empty if the list
            // reply had no total.
            presenter.setCardInfo("", mTotalMoney);
            presenter.adVancePayRequest(this);
        }
    }

    @Override
    public String getPayListParamas() {
        // Builds the pay-list request body from the pre_info saved in onCreate.
        return new HttpParamsHelper<Object>().createHttpParamsString(null,
                SignData.getPreInfoObject(this), UrlCashierPath.getIsNeedGetPayTypeList());
    }

    @Override
    public void notifyResult(MPayListResult result) {
        if (result == null) {
            return;
        }
        // A null total shows as ¥ with no amount.
        mTotalMoney = result.total_money == null ? "" : result.total_money;
        mAmountTv.setText("¥" + mTotalMoney);
        mPayTypes.clear();
        if (result.pay_type_list != null) {
            mPayTypes.addAll(result.pay_type_list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserBalance(UserBalanceInfo balanceInfo) {
        if (balanceInfo == null) {
            return;
        }
        // With no password yet, the user sets one first. operatorPasswordSuccess then fetches the
        // balance again, which leads back here to the pay prompt.
        if (!balanceInfo.is_set_pwd) {
            askPassword("请设置支付密码", new PasswordListener() {
                @Override
                public void onPassword(String password) {
                    ModifyPayPwdData data = new ModifyPayPwdData();
                    data.operate_type = "set";
                    // Only the encrypted form of the password is put into the request.
                    data.new_pwd = EncryptPasswordUtils.getEncryptPasswordNew(PayListActivity.this, password);
                    presenter.operatePassword(data);
                }
            });
            return;
        }
        askPassword("余额 ¥" + balanceInfo.balance + "，请输入支付密码", new PasswordListener() {
            @Override
            public void onPassword(String password) {
                WalletPayData data = new WalletPayData();
                data.pay_type = PAY_TYPE_BALANCE;
                // Pays the whole pay-list total from the balance.
                data.total_money = mTotalMoney;
                data.pay_pwd = EncryptPasswordUtils.getEncryptPasswordNew(PayListActivity.this, password);
                // imei is sent empty, and os is the Android release string.
                data.imei = "";
                data.os = Build.VERSION.RELEASE;
                presenter.walletPay(data);
            }
        });
    }

    @Override
    public void operatorPasswordSuccess() {
        ToastUtils.showMessage("支付密码设置成功");
        BalanceRequestData data = new BalanceRequestData();
        data.pay_type = PAY_TYPE_BALANCE;
        // This is the same request a Balance tap makes, so the flow resumes in onUserBalance.
        presenter.getUserBalance(data);
    }

    @Override
    public void operatorPasswordFail() {
        // Only dismisses the loading dialog, leaving the user on the list to try again.
        dismissLoadingDialog();
    }

    @Override
    public void walletPaySuccess() {
        onPaid();
    }

    @Override
    public void walletPayFail() {
        // The loading dialog goes away and the list stays open, so the user can pick another way
        // to pay.
        dismissLoadingDialog();
    }

    @Override
    public void forwardActivity(MAdvanceResponse response) {
        if (response == null) {
            return;
        }
        Intent intent = new Intent(this, UnionPayWebviewActivity.class);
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
        // A cancel or failure from either child screen leaves the list open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // BankCardPayActivity returns RESULT_OK only after the server has confirmed the card
        // payment.
        if (requestCode == REQUEST_BANK_CARD) {
            onPaid();
        } else if (requestCode == REQUEST_ADVANCE_PAY) {
            // Only car comes back here; the bank page opens the other success screens itself.
            qSetResult(new Bundle());
        }
    }

    /**
     * The server has confirmed the payment.
     */
    private void onPaid() {
        // Car and train callers get the result back through qSetResult. Every other business sees
        // PaySuccessActivity, and this list closes.
        if (mBizType == BizType.CAR.getType() || mBizType == BizType.TRAIN.getType()) {
            qSetResult(new Bundle());
        } else {
            qStartActivity(PaySuccessActivity.class);
            finish();
        }
    }

    private interface PasswordListener {
        void onPassword(String password);
    }

    /**
     * The dialog closes on either button. An empty entry only shows a toast, so the user must tap
     * the row again.
     */
    private void askPassword(String title, final PasswordListener listener) {
        final EditText editText = new EditText(this);
        // Numeric password input: the keyboard offers digits and the entry is masked.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = editText.getText().toString().trim();
                        if (StringUtils.isEmpty(password)) {
                            ToastUtils.showMessage("请输入支付密码");
                        } else {
                            listener.onPassword(password);
                        }
                    }
                })
                .show();
    }

    /**
     * Reads mPayTypes directly; notifyResult calls notifyDataSetChanged after refilling that list.
     */
    private class PayTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPayTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return mPayTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PayListActivity.this).inflate(
                        Na517Resource.getIdByName(PayListActivity.this, "layout", "cashier_item_pay_type"), parent, false);
            }
            // Rows are reused through convertView, so the name and description are set again for
            // each position.
            MPayListResult.PayType payType = mPayTypes.get(position);
            ((TextView) convertView.findViewById(Na517Resource.getIdByName(PayListActivity.this, "id", "tv_pay_name"))).setText(payType.pay_name);
            ((TextView) convertView.findViewById(Na517Resource.getIdByName(PayListActivity.this, "id", "tv_pay_desc"))).setText(payType.pay_desc);
            return convertView;
        }
    }
}
