/*
 * Loads the outside companies available under one company number and keeps a per-company list of
 * frequently used ones in shared preferences. setCompanyNo has to be called first, because
 * mCompanyNo forms both the preference key and the argument of each repository request. The
 * frequent list is stored as a JSON array under FREQUENT_COMPANY plus the company number.
 * getFrequentOutCompany reads it, deleteFrequentOutCompany trims it, resetFrequentOutCompany
 * overwrites it and sinkFrequentOutCompany extends it. The two delete methods first remove the
 * company on the server through the repository, and only on success update the stored list and
 * reload the companies.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.na517.selectpassenger.presenter.SelectCompanyContract;
import com.tools.common.util.SPUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyPresenter extends AbstractPresenter<SelectCompanyContract.View> implements SelectCompanyContract.Presenter {

    private AccountInfo accountInfo;
    private ContactsRepository repository;
    private String mCompanyNo;
    /**
     * Prefix of the preference key; the full key appends mCompanyNo, so each company number has
     * its own frequent list.
     */
    private static final String FREQUENT_COMPANY = "frequent_company";

    public SelectCompanyPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
    }

    @Override
    public void setCompanyNo(String companyNo) {
        this.mCompanyNo = companyNo;
    }

    @Override
    public void getOutCompanyInfo() {

        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // Companies already in the frequent list are taken out of the fetched list by
                // OutCompanyInfo equality, so the view renders only the rest here; a null parse
                // reaches the view as null.
                List<OutCompanyInfo> outCompanyInfos = JSON.parseArray(result, OutCompanyInfo.class);
                List<OutCompanyInfo> frequentList = getFrequentOutCompany();
                if (outCompanyInfos != null && frequentList != null && !frequentList.isEmpty()) {
                    for (OutCompanyInfo outCompanyInfo : frequentList) {
                        outCompanyInfos.remove(outCompanyInfo);
                    }
                }
                view.renderCompanyView(outCompanyInfos);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.showErrorMsg(error.getMessage());
            }
        };
        repository.getOutCompanyInfo(mCompanyNo, responseCallback);
    }


    @Override
    public List<OutCompanyInfo> getFrequentOutCompany() {
        // Never returns null: a missing or empty stored string, or one that parses to null or an
        // empty array, yields a new empty list.
        String result = (String) SPUtils.get(FREQUENT_COMPANY + mCompanyNo, "");
        List<OutCompanyInfo> outCompanyInfos;
        if (!StringUtils.isNullOrEmpty(result)) {
            outCompanyInfos = JSON.parseArray(result, OutCompanyInfo.class);
            if (outCompanyInfos != null && !outCompanyInfos.isEmpty()) {
                return outCompanyInfos;
            }
        }
        outCompanyInfos = new ArrayList<>();
        return outCompanyInfos;
    }

    @Override
    public void deleteFrequentOutCompany(OutCompanyInfo outCompanyInfo) {
        String result = (String) SPUtils.get(FREQUENT_COMPANY + mCompanyNo, "");
        List<OutCompanyInfo> outCompanyInfos;
        // Nothing is written back when no list is stored or the stored list is empty.
        if (!StringUtils.isNullOrEmpty(result)) {
            outCompanyInfos = JSON.parseArray(result, OutCompanyInfo.class);
            if (outCompanyInfos == null || outCompanyInfos.isEmpty()) {
                return;
            }
            // Removes only the first equal entry, and the list is rewritten even when nothing
            // matched.
            outCompanyInfos.remove(outCompanyInfo);
            resetFrequentOutCompany(outCompanyInfos);
        }
    }

    public void resetFrequentOutCompany(List<OutCompanyInfo> sinkList) {
        // Replaces the whole stored list with the given one; an empty list is stored as an empty
        // JSON array.
        SPUtils.put(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(sinkList));
    }

    @Override
    public void sinkFrequentOutCompany(OutCompanyInfo outCompanyInfo) {
        String result = (String) SPUtils.get(FREQUENT_COMPANY + mCompanyNo, "");
        List<OutCompanyInfo> outCompanyInfos;
        List<OutCompanyInfo> outCompanyInfosTemp;
        // With no list stored yet, a new one holding just this company is saved.
        if (StringUtils.isNullOrEmpty(result)) {
            outCompanyInfosTemp = new ArrayList<>();
            outCompanyInfosTemp.add(outCompanyInfo);
            SPUtils.put(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(outCompanyInfosTemp));
        } else {
            outCompanyInfos = JSON.parseArray(result, OutCompanyInfo.class);
            // a stored empty list still accepts new entries
            if (outCompanyInfos == null) {
                return;
            }
            // Keeps the list at nine: with nine stored, the oldest entry at index 0 is dropped
            // before appending, so [A..I] plus J becomes [B..J].
            if (outCompanyInfos.size() == 9) {
                outCompanyInfos.remove(0);
            }
            outCompanyInfos.add(outCompanyInfo);
            SPUtils.put(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(outCompanyInfos));
        }
    }

    @Override
    public void deleteCompanyInFrequent(final OutCompanyInfo outCompanyInfo) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                // The stored list is trimmed before the view re-reads it, and getOutCompanyInfo
                // then refetches, so its filter no longer excludes this company.
                deleteFrequentOutCompany(outCompanyInfo);
                view.renderDeleteFrequentCompanyView(getFrequentOutCompany());
                getOutCompanyInfo();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }
        };
        // Server-side delete keyed by the company's keyid; the stored list changes only in
        // onSuccess, so a failed request leaves it intact.
        repository.deleteFrequentCompany(mCompanyNo, outCompanyInfo.keyid, callback);
    }

    @Override
    public void deleteCompanyInOther(final OutCompanyInfo outCompanyInfo) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                deleteFrequentOutCompany(outCompanyInfo);
                String result1 = (String) SPUtils.get(FREQUENT_COMPANY + mCompanyNo, "");
                List<OutCompanyInfo> outCompanyInfos;
                // The stored frequent list drops the company too; the company list is then reloaded.
                if (!StringUtils.isNullOrEmpty(result1)) {
                    outCompanyInfos = JSON.parseArray(result1, OutCompanyInfo.class);
                    if (outCompanyInfos != null && !outCompanyInfos.isEmpty()) {
                        outCompanyInfos.remove(outCompanyInfo);
                        resetFrequentOutCompany(outCompanyInfos);
                    }
                }
                // Refetches the companies so the view reflects the server-side deletion.
                getOutCompanyInfo();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }
        };
        // keyid identifies the company to the repository; a failure only shows the error message
        // and leaves the stored list as it was.
        repository.deleteOutCompany(mCompanyNo, outCompanyInfo.keyid, callback);
    }
}
