/*
 * Searches colleagues by name and returns the chosen one as a passenger. The title-bar button
 * checks the input and starts a SearchFlyerPresent with this activity as its callback. The
 * presenter takes its request from getSearchFlyerRequestParam and hands results to
 * notifySearchResult. Tapping a result converts that colleague into a CommonPassenger and returns
 * it.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvedor.Na517Application;
import com.lanvedor.adapter.SearchPassengerAdapter;
import com.lanvedor.business.flight.IBussinessSearchFlyer;
import com.lanvedor.business.flight.SearchFlyerPresent;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches colleagues of the current company by name (searchCoWorkersForCloud); the tapped one
 * goes back as a one-item "SelectPassenger" list.
 */
public class SearchPassangerActivity extends BaseActivity implements IBussinessSearchFlyer, AdapterView.OnItemClickListener {

    private EditText mSearchEdit;
    private ListView mListView;
    /**
     * Must match what the list shows, because onItemClick indexes it by position. It is only
     * replaced together with the adapter.
     */
    private List<CoWorkerVo> mCoWorkers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        setTitle("搜索");
        setRightTitle("搜索");
        mSearchEdit = (EditText) findViewById(R.id.et_search);
        mListView = (ListView) findViewById(R.id.lv_result);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void rightBtnClick() {
        if (TextUtils.isEmpty(mSearchEdit.getText().toString().trim())) {
            ToastUtils.showMessage("请输入姓名");
            return;
        }
        new SearchFlyerPresent(this).searchFlyer(mContext);
    }

    @Override
    public SearchFlyerRequest getSearchFlyerRequestParam() {
        SearchFlyerRequest req = new SearchFlyerRequest();
        // Limited to the signed-in account's company, with an empty department number.
        req.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        req.deptNO = "";
        // Percent signs are stripped from the query, so "Li%" is sent as "Li".
        req.name = mSearchEdit.getText().toString().trim().replaceAll("%", "");
        // Requests only the first page, of up to 100 colleagues; further matches are not fetched.
        req.pageNO = 1;
        req.pageSize = 100;
        return req;
    }

    @Override
    public void notifySearchResult(SearchFlyerResponse response) {
        // An empty or missing result keeps the previous list on screen and only shows a toast.
        if (response != null && response.coWorkerList != null && !response.coWorkerList.isEmpty()) {
            mCoWorkers = response.coWorkerList;
            SearchPassengerAdapter adapter = new SearchPassengerAdapter(mContext);
            adapter.setList(mCoWorkers);
            mListView.setAdapter(adapter);
        } else {
            ToastUtils.showMessage("无结果，请重新输入");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CoWorkerVo coWorker = mCoWorkers.get(position);
        CommonPassenger passenger = new CommonPassenger();
        passenger.PassengerName = coWorker.Name;
        passenger.Phone = coWorker.PhoneNum;
        // The colleague's staff number becomes the passenger key. Name and phone are copied, and
        // other fields keep their defaults.
        passenger.keyId = coWorker.StaffNO;
        ArrayList<CommonPassenger> result = new ArrayList<>();
        result.add(passenger);
        // Returned as a list holding a single entry under "SelectPassenger".
        Bundle bundle = new Bundle();
        bundle.putSerializable("SelectPassenger", result);
        IntentUtils.setResult(mContext, bundle);
    }
}
