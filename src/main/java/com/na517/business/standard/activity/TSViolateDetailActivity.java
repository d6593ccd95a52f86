/*
 * Shows a read-only list of over-standard entries passed in through the launching Intent under
 * "violateList", with one row per entry showing the staff name and the over-standard detail. The
 * reason text of the first entry appears once in a footer below the list, and a header sits above
 * it. The presenter and error callbacks are left empty, so this screen loads nothing itself.
 * Tapping the back layout closes the activity.
 */
package com.na517.business.standard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.business.standard.presenter.ViolateDetailContract;
import com.na517.business.standard.presenter.ViolateDetailPresenter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;

/**
 * description: 超标详情页
 */
public class TSViolateDetailActivity extends BaseMvpActivity<ViolateDetailPresenter> implements ViolateDetailContract.View {
    private BaseListAdapter<TSViolationModel> mAdapter;
    LinearLayout mLayoutBack;
    TextView mReasonTv;
    TextView mTitleName;
    ListView mViolateDetailList;
    private ArrayList<TSViolationModel> mViolationLists;

    @Override
    public void initPresenter() {
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void showErrorView(String msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_activity_tsviolate_detail);
        // The Intent must carry extras holding a serializable ArrayList under "violateList". The
        // cast is unchecked, so every element is assumed to be a TSViolationModel.
        this.mViolationLists = (ArrayList) getIntent().getExtras().getSerializable("violateList");
        this.mLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        this.mTitleName = (TextView) findViewById(R.id.tv_title_name);
        this.mViolateDetailList = (ListView) findViewById(R.id.lv_violate_detail_list);
        this.mTitleName.setText("超标详情");
        View footView = LayoutInflater.from(this.mContext).inflate(R.layout.standard_violation_detail_footer_bar, null);
        View headView = LayoutInflater.from(this.mContext).inflate(R.layout.standard_violation_detail_header_bar, null);
        this.mReasonTv = (TextView) footView.findViewById(R.id.tv_violate_reason);
        TextView textView = this.mReasonTv;
        ArrayList<TSViolationModel> arrayList = this.mViolationLists;
        // Only the first entry's overBookingReason is shown, and the other entries' reasons are
        // not displayed. The list must hold at least one entry, or get(0) throws.
        textView.setText(arrayList.get(0).overBookingReason);
        // Passing false makes the header and footer non-selectable, so taps on them do nothing.
        // Both are added before setAdapter is called.
        this.mViolateDetailList.addHeaderView(headView, null, false);
        this.mViolateDetailList.addFooterView(footView, null, false);
        // Each row binds two fields of one model, and the adapter is given the same list object as
        // mViolationLists.
        BaseListAdapter<TSViolationModel> adapter = new BaseListAdapter<TSViolationModel>(this.mContext, this.mViolationLists, R.layout.standard_item_violation_detail_list) {

            @Override
            public void getView(BaseViewHolder baseViewHolder, TSViolationModel model) {
                baseViewHolder.setText(R.id.tv_passenger_name, model.staffName);
                baseViewHolder.setText(R.id.tv_violation_detail, model.overStandardDetail);
            }
        };
        this.mAdapter = adapter;
        this.mViolateDetailList.setAdapter(adapter);
        this.mLayoutBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Reports the click to the crash-tracking agent before closing the screen.
                CrashTrail.getInstance().onClickEventEnter(v, TSViolateDetailActivity.class);
                TSViolateDetailActivity.this.finish();
            }
        });
    }

}
