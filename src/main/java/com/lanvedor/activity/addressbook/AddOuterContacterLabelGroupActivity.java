/*
 * Creates or edits a label group of outside contacts, switching mode on whether an existing group
 * came in the "OutContacterLabelGroupResponse" extra. The labels are edited as one text with a
 * label per line. groupParam turns the form into the request for both add and modify, and a
 * separate presenter is made for each action. The three notify callbacks all end the screen with
 * RESULT_OK.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.AddOuterContacterLabelGroupInfoPresent;
import com.lanvedor.business.addressBook.IBuinessAddOuterContacterLabelGroupInfo;
import com.lanvedor.business.addressBook.IBuinessModifyOuterContacterLabelGroupInfo;
import com.lanvedor.business.addressBook.IBuinessRemoveOuterContacterLabelGroupInfo;
import com.lanvedor.business.addressBook.ModifyOuterContacterLabelGroupInfoPresent;
import com.lanvedor.business.addressBook.RemoveOuterContacterLabelGroupInfoPresent;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.ToastUtils;

/**
 * Adds ("companyNo", "companyName") or edits ("OutContacterLabelListResponse") a label group of
 * outside contacts: its name and its labels (one per line); an edited group can be deleted.
 * RESULT_OK after a change.
 */
public class AddOuterContacterLabelGroupActivity extends BaseActivity implements IBuinessAddOuterContacterLabelGroupInfo,
        IBuinessModifyOuterContacterLabelGroupInfo, IBuinessRemoveOuterContacterLabelGroupInfo {

    private EditText mGroupNameEdit;
    private EditText mLabelsEdit;
    /**
     * Null means add mode; non-null is the group being edited, and it stays in use for the delete
     * request.
     */
    private OutContacterLabelListResponse mGroup;
    private String mCompanyNo;
    private String mCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_outercontacter_label_group_edit);
        mGroup = (OutContacterLabelListResponse) getIntent().getSerializableExtra("OutContacterLabelListResponse");
        // The company extras are read as Serializable and cast to String; they stay null when the
        // extras are absent.
        mCompanyNo = (String) getIntent().getSerializableExtra("companyNo");
        mCompanyName = (String) getIntent().getSerializableExtra("companyName");
        setTitle(mGroup == null ? "添加标签组" : "编辑标签组");
        setRightTitle("保存");
        mGroupNameEdit = (EditText) findViewById(R.id.et_group_name);
        mLabelsEdit = (EditText) findViewById(R.id.et_labels);
        View delete = findViewById(R.id.tv_delete);
        if (mGroup != null) {
            mGroupNameEdit.setText(mGroup.lableGroupName);
            StringBuilder labels = new StringBuilder();
            if (mGroup.lableInfoVos != null) {
                for (InLableInfoVo label : mGroup.lableInfoVos) {
                    // The labels are joined one per line, and the final trim drops the trailing
                    // newline; for labels A and B the field shows "A\nB".
                    labels.append(label.labelName).append('\n');
                }
            }
            mLabelsEdit.setText(labels.toString().trim());
            // The delete row is made visible, and given a listener, only in edit mode, so the
            // remove request below always has a non-null mGroup.
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RemoveOuterContacterLabelGroupInfoPresent(AddOuterContacterLabelGroupActivity.this, mContext)
                            .removeOuterContacterGroupInfo();
                }
            });
        }
    }

    @Override
    public void rightBtnClick() {
        if (TextUtils.isEmpty(mGroupNameEdit.getText().toString().trim())) {
            ToastUtils.showMessage("请输入标签组名称");
            return;
        }
        // A fresh presenter is made for each save, passing this activity as the source of the
        // request parameters.
        if (mGroup == null) {
            new AddOuterContacterLabelGroupInfoPresent(this, mContext).addOuterContacterLabelGroupInfo();
        } else {
            new ModifyOuterContacterLabelGroupInfoPresent(this, mContext).modifyOuterContacterLabelGroupInfo();
        }
    }

    private JSONObject groupParam() {
        JSONObject param = new JSONObject();
        // The company number and name are sent only when a company number was passed in.
        if (mCompanyNo != null) {
            param.put("companyNo", mCompanyNo);
            param.put("companyName", mCompanyName);
        }
        param.put("lableGroupName", mGroupNameEdit.getText().toString().trim());
        JSONArray labels = new JSONArray();
        // Blank lines are skipped and each label is trimmed; "A\n\n B " gives two labels, "A" and
        // "B". An empty field sends an empty label array.
        for (String name : mLabelsEdit.getText().toString().split("\n")) {
            if (!TextUtils.isEmpty(name.trim())) {
                JSONObject label = new JSONObject();
                label.put("labelName", name.trim());
                labels.add(label);
            }
        }
        param.put("lableInfoVos", labels);
        return param;
    }

    @Override
    public JSONObject addOuterContacterLabelGroupInfoRequestParam() {
        return groupParam();
    }

    @Override
    public JSONObject modifyOuterContacterLabelGroupInfoRequestParam() {
        return groupParam();
    }

    @Override
    public JSONObject removeOuterContacterLabelGroupInfoRequestParam() {
        JSONObject param = new JSONObject();
        // The group is identified only by its original name, not by the one in the edit field.
        param.put("lableGroupName", mGroup.lableGroupName);
        return param;
    }

    /**
     * Add, modify and remove all finish the same way, so the caller cannot tell from the result
     * which action happened.
     */
    private void done() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void notifyAddOuterContacterLabelGroupInfoResult() {
        done();
    }

    @Override
    public void notifyModifyOuterContacterLabelGroupInfoResult() {
        done();
    }

    @Override
    public void notifyRemoveOuterContacterGroupInfoResult() {
        done();
    }
}
