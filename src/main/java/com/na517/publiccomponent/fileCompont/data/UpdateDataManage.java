/*
 * Runs a background loop that, while the device reports a network connection, reads every stored
 * FileConfigBean, sends copies of them to the file config service, and passes the list the server
 * returns to FileHandleManage. The run method and the response callback share two flags.
 * mThreadSync keeps the loop going until a success clears it. mNetWorkIsOk decides on each pass
 * whether a request is made. With no connection, each pass waits 5 seconds; after a failed
 * request, the error callback waits 10 seconds before letting the loop continue.
 */
package com.na517.publiccomponent.fileCompont.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.applicationForm.config.ApplicationFormPath;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.model.FileConfigReq;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;

import java.util.ArrayList;

/**
 * 网络请求管理类
 */

public class UpdateDataManage extends Thread {


    /**
     * 线程使用标示
     */
    private boolean               mThreadSync = true;

    /**
     * 网络访问标示
     */
    private boolean               mNetWorkIsOk = true;

    @Override
    public void run() {
        //监测是否有网络信息
        while (mThreadSync) {

            // Offline pass: it waits 5 seconds and makes no request, and the connection is checked
            // again on the next pass.
            if(!NetworkRequest.isNetworkConnected()){
                try {
                    mNetWorkIsOk = false;
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    // An interrupted wait only prints the trace, and the pass goes on as if the
                    // wait had finished.
                    e.printStackTrace();
                }
            } else {
                mNetWorkIsOk = true;
            }

            if(mNetWorkIsOk) {

                FileConfigReq fileConfigReq = new FileConfigReq();
                fileConfigReq.fileConfigBeans = new ArrayList<>();
                RealmDBHandle realmDBBaseHandle = new RealmDBHandle();
                // The result may be null or empty, and then the request goes out with an empty
                // fileConfigBeans list.
                ArrayList<FileConfigBean> lists = realmDBBaseHandle.queryData(FileConfigBean.class, false, "");
                ArrayList<FileConfigBean> configBeans = new ArrayList<>();
                if (lists != null && !lists.isEmpty()) {
                    for (FileConfigBean configBean : lists) {
                        // Each stored bean is copied field by field into a new FileConfigBean, so
                        // the request holds only these copies, which are built before closeDb
                        // runs.
                        FileConfigBean fileConfigBean = new FileConfigBean();
                        fileConfigBean.setFileIndex(configBean.getFileIndex());
                        fileConfigBean.setFileName(configBean.getFileName());
                        fileConfigBean.setNetAddress(configBean.getNetAddress());
                        fileConfigBean.setStorageTypeName(configBean.getStorageTypeName());
                        fileConfigBean.setStorageType(configBean.getStorageType());
                        fileConfigBean.setUpdateDate(configBean.getUpdateDate());
                        configBeans.add(fileConfigBean);
                    }
                    fileConfigReq.fileConfigBeans.addAll(configBeans);
                }

                realmDBBaseHandle.closeDb();
                // Sends the request to the getFileConfigTables method at FILE_CONFIG_URL, and the
                // outcome arrives through the callback below.
                NetWorkUtils.startSynch(ApplicationFormPath.FILE_CONFIG_URL,
                        "getFileConfigTables",
                        fileConfigReq, new ResponseCallback() {
                            @Override
                            public void onLoading() {
                            }

                            @Override
                            public void onSuccess(String result) {

                                // Stops the loop on any success, even when the body is empty and
                                // nothing is handled.
                                mThreadSync = false;
                                if(!TextUtils.isEmpty(result)){
                                    // The reply must be a JSON object whose fileConfigBeans key
                                    // holds an array; for example, {"fileConfigBeans":[{...}]}
                                    // gives a one-element list that is passed to handleFile.
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    String fileConfig = jsonObject.getString("fileConfigBeans");
                                    ArrayList<FileConfigBean> fileConfigBeans = (ArrayList<FileConfigBean>) JSON.parseArray(fileConfig, FileConfigBean.class);
                                    FileHandleManage.getInstance().handleFile(fileConfigBeans);
                                }
                            }

                            @Override
                            public void onError(ErrorInfo error) {
                                try {
                                    // Waits 10 seconds before setting the flag that lets the loop
                                    // repeat the whole query and request.
                                    Thread.sleep(10 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                mThreadSync = true;
                            }
                        });

            }

        }
    }
}
