/*
 * Shows the user's past car routes so one can be picked again or navigated to, filtered by a
 * chosen city and a typed keyword. Routes arrive either as an intent extra or from the data
 * repository. They are then reduced, reoriented and sorted by distance from the passed location in
 * sortRouteListByDistance before filterListByCity hands a filtered copy to the adapter.
 * mRouteLists always keeps the full set, so each new city or keyword filters from all routes
 * again. A picked route goes back through the static IHistoryAddressActivity callback, which the
 * caller must set before launching, and the activity then finishes.
 */
package com.na517.car.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.data.InCarDataRepository;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.AddressInfoModel;
import com.na517.car.widgets.dialog.NavigationDialog;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.model.LatLngModel;
import com.tools.map.utils.ConvertPointUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryAddressActivity extends BaseActivity {
    private TextView mEmptyTip;
    private ListView mLvHistory;
    private TextView mFootView;
    private BaseListAdapter<HistoryRouteGatewayModel> mBaseListAdapter;
    private ArrayList<HistoryRouteGatewayModel> mRouteLists;
    /**
     * Static so the listener set by the caller before starting the activity is reachable from the
     * new instance; it is never cleared here, so it keeps pointing at the last listener set.
     */
    private static IHistoryAddressActivity mIHistoryAddressActivity;
    private TextView mLocationCity;
    private PoiAddressModel location;
    /**
     * Keyword after character stripping; read by the adapter to decide highlighting and by
     * filterListByCity to match routes.
     */
    private String searchStr = "";
    /**
     * Empty until a location or a picked city supplies it; while empty, filterListByCity does
     * nothing.
     */
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_address);
        setTitle("历史路线");
        initView();
        initData();
    }

    private void initView() {
        mEmptyTip = (TextView) findViewById(R.id.tv_empty_history);
        mLvHistory = (ListView) findViewById(R.id.ll_content);

        // An empty header view shifts every adapter row down by one list position, which is why
        // onItemClick reads getItem(position - 1).
        mLvHistory.addHeaderView(new View(this));

        mFootView = new TextView(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        mFootView.setPadding(0, 0, 0, (int) (DisplayUtil.DENSITY * 10));
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setText("历史路线最多显示20条");
        mFootView.setTextColor(Color.parseColor("#ff949494"));
        mFootView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (DisplayUtil.DENSITY * 10));
        mFootView.setLayoutParams(new AbsListView.LayoutParams(lp));
        // Added as non-selectable; filterListByCity later removes it when nothing matches and
        // re-adds it when results return.
        mLvHistory.addFooterView(mFootView, null, false);

        mBaseListAdapter = new BaseListAdapter<HistoryRouteGatewayModel>(this, mRouteLists, R.layout.item_history_address) {
            @Override
            public void getView(BaseViewHolder holder, final HistoryRouteGatewayModel historyAddressModel) {
                // Start and end POIs are stored as JSON strings on the route and parsed again for
                // every row bind.
                PoiAddressModel endAddress = JSON.parseObject(historyAddressModel.getEndObj(), PoiAddressModel.class);
                PoiAddressModel startAddress = JSON.parseObject(historyAddressModel.getStartObj(), PoiAddressModel.class);
                String strAdressEnd;
                String strAdressStart;
                // The POI name is preferred and the route's plain address is the fallback;
                // filterListByCity uses the same choice, so what is highlighted matches what was
                // searched.
                if (StringUtils.isEmpty(endAddress.getPoiname())) {
                    strAdressEnd = historyAddressModel.getEndAddress();
                } else {
                    strAdressEnd = endAddress.getPoiname();
                }
                if (StringUtils.isEmpty(startAddress.getPoiname())) {
                    strAdressStart = historyAddressModel.getStartAddress();
                } else {
                    strAdressStart = startAddress.getPoiname();
                }
                SpannableStringBuilder start = new SpannableStringBuilder("");
                SpannableStringBuilder end = new SpannableStringBuilder("");
                // Each line reads as city, a dash, then the place, e.g. the start city followed by
                // "-" and the POI name.
                start.append(historyAddressModel.getStartCity() + "-");
                end.append(historyAddressModel.getEndCity() + "-");
                // Only the place part is styled, never the city prefix, and only when the current
                // keyword occurs in it.
                if (!searchStr.isEmpty() && strAdressStart.contains(searchStr)) {
                    start.append(SpannableStringUtils.setSpecifyTextWithStyle(strAdressStart, searchStr, false, false, (int) (DisplayUtil.DENSITY * 16), mContext.getResources().getColor(R.color.blue)));
                } else {
                    start.append(strAdressStart);
                }
                if (!searchStr.isEmpty() && strAdressEnd.contains(searchStr)) {
                    end.append(SpannableStringUtils.setSpecifyTextWithStyle(strAdressEnd, searchStr, false, false, (int) (DisplayUtil.DENSITY * 16), mContext.getResources().getColor(R.color.blue)));
                } else {
                    end.append(strAdressEnd);
                }
                holder.setText(R.id.tv_history_address_start, start);
                holder.setText(R.id.tv_history_address_end, end);

                holder.getView(R.id.ll_use_car).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HistoryAddressActivity.class);
                        if (mIHistoryAddressActivity != null) {
                            mIHistoryAddressActivity.onHistoryAddressResult(historyAddressModel);
                        }
                        finish();
                    }
                });
                holder.getView(R.id.ll_navigation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HistoryAddressActivity.class);
                        PoiAddressModel mStartPoiAddressModel = JSON.parseObject(historyAddressModel.getStartObj(), PoiAddressModel.class);
                        PoiAddressModel mEndPoiAddressModel = JSON.parseObject(historyAddressModel.getEndObj(), PoiAddressModel.class);

                        AddressInfoModel addressInfoModel = new AddressInfoModel();
                        // The end point is converted from Gaode to Baidu coordinates. The Baidu
                        // values fill both the Baidu and the plain lat/lng fields, while the Mars
                        // fields keep the unconverted Gaode pair. The start point goes to the
                        // dialog unconverted.
                        LatLngModel latLngModel = ConvertPointUtil.gaodeConvertToBaidu(new LatLngModel(mEndPoiAddressModel.getPoilat(), mEndPoiAddressModel.getPoilng()));
                        addressInfoModel.poiLatBaiDu = latLngModel.getLatitude();
                        addressInfoModel.poiLngBaiDu = latLngModel.getLongitude();
                        addressInfoModel.poiLat = latLngModel.getLatitude();
                        addressInfoModel.poiLng = latLngModel.getLongitude();
                        addressInfoModel.poiLatMars = mEndPoiAddressModel.getPoilat();
                        addressInfoModel.poiLngMars = mEndPoiAddressModel.getPoilng();
                        addressInfoModel.poiAddress = mEndPoiAddressModel.getPoiname();

                        NavigationDialog dialog = new NavigationDialog(mContext, mStartPoiAddressModel.getPoilat(), mStartPoiAddressModel.getPoilng(), mStartPoiAddressModel.getPoiname(), addressInfoModel);
                        dialog.show();
                    }
                });
            }
        };
        mLvHistory.setAdapter(mBaseListAdapter);
        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, HistoryAddressActivity.class);
                if (mIHistoryAddressActivity != null) {
                    mIHistoryAddressActivity.onHistoryAddressResult(mBaseListAdapter.getItem(position - 1));
                }
                finish();
            }
        });

        mLocationCity = (TextView) findViewById(R.id.tv_location_city_select);
        mLocationCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HistoryAddressActivity.class);
                // 8216 is the request code that onActivityResult checks to recognise the city
                // picker's result.
                SelectCityActivity.entrySelectCity(mContext, BizType.CAR, 8216);
            }
        });

        EditText mEtSearch = (EditText) findViewById(R.id.et_search_history_address);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps only ASCII letters, digits, underscore and CJK unified ideographs, so
                // spaces and punctuation never reach the match, e.g. "a b-1" becomes "ab1".
                String reg = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]";
                searchStr = s.toString().replaceAll(reg, "");
                // Every edit refilters from the full list with the current city.
                filterListByCity(city, searchStr);
            }
        });

    }

    private void initData() {
        // Routes may be passed in ready-made; when absent they are loaded over the network
        // instead.
        mRouteLists = (ArrayList<HistoryRouteGatewayModel>) getIntent().getSerializableExtra("historyRoutes");
        location = (PoiAddressModel) getIntent().getSerializableExtra("locationCity");

        if (location != null) {
            city = location.getCityname();
            // Runs after initView, so mLocationCity is already bound here.
            mLocationCity.setText(city);

        }

        if (mRouteLists == null) {
            // A fresh list is created so the success callback can fill it in place.
            mRouteLists = new ArrayList<>();
            getHistoryRouteLists(mContext);
        } else {
            // Sorting mutates mRouteLists; the unfiltered list is shown first and filterListByCity
            // then replaces it with the city's routes.
            sortRouteListByDistance();
            mBaseListAdapter.notityAdapter(mRouteLists);
            filterListByCity(city, "");
        }
    }


    private void getHistoryRouteLists(Context context) {
        InCarDataRepository.getInstance().getHistoryRoute(context, 1, CarDataWrapper.getInstance().getHistoryRouteReq(), new BaseResponseCallback<ArrayList<HistoryRouteGatewayModel>>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(ArrayList<HistoryRouteGatewayModel> response) {
                dismissLoadingDialog();
                // A null or empty response leaves the list and screen as they were.
                if (response != null && !response.isEmpty()) {
                    mRouteLists.clear();
                    mRouteLists.addAll(response);
                    sortRouteListByDistance();
                    mBaseListAdapter.notityAdapter(mRouteLists);
                    filterListByCity(city, "");
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
            }
        });
    }


    public static void setOnIHistoryAddressActivity(IHistoryAddressActivity iHistoryAddressActivity) {
        mIHistoryAddressActivity = iHistoryAddressActivity;
    }

    public interface IHistoryAddressActivity {
        void onHistoryAddressResult(HistoryRouteGatewayModel historyAddressModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the city picker started with request code 8216 is handled.
        if (resultCode == RESULT_OK && requestCode == 8216) {
            MiddleWareCity model = (MiddleWareCity) data.getExtras().getSerializable("cityModel");
            if (model != null) {
                searchStr = "";
                EditText mEtSearch = (EditText) findViewById(R.id.et_search_history_address);
                // Clearing the text fires afterTextChanged, which filters with the old city
                // because city is assigned only afterwards. The explicit call below therefore
                // refilters with the new city.
                mEtSearch.setText("");
                city = model.chineseName;
                mLocationCity.setText(city);
                filterListByCity(city, "");
            }
        }
    }


    /**
     * Returns without touching the list when no city is known. A route passes when its start city
     * and chineseName contain one another in either direction, e.g. "AB" and "ABC" match both
     * ways. With a keyword it must also occur in the start or end place, using the POI name or its
     * address fallback. The adapter receives a new list, leaving mRouteLists intact.
     */
    private void filterListByCity(String chineseName, String keyStr) {
        if (StringUtils.isEmpty(chineseName)) {
            return;
        }
        if (!mRouteLists.isEmpty()) {
            List<HistoryRouteGatewayModel> routes = new ArrayList<>();
            for (HistoryRouteGatewayModel routeModel : mRouteLists) {
                String strCityName = routeModel.getStartCity();
                if (strCityName.contains(chineseName) || chineseName.contains(strCityName)) {
                    if (keyStr.isEmpty()) {
                        routes.add(routeModel);
                    } else {
                        PoiAddressModel startModel = JSON.parseObject(routeModel.getStartObj(), PoiAddressModel.class);
                        PoiAddressModel endModel = JSON.parseObject(routeModel.getEndObj(), PoiAddressModel.class);
                        String strAdressStart;
                        String strAdressEnd;
                        if (StringUtils.isEmpty(startModel.getPoiname())) {
                            strAdressStart = routeModel.getStartAddress();
                        } else {
                            strAdressStart = startModel.getPoiname();
                        }
                        if (StringUtils.isEmpty(endModel.getPoiname())) {
                            strAdressEnd = routeModel.getEndAddress();
                        } else {
                            strAdressEnd = endModel.getPoiname();
                        }
                        if (strAdressStart.contains(keyStr) || strAdressEnd.contains(keyStr)) {
                            routes.add(routeModel);
                        }
                    }
                }
            }
            // The footer and the empty tip are toggled in opposite ways, so the limit note shows
            // only beneath real results.
            if (!routes.isEmpty()) {
                mEmptyTip.setVisibility(View.GONE);
                if (mLvHistory.getFooterViewsCount() == 0) {
                    mLvHistory.addFooterView(mFootView, null, false);
                }
            } else {
                if (mLvHistory.getFooterViewsCount() != 0) {
                    mLvHistory.removeFooterView(mFootView);
                }
                mEmptyTip.setVisibility(View.VISIBLE);
            }

            mBaseListAdapter.notityAdapter(routes);
        } else {
            if (mLvHistory.getFooterViewsCount() != 0) {
                mLvHistory.removeFooterView(mFootView);
            }
            mEmptyTip.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 对历史行程按照用车地点到现在地址距离进行排序
     */
    private void sortRouteListByDistance() {
        // Without a location there is nothing to measure against, so dedup, reorientation and
        // sorting are all skipped.
        if (mRouteLists == null || mRouteLists.isEmpty() || location == null)
            return;
        //剔除A到B和B到A的重复
        for (int i = 0; i < mRouteLists.size() - 1; i++) {
            for (int j = i + 1; j < mRouteLists.size(); j++) {
                // Compares the plain address strings. On a match the earlier route is removed and
                // the later reverse one kept, e.g. [A→B, C→D, B→A] becomes [C→D, B→A]. i-- with
                // break makes the outer loop restart at the same index, which now holds the next
                // route.
                if (mRouteLists.get(i).getStartAddress().equals(mRouteLists.get(j).getEndAddress()) && mRouteLists.get(i).getEndAddress().equals(mRouteLists.get(j).getStartAddress())) {
                    mRouteLists.remove(i);
                    i--;
                    break;
                }
            }
        }
        int length = mRouteLists.size();
        //对比距离，如果当前用车地址和历史行程的出发地地址距离远，则和终点地址交换显示
        for (int i = 0; i < length; i++) {
            if (HistoryRouteGatewayModel.calculateDistance(mRouteLists.get(i), location, true) > HistoryRouteGatewayModel.calculateDistance(mRouteLists.get(i), location, false)) {
                // Only the start and end JSON objects are swapped. The route's startAddress,
                // endAddress and city fields keep their original order, while the row text and
                // navigation read the swapped objects.
                String startObj = mRouteLists.get(i).getStartObj();
                mRouteLists.get(i).setStartObj(mRouteLists.get(i).getEndObj());
                mRouteLists.get(i).setEndObj(startObj);
            }
        }
        //对历史地址距离用车出发地距离进行排序
        quickSort(mRouteLists, 0, mRouteLists.size() - 1);
    }



    /**
     * Sorts ascending in place by calculateDistance(route, location, true) using a hole-filling
     * partition with the first element as pivot. An empty list or a range of one or fewer elements
     * returns at once; for an empty list high is -1.
     */
    public void quickSort(ArrayList<HistoryRouteGatewayModel> arr, int low, int high) {
        if (arr.size() <= 0)
            return;
        if (low >= high)
            return;
        int middle = low;
        int end = high;
        HistoryRouteGatewayModel temp = arr.get(middle);
        while (middle < end) {
            // Scans from the right past elements at least as far as the pivot, then moves the
            // first nearer one into the hole on the left.
            while (middle < end && HistoryRouteGatewayModel.calculateDistance(arr.get(end), location, true) >= HistoryRouteGatewayModel.calculateDistance(temp, location, true))
                end--;
            arr.set(middle, arr.get(end));
            // Scans from the left past elements no farther than the pivot, then moves the first
            // farther one into the hole on the right.
            while (middle < end && HistoryRouteGatewayModel.calculateDistance(arr.get(middle), location, true) <= HistoryRouteGatewayModel.calculateDistance(temp, location, true))
                middle++;
            arr.set(end, arr.get(middle));
        }
        // The two scans meet at the pivot's final slot. Everything left of it is no farther and
        // everything right is no nearer, so each side is sorted separately.
        arr.set(middle, temp);
        quickSort(arr, low, middle - 1);
        quickSort(arr, middle + 1, high);
    }


}
