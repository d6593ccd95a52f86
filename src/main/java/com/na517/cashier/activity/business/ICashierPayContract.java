/*
 * Declares the two sides of the cashier exchange. Presenter issues the server requests, View
 * receives each reply as a callback, and IShowBankCardList receives the saved-card list on its
 * own. Several presenter requests take no arguments. The callers shown here first call a setter
 * such as setParament, setFirstTimeParament or setBackParament, then make the argument-free
 * request.
 */
package com.na517.cashier.activity.business;

import com.na517.cashier.bean.request.BalanceRequestData;
import com.na517.cashier.bean.request.BankCardPayRequest;
import com.na517.cashier.bean.request.ConfirmSmsCodePwdData;
import com.na517.cashier.bean.request.GetBankInfo;
import com.na517.cashier.bean.request.ModifyPayPwdData;
import com.na517.cashier.bean.request.PayMsgCodeRequest;
import com.na517.cashier.bean.request.WalletPayData;
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.bean.response.BankCardInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.GetBankCardInfoResult;
import com.na517.cashier.bean.response.GetSmsCodeData;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.MPayListResult;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * The cashier: pay list, wallet, bank card (saved or new, with an SMS code), the bank's own
 * page, and the payment password. Every outcome comes from the cashier server.
 */
public interface ICashierPayContract {

    /**
     * Callbacks for server replies; BaseCashierActivity gives every one of them a default.
     */
    interface View extends BaseView {

        /**
         * A request has ended (its loading state can go).
         */
        void showFinishView();

        void showDialog(String msg);

        /**
         * The card is not open for quick payment: offer the bank's page for this business.
         */
        void advancePayRequestWithDialog(int bizType);

        /**
         * The final answer of a bank-card payment; BankCardPayActivity treats a null result or
         * is_success false as a failure.
         */
        void notifyPayResult(BankCardPayResult result);

        /**
         * When isSuccess is false, no code was sent. When it is true, BankCardPayActivity keeps
         * result and sends it back with the typed code when paying.
         */
        void notifyMsgCodeResult(boolean isSuccess, PayMsgCodeResult result);

        void getSmsCodeFail(String msg);

        void confirmSuccess();

        /**
         * Describes the bank page to open: a url when type is Url, otherwise HTML content.
         */
        void forwardActivity(MAdvanceResponse response);

        /**
         * The bank and card details for a typed card number, or null when none were found.
         */
        void loadBankInfoDetail(BankCardDetailInfo detailInfo);

        /**
         * The body of the pay-list request.
         */
        String getPayListParamas();

        void notifyResult(MPayListResult result);

        void walletPaySuccess();

        void walletPayFail();

        /**
         * is_set_pwd decides whether PayListActivity first asks for a new payment password or goes
         * straight to the pay prompt.
         */
        void onUserBalance(UserBalanceInfo balanceInfo);

        void operatorPasswordSuccess();

        void operatorPasswordFail();
    }

    /**
     * Receives the saved bank cards.
     */
    interface IShowBankCardList {
        void showBankCardList(GetBankCardInfoResult result);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * As BankCardPayActivity calls it, true pays with the new-card data from
         * setFirstTimeParament and false pays with the saved card from setBackParament.
         */
        void bankCardPay(boolean isFirstTime);

        void getBankCardInfo();

        void setParament(String cardNo, String accountId);

        BankCardPayRequest getBankCardPayParameter();

        BankCardPayRequest getFirstTimeBankCardPayParameter();

        void getMsgCode(int bizType);

        void getSmsCode(GetSmsCodeData data);

        void confirmSmsCode(ConfirmSmsCodePwdData data);

        void notifyRequstResult(BankCardPayResult bankCardPayResult);

        void notifyMsgCodeResult(boolean isSuccess, PayMsgCodeResult result);

        PayMsgCodeRequest getMsgCodeRequestData();

        void adVancePayRequest(ParentActivity context);

        /**
         * Called with an empty msgCode before the code request, then again with the typed code at
         * payment time.
         */
        void setFirstTimeParament(BankCardDetailInfo bankinfo, PayMsgCodeResult payMsgCodeResult, String msgCode,
                                  String cardNo, String accountName, String idNum, String phone, boolean isChecked);

        /**
         * When only a code is being requested, payMsgCodeResult is null and msgCode and imei are
         * empty strings.
         */
        void setBackParament(BankCardInfo bankinfo, PayMsgCodeResult payMsgCodeResult, String msgCode, String imei);

        void getBankCardInfoDetail();

        void getPayListResult();

        void walletPay(WalletPayData data);

        void getUserBalance(BalanceRequestData data);

        void operatePassword(ModifyPayPwdData data);

        GetBankInfo getBankDetailParameter();
    }
}
