/*
 * Sends hotel price, room, detail, invoice, order pre-creation and favourite requests to the
 * shared HotelDataManager and turns each callback into a call on the attached view, using fixed
 * fallbacks when a request fails. It also keeps the full room list given to setRoomInfos and
 * filters a serialized copy of it by the selected keys: rooms are narrowed by bed type, and their
 * rate plans by price, agreement label, breakfast, payment and cancellation rules. getFilterKeys
 * builds the key models, and resetFilterKeys later marks which of them the current rooms can still
 * satisfy. For that reason setRoomInfos and getFilterKeys must run before getCategory. Selections
 * are also reported as analytics events, and a service fee switch is read through a separate
 * direct network call.
 */
package com.na517.hotel.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.CollectionHotelRes;
import com.na517.hotel.data.bean.HotelDetailReq;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.HotelPriceReq;
import com.na517.hotel.data.bean.HotelPriceRes;
import com.na517.hotel.data.bean.InvoiceTypeReq;
import com.na517.hotel.data.bean.InvoiceTypeRes;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.model.HotelPrecreateFailReq;
import com.na517.hotel.model.HotelRoomInfoVo;
import com.na517.hotel.model.RoomPreCreateFailSetRes;
import com.na517.hotel.presenter.HotelProductDetailActivityContract;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HotelProductDetailActivityPresenter extends AbstractPresenter<HotelProductDetailActivityContract.View> implements HotelProductDetailActivityContract.Presenter {

    /**
     * Singleton that runs the hotel requests, all except the service fee lookup; results come back
     * through HotelDataResponse callbacks.
     */
    private HotelDataManager mDataManager;
    /**
     * Key models returned by getFilterKeys. The same objects are later flagged by resetFilterKeys,
     * so the caller's list shows the updated isCanSelect values.
     */
    private List<FilterKeyModel> mFilterList = new ArrayList<FilterKeyModel>();
    /**
     * Held weakly so the presenter does not keep the screen alive; get() returns null once the
     * context has been collected.
     */
    private WeakReference<Context> mContext;
    /**
     * Full, unfiltered room list. It is the source for every filter pass and the fallback whenever
     * category is empty.
     */
    private List<RoomInfo> mRoomInfos;
    /**
     * Current filtered result. An empty list is treated as "no filter applied" by resetFilterKeys.
     */
    private List<RoomInfo> category = new ArrayList<RoomInfo>();
    /**
     * Price ceiling for the "符合差标" key. With the default of 0, only plans whose first channel
     * costs 0 or less meet it.
     */
    private double standardPrice = 0;

    public HotelProductDetailActivityPresenter(Context context) {
        mDataManager = HotelDataManager.getInstance();
        mContext = new WeakReference<Context>(context);
    }

    /**
     * Must be set before getCategory or resetFilterKeys so the "符合差标" test and its availability
     * flag use the intended ceiling.
     */
    public void setStandardPrice(double standardPrice) {
        this.standardPrice = standardPrice;
    }

    @Override
    public void queryHotelPriceInfo(HotelPriceReq hotelPriceReq) {
        // Response and error message are passed to the view unchanged.
        mDataManager.queryHotelPriceInfo(hotelPriceReq, new HotelDataResponse<HotelPriceRes>() {

            @Override
            public void onSuccess(HotelPriceRes hotelPriceRes) {
                view.notifyShowHotelPrice(hotelPriceRes);
            }

            @Override
            public void onError(String errorMessage) {
                view.notifyShowHotelPriceError(errorMessage);
            }
        });
    }

    @Override
    public void queryHotelRoomInfo(String cityCode, String hotelCode) {
        mDataManager.queryHotelRoomInfo(cityCode, hotelCode, new HotelDataResponse<List<HotelRoomInfoVo>>() {
            @Override
            public void onSuccess(List<HotelRoomInfoVo> hotelPriceRes) {
                view.notifyRoomInfo(hotelPriceRes);
            }

            @Override
            public void onError(String errorMessage) {
                // The error text is dropped; the view is only told to show its error state.
                view.notifyShowError(true);
            }
        });
    }

    @Override
    public void queryPreFitResult(HotelPrecreateFailReq requestBody) {
        // Same handling as the room query: on success the list goes to the view as is, and on
        // error only the error state is shown.
        mDataManager.queryHotelPreCreateOrderFail(requestBody, new HotelDataResponse<List<RoomPreCreateFailSetRes>>() {
            @Override
            public void onSuccess(List<RoomPreCreateFailSetRes> hotelPriceRes) {
                view.notifyPreCreateFailSet(hotelPriceRes);
            }

            @Override
            public void onError(String errorMessage) {
                view.notifyShowError(true);
            }
        });
    }

    @Override
    public void queryHotelDetailInfo(com.na517.hotel.data.bean.HotelDetailReq hotelDetailReq) {
        mDataManager.queryHotelDetailInfo(hotelDetailReq, new HotelDataResponse<HotelDetailRes>() {

            @Override
            public void onSuccess(HotelDetailRes hotelDetailRes) {
                view.notifyShowHotelDetail(hotelDetailRes);
            }

            @Override
            public void onError(String errorMessage) {
                // A null detail is how the view learns that the detail request failed.
                view.notifyShowHotelDetail(null);
            }
        });

    }

    @Override
    public void queryInvoiceType(InvoiceTypeReq invoiceTypeReq) {
        mDataManager.queryInvoiceType(invoiceTypeReq, new HotelDataResponse<InvoiceTypeRes>() {
            @Override
            public void onSuccess(InvoiceTypeRes invoiceTypeRes) {
                // A null body and a failed request both report invoice type 0, so the view always
                // receives a value.
                if (invoiceTypeRes != null) {
                    view.notifyInvoiceType(invoiceTypeRes.invoiceT);
                } else {
                    view.notifyInvoiceType(0);
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.notifyInvoiceType(0);
            }
        });
    }

    @Override
    public void preCreateOrder(final PreCreateOrderReq preCreateOrderReq) {

        // Loading is hidden in both onSuccess and onError.
        view.showLoading(true);

        mDataManager.getPreCreateOrder(preCreateOrderReq, new HotelDataResponse<PreCreateOrderRes>() {
            @Override
            public void onSuccess(PreCreateOrderRes preCreateOrderRes) {
                view.showLoading(false);

                // Only resu == 1 counts as success. Any other value shows the server's desc and
                // asks the view to refresh the same room and plan, which were captured from the
                // final request argument.
                if (preCreateOrderRes != null) {
                    if (preCreateOrderRes.resu == 1) {
                        view.notifyPreCreateOrder(preCreateOrderRes);
                    } else {
                        view.showErrorMsg(preCreateOrderRes.desc);
                        view.refreshProductInfo(preCreateOrderReq.roomId, preCreateOrderReq.planId);
                    }
                } else {
                    // An empty body shows a fixed message without refreshing the product.
                    view.showErrorMsg("预创单失败，结果返回空");
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.showLoading(false);
                view.showErrorMsg(errorMessage);
                // Network failures get the same product refresh as a rejected pre-creation.
                view.refreshProductInfo(preCreateOrderReq.roomId, preCreateOrderReq.planId);
            }
        });

    }

    @Override
    public void collectionHotel(CollectionHotelReq collectionHotelReq) {
        mDataManager.collectHotel(collectionHotelReq, new HotelDataResponse<CollectionHotelRes>() {
            @Override
            public void onSuccess(CollectionHotelRes collectionHotelRes) {
                // The result message is shown through showErrorMsg for success as well. A non-1
                // result leaves the hotel shown as not collected.
                if (collectionHotelRes.resu == 1) {
                    view.showCollected(true);
                    view.showErrorMsg("收藏酒店成功");
                } else {
                    view.showCollected(false);
                    view.showErrorMsg("收藏酒店失败");
                }
            }

            @Override
            public void onError(String errorMessage) {
                // On a request failure the collected state is left as it was; only the message is
                // shown.
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void cancelCollectionHotel(CollectionHotelReq collectionHotelReq) {
        mDataManager.cancelCollectHotel(collectionHotelReq, new HotelDataResponse<CollectionHotelRes>() {
            @Override
            public void onSuccess(CollectionHotelRes collectionHotelRes) {
                // Mirrors collectionHotel: success clears the collected mark, and failure keeps it
                // set.
                if (collectionHotelRes.resu == 1) {
                    view.showCollected(false);
                    view.showErrorMsg("取消收藏成功");
                } else {
                    view.showCollected(true);
                    view.showErrorMsg("取消收藏失败");
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void setRoomInfos(List<RoomInfo> roomInfos) {
        // Copies into a new list, so later adds or removes on the caller's list do not change
        // mRoomInfos. The RoomInfo objects themselves are shared with the caller.
        mRoomInfos = new ArrayList<RoomInfo>();
        mRoomInfos.addAll(roomInfos);
    }

    @Override
    public void isCollectedHotel(CollectionHotelReq collectionHotelReq) {
        mDataManager.queryIsCollctedHotel(collectionHotelReq, new HotelDataResponse<Integer>() {
            @Override
            public void onSuccess(Integer isCollected) {
                // Only the value 1 counts as collected; any other integer shows the hotel as not
                // collected.
                view.showCollected(isCollected.intValue() == 1 ? true : false);
            }

            @Override
            public void onError(String errorMessage) {
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void getCategory(List<String> selectKeyList) {
        // No selected keys means no filter: category is cleared, availability is recomputed from
        // the full list, and the full list is shown.
        if (selectKeyList == null || selectKeyList.size() == 0) {
            category.clear();

            resetFilterKeys();

            view.filterRoom(mRoomInfos);
        } else {

            try {
                // Works on a serialized copy because the loops below remove plans from rooms.
                // Filtering the originals would strip plans from mRoomInfos and break later
                // passes.
                category = deepCopy(mRoomInfos);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Keys are applied one after another, each narrowing what the previous one left. For
            // example, "含早" followed by "在线付" keeps only plans that have breakfast and are paid
            // online.
            for (String selectKey : selectKeyList) {
                int categorySize = category.size();
                // Records rooms dropped by the current bed-type key, so the same key cannot add
                // them back in this pass.
                List<RoomInfo> noRooms = new ArrayList<RoomInfo>();
                // Iterates backwards over a size fixed in advance, so removing the current room
                // does not shift the rooms still to be visited.
                for (int i = categorySize - 1; i >= 0; i--) {
                    RoomInfo roomInfo = category.get(i);

                    // Bed-type keys act on whole rooms: bedType 1 matches "双床" and bedType 2
                    // matches "大床". Rooms of the other type are removed, and their plans are left
                    // as they are.
                    if (selectKey.equals("双床")) {
                        if (roomInfo.bedType == 1) {
                            if (!category.contains(roomInfo) && !noRooms.contains(roomInfo)) {
                                category.add(roomInfo);
                            }
                        } else {
                            if (category.contains(roomInfo)) {
                                category.remove(roomInfo);
                                noRooms.add(roomInfo);
                            }
                        }
                    } else if (selectKey.equals("大床")) {
                        if (roomInfo.bedType == 2) {
                            if (!category.contains(roomInfo) && !noRooms.contains(roomInfo)) {
                                category.add(roomInfo);
                            }
                        } else {
                            if (category.contains(roomInfo)) {
                                category.remove(roomInfo);
                                noRooms.add(roomInfo);
                            }
                        }
                    }

                    // Plan-level keys act on the rate plans of each room. Bed-type keys fall
                    // through this switch without a matching case.
                    if (roomInfo.plans != null) {
                        int planSize = roomInfo.plans.size();

                        // Plans are removed while looping, so this loop also runs backwards from a
                        // fixed size.
                        for (int j = planSize - 1; j >= 0; j--) {
                            RatePlan ratePlan = roomInfo.plans.get(j);
                            switch (selectKey) {
                                // Example with standardPrice 300: a plan whose first channel costs
                                // 350 is removed, one at 300 is kept, and one without channels has
                                // no price to meet the standard and is removed.
                                case "符合差标":
                                    if (ratePlan.channels == null || ratePlan.channels.isEmpty() || ratePlan.channels.get(0).price > standardPrice) {
                                        roomInfo.plans.remove(ratePlan);
                                    }
                                    break;
                                // Both agreement keys test the same "协议价" label, because only one
                                // of them appears in the key list at a time.
                                case "协议价":
                                case "绿城协议价":
                                    // A matching plan puts its room back into category. A
                                    // non-matching plan is removed only while its room is still in
                                    // category.
                                    if ("协议价".equals(ratePlan.logoN)) {
                                        if (!category.contains(roomInfo)) {
                                            category.add(roomInfo);
                                        }
                                    } else {
                                        if (category.contains(roomInfo)) {
                                            roomInfo.plans.remove(ratePlan);
                                        }
                                    }
                                    break;

                                // Example: a room with plans of breakf 0 and 2 keeps only the
                                // second. If all its plans have breakf 0, it ends up with no plans
                                // and is dropped by the final pass.
                                case "含早":
                                    if (ratePlan.breakf > 0) {
                                        if (!category.contains(roomInfo)) {
                                            category.add(roomInfo);
                                        }
                                    } else {
                                        if (category.contains(roomInfo)) {
                                            roomInfo.plans.remove(ratePlan);
                                        }
                                    }
                                    break;
                                case "在线付":
                                    if (ratePlan.payType == 1) {
                                        if (!category.contains(roomInfo)) {
                                            category.add(roomInfo);
                                        }
                                    } else {
                                        if (category.contains(roomInfo)) {
                                            roomInfo.plans.remove(ratePlan);
                                        }
                                    }
                                    break;
                                case "到店付":
                                    if (ratePlan.payType == 2) {
                                        if (!category.contains(roomInfo)) {
                                            category.add(roomInfo);
                                        }
                                    } else {
                                        if (category.contains(roomInfo)) {
                                            roomInfo.plans.remove(ratePlan);
                                        }
                                    }
                                    break;
                                case "限时取消":
                                    // Cancel values 1 and 2 both count as limited-time
                                    // cancellation.
                                    if (ratePlan.cancel == 2 || ratePlan.cancel == 1) {
                                        if (!category.contains(roomInfo)) {
                                            category.add(roomInfo);
                                        }
                                    } else {
                                        if (category.contains(roomInfo)) {
                                            roomInfo.plans.remove(ratePlan);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            }

            // Final pass: rooms left with a null or empty plan list are removed, so the view never
            // gets a room with nothing to book.
            int categorySize = category.size();
            for (int i = categorySize - 1; i >= 0; i--) {
                RoomInfo roomInfo = category.get(i);
                if (roomInfo.plans == null || roomInfo.plans.size() == 0) {
                    category.remove(i);
                }
            }
            // Runs after category is final, so availability reflects the filtered rooms.
            resetFilterKeys();
            view.filterRoom(category);
        }
    }

    @Override
    public void resetFilterKeys() {
        // Collects each key that at least one remaining room or plan would satisfy; the contains
        // checks keep the entries unique.
        ArrayList<String> selectResult = new ArrayList<>();

        List<RoomInfo> temp = new ArrayList<RoomInfo>();

        // Falls back to the full list when category is empty, which also happens when the selected
        // keys matched no room.
        if (category.size() == 0) {
            temp.addAll(mRoomInfos);
        } else {
            temp.addAll(category);
        }

        int categorySize = temp.size();
        for (int i = categorySize - 1; i >= 0; i--) {
            RoomInfo roomInfo = temp.get(i);
            if (roomInfo.plans != null) {

                // Bed-type keys are counted only for rooms whose plans list is not null.
                if (!selectResult.contains("大床") && roomInfo.bedType == 2) {
                    selectResult.add("大床");
                }
                if (!selectResult.contains("双床") && roomInfo.bedType == 1) {
                    selectResult.add("双床");
                }

                int planSize = roomInfo.plans.size();

                for (int j = planSize - 1; j >= 0; j--) {
                    RatePlan ratePlan = roomInfo.plans.get(j);

                    // The exact opposite of the removal test in getCategory, so this key is
                    // enabled only if some plan would survive it.
                    if (!selectResult.contains("符合差标") && ratePlan.channels != null && !ratePlan.channels.isEmpty() && ratePlan.channels.get(0).price <= standardPrice) {
                        selectResult.add("符合差标");
                    }

                    // Both agreement keys are added together, so whichever one getAllKeys produced
                    // gets enabled.
                    if (!selectResult.contains("协议价") && "协议价".equals(ratePlan.logoN)) {
                        selectResult.add("协议价");
                        selectResult.add("绿城协议价");
                    }

                    if (!selectResult.contains("含早") && ratePlan.breakf > 0) {
                        selectResult.add("含早");
                    }
                    if (!selectResult.contains("在线付") && ratePlan.payType == 1) {
                        selectResult.add("在线付");
                    }
                    if (!selectResult.contains("到店付") && ratePlan.payType == 2) {
                        selectResult.add("到店付");
                    }
                    if (!selectResult.contains("限时取消") && (ratePlan.cancel == 2 || ratePlan.cancel == 1)) {
                        selectResult.add("限时取消");
                    }
                }
            }
        }
        // Every model is first disabled and then re-enabled only if its key was found. If
        // getFilterKeys has not run yet, mFilterList is empty and nothing is flagged.
        for (FilterKeyModel filterKeyModel : mFilterList) {
            filterKeyModel.isCanSelect = false;
            if (selectResult.size() > 0) {
                if (selectResult.contains(filterKeyModel.keyName)) {
                    filterKeyModel.isCanSelect = true;
                }
            }
        }
    }

    @Override
    public List<FilterKeyModel> getFilterKeys() {
        // Rebuilds the models from scratch with all keys disabled. Any previous flags are lost
        // until resetFilterKeys runs again.
        List<String> keys = getAllKeys();
        mFilterList.clear();
        for (String aTmp : keys) {
            FilterKeyModel filterKeyModel = new FilterKeyModel();
            filterKeyModel.keyName = aTmp;
            filterKeyModel.isCanSelect = false;
            mFilterList.add(filterKeyModel);
        }

        // Returns the field itself rather than a copy, so later changes from resetFilterKeys are
        // visible to the caller.
        return mFilterList;
    }

    @Override
    public void getServiceFeeParameter() {
        // Request body for the unified parameter lookup: the switch id and type "0".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "JD_CG_ServiceFeeSwitch");
        jsonObject.put("type", "0");

        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // Reads the first entry of "paramList" as a string and hands it to the view.
                // Loading and error callbacks do nothing.
                if (result != null && StringUtils.isNotEmpty(result)) {
                    JSONObject tmp = JSON.parseObject(result);
                    JSONArray paramLists = tmp.getJSONArray("paramList");
                    String  resultServiceFee= (String)paramLists.get(0);
                    view.resultServiceFee(resultServiceFee);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    /**
     * Returns eight keys in display order. Exactly one of the two agreement-price keys is
     * included.
     */
    public List<String> getAllKeys() {

        List<String> allKey = new ArrayList<String>();

        allKey.add("含早");
        allKey.add("大床");
        allKey.add("双床");
        // The "绿城协议价" variant is used only when the app's package name matches this fixed value,
        // ignoring case; every other package gets "协议价".
        if(BaseApplication.getInstance().getPackageName().equalsIgnoreCase("com.na517.lanvedor.lvcheng")){
            allKey.add("绿城协议价");
        }else{
            allKey.add("协议价");
        }
        allKey.add("限时取消");
        allKey.add("符合差标");
        allKey.add("在线付");
        allKey.add("到店付");

        return allKey;
    }


    /**
     * Copies the list by writing it to a byte stream and reading it back, so nested objects such
     * as rate plans are new instances. Every element and everything it refers to must be
     * Serializable; otherwise the write throws an IOException.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        // The unchecked cast is sound because the object read back is the list that was just
        // written.
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    @Override
    public void filterEvent(List<String> selectKeyList) {
        // Sends one analytics event per selected key. A null or empty selection sends nothing, and
        // "符合差标" has no case, so it is not reported.
        if(selectKeyList!=null&&selectKeyList.size()!=0){
            for (String str:selectKeyList){
                switch (str) {
                    case "含早":
                        MobclickAgent.onEvent(mContext.get(), "FXLB_TJ1");
                        break;
                    case "大床":
                        MobclickAgent.onEvent(mContext.get(), "FXLB_TJ2");
                        break;
                    case "双床":
                        MobclickAgent.onEvent(mContext.get(), "FXLB_TJ3");
                        break;
                    case "协议价":
                        MobclickAgent.onEvent(mContext.get(), "FXLB_TJ4");
                        break;
                    // Both agreement-price keys report the same event id, so the two app variants
                    // count together.
                    case "绿城协议价":
                        MobclickAgent.onEvent(mContext.get(), "FXLB_TJ4");
                        break;
                    case "限时取消":
                        MobclickAgent.onEvent(mContext.get(), "FXLB_TJ5");
                        break;
                    case "在线付":
                        MobclickAgent.onEvent(mContext.get(), "FXLB_TJ6");
                        break;
                    case "到店付":
                        MobclickAgent.onEvent(mContext.get(), "FXLB_TJ7");
                        break;
                }
            }
        }
    }
}
