/*
 * Gives each picker page access to the hosting activity, which holds the shared selection and
 * meeting state, and adds two network actions. queryData posts the company, department and
 * tMCNumber values, then on success pushes a new page onto the activity, carrying the whole reply
 * in its arguments. singleDial checks the picked number and hands a request built from the
 * logged-in account to SingleCallPresent. The fragment must be attached to that activity before
 * any helper runs, since each one reads mActivity.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.content.Context;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.telephonemeeting.MeetingSelectPeopleActivity;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.IBuinessSingleCall;
import com.lanvedor.business.telephonemeeting.SingleCallPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;
import com.lanvedor.config.Constants;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.AccountInfo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Page of the meeting people picker (MeetingSelectPeopleActivity); forwards the selection
 * queries to that activity.
 */
public abstract class MeetingBaseFragment extends AbstractBaseFragment {

    /**
     * Set in onAttach and not cleared anywhere here, so it still points at the activity after
     * detach.
     */
    protected MeetingSelectPeopleActivity mActivity;
    /** Round name badge backgrounds, picked by row position. */
    protected int[] mRoundShapeIdArray = Constants.ROUND_SHAPE_IDS;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other context, so these pages only work
        // inside MeetingSelectPeopleActivity.
        mActivity = (MeetingSelectPeopleActivity) context;
    }

    /**
     * Empty override, so pages do no view setup here.
     */
    @Override
    public void initView() {
    }

    /**
     * Adds to the selection held by the activity, so every page sees the same chosen set.
     */
    protected void putData(PersonParamVo data) {
        mActivity.putData(data);
    }

    protected void removeData(PersonParamVo data) {
        mActivity.removeData(data);
    }

    /**
     * True when the number is already chosen.
     */
    protected boolean containsKey(String calledNo) {
        return mActivity.containsKey(calledNo);
    }

    /**
     * True when the number is in the running meeting.
     */
    protected boolean isMeeting(String calledNo) {
        return mActivity.isMeeting(calledNo);
    }

    /**
     * True when the number is the meeting's host.
     */
    protected boolean isHost(String calledNo) {
        return mActivity.isHost(calledNo);
    }

    /**
     * True when the picker takes one person only.
     */
    protected boolean isSingle() {
        return mActivity.isSingle();
    }

    /**
     * Opens one department of the company: its sub-departments and staff
     * (MeetingDeptStaffFragment), or only its staff by first letter (MeetingStaffFragment).
     */
    protected void queryData(String companyNo, String deptNo, final String deptName) {
        JSONObject param = new JSONObject();
        param.put("companyNO", companyNo);
        param.put("deptNO", deptNo);
        param.put("tMCNumber", Na517Application.getInstance().getAccountInfo().getmTMCNo());
        NetWorkUtils.start(getActivity(), UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERY_CHILD_DEPTS_USERS, param, new ResponseCallback() {
            @Override
            public void onLoading() {
                // The loading dialog is dismissed first in both onSuccess and onError, so it
                // closes whatever the outcome.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // fastjson returns null for a null or empty body, which the next check catches
                // along with a page that has no activity.
                OutQueryDeptListTo deptListTo = JSON.parseObject(result, OutQueryDeptListTo.class);
                if (deptListTo == null || mActivity == null) {
                    return;
                }
                // A null or empty outQueryDeptList means no sub-departments: a reply listing two
                // sub-departments opens MeetingDeptStaffFragment, one with none opens
                // MeetingStaffFragment.
                Fragment next = deptListTo.outQueryDeptList != null && !deptListTo.outQueryDeptList.isEmpty()
                        ? new MeetingDeptStaffFragment() : new MeetingStaffFragment();
                Bundle args = new Bundle();
                // Stored under this key whichever page is chosen.
                args.putSerializable("OutQueryDeptListTo", deptListTo);
                next.setArguments(args);
                // The title changes before the page is added, so the new page opens under the
                // department's name.
                mActivity.setTitle(deptName);
                mActivity.addFragment(MeetingBaseFragment.this, next);
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                // No page is added on failure; only the error message is shown.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * One-to-one call: the platform rings the user, then the picked person (singleCall).
     */
    protected void singleDial(final PersonParamVo vo) {
        // Captured by the anonymous class below, which reads it when asked for the request
        // parameters.
        final AccountInfo account = Na517Application.getInstance().getAccountInfo();
        // A null or empty phone stops here with a toast, before any request.
        if (TextUtils.isEmpty(vo.calledPhone)) {
            ToastUtils.showMessage("电话号码为空");
            return;
        }
        // Exact string match against the user's own telephone; only an identical string is
        // refused.
        if (vo.calledPhone.equals(account.getmInfoTo().getTelephone())) {
            ToastUtils.showMessage("不能添加本人电话号码");
            return;
        }
        // A fresh presenter is made for each dial and given the activity.
        new SingleCallPresent(new IBuinessSingleCall() {
            @Override
            public RequestPhoneParamVo getSingleCallRequestParam() {
                // The called party comes from the picked person, the calling party and company
                // from the logged-in account.
                RequestPhoneParamVo param = new RequestPhoneParamVo();
                param.calledName = vo.calledName;
                param.calledPhone = vo.calledPhone;
                // The person's identity value is sent as the called type.
                param.calledType = vo.identity;
                param.callingName = account.getmInfoTo().userName;
                param.callingPhone = account.getmInfoTo().telephone;
                param.callingNO = account.getmStaffIDForPay();
                param.companyNO = account.getCompanyID();
                param.companyName = account.getCompanyName();
                return param;
            }

            // Left empty, so this page does nothing in that step.
            @Override
            public void loadSingleCall() {
            }
        }).singleCall(mActivity);
    }
}
