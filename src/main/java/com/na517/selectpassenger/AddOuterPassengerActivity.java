/*
 * Collects an outside traveller's or hotel guest's name, ID document, gender, birthday, phone
 * number and outside company, checks them, and submits them through the contacts presenter as a
 * new external contact of the user's department. onCreate reads the business type from the intent,
 * and initView uses it to change titles and hide the ID rows for hotels, then wires the pickers:
 * ID type, birthday, company selection (request code 1000) and phone-book import, which needs
 * contact permissions. showIdType stores both the chosen type's text and a numeric code, and
 * saveOuterPassengerInfo reads both. Saving validates in a fixed order, stops at the first failure
 * with a toast or dialog, and builds a nested request. The presenter answers through
 * renderAddResult, which on success hands the converted contact back to the caller.
 */
package com.na517.selectpassenger;

import com.na517.publiccomponent.common.TitleBarMVPActivity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.user.UserInfoTo;
import com.na517.selectpassenger.presenter.AddContactsContract;
import com.na517.selectpassenger.presenter.impl.AddContactsPresenter;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.Na517SingleDialog;
import com.na517.selectpassenger.widget.picker.PopBirthHelper;
import com.na517.selectpassenger.widget.picker.PopOneHelper;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.IContactOperate;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.model.BizType;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加外部人员
 */
public class AddOuterPassengerActivity extends TitleBarMVPActivity<AddContactsContract.Presenter> implements AddContactsContract.View,PermissionCallBack {
    /**
     * Intent extra key for the business type; onCreate casts whatever is stored under it to
     * BizType, replacing the TRAIN default.
     */
    public static final String EXT_BIZ_TYPE = "ext.biz_type";

    /**
     * Row containers for ID type and ID number; initView hides both for hotel bookings.
     */
    public LinearLayout CertCardType;
    public LinearLayout CertCardNumber;
    public TextView passengerName;
    private EditText mEtName, mEtIdNumber,
            mEtPhoneNumber;

    private TextView mEdtBirthday;

    private TextView mEtCompany;
    private TextView mTvIdType;
    private LinearLayout mLySex;
    private LinearLayout mLyBirth;
    private RadioButton mRbMan;
    private RadioButton mRbWoman;
    /**
     * Parsed in initView from the JSON stored under "accountInfo" in shared preferences; company
     * ID, company name and staff fields are read from it when saving and when opening the company
     * picker.
     */
    private AccountInfo accountInfo;

    /**
     * Set only in onActivityResult from the company picker; while null, the request leaves the
     * outside-company number and name unset.
     */
    private OutCompanyInfo mOutCompanyInfo;
    /**
     * Sent unchanged as isrepeatjudge in the request built by saveOuterPassengerInfo.
     */
    private int mIsRepeatAdd;

