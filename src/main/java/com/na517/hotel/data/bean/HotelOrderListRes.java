/*
 * Holds one hotel order as returned by the order-list service. fastjson fills each field from the
 * JSON key named in its @JSONField, including nested lists of nightly prices, cancel rules and
 * traveller records, plus one extra-info object. Money amounts use BigDecimal to keep exact
 * decimals, while codes such as status, control type and pay type are ints that read 0 when the
 * key is absent. The two date accessors cut a slice out of the raw check-in or check-out string
 * and return an empty string instead of throwing when the slice does not fit.
 */
package com.na517.hotel.data.bean;

import android.support.annotation.IntRange;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * ==============================================================================
 * <p>
 * 酒店订单列表
 * <p>
 * ==============================================================================
 */

public class HotelOrderListRes implements Serializable {
    /**
     * Department and cost-center data arrive as separate ID and name keys, and this class does not
     * cross-check them.
     */
    @JSONField(name = "CompanyDeptID")
    public String CompanyDeptID;//所属部门ID

    @JSONField(name = "CostCenterID")
    public String CostCenterID;//所属成本中心ID

    @JSONField(name = "SupplyName")
    public String SupplyName;//供应商名称

    @JSONField(name = "SupplyID")
    public String SupplyID;//供应商ID

    @JSONField(name = "CostCenterName")
    public String CostCenterName;//所属成本中心名称

    @JSONField(name = "CompanyDeptName")
    public String CompanyDeptName;//所属部门名称

    @JSONField(name = "BuyerName")
    public String BuyerName;

    @JSONField(name = "BuyerAccount")
    public String BuyerAccount;

    @JSONField(name = "BuyerID")
    public String BuyerID;

    @JSONField(name = "BuyChannelInfo")
    public String BuyChannelInfo;//购买渠道信息

    @JSONField(name = "SellerName")
    public String SellerName;//出售方名称

    @JSONField(name = "SellerID")
    public String SellerID;//出售方ID

    @JSONField(name = "AddName")
    public String AddName;

    @JSONField(name = "AddID")
    public String AddID;

    @JSONField(name = "OperatorName")
    public String OperatorName;

    @JSONField(name = "OperatorID")
    public String OperatorID;

    @JSONField(name = "SellPlatName")
    public String SellPlatName; //售卖平台 （针对ussd，crm）
    /**
     * The field name starts lowercase while the JSON key is OrderTypeDesc; the annotation bridges
     * the two, as it does for the other lowercase fields below.
     */
    @JSONField(name = "OrderTypeDesc")
    public String orderTypeDesc; //订单类型名称

    @JSONField(name = "BreakfastName")
    public String BreakfastName;

    @JSONField(name = "SellPlat")
    public int SellPlat; //售卖平台 （针对ussd，crm）

    @JSONField(name = "HotelID")
    public String HotelID; //酒店

    @JSONField(name = "SellChannelName")
    public String SellChannelName;//售卖渠道名称

    @JSONField(name = "SellChannel")
    public int SellChannel; //售卖渠道：1-公协未打标，2-线下机票，3-直销未打标，4-公协已打标，5-直销已打标，6-app自有渠道

    /**
     * Order number for the stay; PayOrderID below is a separate, payment-side number.
     */
    @JSONField(name = "KeyID")
    public String KeyID;//住宿订单号

    @JSONField(name = "PayOrderID")
    public String PayOrderID;//支付订单号

    @JSONField(name = "CreateTime")
    public String CreateTime;//订单创建时间

    @JSONField(name = "HotelName")
    public String HotelName;//酒店名称

    @JSONField(name = "HotelAddress")
    public String HotelAddress;//酒店地址

    @JSONField(name = "Guests")
    public String Guests;//入住人名单(英文逗号分隔)

    /**
     * Raw date strings. Read slices of them through getCheckInDate and getCheckOutDate.
     */
    @JSONField(name = "CheckInDate")
    public String CheckInDate;//入住时间

    @JSONField(name = "CheckOutDate")
    public String CheckOutDate;//离店时间

    @JSONField(name = "AffirmNo")
    public String AffirmNo;// 确认号

    @JSONField(name = "AffirmTime")
    public String AffirmTime;// 确认时间

    @JSONField(name = "AffirmReason")
    public String AffirmReason;//申请原因

    @JSONField(name = "LatestArrivalTime")
    public String LatestArrivalTime;//最晚到达时间

    /**
     * These amounts are BigDecimal and are null when their key is missing, so arithmetic on them
     * needs a null check first.
     */
    @JSONField(name = "RoomTotalFee")
    public BigDecimal RoomTotalFee; // 房费总价

    @JSONField(name = "TMCServiceFee")
    public BigDecimal TMCServiceFee;//订单服务费

