/*
 * Serves one cost-centre pick tab. If the cached list holds centres of the tab's kind, it shows
 * them with no request. Otherwise it fetches the company's centres through CCDataManage, keeps
 * those of the kind and groups them by the pinyin initial of their names. Name searches use the
 * same request builder with searchType 2 and a page number, and the page number advances only when
 * a response succeeds. The kind is fixed at construction, while the other request fields are read
 * from the shared model at each call. group and firstLetter are package-level helpers that the
 * accounting-body presenter also uses.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.utils.Pinyin4jUtil;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Cost centres of one kind (the request model's costCenterType: 1 department, 2 project,
 * 3 customer) for the pick lists, and the search by name.
 */
public class CCFragmentDataPresenter extends AbstractPresenter<CCCostCenterListContract.View>
        implements CCCostCenterListContract.Presenter {

    /**
     * Read at every request, so changes to companyID, tmcNo, outCostCenterType, accuntingID or
     * staffInfoLists after construction reach this tab; its costCenterType does not.
     */
    private CCCostCenterReqModel mReqModel;
    /**
     * 0, from a null request model, turns off the type filter in filterType.
     */
    private int mCostCenterType;
    /**
     * Last search page that came back successfully; starts at 1.
     */
    private int mSearchPage = 1;

    public CCFragmentDataPresenter(CCCostCenterReqModel reqModel) {
        mReqModel = reqModel;
        // The activity shares one request model between its tabs, so the kind is read now.
        mCostCenterType = reqModel == null ? 0 : reqModel.costCenterType;
    }

    @Override
    public void getCostCenterList(List<CCCostCenterModel> cache) {
        // A cache is used only if at least one entry matches this tab's kind; e.g. a type-2 tab
        // given only type-1 centres falls through to the network request.
        if (cache != null && !cache.isEmpty()) {
            List<CCCostCenterModel> ofType = filterType(cache);
            if (!ofType.isEmpty()) {
                ArrayList<String> titles = new ArrayList<>();
                ArrayList<Object> rows = new ArrayList<>();
                group(ofType, titles, rows);
                // This path shows and dismisses no loading dialog and reports through
                // notifyCacheAdapter instead of notifyAdapter.
                view.notifyCacheAdapter(titles, rows);
                return;
            }
        }
        view.showLoadingDialog();
        // A null name and page 0 make buildReq ask for the whole list of the kind, with searchType
        // 1.
        CCDataManage.getInstance().getCompanyCostCenter(mReqModel.staffInfoLists, buildReq(null, 0),
                null, new CCDataResponse<List<CCCostCenterModel>>() {
                    @Override
                    public void onSuccess(List<CCCostCenterModel> list) {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog();
                        ArrayList<String> titles = new ArrayList<>();
                        ArrayList<Object> rows = new ArrayList<>();
                        // The server's reply is filtered by type again before grouping.
                        group(filterType(list), titles, rows);
                        view.notifyAdapter(titles, rows);
                    }

                    @Override
                    public void onError(String errorContent) {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog();
                        view.showErrorView(StringUtils.isEmpty(errorContent) ? "获取成本中心数据失败" : errorContent);
                    }
                });
    }

    @Override
    public void getCompanyCostCenter(String costCenterName, int type) {
        if (StringUtils.isEmpty(costCenterName)) {
            return;
        }
        // Type 1 restarts at page 1; any other type asks for the page after the last successful
        // one, e.g. after pages 1 and 2 have arrived, mSearchPage is 2 and the next call asks for
        // page 3.
        final int page = type == 1 ? 1 : mSearchPage + 1;
        view.showLoadingDialog();
        CCDataManage.getInstance().getCompanyCostCenter(mReqModel.staffInfoLists, buildReq(costCenterName, page),
                null, new CCDataResponse<List<CCCostCenterModel>>() {
                    @Override
                    public void onSuccess(List<CCCostCenterModel> list) {
                        // Committed only on success, so a failed next-page call asks for the same
                        // page number again.
                        mSearchPage = page;
                        if (view != null) {
                            // Search results go to the view without the type filter or grouping
                            // that the full list gets.
                            view.notifySearchAdapter(list);
                        }
                    }

                    @Override
                    public void onError(String errorContent) {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog();
                        view.showErrorView(StringUtils.isEmpty(errorContent) ? "获取成本中心数据失败" : errorContent);
                    }
                });
    }

    /**
     * Every request carries mCostCenterType from construction, not the shared model's current
     * costCenterType; name and page are null and 0 for the full list.
     */
    private CCCostCenterReq buildReq(String name, int page) {
        CCCostCenterReq req = new CCCostCenterReq();
        req.companyID = mReqModel.companyID;
        req.tmcNo = mReqModel.tmcNo;
        req.costCenterType = mCostCenterType;
        req.outCostCenterType = mReqModel.outCostCenterType;
        req.accuntingID = mReqModel.accuntingID;
        req.staffModels = mReqModel.staffInfoLists;
        req.costCenterName = name;
        // searchType 1: the whole list of the kind; 2: a search by name.
        req.searchType = name == null ? 1 : 2;
        req.pageIndex = page;
        return req;
    }

    /**
     * Keeps centres of this tab's kind, or all of them when the kind is 0; a null list gives an
     * empty list, never null.
     */
    private List<CCCostCenterModel> filterType(List<CCCostCenterModel> list) {
        List<CCCostCenterModel> result = new ArrayList<>();
        if (list != null) {
            for (CCCostCenterModel model : list) {
                if (mCostCenterType == 0 || model.costCenterType == mCostCenterType) {
                    result.add(model);
                }
            }
        }
        return result;
    }

    /**
     * Groups by the first letter of the name's pinyin ("#" for anything else), A to Z.
     */
    static void group(List<CCCostCenterModel> list, ArrayList<String> titles, ArrayList<Object> rows) {
        // "#" sorts before 'A', so the "#" group is first; members keep their input order within a
        // group.
        Map<String, List<CCCostCenterModel>> groups = new TreeMap<>();
        for (CCCostCenterModel model : list) {
            String key = firstLetter(model.costCenterName);
            List<CCCostCenterModel> members = groups.get(key);
            if (members == null) {
                members = new ArrayList<>();
                groups.put(key, members);
            }
            members.add(model);
        }
        // Each title goes into rows ahead of its members, and the same title also goes into
        // titles, one per group.
        for (Map.Entry<String, List<CCCostCenterModel>> entry : groups.entrySet()) {
            titles.add(entry.getKey());
            rows.add(entry.getKey());
            rows.addAll(entry.getValue());
        }
    }

    /**
     * Returns one upper-case letter from A to Z, or "#"; only the first character of the name
     * counts.
     */
    static String firstLetter(String name) {
        if (StringUtils.isEmpty(name)) {
            return "#";
        }
        // A character with several readings gives comma-joined initials, e.g. "重" gives "z,c", and
        // only the first is kept, so that name goes under Z.
        String spell = Pinyin4jUtil.converterToFirstSpell(name.substring(0, 1));
        // Upper-casing also maps a Latin initial such as "b" to "B"; digits and symbols pass
        // through unchanged and then fail the A to Z test, e.g. "3号" goes under "#".
        String letter = spell.isEmpty() ? "#" : spell.substring(0, 1).toUpperCase();
        return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
    }
}
