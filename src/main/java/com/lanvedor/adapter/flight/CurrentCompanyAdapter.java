/*
 * Lists a company's departments for choosing flight travelers and drills into a department when
 * its row is tapped. initView binds the adapter to a ListView and stores the listener and the root
 * staff list in static fields that every instance reads, so it must run before a row is tapped. A
 * row with an empty name opens the root staff list. An outer-contact row inside
 * FlightBusinessFlyerChoiceActivity starts the outer traveler picker. Other rows go through
 * getDepartmentData, which checks cache validity on an io thread; dealWithData then reads the
 * local database or calls the gateway, and both paths end in notifyData, which pushes a department
 * or staff fragment through the listener.
 */
package com.lanvedor.adapter.flight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.flight.FlightBusinessFlyerChoiceActivity;
import com.lanvedor.activity.flight.FlightOuterFlyerChoiceActivity;
import com.na517.selectpassenger.model.GetDepartmentDetailRequestParameter;
import com.lanvedor.fragment.flight.FlightBussinessDeptFragment;
import com.lanvedor.fragment.flight.FlightBussinessStaffFragment;
import com.lanvedor.fragment.flight.IFlightBussinessContactListener;
import com.na517.car.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.response.DepartmentDetailResult;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class CurrentCompanyAdapter extends BaseListAdapter<OutQueryDeptInfoTo> {

    private ParentActivity mContext;
    /**
     * Static, so it is shared by all instances, and the latest initView call wins; click handlers
     * and notifyData use it to push fragments.
     */
    private static IFlightBussinessContactListener mListener;
    /**
     * Root staff grouped by first letter, set by initView only when data and its department list
     * are non-null; otherwise the value from an earlier call stays.
     */
    private static List<FirstLetterAndStaffInfoVo> mFirstLetterStaffInfoList;

    private static int mOfficeType=0;

    private boolean mIsValid = true;
    /**
     * The two cache-validity flags are written on the io thread in getDepartmentData and read on
     * the main thread in dealWithData, which runs after observeOn.
     */
    private boolean mStaffInfoIsValid = false;
    private boolean mDeptInfoValid = false;

    public CurrentCompanyAdapter(ParentActivity context, List<OutQueryDeptInfoTo> datas, int resId) {
        super(context, datas, resId);
        mContext = context;
    }

    /**
     * Rows are bound by the three-argument overload below, which also receives the position.
     */
    @Override
    public void getView(BaseViewHolder holder, OutQueryDeptInfoTo item) {
    }

    @Override
    public void getView(BaseViewHolder holder, final OutQueryDeptInfoTo item, final int position) {
        // An empty DeptName marks the row of colleagues with no department; its drawables are
        // cleared so a recycled row shows no icons.
        if (TextUtils.isEmpty(item.DeptName)) {
            holder.setText(R.id.tv_dept_name, "未分配企业同事");
            ((TextView)holder.getView(R.id.tv_dept_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, CurrentCompanyAdapter.class);
                    // The breadcrumb path holds only the company name, and an empty department
                    // name is passed because this list hangs directly under the company.
                    ArrayList<String> path = new ArrayList<String>();
                    path.add(Na517Application.getInstance().getAccountInfo().getCompanyName());
                    mListener.addFragment(new FlightBussinessStaffFragment().setData(null, mFirstLetterStaffInfoList, "", path));
                }
            });
        } else {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, CurrentCompanyAdapter.class);

                    // Only inside FlightBusinessFlyerChoiceActivity do outer-contact rows open
                    // FlightOuterFlyerChoiceActivity, passing the already chosen travelers under
                    // "PassangersList" with request code 40001. The return skips the department
                    // lookup; in any other activity such rows fall through to getDepartmentData.
                    if (mContext instanceof FlightBusinessFlyerChoiceActivity && item.isOuterContact == 1) {
                        FlightBusinessFlyerChoiceActivity activity = (FlightBusinessFlyerChoiceActivity) mContext;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PassangersList", (Serializable) activity.mFlyersResult);
                        IntentUtils.startActivityForResult(activity, FlightOuterFlyerChoiceActivity.class, bundle, 40001);
                        return;
                    }

                    getDepartmentData(mContext, item.DeptNO, item.DeptName);
                }
            });

            // 企业同事显示隐藏icon
            holder.setText(R.id.tv_dept_name, item.DeptName);

            // Outer-contact rows get a company icon on the left and extra padding; all named rows
            // get the info icon on the right.
            if(item.isOuterContact == 1) {
                ((TextView)holder.getView(R.id.tv_dept_name)).setCompoundDrawablesWithIntrinsicBounds(com.na517.R.drawable.company_icon, 0, R.drawable.iconfont_infor_p, 0);
                ((TextView)holder.getView(R.id.tv_dept_name)).setCompoundDrawablePadding(5);
            } else {
                ((TextView)holder.getView(R.id.tv_dept_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iconfont_infor_p, 0);
            }
        }

        //分割线显示
        holder.setVisibility(R.id.v_line, View.VISIBLE);
        // The divider is shown first and then hidden on the last row, because a recycled view may
        // have been the last row before.
        if (position == (getCount() - 1)) {
            holder.setVisibility(R.id.v_line, View.GONE);
        }
    }

    /**
     * Shows the company name, stores the listener, and binds a new adapter. When data or its
     * department list is null, the adapter gets null data and mFirstLetterStaffInfoList keeps its
     * earlier value.
     */
    public static void initView(ParentActivity context, TextView textView, ListView listView, CompanyStaffInfoVo data, IFlightBussinessContactListener listener) {
        textView.setText(Na517Application.getInstance().getAccountInfo().getCompanyName());
        mListener = listener;

        if (data == null || data.OutQueryDeptList == null) {
            listView.setAdapter(new CurrentCompanyAdapter(context, null, com.na517.flight.R.layout.item_select_current_company_dept));
            return;
        }
        listView.setAdapter(new CurrentCompanyAdapter(context, data.OutQueryDeptList, com.na517.flight.R.layout.item_select_current_company_dept));
        // Assigned after setAdapter; this is enough because rows read it only when clicked.
        mFirstLetterStaffInfoList = data.FirstLetterStaffInfoList;
    }

    public static void initOfficeType(int OfficeType) {
        mOfficeType = OfficeType;
    }

    /**
     * 查询部门人员信息
     */
    private void getContacterPresent(final ParentActivity context, final String deptNo, final String deptName) {

        // The booking user in the request is filled from the current account. DeptNo selects the
        // department whose sub-departments and staff come back.
        GetDepartmentDetailRequestParameter req = new GetDepartmentDetailRequestParameter();
        StaffTMCInfo info = new StaffTMCInfo();

        info.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        info.CompanyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        info.UserNo = Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO;
        info.TMCID = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        info.TMCName = Na517Application.getInstance().getAccountInfo().getTMCName();
        info.DepartmentID = Na517Application.getInstance().getAccountInfo().getDepartmentID();
        info.DepartmentName = Na517Application.getInstance().getAccountInfo().getDepartmentName();
        info.StaffID = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        info.StaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        info.PositionID = Na517Application.getInstance().getAccountInfo().getPositionID();

        req.BookingUserInfo = info;
        req.TravelType = 0;
        req.DeptNo = deptNo;
        req.IsNeedContractInfo = 0;

        // onLoading does nothing, so every caller shows the loading dialog beforehand.
        // getDepartmentData's error path and dealWithData do so directly, and sourceFromDatabase
        // shows it before its callback can reach here. Both outcomes dismiss it.
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/queryComContractsAndCpyStaff",
                req,
                RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String s) {
                        context.dismissLoadingDialog();
                        // The response body is parsed into the same DepartmentDetailResult type
                        // that the database path builds, so notifyData handles both alike.
                        DepartmentDetailResult contacterResult = JSON.parseObject(s, DepartmentDetailResult.class);
                        notifyData(context, deptName, contacterResult);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        context.dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                }

        );
    }

    /**
     * A missing listener, result or CompanyStaffInfo shows the "no staff" toast. If
     * sub-departments exist, a department fragment gets both lists. Otherwise a staff fragment is
     * pushed when the staff list is non-empty, and the toast shows again when it is empty. The
     * path is company name then deptName.
     */
    private void notifyData(Context context, String deptName, DepartmentDetailResult result) {
        if (mListener == null || result == null || result.CompanyStaffInfo == null) {
            ToastUtils.showMessage("该部门没有员工");
            return;
        }
        ArrayList<String> path = new ArrayList<String>();
        path.add(Na517Application.getInstance().getAccountInfo().getCompanyName());
        path.add(deptName);

        if (result.CompanyStaffInfo.OutQueryDeptList == null || result.CompanyStaffInfo.OutQueryDeptList.size() == 0) {
            if (result.CompanyStaffInfo.FirstLetterStaffInfoList != null && result.CompanyStaffInfo.FirstLetterStaffInfoList.size() != 0) {
                mListener.addFragment(new FlightBussinessStaffFragment().setData(null, result.CompanyStaffInfo.FirstLetterStaffInfoList, "", path));
            } else
                ToastUtils.showMessage("该部门没有员工");

        } else {
            mListener.addFragment(new FlightBussinessDeptFragment().setData(result.CompanyStaffInfo.OutQueryDeptList, result.CompanyStaffInfo.FirstLetterStaffInfoList, deptName, path));
        }

    }

    /**
     * 根据情况 获取数据源
     *
     * @param context
     * @param departmentNo
     * @param departmentName
     */
    private void getDepartmentData(final ParentActivity context, final String departmentNo, final String departmentName) {
        // Cache keys are built from this ID: staff uses "company-department", for example "C1" and
        // "D7" give "C1-D7", and departments use the company ID alone.
        final String compNo = Na517Application.getInstance().getAccountInfo().getCompanyID();

        Flowable flowable = Flowable.create(new FlowableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                // Runs on an io thread because of subscribeOn, keeping the cache lookups off the
                // main thread.
                mStaffInfoIsValid = CacheCompont.isSubCacheItemValid("staffInfo", compNo + "-" + departmentNo);
                mDeptInfoValid = CacheCompont.isSubCacheItemValid("deptInfo", compNo);

                e.onNext(true);

            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // On success dealWithData runs on the main thread. If the cache check throws, the code
        // falls back to the network and shows the loading dialog first, as getContacterPresent
        // requires.
        flowable.subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean result) throws Exception {
                                   dealWithData(context, departmentNo, departmentName);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   context.showLoadingDialog();
                                   getContacterPresent(context, departmentNo, departmentName);
                               }
                           }
        );


    }

    /**
     * 根据情况处理数据源
     *
     * @param context
     * @param departmentNo
     * @param departmentName
     */
    private void dealWithData(final ParentActivity context, final String departmentNo, final String departmentName) {
        // The database is used only when both the staff cache and the department cache are valid;
        // otherwise the data comes from the gateway.
        if (!(mStaffInfoIsValid & mDeptInfoValid)) {
            context.showLoadingDialog();
            getContacterPresent(context, departmentNo, departmentName);
            return;
        }

        CacheDataSupport.QueryCallback<DepartmentDetailResult> callback = new CacheDataSupport.QueryCallback<DepartmentDetailResult>() {
            @Override
            public void onSuccess(final List<DepartmentDetailResult> result) {
                // Reads the shared flag again when the database result arrives. If it is set, the
                // loading dialog shown by sourceFromDatabase is dismissed before notifyData; if
                // not, the dialog stays up until getContacterPresent's callback dismisses it.
                if (mStaffInfoIsValid) {
                    if (context instanceof Activity) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                context.dismissLoadingDialog();
                                // sourceFromDatabase always emits a list holding exactly one
                                // result, so index 0 is that result.
                                notifyData(context, departmentName, result.get(0));
                            }
                        });
                    }
                } else {
                    getContacterPresent(context, departmentNo, departmentName);
                }
            }

            @Override
            public void onError(Exception e) {
                // A database failure falls back to the network, with the loading dialog still
                // showing from sourceFromDatabase.
                getContacterPresent(context, departmentNo, departmentName);
            }
        };

        sourceFromDatabase(context, departmentNo, callback);

    }

    /**
     * 数据源 转换工作
     *
     * @param departmentNo
     * @param callback
     */
    private void sourceFromDatabase(final ParentActivity context, final String departmentNo, final CacheDataSupport.QueryCallback<DepartmentDetailResult> callback) {
        //可以提前暂时 显示加载的dialog
        context.showLoadingDialog();

        // Builds one DepartmentDetailResult on an io thread. Departments whose superDeptNO equals
        // departmentNo become sub-department rows, and staff whose deptNO equals it are grouped by
        // first letter. With no sub-departments OutQueryDeptList stays null, which notifyData
        // treats as a staff-only department.
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<List<DepartmentDetailResult>>() {

            @Override
            public void subscribe(FlowableEmitter<List<DepartmentDetailResult>> e) throws Exception {
                DepartmentDetailResult result;
                mIsValid = true;
                result = new DepartmentDetailResult();
                result.CompanyStaffInfo = new CompanyStaffInfoVo();

                List<DeptTable> deptTableList = CacheDataSupport.find(DeptTable.class, "superDeptNO = ?", new String[]{departmentNo});
                if (deptTableList != null && !deptTableList.isEmpty()) {
                    result.CompanyStaffInfo.OutQueryDeptList = new ArrayList<OutQueryDeptInfoTo>();
                    for (DeptTable deptTable : deptTableList) {
                        OutQueryDeptInfoTo deptTo = new OutQueryDeptInfoTo();
                        deptTo.DeptNO = deptTable.deptNO;
                        deptTo.DeptName = deptTable.deptName;
                        result.CompanyStaffInfo.OutQueryDeptList.add(deptTo);
                    }
                } else {
                    mIsValid = false;
                }

                List<StaffTable> staffTableList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{departmentNo});
                if (staffTableList != null && !staffTableList.isEmpty()) {
                    mIsValid = mIsValid | true;
                    String companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
                    // A TreeMap keeps letters in ascending String order. For example, staff with
                    // letters "Z", "A", "A" yield section A with two people, then section Z with
                    // one. Within a letter, people keep the order the query returned them.
                    TreeMap<String, List<CoWorkerVo>> map = new TreeMap<>();
                    for (StaffTable staff : staffTableList) {
                        CoWorkerVo vo = CoWorkerVo.convertStaffToCoWorkerVo(staff, companyName);
                        // The first person seen with a letter creates that letter's list; later
                        // ones are appended to it.
                        List<CoWorkerVo> coWorkerVoList = map.get(vo.NameFirstLetter);
                        if (coWorkerVoList == null) {
                            coWorkerVoList = new ArrayList<>();
                            coWorkerVoList.add(vo);
                            map.put(vo.NameFirstLetter, coWorkerVoList);
                        } else {
                            coWorkerVoList.add(vo);
                        }
                    }
                    result.CompanyStaffInfo.FirstLetterStaffInfoList = new ArrayList<FirstLetterAndStaffInfoVo>();
                    Set<String> tempSet = map.keySet();
                    for (String key : tempSet) {
                        FirstLetterAndStaffInfoVo staffInfoTo = new FirstLetterAndStaffInfoVo();
                        staffInfoTo.FirstLetter = key;
                        staffInfoTo.StaffList = map.get(key);
                        result.CompanyStaffInfo.FirstLetterStaffInfoList.add(staffInfoTo);
                    }
                } else {
                    mIsValid = mIsValid | false;
                }

                // Wrapped in a one-element list to fit QueryCallback's list signature;
                // dealWithData reads element 0.
                List<DepartmentDetailResult> resultList = new ArrayList<>();
                resultList.add(result);

                e.onNext(resultList);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Both callbacks run on the main thread. An error reaches the callback as a new Exception
        // that carries only the original message.
        flowable.subscribe(new Consumer<List<DepartmentDetailResult>>() {
                               @Override
                               public void accept(List<DepartmentDetailResult> result) throws Exception {
                                   callback.onSuccess(result);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   callback.onError(new Exception(throwable.getMessage()));
                               }
                           }
        );

    }

}
