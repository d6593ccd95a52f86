/*
 * Collects the state of a hotel order being placed: the chosen hotel, rate plan and room, guests
 * and contact, fees and payment mode, cost centers, over-standard requests, and the created order.
 * It implements Serializable, so every field type it holds must be serializable too, or writing it
 * out fails.
 */
package com.na517.hotel.model;

import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.data.bean.ServiceFeeRes;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class CreateOrderResult implements Serializable {
    public HotelDetailRes hotelDetailRes;
    public RatePlan ratePlan;
    public RoomInfo roomInfo;
    //“押金”“预付”“担保”“保留房”等
    public String payDialogTile = "";
    public int guestPayType;//入住人付款方式
    public int selectRoomsNum;

    public String invoiceInfo;
    public double serviceFee;//服务费

    /**
     * choiceGuest, costCenterInfovos and violationModels start as empty lists, so callers can add
     * to them without null checks.
     */
    public ArrayList<CommonPassenger> choiceGuest = new ArrayList<>(); //客人信息

    public Contacter contacter;//联系人
    public OfflineSubmitResponse offlineSubmitResponse;
    public double orderMoney;
    public ServiceFeeRes serviceFeeRule;
    public boolean invoiceMode;
    public String lastT;
    public Date holdTime;
    public HotelCreateOrderResultModule orderModel;
    public int guaType;//保证类型：押金、担保、首日软预付
    public boolean isMixRoom;//是否是混住的房型
    public ArrayList<CCCostInfoModel> costCenterInfovos = new ArrayList<CCCostInfoModel>();//成本中心
    public ArrayList<TSViolationModel> violationModels = new ArrayList<TSViolationModel>();//超标申请
    /**
     * Boxed Double, so null (no standard) stays distinct from a fee of 0.
     */
    public Double comFee; //有无公私标准
    public Double perFee; //有无公私标准
    public boolean isBuyToManual; //登录人购买类型
    public int mPayType; // 1=实付预约金额；2=剩余部分到店付
    public String payTypeContent; //支付类型显示内容
    public String sureTime;//确定罚则显示信息
    public boolean isOverPay; //是否申请了手动超标

    public int travelType;
    public String travelTypeName;

    public String mUserAccount;
    public int guaMoney;//预计要担保的金额
    
}
