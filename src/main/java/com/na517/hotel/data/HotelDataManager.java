/*
 * Offers one shared entry point for the hotel network calls: each public method builds a new
 * repository implementation and hands its arguments and callback straight to it. Results come back
 * only through the callback, since every method returns void. The manager keeps no fields, so
 * calls share no state here and may be made in any order. queryHotelDetailInfo is the only method
 * that reshapes its input before passing it on.
 */
package com.na517.hotel.data;

import android.support.v4.app.FragmentActivity;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.AdvReq;
import com.na517.hotel.data.bean.AdvRes;
import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.CollectionHotelRes;
import com.na517.hotel.data.bean.FavorHotelBean;
import com.na517.hotel.data.bean.HotelDetailReq;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.data.bean.HotelOrderListReq;
import com.na517.hotel.data.bean.HotelPriceReq;
import com.na517.hotel.data.bean.InvoiceTypeReq;
import com.na517.hotel.data.bean.OccupyControlRes;
import com.na517.hotel.data.bean.OccupyControlRespon;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.impl.AdvListImpl;
import com.na517.hotel.data.impl.HCheckOrderDetailImpl;
import com.na517.hotel.data.impl.HOrderListFromNetImpl;
import com.na517.hotel.data.impl.HSelectKeyFromNetImpl;
import com.na517.hotel.data.impl.HotelCreditCardRelativeRepositoryImpl;
import com.na517.hotel.data.impl.HotelDetailFromNetImpl;
import com.na517.hotel.data.impl.HotelFavorListImpl;
import com.na517.hotel.data.impl.HotelListInfoRequestFromNetImpl;
import com.na517.hotel.data.impl.HotelOffLineImpl;
import com.na517.hotel.data.impl.HotelPayForCompanyImpl;
import com.na517.hotel.data.impl.HotelPayForPersonalImpl;
import com.na517.hotel.data.impl.HotelPriceInfoFromNetImpl;
import com.na517.hotel.data.impl.HotelSubmitApplyImpl;
import com.na517.hotel.data.impl.IInvoiceTypeFromNetImpl;
import com.na517.hotel.data.impl.IPreCreateOrderFromNetImpl;
import com.na517.hotel.data.impl.PayPermissionImpl;
import com.na517.hotel.data.interfaces.HOrderListRepository;
import com.na517.hotel.data.interfaces.HSelectKeyRepository;
import com.na517.hotel.data.interfaces.HotelCreditCardRelativeRepository;
import com.na517.hotel.data.interfaces.HotelFavorListRepository;
import com.na517.hotel.data.interfaces.IAdvRepository;
import com.na517.hotel.data.interfaces.ICheckOrderDetail;
import com.na517.hotel.data.interfaces.IHotelDetail;
import com.na517.hotel.data.interfaces.IHotelListInfoRequest;
import com.na517.hotel.data.interfaces.IPayForCompany;
import com.na517.hotel.data.interfaces.IPayForPersonal;
import com.na517.hotel.data.interfaces.IPayPermission;
import com.na517.hotel.data.interfaces.ISubmitApply;
import com.na517.hotel.model.GuranteePayReq;
import com.na517.hotel.model.HotelCancelReq;
import com.na517.hotel.model.HotelPrecreateFailReq;
import com.na517.hotel.model.OfflineSubmitRequest;
import com.na517.hotel.model.PayForCompanyReq;
import com.na517.hotel.model.PayForCompanyRes;
import com.na517.hotel.model.PayForPersonalReq;
import com.na517.hotel.model.PayHotelOverstandardRequest;
import com.na517.hotel.model.PayPermissionReq;
import com.na517.hotel.model.PayPermissionRes;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository objects are created per call and dropped after delegating, so whatever an
 * implementation holds lives only for that one request.
 */
public class HotelDataManager {

	/**
	 * The holder class is initialized on the first getInstance call, and Java class initialization
	 * runs once, so INSTANCE is built lazily and exactly once even when several threads call
	 * getInstance together.
	 */
	private static class SingletonHolder {
		private final static HotelDataManager INSTANCE = new HotelDataManager();
	}

	/**
	 * Private, so getInstance is the only way to obtain the manager.
	 */
	private HotelDataManager() {
	}

