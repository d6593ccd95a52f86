/*
 * Shows one tab of train orders in a pull-to-refresh list, built by newInstance with an order
 * state and a business type. initView finds views, reads the arguments, wires listeners and makes
 * the first presenter request. The results come back through showForwardOrderList or
 * showReverseOrderList, and refreshInterface then picks the list or the empty view and sets the
 * load-more footer. The private mRefreshOrPullDown flag is shared state: onRefresh sets it, the
 * display callbacks read it to replace rows instead of appending them and to use a dialog instead
 * of the inline loader, and refreshInterface or showError clears it.
 */
package com.na517.railway.fragment;

import android.os.Bundle;
import android.support.annotation.IntRange;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.TrainOrderDetailActivity;
import com.na517.railway.activity.TrainOrderListActivity;
import com.na517.railway.adapter.train.TrainOrderListAdapter;
import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.presenter.TrainListFragmentContract;
import com.na517.railway.presenter.impl.TrainListFragmentPresenter;
import com.tools.common.fragment.BaseAbstractMvpFragment;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.DropDownListView;

import java.util.List;

/**
 * @Description 火车订单列表界面
 */
@Instrumented
public class TrainOrderListFragment extends BaseAbstractMvpFragment<TrainListFragmentContract.Presenter> implements View.OnClickListener, TrainListFragmentContract.View, TrainOrderListAdapter.OnItemClickListener, DropDownListView.OnPullDownListener {

    private DropDownListView mOrderListRv;

    private LinearLayout mNoDataLayout;

    private Button mNoDataBtn;

    private TextView mNoDataTip;

    //init at create time
    private int mOrderState;

    /**
     * Starts from the "business_type" argument and can be replaced by setBusinessType; every list
     * request sends it, and the detail screen receives it as "officeType".
     */
    private int mBusinessType;

    //表示下拉刷新
    private boolean mRefreshOrPullDown = false;

    private TrainOrderListAdapter mTrainOrderListAdapter;

    private LoadingLayoutView mLoadView;

