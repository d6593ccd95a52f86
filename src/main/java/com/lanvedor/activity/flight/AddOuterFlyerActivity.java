/*
 * Collects an external passenger's name, ID type and number, gender, birthday, phone and optional
 * outside company, validates them, and posts them to a gateway service as a request holding one
 * entry. Clicks go through onClick. The ID type picker sets mIdCardType and hides the gender and
 * birthday rows for 身份证. The contacts icon leads to a contact picker whose result fills the phone
 * field. The company row opens a chooser whose result returns through onActivityResult.
 * saveOuterFlyerInfo builds the nested request and submitData sends it; confirming the repeat
 * prompt sets mIsRepeatAdd to 1 and reruns saveOuterFlyerInfo from the current form.
 */
package com.lanvedor.activity.flight;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.Na517SingleDialog;
import com.na517.selectpassenger.widget.picker.PopBirthHelper;
import com.na517.selectpassenger.widget.picker.PopOneHelper;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.tools.common.BaseApplication;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.IContactOperate;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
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
 * 添加外部乘机人
 */
@Instrumented
public class AddOuterFlyerActivity extends BaseActivity implements View.OnClickListener, OnContactOperateResultListener, RadioGroup.OnCheckedChangeListener, PermissionCallBack {
    private LinearLayout mLySex;
    private RadioGroup mRgGender;
    private RadioButton mRbMan;
    private RadioButton mRbWoman;
    private EditText mEtNamme;
    private TextView mTvIdType;
    private EditText mEtIdNumber;
    private EditText mEtPhoneNumber;
    private ImageView mIvContacts;
    private LinearLayout mLyBirth;
    private Button mBtnOk;
    private TextView mEtCompany;
    private TextView mEdtBirthday;
    /**
     * Stays 3 until the radio group first reports a change; saveOuterFlyerInfo rejects 3 only when
     * the ID type is not 身份证.
     */
    private int mGender = 3;//0_女；1_男;3_没选择
    /**
     * Set only from the company chooser result; while null, the request's outcompanyno and
     * outcompanyname are left unset.
     */
    private OutCompanyInfo mOutCompanyInfo;
    /**
     * Zero-based index of the picked entry in showIdType's list, or 99 for 其他; it stays 0 if the
     * picker was never used.
     */
    private int mIdCardType;
    /**
     * Sent as isrepeatjudge; starts at 0, becomes 1 once the user confirms the repeat prompt, and
     * is never reset, so later submissions from this screen also send 1.
     */
    private int mIsRepeatAdd;//是否重复添加
    /**
     * Set true by getPermission only when both contact permissions are already held, and never set
     * back to false.
     */
    private boolean isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The start and end trace calls bracket super.onCreate, layout inflation and initView.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_outer_flyer);

        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    /**
     * Binds the form views, registers this activity as the click and checked-change listener, and
     * attaches a watcher that fills birthday and gender from a 身份证 number.
     */
    private void initView() {
        setTitle("添加外部乘机人");
        mEtNamme = (EditText) findViewById(R.id.edt_name);
        mTvIdType = (TextView) findViewById(R.id.edt_id_type);
        mEtIdNumber = (EditText) findViewById(R.id.edt_id_num);
        mEtPhoneNumber = (EditText) findViewById(R.id.edt_phone_num);
        mIvContacts = (ImageView) findViewById(R.id.iv_contacts);
        mEtCompany = (TextView) findViewById(R.id.tv_company_name);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mLySex = (LinearLayout) findViewById(R.id.ly_sex);
        mLyBirth = (LinearLayout) findViewById(R.id.ly_birth);
        mEdtBirthday = (TextView) findViewById(R.id.tv_birthday);
        mRgGender = (RadioGroup) findViewById(R.id.rg_gender);
        mRbMan = (RadioButton) findViewById(R.id.rb_man);
        mRbWoman = (RadioButton) findViewById(R.id.rb_woman);

        mTvIdType.setOnClickListener(this);
        mIvContacts.setOnClickListener(this);
        mEtCompany.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mEdtBirthday.setOnClickListener(this);
        mRgGender.setOnCheckedChangeListener(this);

        mEtIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, but acts only while the type label is exactly 身份证 and
            // checkCertiCode returns 0 for the number; partial numbers change nothing.
            @Override
            public void afterTextChanged(Editable s) {
                if (mTvIdType.getText().toString().trim().equals("身份证")) {
                    String idCardNo = mEtIdNumber.getText().toString().trim();
                    int checkResult = StringUtils.checkCertiCode(idCardNo);
                    if (checkResult == 0) {
                        mEdtBirthday.setText(StringUtils.getBirthInfo(idCardNo));
                        int sex = StringUtils.getIdCardSex(idCardNo);
                        // Sex 0 checks the woman button and any other value checks the man button;
                        // checking a button fires onCheckedChanged, which updates mGender as well.
                        if (sex == 0) {
                            mRbWoman.setChecked(true);
                        } else {
                            mRbMan.setChecked(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rb_man, including -1 when the group is cleared, maps to 0.
        if (checkedId == R.id.rb_man) {
            mGender = 1;
        } else {
            mGender = 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Records the click for crash tracing before it is dispatched by view id.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_ok:
                saveOuterFlyerInfo();
                break;
            case R.id.edt_id_type:
                showIdType(v);
                break;
            case R.id.iv_contacts:
                // isAll becomes true here only when the permissions are already granted; otherwise
                // the request result arrives later in hasAllPermission, which opens the picker
                // itself.
                getPermission();
                if (isAll) {
                    IContactOperate contactOperate = new ContactOperateIml(this);
                    contactOperate.pickerContact(mContext);
                }
                break;
            case R.id.tv_company_name: {
                Bundle b = new Bundle();
                // Passes the current account's company number and name to the chooser; its result
                // comes back in onActivityResult under request code 1000.
                b.putString("companyNo", Na517Application.getInstance().getAccountInfo().getCompanyID());
                b.putString("companyName", Na517Application.getInstance().getAccountInfo().getCompanyName());
                IntentUtils.startActivityForResult(mContext, ChoiceCompanyActivity.class, b, 1000);
            }
            break;
            case R.id.tv_birthday:
                // The picked string is shown as is; saveOuterFlyerInfo later appends " 00:00:00"
                // to it.
                PopBirthHelper birthHelper = new PopBirthHelper(this);
                birthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
                    @Override
                    public void onClickOk(String item) {
                        mEdtBirthday.setText(item);
                    }
                });
                birthHelper.show(v);
                break;
        }
    }

    /**
     * Checks fields in the order name, ID type, ID number, gender and birthday or 身份证 validity,
     * then phone, and stops with a toast at the first failure. It then builds one
     * InAddOutContactsInfoVo holding a single default ID card and an OutContactsInfoVo, and wraps
     * it in an InBigAddOutContactsInfoVo for submitData.
     */
    private void saveOuterFlyerInfo() {

        String name = mEtNamme.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(name)) {
            ToastUtils.showMessage("请填写姓名！");
            return;
        }

        InAddOutContactsInfoVo outFlyerInfo = new InAddOutContactsInfoVo();
        // Spaces are stripped only after the emptiness check, so "张 三" is sent as "张三"; other
        // whitespace inside the name is kept.
        name = name.replaceAll(" ", "");
        outFlyerInfo.contactname = name;

        String idCardTypeName = mTvIdType.getText().toString();
        if (StringUtils.isNullOrEmpty(idCardTypeName)) {
            ToastUtils.showMessage("请选择证件类型！");
            return;
        }

        String idCardNo = mEtIdNumber.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(idCardNo)) {
            ToastUtils.showMessage("请填写证件号！");
            return;
        }

        OutContactsIdCardInfoVo cardInfoVo = new OutContactsIdCardInfoVo();
        // The single card in the list is marked as the default card with 1.
        cardInfoVo.isdefaultcard = 1;
        cardInfoVo.identitycardtype = mIdCardType;
        cardInfoVo.identitycardno = idCardNo;
        cardInfoVo.identitycardtypename = idCardTypeName;
        // Derives 99 from the label as well, so a 其他 card carries 99 even if mIdCardType was not
        // set by the picker.
        if (cardInfoVo.identitycardtypename.equals("其他")) {
            cardInfoVo.identitycardtype = 99;
        }

        OutContactsInfoVo outContactsInfoVo = new OutContactsInfoVo();
        // For 身份证, the birthday and gender are derived from the number rather than read from the
        // form fields, and the gender check is skipped.
        if (idCardTypeName.equals("身份证")) {
            //如果是身份证 验证身份证合法性
            boolean isIdentify = StringUtils.validateIdCard(idCardNo);
            if (!isIdentify) {
                ToastUtils.showMessage("请填写正确的身份证号！");
                return;
            }
            // A getIdCardSex result of 0 is sent as 0 and any other value as 1; the derived birth
            // date gets the same " 00:00:00" suffix as a picked one.
            outContactsInfoVo.gender = StringUtils.getIdCardSex(idCardNo) == 0 ? 0 : 1;
            outContactsInfoVo.birthday = StringUtils.getBirthInfo(idCardNo) + " 00:00:00";
        } else {
            // 3 means no gender radio button has been checked since the screen opened.
            if (mGender == 3) {
                ToastUtils.showMessage("请选择性别！");
                return;
            }
            String birthDay = mEdtBirthday.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(birthDay)) {
                ToastUtils.showMessage("请选择出生日期！");
                return;
            }
            outContactsInfoVo.gender = mGender;
            outContactsInfoVo.birthday = birthDay + " 00:00:00";
        }

        String phoneNo = mEtPhoneNumber.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phoneNo)) {
            ToastUtils.showMessage("请填写手机号！");
            return;
        }

        phoneNo = phoneNo.replaceAll(" ", "");
        outContactsInfoVo.phone = phoneNo;

        // The outside company is optional; only the account's own company is always filled.
        if (mOutCompanyInfo != null) {
            outFlyerInfo.outcompanyno = mOutCompanyInfo.outcompanyno;
            outFlyerInfo.outcompanyname = mOutCompanyInfo.outcompanyname;
        }
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        outFlyerInfo.companyno = account.getCompanyID();
        outFlyerInfo.companyname = account.getCompanyName();


        outFlyerInfo.outcontactsinfo = outContactsInfoVo;
        outFlyerInfo.outcontactsidcardinfos = new ArrayList<>();
        outFlyerInfo.outcontactsidcardinfos.add(cardInfoVo);

        // The contact's appellation is the space-stripped name.
        outFlyerInfo.outcontactsinfo.contactappell = outFlyerInfo.contactname;

        InBigAddOutContactsInfoVo bigContactsInfoVo = new InBigAddOutContactsInfoVo();
        // 0 on the first submit; 1 after the user has confirmed the repeat prompt.
        bigContactsInfoVo.isrepeatjudge = mIsRepeatAdd;
        bigContactsInfoVo.opstaffname = account.getStaffName();
        bigContactsInfoVo.opstaffno = account.getmStaffIDForPay();
        bigContactsInfoVo.inaddoutcontactsinfos = new ArrayList<>();
        // For each enterprise entry whose enterpriseNum equals the account's company ID, every
        // department's number and name are appended to two parallel lists. Any exception here is
        // swallowed, leaving the lists empty or partly filled, and the submit still goes ahead.
        try {
            outFlyerInfo.outcontactsinfo.deptnos = new ArrayList<>();
            outFlyerInfo.outcontactsinfo.deptnames = new ArrayList<>();
            UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
            String companyNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
            for (EntAndTmcShortInfo info : userInfoTo.entAndTmcShortInfoList) {
                if (info.enterpriseNum.equals(companyNo)) {
                    for (DeptInfoTo deptInfoTo : info.deptInfoList) {
                        outFlyerInfo.outcontactsinfo.deptnos.add(deptInfoTo.deptNO);
                        outFlyerInfo.outcontactsinfo.deptnames.add(deptInfoTo.deptName);
                    }
                }
            }
        } catch (Exception e) {

        }

        // The request always carries exactly one entry, which is why the success path reads index
        // 0.
        bigContactsInfoVo.inaddoutcontactsinfos.add(outFlyerInfo);
        submitData(bigContactsInfoVo);
    }

    /**
     * Posts to addOutContactsInfosForCloud through the gateway with the user request header; the
     * loading dialog shown in onLoading is dismissed in both onSuccess and onError.
     */
    private void submitData(final InBigAddOutContactsInfoVo contactsInfoVo) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null, "bussinfoadminservicepubapi/comment/addOutContactsInfosForCloud", contactsInfoVo, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // A response that parses to null is ignored, and the user gets no message.
                OutBaseResponseVo response = JSON.parseObject(result, OutBaseResponseVo.class);
                if (response != null) {
                    if (response.result) {
                        Na517SingleDialog singleDialog = new Na517SingleDialog(mContext, "添加成功", "添加外部乘机人成功，并已将此乘机人保存为您所在部门的‘外部联系人’。", "确定");
                        singleDialog.setOnConfirmDialogListener(new Na517SingleDialog.OnConfirmDialogListener() {
                            @Override
                            public void onConfrim() {
                                Bundle bundle = new Bundle();
                                // The submitted entry, not the server reply, is converted to a
                                // frequent contact and returned to the caller under
                                // "OuterContact".
                                bundle.putSerializable("OuterContact", InAddOutContactsInfoVo.convertToFrequentContacts(contactsInfoVo.inaddoutcontactsinfos.get(0)));
                                qSetResult(bundle);
                            }
                        });
                        // Not cancelable, so the result is handed back only through the confirm
                        // button.
                        singleDialog.setCancelable(false);
                        singleDialog.show();
                    } else if (!response.result && response.code.equals("111")) {
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext);
                        dialog.show();
                        dialog.setTitle("重复添加提示");
                        dialog.setLeftButtonText("取消");
                        dialog.setRightButtonText("添加");
                        dialog.setContent("外部联系人" + mEtNamme.getText().toString() + "已存在，是否确认添加？");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                // The rerun reads the form again, so edits made since the first
                                // submit are included in the repeat request.
                                mIsRepeatAdd = 1;
                                saveOuterFlyerInfo();
                            }
                        });
                    } else {
                        // Any other failure shows the server's msg text.
                        ToastUtils.showMessageLong(response.msg);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                ToastUtils.showMessageLong(errorInfo.getMessage());
            }
        });
    }

    /**
     * Offers 18 types, and mIdCardType becomes the picked index: 护照 gives 1 and 户口簿 gives 11,
     * except 其他, which gives 99 instead of 17. Reordering or inserting entries therefore changes
     * the codes that are sent.
     */
    private void showIdType(View v) {
        PopOneHelper popOneHelper = new PopOneHelper(this);
        ArrayList<String> passengerIDTypeList = new ArrayList<>();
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

        popOneHelper.setListItem(passengerIDTypeList);
        popOneHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String item, int index) {
                if (item.equals("身份证")) {
                    // For 身份证 these rows are hidden because the watcher and saveOuterFlyerInfo
                    // take gender and birthday from the number.
                    mLySex.setVisibility(View.GONE);
                    mLyBirth.setVisibility(View.GONE);
                } else {
                    mLySex.setVisibility(View.VISIBLE);
                    mLyBirth.setVisibility(View.VISIBLE);
                }
                if ("其他".equals(item)) {
                    mIdCardType = 99;
                } else {
                    mIdCardType = index;
                }
                mTvIdType.setText(item);
            }
        });
        popOneHelper.show(v);
    }

    @Override
    public void success(List<Contact> contactList) {

        String phone = contactList.get(0).CommonContactPhone;
        if (!StringUtils.isNullOrEmpty(phone)) {
            phone = phone.replaceAll(" ", "").replaceAll("\\+86", "").replaceAll("-", "");
            mEtPhoneNumber.setText(phone);
        }
    }

    @Override
    public void error(Exception ex) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Contact picker results are forwarded on every call, whatever the request code; the
        // company chooser is then matched by request code 1000.
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);
        if (resultCode == RESULT_OK && requestCode == 1000) {
            Bundle b = data.getExtras();
            if (b != null) {
                // The chooser returns a Serializable under "Company"; the label changes only when
                // one is present.
                mOutCompanyInfo = (OutCompanyInfo) b.getSerializable("Company");
                if (mOutCompanyInfo != null) {
                    mEtCompany.setText(mOutCompanyInfo.outcompanyname);
                }
            }
        }
    }

    @Override
    public void leftBtnClick() {
        // Hides the soft keyboard before leaving; any failure is ignored so the back action still
        // runs.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {

        }
        super.leftBtnClick();
    }

    @Override
    public void onBackPressed() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {

        }
        super.onBackPressed();
    }

    //获取通讯录权限
    private void getPermission() {
        // Checks both read and write contacts permissions and, if any is missing, requests them
        // together as one group with this activity as the callback.
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            mPermissionUtils.requestPermission(this, this, new String[][]{
                    {PERMISSIONS[0], PERMISSIONS[1]},
            });
        } else {
            isAll = true;
        }
    }

    @Override
    public void hasAllPermission(boolean isAll) {
        if (isAll) {
            IContactOperate contactOperate = new ContactOperateIml(this);
            contactOperate.pickerContact(mContext);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish to the tracing agent after the activity has finished.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Each lifecycle override sends the matching trace call around its super call.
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
