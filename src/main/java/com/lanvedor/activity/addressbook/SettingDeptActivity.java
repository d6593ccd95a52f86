/*
 * Renames or deletes one department. onCreate fetches the current name to pre-fill the field and
 * wires up the delete view; rightBtnClick sends the trimmed new name. Both change paths go through
 * request, which shows a loading dialog and, on success, sets RESULT_OK and closes. A failure
 * keeps the screen open and shows the server's message.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Settings of one department ("companyNo", "deptNo"): rename (appUpdateDepartment) or delete
 * (appDeleteDepartment); the name is read with appQueryDepartmentDes. RESULT_OK after a change.
 */
public class SettingDeptActivity extends BaseActivity {

    private EditText mInput;
    private String mCompanyNo;
    private String mDeptNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_input);
        setTitle("部门设置");
        setRightTitle("保存");
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mDeptNo = getIntent().getStringExtra("deptNo");
        mInput = (EditText) findViewById(R.id.et_input);
        mInput.setHint("请输入部门名称");
        // Made visible here because the same single-input layout also serves AddSubDeptActivity,
        // which never shows it.
        View delete = findViewById(R.id.tv_delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request carries only the company and department numbers and shares
                // request's success handling.
                request(UrlUserPath.APP_DELETE_DEPARTMENT, deptRequest(), "删除成功");
            }
        });
        // The name query runs without a loading dialog; if it fails the field stays empty and the
        // user can still type a name.
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.APP_QUERY_DEPARTMENT_INFO, deptRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                JSONObject dept = JSON.parseObject(result);
                // Covers a body that parses to nothing, leaving the field as it is.
                if (dept != null) {
                    mInput.setText(dept.getString("deptName"));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Builds a fresh object on each call, so rightBtnClick can add "deptName" without changing any
     * other request.
     */
    private JSONObject deptRequest() {
        JSONObject request = new JSONObject();
        request.put("companyNO", mCompanyNo);
        request.put("deptNO", mDeptNo);
        return request;
    }

    @Override
    public void rightBtnClick() {
        String name = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showMessage("请输入部门名称");
            return;
        }
        JSONObject request = deptRequest();
        request.put("deptName", name);
        request(UrlUserPath.MODIFY_DEPARTMENT, request, "修改成功");
    }

    /**
     * successMessage is final so the anonymous callback can read it.
     */
    private void request(String method, JSONObject param, final String successMessage) {
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, method, param, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                ToastUtils.showMessage(successMessage);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
