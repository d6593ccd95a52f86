/*
 * Bridges a WebView page to the local cache database: JavaScript calls the @JavascriptInterface
 * methods. The cache-status query answers at once with a JSON string. A data query is queued on
 * mDispatch, and its result goes back later through a call to the page's notifyData function. The
 * query path picks an IQueryData implementation from the sqlid and runs it. It reports through a
 * QueryCallback, which posts to the WebView before calling loadUrl with a fastjson-serialized
 * QueryResult.
 */
package com.na517.flight.common.h5;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.na517.flight.common.h5.model.CacheResult;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.flight.common.h5.model.StaffTable;
import com.tools.cache.db.asy.Dispatch;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.common.util.StringUtils;
import com.tools.common.view.X5WebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class H5CacheImpl implements IH5Cache {

    /**
     * Target for posted callbacks; loadUrl on it delivers query results to the page.
     */
    private X5WebView mWebView;
    /**
     * Created per instance; every data query from this bridge is enqueued on it.
     */
    private Dispatch mDispatch;

    public H5CacheImpl(X5WebView webView) {
        mWebView = webView;
        mDispatch = new Dispatch();
    }

    @Override
    public String h5AddSingleDataByColumnsToTableOfCacheKey(String rowValue, String column, String table, String cacheKey) {
        return null;
    }

    @Override
    public String h5RemoveSingleDataByKeyIDFromTableOfCacheKey(String keyid, String table, String cacheKey) {
        return null;
    }

    @Override
    public String h5RemoveDataByKeyIDsFromTableOfCacheKey(String keyidList, String table, String cacheKey) {
        return null;
    }

    @Override
    public String h5ModifySingleDataByColumnsToTableOfCacheKey(String rowValue, String column, String table, String cacheKey) {
        return null;
    }

    @JavascriptInterface
    @Override
    public String h5RetriveCacheStatusFromTableByCacheKeyAndSubKey(String table, String cacheKey, String subKey) {
        // Looks up the status row for the exact (table, cacheKey, subKey) triple; if several
        // match, only the first is read.
        final List<AppCacheItemStatus> list = CacheDataSupport.find(AppCacheItemStatus.class,
                "CacheKey = ? and CacheSubKey = ? and TableName = ?", cacheKey, subKey, table);
        CacheResult result = new CacheResult();
        if (list != null && !list.isEmpty()) {
            AppCacheItemStatus status = list.get(0);
            // The cache counts as usable only when both flags agree, e.g. IsValid true with
            // IsConfigValid 0 gives false; with no matching row, result keeps whatever CacheResult
            // starts with.
            result.result = status.IsValid && status.IsConfigValid == 1;
        }
        return JSON.toJSONString(result);
    }

    @JavascriptInterface
    @Override
    public void h5RetriveDataFromTableByCacheKeyAndSubKeyUseSQLWithArgumentsInArray(final String table, final String cacheKey, final String subKey, final String sqlid, String sqlargs) {
        // An empty or null sqlid returns without any callback, so the page's notifyData is not
        // called for that request.
        if (StringUtils.isNullOrEmpty(sqlid)) {
            return;
        }

        // Arguments arrive comma-separated, e.g. "C001" gives one element and "C001,C002" gives
        // two; both query types need exactly one, so the second yields an empty list rather than
        // an error.
        final String[] argumentArray = sqlargs.split(",");
        final QueryCallback<Collection> callback = new QueryCallback<Collection>() {
            public void onSuccess(final Collection o) {
                // Posting moves the loadUrl call onto the WebView's thread, since WebView methods
                // must be called there and the callback fires from whatever thread runs the queued
                // task.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        QueryResult rst = new QueryResult();
                        rst.errorMsg = null;
                        rst.success = true;
                        rst.result = o;
                        String sresult = JSON.toJSONString(rst);
                        // pass the JSON text as an escaped JS string literal
                        mWebView.loadUrl("javascript:notifyData(" + JSON.toJSONString(sresult) + ")");
                    }
                });
            }

            public void onError(final Exception e) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        QueryResult rst = new QueryResult();
                        rst.errorMsg = e.getMessage();
                        rst.success = false;
                        rst.result = null;
                        // Same double encoding as the success path: the object becomes JSON text,
                        // which is encoded again into a quoted string literal; result is null here
                        // and errorMsg carries the exception message.
                        mWebView.loadUrl("javascript:notifyData(" + JSON.toJSONString(JSON.toJSONString(rst)) + ")");
                    }
                });
            }
        };

        mDispatch.enqueue(new Runnable() {
            @Override
            public void run() {
                IQueryData instance = null;
                // sqlid must equal one of the two constants exactly, case included; anything else
                // falls through to the error branch.
                if (sqlid.equals(QUERY_ARCHITECTURE)) {
                    instance = new ArchitectureQuery();
                } else if (sqlid.equals(QUERY_DEPARTMENT)) {
                    instance = new DepartmentQuery();
                }

                if (instance != null) {
                    try {
                        // table, cacheKey and subKey are passed along, but neither query
                        // implementation reads them; only the argument array filters rows.
                        Collection data = instance.query(table, cacheKey, subKey, argumentArray);
                        callback.onSuccess(data);
                    } catch (Exception ex) {
                        callback.onError(ex);
                    }
                } else {
                    // Unknown query kinds are reported through onError with a fixed message, so
                    // the page still gets a notifyData call.
                    callback.onError(new Exception("未知查询种类"));
                }

            }
        });
    }

    /**
     * Strategy for one query kind: takes the split argument array and returns the rows to
     * serialize.
     */
    interface IQueryData<T extends Collection> {
        T query(String table, String cacheKey, String subKey, String[] args);
    }

    static class ArchitectureQuery implements IQueryData<List<DeptTable>> {

        @Override
        public List<DeptTable> query(String table, String cacheKey, String subKey, String[] args) {
            // Falls back to the shared immutable empty list unless exactly one argument is given,
            // which becomes the companyNO filter.
            List<DeptTable> rstlist = Collections.EMPTY_LIST;
            if (args != null && args.length == 1) {

                List<DeptTable> list = CacheDataSupport.find(DeptTable.class,
                        "companyNO = ?", args);
                rstlist = list;
            }
            return rstlist;
        }
    }

    static class DepartmentQuery implements IQueryData<List<StaffTable>> {
        @Override
        public List<StaffTable> query(String table, String cacheKey, String subKey, String[] args) {
            // Same one-argument rule; here the argument is the deptNO filter.
            List<StaffTable> rstlist = Collections.EMPTY_LIST;
            if (args != null && args.length == 1) {

                List<StaffTable> list = CacheDataSupport.find(StaffTable.class,
                        "deptNO = ?", args);
                rstlist = list;
                // Each staff row gets a fresh list filled from a separate IdentyCardTable query
                // keyed by its staffNO, so a department with n staff costs n + 1 database queries.
                for (StaffTable st : rstlist) {
                    st.identyCardTableList = new ArrayList<IdentyCardTable>();
                    List<IdentyCardTable> ilist = CacheDataSupport.find(IdentyCardTable.class,
                            "staffNO = ?", st.staffNO);
                    for (IdentyCardTable ident : ilist) {
                        st.identyCardTableList.add(ident);
                    }
                }
            }
            return rstlist;
        }
    }


    /**
     * Accepted sqlid values; the page must send these exact strings.
     */
    private static final String QUERY_ARCHITECTURE = "Architecture";
    private static final String QUERY_DEPARTMENT = "Department";

    /**
     * Receives the outcome of one query; this bridge's implementation turns either branch into a
     * notifyData call.
     */
    public interface QueryCallback<T extends Collection> {
        void onSuccess(T data);

        void onError(Exception e);
    }

    /**
     * Shape of the JSON sent to notifyData: a success flag, an error message (null on success) and
     * the queried rows (null on error).
     */
    static class QueryResult implements Serializable {
        public boolean success;
        public String errorMsg;
        public Collection result;
    }
}
