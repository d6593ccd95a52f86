/*
 * Lists the user's unfinished car orders in a pull-to-refresh list and, on a tap, fetches that
 * order's latest status to decide which screen to open. The host activity pushes rows in through
 * setData, which builds the row adapter. initView and setData may run in either order, because
 * each one attaches the adapter once the other has supplied its part. Pulling down asks the host
 * activity to reload all orders, and the refresh ends through an IQureyComplate callback. A tap
 * runs querySaleOrderInfoDetail, which writes the server's status back into the tapped row and
 * passes the row to reFreshOrderStatus to route by status code.
 */
package com.na517.car.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.CarComponent;
import com.na517.car.R;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.DropDownListView;

import java.util.List;

public class CarOrderNoDoneFragment extends AbstractBaseFragment {


    /**
     * List view taken from the pull-down wrapper in initView; it stays null until then, which
     * setData checks before attaching an adapter.
     */
    private ListView mLlContent;

    /**
     * Rebuilt on every setData call, so each refresh replaces the whole adapter.
     */
    private BaseListAdapter<SaleOrderInfoListVo> mBaseListAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {

        final DropDownListView dropDown = (DropDownListView) $(R.id.ddl_fresh);
        dropDown.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                // The cast requires the host activity to be CarOrderTabActivity; under any other
                // host it throws ClassCastException.
                CarOrderTabActivity carOrderTabActivity = (CarOrderTabActivity)getActivity();
                carOrderTabActivity.queryAllSaleOrderDetail(new IQureyComplate() {
                    @Override
                    public void onComplate() {
                        // Runs once the host finishes reloading: it stops the refresh animation
                        // and hides the footer again, so the list stays footerless after each
                        // refresh.
                        dropDown.RefreshComplete();
                        dropDown.setHideFooter();
                    }
                });
            }

