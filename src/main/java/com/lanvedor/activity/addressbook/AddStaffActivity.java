/*
 * Runs the form that adds a staff member to an enterprise and collects the new person's name,
 * phone, English name, executive and SMS flags. Its entry helpers put the company, an optional
 * department and an optional phone contact into the intent extras. The shared mReqParam is filled
 * from those extras, from the results of child screens (country code, company, more info) and from
 * the form fields. The request is exposed through getAddStaffInfoRequestParam, and the server
 * reply arrives in notifyAddStaffResponse, which caches the staff and ID-card rows and then offers
 * to continue or finish. The application-wide certificateInfoList is cleared on back, after
 * success and on continue.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.AddStaffPresent;
import com.lanvedor.business.addressBook.IAddStaff;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.model.ContactBean;
import com.lanvedor.model.UserInfoTo;
import com.na517.publiccomponent.common.view.SwitchButton;
import com.na517.R;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import support.widget.custom.CustomFontButton;

/**
 * Acts as its own click listener and as the IAddStaff view that AddStaffPresent is built with.
 */
@Instrumented
public class AddStaffActivity extends BaseActivity implements View.OnClickListener, IAddStaff {
    /**
     * These are the accepted values of TYPE_PARAM. Type 2 takes only the company, and type 3 also
     * pre-fills name and phone from a contact. Any other value, including 0 when the extra is
     * absent, leaves the company unset.
     */
    public final static int MANUAL_HVAE_COMPANY_SELECT_STAFF_TYPE = 2, LOCAL_HAVE_COMPANY_SELECT_STAFF_TYPE = 3;

    private final static String TYPE_PARAM = "typeParam";
    public final static String COMPANY_NO_PARAM = "companyNoParam";
    public final static String COMPANY_NAME_PARAM = "companyNameParam";
    private final static String CONTACT_PARAM = "contactParam";
    private final static String DEPT_INFO_PARAM = "deptInfoParam";

    /**
     * Request object built up over the screen's life from extras, child-activity results and form
     * fields. It is replaced by a fresh one when the user chooses to continue adding.
     */
    private AddStaffInfoRequestParameter mReqParam = new AddStaffInfoRequestParameter();
    /**
     * Set only by the request-code-1 result. getAddStaffInfoRequestParam uses it only while the
     * displayed code still matches it.
     */
    private CountryInfoModel countryInfo;

    private TextView mTvCompanyName;
    private EditText mEtName;
    private EditText mEtPhoneNumber;
    private EditText mEtEnglishName;// 支持填写英文名
    private SwitchButton mSbLeader; //是否为高管
    private SwitchButton mSbSMS; //短信通知
    private TextView mTvMoreInfo;
    private TextView mTvCountryCode;
    private CustomFontButton mBtnOk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls bracket the whole creation, including view binding and
        // intent parsing.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff);