    /*
     * Use to instantiate the fragment
     */
    public static TrainOrderListFragment newInstance(int orderState, int businessType) {
        // Both values travel in the arguments bundle so they survive fragment re-creation;
        // initArguments reads them back under the same keys.
        Bundle args = new Bundle();
        args.putInt("order_state", orderState);
        args.putInt("business_type", businessType);
        TrainOrderListFragment fragment = new TrainOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments both fields keep their default 0.
     */
    protected void initArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mOrderState = args.getInt("order_state");
            mBusinessType = args.getInt("business_type");
        }
    }


    @Override
    public int getContentView() {
        return R.layout.train_fragment_order_list;
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    /**
     * The order is required: views must exist before setOnListen binds them, and mOrderState must
     * be read before setOnListen hands it to the adapter and before the first request uses it.
     */
    @Override
    public void initView() {
        findViewThroughIdSet();
        initArguments();
        setOnListen();
        presenter.reqTrainOrderListFromNet(AccountInfo.getAccountInfo(getActivity()), mOrderState, mBusinessType);
    }


    /**
     * Set in onPause and cleared once onResume reloads; it starts false, so the first onResume
     * does not repeat the request made by initView.
     */
    boolean isPaused = false;
    @Override
    public void onResume() {
        super.onResume();
        //返回时也会走此方法需要调用网络
        if (isPaused && presenter != null && mTrainOrderListAdapter != null && ((TrainOrderListActivity) mContext).orderListType == mOrderState) {
            // Emptying the adapter first makes its count 0, so showLoding shows the inline load
            // view unless a pull-down is running.
            mTrainOrderListAdapter.clearData();
            showLoding();
            presenter.cleanReqForRefreshNewData(mOrderState);
            presenter.reqTrainOrderListFromNet(AccountInfo.getAccountInfo(getActivity()), mOrderState, mBusinessType);
            isPaused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void initPresenter() {
        presenter = new TrainListFragmentPresenter();
    }

    /**
     * Clears the rows and goes through onRefresh, so the new type's results replace the data; if
     * the presenter is still null, nothing is requested.
     */
    public void setBusinessType(@IntRange(from = 0l, to = 1l) int businessType) {
        this.mBusinessType = businessType;
        if(mTrainOrderListAdapter != null) {
            mTrainOrderListAdapter.clearData();
        }
        onRefresh();
    }

    public void findViewThroughIdSet() {
        mOrderListRv = $(R.id.rv_train_order_list);
        mNoDataLayout = $(R.id.no_data_layout);
        mNoDataBtn = $(R.id.no_data_btn);
        mNoDataTip = $(R.id.no_data_tip);
        // When the package name contains "donghange", the image in the empty-state layout is
        // hidden.
        if(PackageUtils.getPackageName(getContext()).contains("donghange")) {
            mNoDataLayout.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
        }
        mLoadView = $(R.id.lv_load);
        // The adapter is created here, so it is non-null once initView has run.
        mTrainOrderListAdapter = new TrainOrderListAdapter(getActivity());
    }

    public void setOnListen() {
        mOrderListRv.getListView().setAdapter(mTrainOrderListAdapter);
        // The 10 dp gap between rows is converted to pixels.
        mOrderListRv.getListView().setDividerHeight(DisplayUtil.dp2px(10));

        mTrainOrderListAdapter.setItemClickListener(this);
        mTrainOrderListAdapter.setOrderType(mOrderState);
        mOrderListRv.setOnPullDownListener(this);
        mNoDataBtn.setOnClickListener(this);
        // Both the button and the whole empty layout route to onClick(View), which retries the
        // request.
        mNoDataLayout.setOnClickListener(this);
    }

    @Override
    public void showForwardOrderList(OutQueryOrderVo orderInfoList) {
        // Only a non-empty orderList touches the adapter; a null or empty reply leaves the rows as
        // they are, and refreshInterface decides from the total count, for example showing the
        // empty view when that count is 0.
        if (orderInfoList != null) {
            if (orderInfoList.orderList != null && orderInfoList.orderList.size() > 0) {

                // After a pull-down the page replaces the rows; otherwise it is appended as the
                // next page.
                if (mRefreshOrPullDown) {
                    dismissLoadingDialog();
                    mTrainOrderListAdapter.setData(orderInfoList.orderList);
                } else {
                    mTrainOrderListAdapter.setIncreaseData(orderInfoList.orderList);
                }

                mOrderListRv.setVisibility(View.VISIBLE);
                mNoDataLayout.setVisibility(View.GONE);
            }
        }
        // Passes the total rows and this page's size; with 40 rows and a page of 20 the footer
        // stays, while a page of 12 hides it.
        refreshInterface(mTrainOrderListAdapter.getCount(), orderInfoList != null && orderInfoList.orderList != null ? orderInfoList.orderList.size() : 0);
    }

    @Override
    public void showReverseOrderList(List<TrainOrderList> refundTrainTicketRes) {
        // Same replace-or-append rule as the forward list, but list visibility is left entirely to
        // refreshInterface.
        if (refundTrainTicketRes != null) {
            if (refundTrainTicketRes.size() > 0) {
                if (mRefreshOrPullDown) {
                    dismissLoadingDialog();
                    mTrainOrderListAdapter.setData(refundTrainTicketRes);

                } else {
                    mTrainOrderListAdapter.setIncreaseData(refundTrainTicketRes);

                }
            }
        }
        refreshInterface(mTrainOrderListAdapter.getCount(), refundTrainTicketRes == null ? 0 : refundTrainTicketRes.size());

    }

    /**
     * Hides every view and ends the pull indicator, then shows either the list or the empty view.
     * The footer appears only when both the total and the last page are at least 20: size 20 with
     * increase 20 shows it, size 35 with increase 15 hides it.
     */
    public void refreshInterface(int size, int increase) {
        mLoadView.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        mOrderListRv.setVisibility(View.GONE);
        mOrderListRv.RefreshComplete();
        if (size > 0) {
            mOrderListRv.setVisibility(View.VISIBLE);
            if (size < 20 || increase < 20)
                mOrderListRv.setHideFooter();
            else
                mOrderListRv.setShowFooter();
        } else {
            mOrderListRv.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            mNoDataTip.setText("暂时没有数据,点击屏幕刷新！");
            mOrderListRv.setHideFooter();
        }
        if (mRefreshOrPullDown) {
            dismissLoadingDialog();
        }
        // From here on, further replies are appended as pages until the next onRefresh.
        mRefreshOrPullDown = false;
    }

    /**
     * A failed pull-down refresh keeps the current rows, closes the dialog and ends the pull
     * indicator. Any other failure keeps loaded rows and shows the empty view only when none are loaded.
     */
    @Override
    public void showError(String msg) {
        if (mRefreshOrPullDown) {
            dismissLoadingDialog();
            mOrderListRv.RefreshComplete();
            mRefreshOrPullDown = false;
        } else {
            // Passing 0 as the page size hides the footer, so load-more stops after a failed page.
            refreshInterface(mTrainOrderListAdapter.getCount(), 0);
        }
    }


    @Override
    public void showLoding() {
        // A pull-down uses the dialog; otherwise the inline loader appears only when no rows
        // exist, so a load-more keeps the list visible.
        if (mRefreshOrPullDown) {
            showLoadingDialog();
        } else {
            if (mTrainOrderListAdapter.getCount() == 0) {
                mLoadView.setVisibility(View.VISIBLE);
                mLoadView.setupLoadAnim();
                mNoDataLayout.setVisibility(View.GONE);
                mOrderListRv.setVisibility(View.GONE);
            }
        }
    }

    /*
    Listening list item click event
     */
    @Override
    public void onClick(Object data, int position) {
        // The clicked item is cast to TrainOrderList; the list's state and business type are sent
        // with its order and refund IDs.
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", mOrderState);
        bundle.putInt("officeType", mBusinessType);

        bundle.putString("orderId", ((TrainOrderList) data).orderID);
        bundle.putString("refaundId", ((TrainOrderList) data).refundOrderID);
        IntentUtils.startActivity(getActivity(), TrainOrderDetailActivity.class, bundle);
    }


    @Override
    public void onRefresh() {
        // The flag is raised before the request so that the reply replaces the rows and closes the
        // dialog.
        if (presenter != null) {
            mRefreshOrPullDown = true;
            presenter.cleanReqForRefreshNewData(mOrderState);
            presenter.reqTrainOrderListFromNet(AccountInfo.getAccountInfo(getActivity()), mOrderState, mBusinessType);
        }
    }

    /**
     * 防止重新进去订单列表的时候出现没数据情况，
     */
    public void onRefreshChangeTable() {

        // Refetches only when the list is empty; the presenter is used without a null check and
        // the flag stays false, so the reply is appended to the empty adapter.
        if (mTrainOrderListAdapter != null && mTrainOrderListAdapter.getCount() == 0) {
            presenter.cleanReqForRefreshNewData(mOrderState);
            presenter.reqTrainOrderListFromNet(AccountInfo.getAccountInfo(getActivity()), mOrderState, mBusinessType);
        }
    }

    @Override
    public void onMore() {
        // Unlike onRefresh, this skips cleanReqForRefreshNewData and leaves the flag false, so the
        // results append.
        presenter.reqTrainOrderListFromNet(AccountInfo.getAccountInfo(getActivity()), mOrderState, mBusinessType);
    }


    @Override
    public void onClick(View v) {
        // Records the click for crash tracing before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, TrainOrderListFragment.class);
        // Any empty-state view retries; with the flag false and no rows, showLoding shows the
        // inline loader first.
        if (v.getId() == R.id.no_data_tip ||
                v.getId() == R.id.no_data_btn ||
                v.getId() == R.id.no_data_layout) {
            showLoding();
            presenter.reqTrainOrderListFromNet(AccountInfo.getAccountInfo(getActivity()), mOrderState, mBusinessType);
        }
    }
}
