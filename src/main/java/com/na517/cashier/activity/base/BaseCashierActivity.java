/*
 * Hooks each cashier screen into AppManager's stack for its whole lifetime. Once the layout is
 * set, it wires the shared back button and the title text. It also gives every
 * ICashierPayContract.View callback a default, so a subclass overrides only the replies it
 * handles. Most defaults do nothing. showFinishView and getSmsCodeFail dismiss the loading dialog,
 * showDialog and getSmsCodeFail toast the message, and getPayListParamas returns an empty body.
 */
package com.na517.cashier.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ICashierPayContract;
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.MPayListResult;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.na517.cashier.util.Na517Resource;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.util.ToastUtils;

/**
 * Base of the cashier screens: a CashierPayPresent (set in initPresenter), a title bar
 * (view_title_tv, back button view_left_btn) when the layout has one, and empty answers to the
 * presenter that each screen overrides as it needs.
 */
public class BaseCashierActivity extends BaseMvpActivity<CashierPayPresent> implements ICashierPayContract.View {

    /**
     * This base creates no presenter, so a subclass that calls presenter must assign one here.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so that finishToActivity or finishAllActivity can close
        // this screen later.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Takes this screen off the stack. finishActivity calls finish only when the activity is
        // neither finishing nor changing configurations, so a rotation just unregisters the old
        // instance.
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The lookup runs after super.setContentView because the view exists only once the layout
        // is inflated. A layout without view_left_btn gets no back handler.
        View back = findViewById(Na517Resource.getIdByName(this, "id", "view_left_btn"));
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // If the layout has no view_title_tv, or it is not a TextView, only the window title
        // changes.
        View titleView = findViewById(Na517Resource.getIdByName(this, "id", "view_title_tv"));
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    public void qStartActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void showFinishView() {
        dismissLoadingDialog();
    }

    @Override
    public void showDialog(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void advancePayRequestWithDialog(int bizType) {
    }

    @Override
    public void notifyPayResult(BankCardPayResult result) {
    }

    @Override
    public void notifyMsgCodeResult(boolean isSuccess, PayMsgCodeResult result) {
    }

    @Override
    public void getSmsCodeFail(String msg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(msg);
    }

    @Override
    public void confirmSuccess() {
    }

    @Override
    public void forwardActivity(MAdvanceResponse response) {
    }

    @Override
    public void loadBankInfoDetail(BankCardDetailInfo detailInfo) {
    }

    @Override
    public String getPayListParamas() {
        // An empty body is the default; PayListActivity overrides this with the parameters built
        // from its saved pre_info.
        return "";
    }

    @Override
    public void notifyResult(MPayListResult result) {
    }

    @Override
    public void walletPaySuccess() {
    }

    @Override
    public void walletPayFail() {
    }

    @Override
    public void onUserBalance(UserBalanceInfo balanceInfo) {
    }

    @Override
    public void operatorPasswordSuccess() {
    }

    @Override
    public void operatorPasswordFail() {
    }
}