    @JSONField(name = "TechnologyServiceFee")
    public BigDecimal TechnologyServiceFee; // 技术服务费

    @JSONField(name = "OrderTotalFee")
    public BigDecimal OrderTotalFee;//订单总价

    @JSONField(name = "StaffID")
    public String StaffID;//员工ID

    @JSONField(name = "InvoiceAppendFee")
    public BigDecimal InvoiceAppendFee;//用户付发票物流费

    /**
     * HikeSum and OrderHikeSum come from two different keys and both are kept, so a reader may
     * need to check either one.
     */
    @JSONField(name = "HikeSum")
    public BigDecimal HikeSum;//加价金额（兼容代码，原OrderHikeSum）

    @JSONField(name = "OrderHikeSum")
    public BigDecimal OrderHikeSum;//加价金额

    /**
     * An absent key also yields 0, the same value as the cancelled code listed here, so a missing
     * status and a cancelled order read alike.
     */
    @JSONField(name = "OrderStatus")
    public int OrderStatus;//订单状态 0：取消 1：等待确认 2：确认 6：申请失败 7：预定失败

    @JSONField(name = "OrderStatusDesc")
    public String OrderStatusDesc;//状态文案

    @JSONField(name = "IsDelete")
    public int IsDelete;//是否删除0否 1是

    @JSONField(name = "CityName")
    public String CityName; //城市名称

    @JSONField(name = "CityID")
    public String CityID;

    /**
     * An absent key gives 0, which is the same value as the no-invoice code.
     */
    @JSONField(name = "InvoiceType")
    public int InvoiceType;//发票类型,0 不需要 1公司 2个人

    @JSONField(name = "HoldTime")
    public String HoldTime;  // 入住人最迟到达


    @JSONField(name = "RoomFacilities")
    public String RoomFacilities;//房间设施

    @JSONField(name = "ProductType")
    public int ProductType;//产品类型（0携程：1非携程）

    @JSONField(name = "OutHotelID")
    public String OutHotelID;//外部酒店id

    @JSONField(name = "HotelPhone")
    public String hotelPhone;//酒店电话

    @JSONField(name = "RoomID")
    public String RoomID;//房型id

    @JSONField(name = "RoomName")
    public String RoomName;//房型名称

    @JSONField(name = "OrderRoomsCount")
    public int OrderRoomsCount;//预订房间数

    @JSONField(name = "OutRoomID")
    public String OutRoomID;//外部房型id

    @JSONField(name = "OrderType")
    public int OrderType;//：1-公协未打标，2-线下机票，3-直销未打标，4-公协已打标，5-直销已打标

    @JSONField(name = "HotelGoryID")
    public String HotelGoryID; //酒店类别

    @JSONField(name = "OrderFlag")
    public String OrderFlag; //订单标示位(0taobao，1内部单，2携程)

    /**
     * Budget-control state. controlTypeDsc further down holds its text, and the companyAdvFee
     * group is documented as applying when this value is 14.
     */
    @JSONField(name = "ControlType")
    public int controlType; //4 通过预算管控;10 超预算;12 待定单审批;14 打回重提

    @JSONField(name = "TMCDeptID")
    public String TMCDeptID;//tmcDeptID

    @JSONField(name = "TMCDeptName")
    public String TMCDeptName;//tmcName

    @JSONField(name = "StaffName")
    public String StaffName; //员工姓名

    /**
     * These four JSON keys are lowercase, unlike the capitalized keys used elsewhere in this
     * class.
     */
    @JSONField(name = "countryName")
    public String countryName; //国家名字

    @JSONField(name = "provinceName")
    public String provinceName; //省份名字

    @JSONField(name = "contractNo")
    public String contractNo; //合同id

    @JSONField(name = "contractName")
    public String contractName; //合同名称

    @JSONField(name = "ControlTypeDesc")
    public String controlTypeDsc; //消息

    @JSONField(name = "travelGoal")
    public int travelGoal; //出差目的

    @JSONField(name = "CheckInType")
    public int CheckInType; //入住类型

    /**
     * Nested arrays become lists of the named element types. Each list is null if its key is
     * missing, so iterate only after a null check.
     */
    @JSONField(name = "HotelSellRoomNightOrder")
    public List<HotelSellRoomNightOrder> HotelSellRoomNightOrder; //单天价格

    @JSONField(name = "HotelSellCancelRule")
    public List<HotelSellCancelRule> hotelSellCancelRuleList;//取消政策

    @JSONField(name = "OrderApplyRelation")
    public List<OrderApplyRelation> orderApplyRelationList; //出行人信息

    @JSONField(name = "SuspendReason")
    public String suspendReason; //取消原因;

