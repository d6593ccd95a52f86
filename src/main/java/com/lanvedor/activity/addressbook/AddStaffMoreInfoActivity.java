/*
 * Collects optional staff details (email, sex, birthday, positions and departments) and hands them
 * back to the caller as result extras. A caller starts it through entryStaffMore, and the
 * "reqParam" extra pre-fills the form. onClick opens the birthday picker or the position and
 * department pickers, and onActivityResult stores their picks in the position and department
 * fields. rightBtnClick then packs the form and those fields into the result intent and finishes,
 * so those fields are the only source for "manPosition", "proPosition" and "dept".
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.na517.selectpassenger.widget.picker.PopBirthHelper;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.IntentUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * More details of a colleague being added: email, sex, birthday, positions and departments.
 * They go back as "email", "sex" (1 male, 2 female), "birthday" ("yyyy-MM-dd"), "manPosition",
 * "proPosition" and "dept".
 */
public class AddStaffMoreInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell the position picker's result from the
     * department picker's; they only need to differ from each other.
     */
    private static final int REQUEST_POSITION = 1;
    private static final int REQUEST_DEPT = 2;

    private EditText mEmailEdit;
    private RadioGroup mSexGroup;
    private TextView mBirthdayText;
    private TextView mPositionText;
    private TextView mDeptText;
    private String mCompanyNo;
    private AddStaffInfoRequestParameter mReqParam;
    /**
     * Kept as plain Serializable values as received from the position picker; only PositionInfoTo
     * instances add a name to the label, but any non-null value is passed back.
     */
    private Serializable mManPosition;
    private Serializable mProPosition;
    /**
     * Null until departments come from reqParam or the picker; while null, no "dept" extra is
     * returned and the picker receives a null "deptList".
     */
    private ArrayList<OutQueryDeptTo> mDepts;

    /**
     * Packs the extras that onCreate reads; "companyName" and "type" are put too, but onCreate
     * reads only "companyNo" and "reqParam".
     */
    public static void entryStaffMore(Activity activity, String companyName, String companyNo, int type,
                                      AddStaffInfoRequestParameter reqParam, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("companyName", companyName);
        bundle.putString("companyNo", companyNo);
        bundle.putInt("type", type);
        bundle.putSerializable("reqParam", reqParam);
        IntentUtils.startActivityForResult(activity, AddStaffMoreInfoActivity.class, bundle, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff_more_info);
        setTitle("更多信息");
        setRightTitle("确定");
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mReqParam = (AddStaffInfoRequestParameter) getIntent().getSerializableExtra("reqParam");
        mEmailEdit = (EditText) findViewById(R.id.et_email);
        mSexGroup = (RadioGroup) findViewById(R.id.rg_sex);
        mBirthdayText = (TextView) findViewById(R.id.tv_birthday);
        mPositionText = (TextView) findViewById(R.id.tv_position);
        mDeptText = (TextView) findViewById(R.id.tv_dept_name);
        mBirthdayText.setOnClickListener(this);
        mPositionText.setOnClickListener(this);
        mDeptText.setOnClickListener(this);
        // With no prefill the sex defaults to male; with prefill, any gender other than 2 also
        // shows as male, matching the 1/2 mapping rightBtnClick sends back.
        if (mReqParam != null) {
            mEmailEdit.setText(mReqParam.email);
            mSexGroup.check(mReqParam.gender == 2 ? R.id.rb_female : R.id.rb_male);
            if (mReqParam.birthday != null) {
                // Uses the same "yyyy-MM-dd" pattern the result is documented with, so an
                // untouched prefilled birthday is returned in that form.
                mBirthdayText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(mReqParam.birthday));
            }
            if (mReqParam.deptInfoList != null) {
                // Copied into a new list, so later picker results replace mDepts without touching
                // reqParam.deptInfoList.
                mDepts = new ArrayList<>(mReqParam.deptInfoList);
                showDepts();
            }
        } else {
            mSexGroup.check(R.id.rb_male);
        }
    }

    /**
     * Joins department names with "、", e.g. [Sales, R&D] becomes "Sales、R&D"; an empty list
     * restores the "部门" placeholder.
     */
    private void showDepts() {
        StringBuilder names = new StringBuilder();
        for (OutQueryDeptTo dept : mDepts) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(dept.deptName);
        }
        mDeptText.setText(names.length() == 0 ? "部门" : names.toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_birthday) {
            PopBirthHelper helper = new PopBirthHelper(mContext);
            helper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
                @Override
                public void onClickOk(String temp) {
                    // The picker's string is shown as is, and rightBtnClick later returns this
                    // label text as the birthday.
                    mBirthdayText.setText(temp);
                }
            });
            helper.show(mBirthdayText);
        } else if (id == R.id.tv_position) {
            Bundle bundle = new Bundle();
            bundle.putString("companyNoParam", mCompanyNo);
            IntentUtils.startActivityForResult(mContext, SelectPositionActivity.class, bundle, REQUEST_POSITION);
        } else if (id == R.id.tv_dept_name) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putString("companyNo", mCompanyNo);
            // The tmc number is known only from reqParam, so without prefill the department picker
            // gets null.
            bundle.putString("tmcNo", mReqParam == null ? null : mReqParam.tmcNO);
            // Passes the current selection so the picker can start from it.
            bundle.putSerializable("deptList", mDepts);
            IntentUtils.startActivityForResult(mContext, ChoiceDepartmentActivity.class, bundle, REQUEST_DEPT);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the previous selection untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_POSITION) {
            mManPosition = data.getSerializableExtra("manPosition");
            mProPosition = data.getSerializableExtra("proPosition");
            StringBuilder text = new StringBuilder();
            if (mManPosition instanceof PositionInfoTo) {
                text.append(((PositionInfoTo) mManPosition).positionName);
            }
            if (mProPosition instanceof PositionInfoTo) {
                // The separator is added only when a first name is present, e.g. with only a
                // professional position the label is just that name, with no leading "、".
                text.append(text.length() > 0 ? "、" : "").append(((PositionInfoTo) mProPosition).positionName);
            }
            mPositionText.setText(text.length() == 0 ? "职位" : text.toString());
        } else if (requestCode == REQUEST_DEPT) {
            List<OutQueryDeptTo> depts = (List<OutQueryDeptTo>) data.getSerializableExtra("deptList");
            // A null list from the picker becomes an empty one, so showDepts falls back to the
            // placeholder and "dept" is still returned, empty.
            mDepts = depts == null ? new ArrayList<OutQueryDeptTo>() : new ArrayList<>(depts);
            showDepts();
        }
    }

    @Override
    public void rightBtnClick() {
        Intent data = new Intent();
        data.putExtra("email", mEmailEdit.getText().toString().trim());
        // Any checked id other than the female button maps to 1.
        data.putExtra("sex", mSexGroup.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1);
        // Sent as the label's text, so with nothing picked or prefilled it carries the layout's
        // initial text.
        data.putExtra("birthday", mBirthdayText.getText().toString());
        if (mManPosition != null) {
            data.putExtra("manPosition", mManPosition);
        }
        if (mProPosition != null) {
            data.putExtra("proPosition", mProPosition);
        }
        if (mDepts != null) {
            data.putExtra("dept", mDepts);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
