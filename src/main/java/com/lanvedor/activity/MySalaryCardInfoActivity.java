/*
 * Shows and edits the current staff member's salary bank card. On creation a search presenter
 * reads the staff and company ids from getBankCardInfoSearchParam and hands any stored record back
 * through showBankCardInfoDetail. Tapping a row opens AddActivity, and onActivityResult copies the
 * returned text into both the screen and the shared mStaffBankInfoVo; a new card number also
 * starts a short-name lookup. The two check boxes write the enable state into that same object,
 * and the right title button sends it to an update presenter, which closes the screen through
 * updateBankCardInfoDetail.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.BankCardInfoSearchDao;
import com.lanvedor.business.accountinformation.BankCardInfoSearchPresent;
import com.lanvedor.business.accountinformation.BankCardInfoUpdateDao;
import com.lanvedor.business.accountinformation.BankCardInfoUpdatePresent;
import com.lanvedor.business.accountinformation.SalaryCardShortNameSearchDao;
import com.lanvedor.business.accountinformation.SalaryCardShortNameSearchPresent;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.response.model.StaffBankInfoVo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import support.widget.custom.SvgBgCheckBox;

@Instrumented
public class MySalaryCardInfoActivity extends BaseActivity implements BankCardInfoSearchDao,BankCardInfoUpdateDao, SalaryCardShortNameSearchDao, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The card number row shows a masked form, so these views are display only; the values that
     * get saved live in mStaffBankInfoVo.
     */
    TextView mTvBankCardNumber, mTvAccountName, mTvBankShortName, mTvBankFullName, mTvAddTime, mTvAddPersonName;
    /**
     * These two boxes act as a pair: onCheckedChanged unchecks the other one, and it forces the
     * close box back on when both end up unchecked.
     */
    private SvgBgCheckBox mCloseMode, mOpenMode;

    /**
     * One edit buffer shared by every callback. The search result replaces it, edits and toggles
     * write into it, and the same instance is both the short-name search parameter and the update
     * payload.
     */
    private StaffBankInfoVo mStaffBankInfoVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo start and end calls bracket creation for tracing; every lifecycle
        // override below reports to ActivityInfo in the same way.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_salary_card_info);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView(){
        setTitle("我的工资卡信息");
        setRightTitle("保存");

        mTvBankCardNumber = (TextView)findViewById(R.id.tv_bank_card_number);
        mTvAccountName = (TextView)findViewById(com.na517.car.R.id.tv_account_name);
        mTvBankShortName = (TextView)findViewById(R.id.tv_bank_short_name);
        mTvBankFullName = (TextView)findViewById(R.id.tv_bank_full_name);
        mCloseMode = (SvgBgCheckBox)findViewById(R.id.rb_close_mode);
        mOpenMode = (SvgBgCheckBox)findViewById(R.id.rb_open_mode);
        mTvAddTime = (TextView)findViewById(R.id.tv_add_time);
        mTvAddPersonName = (TextView)findViewById(R.id.tv_add_person_name);

        mTvBankCardNumber.setOnClickListener(this);
        mTvAccountName.setOnClickListener(this);
        mTvBankShortName.setOnClickListener(this);
        mTvBankFullName.setOnClickListener(this);
        mCloseMode.setOnCheckedChangeListener(this);
        mOpenMode.setOnCheckedChangeListener(this);

        // Starting from an empty object lets edits and saves work even when no card is on file,
        // because showBankCardInfoDetail only replaces it when a card number exists.
        mStaffBankInfoVo = new StaffBankInfoVo();

        // The add date and add person default to today and the logged-in user; a stored record
        // with a non-empty addTime or addUser overwrites them later.
        mTvAddTime.setText(DateUtil.dateFormat(System.currentTimeMillis(),"yyyy-MM-dd"));
        UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();

        if(userInfoTo != null){
            mTvAddPersonName.setText(userInfoTo.userName);
        }

        // The answer arrives later through showBankCardInfoDetail, so all views must already be
        // bound before this call.
        new BankCardInfoSearchPresent(this).getBankCardInfo(mContext);
    }

    @Override
    public void rightBtnClick() {
        // Saves whatever mStaffBankInfoVo holds at this moment; the presenter pulls it through
        // getBankCardInfoUpdateParam.
        new BankCardInfoUpdatePresent(this).getBankCardInfo(mContext);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        String title = "";
        String textHint = "";
        String content = "";
        // Only the card number row replaces this -100 with numeric input; the other rows send it
        // unchanged. The request code routes the edited value back in onActivityResult.
        int inputType = -100;
        int requestCode = 0;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_bank_card_number:
                title = "银行账户";
                textHint = "请填写银行卡卡号";
                inputType = InputType.TYPE_CLASS_NUMBER;
                requestCode = 1;
                // The prefill comes from mStaffBankInfoVo rather than the TextView, so the editor
                // gets the full card number instead of the masked text.
                content = mStaffBankInfoVo.bankAccountCipher;
                break;
            case com.na517.car.R.id.tv_account_name:
                title = "账户名称";
                textHint = "请填写账户名称";
                requestCode = 2;
                content = mStaffBankInfoVo.accountNameCipher;
                break;
            case R.id.tv_bank_short_name:
                title = "银行简称";
                textHint = "请填写银行简称";
                requestCode = 3;
                content = mStaffBankInfoVo.bankShortName;
                break;
            case R.id.tv_bank_full_name:
                title = "银行全称";
                textHint = "请填写银行全称";
                requestCode = 4;
                content = mStaffBankInfoVo.bankName;
                break;
        }
        bundle.putString("content",content);
        bundle.putString("title",title);
        bundle.putString("textHint",textHint);
        bundle.putInt("inputType",inputType);

        IntentUtils.startActivityForResult(mContext, AddActivity.class,bundle,requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit leaves both the view and mStaffBankInfoVo unchanged; the edited text
        // comes back under the "data" extra.
        if(resultCode == RESULT_OK){
            String editValue = data.getStringExtra("data");
            switch (requestCode) {
                case 1:
                    // The screen shows hideIdCardNum(value, 20), while the raw value is the one
                    // stored for saving.
                    mTvBankCardNumber.setText(StringUtils.hideIdCardNum(editValue,20));
                    mStaffBankInfoVo.bankAccountCipher = editValue;

                    // The lookup reads the just-updated buffer through getSalaryCardSearchParam
                    // and answers through notifySearchSalaryCardShortNameResult.
                    new SalaryCardShortNameSearchPresent(mContext,this).searchSalaryCardShortName();
                    break;
                case 2:
                    mTvAccountName.setText(editValue);
                    mStaffBankInfoVo.accountNameCipher = editValue;
                    break;
                case 3:
                    mTvBankShortName.setText(editValue);
                    mStaffBankInfoVo.bankShortName = editValue;
                    break;
                case 4:
                    mTvBankFullName.setText(editValue);
                    mStaffBankInfoVo.bankName = editValue;
                    break;
            }
        }

    }

    @Override
    public InCurrentStaffSimpleInfoVo getBankCardInfoSearchParam() {
        InCurrentStaffSimpleInfoVo searchParamt = new InCurrentStaffSimpleInfoVo();
        // These are the same pay staff id and company id that getBankCardInfoUpdateParam writes
        // into the saved record.
        searchParamt.staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        searchParamt.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        return searchParamt;
    }

    @Override
    public void showBankCardInfoDetail(StaffBankInfoVo staffBankInfoVo) {
        // A result without a card number counts as no card on file, so the empty buffer and the
        // default date and user stay in place.
        if(staffBankInfoVo != null && !StringUtils.isNullOrEmpty(staffBankInfoVo.bankAccountCipher)){
            mStaffBankInfoVo = staffBankInfoVo;
            mTvBankCardNumber.setText(StringUtils.hideIdCardNum(staffBankInfoVo.bankAccountCipher,20));
            mTvAccountName.setText(staffBankInfoVo.accountNameCipher);
            mTvBankShortName.setText(staffBankInfoVo.bankShortName);
            mTvBankFullName.setText(staffBankInfoVo.bankName);

            // A states value of 1 checks the open box; any other value, 0 included, checks the
            // close box. Each setChecked fires onCheckedChanged, which writes the state back into
            // the object just adopted.
            if(staffBankInfoVo.states == 1){
                mOpenMode.setChecked(true);
                mCloseMode.setChecked(false);
            }else{
                mOpenMode.setChecked(false);
                mCloseMode.setChecked(true);
            }

            if(!StringUtils.isNullOrEmpty(staffBankInfoVo.addTime))
                mTvAddTime.setText(staffBankInfoVo.addTime);
            if(!StringUtils.isNullOrEmpty(staffBankInfoVo.addUser))
                mTvAddPersonName.setText(staffBankInfoVo.addUser);

        }
    }

    @Override
    public StaffBankInfoVo getBankCardInfoUpdateParam() {
        // Saving stamps the current user, when known, as both adder and modifier and sets the same
        // company and staff ids used for the search.
        UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if(userInfoTo != null){
            mStaffBankInfoVo.addUser = userInfoTo.userName;
            mStaffBankInfoVo.modifyUser = userInfoTo.userName;
        }
        mStaffBankInfoVo.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        mStaffBankInfoVo.staffNO =  Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        return mStaffBankInfoVo;
    }

    @Override
    public void updateBankCardInfoDetail() {
        finish();
    }

    @Override
    public StaffBankInfoVo getSalaryCardSearchParam() {
        // Returns the live buffer, so the lookup sees the card number that onActivityResult has
        // just stored.
        return mStaffBankInfoVo;
    }

    @Override
    public void notifySearchSalaryCardShortNameResult(StaffBankInfoVo staffBankInfoVo) {
        // A missing or empty short name in the result keeps whatever short name the user already
        // entered.
        if(staffBankInfoVo != null && !StringUtils.isNullOrEmpty(staffBankInfoVo.bankShortName)){
            mStaffBankInfoVo.bankShortName = staffBankInfoVo.bankShortName;
            mTvBankShortName.setText(staffBankInfoVo.bankShortName);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Only a check sets the state: open gives 1 and close gives 0, each with its description
        // text, and the other box is cleared. Clearing it re-enters this method with isChecked
        // false, which matches neither branch.
        if(id == R.id.rb_open_mode && isChecked){
            mStaffBankInfoVo.states = 1;
            mStaffBankInfoVo.statesDes = "开启";
            mCloseMode.setChecked(false);
        }else if(id == R.id.rb_close_mode && isChecked){
            mStaffBankInfoVo.states = 0;
            mStaffBankInfoVo.statesDes = "禁用";
            mOpenMode.setChecked(false);
        }
        //判断是否全为false，默认为已到禁用
        if(!(mCloseMode.isChecked() || mOpenMode.isChecked())) {
            mStaffBankInfoVo.states = 0;
            mStaffBankInfoVo.statesDes = "禁用";
            mCloseMode.setChecked(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Tracing is told of the finish only after the framework call has run.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
