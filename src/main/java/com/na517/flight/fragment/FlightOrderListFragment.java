/*
 * Shows the current account's flight orders as a pull-to-refresh, load-more list and, in car mode,
 * turns a tapped order into an airport pickup request. The host activity supplies the launch
 * bundle and reports filter changes through onChanged. Each load builds an OrderListRequest from
 * the account info and the shared cursor, order type and travel tag fields, then hands it to the
 * presenter; the view methods below apply replies to the adapter data, either replacing it or
 * appending to it. A tap normally opens a detail screen chosen by order type and state. In car
 * mode it instead checks the arrival time, queries the order, refund or change detail, builds a
 * ShuttleModel, looks up the arrival airport's location and returns the model as the host's
 * result.
 */
package com.na517.flight.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.activity.FlightNewOrderListActivity;
import com.na517.flight.activity.REndorseDetailActivity;
import com.na517.flight.activity.base.FlightOrderChangeDetailActivity;
import com.na517.flight.activity.base.FlightOrderRefundDetailActivity;
import com.na517.flight.activity.orderDetail.CancelFlightOrderDetailActivity;
import com.na517.flight.activity.orderDetail.FlightOrderDetailActivity;
import com.na517.flight.activity.orderDetail.RefundDetailActivity;
import com.na517.flight.activity.orderDetail.TicketOutFlightOrderDetailActivity;
import com.na517.flight.activity.orderDetail.WaitForReviewOrderDetailActivity;
import com.na517.flight.activity.orderDetail.WaitingOtherFlightorderDetailActivity;
import com.na517.flight.activity.orderDetail.WaitingPayFlightorderDetailActivity;
import com.na517.flight.adapter.FlightOrderListAdapter;
import com.na517.flight.data.req.OrderListRequest;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.MTicketOrderInfoVo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.OrderListResult;
import com.na517.flight.data.res.PoiModelCallBack;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.PoiAddressModel;
import com.na517.flight.model.ShuttleModel;
import com.na517.flight.presenter.FlightOrderListFragmentContract;
import com.na517.flight.presenter.impl.FlightOrderListPresenter;
import com.na517.car.utils.CarFileUtil;
import com.na517.flight.util.CarShuttleUtils;
import com.na517.selectpassenger.config.UrlFlightPath;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;

import support.widget.custom.CustomFontButton;

/**
 * 机票订单列表fragment
 */

