/*
 * Lets the user pick reception labels. Each resume reloads the label groups for a company and
 * label group from the server and marks labels whose IDs match the selected list passed in by the
 * caller. The groups appear in a ListView, one TagFlowLayout per group, and the chosen labels
 * appear as chips in a second TagFlowLayout above it. mSelectLists and the isChoose flags on the
 * group labels are kept in step by hand, and both adapters are refreshed after every change. The
 * confirm button returns the list under the same "selectedLabel" key, and the right title button
 * opens ReceptionLabelListActivity with this screen's extras.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.reception.request.QueryLabelInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.lanvedor.widget.tag.FlowLayout;
import com.lanvedor.widget.tag.TagAdapter;
import com.lanvedor.widget.tag.TagFlowLayout;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 接待标签管理
 */
@Instrumented
public class ReceptionLabelManagementActvity extends BaseActivity {

    /**
     * Shown when the query returns at least one group.
     */
    private RelativeLayout mRlHasData;// 有数据
    /**
     * Shown when the query returns zero groups; it holds the hint text built in initView.
     */
    private RelativeLayout mRlHasNoData;// 无数据
    private TagFlowLayout mTagSelectedLists;
    private TextView mSureTv;
    private LinearLayout mSelectedlayout;
    private ListView mListView;
    private TextView mSettingLabelTv;
    private TextView mTvDefaultTx;
    private LayoutInflater mInflater;
    private BaseListAdapter<QueryLabelInfoResponse> mAdapter;
    private TagAdapter<LabelValueVo> mTagSelectedAdapter;
    public TitleBar mTitleBar;
    /**
     * Shared with mTagSelectedAdapter as its data, so adding or removing here and then calling
     * notifyDataChanged changes the chips. Entries are matched to group labels by lableValueID,
     * ignoring case.
     */
    private ArrayList<LabelValueVo> mSelectLists;// 已选标签列表
    /**
     * Backs mAdapter; initData refills it in place so the adapter keeps pointing at the same list.
     */
    private ArrayList<QueryLabelInfoResponse> mLabelLists;// 标签列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo calls around each lifecycle method only bracket it for tracing and do
        // not change screen state.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_label_management);
        setTitle("标签");
        setRightTitle("标签管理");
        mSelectLists = new ArrayList<>();
        // The caller must supply "selectedLabel" as an ArrayList of LabelValueVo. The elements are
        // copied into this activity's own list, so later adds and removes do not touch the
        // caller's list.
        mSelectLists.addAll((ArrayList<LabelValueVo>) getIntent().getSerializableExtra("selectedLabel"));
        mLabelLists = new ArrayList<>();
        // Reused by every label view in the group list.
        mInflater = LayoutInflater.from(mContext);
        // initView runs before onResume calls initData, so both adapters exist when the reply
        // arrives.
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // onResume also runs on return from ReceptionLabelListActivity, where labels may have
        // changed, so the groups are reloaded.
        initData();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    private void initData() {
        // "recepLabel" must be a CompanyReceptionConfig; its Key picks which label group the
        // server returns.
        CompanyReceptionConfig reception = (CompanyReceptionConfig) getIntent().getSerializableExtra("recepLabel");
        QueryLabelInfoRequest request = new QueryLabelInfoRequest();
        request.companyName = getIntent().getStringExtra("companyName");
        request.companyNo = getIntent().getStringExtra("companyNo");
        request.recepLabelGroupID = reception.Key;
        NetWorkUtils.start(mContext, "https://api.example/receiveApproval/api", "queryLabelManage", request, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // The reply is a JSON object whose "result" array holds one serialized
                // QueryLabelInfoResponse per group.
                JSONObject jo = JSON.parseObject(result);
                JSONArray array = jo.getJSONArray("result");
                int size = array.size();
                // For example, an empty array gives size 0, which shows the no-data view and hides
                // the list.
                mRlHasNoData.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
                mRlHasData.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                // The reply replaces the groups shown so far; otherwise every resume would append
                // a second copy.
                mLabelLists.clear();
                for (int i = 0; i < size; i++) {
                    QueryLabelInfoResponse model = JSON.parseObject(array.getString(i), QueryLabelInfoResponse.class);
                    // Each selected label marks every label in this group with the same ID,
                    // ignoring case, as chosen. For example, a selected ID "a1" marks a group
                    // label with ID "A1".
                    for (LabelValueVo vo : mSelectLists) {
                        for (LabelValueVo valueVo : model.labelValueList) {
                            if (valueVo.lableValueID.equalsIgnoreCase(vo.lableValueID)) {
                                valueVo.isChoose = true;
                            }
                        }
                    }
                    mLabelLists.add(model);
                }
                // Both views refresh, so the chips and the blue or gray group labels reflect the
                // new data.
                mTagSelectedAdapter.notifyDataChanged();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                // On failure, the previously loaded groups and selection stay as they were.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    private void initView() {
        mRlHasData = (RelativeLayout) findViewById(R.id.rl_has_data);
        mRlHasNoData = (RelativeLayout) findViewById(R.id.rl_default_view);
        mSelectedlayout = (LinearLayout) findViewById(R.id.tag_layout);
        mListView = (ListView) findViewById(R.id.lv_label);
        mTagSelectedLists = (TagFlowLayout) findViewById(R.id.tfl_selected_list);
        mSureTv = (TextView) findViewById(com.na517.car.R.id.tv_sure);
        mSettingLabelTv = (TextView) findViewById(R.id.tv_set_want_label);
        mTvDefaultTx = (TextView) findViewById(R.id.tv_default_tip);
        // The hint is built in three appended parts, with the middle part coloured red.
        mTvDefaultTx.append("点击");
        mTvDefaultTx.append(SpannableStringUtils.setTextColor("右上方", getResources().getColor(com.na517.R.color.red)));
        mTvDefaultTx.append("标签管理按钮，添加标签");
        mSettingLabelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ReceptionLabelManagementActvity.class);
                rightBtnClick();
            }
        });
        // The chip adapter reads mSelectLists directly, so its positions are indexes into that
        // list.
        mTagSelectedAdapter = new TagAdapter<LabelValueVo>(mSelectLists) {
            @Override
            public View getView(FlowLayout parent, int position, LabelValueVo labelValueVo) {
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selected_tag, mSelectedlayout, false);
                TextView tagTitle = (TextView) convertView.findViewById(com.na517.approval.R.id.tv_title);
                tagTitle.setText(labelValueVo.lableValueName);
                return convertView;
            }
        };
        mTagSelectedLists.setAdapter(mTagSelectedAdapter);
        mTagSelectedLists.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a chip deselects it. The label is first unmarked in every group where
                // its ID matches, and then removed by position, so the list and the flags stay
                // consistent.
                LabelValueVo vo = mSelectLists.get(position);
                for (QueryLabelInfoResponse model : mLabelLists) {
                    for (LabelValueVo valueVo : model.labelValueList) {
                        if (valueVo.lableValueID.equalsIgnoreCase(vo.lableValueID)) {
                            valueVo.isChoose = false;
                        }
                    }
                }
                mSelectLists.remove(position);
                mAdapter.notifyDataSetChanged();
                mTagSelectedAdapter.notifyDataChanged();
                return true;
            }
        });
        // Each row is one group: its name plus a nested TagFlowLayout of its labels.
        mAdapter = new BaseListAdapter<QueryLabelInfoResponse>(mContext, mLabelLists, R.layout.item_reception_label) {
            @Override
            public void getView(BaseViewHolder holder, QueryLabelInfoResponse model) {
                final LinearLayout layout = (LinearLayout) holder.getView(R.id.item_layout);
                TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.item_label_list_tfl);
                holder.setText(R.id.item_reception_type_tv, model.recepLabelName);
                // A new TagAdapter is created on each bind, so every label view is rebuilt from
                // its current isChoose flag.
                flowLayout.setAdapter(new TagAdapter<LabelValueVo>(model.labelValueList) {
                    @Override
                    public View getView(FlowLayout parent, final int position, final LabelValueVo labelValueVo) {
                        View convertView = mInflater.inflate(R.layout.item_label_list, layout, false);
                        TextView contentTv = (TextView) convertView.findViewById(com.na517.approval.R.id.tv_content);
                        // Chosen labels get blue text and a blue rounded background; all others
                        // are gray.
                        if (labelValueVo.isChoose) {
                            contentTv.setTextColor(getResources().getColor(com.tools.R.color.color_119dee));
                            contentTv.setBackgroundResource(R.drawable.blue_rounded);
                        } else {
                            contentTv.setTextColor(getResources().getColor(com.na517.approval.R.color.color_949494));
                            contentTv.setBackgroundResource(R.drawable.gray_rounded);
                        }
                        contentTv.setText(labelValueVo.lableValueName);
                        contentTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, ReceptionLabelManagementActvity.class);
                                // The tap toggles the label. Deselecting removes the first entry
                                // in mSelectLists with the same ID; the break ends the for-each
                                // loop right after the removal, so it does not go on iterating the
                                // list it just changed. Selecting adds this very object to the
                                // list.
                                if (labelValueVo.isChoose) {
                                    labelValueVo.isChoose = false;
                                    for (LabelValueVo vo : mSelectLists) {
                                        if (labelValueVo.lableValueID.equalsIgnoreCase(vo.lableValueID)) {
                                            mSelectLists.remove(vo);
                                            break;
                                        }
                                    }
                                } else {
                                    labelValueVo.isChoose = true;
                                    mSelectLists.add(labelValueVo);
                                }
                                // Both adapters are refreshed so the chip row and the group
                                // colours agree.
                                mAdapter.notifyDataSetChanged();
                                mTagSelectedAdapter.notifyDataChanged();
                            }
                        });
                        return convertView;
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ReceptionLabelManagementActvity.class);
                Bundle bundle = new Bundle();
                // The same key as the input extra is used, so the caller can pass the result
                // straight back in next time.
                bundle.putSerializable("selectedLabel", mSelectLists);
                IntentUtils.setResult(mContext, bundle);
            }
        });
    }

    @Override
    public void rightBtnClick() {
        // All extras are forwarded, so the label list screen gets the same company and label
        // group.
        IntentUtils.startActivity(mContext, ReceptionLabelListActivity.class, getIntent().getExtras());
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
