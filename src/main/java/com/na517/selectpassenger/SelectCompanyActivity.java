/*
 * Lets the user pick an outer company from two lists and returns it to the caller under the key
 * "Company". onCreate hands companyNo to the presenter and starts getOutCompanyInfo. initView then
 * fills the frequent list from presenter.getFrequentOutCompany and leaves the other list for
 * renderCompanyView. renderCompanyView writes into mAdapterOther, so that answer has to arrive
 * after initView has created the adapter. Picks from the other list, deletions and the add and
 * search sub-screens involve the presenter, and onActivityResult turns each sub-screen's result
 * into the same "Company" bundle.
 */
package com.na517.selectpassenger;

import com.lanvedor.activity.flight.AddNewCompanyActivity;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.selectpassenger.adapter.OuterPassengerCompanyAdapter;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.na517.selectpassenger.presenter.SelectCompanyContract;
import com.na517.selectpassenger.presenter.impl.SelectCompanyPresenter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择常用外部公司
 */
@Instrumented
public class SelectCompanyActivity extends TitleBarMVPActivity<SelectCompanyContract.Presenter> implements
        View.OnClickListener,SelectCompanyContract.View {

    /**
     * Request codes that onActivityResult uses to tell the add-company screen's result from the
     * search screen's result.
     */
    private static final int ADD_OUTER_COMPANY = 10005;
    private static final int SEARCH_OUTER_COMPANY = 10006;

    /**
     * Read from the intent in initView and only forwarded to AddNewCompanyActivity.
     */
    private String mCompanyNo, mCompanyName;
    private TextView mTvOffenCompany;
    private InScrollListView mFrequentListView;
    private InScrollListView mOtherListView;
    private ScrollView mScrollView;
    private OuterPassengerCompanyAdapter mAdapterFrequent;
    private OuterPassengerCompanyAdapter mAdapterOther;
    private LinearLayout mLayoutAddCompany;
    private LinearLayout mLySearchContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_add_company);


        // The presenter receives companyNo before getOutCompanyInfo starts, and before initView
        // has built any adapter.
        presenter.setCompanyNo(getIntent().getStringExtra("companyNo"));
        presenter.getOutCompanyInfo();
        initView();

    }



    private void initView() {
        setTitle("选择企业");
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mTvOffenCompany = (TextView) findViewById(R.id.tv_offen_company);
        mFrequentListView = (InScrollListView) findViewById(R.id.list_view1);
        mOtherListView = (InScrollListView) findViewById(R.id.list_view2);
        mLayoutAddCompany = (LinearLayout) findViewById(R.id.ll_add_company);
        mLySearchContainer = (LinearLayout) findViewById(R.id.ly_search_container);

        // Posted to the view's message queue, so the scroll to the top runs after the pending
        // layout rather than immediately.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });

        mAdapterFrequent = new OuterPassengerCompanyAdapter(mContext);
        // The frequent list is filled once here, synchronously; afterwards only
        // renderDeleteFrequentCompanyView replaces its rows.
        mAdapterFrequent.setList(presenter.getFrequentOutCompany());
        mFrequentListView.setAdapter(mAdapterFrequent);

        mAdapterOther = new OuterPassengerCompanyAdapter(mContext);
        mOtherListView.setAdapter(mAdapterOther);

        mFrequentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SelectCompanyActivity.class);
                Bundle bundle = new Bundle();
                // A frequent pick is returned as it is, without any presenter call.
                bundle.putSerializable("Company", mAdapterFrequent.getList().get(position));
                qSetResult(bundle);
            }
        });
        mOtherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SelectCompanyActivity.class);
                // A pick from the other list is first recorded as frequent through the presenter
                // and then returned under "Company".
                presenter.sinkFrequentOutCompany(mAdapterOther.getItem(position));

                Bundle bundle = new Bundle();
                bundle.putSerializable("Company", mAdapterOther.getItem(position));
                qSetResult(bundle);
            }
        });

        mFrequentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Reveals the row's delete label and binds it to this position; returning true
                // consumes the long press, so no item click follows it.
                TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);

                tvDelete.setVisibility(View.VISIBLE);

                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, SelectCompanyActivity.class);
                        // The list is not changed here; only presenter callbacks such as
                        // renderDeleteFrequentCompanyView replace its rows.
                        presenter.deleteCompanyInFrequent(mAdapterFrequent.getItem(position));
                    }
                });

                return true;
            }
        });

        mOtherListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);

                tvDelete.setVisibility(View.VISIBLE);

                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, SelectCompanyActivity.class);
                        // This does the same reveal and bind as the frequent list, but it deletes
                        // through deleteCompanyInOther, and only renderCompanyView replaces these
                        // rows.
                        presenter.deleteCompanyInOther(mAdapterOther.getItem(position));
                    }
                });

                return true;
            }
        });

        mTvOffenCompany.setOnClickListener(this);
        mLayoutAddCompany.setOnClickListener(this);
        mLySearchContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SelectCompanyActivity.class);
        // Toggles the frequent list: a visible list is hidden and gets a right-pointing arrow, a
        // hidden one is shown and gets a down arrow, and the scroll view then returns to the top.
        if (v == mTvOffenCompany) {
            if (mFrequentListView.getVisibility() == View.VISIBLE) {
                mFrequentListView.setVisibility(View.GONE);
                mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right, 0, 0, 0);
            } else {
                mFrequentListView.setVisibility(View.VISIBLE);
                mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down, 0, 0, 0);
            }

            mScrollView.scrollTo(0, 0);
        } else if (v == mLayoutAddCompany) {
            Bundle bundle = new Bundle();
            // The add screen receives the company number and name from this screen's intent; its
            // result comes back under ADD_OUTER_COMPANY.
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("companyName", mCompanyName);
            IntentUtils.startActivityForResult(this, AddNewCompanyActivity.class, bundle, ADD_OUTER_COMPANY);
        } else if (v == mLySearchContainer) {
            // The search screen gets the other companies followed by the frequent ones. For
            // example, 5 others and 2 frequent give 7 entries with the frequent ones at the end.
            // When the other list is still null, the bundle stays empty.
            List<OutCompanyInfo> result = new ArrayList<>();
            Bundle bundle = new Bundle();
            if (mAdapterOther.getList() != null) {
                result.addAll(mAdapterOther.getList());
                result.addAll(presenter.getFrequentOutCompany());
                bundle.putSerializable("SearchList", (Serializable) result);
            }
            IntentUtils.startActivityForResult(this, SearchCompanyActivity.class, bundle, SEARCH_OUTER_COMPANY);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-screens and results without data or extras are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                OutCompanyInfo outCompanyInfo;
                switch (requestCode) {
                    case ADD_OUTER_COMPANY:
                        // A newly added company arrives under "AddCompany" and is saved as
                        // frequent before it is returned.
                        outCompanyInfo = (OutCompanyInfo) bundle.getSerializable("AddCompany");
                        //添加常用外部公司
                        presenter.sinkFrequentOutCompany(outCompanyInfo);
                        bundle = new Bundle();
                        bundle.putSerializable("Company", outCompanyInfo);
                        qSetResult(bundle);
                        break;
                    case SEARCH_OUTER_COMPANY:
                        // A searched company arrives under "OutCompany" and is returned without
                        // being made frequent; both cases wrap it again under "Company", so the
                        // caller reads one key.
                        outCompanyInfo = (OutCompanyInfo) bundle.getSerializable("OutCompany");
                        bundle = new Bundle();
                        bundle.putSerializable("Company", outCompanyInfo);
                        qSetResult(bundle);
                        break;
                }
            }
        }
    }

    @Override
    public void showErrorMsg(String message) {
        // Presenter errors are shown as a toast with the given text.
        ToastUtils.showMessage(message);
    }

    @Override
    public void showErrorView(String errorMsg) {

    }

    @Override
    public void initPresenter() {
        presenter=new SelectCompanyPresenter(this);
    }

    @Override
    public void renderDeleteFrequentCompanyView(List<OutCompanyInfo> frequent) {
        // Replaces the frequent adapter's rows with the list the presenter passes after a
        // deletion.
        mAdapterFrequent.setList(frequent);
    }

    @Override
    public void renderCompanyView(List<OutCompanyInfo> result) {
        // Fills the other list with the presenter's result; this is the only place in this screen
        // where its rows are set.
        mAdapterOther.setList(result);
    }
}
