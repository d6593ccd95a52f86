/*
 * Loads the company's accounting bodies through CCDataManage and hands them to the
 * CCAccountBodyListContract view. The full list is grouped by initial letter, and a name search is
 * passed on flat. Both requests are fresh copies that take only companyID and tmcNo from the
 * constructor's model and set the name filter. Every callback first checks that the view is still
 * attached, because the response can arrive after the view has gone. Grouping reuses
 * CCFragmentDataPresenter.firstLetter, so accounting bodies and cost centres get the same
 * initials.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The company's accounting bodies for the pick list and the search.
 */
public class CCAccountBodyDataPresenter extends AbstractPresenter<CCAccountBodyListContract.View>
        implements CCAccountBodyListContract.Presenter {

    /**
     * Source of companyID and tmcNo for each request; it is never sent itself, and it is never
     * modified.
     */
    private CCAccountBodyModel mReqModel;

    public CCAccountBodyDataPresenter(CCAccountBodyModel reqModel) {
        mReqModel = reqModel;
    }

    @Override
    public void getAccountBodyList() {
        view.showLoadingDialog();
        // Passes an empty accuntingName, whereas the search passes the text the user typed.
        CCAccountBodyModel req = copyReq("");
        CCDataManage.getInstance().getAccountBodyList(req, new CCDataResponse<List<CCAccountBodyInfoVo>>() {
            @Override
            public void onSuccess(List<CCAccountBodyInfoVo> list) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // TreeMap keeps its keys sorted, and '#' sorts before 'A', so the "#" group comes
                // first, then A to Z; within a group the server's order is kept.
                Map<String, List<CCAccountBodyInfoVo>> groups = new TreeMap<>();
                for (CCAccountBodyInfoVo model : list) {
                    String key = CCFragmentDataPresenter.firstLetter(model.accuntingName);
                    List<CCAccountBodyInfoVo> members = groups.get(key);
                    if (members == null) {
                        members = new ArrayList<>();
                        groups.put(key, members);
                    }
                    members.add(model);
                }
                ArrayList<String> titles = new ArrayList<>();
                ArrayList<Object> rows = new ArrayList<>();
                // Each title is also put into rows ahead of its members; e.g. groups A:[x] and
                // B:[y,z] give titles [A,B] and rows [A,x,B,y,z].
                for (Map.Entry<String, List<CCAccountBodyInfoVo>> entry : groups.entrySet()) {
                    titles.add(entry.getKey());
                    rows.add(entry.getKey());
                    rows.addAll(entry.getValue());
                }
                view.notifyAdapter(titles, rows);
            }

            @Override
            public void onError(String errorContent) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorView(StringUtils.isEmpty(errorContent) ? "获取核算主体失败" : errorContent);
            }
        });
    }

    @Override
    public void getCompanyAccountBody(String accountBodyName) {
        // Empty search text returns at once: no loading dialog and no request.
        if (StringUtils.isEmpty(accountBodyName)) {
            return;
        }
        view.showLoadingDialog();
        CCDataManage.getInstance().getAccountBodyList(copyReq(accountBodyName), new CCDataResponse<List<CCAccountBodyInfoVo>>() {
            @Override
            public void onSuccess(List<CCAccountBodyInfoVo> list) {
                if (view != null) {
                    view.notifySearchAdapter(list);
                }
            }

            @Override
            public void onError(String errorContent) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorView(StringUtils.isEmpty(errorContent) ? "获取核算主体失败" : errorContent);
            }
        });
    }

    /**
     * A new request on every call leaves mReqModel untouched; name becomes the accuntingName
     * filter, "" for the full list.
     */
    private CCAccountBodyModel copyReq(String name) {
        CCAccountBodyModel req = new CCAccountBodyModel();
        req.companyID = mReqModel.companyID;
        req.tmcNo = mReqModel.tmcNo;
        req.accuntingName = name;
        return req;
    }
}
