/*
 * Shows a form for one outside contact and saves it through AddOuterContacterPresent. onCreate
 * resolves the company and staff numbers from the extras, falling back to the logged-in account,
 * and may prefill name and phone from a picked contact. It then attaches the presenter. The save
 * button checks the name and phone, then calls the presenter. This activity supplies the request
 * through getAddOuterContacterRequestParam and receives the outcome in
 * addOuterContacterNotifyResult. onDestroy detaches the presenter.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.AddOuterContacterPresent;
import com.lanvedor.business.addressBook.IBuinessAddOuterContacter;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.ContactBean;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.tools.common.contact.Contact;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Adds one outside contact (name, phone, the contact's company and position) to the user's
 * company ("companyNo", "companyName", "staffNo"); "contact" (a picked phone contact) fills the
 * form. Saved with addOutContactsInfosForCloud.
 */
public class AddOuterContactActivity extends BaseActivity implements IBuinessAddOuterContacter {

    private EditText mNameEdit;
    private EditText mPhoneEdit;
    private EditText mOuterCompanyEdit;
    private EditText mPositionEdit;
    /**
     * The target company and the operating staff member, resolved once in onCreate and reused for
     * every field of the request.
     */
    private String mCompanyNo;
    private String mCompanyName;
    private String mStaffNo;
    private AddOuterContacterPresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_outer_contact);
        setTitle("添加外部联系人");
        setRightTitle("保存");
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mStaffNo = getIntent().getStringExtra("staffNo");
        // When no company number is passed, both the number and the name are taken from the
        // account, so a companyName extra given without companyNo is dropped.
        if (TextUtils.isEmpty(mCompanyNo)) {
            mCompanyNo = account.getCompanyID();
            mCompanyName = account.getCompanyName();
        }
        // The staff number falls back on its own, independently of the company fields.
        if (TextUtils.isEmpty(mStaffNo)) {
            mStaffNo = account.getmStaffIDForPay();
        }
        mNameEdit = (EditText) findViewById(R.id.et_name);
        mPhoneEdit = (EditText) findViewById(R.id.et_phone);
        mOuterCompanyEdit = (EditText) findViewById(R.id.et_company);
        mPositionEdit = (EditText) findViewById(R.id.et_position);
        // Two contact classes are accepted, each with its own field names; any other or missing
        // value leaves the form blank.
        Serializable contact = getIntent().getSerializableExtra("contact");
        if (contact instanceof ContactBean) {
            mNameEdit.setText(((ContactBean) contact).desplayName);
            mPhoneEdit.setText(((ContactBean) contact).phoneNum);
        } else if (contact instanceof Contact) {
            mNameEdit.setText(((Contact) contact).CommonContactName);
            mPhoneEdit.setText(((Contact) contact).CommonContactPhone);
        }
        mPresent = new AddOuterContacterPresent(this);
        mPresent.attach(this);
    }

    @Override
    public void rightBtnClick() {
        // Only name and phone are required; both are checked after trimming, so input made only of
        // spaces is rejected. The phone format is not checked here.
        if (TextUtils.isEmpty(mNameEdit.getText().toString().trim())) {
            ToastUtils.showMessage("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(mPhoneEdit.getText().toString().trim())) {
            ToastUtils.showMessage("请输入手机号");
            return;
        }
        mPresent.addOuterContacter();
    }

    @Override
    public InBigAddOutContactsInfoVo getAddOuterContacterRequestParam() {
        String staffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        OutContactsInfoVo info = new OutContactsInfoVo();
        info.contactname = mNameEdit.getText().toString().trim();
        info.phone = mPhoneEdit.getText().toString().trim();
        info.outcompanyname = mOuterCompanyEdit.getText().toString().trim();
        info.outpositionname = mPositionEdit.getText().toString().trim();
        info.companyno = mCompanyNo;
        info.companyname = mCompanyName;
        info.addStaffNO = mStaffNo;
        InAddOutContactsInfoVo item = new InAddOutContactsInfoVo();
        item.contactname = info.contactname;
        item.outcompanyname = info.outcompanyname;
        item.companyno = mCompanyNo;
        item.companyname = mCompanyName;
        item.opstaffno = mStaffNo;
        item.opstaffname = staffName;
        item.outcontactsinfo = info;
        InBigAddOutContactsInfoVo param = new InBigAddOutContactsInfoVo();
        param.opstaffno = mStaffNo;
        param.opstaffname = staffName;
        param.inaddoutcontactsinfos = new ArrayList<>();
        param.inaddoutcontactsinfos.add(item);
        return param;
    }

    @Override
    public void addOuterContacterNotifyResult(int result) {
        // Only 1 counts as success; any other value is reported as a duplicate contact and keeps
        // the form open.
        if (result == 1) {
            ToastUtils.showMessage("添加成功");
            finish();
        } else {
            ToastUtils.showMessage("该联系人已存在");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter was attached in onCreate and is detached here, once the activity is being
        // destroyed.
        mPresent.dettach();
    }
}
