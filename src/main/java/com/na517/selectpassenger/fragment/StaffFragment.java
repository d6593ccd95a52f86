/*
 * Shows a department's staff as letter groups in a pull-to-refresh list with a side letter index,
 * fetched with a page size of 200 from a gateway service. initView builds the group adapter over
 * mUserList, wires the search container, refresh and load-more, and sends the first request.
 * getPageStaffList posts the company, department and staff numbers with pageIndex. On success it
 * replaces mUserList for page 1 or extends it otherwise, then rebuilds the letter index and
 * refreshes the adapter. Each group row gets its own StaffListAdapter, and staff already in
 * mSelectedFrequentList are marked selected before it is built.
 */
package com.na517.selectpassenger.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.SearchPassengerActivity;
import com.na517.selectpassenger.adapter.StaffListAdapter;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.DepartmentStaffPageReq;
import com.na517.selectpassenger.model.DepartmentStaffPageResponse;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.utils.Utility;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;

public class StaffFragment extends FlightBaseFragment {

	private String companyNo;
	private String staffNo;
	private String deptNo;
	private String tmcNo;
	public List<FrequentPassenger> mSelectedFrequentList;
	public BaseListAdapter<FirstLetterAndStaffInfoVo> mAdapter;

	/**
	 * Next page to request: raised by load-more, reset to 1 by refresh, and stepped back by
	 * onError when a later page fails.
	 */
	private int pageIndex = 1;

	@Override
	public int getContentView() {
		// getArguments() must be non-null here; these values are sent by every page request and by
		// the search click.
		companyNo = getArguments().getString("companyNo");

		staffNo = getArguments().getString("staffNo");
		deptNo = getArguments().getString("deptNo");
		tmcNo = getArguments().getString("tmcNo");
		return R.layout.sp_fragment_staff;
	}

