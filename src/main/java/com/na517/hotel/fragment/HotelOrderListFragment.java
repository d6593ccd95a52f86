/*
 * Shows a hotel order list in a pull-down list view, driven by a presenter that fetches pages over
 * the network. Refresh, load-more, retry and tab changes all go through getHotelOrderListData, and
 * two flags record which kind of request is in flight. The presenter reports back through
 * showLoadingView, dismissLoadingView, showOrderList or the error methods, and those read and then
 * reset both flags. mOrderInfoLists is the list the adapter displays, so clearing it or appending
 * to it, followed by notifyDataSetChanged, updates the screen.
 */
package com.na517.hotel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.activity.HotelOrderDetailsActivity;
import com.na517.hotel.adapter.HotelOrderListAdapter;
import com.na517.hotel.data.bean.HotelOrderListRes;
import com.na517.hotel.presenter.HOrderListContract;
import com.na517.hotel.presenter.impl.HOrderListPresenter;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

/**
 * 酒店订单列表
 */
@Instrumented
public class HotelOrderListFragment extends BaseMvpFragment<HOrderListContract.Presenter> implements HOrderListContract.View, DropDownListView.OnPullDownListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private HotelOrderListAdapter mHotelOrderListAdapter;

    private DropDownListView mHotelOrderListView;

    /**
     * Order state sent with every request, taken from the "order_state" argument and replaced by
     * onChanged.
     */
    private String mOrderState;

    /**
     * Business type sent with every request; it comes from saved preferences, then from the
     * arguments, then from onChanged.
     */
    private int mTravelTag;

    private TextView mNoDataTip;

    private LoadingLayoutView mLoadViwe;

    private LinearLayout mNoDataLayout;

    private CustomFontButton mNoDataBtn;

    /**
     * True from onRefresh until the presenter answers; it is also passed to the presenter with the
     * request.
     */
    private boolean mIsOnRefresh = false;

    /**
     * True from onMore until the presenter answers; while set, the full-screen loader and the
     * empty view are skipped.
     */
    private boolean mIsOnLoadingMoreData = false;

    /**
     * Same list instance the adapter renders, so it must stay this object and not be reassigned.
     */
    private ArrayList<HotelOrderListRes> mOrderInfoLists = new ArrayList<>();

    /**
     * 构建一个新的实例
     */
    public static HotelOrderListFragment newInstance(String orderState, int tableIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("order_state", orderState);
        bundle.putInt("business_type", tableIndex);

        HotelOrderListFragment fragment = new HotelOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.hotel_fragment_order_list, container, false);
        // The stored tag is shifted by one, so a saved value of 0 becomes 1.
        mTravelTag = (new SPUtils(getActivity())).getValue("hotel_business_personal_tag", 0) + 1;
        mHotelOrderListView = (DropDownListView) contentView.findViewById(R.id.dlv_hotel_order_list);
        mNoDataLayout = (LinearLayout) contentView.findViewById(R.id.layout_list_no_data);
        mNoDataBtn = (CustomFontButton) contentView.findViewById(R.id.no_data_btn);
        mNoDataTip = (TextView) contentView.findViewById(R.id.no_data_tip);
        mNoDataBtn.setText("重新加载");
        mNoDataTip.setText("暂无相关订单");
        mLoadViwe = (LoadingLayoutView) contentView.findViewById(R.id.lv_load);

        mNoDataBtn.setOnClickListener(this);
        mHotelOrderListView.setOnPullDownListener(this);
        mHotelOrderListView.getListView().setDividerHeight(12);
        mHotelOrderListView.getListView().setOnItemClickListener(this);

        // Runs after the preference read, so when arguments exist their "business_type" wins; a
        // missing key gives 0.
        initArguments();
        mHotelOrderListAdapter = new HotelOrderListAdapter(getActivity(), mOrderInfoLists);
        mHotelOrderListView.getListView().setAdapter(mHotelOrderListAdapter);

        return contentView;
    }

    private void initArguments() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mOrderState = mBundle.getString("order_state", "");
            mTravelTag = mBundle.getInt("business_type");
        }
    }

    /**
     * 获取酒店订单列表
     */
    private void getHotelOrderListData() {
        presenter.reqHotelListFromNet(getActivity(), mOrderState, mTravelTag, mIsOnRefresh);
    }

    @Override
    public void showErrorMsg(String errStr) {
        // Only resets the request flags; the list and views are left unchanged.
        mIsOnLoadingMoreData = false;
        mIsOnRefresh = false;
    }

    @Override
    public void showErrorView(String errStr) {
        mIsOnLoadingMoreData = false;
        mIsOnRefresh = false;
        ToastUtils.showMessage(errStr);
        // Clears the orders and shows the empty layout with its reload button instead of the list.
        mOrderInfoLists.clear();
        mNoDataLayout.setVisibility(View.VISIBLE);
        mHotelOrderListView.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {
        this.presenter = new HOrderListPresenter();
    }

    @Override
    public void showOrderList(List<HotelOrderListRes> orderInfoList) {
        // Closes the load-more footer before the new page is appended.
        if (mIsOnLoadingMoreData) {
            mHotelOrderListView.RefreshComplete();
        }

        // An empty result shows the empty view only for a first page or refresh; an empty
        // load-more page just leaves the current orders.
        if ((orderInfoList == null || orderInfoList.size() == 0) && !mIsOnLoadingMoreData) {
            mOrderInfoLists.clear();
            mNoDataLayout.setVisibility(View.VISIBLE);
            mHotelOrderListView.setVisibility(View.GONE);
        }

        // Pages are appended, which works because onRefresh and onChanged clear the list before
        // requesting.
        if(orderInfoList != null){
            mOrderInfoLists.addAll(orderInfoList);
        }

        mHotelOrderListAdapter.notifyDataSetChanged();

        if ((mIsOnRefresh)) {
            mHotelOrderListView.RefreshComplete();
        }

        // 不足一页时隐藏加载更多
        if (orderInfoList != null && (orderInfoList.size() < 12)) {
            mHotelOrderListView.setHideFooter();
        }
        mIsOnLoadingMoreData = false;
        mIsOnRefresh = false;
    }


    @Override
    public void showLoadingView() {
        // During load-more the list stays visible, and the loader and empty view are not shown.
        if (!mIsOnLoadingMoreData) {
            mLoadViwe.setVisibility(View.VISIBLE);
            mLoadViwe.setupLoadAnim();        //启动加载动画
            mNoDataLayout.setVisibility(View.GONE);
            mHotelOrderListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissLoadingView() {
        mLoadViwe.setVisibility(View.GONE);
        mHotelOrderListView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HotelOrderListFragment.class);
        int id = v.getId();
        if (id == R.id.no_data_btn) {
            mLoadViwe.setVisibility(View.GONE);
            mHotelOrderListView.setVisibility(View.VISIBLE);
            // Retry from the empty view runs a normal refresh.
            onRefresh();
        }
    }

    @Override
    public void onMore() {
        mIsOnLoadingMoreData = true;
        getHotelOrderListData();
    }

    @Override
    public void onRefresh() {
        // Clears the shown orders at once so stale rows are not visible while the request runs.
        mOrderInfoLists.clear();
        mHotelOrderListAdapter.notifyDataSetChanged();
        mIsOnRefresh = true;
        getHotelOrderListData();
    }

    /**
     * 界面切换
     *
     * @param orderState 状态
     * @param travelTag  业务类型
     */
    public void onChanged(String orderState, int travelTag) {
        // Cancels requests tagged with this activity so a late reply for the old tab is not
        // appended.
        NetWorkUtils.cancelRequestByTag(getActivity());
        mOrderState = orderState;
        mTravelTag = travelTag;
        mOrderInfoLists.clear();
        // Resets the presenter's last order id before the first request for the new state and
        // type.
        presenter.setLastOrderId("");
        getHotelOrderListData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first display, so the list reflects changes made
        // on the details screen.
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, HotelOrderListFragment.class);
        LogUtils.e("跳转订单详情了");
        // Clicked positions are one ahead of list indexes: position 1 opens the order at index 0.
        HotelOrderListRes hOrderInfoRes = mOrderInfoLists.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", hOrderInfoRes.KeyID);//获取订单详情
        IntentUtils.startActivity(getActivity(), HotelOrderDetailsActivity.class, bundle);
    }
}
