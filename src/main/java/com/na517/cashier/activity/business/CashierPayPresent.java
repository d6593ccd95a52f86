/*
 * Presenter for the cashier's payment screens, which turns the view's actions into signed requests
 * to the cashier server and sends the parsed replies back to the view. Most request methods build
 * a bean, sign it with HttpParamsHelper under an action name, post it to the root URL plus that
 * same action, and map the loading, success and error callbacks onto the view. Bank-card payment
 * needs its fields in place first: setBackParament (saved card) or setFirstTimeParament (new card)
 * fills the card, SMS-code and amount fields. getMsgCode and bankCardPay then read those fields.
 * getMsgCode also stores the SMS result and a card_info string that bankCardPay and
 * adVancePayRequest later reuse.
 */
package com.na517.cashier.activity.business;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.na517.cashier.bean.SignData;
import com.na517.cashier.bean.request.BalanceRequestData;
import com.na517.cashier.bean.request.BankCardPayRequest;
import com.na517.cashier.bean.request.ConfirmSmsCodePwdData;
import com.na517.cashier.bean.request.GetBankInfo;
import com.na517.cashier.bean.request.GetCardInfo;
import com.na517.cashier.bean.request.MAdvancePayRequest;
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
import com.na517.cashier.config.UrlCashierPath;
import com.na517.cashier.util.HttpParamsHelper;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

