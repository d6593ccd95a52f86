/*
 * Submits offline booking requests and fetches outside-purchase accounts from the hotel gateway.
 * In offlineBuyWithManual, attached file paths are first converted on an IO thread. Each local
 * image is loaded, turned into bytes and Base64-encoded, and the encoded strings are written back
 * into the request. The request is then posted from the main thread. Without attachments, the
 * request is posted directly. Both paths share one ResponseCallback, so replies are handled the
 * same way.
 */
package com.na517.hotel.data.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.interfaces.HotelOfflineRepository;
import com.na517.hotel.model.OfflineSubmitRequest;
import com.na517.hotel.model.OfflineSubmitResponse;
import com.na517.hotel.model.OutBuyAccountInfoBo;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.imagepicker.util.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HotelOffLineImpl implements HotelOfflineRepository {
    @Override
    public void offlineBuyWithManual(
            final OfflineSubmitRequest offlineSubmitRequest,
            final HotelDataResponse response) {

        // The local paths are read here; the encoded strings are later written back through
        // getFileUrls(), not through this variable.
        ArrayList<String> fileList = offlineSubmitRequest.getFileUrls();
        // A single callback is built up front so that the direct and the encoded branch report
        // replies identically.
        final ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onLoading() {
            }
            @Override
            public void onSuccess(String response1) {
                LogUtils.e(response1);
                if (TextUtils.isEmpty(response1)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else if (response != null) {
                    // The mapped object is passed to onSuccess without a null check, so the caller
                    // may receive null.
                    OfflineSubmitResponse payPermissionRes = JSON.parseObject(response1, OfflineSubmitResponse.class);
                    response.onSuccess(payPermissionRes);
                }
            }
            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    response.onError(error.getMessage());
                }
            }
        };

        // A null or empty file list skips encoding entirely and submits at once.
        if(fileList != null && fileList.size() > 0) {
            // Replace local image paths with their Base64 content off the main thread, then submit
            Flowable.just(fileList).doOnNext(new Consumer<List<String>>() {
                @Override
                public void accept(List<String> strings) throws Exception {
                    // Encoded strings keep the input order, so paths [a, b] become [base64(a),
                    // base64(b)].
                    ArrayList<String> afterEcoder = new ArrayList<>();
                    for (String fileName : strings) {
                        // For each path, a static helper in HOrderListFromNetImpl loads a Bitmap,
                        // SaveBitmap turns it into bytes, and Utils.imgBase64FromLocal encodes
                        // those bytes.
                        Bitmap showBitmap = HOrderListFromNetImpl.getBitmap(fileName);
                        byte[] filePath = HOrderListFromNetImpl.SaveBitmap(showBitmap);
                        String encodeString  = Utils.imgBase64FromLocal(filePath);
                        afterEcoder.add(encodeString);
                    }
                    // Clearing and then refilling the request's list replaces paths with encoded
                    // strings before the request is sent.
                    offlineSubmitRequest.getFileUrls().clear();
                    offlineSubmitRequest.getFileUrls().addAll(afterEcoder);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<String>>() {
                        // Runs on the main thread (observeOn) only after doOnNext has finished on
                        // the IO thread. The emitted list is ignored, and the request already
                        // holding the encoded files is what gets posted.
                        @Override
                        public void accept(List<String> strings) throws Exception {
                            NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                                    UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/offlineSubmit", offlineSubmitRequest,
                                    HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), responseCallback);
                        }
                    }, new Consumer<Throwable>() {
                        // Any exception from loading or encoding an image ends up here; no request
                        // is sent, and the caller gets the throwable's message.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (response != null) {
                                response.onError(throwable.getMessage());
                            }
                        }
                    });
        } else {
            // Without attachments, the request goes out unchanged on the calling thread.
            NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                    UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/offlineSubmit", offlineSubmitRequest,
                    HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), responseCallback);
        }
    }

    /**
     * Posts to api/getOutBuyAccount with a null body and maps the JSON array reply into a list of
     * OutBuyAccountInfoBo. The list is passed to onSuccess without a null check.
     */
    @Override
    public void getChannelInfo(final HotelDataResponse response) {
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/getOutBuyAccount", null,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response1) {
                        // The raw body is logged before the empty check.
                        LogUtils.e(response1);
                        if (TextUtils.isEmpty(response1)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else if (response != null) {
                            List<OutBuyAccountInfoBo> outBuyAccountInfoBo = JSON.parseArray(response1, OutBuyAccountInfoBo.class);
                            response.onSuccess(outBuyAccountInfoBo);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            response.onError(error.getMessage());
                        }
                    }
                });
    }
}
