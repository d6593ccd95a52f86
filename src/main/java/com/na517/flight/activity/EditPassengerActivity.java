/*
 * Lets the user edit one passenger passed in through the intent extras and returns the edited
 * object to the caller. onCreate reads the passenger and the seat class type, then initView fills
 * the name, ID type, ID number, gender, birthday and phone fields from it. It then enables or
 * disables those fields by whether the passenger is the signed-in staff member and whether the
 * passenger is marked as an executive. For the 身份证 type, the birthday and gender are derived from
 * the number and locked, both on load and as the number is typed. The save button runs
 * checkDataValid, which writes the field values back into mCommonPassenger, and then
 * checkIsThereAChild. Only if both pass does it copy the data into the nested FrequentPassenger
 * and hand the object back under a key chosen by the business tag.
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightSelectBrithDialog;
import com.na517.flight.fragment.dialog.FlightSelectOneDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.util.CardUtil;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.BaseApplication;
import com.tools.common.util.Md5Sign;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import support.widget.custom.TextSelectorRadioButton;

@Instrumented
public class EditPassengerActivity extends TitleBarActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private TextSelectorRadioButton mRbMan;
    private TextSelectorRadioButton mRbWoman;
    private RadioGroup mRgEditPassengerGender;
    private EditText mEdtName; // 姓名
    private TextView mEdtIdType; // 证件类型
    private EditText mEdtIdNum; // 证件号码
    private TextView mEdtBirthday; // 出生年月
    private EditText mEtPhone;
    private FlightCommonPassenger mCommonPassenger;
    /**
     * 3 means no gender chosen yet, and checkDataValid refuses to save while it stays 3;
     * onCheckedChanged sets 1 for the man button and 0 otherwise.
     */
    private int mGender = 3;
    private int mSeatClassType;
    /**
     * The ID type and number as loaded, with null turned into "", compared on save to clear
     * isVerifyPass when seat class type is 2.
     */
    private String mOriginalIdType = "";
    private String mOriginalIdCard = "";
    /**
     * Read from shared preferences with default 0. A value of 0 locks the name field and returns
     * the result under "FrequentFlyerModel"; any other value returns it under "Passenger".
     */
    private int mBussinessTag;
    /**
     * Birthday derived from a valid, unmasked stored ID card number at load; checkDataValid saves
     * it when the shown birthday contains "*".
     */
    public String mBirthDay;
    private int mBlackColor;
    /**
     * Stored number kept when the loaded type is 身份证; a masked number that fails the format check
     * is accepted on save only if it equals this or this is empty.
     */
    private String mOldPassengerIDCard = "";
    /**
     * Number taken from the passenger's stored cert list after a type is picked; it is saved in
     * place of the field text when the number field is disabled.
     */
    private String mChoiceCertiNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_edit_passenger);
        initIntentData();
        initView();
    }

    private void initIntentData() {
        // getInt returns 0 when "seatClassType" is absent, so only an explicit 2 triggers the
        // verification reset on save.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            setTitle("修改乘机人信息");
            mCommonPassenger = (FlightCommonPassenger) mBundle.getSerializable("FrequentFlyerModel");
            mSeatClassType = mBundle.getInt("seatClassType");
        }
    }

    private void initView() {
        setTitle("修改乘机人");
        setRightTv("保存");
        mEdtName = (EditText) findViewById(R.id.et_passenger_name);
        mEdtIdType = (TextView) findViewById(R.id.et_passenger_id_type);
        mEdtIdNum = (EditText) findViewById(R.id.et_passenger_id_number);
        mRbMan = (TextSelectorRadioButton) findViewById(R.id.rb_edit_passenger_man);
        mRbWoman = (TextSelectorRadioButton) findViewById(R.id.rb_edit_passenger_woman);
        mRgEditPassengerGender = (RadioGroup) findViewById(R.id.rg_edit_passenger_gender);
        mEdtBirthday = (TextView) findViewById(R.id.et_edit_passenger_birthday);
        mEtPhone = (EditText) findViewById(R.id.et_edit_passenger_phone);
        mEdtIdType.setOnClickListener(this);
        mEdtBirthday.setOnClickListener(this);
        mRgEditPassengerGender.setOnCheckedChangeListener(this);
        // Colour used to mark fields that hold a real value instead of a placeholder.
        mBlackColor = mContext.getResources().getColor(R.color.color_333333);
        mEdtIdNum
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int arg1, int arg2,
											  int arg3) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int arg1, int arg2,
												  int arg3) {
                    }

                    // Runs after every edit, including the setText calls in initView and
                    // selectIdType. When the type reads 身份证 and checkCertiCode returns 0, it fills
                    // the birthday (unless the number is masked with "*"). It then checks a gender
                    // button: getIdCardSex 0 gives woman, anything else gives man. Checking a
                    // button fires onCheckedChanged, so mGender follows.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (mEdtIdType.getText().toString().trim()
                                .equals("身份证")) {
                            String cardNum = mEdtIdNum.getText().toString().trim();
                            int certiCode = StringUtils.checkCertiCode(cardNum);
                            if (certiCode == 0) {
                                if (!TextUtils.isEmpty(cardNum) && !cardNum.contains("*")) {
                                    mEdtBirthday.setText(StringUtils.getBirthInfo(cardNum));
                                }
                                int sexCode = StringUtils.getIdCardSex(cardNum);
                                if (sexCode == 0) {
                                    mRbWoman.setChecked(true);
                                } else {
                                    mRbMan.setChecked(true);
                                }
                            }
                        }
                    }
                });

        // The listeners above are attached before any field is filled, so the setChecked and
        // setText calls below already update mGender and run the watcher.
        mBussinessTag = new SPUtils(mContext).getValue("flight_business_personal_tag", 0);
        if (mBussinessTag == 0) {
            mEdtName.setEnabled(false);
        }
        mOriginalIdType = mCommonPassenger.PassengerIdType == null ? "" : mCommonPassenger.PassengerIdType;
        mOriginalIdCard = mCommonPassenger.PassengerIdNumber == null ? "" : mCommonPassenger.PassengerIdNumber;
        if (!StringUtils.isNullOrEmpty(mCommonPassenger.PassengerName)) {
            mEdtName.setText(mCommonPassenger.PassengerName);
            if (mBussinessTag == 1) {
                mEdtName.setTextColor(mBlackColor);
            }
        }
        if (!StringUtils.isNullOrEmpty(mCommonPassenger.Birthday)) {
            String birthday = StringUtils.formatBrithday(mCommonPassenger.Birthday);
            mEdtBirthday.setText(birthday);
            mEdtBirthday.setTextColor(mBlackColor);
        }
        if (!StringUtils.isNullOrEmpty(mCommonPassenger.PassengerIdType)) {
            mEdtIdType.setText(mCommonPassenger.PassengerIdType);
            mEdtIdType.setTextColor(mBlackColor);
        }
        // A Gender other than 0 or 1 leaves both buttons unchecked, so mGender stays 3 until the
        // user picks one.
        if (mCommonPassenger.Gender == 0) {
            mRbWoman.setChecked(true);
        } else if (mCommonPassenger.Gender == 1) {
            mRbMan.setChecked(true);
        }

        // For a stored 身份证, birthday and gender are locked and, when the number passes the check,
        // overwritten from it. mBirthDay is set only for an unmasked number, and that value is
        // what goes into the birthday field.
        if (!StringUtils.isNullOrEmpty(mCommonPassenger.PassengerIdType)
                && mCommonPassenger.PassengerIdType.equals("身份证")) {
            setIfClick(false);
            mOldPassengerIDCard = mCommonPassenger.PassengerIdNumber;
            if (!StringUtils.isEmpty(mCommonPassenger.PassengerIdNumber)) {
                int certiCode = StringUtils.checkCertiCode(mCommonPassenger.PassengerIdNumber);
                if (certiCode == 0) {
                    if (!TextUtils.isEmpty(mCommonPassenger.PassengerIdNumber)
                            && !mCommonPassenger.PassengerIdNumber.contains("*")) {
                        mBirthDay = StringUtils.getBirthInfo(mCommonPassenger.PassengerIdNumber);
                    }
                    mEdtBirthday.setText(mBirthDay);
                    int sexCode = StringUtils.getIdCardSex(mCommonPassenger.PassengerIdNumber);
                    if (sexCode == 0) {
                        mRbWoman.setChecked(true);
                    } else {
                        mRbMan.setChecked(true);
                    }
                }
                mEdtBirthday.setTextColor(mBlackColor);
            }
        }

        // Three cases follow. For another person who is not an executive, number and phone stay
        // editable. For another person who is an executive, number, phone, birthday and gender are
        // locked and only the ID type stays selectable. For the signed-in staff member, the fields
        // are editable.
        String staffId = FlightAccountInfo.getAccountInfo().staffId;
        // 乘机人不是当前账号本人（staffTMCInfo为null、staffId为空或不一致）
        if (mCommonPassenger.staffTMCInfo == null || StringUtils.isNullOrEmpty(staffId)
                || !staffId.equals(mCommonPassenger.staffTMCInfo.StaffID)) {
            // 非高管乘机人，可正常编辑
            if (mCommonPassenger.IsExecutives == false) {
                mEdtIdNum.setText(mCommonPassenger.PassengerIdNumber);
                if (!StringUtils.isEmpty(mCommonPassenger.CreateOrderPhoneNum)) {
                    mEtPhone.setText(mCommonPassenger.CreateOrderPhoneNum);
                }
                mEtPhone.setEnabled(true);
            } else {
                // 如果证件为空，提示用户去联系本人修改
                if (TextUtils.isEmpty(mCommonPassenger.PassengerIdNumber)) {
                    // The hint only shows because the number set on the next line is empty.
                    mEdtIdNum.setHint("开启高管模式,请联系本人或管理员修改");
                }
                mEdtIdNum.setText(mCommonPassenger.PassengerIdNumber);
                executivesType();
                mEtPhone.setText(mCommonPassenger.CreateOrderPhoneNum);
                // 如果是高管，那么不可编辑手机号
                mEtPhone.setEnabled(false);
                mEdtIdNum.setEnabled(false);
                // Here the birthday comes straight from any unmasked number, without the
                // checkCertiCode test used above.
                if (!TextUtils.isEmpty(mCommonPassenger.PassengerIdNumber)
                        && !mCommonPassenger.PassengerIdNumber.contains("*")) {
                    mEdtBirthday.setText(StringUtils.getBirthInfo(mCommonPassenger.PassengerIdNumber));
                }
                mEdtName.setTextColor(mBlackColor);
                if (!StringUtils.isNullOrEmpty(mCommonPassenger.PassengerIdType)) {
                    mEdtIdType.setText(mCommonPassenger.PassengerIdType);
                    mEdtIdType.setTextColor(mBlackColor);
                }
            }
        } else {
            // 乘机人是本人，可正常编辑
            mEdtIdNum.setText(mCommonPassenger.PassengerIdNumber);
            if (!StringUtils.isEmpty(mCommonPassenger.CreateOrderPhoneNum)) {
                mEtPhone.setText(mCommonPassenger.CreateOrderPhoneNum);
            }
            mEtPhone.setEnabled(true);
        }

        // 乘机人是本人，可编辑证件号码和手机号
        if (mCommonPassenger.staffTMCInfo != null && !StringUtils.isNullOrEmpty(staffId)
                && staffId.equals(mCommonPassenger.staffTMCInfo.StaffID)) {
            mEdtIdNum.setEnabled(true);
            mEtPhone.setEnabled(true);
            mEdtIdNum.setEnabled(true);
        }

        // 保存按钮的点击事件
        setRightTvClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, EditPassengerActivity.class);
                // checkDataValid writes form values into mCommonPassenger as it goes. The child
                // check runs even when validation failed, so a validation toast can be followed by
                // the child dialog, and fields written before a failure stay changed.
                boolean isValid = checkDataValid();
                // 若是一个儿童
                if (checkIsThereAChild()) {
                    isValid = false;
                }

                if (isValid) {
                    Bundle bundle = new Bundle();

                    if (mCommonPassenger != null) {

                        // Mirrors the top-level fields into the nested FrequentPassenger, creating
                        // it if absent; cert type, name and number are copied only when the number
                        // is non-null.
                        if (mCommonPassenger.passenger == null) {
                            mCommonPassenger.passenger = new FrequentPassenger();
                        }

                        mCommonPassenger.passenger.PassengerNameCh = mCommonPassenger.PassengerName;
                        mCommonPassenger.passenger.PassengerTypeID = FrequentPassenger
                                .convertPassengerType(mCommonPassenger.PassengerType);
                        mCommonPassenger.passenger.passengerBirth = mCommonPassenger.Birthday;
                        mCommonPassenger.passenger.passengerGender = mCommonPassenger.Gender;
                        if (mCommonPassenger.PassengerIdNumber != null) {
                            mCommonPassenger.passenger.passengerCertTypeID = mCommonPassenger.PassengerIdTypeNum;
                            mCommonPassenger.passenger.passengerCertTypeName = mCommonPassenger.PassengerIdType;
                            mCommonPassenger.passenger.passengerCertNum = mCommonPassenger.PassengerIdNumber;
                        }
                    }

                    // keyId is assigned only when empty, as the MD5 of the Chinese name followed
                    // by the cert number; an existing keyId is kept even if name or number
                    // changed.
                    if (mCommonPassenger != null && mCommonPassenger.passenger != null
                            && StringUtils.isNullOrEmpty(mCommonPassenger.passenger.keyId)) {
                        mCommonPassenger.passenger.keyId = Md5Sign.md5(mCommonPassenger.passenger.PassengerNameCh
                                + mCommonPassenger.passenger.passengerCertNum);
                    }

                    // 座位类型为2时，证件信息与原始信息不一致则标记为未通过验证
                    if (mBussinessTag == 0) {
                        if (mSeatClassType == 2)
                            if (!mOriginalIdCard.equals(mCommonPassenger.PassengerIdNumber)
                                    || !mOriginalIdType.equals(mCommonPassenger.PassengerIdType)) {
                                mCommonPassenger.isVerifyPass = false;
                            }

                        bundle.putSerializable("FrequentFlyerModel", mCommonPassenger);
                        qSetResult(bundle);
                    } else {
                        bundle.putSerializable("Passenger", mCommonPassenger);
                        qSetResult(bundle);
                    }
                }
            }
        });
    }

    /**
     * Toggles the birthday field and both gender buttons together; false is used for 身份证, where
     * these values come from the number.
     */
    private void setIfClick(boolean isEnabled) {

        if (isEnabled) {
            mEdtBirthday.setEnabled(true);
            mRbMan.setEnabled(true);
            mRbWoman.setEnabled(true);
        } else {
            mEdtBirthday.setEnabled(false);
            mRbMan.setEnabled(false);
            mRbWoman.setEnabled(false);
        }
    }

    /**
     * 儿童出行弹框
     */
    public boolean checkIsThereAChild() {
        boolean isHaveChild = false;
        // 是否有不能预订机票的儿童
        boolean isNotSupport = false;
        FlightCommonPassenger requestRefundTicketModel = mCommonPassenger;
        // 1.身份证
        if (requestRefundTicketModel.passengerCertInfos != null) {
            for (PassengerCertInfo info : requestRefundTicketModel.passengerCertInfos) {
                // 证件类型 0 为身份证
                if (info.passengerCertTypeID == 0 && !TextUtils.isEmpty(info.passengerCertNum)) {
                    // 判读每个儿童身份证件是否合法，合法才需要弹框
                    if (StringUtils.checkCertiCode(info.passengerCertNum) == 0) {
                        int age = CardUtil.getAgeByIDNumber(info.passengerCertNum);
                        if (age < 12) {
                            isNotSupport = true;
                            break;
                        }
                    }
                }
            }
        }
        // 2.出生日期
        if (!isNotSupport) {
            // A Birthday in another format makes parse throw; the exception is caught and printed,
            // and the passenger is treated as not a child.
            SimpleDateFormat fmtSrc = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                if (!TextUtils.isEmpty(requestRefundTicketModel.Birthday)) {
                    Date brithdate = fmtSrc.parse(requestRefundTicketModel.Birthday);
                    int age = CardUtil.getAgeByDate(brithdate);
                    if (age < 12) {
                        isNotSupport = true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isNotSupport) {
            // 弹框提示，不支持预订儿童票
            final FlightConfirmDialog dialog = new FlightConfirmDialog.Builder()
                    .title("不支持预订儿童票")
                    .content("抱歉！系统暂不支持预订儿童客票，如需预订请联系平台服务中心，谢谢！")
                    .leftTvText("修改乘机人")
                    .rightTvText("服务中心")
                    .leftBtnTextColor(getResources().getColor(R.color.color_d1d1d1))
                    .rightBtnTextColor(getResources().getColor(R.color.main_theme_color)).setCancelAble(false)
                    .createDialog();
            dialog.show(getSupportFragmentManager(), "child_ticket_is_not_supported");
            // The dialog cannot be cancelled; the left button only closes it so the user can edit,
            // and the right button closes it and opens the service center.
            dialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {

                @Override
                public void dialogLeftBtnClick(String dialogTag) {
                    dialog.dismiss();
                }

                @Override
                public void dialogRightBtnClick(String dialogTag) {
                    dialog.dismiss();
                    BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
                }
            });
            isHaveChild = true;
        }

        return isHaveChild;
    }

    /**
     * Acts only when the passenger is not the signed-in staff member. It locks number, birthday
     * and gender but keeps the ID type selectable, and is called again after a type pick to undo
     * setIfClick(true).
     */
    private void executivesType() {
        String staffId = FlightAccountInfo.getAccountInfo().staffId;
        if (mCommonPassenger.staffTMCInfo == null || StringUtils.isNullOrEmpty(staffId)
                || !staffId.equals(mCommonPassenger.staffTMCInfo.StaffID)) {
            // 高管账户设置除证件类型以外不能正常编辑。
            mEdtIdNum.setEnabled(false);
            // 证件类型仍可选择
            mEdtIdType.setEnabled(true);
            // 不是本人，不能修改生日
            mEdtBirthday.setEnabled(false);
            mRbMan.setEnabled(false);
            mRbWoman.setEnabled(false);

        }
    }

    /*
     * 验证数据合法性
     */
    private boolean checkDataValid() {
        // Checks run in a fixed order: name, ID type, number, 身份证 format, allowed characters,
        // gender, birthday, then phone. The first failure shows a toast and returns false.
        boolean isValid = false;
        String name = mEdtName.getText().toString().trim();
        String birth = "";
        if (StringUtils.isNullOrEmpty(name)) {
            ToastUtils.showMessage("请填写姓名！");
            return isValid;
        }
        // All spaces are removed from the saved name, not only the ends trimmed above.
        mCommonPassenger.PassengerName = name.replaceAll(" ", "");
        String idType = mEdtIdType.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(idType)) {
            ToastUtils.showMessage("请填选择证件类型！");
            return isValid;
        }
        mCommonPassenger.PassengerIdType = idType;
        String idCard = mEdtIdNum.getText().toString().trim();
        birth = mEdtBirthday.getText().toString();
        if (StringUtils.isNullOrEmpty(idCard)) {
            ToastUtils.showMessage("请填写证件号码！");
            return isValid;
        }

        // The 身份证 format check applies only while the number is editable. A number failing
        // checkCertiCode passes only if it contains "*" and either no stored number exists or it
        // equals the stored one, so an unchanged masked number saves while any unmasked bad number
        // is rejected.
        if ("身份证".equals(idType) && mEdtIdNum.isEnabled()) {

            int certiCode = StringUtils.checkCertiCode(idCard);
            if (certiCode != 0) {
                if (!TextUtils.isEmpty(idCard) && idCard.contains("*")) {
                    if (!TextUtils.isEmpty(mOldPassengerIDCard) && !idCard.equals(mOldPassengerIDCard)) {
                        ToastUtils.showMessage("身份证格式不正确！");
                        return isValid;
                    }
                } else {
                    ToastUtils.showMessage("身份证格式不正确！");
                    return isValid;
                }
            }

            // A lowercase x is uppercased for saving. An unmasked valid number then replaces the
            // birthday read from the field.
            if (idCard.contains("x")) {
                idCard = idCard.toUpperCase();
            }
            if (!TextUtils.isEmpty(idCard) && !idCard.contains("*")) {
                birth = StringUtils.getBirthInfo(idCard);
            }

        }

        // Masked numbers skip the letters-and-digits check.
        if (!TextUtils.isEmpty(idCard) && !idCard.contains("*") && !StringUtils.isEnglishOrNumber(idCard)) {
            ToastUtils.showMessage("证件号码只能是英文和数字");
            return isValid;
        }

        if (mGender == 3) {
            ToastUtils.showMessage(" 请选择性别！");
            return isValid;
        }
        if (StringUtils.isNullOrEmpty(birth)) {
            ToastUtils.showMessage("生日不能为空！");
            return isValid;
        }
        mCommonPassenger.Gender = mGender;
        // When the number field is disabled, the number picked with the type is saved if there is
        // one; otherwise the stored number is kept.
        if (mEdtIdNum.isEnabled()) {
            mCommonPassenger.PassengerIdNumber = idCard.replaceAll(" ", "");
        } else {
            if (!StringUtils.isNullOrEmpty(mChoiceCertiNo)) {
                mCommonPassenger.PassengerIdNumber = mChoiceCertiNo;
            }
        }
        // A masked birthday is replaced by the one derived from the ID number when there is one,
        // otherwise the stored birthday is kept; it is never saved as shown.
        if (birth.contains("*")) {
            if (!StringUtils.isNullOrEmpty(mBirthDay)) {
                mCommonPassenger.Birthday = mBirthDay;
            }
        } else {
            mCommonPassenger.Birthday = birth;
        }

        String phoneNumber = mEtPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showMessage("请输入手机号码");
            return isValid;
        }

        // A masked phone is not written back, so the stored one is kept; an unmasked phone goes
        // into both CreateOrderPhoneNum and Phone.
        if (!phoneNumber.contains("*")) {
            mCommonPassenger.CreateOrderPhoneNum = phoneNumber;
            mCommonPassenger.Phone = phoneNumber;
        }

        isValid = true;

        return isValid;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the man button, including the woman button, sets 0.
        if (checkedId == R.id.rb_edit_passenger_man) {
            mGender = 1;
        } else {
            mGender = 0;
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, EditPassengerActivity.class);
        int viewId = v.getId();
        if (viewId == R.id.et_passenger_id_type) {
            selectIdType();
        } else if (viewId == R.id.et_edit_passenger_birthday) {
            selectBirthday();
        }
    }

    /**
     * 选择证件
     */
    private void selectIdType() {
        // The list position becomes PassengerIdTypeNum, so 身份证 is 0 (the code checkIsThereAChild
        // tests for), 护照 is 1 and so on, except 其他, which maps to 99. Reordering or inserting
        // entries changes the saved type codes.
        final ArrayList<String> passengerIDTypeList = new ArrayList<String>();
        passengerIDTypeList.add("身份证");
        passengerIDTypeList.add("护照");
        passengerIDTypeList.add("学生证");
        passengerIDTypeList.add("军官证");
        passengerIDTypeList.add("驾驶证");
        passengerIDTypeList.add("回乡证");
        passengerIDTypeList.add("台胞证");
        passengerIDTypeList.add("港澳通行证");
        passengerIDTypeList.add("台湾通行证");
        passengerIDTypeList.add("士兵证");
        passengerIDTypeList.add("临时身份证");
        passengerIDTypeList.add("户口簿");
        passengerIDTypeList.add("警官证");
        passengerIDTypeList.add("出生证明");
        passengerIDTypeList.add("出生日期");
        passengerIDTypeList.add("外国人永久居留证");
        passengerIDTypeList.add("国际海员证");
        passengerIDTypeList.add("其他");

        FlightSelectOneDialog flightSelectedDocumentDialog = FlightSelectOneDialog.newInstance(passengerIDTypeList);
        flightSelectedDocumentDialog.show(getSupportFragmentManager(), "FlightSelectedDocumentDialog");
        flightSelectedDocumentDialog.setOnSelectDataListener(new FlightSelectOneDialog.OnSelectDataListener() {

            @Override
            public void onOkClick(String selectData, int selectIndex) {
                mCommonPassenger.PassengerIdType = selectData;

                if ("其他".equals(selectData)) {
                    mCommonPassenger.PassengerIdTypeNum = 99;
                } else {
                    mCommonPassenger.PassengerIdTypeNum = selectIndex;
                }
                mEdtIdType.setText(selectData);
                // Choosing 身份证 locks birthday and gender, since the watcher derives them from the
                // number; any other type unlocks them.
                if (selectData.equals("身份证")) {
                    setIfClick(false);
                    mEdtBirthday.setTextColor(mBlackColor);
                } else {
                    setIfClick(true);
                }
                // The first stored cert whose type name matches and has a number fills the field
                // and mChoiceCertiNo. If none matches, the field is cleared, but mChoiceCertiNo
                // keeps any earlier pick.
                if (mCommonPassenger.passengerCertInfos != null) {
                    ArrayList<PassengerCertInfo> passengerCertInfos = mCommonPassenger.passengerCertInfos;
                    for (PassengerCertInfo info : passengerCertInfos) {
                        /**
                         * 这地方可能不止一个证件类型，要去取所选证件类型的证件号码
						 */
                        if (selectData.equals(info.passengerCertTypeName)
                                && !StringUtils.isNullOrEmpty(info.passengerCertNum)) {
                            mEdtIdNum.setText(info.passengerCertNum);
                            mChoiceCertiNo = info.passengerCertNum;
                            break;
                        }
                        mEdtIdNum.setText("");

                    }
                } else {
                    // 如果没有其他的乘机人证件
                    mEdtIdNum.setText("");
                }

                // 高管乘机人重新设置不可编辑状态
                if (mCommonPassenger != null && mCommonPassenger.IsExecutives) {
                    executivesType();

                }

            }

            @Override
            public void cancel() {

            }
        });

    }

    /**
     * 选择生日
     */
    private void selectBirthday() {
        final FlightSelectBrithDialog flightSelectBrithDialog = FlightSelectBrithDialog.newInstance();
        flightSelectBrithDialog.show(getSupportFragmentManager(), "FlightSelectBrithDialog");
        flightSelectBrithDialog.setOnSelectBrithListener(new FlightSelectBrithDialog.OnSelectBrithListener() {

            @Override
            public void onOkClick(String brith) {
                // The picked text is shown as given; only checkIsThereAChild later parses it, as
                // yyyy-MM-dd.
                mEdtBirthday.setText(brith);
            }

            @Override
            public void cancel() {

            }
        });
    }

}
