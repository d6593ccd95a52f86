/*
 * Keeps a company configuration table in a serialized file named OnlineParameterNew in the app
 * files directory and answers key lookups from it. loadOnlineParameter picks a full or an
 * incremental query from the last fetch time held in SPUtils. networkReuquest sends that query; on
 * success saveOnlineParameterToFile replaces or merges the stored list, and then the fetch time is
 * updated. Each lookup method reads the file again on every call and matches entries by exact Key,
 * so it sees only what the last successful response left there.
 */
package com.na517.flight.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.flight.data.req.OnlineRequestParameter;
import com.na517.flight.data.res.CompanyReceptionConfig;
import com.na517.flight.data.res.OnlineParameter;
import com.na517.flight.model.FlightAccountInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.FileUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 在线配置表工具类
 */
public class OnlineParameterUtil {

    //请求时间
    private static final String ADD_TIME = "addtime";

    //保存请求的配置表内容,(保存请求下来的新数据)
    private static void saveOnlineParameterToFile(OnlineParameter response, Context context, boolean isAdd) {

        // Loads the current file first. When nothing is stored yet, or its list is null, neither
        // branch below runs and the new response is written as it came.
        OnlineParameter onlineParameter = getOrderInfoFromFile(context);

        if (onlineParameter != null && onlineParameter.Result != null) {

            if (response != null && response.Result != null) {

                if (isAdd) {

                    // A stored entry whose key comes again is replaced by the new one, so a key
                    // keeps one entry.
                    for (CompanyReceptionConfig newConfig : response.Result) {
                        // Walks backward so removing index i does not shift entries not yet
                        // checked. Example: stored A, B and a response of B, C leave A; the append
                        // then gives A, B, C with the new B.
                        for (int i = onlineParameter.Result.size() - 1; i >= 0; i--) {
                            if (onlineParameter.Result.get(i).Key.equals(newConfig.Key)) {
                                onlineParameter.Result.remove(i);
                            }
                        }
                    }
                    onlineParameter.Result.addAll(response.Result);
                    // Swaps the merged object in so the write below stores the whole merged list,
                    // not just the delta.
                    response = onlineParameter;
                } else {

                    onlineParameter.Result = response.Result;
                }
            }
        }

        // Writes the received response, or the merged copy after an append, to OnlineParameterNew
        // under the app files directory. Every reader in this class loads that same file.
        String path = context.getFilesDir().getPath() + "/";
        FileUtils.saveObjectToFile(path, "OnlineParameterNew", response);
    }


    //读取本地文件中保存的Response
    public static OnlineParameter getOrderInfoFromFile(Context context) {

        String path = context.getFilesDir().getPath() + "/";
        return (OnlineParameter) FileUtils.getObjectFromFile(path + "OnlineParameterNew");
    }

    //调用该方法获取到能获取到所有的值(包含新增的数据)
    public static void getTotalOnlieParameter(Context context) {

        // A fixed early start time asks for every entry, and the false flag makes the save store
        // the response in place of the old list.
        String startTime = "2016-01-01 00:00:00";
        networkReuquest(context, "", startTime, false);  //为换取新数据
    }

    //新增请求的配置表参数
    public static void getAddOnlieParameter(Context context, String startTime) {

        // Asks only for entries added since startTime, and the true flag merges them into the
        // stored list by key.
        networkReuquest(context, "", startTime, true);  //为换取新数据
    }


    /**
     * desc 根据上次拿取时间做增量或全量请求
     */
    public static void loadOnlineParameter(Context context) {

        //读取上次拿取时间
        SPUtils spUtils = new SPUtils(context);
        // The empty default, which is what is read before any successful fetch, sends a full
        // query.
        String addTime = spUtils.getValue(ADD_TIME, "");
        if (!StringUtils.isEmpty(addTime)) {

            //做增量检测
            getAddOnlieParameter(context, addTime);
        } else {

            //做全量检测
            getTotalOnlieParameter(context);
        }
    }