	public static HotelDataManager getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	public void getHotelFixedKeywords(String key, HotelDataResponse response) {
		// getHotelFixedKeywords, getHSearchOutKeywords and getSubwayLists all go through
		// HSelectKeyFromNetImpl, each calling a different method on it.
		HSelectKeyRepository hSelectKeyRepository = new HSelectKeyFromNetImpl();
		hSelectKeyRepository.getRegionInfo(key, response);
	}

	public void getHSearchOutKeywords(String cityGeo, String keyword,
			HotelDataResponse response) {
		HSelectKeyRepository hSelectKeyRepository = new HSelectKeyFromNetImpl();
		// Arguments keep their order, cityGeo first and keyword second; since both are Strings,
		// the compiler cannot catch them being swapped at a call site.
		hSelectKeyRepository.getSolrHotelByKeyWord(cityGeo, keyword, response);
	}

	// 查看酒店详情
	public void queryHotelDetailInfo(HotelDetailReq hotelDetailReq, HotelDataResponse response) {
		HotelDetailFromNetImpl hotelDetailFromNet = new HotelDetailFromNetImpl();
		// The implementation takes a list of hotel ids, so only hId is read from the request and
		// sent as a one-element list; an hId of "H1" becomes ["H1"]. A null request throws
		// NullPointerException at the add, while a null hId is added as a null element.
		ArrayList<String> tempHotelReq = new ArrayList<String>();
		tempHotelReq.add(hotelDetailReq.hId);
		hotelDetailFromNet.queryHotelDetailInfo(tempHotelReq, response);
	}

	// 收藏酒店信息
	public void collectHotel(CollectionHotelReq collectionHotelReq, HotelDataResponse<CollectionHotelRes> response) {
		IHotelDetail hotelDetail = new HotelDetailFromNetImpl();
		// collectHotel, cancelCollectHotel and queryIsCollctedHotel share HotelDetailFromNetImpl
		// through IHotelDetail; their callbacks are typed, with queryIsCollctedHotel reporting an
		// Integer.
		hotelDetail.collectionHotel(collectionHotelReq, response);
	}

	// 取消收藏酒店信息
	public void cancelCollectHotel(CollectionHotelReq collectionHotelReq, HotelDataResponse<CollectionHotelRes> response) {
		IHotelDetail hotelDetail = new HotelDetailFromNetImpl();
		hotelDetail.cancelCollectionHotel(collectionHotelReq, response);
	}

	// 是否收藏过该酒店
	public void queryIsCollctedHotel(CollectionHotelReq collectionHotelReq, HotelDataResponse<Integer> response) {
		IHotelDetail hotelDetail = new HotelDetailFromNetImpl();
		hotelDetail.queryIsCollctedHotel(collectionHotelReq, response);
	}

	// 查询酒店价格
	public void queryHotelPriceInfo(HotelPriceReq hotelPriceReq, HotelDataResponse response) {
		HotelPriceInfoFromNetImpl hotelPriceInfoFromNet = new HotelPriceInfoFromNetImpl();
		// queryHotelPriceInfo, queryHotelRoomInfo and queryHotelPreCreateOrderFail are all served
		// by HotelPriceInfoFromNetImpl, used directly rather than through an interface.
		hotelPriceInfoFromNet.queryHotelPriceInfo(hotelPriceReq, response);
	}
	
	// 获取房型信息
	public void queryHotelRoomInfo(String hotelCode, String planId, HotelDataResponse response) {
		HotelPriceInfoFromNetImpl hotelPriceInfoFromNet = new HotelPriceInfoFromNetImpl();
		hotelPriceInfoFromNet.queryHotelRoomInfo(hotelCode, planId, response);
	}

	/**
	 * The parameter named hotelCode holds the whole HotelPrecreateFailReq, which is passed on
	 * unchanged.
	 */
	public void queryHotelPreCreateOrderFail(HotelPrecreateFailReq hotelCode, HotelDataResponse response) {
		HotelPriceInfoFromNetImpl hotelPriceInfoFromNet = new HotelPriceInfoFromNetImpl();
		hotelPriceInfoFromNet.queryHotelPreCreateOrderFail(hotelCode, response);
	}

