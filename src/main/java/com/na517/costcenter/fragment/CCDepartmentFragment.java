/*
 * Lists one kind of cost centre and hands back the one the user taps. initPresenter writes the
 * kind from getCostCenterType onto the "costCenterReqModel" argument, then builds the presenter.
 * onCreateView wires the adapter, then asks for the list, passing any cached list from the
 * "AllCostCenterListCache" argument. Both notifyAdapter and notifyCacheAdapter refill mRows in
 * place.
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
import com.na517.costcenter.adapter.CostCenterListAdapter;
import com.na517.costcenter.event.SelectCostCenterEvent;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.presenter.CCCostCenterListContract;
import com.na517.costcenter.presenter.CCFragmentDataPresenter;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of CCSelectCostCenterActivity: the cost centres of one kind, grouped by initial. A tap
 * hands the cost centre back through SelectCostCenterEvent and closes the screen. This tab lists
 * department cost centres; CCProjectFragment and CCCustomerFragment only change the kind.
 */
public class CCDepartmentFragment extends BaseMvpFragment<CCCostCenterListContract.Presenter>
        implements CCCostCenterListContract.View {

    /**
     * Shared by reference with the adapter and refilled in place.
     */
    private ArrayList<Object> mRows = new ArrayList<>();
    private CostCenterListAdapter mAdapter;

    /**
     * 1 department, 2 project, 3 customer.
     */
    protected int getCostCenterType() {
        return 1;
    }

    @Override
    protected void initPresenter() {
        CCCostCenterReqModel reqModel = (CCCostCenterReqModel) getArguments().getSerializable("costCenterReqModel");
        // The kind is written onto the request model taken from the arguments, so the presenter's
        // query uses this tab's kind. CCProjectFragment gives 2 here.
        reqModel.costCenterType = getCostCenterType();
        presenter = new CCFragmentDataPresenter(reqModel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_costcenter_list_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_content);
        mAdapter = new CostCenterListAdapter(getActivity(), mRows);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object item = mAdapter.getItem(position);
                // Rows of other types do nothing when tapped.
                if (item instanceof CCCostCenterModel) {
                    EventBus.getDefault().post(new SelectCostCenterEvent((CCCostCenterModel) item));
                    getActivity().finish();
                }
            }
        });
        // Called after setAdapter, because notifyAdapter uses mAdapter without a null check.
        presenter.getCostCenterList(getCache());
        return view;
    }

    @SuppressWarnings("unchecked")
    private List<CCCostCenterModel> getCache() {
        Object cache = getArguments().getSerializable("AllCostCenterListCache");
        // Returns null when the argument is absent or is not a List. The elements themselves are
        // not checked.
        return cache instanceof List ? (List<CCCostCenterModel>) cache : null;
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
    public void notifySearchAdapter(List<CCCostCenterModel> costCenterModels) {
    }

    @Override
    public void notifyCacheAdapter(ArrayList<String> dataThis, ArrayList<Object> dataLast) {
        // Cached results are shown exactly like fresh ones.
        notifyAdapter(dataThis, dataLast);
    }

    @Override
    public void notifyCommonCostCenter(List<CCCostCenterModel> commonCCModels) {
    }
}
