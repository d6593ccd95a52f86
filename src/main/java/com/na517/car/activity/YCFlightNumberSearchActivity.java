/*
 * Lets the user pick a flight number, either typed or from a recent-search history kept as a JSON
 * array under "yc_flight_history" in SPUtils, then a departure date, and queries flight details
 * over the network. Typing filters the input and offers it as a tappable tip; tapping the tip or a
 * history row goes through selectFlight, which moves the number to the front of the history and
 * opens the date dialog. The number and date go to getFlightInfoFromNet, and when several flights
 * match, the user picks one by route and times. setBundleResult then builds a ShuttleModel with an
 * arrival POI, from the response coordinates or from a separate airport lookup. It passes that
 * model to qSetResult as JSON in a Bundle.
 */
package com.na517.car.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.interfaces.PoiModelCallBack;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.FillInfoCarBean;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.flight.FlightInfoVo;
import com.na517.car.utils.CarShuttleUtils;
import com.na517.car.widgets.dialog.Na517FightStartArriveDialog;
import com.na517.car.widgets.dialog.Na517FightStartTimeDialog;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SoftKeyboardUtil;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.map.model.LatLngModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用车航班查询界面
 */
public class YCFlightNumberSearchActivity extends BaseActivity {
    private ListView mFlightNumberLv;
    private EditText mFightNumEt;
    private List<String> mFlightNumberLists;
    private BaseListAdapter<String> mYCFlightAdatpter;
    /**
     * Maximum number of entries selectFlight keeps in the history list.
     */
    private static final int HISTORY_COUNT = 5;
    private Context mContext;
    private SPUtils spUtils;
    private TextView mFightNumTip;
    private TextView mFightStartTimeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycflight_info);
        // initView runs first because initEvent and initData read mContext and the view fields it
        // assigns.
        initView();
        initEvent();
        initData();

    }

    private void initData() {
        spUtils = new SPUtils(mContext);
        mFlightNumberLists = new ArrayList<>();
        // getFlightNumberList may replace mFlightNumberLists with the parsed list, so the adapter
        // is built afterwards to bind to that same instance, which later clicks mutate.
        getFlightNumberList();
        mYCFlightAdatpter = new BaseListAdapter<String>(mContext, mFlightNumberLists, android.R.layout.simple_list_item_1) {

            @Override
            public void getView(BaseViewHolder holder, String s) {
                holder.setText(android.R.id.text1, s);
                holder.setTextColor(android.R.id.text1, R.color.back_gray);

            }


        };
        mFlightNumberLv.setAdapter(mYCFlightAdatpter);
    }

    private void initView() {
        setTitle("选择航班");
        mContext = new WeakReference<Context>(this).get();
        mFlightNumberLv = (ListView) findViewById(R.id.lv_flight_history_list);
        mFightNumEt = (EditText) findViewById(R.id.fight_num);
        mFightNumTip = (TextView) findViewById(R.id.fight_number_tip);
        mFightStartTimeTv = (TextView) findViewById(R.id.fight_start_time);
    }

    private void initEvent() {
        mFightNumTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, YCFlightNumberSearchActivity.class);
                selectFlight(mFightNumTip.getText().toString());
                SoftKeyboardUtil.hideSoftInput(mContext, mFightNumEt);// 隐藏输入法
                mFightStartTimeTv.setVisibility(View.VISIBLE);
            }
        });
        mFlightNumberLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, i, YCFlightNumberSearchActivity.class);
                // setText fires afterTextChanged, which hides the history and may show the tip;
                // selectFlight then hides the tip again.
                mFightNumEt.setText(mFlightNumberLists.get(i));
                selectFlight(mFlightNumberLists.get(i));
            }
        });
        mFightStartTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, YCFlightNumberSearchActivity.class);
                // Captured as final so the dialog callback queries the text present at click time;
                // it is not passed through the afterTextChanged filter here.
                final String mFightNum = mFightNumEt.getText().toString();
                if (TextUtils.isEmpty(mFightNum)) {
                    ToastUtils.showMessage("请先输入航班号");
                    return;
                }

                Na517FightStartTimeDialog dialog = new Na517FightStartTimeDialog(mContext);
                dialog.setOnIFightStartTimeDialog(new Na517FightStartTimeDialog.IFightStartTimeDialog() {
                    @Override
                    public void onSelectTime(long time) {
                        getFlightInfoFromNet(mFightNum, time);
                    }
                });
                dialog.show();
            }
        });
        findViewById(R.id.tv_clear_flight_number_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, YCFlightNumberSearchActivity.class);
                mFlightNumberLists.clear();
                mYCFlightAdatpter.notifyDataSetChanged();
                // An empty string is exactly what getFlightNumberList treats as having no history.
                spUtils.setValue("yc_flight_history", "");
                findViewById(R.id.tv_clear_flight_number_list).setVisibility(View.GONE);
            }
        });
        mFightNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps only ASCII letters, digits, underscore and CJK characters in
                // U+4E00–U+9FA5, so "ca 12-3" becomes "ca123".
                String reg = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]";
                String searchStr = s.toString().replaceAll(reg, "");
                // Any kept character hides the history block, and clearing the field brings it
                // back.
                if (!searchStr.isEmpty()) {
                    findViewById(R.id.ll_history).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_history).setVisibility(View.VISIBLE);
                }
                // The tip appears only from two kept characters on, and selectFlight receives this
                // filtered text rather than the raw input.
                if (searchStr.length() >= 2) {
                    mFightNumTip.setVisibility(View.VISIBLE);
                    mFightNumTip.setText(searchStr);
                } else {
                    mFightNumTip.setVisibility(View.GONE);
                    mFightNumTip.setText("");
                }
            }
        });
    }

    /**
     * Reads the stored JSON history; an empty value hides the clear button and leaves the list
     * empty.
     */
    private void getFlightNumberList() {
        String jsonStr = spUtils.getValue("yc_flight_history", "");
        if (jsonStr.equals("")) {
            findViewById(R.id.tv_clear_flight_number_list).setVisibility(View.GONE);
        } else {
            mFlightNumberLists = JSON.parseArray(jsonStr, String.class);
            //过滤重复
            List<String> mTempLists = new ArrayList<>();
            // Deduplication works in place on the parsed list, so it is copied out before the
            // clear, then copied back.
            mTempLists.addAll(removeDuplicate(mFlightNumberLists));
            mFlightNumberLists.clear();
            mFlightNumberLists.addAll(mTempLists);
        }
    }

    /**
     * Removes case-insensitive duplicates in place, keeping the first occurrence. For
     * ["ca123","CA123","mu5"], i=0 scans j=2 then j=1, removes "CA123" and returns
     * ["ca123","mu5"]. Walking j downward means each removal only shifts elements already checked.
     */
    public static List<String> removeDuplicate(List<String> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equalsIgnoreCase(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;

    }

    /**
     * Updates the most-recent-first history, saves it, and opens the date dialog; empty input does
     * nothing.
     */
    private void selectFlight(final String mFlightNum) {
        if (TextUtils.isEmpty(mFlightNum)) {
            return;
        }
        findViewById(R.id.ll_history).setVisibility(View.GONE);
        if (!mFlightNumberLists.isEmpty()) {
            // contains is case-sensitive, so an entry differing only in case stays in the list
            // here.
            if (mFlightNumberLists.contains(mFlightNum)) {
                mFlightNumberLists.remove(mFlightNum);
            }
        }
        // At the cap the last entry is dropped before the insert. For example, [A,B,C,D,E] with F
        // becomes [F,A,B,C,D], and [A,B,C] with C becomes [C,A,B].
        if (mFlightNumberLists.size() == HISTORY_COUNT) {
            mFlightNumberLists.remove(HISTORY_COUNT - 1);
        }
        mFlightNumberLists.add(0, mFlightNum);
        spUtils.setValue("yc_flight_history", JSON.toJSONString(mFlightNumberLists));
        mFightNumTip.setVisibility(View.GONE);
        Na517FightStartTimeDialog dialog = new Na517FightStartTimeDialog(mContext);
        dialog.setOnIFightStartTimeDialog(new Na517FightStartTimeDialog.IFightStartTimeDialog() {
            @Override
            public void onSelectTime(long time) {
                getFlightInfoFromNet(mFlightNum, time);
            }
        });
        dialog.show();
    }

    public static void intoFlightSearch(Activity activity) {
        // The caller receives the result under request code 2006.
        IntentUtils.startActivityForResult(activity, YCFlightNumberSearchActivity.class, null, 2006);
    }

    /**
     * 从网络获取航班数据
     */
    private void getFlightInfoFromNet(final String mFightNum, long time) {
        FillInfoCarBean fillInfoCarBean = new FillInfoCarBean();
        JSONObject param = new JSONObject();
        // The number is sent upper-case, the date as the decimal string of the long millisecond
        // value, and orderType as the integer 2.
        param.put("flightNumber", mFightNum.toUpperCase());
        param.put("depDateLocal", Long.toString(time));
        param.put("orderType", Integer.valueOf(2));

        fillInfoCarBean.getFlightInfo(mContext, param, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                try {
                    final JSONArray arrays = JSON.parseArray(result);
                    // A null or empty array shows the same message as a network error.
                    if (arrays == null || arrays.size() < 1) {
                        ToastUtils.showMessage("未查到指定日期的航班，请核对信息");
                        return;
                    }
                    // Each label reads "depCity-arrCity  HH:mm-HH:mm", built in array order so the
                    // dialog position indexes arrays directly.
                    if (arrays.size() > 1) {
                        List<String> cityList = new ArrayList<String>();
                        for (int i = 0; i < arrays.size(); i++) {
                            FlightInfoVo flightInfoVo = JSON.parseObject(arrays.getString(i), FlightInfoVo.class);
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(flightInfoVo.depCityName + "-" + flightInfoVo.arrCityName + "  ");
                            String depTime = TimeUtils.getFormatTimeStr(flightInfoVo.planDate.getTime(), "HH:mm");
                            String arrTime = TimeUtils.getFormatTimeStr(flightInfoVo.arrDate.getTime(), "HH:mm");
                            builder.append(depTime + "-" + arrTime);
                            cityList.add(builder.toString());
                        }
                        final Na517FightStartArriveDialog mDialog = new Na517FightStartArriveDialog(mContext, cityList);
                        mDialog.setOnIFightStartArriveDialog(new Na517FightStartArriveDialog.IFightStartArriveDialog() {
                            @Override
                            public void onSelectPosition(int position) {
                                // The entry is parsed again from arrays at the chosen position
                                // instead of reusing the instance built for the label.
                                setBundleResult(JSON.parseObject(arrays.getString(position), FlightInfoVo.class), mFightNum);
                            }
                        });
                        mDialog.show();
                    } else {
                        setBundleResult(JSON.parseObject(arrays.getString(0), FlightInfoVo.class), mFightNum);
                    }
                } catch (Exception e) {
                    // Parse failures fall into onError, which dismisses the loading dialog and
                    // shows the not-found message.
                    onError(new ErrorInfo(""));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage("未查到指定日期的航班，请核对信息");
            }
        });
    }

    /**
     * 将有必要的信息装换为Bundle，返回给之前页面。
     */
    private void setBundleResult(FlightInfoVo flightInfo, String mFightNum) {
        final ShuttleModel shuttleModel;
        // The arrival time decides whether a result is produced at all; when setShuttleEnable
        // returns false, nothing is passed to qSetResult.
        if (ShuttleModel.setShuttleEnable(flightInfo.arrDate.getTime())) {
            shuttleModel = ShuttleModel.createShuttleModelFromNet(flightInfo);
            // The flight number is stored upper-case, matching the query sent in
            // getFlightInfoFromNet.
            shuttleModel.flightNo = TextUtils.isEmpty(mFightNum) ? "" : mFightNum.toUpperCase();
            // When the response lacks either coordinate, the arrival airport POI is looked up
            // instead.
            if (flightInfo.locationLa == null || flightInfo.locationLa.trim().isEmpty()
                    || flightInfo.locationLo == null || flightInfo.locationLo.trim().isEmpty()) {
                showLoadingDialog();
                // The result is only set once the lookup succeeds; onError just dismisses the
                // loading dialog, so the screen stays open.
                CarShuttleUtils.getInstance().getArriverPoiModel(mContext, shuttleModel.arrCity, shuttleModel.arrAirPort, shuttleModel.dstjetquay, new PoiModelCallBack() {
                    @Override
                    public void onSuccess(PoiAddressModel model) {
                        dismissLoadingDialog();
                        shuttleModel.poiAddressModel = model;
                        Bundle bundle = new Bundle();
                        bundle.putString("mShuttleModel", JSON.toJSONString(shuttleModel));
                        qSetResult(bundle);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                    }
                });
            } else {
                PoiAddressModel model = new PoiAddressModel();

                // Both strings were checked non-blank above, so the coordinates come straight from
                // the response.
                LatLngModel latLngModel = new LatLngModel(Double.parseDouble(flightInfo.locationLa), Double.parseDouble(flightInfo.locationLo));
                model.setPoilat(latLngModel.getLatitude());
                model.setPoilng(latLngModel.getLongitude());
                model.setPoiaddress(flightInfo.airportName);
                model.setCityname(flightInfo.arrCityName);
                // A name holding both "航站楼" and "机场" is cut just after the first "机场", so
                // "X机场T2航站楼" becomes "X机场". The full name stays as the address.
                if (flightInfo.airportName.contains("航站楼") && flightInfo.airportName.contains("机场")) {
                    model.setPoiname(flightInfo.airportName.substring(0, flightInfo.airportName.indexOf("机场") + "机场".length()));
                }else{
                    model.setPoiname(flightInfo.airportName);
                }

                // Both branches return the same Bundle key, "mShuttleModel", as a JSON string of
                // the ShuttleModel.
                shuttleModel.poiAddressModel = model;
                Bundle bundle = new Bundle();
                bundle.putString("mShuttleModel", JSON.toJSONString(shuttleModel));
                qSetResult(bundle);
            }
        }
    }
}
