/*
 * Talks to the cost-centre service for company settings, cost centres, accounting bodies, expense
 * subjects and saved defaults, turning each JSON reply into models handed to a CCDataResponse.
 * Every call goes through request, which posts a bean or map to one root path under a service
 * method name. Replies come back on a ResponseCallback and are parsed with fastjson, and empty
 * replies become empty lists or objects rather than errors. Only company settings are cached, in a
 * per-company map and in CCSPUtils, so getConfigAccess can answer without a round trip; callers
 * share one instance from getInstance.
 */
package com.na517.costcenter.data;

import com.alibaba.fastjson.JSON;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.bean.CCCostCenterSecretReq;
import com.na517.costcenter.data.bean.CCDefaultCostCenterReq;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.bean.CCSubjectRes;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.utils.CCSPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data layer of the cost-centre module: company settings, cost centres, accounting bodies,
 * expense subjects and the last choice per business type, all from the cost-centre service.
 */
public class CCDataManage {

    /**
     * The first commit names no address for this service; these are placeholders.
     */
    public static final String COST_CENTER_ROOT_PATH = "https://costcenter.example/costcenter/api";
    /**
     * Service method names passed to request as its method argument; each data call below uses
     * exactly one of them.
     */
    public static final String QUERY_CONFIG_ACCESS = "Query_CostCenter_Config";
    public static final String QUERY_COMPANY_COST_CENTER = "Query_Company_CostCenter";
    public static final String QUERY_SECRET_COST_CENTER = "Query_Secret_CostCenter";
    public static final String QUERY_DEFAULT_COST_CENTER = "Query_Default_CostCenter";
    public static final String SAVE_COST_CENTER = "Save_Default_CostCenter";
    public static final String QUERY_SUBJECT_LIST = "Query_CostSubject";
    public static final String QUERY_ACCOUNT_BODY = "Query_Accounting_Body";

    /**
     * Prefix of the CCSPUtils key for saved settings; company "C1" is stored under
     * "costCenterConfig_C1".
     */
    private static final String SP_CONFIG_KEY = "costCenterConfig_";

    /**
     * Created lazily by getInstance; the settings map lives exactly as long as this instance.
     */
    private static CCDataManage sInstance;

    /**
     * Settings already read this session, by company.
     */
    private final Map<String, CCCostCenterSettings> mSettingsCache = new HashMap<>();

    /**
     * Synchronized so two threads calling first at the same moment cannot build two instances with
     * separate settings caches.
     */
    public static synchronized CCDataManage getInstance() {
        if (sInstance == null) {
            sInstance = new CCDataManage();
        }
        return sInstance;
    }