            @Override
            public void onMore() {
            }
        });

        // Hides the footer before any refresh has happened; the refresh callback repeats this
        // after each reload.
        dropDown.setHideFooter();

        mLlContent = dropDown.getListView();

        mLlContent.setDivider(null);
        // The gap between cards is 10 dp; on a density-2 screen DENSITY * 10 gives 20 px,
        // truncated by the int cast.
        mLlContent.setDividerHeight((int) (DisplayUtil.DENSITY * 10));
        mLlContent.setSelector(R.drawable.list_selector_car_order);
        // Attaches null if setData has not run yet; setData attaches the real adapter later, once
        // mLlContent exists.
        mLlContent.setAdapter(mBaseListAdapter);

        mLlContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Reports the click to the crash-tracking agent before the order is handled.
                CrashTrail.getInstance().onItemClickEnter(view, i, CarOrderNoDoneFragment.class);

                // the list header occupies position 0
                SaleOrderInfoListVo selectModel = mBaseListAdapter.getItem(i - 1);
                // With the header at position 0, tapping position 3 reads adapter item 2, the
                // third order, and starts its detail query.
                querySaleOrderInfoDetail(selectModel);
            }
        });
    }

    /**
     * 数据刷新
     *
     * @param data
     */
    public void setData(Context context, List<SaleOrderInfoListVo> data) {

        // Builds a fresh adapter over data; each row binds time, order type, car level, status,
        // provider and both addresses from one SaleOrderInfoListVo.
        mBaseListAdapter = new BaseListAdapter<SaleOrderInfoListVo>(context, data, R.layout.item_car_order_list) {

            @Override
            public void getView(BaseViewHolder holder, SaleOrderInfoListVo saleOrderInfoListVo) {
                // Creation time is shown in a Chinese year-month-day pattern with a 24-hour clock.
                holder.setText(R.id.tv_time, DateUtil.dateFormat(saleOrderInfoListVo.getSaleordercreatetime(), "yyyy年MM月dd日  HH:mm"));
                holder.setText(R.id.tv_order_type, saleOrderInfoListVo.getOrdertypename());
                holder.setText(R.id.tv_car_type, saleOrderInfoListVo.getCarlevelname());
                holder.setText(R.id.tv_travel_type, saleOrderInfoListVo.getSaleorderstatusname());

                // -1 means no provider icon was chosen; it stays -1 when the provider name is
                // empty or the platform id is outside 1 to 5, and the fallback icon is then drawn.
                int res = -1;

                // With no provider name the row shows placeholder text saying the order has not
                // been accepted yet, and the platform id is not consulted.
                if (DisplayUtil.isNull(saleOrderInfoListVo.getBuyorderplatformname())) {
                    holder.setText(R.id.tv_server_object, "暂未接单");
                } else {
                    holder.setText(R.id.tv_server_object, saleOrderInfoListVo.getBuyorderplatformname());

                    // Platform ids 1 to 5 each pick their own provider icon; any other id leaves
                    // res at -1.
                    switch (saleOrderInfoListVo.getBuyorderplatformid()) {
                        case 1:
                            res = R.drawable.car_pay_didi;
                            break;

                        case 2:
                            res = R.drawable.car_pay_yi_dao;
                            break;

                        case 3:
                            res = R.drawable.car_pay_shen_zhou;
                            break;

                        case 4:
                            res = R.drawable.car_pay_shou_qi;
                            break;

                        case 5:
                            res = R.drawable.car_pay_caocao;
                            break;

                    }
                }

                TextView mDriveServer = (TextView) holder.getView(R.id.tv_server_object);
                mDriveServer.setCompoundDrawablePadding((int) (DisplayUtil.DENSITY * 5));

                if (res != -1) {
                    Drawable drawable1 = mContext.getResources().getDrawable(res);
                    // Provider icons are drawn 13 dp square, e.g. 39 px on a density-3 screen;
                    // setCompoundDrawables draws with these bounds, so they must be set first.
                    drawable1.setBounds(0, 0, (int) (DisplayUtil.DENSITY * 13), (int) (DisplayUtil.DENSITY * 13));
                    mDriveServer.setCompoundDrawables(drawable1, null, null, null);
                } else {
                    Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.icon_refuse);
                    // The fallback icon is drawn 1 dp larger, 14 dp square.
                    drawable1.setBounds(0, 0, (int) (DisplayUtil.DENSITY * 14), (int) (DisplayUtil.DENSITY * 14));
                    mDriveServer.setCompoundDrawables(drawable1, null, null, null);
                }

                holder.setText(R.id.tv_address_start, saleOrderInfoListVo.getStartname());
                holder.setText(R.id.tv_address_end, saleOrderInfoListVo.getDestname());
            }
        };

        // Attaches only when initView has already run; otherwise initView attaches this adapter
        // when it builds the list.
        if (mLlContent != null) {
            mLlContent.setAdapter(mBaseListAdapter);
        }
    }



    /**
     * Callback passed to the host activity's reload so the host can tell this fragment that the
     * query has finished.
     */
    public interface IQureyComplate {
        public void onComplate();
    }


    /**
     * 查询订单信息
     *
     * @param vo
     */
    private void querySaleOrderInfoDetail(final SaleOrderInfoListVo vo)
    {
        // 加载框
        showLoadingDialog();

        // The request body identifies the order by key id, creation time and order id, all taken
        // from the tapped row.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("keyID", vo.getSaleorderkeyid());
        jsonObject.put("orderCreateTime", vo.getSaleordercreatetime());
        jsonObject.put("orderID", vo.getSaleorderid());

        // Posts the body to the order-detail endpoint with the common user request; the loading
        // dialog shown above is dismissed in both onSuccess and onError.
        NetWorkUtils.startByGateway(getActivity(), "https://gateway.example", "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/querySaleOrderDetail", jsonObject, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();

                QuerySaleOrderDetailRes data = JSON.parseObject(response, QuerySaleOrderDetailRes.class);

                // Overwrites the tapped row's status with the server's, so the routing below and
                // the row object held by the adapter both follow the latest status.
                vo.setSaleorderstatus(data.getSaleorderstatus());

                reFreshOrderStatus(vo,data);
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Packs the row's ids, times, order type, selected platform and both endpoints into one
     * EntryWaitDriverParamModel, then chooses a screen from vo's status.
     */
    private void reFreshOrderStatus(SaleOrderInfoListVo vo,QuerySaleOrderDetailRes data)
    {
        // Start and arrival points copy name, address, latitude and longitude from the row's start
        // and dest fields.
        PoiAddressModel startAddress = new PoiAddressModel();
        PoiAddressModel arriveAddress = new PoiAddressModel();

        EntryWaitDriverParamModel model = new EntryWaitDriverParamModel();


        model.setSaleorderid(vo.getSaleorderid());
        model.setSaleorderkeyid(vo.getSaleorderkeyid());
        model.setSaleordercreatetime(vo.getSaleordercreatetime());

        startAddress.setPoiname(vo.getStartname());
        startAddress.setPoiaddress(vo.getStartaddress());
        startAddress.setPoilat(vo.getStartlat());
        startAddress.setPoilng(vo.getStartlng());

        arriveAddress.setPoiname(vo.getDestname());
        arriveAddress.setPoiaddress(vo.getDestaddress());
        arriveAddress.setPoilat(vo.getDestlat());
        arriveAddress.setPoilng(vo.getDestlng());

        model.setStartAddress(startAddress);
        model.setArriveAddress(arriveAddress);

        model.setOrdertype(vo.getOrdertype());
        model.setDeparturetime(vo.getDeparturetime());

        model.setFinishtime(vo.getDeparturetime());

        model.setUserselectplatid(vo.getUserselectplatid());

        // Statuses not listed here match no case, so such a tap only closes the loading dialog;
        // status 3, for example, opens nothing.
        switch (vo.getSaleorderstatus())
        {
            case 1:
            // Statuses 1 and 12 open the car component with entryType 4, passing the model under
            // "orderKeyData".
            case 12: {
                Bundle callBundle = new Bundle();
                callBundle.putSerializable("orderKeyData",model);
                callBundle.putInt("entryType", 4);
                CarComponent.entryCar(mContext,
                        "",
                        callBundle);
                break;
            }
            case 2:
            case 6:
            // Statuses 2, 6 and 7 pass the same model under the same key but with entryType 5.
            case 7: {
                Bundle driveBundle = new Bundle();
                driveBundle.putSerializable("orderKeyData",model);
                driveBundle.putInt("entryType", 5);
                CarComponent.entryCar(mContext,
                        "",
                        driveBundle);
                break;
            }
            case 5:
            case 8:
            case 10:
            // Statuses 5, 8, 10 and 11 skip the car component and open CarOrderDetailActivity with
            // the row itself and intent_type 2.
            case 11: {
                Bundle detailBundle = new Bundle();

                detailBundle.putSerializable("SaleOrderInfoListVo", vo);
                detailBundle.putInt("intent_type",2);
                IntentUtils.startActivity(getActivity(), CarOrderDetailActivity.class, detailBundle);

                break;
            }
        }
    }
}
