/*
 * Creates a sub-department under a parent department from a single name field. rightBtnClick
 * rejects an empty trimmed name, then sends it to the add-department endpoint together with the
 * company and parent identifiers taken from the intent. On success it sets RESULT_OK and closes;
 * on failure the screen stays open and shows the server's message.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Adds a sub-department under "superDeptNo" ("superDeptName") of "companyNo" with
 * appAddDepartment; RESULT_OK on success.
 */
public class AddSubDeptActivity extends BaseActivity {

    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_input);
        setTitle("添加子部门");
        setRightTitle("保存");
        mInput = (EditText) findViewById(R.id.et_input);
        mInput.setHint("请输入部门名称");
    }

    @Override
    public void rightBtnClick() {
        // Trimming means a name of only spaces counts as empty and is rejected before any request.
        String name = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showMessage("请输入部门名称");
            return;
        }
        JSONObject request = new JSONObject();
        // The intent keys end in "No" but the request keys end in upper-case "NO"; each side must
        // keep its own spelling.
        request.put("companyNO", getIntent().getStringExtra("companyNo"));
        request.put("companyName", getIntent().getStringExtra("companyName"));
        request.put("superDeptNO", getIntent().getStringExtra("superDeptNo"));
        request.put("superDeptName", getIntent().getStringExtra("superDeptName"));
        request.put("deptName", name);
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.APP_ADD_DEPARTMENT, request, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // The dialog opened in onLoading is dismissed on both outcomes.
                dismissLoadingDialog();
                ToastUtils.showMessage("添加成功");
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