        // initView must run first because initIntentData writes into the bound views and the
        // confirm button.
        initView();
        initIntentData();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }




    private void initIntentData() {
        // A missing TYPE_PARAM reads as 0, so neither case of the switch runs.
        int type = getIntent().getExtras().getInt(TYPE_PARAM);
        OutQueryDeptTo queryDeptTo = (OutQueryDeptTo) getIntent().getSerializableExtra(DEPT_INFO_PARAM);

        // The department is added before the type is handled. The first entrySelectStaff overload
        // never puts DEPT_INFO_PARAM, so nothing is added when that overload is used.
        if (queryDeptTo != null) {
            if (mReqParam.deptInfoList == null) {
                mReqParam.deptInfoList = new ArrayList<OutQueryDeptTo>();
            }
            mReqParam.deptInfoList.add(queryDeptTo);
        }

        switch (type) {
            case MANUAL_HVAE_COMPANY_SELECT_STAFF_TYPE:
                mReqParam.companyNO = getIntent().getStringExtra(COMPANY_NO_PARAM);
                mTvCompanyName.setText(getIntent().getStringExtra(COMPANY_NAME_PARAM));
                // The button is only ever enabled here, never disabled, so for a non-admin company
                // it keeps the state the layout gives it.
                if (isAdminRange()) {
                    mBtnOk.setEnabled(true);
                }
                break;
            case LOCAL_HAVE_COMPANY_SELECT_STAFF_TYPE:
                mReqParam.companyNO = getIntent().getStringExtra(COMPANY_NO_PARAM);
                mTvCompanyName.setText(getIntent().getStringExtra(COMPANY_NAME_PARAM));
                if (isAdminRange()) {
                    mBtnOk.setEnabled(true);
                }
                // Only type 3 reads CONTACT_PARAM, so callers of that type must pass a non-null
                // contact with a phone number and display name.
                initContact();
                break;
        }
    }

    private void initContact(){
        ContactBean selectItem = (ContactBean) getIntent().getSerializableExtra(CONTACT_PARAM);
        mReqParam.phoneNO = selectItem.phoneNum;
        mReqParam.name = selectItem.desplayName;

        String phoneNo = mReqParam.phoneNO;
        // Only a leading +86 is stripped, and then every space is removed. For example, "+86 123
        // 4567" becomes "1234567", while other country prefixes stay in the text.
        if (phoneNo.startsWith("+86")) {
            phoneNo = phoneNo.substring("+86".length());
        }
        mReqParam.phoneNO = phoneNo.replace(" ", "");
        mEtName.setText(mReqParam.name);
        mEtPhoneNumber.setText(mReqParam.phoneNO);
    }

    /**
     * Starts the screen without a department and without expecting a result.
     */
    public static void entrySelectStaff(Context context, ContactBean contactBean, String companyName, String companyNO, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTACT_PARAM, contactBean);
        bundle.putString(COMPANY_NAME_PARAM, companyName);
        bundle.putString(COMPANY_NO_PARAM, companyNO);
        bundle.putInt(TYPE_PARAM, type);
        IntentUtils.startActivity(context, AddStaffActivity.class, bundle);
    }

    /**
     * Same as the overload above, but adds a department and starts for a result. onRightClick
     * later sets that result.
     */
    public static void entrySelectStaff(Activity context, ContactBean contactBean, String companyName, String companyNO, OutQueryDeptTo deptInfoTo, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTACT_PARAM, contactBean);
        bundle.putString(COMPANY_NAME_PARAM, companyName);
        bundle.putString(COMPANY_NO_PARAM, companyNO);
        bundle.putSerializable(DEPT_INFO_PARAM, deptInfoTo);
        bundle.putInt(TYPE_PARAM, type);
        IntentUtils.startActivityForResult(context, AddStaffActivity.class, bundle, requestCode);
    }


    /**
     * 该人所登录的账户企业是否具备管理员权限
     */
    private boolean isAdminRange() {
        // Scans the logged-in account's enterprises for one whose number equals
        // mReqParam.companyNO and whose isAdmin is true. As a side effect, it copies that
        // enterprise's TMC number into the request. A null companyNO never matches because
        // equals(null) is false.
        boolean isResult = false;
        UserInfoTo accountInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        for (EntAndTmcShortInfo entAndTmcShortInfo : accountInfo.entAndTmcShortInfoList) {
            if (entAndTmcShortInfo.getEnterpriseNum() != null && entAndTmcShortInfo.getEnterpriseNum().equals(mReqParam.companyNO)
                    && entAndTmcShortInfo.isAdmin) {
                mReqParam.tmcNO = entAndTmcShortInfo.gettMCNumber();
                isResult = true;
                break;
            }
        }
        return isResult;
    }

    private void initView() {
        // Some ids come from com.na517.car.R and others from R, so moving a view between layouts
        // means checking which R defines its id.
        setTitle("添加员工");
        mTvCompanyName = (TextView) findViewById(com.na517.car.R.id.tv_company_name);
        mEtName = (EditText) findViewById(com.na517.car.R.id.edt_name);
        mEtPhoneNumber = (EditText) findViewById(com.na517.car.R.id.edt_phone_num);
        mEtEnglishName = (EditText) findViewById(R.id.edt_english_name);
        mSbLeader = (SwitchButton) findViewById(R.id.sb_leader);
        mSbSMS = (SwitchButton) findViewById(R.id.sb_sms);
        mTvMoreInfo = (TextView) findViewById(R.id.tv_more_info);
        mTvCountryCode = (TextView) findViewById(R.id.tv_country_info);
        mBtnOk = (CustomFontButton) findViewById(com.na517.car.R.id.btn_ok);

        mTvMoreInfo.setOnClickListener(this);
        mTvCountryCode.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        // SMS notification defaults to on, which getAddStaffInfoRequestParam turns into isNotice
        // 1.
        mSbSMS.setChecked(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clearing the shared certificate list on back keeps ID cards entered for this staff
        // member out of the next form. The key event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Na517Application.getInstance().certificateInfoList.clear();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void leftBtnClick() {
        super.leftBtnClick();
        // The title-bar back button clears the same shared list as the hardware back key.
        Na517Application.getInstance().certificateInfoList.clear();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Checks run in order (company, name, phone, phone format), and the first failure shows a
        // toast and stops. The request is sent only when all of them pass.
        switch (v.getId()) {
            case com.na517.car.R.id.btn_ok:
                // 根据企业Id发起添加请求
                String companyName= mTvCompanyName.getText().toString();
                if(StringUtils.isNullOrEmpty(companyName)){
                    ToastUtils.showMessage("请选择企业");
                    break;
                }
                String mName=mEtName.getText().toString();
                if(StringUtils.isNullOrEmpty(mName)){
                    ToastUtils.showMessage("姓名不能为空");
                    break;
                }
                String mPhone=mEtPhoneNumber.getText().toString().trim();
                if(StringUtils.isNullOrEmpty(mPhone)){
                    ToastUtils.showMessage("电话号码不能为空");
                    break;
                }
                // mPhone is already trimmed, so the length limit applies to the digits left after
                // spaces are removed. A 21-character number is rejected.
                if(!StringUtils.checkFigure(mPhone)|| mPhone.trim().replaceAll(" ","").length() > 20){
                    ToastUtils.showMessage("电话号码格式不正确");
                    break;
                }
                // A new presenter is made on each confirm and is given this activity, so it can
                // read the request and report back.
                AddStaffPresent staffPresent = new AddStaffPresent(this);
                staffPresent.addStaff(mContext);
                break;
            case R.id.tv_country_info:
                //选择国家区号
                IntentUtils.startActivityForResult(mContext, SelectCountryCodeActivity.class, null, 1);
                break;
            case R.id.tv_more_info:
                //更多信息，确认后返回
                if("".equals(mTvCompanyName.getText().toString())){
                   ToastUtils.showMessage("请先选择企业");
                }else{
                    // The company comes from the original intent extras, not from the displayed
                    // text. The current mReqParam is passed along, and request code 1001 routes
                    // the answer back to the more-info branch below.
                    AddStaffMoreInfoActivity.entryStaffMore(AddStaffActivity.this, getIntent().getStringExtra(COMPANY_NAME_PARAM),
                            getIntent().getStringExtra(COMPANY_NO_PARAM), 2, mReqParam, 1001);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed child screens are ignored, so the earlier values stay in mReqParam.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                //区号
                countryInfo = (CountryInfoModel) data.getExtras().getSerializable("country_code");
                // The "+code" text written here is the exact string getAddStaffInfoRequestParam
                // compares against when deciding whether to send country fields.
                mTvCountryCode.setText("+" + countryInfo.getCode());
            } else if (requestCode == 1000) {
                // The company is matched by display name against the account's enterprises, and
                // the first match wins. If none matches, the text changes but companyNO, tmcNO and
                // the button keep their previous values.
                String companyName = (String) data.getExtras().getSerializable("company");
                mTvCompanyName.setText(companyName);
                List<EntAndTmcShortInfo> companyList = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
                for (EntAndTmcShortInfo entAndTmcShortInfo : companyList) {
                    if(companyName.equals(entAndTmcShortInfo.entName)){
                        mReqParam.companyNO = entAndTmcShortInfo.enterpriseNum;
                        mReqParam.tmcNO = entAndTmcShortInfo.tMCNumber;
                        // Unlike isAdminRange, this branch also disables the button when the
                        // chosen enterprise has no admin rights.
                        if (entAndTmcShortInfo.isAdmin){
                            mBtnOk.setEnabled(true);
                        }else{
                            mBtnOk.setEnabled(false);
                        }
                        break;
                    }
                }
            } else if (requestCode == 1001) {
                mReqParam.email = data.getStringExtra("email");
                // Gender defaults to 1 when the more-info screen sends no sex extra.
                mReqParam.gender = data.getIntExtra("sex", 1);
                mReqParam.birthday = DateUtil.getDate(data.getStringExtra("birthday"));

                // Each position is overwritten only when its extra is present, so earlier choices
                // survive a result that omits them.
                if(data.getSerializableExtra("manPosition")!=null){
                    PositionInfoTo position = (PositionInfoTo) data.getSerializableExtra("manPosition");
                    mReqParam.positionName = position.positionName;
                    mReqParam.positionNO = position.positionNO;
                }      if(data.getSerializableExtra("proPosition")!=null){
                    PositionInfoTo majorPosition = (PositionInfoTo) data.getSerializableExtra("proPosition");
                    mReqParam.majorPositionName = majorPosition.positionName;
                    mReqParam.majorPositionNO = majorPosition.positionNO;
                }

                if(mReqParam.deptInfoList == null){
                    mReqParam.deptInfoList = new ArrayList<OutQueryDeptTo>();
                }
                // A returned dept extra replaces the whole list, including any department that
                // came from the intent. When it is absent, the list is left as it was.
                if(data.getSerializableExtra("dept")!=null){
                    mReqParam.deptInfoList.clear();
                    mReqParam.deptInfoList.addAll((Collection<? extends OutQueryDeptTo>) data.getSerializableExtra("dept"));
                }
            }
        }
    }




    @Override
    public AddStaffInfoRequestParameter getAddStaffInfoRequestParam() {
        //添加员工
        mReqParam.isNotice = mSbSMS.isChecked() ? 1 : 0;
        // Hyphens and spaces are removed. For example, "123-456 78" becomes "12345678".
        String phoneNo = mEtPhoneNumber.getText().toString().replaceAll("-", "").replaceAll(" ", "");
        mReqParam.phoneNO = phoneNo.replaceAll(" ", "");
        // Country fields are set only while the shown code equals the last selection. Otherwise
        // the request keeps whatever phoneStateCode and phoneCountry it already had.
        if (countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText()) && mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())) {
            mReqParam.phoneStateCode = countryInfo.getCode() + "";
            mReqParam.phoneCountry = countryInfo.getCountry();
        }
        String name = mEtName.getText().toString();
        // All spaces are removed from the names, not only the outer ones. For example, "a b"
        // becomes "ab".
        mReqParam.name = name.replaceAll(" ", "");
        String enname = mEtEnglishName.getText().toString();
        mReqParam.englishName = enname.replaceAll(" ", "");
        mReqParam.isSeniorExecutive = mSbLeader.isChecked() ? 1 : 0;
        // This assigns the application's list object itself, so clearing that list later also
        // empties the request's card list.
        mReqParam.identityCardInfoList = Na517Application.getInstance().certificateInfoList;
        return mReqParam;
    }



    @Override
    public void notifyAddStaffResponse(JSONObject staffAndDeptVo) {
        // Caching must come before the clear on the next line, because addCacheStaff reads the
        // card list that is shared with certificateInfoList.
        addCacheStaff(staffAndDeptVo);
        Na517Application.getInstance().certificateInfoList.clear();
        Na517ConfirmDialog mAddSuccessDialog = new Na517ConfirmDialog(mContext);
        mAddSuccessDialog.show();
        mAddSuccessDialog.setTitle("添加成功");
        mAddSuccessDialog.setLeftButtonText("继续添加");
        mAddSuccessDialog.setRightButtonText("完成");
        // The company website string resource is inserted into the HTML content of the success
        // dialog.
        String companyWebSite = this.getResources().getString(com.na517.lanvedor.R.string.company_website);
        mAddSuccessDialog.setContent("如需设置员工职务、权限等，请登录<font color=\"0x119dee\">"
                + companyWebSite + "</font>后在“企业管理”下进行操作");
        mAddSuccessDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                // Continue adding starts from an empty request that keeps the company and TMC the
                // form still shows. Departments and other fields set earlier are not carried over.
                AddStaffInfoRequestParameter last = mReqParam;
                mReqParam = new AddStaffInfoRequestParameter();
                mReqParam.companyNO = last.companyNO;
                mReqParam.tmcNO = last.tmcNO;
                Na517Application.getInstance().certificateInfoList.clear();
                mEtName.setText("");
                mEtEnglishName.setText("");
                mEtPhoneNumber.setText("");
            }

            @Override
            public void onRightClick() {
                // Passes null as the result data. This is the path back to a caller that used the
                // startActivityForResult overload.
                IntentUtils.setResult(AddStaffActivity.this, null);
            }
        });
    }


    /**
     * Writes the new staff member into the local StaffTable and IdentyCardTable, using mReqParam
     * for the details and the reply for the numbers. Each deptList entry is a hyphen-separated
     * string. For example, "k1-d2-Sales" gives keyID k1, deptNO d2, deptName Sales and subKey
     * companyNO-d2.
     */
    private void addCacheStaff(JSONObject staffAndDeptVo) {
        StaffTable staff = new StaffTable();
        staff.aliasName = mReqParam.englishName;
        if (mReqParam.birthday != null) {
            staff.birthDay = DateUtil.dateFormat(mReqParam.birthday, "yyyy-MM-dd HH:mm:ss");
        }
        staff.companyNO = mReqParam.companyNO;
        staff.email = mReqParam.email;
        staff.gender = mReqParam.gender;
        staff.isSeniorExecutive = mReqParam.isSeniorExecutive;
        staff.userNO = staffAndDeptVo.getString("userNO");
        staff.majorPositionName = mReqParam.majorPositionName;
        staff.majorPositionNO = mReqParam.majorPositionNO;
        staff.phone = mReqParam.phoneNO;
        staff.positionName = mReqParam.positionName;
        staff.positionNO = mReqParam.positionNO;
        staff.staffName = mReqParam.name;
        staff.staffNO = staffAndDeptVo.getString("staffNO");

        // One StaffTable instance is reused across departments. clearSavedState runs before every
        // save, and afterwards the staff fields hold the last department's values.
        JSONArray deptList = staffAndDeptVo.getJSONArray("deptList");
        int size = deptList.size();
        for (int i = 0; i < size; i++) {
            String deptInfo = deptList.getString(i);
            String[] deptInfos = deptInfo.split("\\-");
            staff.keyID = deptInfos[0];
            staff.deptNO = deptInfos[1];
            staff.deptName = deptInfos[2];
            staff.subKey = mReqParam.companyNO + "-" + deptInfos[1];
            staff.clearSavedState();
            staff.save();
        }
        // Each idcardList entry is split as key-cardNumber-cardID. An entry is saved only when its
        // card number matches one submitted in identityCardInfoList, and it takes the last
        // department's subKey.
        IdentyCardTable identyCard = new IdentyCardTable();
        JSONArray idcardList = staffAndDeptVo.getJSONArray("idcardList");
        size = idcardList.size();
        for (int i = 0; i < size; i++) {
            String identyCardInfo = idcardList.getString(i);
            String[] identyCardInfos = identyCardInfo.split("\\-");
            identyCard = new IdentyCardTable();
            identyCard.keyID = identyCardInfos[0];
            // When no cards were submitted, no card row is saved.
            if (mReqParam.identityCardInfoList == null) continue;
            for (int j = 0; j < mReqParam.identityCardInfoList.size(); j++) {
                AddStaffInfoRequestParameter.IdentityCard identityCard = mReqParam.identityCardInfoList.get(j);
                if (identyCardInfos[1].equals(identityCard.identityCardNO)) {
                    identyCard.cardNO = identityCard.identityCardNO;
                    identyCard.cardType = identityCard.identityCardType;
                    identyCard.cardTypeName = identityCard.identityCardTypeName;
                    identyCard.staffNO = staff.staffNO;
                    identyCard.subKey = staff.subKey;
                    identyCard.cardID = identyCardInfos[2];
                    identyCard.save();
                    break;
                }
            }
        }


    }

    @Override
    public void finish() {
        super.finish();
        // The trace call runs after super.finish so the finish is recorded once the activity has
        // begun closing.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is traced before super.onPause, while the stop trace in onStop runs after
        // super.onStop.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace brackets super.onResume, just as the start trace below brackets
        // super.onStart.
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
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
