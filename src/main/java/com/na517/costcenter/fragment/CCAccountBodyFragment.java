/*
 * Lists the accounting bodies for the model passed as the "ccAccountBody" argument and hands back
 * the one the user taps. The presenter is built from that argument. onCreateView wires a list view
 * to an adapter over mRows and only then asks for the list. Results come back through
 * notifyAdapter, which refills mRows in place. A tap on a CCAccountBodyInfoVo posts it on the
 * default EventBus and finishes the host activity.
 */
package com.na517.costcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.na517.R;
import com.na517.costcenter.adapter.AccountBodyListAdapter;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.event.AccountBodySelectEvent;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.presenter.CCAccountBodyDataPresenter;
import com.na517.costcenter.presenter.CCAccountBodyListContract;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounting bodies of the company, grouped by initial. A tap hands the body back through
 * AccountBodySelectEvent and closes CCSelectAccountBodyActivity.
 */
public class CCAccountBodyFragment extends BaseMvpFragment<CCAccountBodyListContract.Presenter>
        implements CCAccountBodyListContract.View {

    /**
     * Shared by reference with the adapter, and refilled rather than replaced, so the adapter
     * always reads the current rows.
     */
    private ArrayList<Object> mRows = new ArrayList<>();
    private AccountBodyListAdapter mAdapter;

    @Override
    protected void initPresenter() {
        presenter = new CCAccountBodyDataPresenter((CCAccountBodyModel) getArguments().getSerializable("ccAccountBody"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_costcenter_list_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_content);
        mAdapter = new AccountBodyListAdapter(getActivity(), mRows);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object item = mAdapter.getItem(position);
                // A row of any other type does nothing when tapped, so such rows in dataLast are
                // display-only.
                if (item instanceof CCAccountBodyInfoVo) {
                    EventBus.getDefault().post(new AccountBodySelectEvent((CCAccountBodyInfoVo) item));
                    getActivity().finish();
                }
            }
        });
        // The list is requested after setAdapter, because notifyAdapter uses mAdapter without a
        // null check.
        presenter.getAccountBodyList();
        return view;
    }

    @Override
    public void showErrorMsg(String content) {
        ToastUtils.showMessage(content);
    }

    @Override
    public void showErrorView(String content) {
        ToastUtils.showMessage(content);
    }

    @Override
    public void notifyAdapter(ArrayList<String> dataThis, ArrayList<Object> dataLast) {
        // Only dataLast becomes the rows.
        mRows.clear();
        mRows.addAll(dataLast);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifySearchAdapter(List<CCAccountBodyInfoVo> accountBodyModels) {
    }

    @Override
    public void notifyCommonCostCenter(List<CCAccountBodyInfoVo> commonCCModels) {
    }
}
