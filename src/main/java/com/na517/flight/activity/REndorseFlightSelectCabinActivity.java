/*
 * Handles the cabin step of a change. onCreate takes the RApplyEndorseModel extra, shows the
 * chosen flight and calls querySeatClass. The response fills mCabinList, which CabinAdapter lists.
 * Each row's 选择 button calls selectCabin, which builds the new leg from the flight and the cabin.
 * It copies city codes and the order id from the leg found by originalVoyage, and swaps the new
 * leg into VoyagesLists. Then either judgeChangeStandard or goApply runs. Both requests start from
 * baseParam. The same model object travels on to RApplyEndorseActivity, carrying the leg written
 * here.
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.res.REndorseFlightListRes;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.share.model.RApplyEndorseModel;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Third step of a change: the cabins of the chosen new flight (Query_SeatClass). Picking one
 * writes the new leg (VoyageType 1) into the application; a business trip is then checked against
 * the travel standard (Judge_Change_Standard) before the application screen opens with the result
 * as "overstand".
 */
public class REndorseFlightSelectCabinActivity extends TitleBarActivity {

    /**
     * Shared with the next screen as is. selectCabin edits its VoyagesLists in place, and goApply
     * serializes it.
     */
    private RApplyEndorseModel mApplyEndorse;
    /**
     * Backs CabinAdapter; it is refilled only in querySeatClass's success callback.
     */
    private final List<REndorseFlightListRes> mCabinList = new ArrayList<>();
    private CabinAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_rendorse_select_cabin);
        setTitle("选择舱位");
        mApplyEndorse = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel");
        // Without the model or the chosen flight there is nothing to query or to show, so the
        // screen closes at once.
        if (mApplyEndorse == null || mApplyEndorse.endorseFlightListRes == null) {
            finish();
            return;
        }
        REndorseFlightListRes flight = mApplyEndorse.endorseFlightListRes;
        ((TextView) findViewById(R.id.tv_rendorse_cabin_flight)).setText(
                (flight.CarrierCH == null ? "" : flight.CarrierCH) + (flight.FlightNo == null ? "" : flight.FlightNo)
                        + "  " + (flight.TakeOffTime == null ? "" : flight.TakeOffTime));
        ListView listView = (ListView) findViewById(R.id.lv_rendorse_cabin);
        mAdapter = new CabinAdapter();
        listView.setAdapter(mAdapter);
        querySeatClass();
    }

    /**
     * Returns the first leg with VoyageType 0. If none exists, it returns the first element of the
     * list. It returns null when the request or the list is missing or the list is empty.
     */
    private VoyageInfoNewBo originalVoyage() {
        if (mApplyEndorse.applyEndorseReq == null || mApplyEndorse.applyEndorseReq.VoyagesLists == null) {
            return null;
        }
        for (VoyageInfoNewBo voyage : mApplyEndorse.applyEndorseReq.VoyagesLists) {
            if (voyage != null && voyage.VoyageType == 0) {
                return voyage;
            }
        }
        return mApplyEndorse.applyEndorseReq.VoyagesLists.isEmpty() ? null : mApplyEndorse.applyEndorseReq.VoyagesLists.get(0);
    }

    /**
     * Builds a fresh object on each call, so querySeatClass and judgeChangeStandard can add their
     * own keys without affecting each other. Missing request or user info simply leaves those keys
     * out.
     */
    private JSONObject baseParam() {
        JSONObject param = new JSONObject();
        if (mApplyEndorse.applyEndorseReq != null && mApplyEndorse.applyEndorseReq.ApplyUserInfo != null) {
            param.put("CorpNo", mApplyEndorse.applyEndorseReq.ApplyUserInfo.corpNo);
            param.put("TMCNo", mApplyEndorse.applyEndorseReq.ApplyUserInfo.tMCNo);
            param.put("UserNo", mApplyEndorse.applyEndorseReq.ApplyUserInfo.userNo);
        }
        if (mApplyEndorse.applyEndorseReq != null) {
            param.put("OrderId", mApplyEndorse.applyEndorseReq.OutOrderId);
        }
        return param;
    }

    private void querySeatClass() {
        VoyageInfoNewBo original = originalVoyage();
        JSONObject param = baseParam();
        param.put("FlightNo", mApplyEndorse.endorseFlightListRes.FlightNo);
        param.put("TakeOffTime", mApplyEndorse.endorseFlightListRes.TakeOffTime);
        if (original != null) {
            param.put("FromCity", original.deptcity);
            param.put("ToCity", original.arrcity);
            // Joins the original leg's fields with | and ^. For example, carrier CA, cabin Y,
            // discount 100 and order 123 give "CA|Y^100^123^1".
            param.put("OldData", original.carrier + "|" + original.cabin + "^" + original.discount + "^" + original.orderid + "^1");
        }
        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), UrlFlightPath.RENDORSE_QUERY_SEATCLASS, param, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // Cleared first, so the list holds only this response's cabins.
                mCabinList.clear();
                if (!StringUtils.isEmpty(result)) {
                    // Each element of the Result array is read back as a string and parsed on its
                    // own into a cabin row.
                    JSONArray array = JSON.parseObject(result).getJSONArray("Result");
                    if (array != null) {
                        for (int i = 0; i < array.size(); i++) {
                            mCabinList.add(JSON.parseObject(array.getString(i), REndorseFlightListRes.class));
                        }
                    }
                }
                // Without a cabin list the cabin already shown on the flight list is offered.
                if (mCabinList.isEmpty()) {
                    mCabinList.add(mApplyEndorse.endorseFlightListRes);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Writes the chosen cabin as the new leg, replacing an earlier choice.
     */
    private void selectCabin(REndorseFlightListRes cabin) {
        REndorseFlightListRes flight = mApplyEndorse.endorseFlightListRes;
        VoyageInfoNewBo original = originalVoyage();
        VoyageInfoNewBo voyage = new VoyageInfoNewBo();
        voyage.VoyageType = 1;
        voyage.flightno = flight.FlightNo;
        voyage.carriername = flight.CarrierCH;
        voyage.depttime = flight.TakeOffTime;
        voyage.arrtime = flight.ArriveTime;
        voyage.deptcitych = flight.FromCityCH;
        voyage.arrcitych = flight.ArrCityCH;
        voyage.deptairportch = flight.FromAirportCH;
        voyage.arrairportch = flight.ArrAirportCH;
        voyage.orgjetquay = flight.TakeOffTerminal;
        voyage.dstjetquay = flight.ArriveTerminal;
        voyage.plantype = flight.PlaneStyle;
        voyage.cabinname = cabin.NewCabinMsg;
        // Stored as the string form of the integer, so 850 becomes "850".
        voyage.discount = String.valueOf(cabin.Discount);
        // An empty HighPrice leaves Price at its default; a value that cannot be parsed sets it to
        // null instead of failing the selection.
        if (!StringUtils.isEmpty(cabin.HighPrice)) {
            try {
                voyage.Price = new BigDecimal(cabin.HighPrice);
            } catch (NumberFormatException ignored) {
                voyage.Price = null;
            }
        }
        if (original != null) {
            voyage.deptcity = original.deptcity;
            voyage.arrcity = original.arrcity;
            voyage.orderid = original.orderid;
        }
        // Walks backwards so removing an element does not shift the ones still to be checked. The
        // result is one VoyageType 1 leg per application, and the original leg stays.
        ArrayList<VoyageInfoNewBo> voyages = mApplyEndorse.applyEndorseReq.VoyagesLists;
        for (int i = voyages.size() - 1; i >= 0; i--) {
            if (voyages.get(i) != null && voyages.get(i).VoyageType == 1) {
                voyages.remove(i);
            }
        }
        voyages.add(voyage);

        // 0 is a business trip, which is checked against the travel standard first.
        if (new SPUtils(mContext).getValue("flight_business_personal_tag", 0) == 0) {
            judgeChangeStandard(voyage);
        } else {
            goApply(null);
        }
    }

    /**
     * Sends the new leg and the passengers. On error it only shows a toast, and the new leg stays
     * in VoyagesLists until another cabin replaces it.
     */
    private void judgeChangeStandard(VoyageInfoNewBo voyage) {
        JSONObject param = baseParam();
        param.put("NewVoyage", voyage);
        param.put("Tickets", mApplyEndorse.passengerLists);
        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), UrlFlightPath.JUDGE_CHANGE_STANDARD, param, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // An empty response moves on as if there were no standard result, so no
                // "overstand" extra is sent.
                goApply(StringUtils.isEmpty(result) ? null : JSON.parseObject(result, OutJudgeAirTicketStandardVo.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * This screen is not finished, so going back from the application returns here to pick another
     * cabin. orderState and orderType are passed through from this activity's own intent, with 1
     * as their default.
     */
    private void goApply(OutJudgeAirTicketStandardVo standard) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ApplyEndorseModel", mApplyEndorse);
        if (standard != null) {
            bundle.putSerializable("overstand", standard);
        }
        bundle.putInt("orderState", getIntent().getIntExtra("orderState", 1));
        bundle.putInt("orderType", getIntent().getIntExtra("orderType", 1));
        IntentUtils.startActivity(mContext, RApplyEndorseActivity.class, bundle);
    }

    private class CabinAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCabinList.size();
        }

        @Override
        public REndorseFlightListRes getItem(int position) {
            return mCabinList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.flight_item_old_cabin_list, parent, false);
            }
            // Captured per binding, and the click listener is set again on every call, so a
            // recycled row always selects the cabin it currently shows.
            final REndorseFlightListRes cabin = mCabinList.get(position);
            // Discount is in hundredths: 850 is shown as 8.5折.
            ((TextView) convertView.findViewById(R.id.tv_old_cabin_name)).setText(
                    (cabin.NewCabinMsg == null ? "" : cabin.NewCabinMsg) + " " + cabin.Discount / 100d + "折");
            ((TextView) convertView.findViewById(R.id.tv_old_cabin_price)).setText("￥" + (cabin.HighPrice == null ? "" : cabin.HighPrice));
            // The seat count and rule views of the shared row layout have no data on this screen
            // and are hidden.
            convertView.findViewById(R.id.tv_old_cabin_seat_num).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_old_cabin_rule).setVisibility(View.GONE);
            TextView book = (TextView) convertView.findViewById(R.id.tv_old_cabin_book);
            book.setText("选择");
            book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCabin(cabin);
                }
            });
            return convertView;
        }
    }
}