public class CashierPayPresent extends AbstractPresenter<ICashierPayContract.View> implements
        ICashierPayContract.Presenter {

    /**
     * Optional receiver for the get_card_list result; when it is null, getBankCardList still
     * updates the view but drops the parsed list.
     */
    private ICashierPayContract.IShowBankCardList iShowBankCardList;

    /**
     * Can be set at any time before the get_card_list reply arrives, because the callback reads
     * the field only when onSuccess runs.
     */
    public void setiShowBankCardList(ICashierPayContract.IShowBankCardList iShowBankCardList) {
        this.iShowBankCardList = iShowBankCardList;
    }

    /**
     * Shared SMS-code result: set by either parameter setter or by a successful get_quick_sms_code
     * reply. Its sms_id and third_trade_no go into both payment requests, and getRequest sends an
     * empty sms_id while it is null.
     */
    private PayMsgCodeResult mPayMsgCodeResult = null;
    /**
     * Starts as an empty result and is replaced by the parsed reply of each successful confirm_pay
     * call.
     */
    private BankCardPayResult mPayResult = new BankCardPayResult();
    /**
     * mCardNo and mAccountId come from setParament and feed get_card_info. setFirstTimeParament
     * also overwrites mCardNo. mSmsCode and imei come from the two parameter setters.
     */
    private String mCardNo, mAccountId, mSmsCode, imei;
    private String mAccountName, mIdNum, mPhone;
    private boolean isChecked;

    /**
     * Card info string for advance_pay, written by setCardInfo, which getMsgCodeRequestData calls,
     * and read by adVancePayRequest.
     */
    public String mCardInfoStr;

    /**
     * Amount sent with advance_pay, stored as a string alongside mCardInfoStr by setCardInfo.
     */
    public String mPayAmount;
    //银行卡支付参数
    private BankCardInfo mBankCardInfo;
    /**
     * Card details for a card paid with for the first time, set by setFirstTimeParament. Every
     * builder uses them only when mBankCardInfo is null.
     */
    private BankCardDetailInfo mBankCardInfoOverride;


    /**
     * Sends confirm_pay for a bank card. isFirstTime picks between the new-card builder, which
     * uses mBankCardInfoOverride and the entered name, ID and phone, and the saved-card builder,
     * which uses mBankCardInfo. Either way the matching parameter setter must have run first.
     */
    @Override
    public void bankCardPay(boolean isFirstTime) {
        BankCardPayRequest payParameter;
        if(isFirstTime)
        {
            payParameter = getFirstTimeBankCardPayParameter();
        }else{
            payParameter = getBankCardPayParameter();
        }

        HttpParamsHelper<BankCardPayRequest> paramsHelper = new HttpParamsHelper<>();
        // The action name passed to the params helper is the same one appended to the root URL, so
        // both must change together.
        String parameter = paramsHelper.createHttpParamsString(payParameter, SignData.getPreInfoObject(BaseApplication.getContext()), "confirm_pay");

        NetWorkUtils.startForCashier(BaseApplication.getContext(), UrlCashierPath.CASHIER_ROOT_URL + "confirm_pay", parameter, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // On success the finish view is shown before the reply is parsed, stored in
                // mPayResult and passed to the view through notifyRequstResult.
                view.showFinishView();
                mPayResult = JSON.parseObject(response, BankCardPayResult.class);
                notifyRequstResult(mPayResult);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                // A null ErrorInfo only hides the loading dialog and shows no message.
                if (error != null) {
                    view.showErrorView(error.getMessage());
                }
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }
        });
    }

    @Override
    public void getBankCardInfo() {
        GetCardInfo bankCardInfo = new GetCardInfo();
        HttpParamsHelper<GetCardInfo> paramsHelper = new HttpParamsHelper<>();
        String getCardNoParameter = paramsHelper.createHttpParamsString(bankCardInfo, SignData.getPreInfoObject(BaseApplication.getInstance()), "get_card_list");
        NetWorkUtils.startForCashier(BaseApplication.getContext(), UrlCashierPath.CASHIER_ROOT_URL + "get_card_list", getCardNoParameter, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.showFinishView();
                view.dismissLoadingDialog();
                // The list is delivered through iShowBankCardList rather than the view, so the
                // screen that shows it must register first via setiShowBankCardList.
                if(iShowBankCardList!=null){
                    iShowBankCardList.showBankCardList(JSON.parseObject(response,GetBankCardInfoResult.class));
                }
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                // On error the dialog is dismissed and the finish view shown before any message
                // dialog appears.
                view.showFinishView();
                if (error != null) {
                    view.showDialog(error.getMessage());
                }
            }
        });
    }

    @Override
    public void setParament(String cardNo, String accountId) {
        this.mCardNo = cardNo;
        this.mAccountId = accountId;
    }

    @Override
    public BankCardPayRequest getBankCardPayParameter() {
        BankCardPayRequest cardPayParameterData = new BankCardPayRequest();
        cardPayParameterData.pay_type = "BankPay";
        cardPayParameterData.total_money = mBankCardInfo.pay_amount;
        cardPayParameterData.sms_code = mSmsCode;
        cardPayParameterData.sms_id = mPayMsgCodeResult.sms_id;
        cardPayParameterData.third_trade_no = mPayMsgCodeResult.third_trade_no;
        cardPayParameterData.imei = imei;
        // Only this saved-card path sends the device imei and Android release; the first-time
        // builder leaves them unset.
        cardPayParameterData.os = Build.VERSION.RELEASE;
        String cardInfo;
        StringBuilder sb = new StringBuilder();
        // card_info is eight '^'-joined fields: first-pay flag, card number, bank code, card type,
        // account name, ID number, phone and a final flag. For example, is_first_pay false, card
        // 6222, bank B01, type 1 and phone 138 give "F^6222^B01^1^^^138^T".
        if (mBankCardInfo.is_first_pay)
            sb.append("T");
        else
            sb.append("F");
        sb.append("^");
        sb.append(mBankCardInfo.card_no);
        sb.append("^");
        sb.append(mBankCardInfo.bank_code);
        sb.append("^");
        sb.append(mBankCardInfo.card_type);
        sb.append("^");
        // These separators leave the account-name and ID-number fields empty for a saved card.
        sb.append("^");
        sb.append("^");
        sb.append(mBankCardInfo.phone_no);
        sb.append("^");
        // The last field is always "T" on the saved-card path.
        sb.append("T");
        cardInfo = sb.toString();
        cardPayParameterData.card_info = cardInfo;
        return cardPayParameterData;
    }

    @Override
    public BankCardPayRequest getFirstTimeBankCardPayParameter() {
        BankCardPayRequest cardPayParameterData = new BankCardPayRequest();
        cardPayParameterData.pay_type = "BankPay";
        cardPayParameterData.total_money = mBankCardInfoOverride.pay_amount;
        cardPayParameterData.sms_code = mSmsCode;
        cardPayParameterData.sms_id = mPayMsgCodeResult.sms_id;
        cardPayParameterData.third_trade_no = mPayMsgCodeResult.third_trade_no;
        String cardInfo;
        StringBuilder sb = new StringBuilder();
        // The first-pay flag is always "T" here, whatever the card details say.
        sb.append("T");
        sb.append("^");
        sb.append(mCardNo);
        sb.append("^");
        sb.append(mBankCardInfoOverride.bank_code);
        sb.append("^");
        sb.append(mBankCardInfoOverride.card_type);
        sb.append("^");
        // The name, ID number and phone are appended as given; a null value becomes the text
        // "null" in card_info.
        sb.append(mAccountName);
        sb.append("^");
        sb.append(mIdNum);
        sb.append("^");
        sb.append(mPhone);
        sb.append("^");
        // Unlike the saved-card path and getRequest, the last field follows isChecked, so an
        // unchecked box sends "F".
        if(isChecked)
            sb.append("T");
        else
            sb.append("F");

        cardInfo = sb.toString();
        cardPayParameterData.card_info = cardInfo;
        return cardPayParameterData;
    }


    @Override
    public void getMsgCode(final int mBizType) {
        PayMsgCodeRequest data = getMsgCodeRequestData();
        HttpParamsHelper<PayMsgCodeRequest> requestParamsHelper = new HttpParamsHelper<>();
        String parameter = requestParamsHelper.createHttpParamsString(data, SignData.getPreInfoObject(BaseApplication.getContext()), "get_quick_sms_code");

        NetWorkUtils.startForCashier(BaseApplication.getContext(), UrlCashierPath.CASHIER_ROOT_URL + "get_quick_sms_code", parameter, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.dismissLoadingDialog();
                // A successful reply replaces mPayMsgCodeResult even when it parses to null. A
                // later getRequest then sends an empty sms_id, and a payment builder cannot read
                // sms_id from it.
                mPayMsgCodeResult = JSON.parseObject(response, PayMsgCodeResult.class);
                if (mPayMsgCodeResult != null) {
                    notifyMsgCodeResult(true, mPayMsgCodeResult);
                } else {
                    notifyMsgCodeResult(false, null);
                }
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                if (error != null && !StringUtils.isEmpty(error.getMessage())) {
                    String errorCode = error.getMessage();
                    // Only an error message equal to this exact text routes to
                    // advancePayRequestWithDialog; any other non-empty message is shown in a plain
                    // dialog, and an empty one shows nothing.
                    if ("您尚未开通银联支付，点击确认立即开通".equals(errorCode)) {
                        view.advancePayRequestWithDialog(mBizType);
                    } else {
                        view.showDialog(error.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void getSmsCode(GetSmsCodeData mData) {
        HttpParamsHelper<GetSmsCodeData> paramsHelper = new HttpParamsHelper<>();
        String getSmsCodeParameter = paramsHelper.createHttpParamsString(mData, null, "get_sms_code");

        NetWorkUtils.startForCashier(BaseApplication.getContext(),
                UrlCashierPath.CASHIER_ROOT_URL + "get_sms_code", getSmsCodeParameter,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // The error is reported only through getSmsCodeFail, with an empty string
                        // when no message is available.
                        if (errorInfo != null && errorInfo.getMessage() != null) {
                            view.getSmsCodeFail(errorInfo.getMessage());
                        } else {
                            view.getSmsCodeFail("");
                        }
                    }
                });
    }

    @Override
    public void confirmSmsCode(ConfirmSmsCodePwdData mData) {
        HttpParamsHelper<ConfirmSmsCodePwdData> paramsHelper = new HttpParamsHelper<>();
        String getSmsCodeParameter = paramsHelper.createHttpParamsString(mData, null, "verify_sms_code");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(),
                UrlCashierPath.CASHIER_ROOT_URL + "verify_sms_code", getSmsCodeParameter,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        view.dismissLoadingDialog();
                        view.confirmSuccess();
                    }

                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // With a message, the error goes to showErrorMsg. Without one, only the
                        // loading dialog is dismissed.
                        if (errorInfo != null && errorInfo.getMessage() != null) {
                            view.showErrorMsg(errorInfo.getMessage());
                        }else{
                            view.dismissLoadingDialog();
                        }
                    }
                });
    }

    @Override
    public void notifyRequstResult(final BankCardPayResult bankCardPayResult) {
        view.notifyPayResult(bankCardPayResult);
    }

    @Override
    public void notifyMsgCodeResult(boolean isSuccess, PayMsgCodeResult result) {
        view.notifyMsgCodeResult(isSuccess, result);
    }

    @Override
    public PayMsgCodeRequest getMsgCodeRequestData() {
        PayMsgCodeRequest payMsgCodeRequest = getRequest();
        // The saved card wins whenever mBankCardInfo is set, even if first-time details were also
        // supplied.
        if (mBankCardInfo != null) {
            setCardInfo(payMsgCodeRequest.card_info, mBankCardInfo.pay_amount.toString());
        } else {
            setCardInfo(payMsgCodeRequest.card_info, mBankCardInfoOverride.pay_amount.toString());
        }
        return payMsgCodeRequest;
    }

    /**
     * Builds the get_quick_sms_code bean with the same card_info layout and amount source as the
     * matching payment builder, chosen by whether mBankCardInfo is set.
     */
    public PayMsgCodeRequest getRequest() {
        PayMsgCodeRequest payMsgCodeRequestData = new PayMsgCodeRequest();
        payMsgCodeRequestData.pay_type = "BankPay";
        // The first request for a card has no earlier result, so sms_id goes out as an empty
        // string.
        if (mPayMsgCodeResult != null) {
            payMsgCodeRequestData.sms_id = mPayMsgCodeResult.sms_id;
        } else {
            payMsgCodeRequestData.sms_id = "";
        }

        // card_info fields are joined with '^'
        StringBuilder sb = new StringBuilder();
        // Saved-card branch: the flag comes from is_first_pay, name and ID stay empty, and the
        // last field is "T".
        if (mBankCardInfo != null) {
            if (mBankCardInfo.is_first_pay)
                sb.append("T");
            else
                sb.append("F");
            sb.append("^");
            sb.append(mBankCardInfo.card_no);
            sb.append("^");
            sb.append(mBankCardInfo.bank_code);
            sb.append("^");
            sb.append(mBankCardInfo.card_type);
            sb.append("^");
            sb.append("^");
            sb.append("^");
            sb.append(mBankCardInfo.phone_no);
            sb.append("^");
            sb.append("T");
            payMsgCodeRequestData.total_money = mBankCardInfo.pay_amount;
        } else {
            sb.append("T");
            sb.append("^");
            sb.append(mCardNo);
            sb.append("^");
            sb.append(mBankCardInfoOverride.bank_code);
            sb.append("^");
            sb.append(mBankCardInfoOverride.card_type);
            sb.append("^");
            sb.append(mAccountName);
            sb.append("^");
            sb.append(mIdNum);
            sb.append("^");
            sb.append(mPhone);
            sb.append("^");
            sb.append("T");
            payMsgCodeRequestData.total_money = mBankCardInfoOverride.pay_amount;
        }
        payMsgCodeRequestData.card_info = sb.toString();
        return payMsgCodeRequestData;
    }


    @Override
    public void adVancePayRequest(ParentActivity context) {
        MAdvancePayRequest mapr = new MAdvancePayRequest();
        mapr.pay_type = "BankPay";
        mapr.total_money = mPayAmount;
        mapr.card_info = mCardInfoStr;

        HttpParamsHelper<MAdvancePayRequest> paramsHelper = new HttpParamsHelper<>();
        String parameter = paramsHelper.createHttpParamsString(mapr, SignData.getPreInfoObject(BaseApplication.getInstance()), "advance_pay");
        // The passed activity, not the application context, is handed to the network call here.
        NetWorkUtils.startForCashier(context, UrlCashierPath.CASHIER_ROOT_URL + "advance_pay", parameter, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.showFinishView();
                view.forwardActivity(JSON.parseObject(response, MAdvanceResponse.class));
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.showFinishView();
                // The finish view is shown on every error; a dialog follows only for a non-empty
                // message.
                if (error != null && !StringUtils.isEmpty(error.getMessage())) {
                    view.showDialog(error.getMessage());
                }
            }
        });
    }

    /**
     * Public so callers can set the advance_pay card string and amount directly instead of going
     * through getMsgCodeRequestData.
     */
    public void setCardInfo(String cardInfoStr, String payAmount) {
        this.mCardInfoStr = cardInfoStr;
        this.mPayAmount = payAmount;
    }

    @Override
    public void setFirstTimeParament(BankCardDetailInfo bankinfo,
                                     PayMsgCodeResult payMsgCodeResult,
                                     String MsgCode,
                                     String mCardNo, String mAccountName, String mIdNum, String mPhone, boolean isChecked) {
        this.mBankCardInfoOverride = bankinfo;
        this.mPayMsgCodeResult = payMsgCodeResult;
        this.mSmsCode = MsgCode;
        this.mCardNo = mCardNo;
        this.mAccountName = mAccountName;
        this.mIdNum = mIdNum;
        this.mPhone = mPhone;
        this.isChecked = isChecked;
    }

    @Override
    public void setBackParament(BankCardInfo bankinfo, PayMsgCodeResult payMsgCodeResult, String MsgCode, String imei) {
        this.mBankCardInfo = bankinfo;
        this.mPayMsgCodeResult = payMsgCodeResult;
        this.mSmsCode = MsgCode;
        this.imei = imei;
    }

    @Override
    public void getBankCardInfoDetail(){
        GetBankInfo mGetBankInfo = getBankDetailParameter();
        HttpParamsHelper<GetBankInfo> paramsHelper = new HttpParamsHelper<>();
        String getCardNoParameter = paramsHelper.createHttpParamsString(mGetBankInfo,
                SignData.getPreInfoObject(BaseApplication.getInstance()), "get_card_info");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(),UrlCashierPath.CASHIER_ROOT_URL + "get_card_info",getCardNoParameter, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.dismissLoadingDialog();
                view.loadBankInfoDetail(JSON.parseObject(response,BankCardDetailInfo.class));
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                if (error != null && !StringUtils.isEmpty(error.getMessage())) {
                    view.showDialog(error.getMessage());
                }
            }
        });


    }


    @Override
    public void getPayListResult() {
        // Both the URL suffix and the parameter string come from outside: the path from
        // UrlCashierPath and the parameters from the view. Nothing is signed here.
        NetWorkUtils.startForCashier(BaseApplication.getInstance(),
                UrlCashierPath.CASHIER_ROOT_URL+UrlCashierPath.getIsNeedGetPayTypeList(),
                view.getPayListParamas(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        view.dismissLoadingDialog();
                        MPayListResult mm = JSON.parseObject(response,MPayListResult.class);
                        view.notifyResult(mm);
                    }

                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        view.dismissLoadingDialog();
                        if(errorInfo!=null&&errorInfo.getMessage()!=null){
                            view.showDialog(errorInfo.getMessage());
                        }
                    }
                });
    }

    @Override
    public void walletPay(WalletPayData netParamas) {
        HttpParamsHelper<WalletPayData> paramsHelper = new HttpParamsHelper<>();
        String parameter = paramsHelper.createHttpParamsString(netParamas, SignData.getPreInfoObject(BaseApplication.getInstance()), "confirm_pay");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL + "confirm_pay", parameter, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.dismissLoadingDialog();
                view.walletPaySuccess();
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // The message dialog is optional, but walletPayFail is always called on error.
                if(errorInfo!=null&&errorInfo.getMessage()!=null){
                    view.showDialog(errorInfo.getMessage());
                }
                view.walletPayFail();
            }
        });

    }

    @Override
    public void getUserBalance(BalanceRequestData mBalanceRequestData) {
        HttpParamsHelper<BalanceRequestData> paramsHelper = new HttpParamsHelper<>();
        String parameter = paramsHelper.createHttpParamsString(mBalanceRequestData, SignData.getPreInfoObject(BaseApplication.getInstance()), "get_balance_info");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL + "get_balance_info",
                parameter, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        view.dismissLoadingDialog();
                        view.onUserBalance(JSON.parseObject(response, UserBalanceInfo.class));
                    }

                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Errors only dismiss the loading dialog, so the view gets no balance
                        // callback and no message.
                        view.dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void operatePassword(ModifyPayPwdData params) {
        HttpParamsHelper<ModifyPayPwdData> paramsHelper = new HttpParamsHelper<>();
        String httpParams = paramsHelper.createHttpParamsString(params, SignData.getPreInfoObject(BaseApplication.getInstance()), "modify_pay_pwd");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL + "modify_pay_pwd", httpParams, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.dismissLoadingDialog();
                view.operatorPasswordSuccess();
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                view.dismissLoadingDialog();
                if(errorInfo!=null&&errorInfo.getMessage()!=null){
                    view.showErrorMsg(errorInfo.getMessage());
                }
                view.operatorPasswordFail();
            }
        });
    }

    @Override
    public GetBankInfo getBankDetailParameter() {
        GetBankInfo mGetBankInfo = new GetBankInfo();
        mGetBankInfo.card_no = mCardNo;
        mGetBankInfo.account_id = mAccountId;
        return mGetBankInfo;
    }
}