	// 获取发票种类
	public void queryInvoiceType(InvoiceTypeReq invoiceTypeReq, HotelDataResponse response) {
		IInvoiceTypeFromNetImpl invoiceTypeFromNet = new IInvoiceTypeFromNetImpl();
		invoiceTypeFromNet.queryInvoiceType(invoiceTypeReq, response);
	}

	// 获取下单必要信息 signure
	public void getPreCreateOrder(PreCreateOrderReq preCreateOrderReq, HotelDataResponse response) {
		IPreCreateOrderFromNetImpl iPreCreateOrderFromNet = new IPreCreateOrderFromNetImpl();
		iPreCreateOrderFromNet.preCreateOrder(preCreateOrderReq, response);
	}

	public void getHotelListFilterKey(HotelDataResponse<List<FilterKeyModel>> hotelDataResponse) {
		// Unlike the list query below, the filter-key call takes no request and reports a List of
		// FilterKeyModel.
		IHotelListInfoRequest hotelListInfoRequestFromNet = new HotelListInfoRequestFromNetImpl();
		hotelListInfoRequestFromNet.getHotelListFilterKey(hotelDataResponse);
	}

	public void getHotelListInfoFromNet(HotelListQueryReq hotelListQueryReq,
			HotelDataResponse<List<HotelListInfoRes>> hotelDataResponse) {
		IHotelListInfoRequest hotelListInfoRequestFromNet = new HotelListInfoRequestFromNetImpl();
		hotelListInfoRequestFromNet.getHotelListInfoNetWork(hotelListQueryReq, hotelDataResponse);
	}
	
	// 查询酒店订单列表
	public void getHOrderList(FragmentActivity fragmentActivity,HotelOrderListReq hotelOrderListReq, HotelDataResponse response) {
		// getHOrderList is the only method that passes a FragmentActivity on to its repository.
		HOrderListRepository hOrderListRepository = new HOrderListFromNetImpl();
		hOrderListRepository.getHotelOrderList(fragmentActivity,hotelOrderListReq, response);
	}

	// 查询酒店订单明细
	public void reqHotelOrderDetails(String orderId, ResponseCallback hotelDataResponse) {
		HOrderListRepository hOrderListRepository = new HOrderListFromNetImpl();
		// Order detail, order cancel and both cancellations with images use ResponseCallback
		// instead of HotelDataResponse, as do the two favour-list methods below.
		hOrderListRepository.reqHotelOrderDetails(orderId, hotelDataResponse);
	}

	// 取消酒店订单
	public void cancelHotelOrder(String orderId, ResponseCallback responseCallback) {
		HOrderListRepository hOrderListRepository = new HOrderListFromNetImpl();
		hOrderListRepository.cancelHotelOrder(orderId, responseCallback);
	}

	// 入住确认界面，取消订单
	public void cancelHotelSureOrder(HotelCancelReq orderId, ArrayList<ImageItem> selImageList,ResponseCallback responseCallback){
		HOrderListRepository hOrderListRepository = new HOrderListFromNetImpl();
		// The cancel request and the selected image list are forwarded together in this order;
		// cancelHotelOrderCommuication does the same through cancelHotelOrderCommunication.
		hOrderListRepository.cancelHotelSureOrder(orderId,selImageList,responseCallback);
	}

	//取消订单协商订单操作
	public void cancelHotelOrderCommuication(HotelCancelReq orderId, ArrayList<ImageItem> selImageList,ResponseCallback responseCallback){
		HOrderListRepository hOrderListRepository = new HOrderListFromNetImpl();
		hOrderListRepository.cancelHotelOrderCommunication(orderId, selImageList, responseCallback);
	}
	// 查询收藏信息列表
	public void getHotelFavorList(FavorHotelBean favorHotelBean, ResponseCallback callback) {
		HotelFavorListRepository hotelFavorList = new HotelFavorListImpl();
		hotelFavorList.getHotelFavorList(favorHotelBean, callback);
	}

	// 取消收藏某项收藏酒店
	public void cancleHotelFavor(CollectionHotelReq collectionHotelReq, ResponseCallback callback) {
		HotelFavorListRepository hotelFavorList = new HotelFavorListImpl();
		// Removing a favourite here goes through HotelFavorListImpl with a ResponseCallback,
		// whereas cancelCollectHotel above uses HotelDetailFromNetImpl with a typed callback, so a
		// change to one path does not reach the other.
		hotelFavorList.cancleHotelFavor(collectionHotelReq, callback);
		
	}

