/*
 * Lists a company's outer-contact label groups, each row showing the group name and its label
 * names in a flow layout. It opens AddOuterContacterLabelGroupActivity either to edit a tapped
 * group or, from the right title button, to add a new one. The groups come from the query
 * presenter, which reads the company number and name through queryOuterContacterLabelrequestParam
 * and returns the groups through notifyQueryOuterContacterLabelList. Editing and adding use the
 * same request code, and any OK result clears the current list and queries again, so the screen
 * reloads from the server after every change.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryOuterContacterLabelList;
import com.lanvedor.business.addressBook.QueryOuterContacterLabelSettingPresent;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * 描述：外部联系人标签设置页面
 */
@Instrumented
public class OuterContacterLabelSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        IBuinessQueryOuterContacterLabelList{

    //添加标签请求码
    private static final int ADD_LABEL_REQUETS_CODE = 1001;
    //标签列表
    private ListView mLabelListView;
    //标签数据源
    private ArrayList<OutContacterLabelListResponse> mOutContacterLabelListInfos;
    //公司编号
    private String mCompanyNo;
    //公司名称
    private String mCompanyName;
    //外部联系人标签适配器
    private BaseListAdapter<OutContacterLabelListResponse> mLabelListAdapter;
    /**
     * initView must come before the query: it sets mCompanyNo and mCompanyName, which the request
     * parameters read, and creates the adapter that the result is handed to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outercontacter_label_setting);
        initView();
        new QueryOuterContacterLabelSettingPresent(this, mContext).QueryOuterContacterLabelSetting();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 描述：初始化界面
     */
    private void initView() {
        setRightTitle("添加");
        setTitle("外部联系人标签设置");
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mLabelListView = (ListView) findViewById(R.id.lv_outercontacter_label_setting_list);
        mLabelListView.setOnItemClickListener(this);
        // The adapter is created while mOutContacterLabelListInfos is still null; rows appear only
        // when notifyQueryOuterContacterLabelList passes the query result in.
        mLabelListAdapter = new BaseListAdapter<OutContacterLabelListResponse>(mContext, mOutContacterLabelListInfos, R.layout.item_outer_contacter_label) {
            @Override
            public void getView(BaseViewHolder holder, OutContacterLabelListResponse outContacterLabelListResponse) {
                holder.setText(R.id.tv_label_name,outContacterLabelListResponse.lableGroupName);
                //添加流相布局
                FlowLinearLayout ll_flow = (FlowLinearLayout) holder.getView(R.id.ll_flow);
                // Collects the label names for the flow layout, and a group with no labels hides
                // it. The color comes from the row position and must be a string that
                // Color.parseColor accepts.
                ArrayList<String> datas = new ArrayList<String>();
                for(InLableInfoVo temp : outContacterLabelListResponse.lableInfoVos){
                    datas.add(temp.labelName);
                }
                if(!datas.isEmpty()){
                    ll_flow.setVisibility(View.VISIBLE);
                    ll_flow.setColor(Color.parseColor(OutContacterLabelListResponse.getRandomColor(holder.getPosition())));
                    ll_flow.setData(datas);
                }else {
                    ll_flow.setVisibility(View.GONE);
                }
            }
        };
        mLabelListView.setAdapter(mLabelListAdapter);
    }

    /**
     * Passes the whole tapped group object under OutContacterLabelListResponse. It shares the add
     * request code, so an OK result from editing also triggers a reload.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OutContacterLabelListResponse",mOutContacterLabelListInfos.get(position));
        IntentUtils.startActivityForResult(mContext, AddOuterContacterLabelGroupActivity.class,bundle,ADD_LABEL_REQUETS_CODE);
    }

    /**
     * The add path sends only the company number and name and no group, which is what tells the
     * two launches apart.
     */
    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyNo", mCompanyNo);
        bundle.putSerializable("companyName", mCompanyName);
        IntentUtils.startActivityForResult(mContext, AddOuterContacterLabelGroupActivity.class,bundle,ADD_LABEL_REQUETS_CODE);
    }

    /**
     * Only OK results with the shared request code reload the screen. The current list is emptied
     * first and then replaced when the new query result arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case ADD_LABEL_REQUETS_CODE:
                    if(null != mOutContacterLabelListInfos){
                        mOutContacterLabelListInfos.clear();
                    }
                    new QueryOuterContacterLabelSettingPresent(this, mContext).QueryOuterContacterLabelSetting();
                    break;
            }
        }
    }

    /**
     * The parameters come from the fields set in initView, so a reload after an edit queries the
     * same company.
     */
    @Override
    public JSONObject queryOuterContacterLabelrequestParam() {
        JSONObject requestparam = new JSONObject();
        requestparam.put("companyno", mCompanyNo);
        requestparam.put("companyname", mCompanyName);
        return requestparam;
    }

    /**
     * A null result is stored in the field but is not passed to the adapter.
     */
    @Override
    public void notifyQueryOuterContacterLabelList(ArrayList<OutContacterLabelListResponse> outContacterLabelListInfos) {
        mOutContacterLabelListInfos = outContacterLabelListInfos;
        if(null != mOutContacterLabelListInfos){
            mLabelListAdapter.notityAdapter(mOutContacterLabelListInfos);
        }
    }

    /**
     * The lifecycle overrides below only wrap the superclass calls with ActivityInfo trace hooks.
     */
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
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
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