    @JSONField(name = "ReverseOrderId")
    public String reverseOrderId; //冲消ID;

    /**
     * IsSuspend, BackStatus and the RefundStatus pair describe reversal and refund. RefundStatus
     * is a boxed Integer and can be null.
     */
    @JSONField(name = "IsSuspend")
    public int IsSuspend;//是否被冲消

    @JSONField(name = "BackStatus")
    public int BackStatus;//退款状态

    /**
     * A single nested object, null when the response omits it.
     */
    @JSONField(name = "OrderExtraInfo")
    public OrderExtraInfo orderExtraInfo;//订单扩展信息

    @JSONField(name = "GuaranteeAmount")
    public BigDecimal GuaranteeAmount;//担保金额

    @JSONField(name = "GuaranteeCode")
    public int GuaranteeCode;

    /**
     * PayType:1-支付宝，2-微信，3-信用卡，4-银联，20-信用卡
     */

    @JSONField(name = "PayType")
    public int PayType;//支付类型

    @JSONField(name = "PoundageType")
    public int PoundageType;//手续费扣款类别：1员工 2公司

    @JSONField(name = "PayPoundage")
    public BigDecimal PayPoundage;//手续费

    @JSONField(name = "PayTime")
    public String PayTime;//支付时间

    @JSONField(name = "PayDo")
    public int PayDo;//支付状态

    @JSONField(name = "PayDoDesc")
    public String PayDoDesc;//支付状态描述

    /**
     * 用户账户支付类型
     * 2：信用卡 3：华住会  默认 ： 2
     */

    @JSONField(name = "UserPayType")
    public Integer userPayType;
    /**
     * 冲消后的退款状态
     */
    @JSONField(name = "RefundStatus")
    public Integer RefundStatus;

    @JSONField(name = "RefundStatusDesc")
    public String RefundStatusDesc;

    /**
     * 是否协议酒店
     */
    @JSONField(name = "IsProtocol")
    public int isProtocol;

    /**
     * 酒店定位信息
     */

    @JSONField(name = "HotelBaiduLatitude")
    public String hotelBaiduLatitude;

    /**
     * Coordinates arrive as strings, one pair for each map system, and must be parsed before use.
     */
    @JSONField(name = "HotelBaiduLongitude")
    public String hotelBaiduLongitude;

    @JSONField(name = "HotelGoogleLatitude")
    public String hotelGoogleLatitude;

    @JSONField(name = "HotelGoogleLongitude")
    public String hotelGoogleLongitude;

    /**
     * controlType=14时的字段
     */

    @JSONField(name = "CompanyAdvFee")
    public double companyAdvFee; //公司垫付（充值区间）

    /**
     * companyPayStatus is an int but personPayStatus is a String, so the two statuses are compared
     * differently.
     */
    @JSONField(name = "CompanyPayStatus")
    public int companyPayStatus; //公司垫付启用（充值区间）

    /**
     * The fee amounts in this group are double, not BigDecimal like the order amounts above.
     */
    @JSONField(name = "PersonPayFee")
    public double personPayFee; //个人支付（充值区间）

    @JSONField(name = "PersonPayStatus")
    public String personPayStatus; //个人支付启用（充值区间）

    @JSONField(name = "InvoiceMode")
    public int invoiceMode;

    @JSONField(name = "AddTime")
    public String AddTime;

    @JSONField(name = "StaffAccount")
    public String StaffAccount;

    @JSONField(name = "LinkMan")
    public String LinkMan;//联系人

    @JSONField(name = "LinkPhoneNumber")
    public String LinkPhoneNumber;//联系电话

    @JSONField(name = "LinkEmail")
    public String LinkEmail;//联系Email

    @JSONField(name = "Remark")
    public String Remark;//预定时备注

    @JSONField(name = "isDelegateOrder")
    public int isDelegateOrder; // 是否是代预定订单：0-否，1-是

    public String getCheckInDate(@IntRange(from = 0) int beginIndex, @IntRange(to = 16) int endIndex) {
        if (!TextUtils.isEmpty(CheckInDate) && beginIndex < CheckInDate.length() && endIndex <= CheckInDate.length()) {
            return CheckInDate.substring(beginIndex, endIndex);
        }
        return "";
    }

    /**
     * Applies the same guarded slice as getCheckInDate, this time to CheckOutDate.
     */
    public String getCheckOutDate(@IntRange(from = 0) int beginIndex, @IntRange(to = 16) int endIndex) {
        if (!TextUtils.isEmpty(CheckOutDate) && beginIndex < CheckOutDate.length() && endIndex <= CheckOutDate.length()) {
            return CheckOutDate.substring(beginIndex, endIndex);
        }
        return "";
    }
}
