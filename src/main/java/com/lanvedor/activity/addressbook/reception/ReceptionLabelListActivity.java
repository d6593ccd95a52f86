/*
 * Shows a company's label groups for one reception category and opens the add/edit screen for
 * them. Each onResume makes a new presenter that takes its request from getQueryLabelRequestParam
 * and returns groups through notifyQueryLableList. That method refills mGroups in place so the
 * adapter bound to it redraws. Adding and editing both send the whole current group list with this
 * screen's extras, and editing also sends the tapped group as "chooseLabel".
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvedor.business.reception.IBuinessQueryLableGroupInfo;
import com.lanvedor.business.reception.QueryLabelGroupInfoPresent;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * Label groups of one reception category ("recepLabel") of a company ("companyNo",
 * "companyName"); a tap edits a group and "添加" adds one (AddReceptionLabelActivity).
 */
public class ReceptionLabelListActivity extends BaseActivity implements IBuinessQueryLableGroupInfo,
        AdapterView.OnItemClickListener {

    /**
     * Backs the adapter directly and is the list passed on as "allLabelGroupInfo", so it must be
     * refilled, not reassigned.
     */
    private final ArrayList<QueryLabelInfoResponse> mGroups = new ArrayList<>();
    private BaseListAdapter<QueryLabelInfoResponse> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_infomation_list);
        setTitle("标签组管理");
        setRightTitle("添加");
        ListView listView = (ListView) findViewById(R.id.lv_reception);
        mAdapter = new BaseListAdapter<QueryLabelInfoResponse>(mContext, mGroups, R.layout.item_reception_infomation) {
            @Override
            public void getView(BaseViewHolder holder, QueryLabelInfoResponse group) {
                holder.setText(R.id.tv_name, group.recepLabelName);
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried again on each resume, so groups added or edited on AddReceptionLabelActivity
        // appear when the user returns.
        new QueryLabelGroupInfoPresent(mContext, this).queryLabelGroupInfo();
    }

    private Bundle labelBundle() {
        // Copies the incoming extras so companyNo, companyName and recepLabel travel on to the
        // next screen.
        Bundle bundle = new Bundle(getIntent().getExtras());
        bundle.putSerializable("allLabelGroupInfo", mGroups);
        return bundle;
    }

    @Override
    public void rightBtnClick() {
        IntentUtils.startActivity(mContext, AddReceptionLabelActivity.class, labelBundle());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = labelBundle();
        // position indexes mGroups directly, which holds because the adapter draws its rows from
        // that same list.
        bundle.putSerializable("chooseLabel", mGroups.get(position));
        IntentUtils.startActivity(mContext, AddReceptionLabelActivity.class, bundle);
    }

    @Override
    public OperateLabelListRequest getQueryLabelRequestParam() {
        CompanyReceptionConfig reception = (CompanyReceptionConfig) getIntent().getSerializableExtra("recepLabel");
        OperateLabelListRequest request = new OperateLabelListRequest();
        request.companyNo = getIntent().getStringExtra("companyNo");
        request.companyName = getIntent().getStringExtra("companyName");
        if (reception != null) {
            // The category Key doubles as the group id: a Key of "4" sends recepLabelGroupID 4.
            // Without a recepLabel the field keeps its default.
            request.recepLabelGroupID = Integer.parseInt(reception.Key);
        }
        return request;
    }

    @Override
    public void notifyQueryLableList(ArrayList<QueryLabelInfoResponse> labelList) {
        mGroups.clear();
        mGroups.addAll(labelList);
        mAdapter.notifyDataSetChanged();
    }
}
