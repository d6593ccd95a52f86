/*
 * Lets the user pick a card-issuing bank and return it to the caller. onCreate reuses the
 * activity_apply_for_record layout with its add-company row hidden, attaches an empty adapter, and
 * then requests the list through NetWorkUtils, showing any error as a toast.
 * notifyGetOfficialBankCardListResult fills the stored list and the adapter from the same data,
 * and a row tap marks the row and sets the chosen CardBankInfo as the result under "bankcard".
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.data.res.CardBankInfo;
import com.na517.flight.presenter.IBusinessQueryOfficialBankCardListsView;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.tools.common.activity.BaseActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 选择开卡银行
 */
@Instrumented
public class OfficialBankCardListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IBusinessQueryOfficialBankCardListsView {
    private BaseListAdapter<CardBankInfo> mBankInfosAdapter;
    private ListView mLvBankCardLists;
    /**
     * Only notifyGetOfficialBankCardListResult sets it; onItemClick indexes it by row position,
     * which lines up because the adapter is fed the same list.
     */
    private ArrayList<CardBankInfo> mBankCardInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_record);
        initView();
        queryOfficialBankCardLists();
    }

    // 获取开卡银行列表
    private void queryOfficialBankCardLists() {
        NetWorkUtils.start(mContext, UrlTravelerPath.TRAVELER_ROOT_PATH, "CivilServant_CardBankIDANDName", null, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });

    }

    private void initView() {
        setTitle("选择开卡银行");
        findViewById(R.id.ll_add_company).setVisibility(View.GONE);
        mLvBankCardLists = (ListView) findViewById(R.id.lv_content);
        mLvBankCardLists.setOnItemClickListener(this);
        // Built with null data, so the list shows nothing until a result is pushed in.
        mBankInfosAdapter = new BaseListAdapter<CardBankInfo>(mContext, null, R.layout.item_bankcard) {
            @Override
            public void getView(BaseViewHolder baseViewHolder, CardBankInfo cardBankInfo) {
                baseViewHolder.setText(R.id.tv_name, cardBankInfo.cardBankName);
            }
        };
        mLvBankCardLists.setAdapter(mBankInfosAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, OfficialBankCardListActivity.class);
        ImageView ivCheck = (ImageView) view.findViewById(R.id.iv_check);
        ivCheck.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        // Uses the position of the tapped row, so a tap is only meaningful after a result has
        // arrived.
        bundle.putSerializable("bankcard", mBankCardInfoList.get(position));
        IntentUtils.setResult(mContext, bundle);
    }


    @Override
    public void notifyGetOfficialBankCardListResult(ArrayList<CardBankInfo> cardBankInfos) {
        // Null or empty input is ignored, which keeps the previous list and adapter contents.
        if (cardBankInfos == null || cardBankInfos.size() == 0) {
            return;
        }
        mBankCardInfoList = cardBankInfos;
        mBankInfosAdapter.notityAdapter(cardBankInfos);
    }
}
