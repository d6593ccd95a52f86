/*
 * Lets the user enter or edit a mailing address and returns it to the caller. An optional
 * FrequentAddress in the extra "DefaultAddress" prefills name, phone, address and the default
 * checkbox. The right-title action validates the fields, fills that object or a new one, and hands
 * it back under "Address" through qSetResult. onCreate must call initView before getIntentData and
 * initData, because initData writes into the views that initView looks up.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 手动输入地址页
 */
@Instrumented
public class InputAddressActivity extends BaseActivity {


    private EditText mEdtName;// 收件人
    private EditText mEdtPhone;// 联系电话
    private EditText mEdtCity;// 城市
    private EditText mEdtAddress;// 详细地址
    private CheckBox mCbIsSetDefault;// 设置是否为默认快递地址
    private FrequentAddress mDefaultAddress;

    /**
     * Mirrors the checkbox through its listener and is copied into IsDefault on submit; it starts
     * at 0, so an unchecked box yields 0.
     */
    private int mIsSetDefault = 0;//是否设置为默认的邮寄地址0否1是


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_address);
        initView();
        getIntentData();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    private void initData() {
        // 设置checkbox监听事件
        mCbIsSetDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsSetDefault = 1;
                } else {
                    mIsSetDefault = 0;
                }
            }
        });

        // Only name, phone and address are prefilled; the city field starts empty, and any city
        // text typed before submit is put in front of the address.
        if (mDefaultAddress != null) {
            if (mDefaultAddress.IsDefault == 1) {
                mCbIsSetDefault.setChecked(true);
            }
            mEdtName.setText(mDefaultAddress.RecipientName);
            mEdtPhone.setText(mDefaultAddress.RecipientPhoneNum);
            mEdtAddress.setText(mDefaultAddress.RecipientAddress);
        }

        setRightTitle("完成");
        setRightTvClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, InputAddressActivity.class);

                // Edits go into the passed-in object itself, so fields set before a failed check
                // stay set on it. For example, a valid name followed by an empty phone stores the
                // new name but returns nothing.
                if (null == mDefaultAddress) {
                    mDefaultAddress = new FrequentAddress();
                }
                // 设置名字
                String name = mEdtName.getText().toString().trim();
                // Name and phone are trimmed before the checks, so input made only of spaces
                // counts as empty.
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.showMessage("姓名不能为空！");
                    return;
                }
                mDefaultAddress.RecipientName = name;

                // 设置电话
                String phone = mEdtPhone.getText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showMessage("电话不能为空！");
                    return;
                }
                // The format check runs only after the empty check, so each failure shows its own
                // message.
                if (!StringUtils.isMoblie(phone)) {
                    ToastUtils.showMessage("电话格式不正确！");
                    return;
                }
                mDefaultAddress.RecipientPhoneNum = phone;

                // 设置是否为默认地址
                mDefaultAddress.IsDefault = mIsSetDefault;
                // 设置地址
                String city = mEdtCity.getText().toString();
                // City and address are not trimmed, and only the address is required; an empty
                // city adds nothing to the joined string.
                String address = mEdtAddress.getText().toString();
                if (StringUtils.isEmpty(address)) {
                    ToastUtils.showMessage("地址不能为空！");
                    return;
                }
                // Example: city "北京" and address "朝阳区1号" give "北京朝阳区1号", with no separator between
                // the parts.
                mDefaultAddress.RecipientAddress = city + address;

                Bundle bundle = new Bundle();
                bundle.putSerializable("Address", mDefaultAddress);
                qSetResult(bundle);
            }
        });

    }


    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Without this extra, mDefaultAddress stays null, so nothing is prefilled and a
                // new FrequentAddress is created on submit.
                mDefaultAddress = (FrequentAddress) bundle
                        .getSerializable("DefaultAddress");
            }
        }
    }


    private void initView() {
        setTitle("邮寄地址");

        // Name and phone ids come from com.na517.car resources while the rest use this module's R,
        // so the layout must hold views with both sets of ids.
        mEdtName = (EditText) findViewById(com.na517.car.R.id.edt_name);
        mEdtPhone = (EditText) findViewById(com.na517.car.R.id.edt_phone);
        mEdtCity = (EditText) findViewById(R.id.edt_city);
        mEdtAddress = (EditText) findViewById(R.id.edt_address);
        mCbIsSetDefault = (CheckBox) findViewById(R.id.cb_isDefault);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