    /**
     * The company's cost-centre settings. With isCache, a copy read earlier (this session or
     * saved by CCSPUtils) answers at once; otherwise, or when there is none, the server is asked
     * and its answer is kept.
     */
    public void getConfigAccess(final String companyId, final CCDataResponse dataResponse, boolean isCache) {
        // Cache path: memory map first, then the saved JSON; the network is asked only when both
        // are missing or isCache is false.
        if (isCache) {
            CCCostCenterSettings cached = mSettingsCache.get(companyId);
            if (cached == null) {
                // The saved copy outlives the process; this key must stay identical to the one
                // written in onSuccess below, or cached reads will always miss.
                String saved = CCSPUtils.getValue(BaseApplication.getInstance(), SP_CONFIG_KEY + companyId);
                if (!StringUtils.isEmpty(saved)) {
                    cached = JSON.parseObject(saved, CCCostCenterSettings.class);
                }
            }
            // Putting a copy read from CCSPUtils into the map means later calls skip the read and
            // the JSON parse.
            if (cached != null) {
                mSettingsCache.put(companyId, cached);
                // dataResponse may be null, for example to only warm the cache; every path in this
                // method checks it before calling back.
                if (dataResponse != null) {
                    dataResponse.onSuccess(cached);
                }
                return;
            }
        }
        // Reached when isCache is false or nothing was cached; a fresh answer then overwrites both
        // the map and the saved copy.
        Map<String, Object> req = new HashMap<>();
        req.put("companyID", companyId);
        request(QUERY_CONFIG_ACCESS, req, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // An empty body, or one fastjson parses to null, counts as a failure, not as empty
                // settings.
                CCCostCenterSettings settings = StringUtils.isEmpty(result) ? null
                        : JSON.parseObject(result, CCCostCenterSettings.class);
                if (settings == null) {
                    // Goes through this callback's own onError so the caller receives the fixed
                    // message exactly as it would for a network error.
                    onError(new ErrorInfo("获取成本中心配置失败"));
                    return;
                }
                mSettingsCache.put(companyId, settings);
                // The raw result string is saved instead of re-serialising settings, so the saved
                // copy is exactly what the server sent and parses the same way on the cache path.
                CCSPUtils.setValue(BaseApplication.getInstance(), SP_CONFIG_KEY + companyId, result);
                if (dataResponse != null) {
                    dataResponse.onSuccess(settings);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (dataResponse != null) {
                    // A missing ErrorInfo becomes an empty message, so the caller's onError never
                    // receives null.
                    dataResponse.onError(errorInfo == null ? "" : errorInfo.getMessage());
                }
            }
        });
    }

    /**
     * The company's cost centres for these staff. A cost centre the server sends without its
     * own staff list gets a copy of staffModels (none checked), for choosing who it applies to.
     */
    public void getCompanyCostCenter(final List<CCStaffModel> staffModels, CCCostCenterReq req,
                                     CCCostCenterSettings settings, final CCDataResponse<List<CCCostCenterModel>> dataResponse) {
        request(QUERY_COMPANY_COST_CENTER, req, new ListCallback(dataResponse) {
            @Override
            void onList(List<CCCostCenterModel> list) {
                // Each cost centre without staff gets its own fresh copy, so ticking staff on one
                // cost centre never changes another's list or the caller's staffModels.
                for (CCCostCenterModel model : list) {
                    if (model.staffModels == null || model.staffModels.isEmpty()) {
                        model.staffModels = copyStaff(staffModels);
                    }
                }
                // dataResponse must not be null here: ListCallback passes both results and errors
                // to it without a check.
                dataResponse.onSuccess(list);
            }
        });
    }

    /**
     * Looks up cost centres by name, secret ones included (req.isSecret).
     */
    public void searchSecreatCompanyCostCenter(final CCCostCenterSecretReq req, final CCDataResponse<List<CCCostCenterModel>> dataResponse) {
        // Same list handling as getCompanyCostCenter, except that the staff to copy come from
        // req.staffModels.
        request(QUERY_SECRET_COST_CENTER, req, new ListCallback(dataResponse) {
            @Override
            void onList(List<CCCostCenterModel> list) {
                for (CCCostCenterModel model : list) {
                    if (model.staffModels == null || model.staffModels.isEmpty()) {
                        model.staffModels = copyStaff(req.staffModels);
                    }
                }
                dataResponse.onSuccess(list);
            }
        });
    }

    /**
     * The cost centres these staff used last for this business type (see saveCostCenter).
     */
    public void getDefaultCostCenter(CCDefaultCostCenterReq req, final CCDataResponse<ArrayList<CCCostCenterModel>> dataResponse) {
        request(QUERY_DEFAULT_COST_CENTER, req, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // parseArray yields a List, which is wrapped in a new ArrayList because the
                // callback's type demands ArrayList; an empty reply gives an empty one.
                List<CCCostCenterModel> list = StringUtils.isEmpty(result) ? null
                        : JSON.parseArray(result, CCCostCenterModel.class);
                dataResponse.onSuccess(list == null ? new ArrayList<CCCostCenterModel>() : new ArrayList<>(list));
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Same null-to-empty message rule as getConfigAccess, but dataResponse is called
                // without a null check.
                dataResponse.onError(errorInfo == null ? "" : errorInfo.getMessage());
            }
        });
    }

    /**
     * Remembers the cost centres of an order as the staff's last choice for the business type.
     * Nobody waits for the answer.
     */
    public void saveCostCenter(ArrayList<CCCostCenterModel> costCenterModels, int businessType) {
        // The body is a plain map, so it is sent with exactly these two keys, businessType and
        // costCenterList, and none of the company or staff fields the query beans carry.
        Map<String, Object> req = new HashMap<>();
        req.put("businessType", businessType);
        req.put("costCenterList", costCenterModels);
        // All three callbacks are empty: a failed save is dropped silently, and the caller learns
        // nothing of success or failure.
        request(SAVE_COST_CENTER, req, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
    }

    /**
     * The company's expense subjects, one page at a time.
     */
    public void getSubjectList(CCSubjectReq req, final CCDataResponse<CCSubjectRes> dataResponse) {
        request(QUERY_SUBJECT_LIST, req, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // Never hands back null: an empty reply, or one parsed to null, becomes an empty
                // CCSubjectRes, and a missing subjectLists becomes an empty list, so callers can
                // iterate at once.
                CCSubjectRes res = StringUtils.isEmpty(result) ? null : JSON.parseObject(result, CCSubjectRes.class);
                if (res == null) {
                    res = new CCSubjectRes();
                }
                if (res.subjectLists == null) {
                    res.subjectLists = new ArrayList<>();
                }
                dataResponse.onSuccess(res);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dataResponse.onError(errorInfo == null ? "" : errorInfo.getMessage());
            }
        });
    }

    /**
     * The company's accounting bodies whose name contains req.accuntingName (all when empty).
     */
    public void getAccountBodyList(CCAccountBodyModel req, final CCDataResponse<List<CCAccountBodyInfoVo>> dataResponse) {
        request(QUERY_ACCOUNT_BODY, req, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // An empty reply gives an empty list; unlike getDefaultCostCenter, the parsed list
                // is passed on as it is.
                List<CCAccountBodyInfoVo> list = StringUtils.isEmpty(result) ? null
                        : JSON.parseArray(result, CCAccountBodyInfoVo.class);
                dataResponse.onSuccess(list == null ? new ArrayList<CCAccountBodyInfoVo>() : list);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dataResponse.onError(errorInfo == null ? "" : errorInfo.getMessage());
            }
        });
    }

    /**
     * The single exit to the network: every call posts to COST_CENTER_ROOT_PATH with the method
     * name and req, using the application context.
     */
    private void request(String method, Object req, ResponseCallback callback) {
        NetWorkUtils.start(BaseApplication.getInstance(), COST_CENTER_ROOT_PATH, method, req, callback);
    }

    /**
     * Copies only staffNo, staffName, outId and applicationId into new CCStaffModel objects,
     * leaving other fields at their defaults; null input gives an empty list, and 3 staff give 3
     * fresh models.
     */
    private static ArrayList<CCStaffModel> copyStaff(List<CCStaffModel> staffModels) {
        ArrayList<CCStaffModel> copy = new ArrayList<>();
        if (staffModels != null) {
            for (CCStaffModel staff : staffModels) {
                CCStaffModel model = new CCStaffModel();
                model.staffNo = staff.staffNo;
                model.staffName = staff.staffName;
                model.outId = staff.outId;
                model.applicationId = staff.applicationId;
                copy.add(model);
            }
        }
        return copy;
    }

    /**
     * Parses a JSON array of cost centres; an empty reply is an empty list.
     */
    private abstract static class ListCallback implements ResponseCallback {

        /**
         * Used only for errors; each onList implementation delivers its own success call.
         */
        private final CCDataResponse<List<CCCostCenterModel>> mResponse;

        ListCallback(CCDataResponse<List<CCCostCenterModel>> response) {
            mResponse = response;
        }

        abstract void onList(List<CCCostCenterModel> list);

        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(String result) {
            // An empty or null-parsed reply becomes an empty list, so onList never gets null and
            // its loop simply runs zero times.
            List<CCCostCenterModel> list = StringUtils.isEmpty(result) ? null
                    : JSON.parseArray(result, CCCostCenterModel.class);
            onList(list == null ? new ArrayList<CCCostCenterModel>() : list);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            mResponse.onError(errorInfo == null ? "" : errorInfo.getMessage());
        }
    }
}
