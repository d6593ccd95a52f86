/*
 * Shows label groups for outer contacts, each with a grid of labels that can be toggled, and
 * returns the whole group list with its chosen flags to the caller. The isFilter extra selects the
 * mode. Filter mode allows any number of labels per group and shows confirm and reset buttons. Add
 * mode clears the other labels of a group when one is chosen and shows a single choose button.
 * Groups come from the labelInfo extra when it is non-empty; otherwise the query presenter fetches
 * them, asking this activity for the company parameters, and delivers them through
 * notifyQueryOuterContacterLabelList. Choice state lives in the isChoose flags of the label
 * objects themselves, so every rebind redraws from those flags.
 */
package com.lanvedor.activity.addressbook;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryOuterContacterLabelList;
import com.lanvedor.business.addressBook.QueryOuterContacterLabelSettingPresent;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * 描述：外部联系人类型选择界面
 */
@Instrumented
public class OuterContacterLabelFliterActivity extends BaseActivity implements View.OnClickListener,
        IBuinessQueryOuterContacterLabelList {

    //列表
    private ListView mLabelExpandaleListView;
    //数据源
    private ArrayList<OutContacterLabelListResponse> mLableInfoList;
    //列表适配器
    private BaseListAdapter<OutContacterLabelListResponse> mLabelAdapter;
    //是否为筛选模式
    private boolean mIsFilter;

    /**
     * initData must run first: it sets mIsFilter, which initView reads for the title and buttons
     * and the grid click handler reads for its mode, and it creates the list that initAdapter
     * binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outer_contacter_label_fliter);
        initData();
        initView();
        initAdapter();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * isFilter defaults to false, so a launch without the extra opens in add mode. The incoming
     * groups are added to this activity's own list, which the adapter is built on and the confirm
     * button returns.
     */
    private void initData() {
        mLableInfoList = new ArrayList<OutContacterLabelListResponse>();
        mIsFilter = getIntent().getBooleanExtra("isFilter",false);
        ArrayList<OutContacterLabelListResponse> lableInfo = (ArrayList<OutContacterLabelListResponse>) getIntent().getSerializableExtra("labelInfo");
        // A missing or empty extra triggers a server query, whose result later replaces
        // mLableInfoList.
        if(null == lableInfo || lableInfo.size() == 0){
            new QueryOuterContacterLabelSettingPresent(this, mContext).QueryOuterContacterLabelSetting();
        }else {
            mLableInfoList.addAll(lableInfo);
        }
    }

    private void initView() {
        setTitle(mIsFilter ? "筛选" : "添加外部联系人");
        LinearLayout buttonGroup = (LinearLayout) findViewById(R.id.ll_ok);
        TextView choose = (TextView) findViewById(R.id.tv_choose);
        // In add mode the confirm/reset group is made invisible, though it still takes up its
        // space, and the choose button is shown. In filter mode the choose button keeps the
        // visibility set in the layout.
        if(!mIsFilter){
            buttonGroup.setVisibility(View.INVISIBLE);
            choose.setVisibility(View.VISIBLE);
        }
        mLabelExpandaleListView = (ListView) findViewById(R.id.exlv_label);
        findViewById(R.id.tv_label_explain).setOnClickListener(this);
        findViewById(com.na517.car.R.id.tv_reset).setOnClickListener(this);
        findViewById(com.na517.car.R.id.tv_sure).setOnClickListener(this);
        choose.setOnClickListener(this);
    }

    /**
     * Each group row gets a color from its list position, which is stored on the group as
     * textColor and used for both the circle background and the group name. A row's color
     * therefore follows its position rather than the group.
     */
    private void initAdapter() {
        mLabelAdapter = new BaseListAdapter<OutContacterLabelListResponse>(mContext, mLableInfoList, R.layout.item_outer_contacter_label_fliter) {
            @Override
            public void getView(BaseViewHolder holder, final OutContacterLabelListResponse labelInfo) {
                labelInfo.textColor = OutContacterLabelListResponse.getRandomColor(holder.getPosition());
                View viewById = holder.getView(R.id.tv_circle);
                viewById.setBackgroundDrawable(CommonContactDeptVo.getDrawable(labelInfo.textColor));
                TextView label_group_name = (TextView) holder.getView(R.id.tv_label_group_name);
                label_group_name.setTextColor(Color.parseColor(labelInfo.textColor));
                holder.setText(R.id.tv_label_group_name, labelInfo.lableGroupName);
                GridView label_name = (GridView) holder.getView(R.id.gv_label_name);
                // A new grid adapter is built on every bind of a group row. It starts empty and is
                // then filled with that group's labels, so the grid always reflects the current
                // isChoose flags.
                BaseListAdapter<InLableInfoVo> lableInfoVoBaseListAdapter = new BaseListAdapter<InLableInfoVo>(mContext, null, R.layout.item_outer_contacter_label_name) {

                    @Override
                    public void getView(BaseViewHolder holder, final InLableInfoVo inLableInfoVo) {
                        TextView lableName = (TextView) holder.getView(R.id.item_label_name);
                        lableName.setText(inLableInfoVo.labelName);
                        lableName.setSelected(inLableInfoVo.isChoose);
                        lableName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, OuterContacterLabelFliterActivity.class);
                                boolean isChoose;
                                if(mIsFilter){
                                    isChoose = !inLableInfoVo.isChoose;
                                    inLableInfoVo.isChoose = isChoose;
                                }else {
                                    if(inLableInfoVo.isChoose){
                                        inLableInfoVo.isChoose = false;
                                    }else {
                                        inLableInfoVo.isChoose = true;
                                        for(InLableInfoVo temp : labelInfo.lableInfoVos){
                                            if(!inLableInfoVo.labelId.equals(temp.labelId)){
                                                temp.isChoose = false;
                                            }
                                        }
                                    }
                                }
                                mLabelAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                };
                label_name.setAdapter(lableInfoVoBaseListAdapter);
                lableInfoVoBaseListAdapter.notityAdapter(labelInfo.lableInfoVos);
            }
        };
            mLabelExpandaleListView.setAdapter(mLabelAdapter);
    }

    /**
     * tv_sure and tv_choose both return the full group list, chosen and unchosen labels alike,
     * under the key lableInfo. That key is spelled differently from the labelInfo extra read in
     * initData.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case com.na517.car.R.id.tv_sure:
                bundle.putSerializable("lableInfo",mLableInfoList);
                IntentUtils.setResult(mContext,bundle);
                break;
            case com.na517.car.R.id.tv_reset:
                for(OutContacterLabelListResponse response:mLableInfoList){
                    // A null group ends the reset loop entirely, so any groups after it keep their
                    // choices.
                    if(null == response) break;
                    for(InLableInfoVo inLable :response.lableInfoVos){
                        inLable.isChoose = false;
                    }
                }
                mLabelAdapter.notifyDataSetChanged();
                break;
            // Opens the explanation page in H5ExplainActivity, passing the page address and the
            // title in the bundle.
            case R.id.tv_label_explain:
                bundle.putString("Url", "https://www.travelportal.example//addressListIllustration/flagMade");
                bundle.putString("title","在电脑上管理");
                IntentUtils.startActivity(mContext, H5ExplainActivity.class,bundle);
                break;
            case R.id.tv_choose:
                bundle.putSerializable("lableInfo",mLableInfoList);
                IntentUtils.setResult(mContext,bundle);
                break;
        }
    }

    /**
     * Gives the query presenter the company number and name, taken straight from the launch
     * extras.
     */
    @Override
    public JSONObject queryOuterContacterLabelrequestParam() {
        JSONObject requestparam = new JSONObject();
        requestparam.put("companyno", getIntent().getStringExtra("companyNo"));
        requestparam.put("companyname", getIntent().getStringExtra("companyName"));
        return requestparam;
    }

    /**
     * The server list replaces the field reference and not just its contents, so the confirm,
     * choose and reset handlers act on the new list.
     */
    @Override
    public void notifyQueryOuterContacterLabelList(ArrayList<OutContacterLabelListResponse> outContacterLabelListInfos) {
        mLableInfoList = outContacterLabelListInfos;
        mLabelAdapter.notityAdapter(mLableInfoList);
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