    private static void networkReuquest(final Context context, String ConfigKey, String StartAddTime, final boolean isAdd) {

        // ConfigKey is sent empty by both callers here. The staff and company IDs come from the
        // current account, so getAccountInfo must return a non-null account before any load.
        final OnlineRequestParameter request = new OnlineRequestParameter();
        request.ConfigKey = ConfigKey;
        request.StartAddTime = StartAddTime;
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        request.StaffID = accountInfo.staffId;
        request.CompanyID = accountInfo.companyNo;

        String url = "https://config.example/assistant/api";
        final String method = "Online_Config_Qeury";

        NetWorkUtils.start(context, url, method, request, new ResponseCallback() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String content) {

                // Parses and saves before the timestamp is written, so an exception in parsing or
                // saving leaves the old fetch time in place.
                OnlineParameter response = JSON.parseObject(content, OnlineParameter.class);
                saveOnlineParameterToFile(response, context, isAdd);

                //存储拿取时间
                SPUtils spUtils = new SPUtils(context);
                // Stores the local time the response arrived, in the same yyyy-MM-dd HH:mm:ss form
                // the full query sends, and the next load uses it as the incremental start.
                // onError leaves it unchanged, so the next load repeats from the previous time.
                spUtils.setValue(ADD_TIME, DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    /**
     * desc 获取本地保存的该Key的配置项集合
     */
    public static List<CompanyReceptionConfig> getConfigListByKey(String key, Context context, String spilit) {

        // Returns the stored entries under key, or an empty list when no file, list or entry
        // exists. spilit is not used.
        List<CompanyReceptionConfig> Result = new ArrayList<>();

        String path = context.getFilesDir().getPath() + "/";
        OnlineParameter onlineParameter = (OnlineParameter) FileUtils.getObjectFromFile(path + "OnlineParameterNew");
        if (onlineParameter != null && onlineParameter.Result != null) {
            for (CompanyReceptionConfig config : onlineParameter.Result) {
                // Collects every entry with this key, in file order.
                if (config.Key.equals(key)) {
                    Result.add(config);
                }
            }
        }
        return Result;
    }


    /**
     * 根据Key获取Value
     */
    public static String getConfigByKey(Context context, String key) {

        String path = context.getFilesDir().getPath() + "/";

        Object object = FileUtils.getObjectFromFile(path + "OnlineParameterNew");
        // With no file yet the result is an empty string, the same as for a missing key.
        if (null == object) {
            return "";
        }

        OnlineParameter onlineParameter = (OnlineParameter) object;

        if (onlineParameter != null && onlineParameter.Result != null) {

            for (CompanyReceptionConfig CompanyReceptionConfig : onlineParameter.Result) {

                // Returns the first match in list order, so a later entry with the same key is
                // never read here.
                if (CompanyReceptionConfig.Key.equals(key)) {
                    return CompanyReceptionConfig.Value.toString();
                }
            }
        }

        return "";
    }

    /**
     * desc 根据配置表判断当前企业是否有公务预订权限,并保存账户信息
     */
    public static void setEntOfficialBookTicketAuthority(Context context) {

        try {

            // Uses the split overload with a comma. A null or empty array skips the whole block,
            // so nothing is saved.
            String[] ZFCG_COMPANYID = OnlineParameterUtil.getConfigByKey("ZFCG_COMPANYID", context, ",");
            FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();

            if (ZFCG_COMPANYID != null && ZFCG_COMPANYID.length != 0) {

                for (String authorityType : ZFCG_COMPANYID) {  //配置表中找出公务预订权限的公司

                    // Compares each non-empty company ID in the list with the account's enterprise
                    // number.
                    if (StringUtils.isNotEmpty(authorityType) && accountInfo.entAndTmcShortInfo.enterpriseNum.equals(authorityType)) {
                        break;
                    }
                }
                // Writes the account object back whenever the array was non-empty, whether or not
                // a match was found.
                FlightAccountInfo.setAccountInfo(context, accountInfo);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers never see a failure.
            e.printStackTrace();
        }
    }

    /**
     * 根据Key获取Value,然后按照分隔符分割成数组返回
     */
    public static String[] getConfigByKey(String key, Context context, String spilit) {

        // Stays null when the list exists but holds no entry with this key, so callers must check
        // for null as well as for length.
        String[] ConfigByKey = null;

        String path = context.getFilesDir().getPath() + "/";

        OnlineParameter onlineParameter = (OnlineParameter) FileUtils.getObjectFromFile(path + "OnlineParameterNew");

        if (onlineParameter != null && onlineParameter.Result != null) {

            for (CompanyReceptionConfig companyReceptionConfig : onlineParameter.Result) {

                // The loop does not stop at a match, so with duplicate keys the last entry's Value
                // wins. split takes a regular expression, so a dot or pipe separator needs
                // escaping.
                if (companyReceptionConfig.Key.equals(key)) {

                    ConfigByKey = companyReceptionConfig.Value.split(spilit);
                }
            }
        } else {

            // No file, or a file with a null list, gives an empty array rather than null.
            ConfigByKey = new String[0];
        }
        return ConfigByKey;
    }
}
