/*
 * Issues hotel order requests through the gateway: listing orders, fetching one order's details,
 * and cancelling orders, optionally with photos. List results are parsed into HotelOrderListRes
 * objects for a typed listener. Detail and cancel calls hand the caller's ResponseCallback
 * straight to the network layer. The two photo-backed cancel paths share cancelOrder, which
 * downsamples each picked image, JPEG-compresses it and Base64-encodes it into req.cancelFiles on
 * an io thread. It sends the request from the main thread only after that; without images it sends
 * at once.
 */
package com.na517.hotel.data.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.HotelOrderListReq;
import com.na517.hotel.data.bean.HotelOrderListRes;
import com.na517.hotel.data.interfaces.HOrderListRepository;
import com.na517.hotel.model.HotelCancelReq;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.imagepicker.bean.ImageItem;
import com.tools.imagepicker.util.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class HOrderListFromNetImpl implements HOrderListRepository {

	/**
	 * Uses the given activity as the request context, whereas the other calls here use the
	 * application instance.
	 */
	@Override
	public void getHotelOrderList(FragmentActivity fragmentActivity,
			HotelOrderListReq req,
			final HotelDataResponse<List<HotelOrderListRes>> hotelDataResponse) {
		NetWorkUtils.startByGateway(fragmentActivity,
				UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
				UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
				null,"api/queryOrderList",
				req,
				HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
				new ResponseCallback() {
					@Override
					public void onLoading() {
					}

					@Override
					public void onSuccess(String response) {
						if (TextUtils.isEmpty(response)) {
							if (hotelDataResponse!=null
									) {
								hotelDataResponse.onError("数据返回为空");
							}
						} else {
							List<HotelOrderListRes> hotelListInfoResList = JSON.parseArray(
									response, HotelOrderListRes.class);
							// Success is delivered only when both the listener and the parsed list
							// are non-null.
							if (hotelDataResponse!=null && hotelListInfoResList != null) {
								hotelDataResponse.onSuccess(hotelListInfoResList);
							}
						}
					}

					@Override
					public void onError(ErrorInfo errorInfo) {
						if (hotelDataResponse!=null) {
							hotelDataResponse.onError(errorInfo.getMessage());
						}
					}
				}
		);
	}
	
	/**
	 * Adds queryDetail=true next to oId; the raw response goes to the caller's callback unparsed.
	 */
	@Override
	public void reqHotelOrderDetails(String orderId,
			ResponseCallback responseCallback) {
		JSONObject jsonObject  = new JSONObject();
		jsonObject.put("oId", orderId);
		jsonObject.put("queryDetail", true);
		NetWorkUtils.startByGateway(BaseApplication.getInstance(),
				UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
				UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
				null, "api/queryOrderDetail",
				jsonObject,
				HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
				responseCallback
				);
	}
	
	/**
	 * Sends a fixed type value of "1" alongside the order id, with no attachments.
	 */
	@Override
	public void cancelHotelOrder(final String orderId, final ResponseCallback responseCallback) {
		JSONObject jsonObject  = new JSONObject();
		jsonObject.put("oId", orderId);
		jsonObject.put("type", "1");
		NetWorkUtils.startByGateway(BaseApplication.getInstance(),
				UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
				UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
				null,"api/cancelOrder",
				jsonObject,
				HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
				responseCallback
				);
	}

	/**
	 * action selects the endpoint, so each public cancel variant passes its own path. Encoded
	 * images are appended to req.cancelFiles, which therefore has to be non-null, and any entries
	 * already in it are kept.
	 */
	public void cancelOrder(final HotelCancelReq req, final ArrayList<ImageItem> fileList, final ResponseCallback responseCallback,final String action){
		if (fileList!=null && fileList.size()>0) {
			Flowable.just(fileList)
					.doOnNext(new Consumer<List<ImageItem>>() {
						@Override
						public void accept(List<ImageItem> strings) throws Exception {
							for (ImageItem fileName : strings) {
								// Images that decode to null are skipped rather than failing the
								// whole batch.
								Bitmap bitmap = getBitmap(fileName.path);
								if (bitmap == null) {
									continue;
								}
								// Each image is re-encoded as a quality-50 JPEG before Base64
								// conversion.
								req.cancelFiles.add(Utils.imgBase64FromLocal(SaveBitmap(bitmap)));
							}
						}
					}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ImageItem>>() {
						@Override
						public void accept(List<ImageItem> strings) throws Exception {
							// Runs on the main thread after every image in the list has been
							// encoded, so the request carries the full set of files.
							NetWorkUtils.startByGateway(BaseApplication.getInstance(),
									UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
									UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
									null,action,
									req,
									HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
									responseCallback
							);
						}
					});
		}else{
			// With no images the request is started directly on the caller's thread, with no
			// io-thread step.
			NetWorkUtils.startByGateway(BaseApplication.getInstance(),
					UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
					UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
					null,action,
					req,
					HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
					responseCallback
			);
		}
	}

	/**
	 * Cancels through api/cancelOrderCloudNew, attaching any given images.
	 */
	@Override
	public void cancelHotelSureOrder(final HotelCancelReq req,final ArrayList<ImageItem> fileList, final ResponseCallback responseCallback) {
		cancelOrder(req,fileList,responseCallback,"api/cancelOrderCloudNew");
	}

	/**
	 * 根据原始的路径获得图片的Bitmap
	 *
	 * @param srcPath 原始路径
	 * @return android.graphics.Bitmap
	 */
	public static Bitmap getBitmap(String srcPath) {

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight without decoding pixels; the flag is
		// reset so the second decode returns a real bitmap.
		newOpts.inJustDecodeBounds = true;
		BitmapFactoryInstrumentation.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;

		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 400f;// 这里设置高度为400f
		float ww = 320f;// 这里设置宽度为320f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Only the longer side is checked against its limit: 1280x960 gives be = (int)(1280/320) =
		// 4, 600x1200 gives (int)(1200/400) = 3, and a square image keeps be = 1. BitmapFactory
		// rounds inSampleSize down to a power of two, so 3 acts as 2.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		newOpts.inSampleSize = be;// 设置缩放比例
		// 读入图片，此时options.inJustDecodeBounds 为false
		Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(srcPath,newOpts);
		return bitmap;
	}

	/**
	 * 获取SD卡根目录路径
	 *
	 * @return SD卡根目录路径
	 */
	public static String getSDPath() {
		File sdDir = null;
		// Storage counts as present only in the MEDIA_MOUNTED state.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) { // 如果SD卡存在，则获取跟目录
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		return sdDir.toString();
	}

	public static byte[] SaveBitmap(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Compresses into memory; reading the bytes after close works because closing a
		// ByteArrayOutputStream has no effect on its contents.
		bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return out.toByteArray();
	}
	/**
	 * Same flow as cancelHotelSureOrder but posts to api/assistCancelOrder.
	 */
	@Override
	public void cancelHotelOrderCommunication(final HotelCancelReq req,final ArrayList<ImageItem> fileList, final ResponseCallback responseCallback) {
		cancelOrder(req,fileList,responseCallback,"api/assistCancelOrder");

	}

}