@Instrumented
public class FlightOrderListFragment extends BaseMvpFragment<FlightOrderListFragmentContract.Presenter>
        implements AdapterView.OnItemClickListener,
        DropDownListView.OnPullDownListener,
        View.OnClickListener,
        FlightNewOrderListActivity.ITypeChangedListener,
        com.lanvedor.activity.flight.FlightOrderListActivity.ITypeChangedListener,
        FlightOrderListAdapter.FlightOrderListener,
        FlightOrderListFragmentContract.View {

    private static int ORDERLIST_PAGESIZE = 20;

    private CustomFontButton mNoDataBtn;
    private TextView mNoDataTip;
    private LinearLayout mNoDataLayout;
    private DropDownListView mFlightOrderListView;
    private FlightOrderListAdapter mFlightListAdapter;
    private LoadingLayoutView mLoadViwe;

    private ArrayList<MTicketOrderInfoVo> mOrderInfoLists;
    /**
     * Paging cursor sent with every list request. "0" asks for the first page and makes the next
     * result replace the list; any other value is the keyid of the last loaded order, set by
     * onMore, and makes the result append. Several empty-result and error paths set it back to
     * "0".
     */
    private String mRefreshOrPullDown = "0";

    /**
     * Travel tag sent with list requests; onCreateView derives it from a stored preference plus
     * one, and onChanged overwrites it.
     */
    private int mTravelTag = 1;
    /**
     * Ticket type sent with list requests; getFlightOrderListData raises it to 1 when the package
     * name contains a fixed marker, otherwise it stays 0.
     */
    private int mTicketType = 0;
    /**
     * Order type filter sent with list requests, taken from the launch bundle in car mode or from
     * the host through onChanged.
     */
    private int mOrderType = 0;
    /**
     * Copy of the order type put into the last request; the view callbacks compare it with
     * mOrderType and only touch the views while the two match.
     */
    private int OrderTypeRequest;

    /**
     * Launch bundle from the host. A non-null bundle with no "business_tag" entry and an
     * "orderType" other than -1 puts the fragment in car mode, and onItemClick and
     * openOrderDetails repeat the same check.
     */
    private Bundle mBundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewcontent = inflater.inflate(R.layout.flight_fragment_order_list, container, false);
        // The preference defaults to 0, so a missing or 0 value gives travel tag 1 and a stored 1
        // gives 2.
        mTravelTag = new SPUtils(getActivity()).getValue("flight_business_personal_tag", 0) + 1;

        mFlightOrderListView = (DropDownListView) viewcontent.findViewById(R.id.flightorderlist_lv);
        mNoDataLayout = (LinearLayout) viewcontent.findViewById(R.id.vs_flight_list_no_data);
        mNoDataBtn = (CustomFontButton) viewcontent.findViewById(R.id.no_data_btn);
        mNoDataTip = (TextView) viewcontent.findViewById(R.id.no_data_tip);
        mNoDataBtn.setText("重新加载");
        mNoDataTip.setText("暂无相关订单");

        // For packages whose name contains this marker, the no-data image is hidden and only the
        // tip and button remain.
        if (PackageUtils.getPackageName(getContext()).contains("donghange")) {
            mNoDataLayout.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
        }
        mLoadViwe = (LoadingLayoutView) viewcontent.findViewById(R.id.lv_load);

        mNoDataBtn.setOnClickListener(this);
        mFlightOrderListView.setOnPullDownListener(this);
        mFlightOrderListView.getListView().setDividerHeight(12);
        mFlightOrderListView.getListView().setOnItemClickListener(this);

        mOrderInfoLists = new ArrayList<MTicketOrderInfoVo>();
        // The host (FlightNewOrderListActivity, or the legacy FlightOrderListActivity) supplies the
        // launch bundle and the type-change callbacks.
        if (getActivity() instanceof com.lanvedor.activity.flight.FlightOrderListActivity) {
            com.lanvedor.activity.flight.FlightOrderListActivity host = (com.lanvedor.activity.flight.FlightOrderListActivity) getActivity();
            mBundle = host.getBundle();
            host.setTypeChangedListener(this);
        } else {
            // Any host other than the legacy activity is cast to FlightNewOrderListActivity, so a
            // different host type would throw a ClassCastException here.
            FlightNewOrderListActivity activity = (FlightNewOrderListActivity) getActivity();
            mBundle = activity.getBundle();
            activity.setTypeChangedListener(this);
        }

        // In car mode the adapter is built with true and mOrderType comes from the bundle;
        // otherwise mOrderType keeps its default 0 until the host calls onChanged.
        if (mBundle != null && mBundle.get("business_tag") == null && mBundle.getInt("orderType", -1) != -1) {
            mFlightListAdapter = new FlightOrderListAdapter(mContext, mOrderInfoLists, true);
            mOrderType = mBundle.getInt("orderType");
        } else {
            mFlightListAdapter = new FlightOrderListAdapter(mContext, mOrderInfoLists, false);
        }
        mFlightListAdapter.setFlightOrderListener(this);
        mFlightOrderListView.getListView().setAdapter(mFlightListAdapter);

        // First page request; onResume asks for page one again once the fragment resumes.
        getFlightOrderListData();
        return viewcontent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CrashTrail.getInstance().onItemClickEnter(view, position, FlightOrderListFragment.class);

        // List positions run one ahead of the adapter data, so position 1 reads mOrderInfoLists
        // index 0. Rows whose adapter view type is 1 ignore taps.
        int itemViewType = mFlightListAdapter.getItemViewType(position - 1);
        if (itemViewType == 1) {
            return;
        }
        MTicketOrderInfoVo mInfo = mOrderInfoLists.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("order_detail_id", mInfo.orderid);
        bundle.putString("flight_airline_logo", mInfo.airlinePicture);
        // In car mode the tap goes to the outbound leg's shuttle lookup instead of opening a
        // detail screen.
        if (mBundle != null && mBundle.get("business_tag") == null && mBundle.getInt("orderType", -1) != -1) {
            getOrderDetailForCar(mInfo, false);
        } else {
            // Booking types 1, 30, 31, 33 and 34 are routed by order state, and any unlisted state
            // falls through to FlightOrderDetailActivity. Refund types 2 and 32 and change type 3
            // ignore the state, and any other type opens nothing. For example, type 30 with state
            // 16 opens the review screen.
            if (mInfo.ordertype == 1 || mInfo.ordertype == 30 || mInfo.ordertype == 31
                    || mInfo.ordertype == 33 || mInfo.ordertype == 34) {
                if (mInfo.orderstate == 1) {
                    IntentUtils.startActivity(getActivity(), WaitingPayFlightorderDetailActivity.class, bundle);
                } else if (mInfo.orderstate == 2) {
                    IntentUtils.startActivity(getActivity(), WaitingOtherFlightorderDetailActivity.class, bundle);
                } else if (mInfo.orderstate == 8 || mInfo.orderstate == 16 || mInfo.orderstate == 9) {
                    IntentUtils.startActivity(getActivity(), WaitForReviewOrderDetailActivity.class, bundle);
                } else if (mInfo.orderstate == 4 || mInfo.orderstate == 5 || mInfo.orderstate == 32 || mInfo.orderstate == 6) {
                    IntentUtils.startActivity(getActivity(), CancelFlightOrderDetailActivity.class, bundle);
                } else if (mInfo.orderstate == 3 || mInfo.orderstate == 7 || mInfo.orderstate == 30 || mInfo.orderstate == 31
                        || mInfo.orderstate == 33 || mInfo.orderstate == 34) {
                    IntentUtils.startActivity(getActivity(), TicketOutFlightOrderDetailActivity.class, bundle);
                } else {
                    IntentUtils.startActivity(getActivity(), FlightOrderDetailActivity.class, bundle);
                }
            } else if (mInfo.ordertype == 2 || mInfo.ordertype == 32) {
                IntentUtils.startActivity(getActivity(), RefundDetailActivity.class, bundle);//退票详情
            } else if (mInfo.ordertype == 3) {
                IntentUtils.startActivity(getActivity(), REndorseDetailActivity.class, bundle);//改签详情
            }
        }
    }

    /**
     * The view methods compare OrderTypeRequest with mOrderType before changing any view, so both
     * must be set together before each request.
     */
    private void getFlightOrderListData() {
        // mTicketType is only ever raised to 1 here and never set back to 0.
        if (PackageUtils.getPackageName(mContext).contains("donghange") && "release".equals("release")) {
            mTicketType = 1;
        }

        OrderListRequest request = new OrderListRequest();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        request.TMCNo = accountInfo.tmcNo;
        request.CorpNo = accountInfo.companyNo;
        request.staffId = accountInfo.staffId;
        request.userNo = accountInfo.userNo;
        request.mRefreshOrPullDown = mRefreshOrPullDown;
        request.mTicketType = mTicketType;
        request.mOrderType = mOrderType;
        request.mTravelTag = mTravelTag;
        // Recorded after the request fields are filled, so it holds the order type of the request
        // about to be sent.
        OrderTypeRequest = request.mOrderType;

        presenter.getFlightOrderListData(getActivity(), request);

    }

    /**
     * A first-page result replaces the list and a later page appends to it. For example, cursor
     * "0" with 20 orders leaves 20, and a keyid cursor with 5 more leaves 25. A null or empty
     * result hides the list and shows the no-data layout, using the result's errorMsg as the tip
     * when present; otherwise the tip keeps its previous text.
     */
    private void setAdapterListData(OrderListResult orderListResult) {
        if (orderListResult != null && orderListResult.mTicketOrderInfoVos != null && orderListResult.mTicketOrderInfoVos.size() > 0) {
            if ("0".equals(mRefreshOrPullDown)) {
                mOrderInfoLists.clear();
            }
            mOrderInfoLists.addAll(orderListResult.mTicketOrderInfoVos);
            mFlightListAdapter.notifyDataSetChanged();
            mFlightOrderListView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
        } else {
            mFlightOrderListView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            if (orderListResult != null && !TextUtils.isEmpty(orderListResult.errorMsg)) {
                mNoDataTip.setText(orderListResult.errorMsg);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the next result replace the list rather than append to it.
        mRefreshOrPullDown = "0";
        getFlightOrderListData();
    }

    @Override
    public void onMore() {
        // With no orders loaded there is no last keyid to page from, so nothing is requested. With
        // 20 orders loaded, the keyid at index 19 becomes the cursor.
        int leng = mOrderInfoLists.size();
        if (leng == 0) {
            return;
        }

        mRefreshOrPullDown = mOrderInfoLists.get(leng - 1).keyid;
        getFlightOrderListData();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, FlightOrderListFragment.class);
        int viewId = view.getId();
        // Retry from the no-data layout: the list is made visible again and the request reuses the
        // current cursor.
        if (viewId == R.id.no_data_btn) {
            mLoadViwe.setVisibility(View.GONE);
            mFlightOrderListView.setVisibility(View.VISIBLE);
            getFlightOrderListData();
        }
    }

    @Override
    public void onChanged(int travelTag, int mTravelTag) {
        // Requests tagged with the host activity are cancelled first, then the list is emptied and
        // redrawn before a new first-page request goes out with the new filter.
        NetWorkUtils.cancelRequestByTag(getActivity());
        mRefreshOrPullDown = "0";
        mOrderInfoLists.clear();
        mFlightListAdapter.notifyDataSetChanged();
        // The first argument becomes the order type filter; the second shadows the field, hence
        // this.mTravelTag.
        mOrderType = travelTag;
        this.mTravelTag = mTravelTag;
        getFlightOrderListData();
    }

    /**
     * Every request carries orderid, tmcNo, corpNo and userNo. Change types 30 and 3 add
     * InvokeSource 1 with OrderId, CorpNo and staffId, and refund types 2 and 32 add the same keys
     * with InvokeSource 0. For example, orderType 32 gives the four base keys plus InvokeSource 0,
     * OrderId, CorpNo and staffId.
     */
    public JSONObject getOrderDetailParamas(String orderId, int orderType) {
        JSONObject param = new JSONObject();
        param.put("orderid", orderId);
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        param.put("tmcNo", accountInfo.tmcNo);
        param.put("corpNo", accountInfo.companyNo);
        param.put("userNo", accountInfo.userNo);
        if (orderType == 30 || orderType == 3) {
            param.put("InvokeSource", 1);
            param.put("OrderId", orderId);
            param.put("CorpNo", accountInfo.companyNo);
            param.put("staffId", accountInfo.staffId);
        }
        if (orderType == 2 || orderType == 32) {
            param.put("InvokeSource", 0);
            param.put("OrderId", orderId);
            param.put("CorpNo", accountInfo.companyNo);
            param.put("staffId", accountInfo.staffId);
        }
        return param;
    }

    /**
     * Picks the service method using the same type grouping as getOrderDetailParamas, so the two
     * must stay in step: 2 and 32 query refund detail, 30 and 3 query change detail, and every
     * other type queries the ticket detail.
     */
    public void getOrderDetail(final String orderId, final int orderType) {
        JSONObject param = getOrderDetailParamas(orderId, orderType);
        String method;
        if (orderType == 2 || orderType == 32) {
            method = "QueryRefundTicketDetail";
        } else if (orderType == 30 || orderType == 3) {
            method = "QueryChangeTicketDetail";
        } else {
            method = "jppubapi/positive/queryAirTicketDetail";
        }
        NetWorkUtils.start(getActivity(), UrlFlightPath.FLIGHT_ROOT_PATH, method, param, new ResponseCallback() {

            @Override
            public void onLoading() {
                // Calls the fragment's own showLoadingDialog, which only shows the loading layout
                // for a current first-page list load.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // Each reply type is parsed into its own bean, and a ShuttleModel is built only
                // when that bean has at least one voyage; otherwise the model stays null.
                ShuttleModel mShuttleModel = null;
                if (!TextUtils.isEmpty(result)) {
                    if (orderType == 2 || orderType == 32) {
                        RefundResponse mRefundResponse = JSON.parseObject(result, RefundResponse.class);
                        if (mRefundResponse != null && mRefundResponse.ReverseVoyageInfoBos != null && !mRefundResponse.ReverseVoyageInfoBos.isEmpty()) {
                            mShuttleModel = ShuttleModel.createShuttleModelFromRefund(mRefundResponse);
                        }
                    } else if (orderType == 30 || orderType == 3) {
                        ChangeOrderDetailVo mChangeOrderInfo = JSON.parseObject(result, ChangeOrderDetailVo.class);
                        if (mChangeOrderInfo != null && mChangeOrderInfo.Voyages != null && !mChangeOrderInfo.Voyages.isEmpty()) {
                            mShuttleModel = ShuttleModel.createShuttleModelFromREndorse(mChangeOrderInfo);
                        }
                    } else {
                        OrderDetailNewBean mOrderInfo = JSON.parseObject(result, OrderDetailNewBean.class);
                        if (mOrderInfo != null && mOrderInfo.voyageInfoBos != null && !mOrderInfo.voyageInfoBos.isEmpty()) {
                            mShuttleModel = ShuttleModel.createShuttleModelFromOrder(mOrderInfo);
                        }
                    }

                    CarFileUtil.writeCarData("机票订单接机：\n" + JSON.toJSONString(mShuttleModel));
                    // The location lookup needs both an arrival city and an arrival airport;
                    // without them the host activity is closed with a failure message.
                    if (mShuttleModel != null && !TextUtils.isEmpty(mShuttleModel.arrCity) && !TextUtils.isEmpty(mShuttleModel.arrAirPort)) {
                        getAirportInfo(mShuttleModel);
                    } else {
                        ToastUtils.showMessage("获取机场位置信息失败!");
                        CarFileUtil.writeCarData("机票订单接机经纬度：\n" + "获取失败");
                        getActivity().finish();
                    }
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showMessage("获取机场位置信息失败!");
                    getActivity().finish();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage("获取机场位置信息失败!");
                // Finish is skipped when the fragment is no longer attached and getActivity
                // returns null.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

        });
    }

    /**
     * Resolves the arrival airport to a location from the city, airport and dstjetquay. On success
     * the whole shuttle model becomes the host's result, addressed by the class name in the host
     * intent's "classz" extra; on failure the host is closed with a message.
     */
    private void getAirportInfo(final ShuttleModel mShuttleModel) {
        CarShuttleUtils.getInstance(getActivity()).getArriverPoiModel(mShuttleModel.arrCity, mShuttleModel.arrAirPort, mShuttleModel.dstjetquay, new PoiModelCallBack() {
            @Override
            public void onSuccess(PoiAddressModel model) {
                dismissLoadingDialog();
                // The looked-up location is attached before the model goes into the result
                // bundle as JSON, the form the car screen reads.
                mShuttleModel.poiAddressModel = model;
                Bundle shuttleBundle = new Bundle();
                shuttleBundle.putString("mShuttleModel", JSON.toJSONString(mShuttleModel));
                CarFileUtil.writeCarData("机票订单接机经纬度：\n" + JSON.toJSONString(mShuttleModel));
                // The result is only set while the fragment is still attached to its host.
                if (getActivity() != null) {
                    IntentUtils.setResult(getActivity(), shuttleBundle, getActivity().getIntent().getStringExtra("classz"));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                CarFileUtil.writeCarData("机票订单接机经纬度：\n" + "获取失败" + error.getMessage());
                if (getActivity() != null) {
                    ToastUtils.showMessage("获取机场位置信息失败!");
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void goToTravel(MTicketOrderInfoVo queryOrderResult) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_details_type", 1);
        openOrderDetails(queryOrderResult, true, bundle);
    }

    @Override
    public void comeBack(MTicketOrderInfoVo queryOrderResult) {
        // Return leg: order_details_type 2, and openOrderDetails reads returnOrderInfo, so the
        // order must have one.
        Bundle bundle = new Bundle();
        bundle.putInt("order_details_type", 2);
        openOrderDetails(queryOrderResult, false, bundle);
    }

    /**
     * The whole order is attached as queryOrderResult. The id, logo, type and state come from the
     * order itself for the outbound leg and from returnOrderInfo for the return leg.
     */
    private void openOrderDetails(MTicketOrderInfoVo queryOrderResult, boolean isGoToTravel, Bundle bundle) {

        bundle.putSerializable("queryOrderResult", queryOrderResult);
        bundle.putString("order_detail_id", isGoToTravel ? queryOrderResult.orderid : queryOrderResult.returnOrderInfo.orderId);
        if (isGoToTravel) {
            bundle.putString("flight_airline_logo", queryOrderResult.airlinePicture);
        } else {
            bundle.putString("flight_airline_logo", queryOrderResult.returnOrderInfo.firstShippingCompanyImage);
        }
        if (mBundle != null && mBundle.get("business_tag") == null && mBundle.getInt("orderType", -1) != -1) {
            // The return flag is the inverse of isGoToTravel, so comeBack looks up the return
            // leg's shuttle.
            getOrderDetailForCar(queryOrderResult, !isGoToTravel);
        } else {
            int ordertype = isGoToTravel ? queryOrderResult.ordertype : queryOrderResult.returnOrderInfo.orderType;
            int orderState = isGoToTravel ? queryOrderResult.orderstate : queryOrderResult.returnOrderInfo.orderState;
            if (ordertype == 1 || ordertype == 30 || ordertype == 31
                    || ordertype == 33 || ordertype == 34) {
                // Unlike onItemClick, unlisted states open nothing here, and state 27 also opens
                // the cancel screen. For example, type 1 with state 27 opens
                // CancelFlightOrderDetailActivity. Refund and change orders also go to different
                // screens than onItemClick uses.
                switch (orderState) {
                    case 1:
                        IntentUtils.startActivity(getActivity(), WaitingPayFlightorderDetailActivity.class, bundle);
                        break;
                    case 2:
                        IntentUtils.startActivity(getActivity(), WaitingOtherFlightorderDetailActivity.class, bundle);
                        break;
                    case 3:
                    case 30:
                    case 33:
                    case 31:
                    case 34:
                    case 7:
                        IntentUtils.startActivity(getActivity(), TicketOutFlightOrderDetailActivity.class, bundle);
                        break;
                    case 8:
                        IntentUtils.startActivity(getActivity(), WaitForReviewOrderDetailActivity.class, bundle);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 27:
                        IntentUtils.startActivity(getActivity(), CancelFlightOrderDetailActivity.class, bundle);
                        break;
                    case 9:
                        IntentUtils.startActivity(getActivity(), WaitForReviewOrderDetailActivity.class, bundle);
                        break;
                    case 16:
                        IntentUtils.startActivity(getActivity(), WaitForReviewOrderDetailActivity.class, bundle);
                        break;
                    case 32:
                        IntentUtils.startActivity(getActivity(), CancelFlightOrderDetailActivity.class, bundle);
                        break;
                }
            } else if (ordertype == 2 || ordertype == 32) {
                IntentUtils.startActivity(getActivity(), FlightOrderRefundDetailActivity.class, bundle);//退票详情
            } else if (ordertype == 3) {
                IntentUtils.startActivity(getActivity(), FlightOrderChangeDetailActivity.class, bundle);//改签详情
            }
        }
    }

    private void setSelectFlightForCar(final MTicketOrderInfoVo flightTicketInfo, final boolean isRoundFlight) {
        // An order with no relaOrderId or no returnOrderInfo counts as one-way and goes straight
        // to the outbound lookup; otherwise a dialog lets the user pick the outbound or the return
        // leg.
        if (TextUtils.isEmpty(flightTicketInfo.relaOrderId) || flightTicketInfo.returnOrderInfo == null) {
            //单程
            getOrderDetailForCar(flightTicketInfo, false);
        } else {
            //往返
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            dialog.show();

            // The dialog is shown first, then its window is widened to the full screen width,
            // anchored to the bottom and given a transparent background.
            WindowManager windowManager = dialog.getWindow().getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = metrics.widthPixels;
            params.x = 0;
            params.y = -metrics.heightPixels;
            params.gravity = Gravity.BOTTOM;

            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawable(null);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.flight_dialog_round_select_layout, null);
            contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListFragment.class);
                    dialog.dismiss();
                }
            });

            TextView mFlightInfo = (TextView) contentView.findViewById(R.id.tv_flight_info);
            mFlightInfo.setText("去程：" + flightTicketInfo.firstdeptcitych + "-" + flightTicketInfo.firstarrcitych);
            mFlightInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListFragment.class);
                    getOrderDetailForCar(flightTicketInfo, false);
                }
            });
            TextView mRoundFlightInfo = (TextView) contentView.findViewById(R.id.tv_round_flight_info);
            mRoundFlightInfo.setText("返程：" + flightTicketInfo.returnOrderInfo.firstDeptCityCh + "-" + flightTicketInfo.returnOrderInfo.firstArrCityCh);
            mRoundFlightInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListFragment.class);
                    getOrderDetailForCar(flightTicketInfo, true);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The content is added to the already shown window. Tapping a leg starts its lookup
            // but leaves the dialog open; only the close icon dismisses it.
            dialog.getWindow().addContentView(contentView, layoutParams);
        }

    }

    /**
     * Parses the leg's first arrival time and passes it to ShuttleModel.setShuttleEnable. Only
     * when that allows a shuttle is the detail requested with the leg's own id and type; otherwise
     * nothing happens. The return leg reads returnOrderInfo, the outbound leg the order itself.
     */
    private void getOrderDetailForCar(MTicketOrderInfoVo flightTicketInfo, boolean isRoundFlight) {
        if (isRoundFlight) {
            //返程
            long arrTime = TimeUtils.setStringToDate(flightTicketInfo.returnOrderInfo.firstArrTime, null).getTime();
            boolean canShuttle = ShuttleModel.setShuttleEnable(arrTime);
            if (canShuttle) {
                getOrderDetail(flightTicketInfo.returnOrderInfo.orderId, flightTicketInfo.returnOrderInfo.orderType);
            }
        } else {
            long arrTime = TimeUtils.setStringToDate(flightTicketInfo.firstarrtime, null).getTime();
            boolean canShuttle = ShuttleModel.setShuttleEnable(arrTime);
            if (canShuttle) {
                getOrderDetail(flightTicketInfo.orderid, flightTicketInfo.ordertype);
            }
        }
    }


    @Override
    public void showErrorView(String errorCode) {
        // With orders already shown, only the load-more footer is hidden and the cursor reset.
        // With an empty list, an empty result carrying the tip text goes through
        // setAdapterListData to show the no-data layout.
        if (mFlightListAdapter.getCount() > 0) {
            mFlightOrderListView.setHideFooter();
            mRefreshOrPullDown = "0";
        } else {
            OrderListResult orderListResult = new OrderListResult();
            if (OrderTypeRequest == mOrderType) {
                mLoadViwe.setVisibility(View.GONE);
                orderListResult.errorMsg = "暂无订单数据";
                setAdapterListData(orderListResult);
            }
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showLoadingDialog() {
        // The full-screen loading layout is only used for first-page loads; paging leaves the list
        // visible.
        if (OrderTypeRequest == mOrderType && "0".equals(mRefreshOrPullDown)) {
            mLoadViwe.setVisibility(View.VISIBLE);
            mLoadViwe.setupLoadAnim();
            mNoDataLayout.setVisibility(View.GONE);
            mFlightOrderListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFlightOrderListData(OrderListResult orderListResult) {
        // Replies are applied only while OrderTypeRequest equals mOrderType. A non-empty page goes
        // through setAdapterListData and ends the refresh. An empty first page shows the no-data
        // tip, an empty later page hides the footer, and either empty case resets the cursor to
        // "0".
        if (OrderTypeRequest == mOrderType) {
            mLoadViwe.setVisibility(View.GONE);
            if (orderListResult != null && orderListResult.mTicketOrderInfoVos != null && orderListResult.mTicketOrderInfoVos.size() > 0) {
                setAdapterListData(orderListResult);
                mFlightOrderListView.RefreshComplete();
            } else {
                if ("0".equals(mRefreshOrPullDown)) {
                    mFlightOrderListView.setVisibility(View.GONE);
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    mNoDataTip.setText("未获取到任何数据！");
                } else {
                    mFlightOrderListView.setHideFooter();
                }
                mRefreshOrPullDown = "0";
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first one after onCreateView, reloads page one and replaces
        // the list.
        onRefresh();
    }

    @Override
    public void setOrderDetailParams() {

    }

    @Override
    public void showOrderDetail(RefundResponse orderDetailNewBean) {

    }

    @Override
    protected void initPresenter() {
        // getFlightOrderListData sends its list requests to the presenter created here.
        presenter = new FlightOrderListPresenter();
    }
}
