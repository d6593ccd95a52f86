/*
 * Searches contacts by passenger name and hands the results to the view. search queries the
 * repository's contact search and remembers the name. searchNetwork repeats the query through
 * searchCloud with that remembered name, so it relies on search having run first. Both requests
 * parse the reply into SearchContactsResponse and render coWorkerList, or show an error view when
 * the list is missing or empty. isDataCached reports whether the local staff cache is complete.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.model.response.SearchContactsResponse;
import com.na517.selectpassenger.presenter.SearchContactsContract;
import com.tools.cache.CacheCompont;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

public class SearchContactsPresenter extends AbstractPresenter<SearchContactsContract.View> implements SearchContactsContract.Presenter {

    private ContactsRepository repository;
    /**
     * Written by search and reused by searchNetwork; it stays null until search is first called.
     */
    private String passengerName;

    public SearchContactsPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
    }

    @Override
    public void search(String passengerName,int businessType,String cno) {
        this.passengerName = passengerName;
        repository.searchContacts(passengerName, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed on both success and error, although this request never
                // shows it because onLoading is empty; searchNetwork does show it.
                view.dismissLoadingDialog();
                SearchContactsResponse response = JSON.parseObject(result, SearchContactsResponse.class);
                // A null response, a null list and an empty list all end in the same error view.
                if (response == null || response.coWorkerList == null || response.coWorkerList.size() == 0) {
                    view.showErrorView("data is empty");
                    return;
                }
                view.renderSearchResult(response.coWorkerList);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Errors only close the dialog; no message or error view is shown.
                view.dismissLoadingDialog();
            }
        }, businessType,cno);
    }

    @Override
    public void searchNetwork(int businessType, String cno) {
        // Uses the name from the last search call rather than a parameter.
        repository.searchCloud(this.passengerName, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                SearchContactsResponse response = JSON.parseObject(result, SearchContactsResponse.class);
                if (response == null || response.coWorkerList == null || response.coWorkerList.size() == 0) {
                    view.showErrorView("data is empty");
                    return;
                }
                view.renderSearchResult(response.coWorkerList);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
            }
        }, businessType,cno);
    }

    @Override
    public boolean isDataCached() {
        // True when the cache component reports the staffInfo and staffTable data intact.
        return CacheCompont.checkDataIntegrity("staffInfo", "staffTable");
    }
}
