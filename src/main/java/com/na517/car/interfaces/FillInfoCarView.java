/*
 * Declares what a car-order fill-in screen must offer. Callers push start and arrival addresses,
 * times, map markers, zoom and centre, platform prices, and cost-centre and travel-standard text
 * into the view. They read form data and a cost-check request back out of it. The view also
 * carries step navigation (first step, second step, back, finish) and the loading dialog. The
 * interface keeps no state of its own, so all widget state lives in the implementing class.
 */
package com.na517.car.interfaces;

import android.text.SpannableStringBuilder;

import com.na517.car.model.MessageVo;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PlatformInfoModel;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;

import java.util.ArrayList;
import java.util.List;

public interface FillInfoCarView {

    void setStartTime(String dateTime);

    void setStartAddress(String startAdress, boolean isLocation);

    void setArriveAddress(String addressName);


    void addMarker(ArrayList<MarkerModel> listItems);

    void setReLocationStatus(boolean show);

    void setRGStatus(boolean show);


    void openGpsTip();

    void setShuttleStartAddr(SpannableStringBuilder poiname, boolean isrec);


    void showTip(boolean islocation);

    void setStartTravelStr(String str);

    void setUseCarType(String cartype);

    void setCostCenter(String costcenter);


    void clearMarkers();

    void clearRecommendMarkers(boolean isScale);

    void setTravelStandard(String costcenter);

    void setPassengerName(String passengerName);

    /**
     * Read side of setRenderPage below: callers push a list of extra user-info details in with the
     * setter and collect the view's current list back with this getter.
     */
    List<OrderUserExtraInfoDetail> getRenderPageData();

    void setRenderPage(List<OrderUserExtraInfoDetail> list);

    /**
     * Same get/set pairing as the one above, but for a list of form configuration entries instead
     * of detail values.
     */
    List<EntFormConfigVo> getRenderPageDataStore();

    void setRenderPageStore(List<EntFormConfigVo> list);

    void showsHistoryAddress(String history);

    /**
     * The shuttle's from time is passed as a ready-made String, while its to time below is passed
     * as a long, so the two setters take different kinds of input.
     */
    void setShuttleFromTimeTv(String date);

    void setShuttleToTimeTv(long l);

    boolean getShuttleFromStart();

    boolean getShuttleFromArrive();

    void setShuttleArrAddr(String s);

    void addMarkerNoHeight(ArrayList<MarkerModel> listItems, boolean isMapScale);


    void setCarMindurationText(int minmtime);

    void dismissLoadingDialog();

    void showLoadingDialog();


    /**
     * platPosition is passed alongside platformLists, together with a boolean flag, so the view
     * can tie one position in that list to the prices it shows.
     */
    void notifyPlatformPrice(ArrayList<PlatformInfoModel> platformLists, int platPosition, boolean isMyPlatSelect);

    void setFillCarLayoutVisible(boolean isshow);

    void showShuttleSelect(boolean onorOff, int pos);

    void setShuttleChecked(int type);


    void notifyCheckeResult(boolean isValid, boolean isRegister, String type);


    void backToFirstStep();

    void backToPreviousActivity();



    /**
     * Zoom is set here and can be read back through getMapLevel; isLimit is a separate flag given
     * to the implementation with the level.
     */
    void setMapLevel(int zoom, boolean isLimit);

    void goToSecondStep();


    void reverseShuttle();

    void finishActivity();

    int getMapLevel();

    void setMapCenterPoint(LatLngModel latLngModel);

    void showErrorTip(String errorInfo);

    void showPlatformLists(ArrayList<PlatformInfoModel> platformList);

    void showConfirmRuleDialog(int carLevelId, List<MessageVo> list);

    void showCarTypeList(ArrayList<String> carTypeNames);

    /**
     * The view builds the cost-check request from its own fields and returns it, so the caller
     * does not collect those values itself.
     */
    CCCostCheckRequest getCostCheckRequestParameter();

    void showCostCenter(boolean show);

    void showTravelStandard(boolean show);


    void showLocaitonShiftTip(boolean isLocationShift);

    void setShuttleToRecStartAddr(String str);

    void setOrderTimeMargin(int value);

    void showQueryDialog(List<OrderInfoReturnVo> platformList);
}