    /**
     * 证件类型
     */
    private int mIdCardType;
    /**
     * 3 means no gender chosen yet, and saving rejects it for non-ID-card types; the radio
     * listener replaces it with 1 or 0.
     */
    private int mGender = 3; //1 男 0 女
    private BizType bizType = BizType.TRAIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bizType = (BizType) getIntent().getSerializableExtra(EXT_BIZ_TYPE);
        setContentView(R.layout.sp_activity_add_outer_flyer);
        initView();
    }

    private void initView() {
        setTitle("添加外部乘车人");
        // Account data must already be in preferences; later reads of accountInfo assume this
        // parse produced an object.
        accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);

        passengerName = (TextView) findViewById(R.id.passengerName);
        CertCardType = (LinearLayout) findViewById(R.id.certCardType);
        CertCardNumber = (LinearLayout) findViewById(R.id.certCardNumber);
        mEtName = (EditText) findViewById(R.id.edt_name);
        mTvIdType = (TextView) findViewById(R.id.edt_id_type);
        mTvIdType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,AddOuterPassengerActivity.class);
                showIdType(view);
            }
        });
        mEtIdNumber = (EditText) findViewById(R.id.edt_id_num);
        mEtPhoneNumber = (EditText) findViewById(R.id.edt_phone_num);
        // For hotels the ID rows are hidden, and saveOuterPassengerInfo skips the ID type, ID
        // number, gender and birthday checks to match.
        if (bizType == BizType.HOTEL) {//判断酒店类型
            setTitle("添加外部入住人");
            passengerName.setText("入住人姓名");
            CertCardType.setVisibility(View.GONE);
            CertCardNumber.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.passengerInfo_tip)).setText("入住人信息将添加为您所在部门的“外部联系人”");
            ((TextView) findViewById(R.id.phonenumber_tip)).setText("入住人手机号码，用于接收出票成功短信通知");
            ((TextView) findViewById(R.id.passengerCompany_tip)).setText("此公司名称为外部入住人公司名称");
        } else if (bizType == BizType.FLIGHT) {   //机票
            setTitle("添加乘机人");
        } else {    //火车
            setTitle("添加外部乘车人");
        }

        $(R.id.iv_contacts).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,AddOuterPassengerActivity.class);
                // getPermission sets isAll synchronously only when both contact permissions are
                // already held. Otherwise it starts a request, and hasAllPermission opens the
                // picker later, so this click opens the picker directly only in the first case.
                getPermission();
                if (isAll) {
                    IContactOperate contactOperate = new ContactOperateIml(new OnContactOperateResultListener() {
                        @Override
                        public void success(List<Contact> contact) {
                            // Only the first picked contact's phone is used. Cleanup trace: "+86
                            // 138-1234-5678" loses spaces, then "+86", then dashes, giving
                            // "13812345678".
                            String phoneNo = contact.get(0).CommonContactPhone;
                            if (!StringUtils.isNullOrEmpty(phoneNo)) {
                                phoneNo = phoneNo.replaceAll(" ", "").replaceAll("\\+86", "").replaceAll("-", "");
                                mEtPhoneNumber.setText(phoneNo);
                            }
                        }

                        @Override
                        public void error(Exception e) {

                        }
                    }
                    );
                    contactOperate.pickerContact(mContext);
                }
            }
        });

        mEtCompany = (TextView) findViewById(R.id.tv_company_name);
        mEtCompany.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,AddOuterPassengerActivity.class);
                Bundle bundle = new Bundle();
                // Passes the account's company number and name to the company picker; the choice
                // comes back in onActivityResult under request code 1000.
                bundle.putString("companyNo", accountInfo.getCompanyID());
                bundle.putString("companyName", accountInfo.getCompanyName());
                IntentUtils.startActivityForResult(mContext, SelectCompanyActivity.class, bundle, 1000);
            }
        });

        $(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,AddOuterPassengerActivity.class);
                saveOuterPassengerInfo();
            }
        });

        mLySex = (LinearLayout) findViewById(R.id.ly_sex);
        mLyBirth = (LinearLayout) findViewById(R.id.ly_birth);
        mEdtBirthday = (TextView) findViewById(R.id.tv_birthday);
        mEdtBirthday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,AddOuterPassengerActivity.class);
                PopBirthHelper birth = new PopBirthHelper(AddOuterPassengerActivity.this);
                birth.setOnClickOkListener(
                        new PopBirthHelper.OnClickOkListener() {
                            @Override
                            public void onClickOk(String day) {
                                // The picked date text is stored as shown and gets " 00:00:00"
                                // appended when saving.
                                mEdtBirthday.setText(day);
                            }
                        }
                );
                birth.show(view);
            }
        });
        mRbMan = (RadioButton) findViewById(R.id.rb_man);
        mRbWoman = (RadioButton) findViewById(R.id.rb_woman);
        RadioGroup mRgGender = (RadioGroup) $(R.id.rg_gender);

        mRgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than rb_man maps to 0, so woman is 0 and man is 1.
                if (i == R.id.rb_man) {
                    mGender = 1;
                } else {
                    mGender = 0;
                }
            }
        });

        //证件类型为身份证时，根据证件号自动填写生日和性别
        mEtIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Auto-fill runs only when the type text is exactly "身份证" and checkCertiCode
                // returns 0. A getIdCardSex result of 0 checks the man button, which in turn sets
                // mGender to 1 through the radio listener.
                if (mTvIdType.getText().toString().trim().equals("身份证")) {
                    String id = mEtIdNumber.getText().toString().trim();
                    int flag = StringUtils.checkCertiCode(id);
                    if (flag == 0) {
                        mEdtBirthday.setText(StringUtils.getBirthInfo(id));
                        if (StringUtils.getIdCardSex(id) == 0) {
                            mRbMan.setChecked(true);
                        } else {
                            mRbWoman.setChecked(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 保存
     */

    private void saveOuterPassengerInfo() {
        // Checks run in this order: name, ID type, ID number, ID-card or gender/birthday rules,
        // then phone. Each failure returns before anything is sent.
        boolean addNameDetect = false;
        String trimName = mEtName.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(trimName)) {
            ToastUtils.showMessage("请填写姓名！");
            return;
        } else {
            // addNameDetect shows its own dialog on failure, so only the empty case gets a toast
            // here.
            addNameDetect = addNameDetect(trimName);
            if (!addNameDetect) {
                return;
            }
        }
        InAddOutContactsInfoVo contactnamesVo = new InAddOutContactsInfoVo();
        contactnamesVo.contactname = trimName.replaceAll(" ", "");

        // Can be empty only for hotels, where the type row is hidden; empty text is then sent as
        // the type name.
        String idCardType = mTvIdType.getText().toString();
        if (StringUtils.isNullOrEmpty(idCardType)) {
            if (bizType != BizType.HOTEL) {
                ToastUtils.showMessage("请选择证件类型！");
                return;
            }
        }

        String idNo = mEtIdNumber.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(idNo)) {
            if (bizType != BizType.HOTEL) {
                ToastUtils.showMessage("请填写证件号！");
                return;
            }
        }

        // Exactly one card is sent and it is marked as the default card. Its type code comes from
        // showIdType, except that "其他" is forced to 99 here as well.
        OutContactsIdCardInfoVo alertCardVo = new OutContactsIdCardInfoVo();
        alertCardVo.isdefaultcard = 1;

        alertCardVo.identitycardtype = mIdCardType;
        alertCardVo.identitycardno = idNo;
        alertCardVo.identitycardtypename = idCardType;
        if (alertCardVo.identitycardtypename.equals("其他")) {
            alertCardVo.identitycardtype = 99;
        }

        OutContactsInfoVo outContactsInfo = new OutContactsInfoVo();
        // Hotel requests skip this block, so the contact info carries no gender or birthday values
        // set by this method.
        if (bizType != BizType.HOTEL) {   //证件信息
            if (idCardType.equals("身份证")) {
                // For an ID card, gender and birthday are derived from the number, not read from
                // the fields; the gender maps as in the number watcher.
                boolean pass = StringUtils.validateIdCard(idNo);
                if (!pass) {
                    ToastUtils.showMessage("请填写正确的身份证号！");
                    return;
                }
                // getIdCardSex 0 becomes gender 1, the same mapping the number watcher uses for
                // the man button.
                outContactsInfo.gender = StringUtils.getIdCardSex(idNo) == 0 ? 1 : 0;
                String birthday = StringUtils.getBirthInfo(idNo);
                birthday = birthday + " 00:00:00";
                outContactsInfo.birthday = birthday;
            } else {
                // Non-ID-card types need an explicit gender and birthday, since nothing is derived
                // from the number.
                if (mGender == 3) {
                    ToastUtils.showMessage("请选择性别！");
                    return;
                }
                String trim1 = mEdtBirthday.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(trim1)) {
                    ToastUtils.showMessage("请选择出生日期！");
                    return;
                }
                outContactsInfo.gender = mGender;
                trim1 = trim1 + " 00:00:00";
                outContactsInfo.birthday = trim1;
            }
        }

        // A phone number is required for every business type, hotels included; inner spaces are
        // removed before it is stored.
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phoneNumber)) {
            ToastUtils.showMessage("请填写手机号！");
            return;
        }
        outContactsInfo.phone = phoneNumber.replaceAll(" ", "");

        // Outside company fields are filled only if the company picker returned a result during
        // this screen's life.
        if (mOutCompanyInfo != null) {
            contactnamesVo.outcompanyno = mOutCompanyInfo.outcompanyno;
            contactnamesVo.outcompanyname = mOutCompanyInfo.outcompanyname;
        }
        contactnamesVo.companyno = accountInfo.getCompanyID();
        contactnamesVo.companyname = accountInfo.getCompanyName();
        contactnamesVo.outcontactsinfo = outContactsInfo;
        contactnamesVo.outcontactsidcardinfos = new ArrayList<>();
        contactnamesVo.outcontactsidcardinfos.add(alertCardVo);
        // The form of address is a copy of the space-stripped name.
        contactnamesVo.outcontactsinfo.contactappell = contactnamesVo.contactname;

        InBigAddOutContactsInfoVo bigContactsInfoVo = new InBigAddOutContactsInfoVo();
        // Wrapper request: operator staff name and number come from the account, and the contact
        // list is filled with one entry below.
        bigContactsInfoVo.isrepeatjudge = mIsRepeatAdd;
        bigContactsInfoVo.opstaffname = accountInfo.getStaffName();
        bigContactsInfoVo.opstaffno = accountInfo.getmStaffIDForPay();
        bigContactsInfoVo.inaddoutcontactsinfos = new ArrayList<>();

        // Department lists are created before the loop, so they exist, possibly empty, even if
        // reading the account's user info throws. Any exception in the loop is swallowed and the
        // request still goes out with whatever departments were added.
        try {
            contactnamesVo.outcontactsinfo.deptnos = new ArrayList<>();
            contactnamesVo.outcontactsinfo.deptnames = new ArrayList<>();
            UserInfoTo userInfo = accountInfo.getmInfoTo();

            String companyID = accountInfo.getCompanyID();
            // Every enterprise entry whose number equals the account's company ID contributes all
            // its departments, numbers and names in parallel order; duplicate matching entries add
            // their departments again.
            for (EntAndTmcShortInfo entAndTmcShortInfo : userInfo.entAndTmcShortInfoList) {
                if (entAndTmcShortInfo.enterpriseNum.equals(companyID)) {
                    for (DeptInfoTo infoTo : entAndTmcShortInfo.deptInfoList) {
                        contactnamesVo.outcontactsinfo.deptnos.add(infoTo.getDeptNO());
                        contactnamesVo.outcontactsinfo.deptnames.add(infoTo.getDeptName());
                    }
                }
            }
        } catch (Exception e) {

        }
        bigContactsInfoVo.inaddoutcontactsinfos.add(contactnamesVo);
        // Sending is asynchronous; the outcome arrives in renderAddResult, which reads this
        // request back from the presenter.
        presenter.addContacts(bigContactsInfoVo);
    }

    /**
     * Returns true only when no rule matches; otherwise it shows the dialog for the first matching
     * rule and returns false, so the rule order decides which message appears.
     */
    private boolean addNameDetect(String nameString) {
        if (nameString.length() == 0) {//判断是否为空
            showErrorNameDialog("姓名不能为空,请选择正确乘车人");
        } else if (nameString.length() < 2) {//判断姓名不能少于两个字
            showErrorNameDialog("姓名过短，不能少于两个字，请联系企业管理员在通讯录管理里修改");
        } else if (nameString.length() > 60) {//判断姓名不能超过60字
            showErrorNameDialog("姓名过长，不能超过60字，请联系企业管理员在通讯录管理里修改");
        } else if (!nameString.matches("^[一-龥A-Za-z/\\s]+$")) {// 判断姓名中不能含有”.”、“-”等特殊字符
            showErrorNameDialog("姓名中不能含有“.”、“-”等特殊字符，请联系企业管理员在通讯录管理里修改");
        } else if (nameString.matches("^[一-龥]+\\s+[一-龥\\s]+$")) {  //判断姓名中不能含有空格
            showErrorNameDialog("姓名中不能含有空格，请联系企业管理员在通讯录管理里修改");
        } else if (nameString.matches("^/.+") || nameString.matches("^.+/$")) {   //判断姓与名之间添加“/”，且只能有一个“/”
            showErrorNameDialog("姓与名之间添加“/”，且只能有一个“/”， 请联系企业管理员在通讯录管理里修改");
        } else if (nameString.matches("[一-龥]+/+[一-龥]+[/一-龥]*")) {
            showErrorNameDialog("中文姓名中不能含有“/”， 请联系企业管理员在通讯录管理里修改");
        } else if (nameString.matches("^[A-Za-z/]+$") && !nameString.matches("^[A-Za-z]+/[A-Za-z]+$")) {
            showErrorNameDialog("姓与名之间添加“/”，且只能有一个“/”， 请联系企业管理员在通讯录管理里修改");
        } else if (nameString.matches("^.*[A-Za-z/]+[一-龥\\s]+.*$")) {  //拼音后面不能再输入汉字或空格
            showErrorNameDialog("拼音后面不能再输入汉字或空格，汉字需要用拼音替代，请联系企业管理员在通讯录管理里修改");
        } else if (!nameString.matches("(?!.*//)^.*$")) {    //请在英文状态下输入   /
            showErrorNameDialog("请在英文状态下输入，请联系企业管理员在通讯录管理里修改");
        } else {
            return true;
        }
        return false;
    }

    private void showErrorNameDialog(String message) {
        // The dialog only informs; the empty first button text and "确定" give a single confirm
        // action, and the form stays open for correction.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "温馨提示",
                message, "", "确定");
        dialog.show();
    }

    private void showIdType(View view) {
        PopOneHelper idType = new PopOneHelper(this);
        //设置证件类型
        ArrayList<String> data = new ArrayList<>();
        // Train bookings offer four document types; every other business type, hotels included,
        // gets the full eighteen-entry list.
        if (BizType.TRAIN.equals(bizType)) {
            data.add("身份证");
            data.add("护照");
            data.add("港澳通行证");
            data.add("台湾通行证");
        } else {
            data.add("身份证");
            data.add("护照");
            data.add("学生证");
            data.add("军官证");
            data.add("驾驶证");
            data.add("回乡证");
            data.add("台胞证");
            data.add("港澳通行证");
            data.add("台湾通行证");
            data.add("士兵证");
            data.add("临时身份证");
            data.add("户口簿");
            data.add("警官证");
            data.add("出生证明");
            data.add("出生日期");
            data.add("外国人永久居留证");
            data.add("国际海员证");
            data.add("其他");
        }
        idType.setListItem(data);
        idType.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String choice, int position) {
                // Choosing an ID card hides the gender and birthday rows because saving derives
                // both from the number.
                if (choice.equals("身份证")) {
                    mLySex.setVisibility(View.GONE);
                    mLyBirth.setVisibility(View.GONE);
                } else {
                    mLySex.setVisibility(View.VISIBLE);
                    mLyBirth.setVisibility(View.VISIBLE);
                }
                //如果为其他，修改证件类型为99
                if ("其他".equals(choice)) {
                    mIdCardType = 99;
                } else if ("港澳通行证".equals(choice)) {
                    mIdCardType = 7;
                } else if ("台湾通行证".equals(choice)) {
                    mIdCardType = 8;
                } else {
                    mIdCardType = position;
                }
                mTvIdType.setText(choice);
            }
        });
        idType.show(view);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first and for every request code, so contact-picker results are handled before
        // the company result check.
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, AddOuterPassengerActivity.this);
        // Only a successful return from the company picker started with code 1000 updates the
        // outside company.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                mOutCompanyInfo = (OutCompanyInfo) bundle.getSerializable("Company");
                if (mOutCompanyInfo != null) {
                    mEtCompany.setText(mOutCompanyInfo.outcompanyname);
                }
            }

        }
    }
    @Override
    public void leftBtnClick() {
        try {
            // Hides the soft keyboard before leaving; any failure to do so is ignored so
            // navigation still happens.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        } catch (Exception e) {

        }
        super.leftBtnClick();

    }
    @Override
    public void onBackPressed() {
        try {
            // Same keyboard hiding as leftBtnClick, applied to the system back key.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        } catch (Exception e) {

        }
        super.onBackPressed();
    }
    @Override
    public void initPresenter() {
        // The presenter gets this activity as its view, so results return through renderAddResult
        // and showErrorMsg.
        presenter = new AddContactsPresenter(AddOuterPassengerActivity.this);
    }

    @Override
    public void renderAddResult(OutBaseResponseVo vo) {
        // On success a non-cancelable dialog is shown, with wording chosen by business type, and
        // the caller gets the result only after it is confirmed.
        if (vo.result) {   //添加成功
            String addOutContactSuccessTip = "添加外部乘机人成功，并已将此乘机人保存为您所在部门的‘外部联系人’。";
            if (bizType == BizType.HOTEL) {
                addOutContactSuccessTip = "添加外部入住人成功，并已将此入住人保存为您所在部门的‘外部联系人’。";
            }
            Na517SingleDialog mConfirmDialog = new Na517SingleDialog(mContext, "添加成功", addOutContactSuccessTip, "确定");
            mConfirmDialog.setOnConfirmDialogListener(new Na517SingleDialog.OnConfirmDialogListener() {
                @Override
                public void onConfrim() {
                    Bundle bundle = new Bundle();
                    // Rebuilds the result from the presenter's stored request: its first and only
                    // contact entry, converted by convertToFrequentContacts and returned under
                    // "OuterContact".
                    bundle.putSerializable("OuterContact", InAddOutContactsInfoVo.convertToFrequentContacts(presenter.getContactsInfo().inaddoutcontactsinfos.get(0)));
                    qSetResult(bundle);         //返回结果
                }
            });
            mConfirmDialog.setCancelable(false);
            mConfirmDialog.show();
        } else {
            // Code "111" is treated as a duplicate contact: the dialog names the typed name, and
            // confirming returns an empty bundle with no contact.
            if (!vo.result && vo.code != null && vo.code.equals("111")) {    //重复添加
                Na517SingleDialog mConfirmDialog = new Na517SingleDialog(mContext, "重复添加提示", "外部联系人" + mEtName.getText().toString() + "已存在", "确定");
                mConfirmDialog.setOnConfirmDialogListener(new Na517SingleDialog.OnConfirmDialogListener() {
                    @Override
                    public void onConfrim() {
                        Bundle bundle = new Bundle();
                        qSetResult(bundle);         //返回结果
                    }
                });
                mConfirmDialog.setCancelable(false);
                mConfirmDialog.show();
            } else {             //添加失败
                // Any other failure shows the server message in a long toast and keeps the form
                // open.
                ToastUtils.showMessageLong(vo.msg);
            }
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    public void showErrorView(String errorMsg) {

    }
    /**
     * 获取权限
     */

    private boolean isAll;
    private void getPermission() {

        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        // Both read and write contact permissions are checked and requested together as one group.
        String[] permission1 = new String[]{Manifest.permission.READ_CONTACTS
                , Manifest.permission.WRITE_CONTACTS};
        if (mPermissionsChecker.lacksPermissions(permission1)) {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            mPermissionUtils.requestPermission(this, this, new String[][]{permission1});
        } else {
            isAll = true;
        }

    }

    /**
     * Runs once the permission request finishes and, when granted, opens the contact picker with
     * the same phone clean-up as the click handler.
     */
    @Override
    public void hasAllPermission(boolean b) {
        // When the permissions are refused nothing happens, and the phone field keeps its current
        // text.
        if (!b) {
            return;
        }
        IContactOperate contactOperate = new ContactOperateIml(new OnContactOperateResultListener() {
            @Override
            public void success(List<Contact> contact) {
                String phoneNo = contact.get(0).CommonContactPhone;
                if (!StringUtils.isNullOrEmpty(phoneNo)) {
                    phoneNo = phoneNo.replaceAll(" ", "").replaceAll("\\+86", "").replaceAll("-", "");
                    mEtPhoneNumber.setText(phoneNo);
                }
            }

            @Override
            public void error(Exception e) {

            }
        }
        );
        contactOperate.pickerContact(mContext);
    }

}
