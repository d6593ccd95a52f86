/*
 * Collects a traveller's name, document type and number, and phone, plus gender and birth date for
 * any document other than ID_CARD. It then hands an AddPrivatePassenger request to the presenter.
 * The document and birthday pickers write into the form and into the mIdCardType and mGender state
 * that submit reads. On success the presenter calls notifyAddOfficialResult, which copies the
 * request that submit stored in mAddParam into a FrequentPassenger, wraps that in a
 * CommonPassenger and returns it in the result bundle. So submit must run before that callback.
 */
package com.na517.selectpassenger;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.presenter.AddPersonalPassengerContract;
import com.na517.selectpassenger.presenter.impl.AddPersonalPassengerPresenter;
import com.na517.selectpassenger.widget.picker.PopBirthHelper;
import com.na517.selectpassenger.widget.picker.PopOneHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * Adds a personal frequent traveller (Add_Frequent_Traveler) and returns it as "Passenger", a
 * CommonPassenger. Extras: "ext.biz_type"; "train" = "1" offers only the documents trains take.
 */
public class AddPrivatePassengerActivity extends TitleBarMVPActivity<AddPersonalPassengerContract.Presenter>
        implements AddPersonalPassengerContract.View {

    /**
     * The default document: it is the first picker entry, and the chosen text is compared with it
     * to decide whether gender and birth date are needed.
     */
    private static final String ID_CARD = "身份证";

    private EditText mEtName;
    private TextView mTvIdType;
    private EditText mEtIdNumber;
    private EditText mEtPhone;
    private TextView mTvBirthday;
    private View mLySex;
    private View mLyBirth;
    /**
     * Document code sent with the request. It starts at 0, which matches ID_CARD at picker
     * position 0, and submit treats 0 as the ID card case.
     */
    private int mIdCardType = 0;
    /**
     * Set to 1 when rb_man is checked and 0 otherwise; it is only sent when the code is not 0.
     */
    private int mGender = 1;
    private BizType mBizType;
    private boolean mIsTrain;
    private AddPrivatePassenger mAddParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_add_private_passenger);
        setTitle("添加乘客");
        mBizType = (BizType) getIntent().getSerializableExtra("ext.biz_type");
        // Any value other than exactly "1" counts as not train, and so does a missing extra.
        mIsTrain = "1".equals(getIntent().getStringExtra("train"));
        mEtName = (EditText) findViewById(R.id.edt_name);
        mTvIdType = (TextView) findViewById(R.id.edt_id_type);
        mEtIdNumber = (EditText) findViewById(R.id.edt_id_num);
        mEtPhone = (EditText) findViewById(R.id.edt_phone_num);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mLySex = findViewById(R.id.ly_sex);
        mLyBirth = findViewById(R.id.ly_birth);
        mTvIdType.setText(ID_CARD);
        // Starts hidden because the form opens on ID_CARD.
        showSexAndBirth(false);
        mTvIdType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIdType(v);
            }
        });
        mTvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopBirthHelper birth = new PopBirthHelper(AddPrivatePassengerActivity.this);
                birth.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
                    @Override
                    public void onClickOk(String day) {
                        mTvBirthday.setText(day);
                    }
                });
                birth.show(v);
            }
        });
        ((RadioGroup) findViewById(R.id.rg_gender)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mGender = checkedId == R.id.rb_man ? 1 : 0;
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void showSexAndBirth(boolean show) {
        mLySex.setVisibility(show ? View.VISIBLE : View.GONE);
        mLyBirth.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showIdType(View view) {
        final ArrayList<String> data = new ArrayList<>();
        data.add(ID_CARD);
        data.add("护照");
        data.add("港澳通行证");
        data.add("台湾通行证");
        // Train mode leaves out "其他", so that choice and its code 99 can only be made outside
        // train mode.
        if (!mIsTrain) {
            data.add("其他");
        }
        PopOneHelper idType = new PopOneHelper(this);
        idType.setListItem(data);
        idType.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String choice, int position) {
                // The gender and birth rows appear for every choice except ID_CARD.
                showSexAndBirth(!ID_CARD.equals(choice));
                if ("港澳通行证".equals(choice)) {
                    mIdCardType = 7;
                } else if ("台湾通行证".equals(choice)) {
                    mIdCardType = 8;
                } else if ("其他".equals(choice)) {
                    mIdCardType = 99;
                } else {
                    // ID_CARD and "护照" keep their list positions 0 and 1 as codes. The two permits
                    // and "其他" get the fixed codes 7, 8 and 99 instead of positions 2, 3 and 4.
                    mIdCardType = position;
                }
                mTvIdType.setText(choice);
            }
        });
        idType.show(view);
    }

    private void submit() {
        String name = mEtName.getText().toString().trim();
        String idNumber = mEtIdNumber.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(name)) {
            ToastUtils.showMessage("请输入姓名");
            return;
        }
        if (StringUtils.isNullOrEmpty(idNumber)) {
            ToastUtils.showMessage("请输入证件号码");
            return;
        }
        // The birth date is required only when the code is not 0. The name and number checks run
        // first, so each tap shows at most one toast.
        boolean idCard = mIdCardType == 0;
        if (!idCard && StringUtils.isNullOrEmpty(mTvBirthday.getText().toString())) {
            ToastUtils.showMessage("请选择出生日期");
            return;
        }
        AccountInfo accountInfo = AccountInfo.getAccountInfo();
        // Stored in a field because notifyAddOfficialResult rebuilds the returned passenger from
        // this request, not from the form.
        mAddParam = new AddPrivatePassenger();
        mAddParam.PassengerName = name;
        mAddParam.PassengerTypeID = 0;
        mAddParam.PassengerCertTypeID = mIdCardType;
        mAddParam.PassengerCertNum = idNumber;
        // For code 0, gender is sent as 0 and birth as the empty string. This holds even if the
        // user set them before switching back to ID_CARD, since the hidden rows keep their old
        // values.
        mAddParam.PassengerGender = idCard ? 0 : mGender;
        mAddParam.PassengerBirth = idCard ? "" : mTvBirthday.getText().toString();
        mAddParam.PassengerPhone = phone;
        // Without an "ext.biz_type" extra, the request is filed under FLIGHT.
        mAddParam.BusiType = mBizType == null ? BizType.FLIGHT.getType() : mBizType.getType();
        mAddParam.TravelType = 1;
        // With no stored account, the company, TMC and user fields are left unset.
        if (accountInfo != null) {
            mAddParam.CompanyName = accountInfo.getCompanyName();
            mAddParam.CompanyID = accountInfo.getmCompanyID();
            mAddParam.TMCID = accountInfo.getmTMCNo();
            mAddParam.TMCName = accountInfo.getTMCName();
            mAddParam.UserNo = accountInfo.getmUserNo();
            mAddParam.UserName = accountInfo.getmInfoTo() == null ? "" : accountInfo.getmInfoTo().userName;
        }
        mAddParam.StaffID = "";
        presenter.savePassenger(mAddParam);
    }

    /**
     * Saved: hands the traveller back to the picker.
     */
    @Override
    public void notifyAddOfficialResult() {
        FrequentPassenger passenger = new FrequentPassenger();
        passenger.PassengerNameCh = mAddParam.PassengerName;
        passenger.PassengerTypeID = mAddParam.PassengerTypeID;
        passenger.passengerCertTypeID = mAddParam.PassengerCertTypeID;
        // The label holds the text of the last picker choice, so the type name matches the code
        // that was sent.
        passenger.passengerCertTypeName = mTvIdType.getText().toString();
        passenger.passengerCertNum = mAddParam.PassengerCertNum;
        passenger.passengerGender = mAddParam.PassengerGender;
        passenger.passengerBirth = mAddParam.PassengerBirth;
        passenger.passengerPhone = mAddParam.PassengerPhone;
        passenger.UserNo = mAddParam.UserNo;
        CommonPassenger commonPassenger = new CommonPassenger();
        commonPassenger.PassengerName = mAddParam.PassengerName;
        commonPassenger.PassengerIdNumber = mAddParam.PassengerCertNum;
        commonPassenger.PassengerIdTypeNum = mAddParam.PassengerCertTypeID;
        commonPassenger.PassengerIdType = passenger.passengerCertTypeName;
        commonPassenger.Phone = mAddParam.PassengerPhone;
        commonPassenger.passenger = passenger;
        Bundle bundle = new Bundle();
        bundle.putSerializable("Passenger", commonPassenger);
        // The caller reads the CommonPassenger under "Passenger", and its passenger field carries
        // the fuller FrequentPassenger copy.
        qSetResult(bundle);
    }

    @Override
    public void initPresenter() {
        presenter = new AddPersonalPassengerPresenter(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }
}