	// 查询支付权限
	public void getPayPermission(PayPermissionReq payPermissionReq, HotelDataResponse<PayPermissionRes> callback) {
		IPayPermission payPermission = new PayPermissionImpl();
		payPermission.getPayPermission(payPermissionReq, callback);
	}

	//预算控制
	public void occupyHotelBudget(OccupyControlRes occupyControlRes, HotelDataResponse<OccupyControlRespon> callback) {
		ICheckOrderDetail checkBudget = new HCheckOrderDetailImpl();
		// Budget occupation here and the order-state check in checkOrderDetail both use
		// HCheckOrderDetailImpl through ICheckOrderDetail.
		checkBudget.occupyBudget(occupyControlRes,callback);
	}

	// 公司支付
	public void payForCompany(PayForCompanyReq payForCompanyReq, HotelDataResponse<PayForCompanyRes> callback) {
		IPayForCompany payForCompany = new HotelPayForCompanyImpl();
		// payForCompany reports a PayForCompanyRes, while payForPersonal below reports a String.
		payForCompany.payForComapny(payForCompanyReq, callback);
	}

	// 个人支付
	public void payForPersonal(PayForPersonalReq payForPersonalReq, HotelDataResponse<String> callback) {
		IPayForPersonal payForPersonal = new HotelPayForPersonalImpl();
		payForPersonal.payForPersonal(payForPersonalReq, callback);
	}

	// 查询订单状态
	public void checkOrderDetail(String orderId, HotelDataResponse<String> callback) {
		ICheckOrderDetail checkOrderDetail = new HCheckOrderDetailImpl();
		checkOrderDetail.checkOrderState(orderId, callback);
	}

	public void submitApply(PayHotelOverstandardRequest payHotelOverstandardRequest, HotelDataResponse<String> callback) {
		ISubmitApply submitApply = new HotelSubmitApplyImpl();
		// The over-standard request is passed whole, and its result arrives as a String.
		submitApply.submitApply(payHotelOverstandardRequest,callback);
	}

	// 获取酒店广告图片信息
	public void getAdvLists(AdvReq advReq, HotelDataResponse<List<AdvRes>> callback) {
		IAdvRepository advRepository = new AdvListImpl();
		// The advert list arrives as a List of AdvRes through the typed callback.
		advRepository.getAdvList(advReq, callback);

	}

	// 获取酒店地铁信息
	public void getSubwayLists(String cityName,HotelDataResponse response) {

		HSelectKeyRepository hSelectKeyRepository = new HSelectKeyFromNetImpl();

		hSelectKeyRepository.getSubwayLists(cityName,response);
	}
	// 信用卡添加
	public void addCreditCardNumber(String cardNo,HotelDataResponse response) {
		HotelCreditCardRelativeRepository hotelCreditCardRelativeRepository = new HotelCreditCardRelativeRepositoryImpl();
		// Adding a card number and guarantee payment both use
		// HotelCreditCardRelativeRepositoryImpl; the card number goes on as the raw String given.
		hotelCreditCardRelativeRepository.addCreditCardNumber(cardNo,response);
	}

	// 信用卡担保并支付
	public void fillInfoAndPayUseCreditCard(GuranteePayReq guranteePayRes,HotelDataResponse response) {
		HotelCreditCardRelativeRepository hotelCreditCardRelativeRepository = new HotelCreditCardRelativeRepositoryImpl();
		hotelCreditCardRelativeRepository.fillCreditCardAndPay(guranteePayRes,response);
	}

	// 线下手动购买下单
	public void offlineBuyWithManual(OfflineSubmitRequest offlineSubmitRequest,HotelDataResponse response) {
		HotelOffLineImpl hotelOffLine = new HotelOffLineImpl();
		// Manual offline booking and getChannelInfo share HotelOffLineImpl, used directly;
		// getChannelInfo sends no request object.
		hotelOffLine.offlineBuyWithManual(offlineSubmitRequest,response);
	}

	// 获取渠道信息，查询是否上游酒店
	public void getChannelInfo(HotelDataResponse response) {
		HotelOffLineImpl hotelOffLine = new HotelOffLineImpl();
		hotelOffLine.getChannelInfo(response);
	}
}
