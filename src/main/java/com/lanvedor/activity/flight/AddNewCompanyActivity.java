/*
 * Adds an outside company for the company passed in the intent. The user types a name, the right
 * title button submits it through the gateway, and the created OutCompanyInfo is returned to the
 * caller under "AddCompany" via qSetResult. The company number and name come from the "companyNo"
 * and "companyName" extras and are sent unchanged alongside the new name.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.selectpassenger.model.request.AddOuterCompanyRequest;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

@Instrumented
public class AddNewCompanyActivity extends BaseActivity {

    private String mCompanyNo;
    private String mCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Trace calls here and in the lifecycle overrides below bracket the super call with
        // markers keyed by the class name.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_company);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        setTitle("添加企业");
        // The right title text acts as the save button, handled by rightBtnClick.
        setRightTitle("保存");
        // getStringExtra returns null when the caller omitted the extra, and that null goes into
        // the request as is.
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
    }

    @Override
    public void rightBtnClick() {
        // The name field is looked up through the approval module's R class id.
        TextView companyName = (TextView) findViewById(com.na517.approval.R.id.tv_name);
        String name = companyName.getText().toString();
        // A null or empty name shows a prompt and sends nothing.
        if (StringUtils.isNullOrEmpty(name)) {
            ToastUtils.showMessage("请输入企业名称");
        } else {
            submitCompany(name);
        }
    }


    private void submitCompany(String newCompanyName) {
        AddOuterCompanyRequest mRequest = new AddOuterCompanyRequest();
        // companyname and companyno identify the company from the intent, and outcompanyname is
        // the text the user entered.
        mRequest.companyname = mCompanyName;
        mRequest.companyno = mCompanyNo;
        mRequest.outcompanyname = newCompanyName;

        // The request goes to the addOutCompanyInfo path of the selection-person gateway service,
        // with the current user's request data attached.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath
                        .SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/addOutCompanyInfo", mRequest, RequestUtil
                        .getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // The dialog shown here is dismissed in both onSuccess and onError.
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String object) {
                        dismissLoadingDialog();
                        //添加成功
                        OutCompanyInfo outCompanyInfo = JSON.parseObject(object, OutCompanyInfo.class);
                        // A null parse result counts as a failure and only shows a toast, so
                        // nothing is returned to the caller.
                        if (outCompanyInfo != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("AddCompany", outCompanyInfo);
                            qSetResult(bundle);
                        } else {
                            ToastUtils.showMessage("添加企业失败！");
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        // The error's own message is shown, and the screen stays so the user can
                        // save again.
                        ToastUtils.showMessage(error.getMessage());
                    }
                });


    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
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