	@Override
	public void initView() {
		initDeptView();
		getPageStaffList();
		// One row per letter group in mUserList; binding a row builds a fresh inner adapter for
		// that group's staff.
		mAdapter = new BaseListAdapter<FirstLetterAndStaffInfoVo>(
				getActivity(), mUserList, R.layout.sp_item_staff_group) {
			@Override
            public void getView(BaseViewHolder holder, FirstLetterAndStaffInfoVo infoVo) {
				holder.setText(R.id.tv_char, infoVo.FirstLetter);

				ListView listView = (ListView) holder.getView(R.id.lv_staff_list);

				initFirstCharStaffGridView(infoVo, listView);
				Utility.setListViewHeightBasedOnChildren(listView);
			}
		};

		$(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, StaffFragment.class);
				Bundle bundle = new Bundle();
				bundle.putInt("bizType", bizType.getType());
				bundle.putString("deptNo", deptNo);
				IntentUtils.startActivityForResult(getActivity(),
						SearchPassengerActivity.class, bundle, 100);
			}
		});
		((DropDownListView) $(R.id.lv_content)).getListView().setAdapter(mAdapter);
		((DropDownListView) $(R.id.lv_content))
				.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
					@Override
					public void onRefresh() {
						// Refresh restarts at page 1. Loaded groups are dropped when page 1
						// arrives, so page 1 is not appended twice.
						pageIndex = 1;
						getPageStaffList();
					}

					@Override
					public void onMore() {
						// If this page fails, onError steps back: pageIndex 2 becomes 3, the
						// request fails, and it returns to 2, so the next load-more asks for 3
						// again.
						pageIndex++;
						getPageStaffList();
					}
				});
		setCharSide();
	}

	/**
	 * Letters follow mUserList order, so a side-index position matches a group's adapter position;
	 * onSuccess calls this again after each load to keep them in step.
	 */
	public void setCharSide() {
		ArrayList<String> list = new ArrayList<String>();
		for (FirstLetterAndStaffInfoVo vo : mUserList) {
			list.add(vo.FirstLetter);
		}
		((CharacterSideView) $(R.id.cs_content)).setTypeList(list);
		((CharacterSideView) $(R.id.cs_content))
				.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
					@Override
					public void onItemClick(String name, int location) {
						ListView list = ((DropDownListView) $(R.id.lv_content))
								.getListView();

						// Header rows come before adapter rows, so with one header, location 2
						// selects list position 3.
						list.setSelection(list.getHeaderViewsCount() + location);
					}
				});
	}

	/**
	 * Marks a staff member selected when a passenger's non-empty StaffInfo.StaffID equals StaffNO,
	 * or failing that its keyId does; a passenger with StaffID S9 and keyId S7 still selects staff
	 * S7. Only true is written, so flags set earlier are never cleared here, and a null
	 * mSelectedFrequentList marks nothing.
	 */
	private void initFirstCharStaffGridView(FirstLetterAndStaffInfoVo infoVo,
			ListView gridView) {
		for (CoWorkerVo coWorkerVo : infoVo.StaffList) {
			if (mSelectedFrequentList != null) {
				for (FrequentPassenger passenger : mSelectedFrequentList) {
					if (passenger.StaffInfo != null
							&& !StringUtils
									.isNullOrEmpty(passenger.StaffInfo.StaffID)
							&& passenger.StaffInfo.StaffID
									.equals(coWorkerVo.StaffNO)) {
						coWorkerVo.isSelect = true;
						break;
					} else if (passenger.keyId != null
							&& passenger.keyId.equals(coWorkerVo.StaffNO)) {
						coWorkerVo.isSelect = true;
						break;
					}
				}
			}
		}
		StaffListAdapter adapter = new StaffListAdapter(getContext(),
				mSelectedFrequentList);
		adapter.setMaxLimit(maxLimit);
		adapter.setBizType(bizType);
		adapter.setList(infoVo.StaffList);
		gridView.setAdapter(adapter);
	}

	public void getPageStaffList() {
		DepartmentStaffPageReq requestParameter = new DepartmentStaffPageReq();
		requestParameter.companyNO = companyNo;
		requestParameter.deptNO = deptNo;
		requestParameter.staffNO = staffNo;
		requestParameter.pageIndex = pageIndex;
		// Callbacks use this copy because pageIndex may change through refresh or load-more before
		// the response arrives.
		final int requestPage = pageIndex;
		requestParameter.pageSize = 200;
		NetWorkUtils.startByGateway(BaseApplication.getContext(),
				UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,null,
				"bussinfoadminservicepubapi/comment/queryStaffByDeptForCloud",requestParameter,RequestUtil.getUserRequest(),
				new ResponseCallback() {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						DepartmentStaffPageResponse departmentStaffPageResponse = JSON.parseObject(result, DepartmentStaffPageResponse.class);
						((DropDownListView) $(R.id.lv_content)).RefreshComplete();
						// Fewer than 200 groups, or a null list, hides the load-more footer: 37
						// groups hides it, 200 keeps it.
						if (departmentStaffPageResponse.firstLetterAndStaffInfoTos == null|| departmentStaffPageResponse.firstLetterAndStaffInfoTos.size() < 200) {
							((DropDownListView) $(R.id.lv_content)).setHideFooter();
						}
						if (requestPage == 1) {
							mUserList.clear();
						}
						// A null group list adds nothing, yet for page 1 the old groups have
						// already been cleared above.
						if (departmentStaffPageResponse.firstLetterAndStaffInfoTos != null) {
							mUserList.addAll(departmentStaffPageResponse.firstLetterAndStaffInfoTos);
						}
						setCharSide();
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onError(ErrorInfo error) {
						dismissLoadingDialog();
						((DropDownListView) $(R.id.lv_content)).RefreshComplete();
						// A failed page 1 leaves pageIndex at 1.
						if (requestPage > 1) {
							pageIndex = requestPage - 1;
						}
					}
				});
	}

}
