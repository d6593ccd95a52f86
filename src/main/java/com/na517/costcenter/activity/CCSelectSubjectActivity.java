/*
 * Lists expense subjects for a company. onCreate builds the views, then asks the presenter for the
 * subjects of the intent's companyID. The presenter answers through the contract's View methods:
 * notifySubjectAdapter fills the list, and the two error methods show a toast. Tapping an item
 * toggles its isShowImage flag, posts a SelectSubjectEvent with that model on the default
 * EventBus, and closes the screen. The choice therefore reaches the caller through the event, not
 * through an activity result.
 */
package com.na517.costcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.adapter.CcSubjectListAdapter;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.event.SelectSubjectEvent;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCSubjectModel;
import com.na517.costcenter.presenter.CCSelectSubjectContract;
import com.na517.costcenter.presenter.CCSelectSubjectPresenter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.LoadMoreListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择费用科目
 */
public class CCSelectSubjectActivity extends BaseMvpActivity<CCSelectSubjectPresenter> implements CCSelectSubjectContract.View {
    private TextView mTitleTv;
    private LinearLayout mLeftLayout;
    private LoadMoreListView mLMListView;
    /**
     * The adapter's backing list. It is refilled in place so the adapter sees each update after
     * notifyDataSetChanged.
     */
    private ArrayList<CCSubjectModel> mSubjectLists = new ArrayList<>();
    private CcSubjectListAdapter mCcSubjectListAdapter;
    private CCSubjectModel mCcSubjectModel;

    @Override
    public void initPresenter() {
        // Creates the presenter that initData calls.
        presenter = new CCSelectSubjectPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_subject_activity);
        // initView must come first so the list and adapter exist before the presenter can call
        // notifySubjectAdapter.
        initView();
        initData();
    }

    private void initData() {
        CCInitCostCenterModel reqModel = (CCInitCostCenterModel) getIntent().getExtras().getSerializable("costCenterReqModel");
        CCSubjectReq req = new CCSubjectReq();
        // Only the company ID goes into the subject request.
        req.companyID = reqModel.companyID;
        presenter.getSubjectList(req);
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.view_title_tv);
        mTitleTv.setText("选择费用科目");
        mLeftLayout = (LinearLayout) findViewById(R.id.view_left_btn);
        mLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCSelectSubjectActivity.class);
                CCSelectSubjectActivity.this.finish();
            }
        });

        mLMListView = (LoadMoreListView) findViewById(R.id.lmlv_subject);
        mCcSubjectListAdapter = new CcSubjectListAdapter(this, mSubjectLists, R.layout.cc_item_subject_detail);
        mLMListView.setAdapter(mCcSubjectListAdapter);
        mLMListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CCSelectSubjectActivity.class);
                mCcSubjectModel = mCcSubjectListAdapter.getItem(position);
                // The flag is flipped either way, and the event is posted whatever the new value
                // is. For example, an item showing its image (true) becomes false and is still
                // sent as the selection.
                if (!mCcSubjectModel.isShowImage) {
                    mCcSubjectListAdapter.getItem(position).isShowImage = true;
                    mCcSubjectListAdapter.notifyDataSetChanged();
                } else {
                    mCcSubjectListAdapter.getItem(position).isShowImage = false;
                    mCcSubjectListAdapter.notifyDataSetChanged();
                }

                // The posted model is the same object whose flag was just changed.
                EventBus.getDefault().post(new SelectSubjectEvent(mCcSubjectModel));
                CCSelectSubjectActivity.this.finish();
            }
        });
        mLMListView.setmLoadMoreListener(new LoadMoreListView.ILoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more resends the same request with the same company ID and no paging value.
                // The response then replaces the list, because notifySubjectAdapter clears it
                // first.
                initData();
            }
        });
    }


    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void notifySubjectAdapter(ArrayList<CCSubjectModel> lists) {
        // The footer is hidden before the empty check, so an empty response also clears the
        // loading footer.
        mLMListView.setFooterInvisible();
        // An empty response keeps the items already shown instead of blanking the list.
        if (!lists.isEmpty()) {
            mSubjectLists.clear();
            mSubjectLists.addAll(lists);
            mCcSubjectListAdapter.notifyDataSetChanged();
        }
    }
}
