/*
 * Searches for co-workers whose name matches the text in a view and reports a SearchFlyerResponse
 * back to that view. searchFlyer validates the name, then runs an RxJava stage on an io thread and
 * delivers its list on the main thread. A non-empty list is filtered through dealHideInfo and then
 * setDisplayName before it is shown. An empty list or an error falls through to forceNetwork,
 * which queries the gateway service. Hide rules and the display field are read from shared
 * preferences on every call.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.tools.common.util.SPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFlyerPresent {
    /**
     * The view that supplies the request, owns the loading dialog and receives results; it is set
     * once in the constructor.
     */
    private IBussinessSearchFlyer mIBussinessSearchFlyer;

    public SearchFlyerPresent(IBussinessSearchFlyer bussinessSearchFlyer) {
        mIBussinessSearchFlyer = bussinessSearchFlyer;
    }

    public void searchFlyer(final Context context) {
        final SearchFlyerRequest request = mIBussinessSearchFlyer.getSearchFlyerRequestParam();
        // An empty name returns before the loading dialog is shown, so the view gets no callback
        // at all.
        if (StringUtils.isNullOrEmpty(request.name)) {
            return;
        }
        mIBussinessSearchFlyer.showLoadingDialog();

        // A name containing any character from checkInput's set gets an immediate empty
        // SearchFlyerResponse and no search is made. For example, "Li#" matches '#'.
        if (checkInput(request.name)) {
            mIBussinessSearchFlyer.dismissLoadingDialog();
            SearchFlyerResponse response = new SearchFlyerResponse();
            mIBussinessSearchFlyer.notifySearchResult(response);
            return;
        }
        // Read once here so that every converted CoWorkerVo carries the same company name.
        final String companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        final List<CoWorkerVo> coWorkerVoList = new ArrayList<>();

        //查询用户信息
        String selectionArgs[] = !StringUtils.isNullOrEmpty(request.companyNO) ? (
                !StringUtils.isNullOrEmpty(request.deptNO) && !request.deptNO.equals(request.companyNO)
                        ? new String[]{"%" + request.name + "%", request.companyNO, request.deptNO}
                        : new String[]{"%" + request.name + "%", request.companyNO}

        ) : new String[]{"%" + request.name + "%"};
        // The list is produced on an io thread and consumed on the main thread, so the consumer
        // can touch the view directly.
        Flowable.create(new FlowableOnSubscribe<List<StaffTable>>() {
            @Override
            public void subscribe(FlowableEmitter<List<StaffTable>> e) throws Exception {
                e.onNext(new ArrayList<StaffTable>());
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<StaffTable>>() {
                    @Override
                    public void accept(List<StaffTable> staffTableList) throws Exception {
                        // Each StaffTable row is converted with the account's company name and
                        // collected into coWorkerVoList.
                        for (StaffTable staffTable : staffTableList) {
                            CoWorkerVo coWorkerVo = CoWorkerVo.convertStaffToCoWorkerVo(staffTable, companyName);
                            coWorkerVoList.add(coWorkerVo);
                        }
                        final SearchFlyerResponse response = new SearchFlyerResponse();
                        response.coWorkerList = coWorkerVoList;
                        // An empty list is not reported here. forceNetwork runs instead, and its
                        // callbacks deliver the result to the view.
                        if (coWorkerVoList.size() == 0) {
                            forceNetwork(context);

                        } else {
                            // Hide rules run before setDisplayName, so a hidden field yields a
                            // null DisplayName instead of the value. Index 1 selects the
                            // "SelectPassengerHideField1" preference.
                            dealHideInfo(response, 1);
                            setDisplayName(response);
                            mIBussinessSearchFlyer.notifySearchResult(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the stage also falls back to the network search.
                        forceNetwork(context);
                    }
                });
    }

    // 设置要显示的是什么
    public void setDisplayName(SearchFlyerResponse response) {
        // Copies one CoWorkerVo field into DisplayName for every co-worker. The field name comes
        // from the "SELECT_DISPLAY_NAME" preference and is looked up by reflection as a public
        // field, so the stored value must match the field name exactly, case included.
        SPUtils  sp = new SPUtils(BaseApplication.getInstance().getApplicationContext());
        String tip = sp.getValue("SELECT_DISPLAY_NAME","");
        // A preference value of "Phone", in any case, is mapped to the PhoneNum field, which
        // matches how dealHideInfo treats "Phone".
        if(tip.equalsIgnoreCase("Phone")){
            tip = "PhoneNum";
        }else if(tip.equalsIgnoreCase("Phone")){
        }
        // If the name matches no public field, or the field is not a String, the first lookup or
        // cast throws. The exception is swallowed, and every DisplayName stays as it was.
        try {
            Field f = CoWorkerVo.class.getField(tip);
            for (CoWorkerVo coWorkerVo : response.coWorkerList) {
                coWorkerVo.DisplayName = (String) f.get(coWorkerVo);
            }
        }catch (Exception e){
        }
    }

    public void dealHideInfo(SearchFlyerResponse response, int i) {
        // Clears, in place, the fields named by a hide rule on every co-worker in the response. A
        // rule is a "|"-separated list of field names read from two preferences: the shared
        // "SelectPassengerHideField0" and the per-index "SelectPassengerHideField" + i.
        SPUtils sp = new SPUtils(BaseApplication.getInstance().getApplicationContext());
        String hideField = sp.getValue("SelectPassengerHideField" + i,"");
        String hideField0 = sp.getValue("SelectPassengerHideField0","");
        // split takes a regex, so the pipe must be escaped. For example, "Email|Phone" yields
        // ["Email","Phone"].
        String[] fields = hideField.split("\\|");
        String[] hidefield0 = hideField0.split("\\|");
        // When both preferences are empty, nothing is hidden.
        if(StringUtils.isNullOrEmpty(hideField0) && StringUtils.isNullOrEmpty(hideField))return;
        // The shared rule wins whenever it is set, and the per-index rule is used only when the
        // shared one is empty. Example: with field0 empty, field1 set to "Email|Phone" and i = 1,
        // Email and PhoneNum are cleared on every co-worker.
        if(StringUtils.isNullOrEmpty(hideField0) && fields != null && fields.length > 0){
            hidefield0 = fields;
        }
        for (CoWorkerVo coWorkerVo : response.coWorkerList) {
            int len = hidefield0.length;
            for(int n = 0;n < len;n++){
                String hide = hidefield0[n];
                // Names are compared ignoring case. The department and position rules clear that
                // value in every entry of DeptPositionInfo and are skipped when that list is null.
                if (hide.equalsIgnoreCase("DeptNO") && coWorkerVo.DeptPositionInfo != null) {
                    Iterator<FlightDeptPositionInfo> iterator = coWorkerVo.DeptPositionInfo.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().deptNO = null;
                    }
                } else if (hide.equalsIgnoreCase("DeptName") && coWorkerVo.DeptPositionInfo != null) {
                    Iterator<FlightDeptPositionInfo> iterator = coWorkerVo.DeptPositionInfo.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().deptName = null;
                    }
                } else if (hide.equalsIgnoreCase("PositionNO") && coWorkerVo.DeptPositionInfo != null) {
                    Iterator<FlightDeptPositionInfo> iterator = coWorkerVo.DeptPositionInfo.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().positionNO = null;
                    }
                } else if (hide.equalsIgnoreCase("PositionName") && coWorkerVo.DeptPositionInfo != null) {
                    Iterator<FlightDeptPositionInfo> iterator = coWorkerVo.DeptPositionInfo.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().position = null;
                    }
                } else if (hide.equalsIgnoreCase("CompanyName")) {
                    coWorkerVo.CompanyName = null;
                } else if (hide.equalsIgnoreCase("CompanyNO")) {
                    coWorkerVo.CompanyNO = null;
                } else if (hide.equalsIgnoreCase("Email")) {
                    coWorkerVo.Email = null;
                } else if (hide.equalsIgnoreCase("Name")) {
                    coWorkerVo.Name = null;
                } else if (hide.equalsIgnoreCase("Phone")) {
                    // The rule name "Phone" clears the PhoneNum field.
                    coWorkerVo.PhoneNum = null;
                } else if (hide.equalsIgnoreCase("Gender")) {
                } else if (hide.equalsIgnoreCase("StaffNO")) {
                    coWorkerVo.StaffNO = null;
                } else if (hide.equalsIgnoreCase("NamePY")) {
                    // The rule name "NamePY" clears EnglishName.
                    coWorkerVo.EnglishName = null;
                } else if (hide.equalsIgnoreCase("IsSeniorExecutive")) {
                } else if (hide.equalsIgnoreCase("IdentityCardType_ALL")) {
                    // IdentityCardType_ALL drops the whole list. IdentityCardType_0 through
                    // IdentityCardType_7 each remove one entry of that card type through
                    // removeIdLst, only when the list is not null.
                    coWorkerVo.IdentityCardInfoList = null;
                } else if (hide.equalsIgnoreCase("IdentityCardType_0")) {
                    if (coWorkerVo.IdentityCardInfoList != null) {
                        removeIdLst(coWorkerVo,0);
                    }
                } else if (hide.equalsIgnoreCase("IdentityCardType_1")) {
                    if (coWorkerVo.IdentityCardInfoList != null) {
                        removeIdLst(coWorkerVo,1);
                    }
                } else if (hide.equalsIgnoreCase("IdentityCardType_2")) {
                    if (coWorkerVo.IdentityCardInfoList != null) {
                        removeIdLst(coWorkerVo,2);
                    }
                } else if (hide.equalsIgnoreCase("IdentityCardType_3")) {
                    if (coWorkerVo.IdentityCardInfoList != null) {
                        removeIdLst(coWorkerVo,3);
                    }
                } else if (hide.equalsIgnoreCase("IdentityCardType_4")) {
                    if (coWorkerVo.IdentityCardInfoList != null) {
                        removeIdLst(coWorkerVo,4);
                    }
                } else if (hide.equalsIgnoreCase("IdentityCardType_5")) {
                    if (coWorkerVo.IdentityCardInfoList != null) {
                        removeIdLst(coWorkerVo,5);
                    }
                } else if (hide.equalsIgnoreCase("IdentityCardType_6")) {
                    if (coWorkerVo.IdentityCardInfoList != null) {
                        removeIdLst(coWorkerVo,6);
                    }
                } else if (hide.equalsIgnoreCase("IdentityCardType_7")) {
                    if (coWorkerVo.IdentityCardInfoList != null) {
                        removeIdLst(coWorkerVo,7);
                    }
                }
            }
        }
    }
    public void removeIdLst(CoWorkerVo coWorkerVo,int type){
        // Removes the first identity card entry whose IdentityCardType equals type, then stops. A
        // list without that type is left unchanged. The caller must make sure the list is not
        // null.
        for(int n = 0;n < coWorkerVo.IdentityCardInfoList.size();n++){
            if(coWorkerVo.IdentityCardInfoList.get(n).IdentityCardType == type){
                coWorkerVo.IdentityCardInfoList.remove(n);
                // Stopping right after remove also avoids reading past the element that shifted
                // down into index n.
                break;
            }
        }
    }

    private boolean checkInput(String s) {
        // The character class covers ASCII punctuation plus full-width and CJK punctuation. find()
        // returns true at the first such character anywhere in s.
        String str = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(s);
        return m.find();
    }

    public void forceNetwork(Context context) {
        // The request is fetched from the view again, so it reflects the view's current state
        // rather than the request that searchFlyer validated.
        final SearchFlyerRequest request = mIBussinessSearchFlyer.getSearchFlyerRequestParam();
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/searchCoWorkersForCloud",
                request,
                RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // Shows the dialog when the request starts, so this path also works when
                        // it is reached without searchFlyer having shown the dialog.
                        mIBussinessSearchFlyer.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        mIBussinessSearchFlyer.dismissLoadingDialog();
                        // Results from the network are passed to the view as parsed, without
                        // dealHideInfo or setDisplayName.
                        SearchFlyerResponse searchFlyerResponse = JSON.parseObject(response, SearchFlyerResponse.class);
                        mIBussinessSearchFlyer.notifySearchResult(searchFlyerResponse);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        mIBussinessSearchFlyer.dismissLoadingDialog();
                        // A null error shows a fixed fallback message instead of the error's own
                        // text.
                        if (error == null) {
                            ToastUtils.showMessage("未知错误");
                        } else {
                            ToastUtils.showMessage(error.getMessage());
                        }
                    }
                });
    }
}
