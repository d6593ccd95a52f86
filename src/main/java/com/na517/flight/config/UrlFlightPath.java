/*
 * Builds the base URLs for the flight gateway and holds the relative paths, bare action names and
 * service codes that requests are built from. getFlightRootUrl works out the main root each time
 * it is called. It looks for a business link of type 1 in the account's enterprise/TMC info,
 * ignores those links for four package-name matches, falls back to a default host and then appends
 * "ticket/api". initFlightRootPath stores that result in the static FLIGHT_ROOT_PATH, while
 * getOldFlightRootPath recomputes it on every call. Everything below the methods is constants:
 * jppubapi/ paths, names with no path prefix, upper-case service codes and fixed roots for other
 * gateways.
 */
package com.na517.flight.config;

import android.text.TextUtils;

import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightBusinessLinkURL;
import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class UrlFlightPath {
    /**
     * Mutable root that starts at the cs host and is replaced by initFlightRootPath;
     * getFlightRootPath returns it only on its fallback paths.
     */
    private static String FLIGHT_ROOT_PATH = "https://jpgatewaycs.booking.example";
    public static String getFlightRootPath() {
        if ("release".equals("release")) {
            String rootPath = FLIGHT_ROOT_PATH;
            if (!TextUtils.isEmpty("https://jpgatewayzs.booking.example")) {
                rootPath = "https://jpgatewayzs.booking.example";
            }
            return rootPath;
        }
        return FLIGHT_ROOT_PATH;
    }
    /**
     * Returns the same value as getFlightRootUrl, rebuilt on each call from the current account
     * info, so it reflects link changes made after initFlightRootPath ran.
     */
    public static String getOldFlightRootPath() {
        return getFlightRootUrl();
    }

    /**
     * Copies getFlightRootUrl's result into FLIGHT_ROOT_PATH at the moment of the call; the value
     * depends on the account's link list, so call it once that info is loaded.
     */
    public static void initFlightRootPath() {
        FLIGHT_ROOT_PATH = getFlightRootUrl();
    }
    /**
     * Resolves the flight API root as the first type-1 business link from account info, or the
     * default host when there is none, with apiPath appended.
     */
    public static String getFlightRootUrl() {
        String url = "https://jp_jk.booking.example/";
        String apiPath = "ticket/api";
        // The two literals are equal, so this test is false and the else branch is the one that
        // runs.
        if (!"release".equals("release")) {
            url = "https://jp_jk.booking.example/" + apiPath;
        } else {
            String linkUrl = "";
            ArrayList<FlightBusinessLinkURL> linkURLs = null;
            // The account info object is read without a null check, so it must exist before this
            // method is called.
            FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
            // Without enterprise/TMC short info, linkURLs stays null and the default host is used.
            if (null != accountInfo.entAndTmcShortInfo) {
                linkURLs = accountInfo.entAndTmcShortInfo.linkURL;
                // For package names containing donghange, zjsl, slelf or yyx the server links are
                // discarded, so those apps always resolve to the default host.
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")
                        && "release".equals("release")) {
                    linkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")
                        && "release".equals("release")) {
                    linkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")
                        && "release".equals("release")) {
                    linkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")
                        && "release".equals("release")) {
                    linkURLs = null;
                }
            }
            // 获取机票业务的链接，并做空判断
            if (null != linkURLs) {
                // Scans in list order and keeps only the first entry whose businessType is 1; any
                // later type-1 entries are ignored.
                for (int i = 0; i < linkURLs.size(); i++) {
                    if (linkURLs.get(i).businessType == 1) {
                        linkUrl = linkURLs.get(i).linkURL;
                        break;
                    }
                }
            }
            // 当拿不到链接时采用默认的
            if (StringUtils.isNullOrEmpty(linkUrl)) {
                // Covers three cases: no list, no type-1 entry, or a type-1 entry whose linkURL is
                // null or empty.
                linkUrl = url;
            }
            url = linkUrl + apiPath;
        }
        return url;
    }
    //查询航班
    public static final String QUERY_FLIGHT_LIST = "jppubapi/flightQuery/queryFlight";
    //查询航班舱位
    public static final String QUERY_SEATCLASS = "jppubapi/flightQuery/querySeatClass";

    /**
     * This name and the two below are bare action names with no jppubapi/ path, unlike the query
     * paths above.
     */
    public static final String RENDORSE_QUERY_SEATCLASS = "Query_SeatClass";

    public static final String JUDGE_CHANGE_STANDARD = "Judge_Change_Standard";
    public static final String RENDORSE_SUBMIT_OVER_STANDARD = "Submit_Change_OverStandard_Approval";


    //查询字典参数
    public static final String QUERY_DICTIONARY_PARAMETERS = "jppubapi/positive/getDictionaryParam";
    //查询系统搜索参数
    public static final String QUERY_SYSTEM_PARAMETERS = "jppubapi/positive/getSysParam";

    //OTA tmc 控制
    public static final String GET_TMC_SETTING = "jppubapi/positive/getTMCSettingInfo";

    //创建订单
    public static final String CREAT_ORDER = "jppubapi/positive/orderCreate";

    //获取服务费
    public static final String QUERY_FEE = "jppubapi/positive/queryServiceFee";

    //查询保险
    public static final String INSURANCE_QUERY = "jppubapi/positive/queryInsurance";

    //查询订单
    public static final String QUERY_ORDER = "jppubapi/positive/queryAirTicketDetail";

    //查询退改规则
    public static final String QUERYRULES = "jppubapi/positive/queryRules";

    /*航班余座查询*/
    public static final String QUERY_FLIGHT_AV = "jppubapi/avQuery/queryFlightAV";

    /*重复订单查询*/
    public static final String QUERY_REPEAT_CREATE_ORDER = "jppubapi/positive/queryRepeatCreateOrder";

    /*配额调整*/
    public static final String ADJUST_BUDGET = "cLBudgetIntegrationServiceApi/adjustBudgetOccupyMoney";

    //订单支付
    public static final String ORDER_PAY = "jppubapi/positive/orderPay";

    /**
     * Order cancel, PNR booking and order-list paths share the jppubapi/positive/ prefix used by
     * order creation and payment.
     */
    public static final String CANCEL_ORDER = "jppubapi/positive/orderCancel";

    public static final String ORDER_CODE_PNR = "jppubapi/positive/bookingAirTicketPnr";

    public static final String QUERY_ORDERLIST = "jppubapi/positive/orderListQuery";

    // 判断标准接口
    public static final String JUGLE_STANDARD_INFO_NEW = "jppubapi/standard/judgeAirTicketStandard";
    /**
     * These two join the judge path above under jppubapi/standard/.
     */
    public static final String QUERY_STANDARD_INFO_NEW = "jppubapi/standard/queryStandardInfo";
    public static final String SUBMIT_OVER_STANDARD_APPROVAL = "jppubapi/standard/submitOverStandardApproval";

    /**
     * From here down to the official-identity group, the names have no path prefix.
     */
    public static final String QUERY_BUDGET_INFO = "queryApplicationBudgetByAppID";

    public static final String QUERY_ORDER_NORMAL = "QueryTicketDetail";

    public static final String ADD_FREQUENT_TRAVELER = "Add_Frequent_Traveler";

    public static final String QUERY_STANDAR_INFO = "Qeury_Evection_StandardInfo";
    public static final String QUERY_STANDAR_REASON = "Query_Evection_StandardOver_Reason";

    /**offical identity**/
    public static final String GET_OFFICAL_LIST_IDENTITY = "GetBusiCardAuthenticationInfo_ByStaffID";
    public static final String CHECK_OFFICIAL_IDENTITY = "CivilServant_IdentityValid";
    public static final String ADD_OFFICIAL_INDENTITY = "AddBusiCardAuthenticationInfo";
    public static final String QUERY_OFFICIAL_BANKCARD_LIST = "CivilServant_CardBankIDANDName";

    /**Car Service**/
    public static final String CAR_ROOT_PATH = "https://car_jk.booking.example/";
    /**
     * Fixed absolute roots, unlike the flight root resolved from account info; the insurance and
     * standard roots already end in /api, while the car root ends in a slash.
     */
    public static final String INSURANCE_ROOT_PATH = "https://xyz_jk.booking.example/insurance/api";
    public static final String STANDRAD_ROOT_PATH = "https://standard_jk.booking.example/ticket/api";

    /**
     * Same value as UrlTravelerPath.TRAVELER_ROOT_PATH; the two are separate constants, so a
     * change must be made in both.
     */
    public static final String TRAVELER_ROOT_PATH = "https://xyz_jk.booking.example/assistant/api";

    /**
     * Upper-case service codes, not paths; CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER and
     * AIR_TICKET_EXTERNAL_INTERACTION_SERVICE hold the same code.
     */
    public static final String TICKET_LIST_SERVICE_NAME = "CLAIRTICKETPRODUCTQUERYSERVICE";
    public static final String TICKET_SALE_TRADE_INTEGER = "TICKETSALETRADEINTEGRATION"; //tmc平台
    public static final String CL_AIR_TICKET_STANDARD_SERVICE = "CLAIRTICKETSTANDARDSERVICE";//标准接口
    public static final String CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER = "CLAIRTICKETEXTERNALINTERACTIONSERVICE";
    public static final String GET_AUTH_SIGN = "jppubapi/loginAdmin/getAuthSignByUserNo";//获取Auth

    //查询常用地址
    public static final String QUERY_ADDRESS = "Frequent_Address_Qeury";
    /*地址逆查*/
    public static final String PLACE_API = "getGeoAddress";

    public static final String SUBMIT_APPROVAL_APPLY = "jppubapi/approveIntegrate/submitApprovalApply";

    /**
     * Same string as CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER; the refund and change names
     * that follow are bare action names.
     */
    public static final String AIR_TICKET_EXTERNAL_INTERACTION_SERVICE = "CLAIRTICKETEXTERNALINTERACTIONSERVICE";
    //退票
    public static final String REFUNDTICKETAPPLY = "RefundTicketApply";
    //改签资源查询
    public static final String QUERY_ENDORSE_FILGHT_LIST = "QueryChangeFlight";
    //改签申请
    public static final String CHANGE_TICKET = "ChangeTicketApply";
    //支付
    public static final String CHANGE_ORDER_PAY = "ChangeOrderPay";
    //取消改签
    public static final String CANCEL_CHANGE = "CancelChangeApply";
    //改签原因
    public static final String QUERY_ENDORSE_REASON = "QueryChangeReason";
    //退票原因
    public static final String QUERY_REFUNDREASON = "QueryRefundReason";
    /**
     * Variants of the change and refund actions above, each formed by adding Fill or BL to the
     * base name, e.g. QueryChangeReason becomes QueryChangeReasonFill.
     */
    public static final String QUERY_FILL_TICKET_ENDORSE_REASON = "QueryChangeReasonFill";
    public static final String QUERY_FILL_TICKET_REFUNDREASON = "QueryRefundReasonBL";
    public static final String FILL_TICKET_ENDROSE_ORDER = "ChangeTicketApplyFill";
    public static final String FILL_TICKET_REFUND_ORDER = "RefundTicketApplyFill";
    //查看退票详情
    public static final String REFUNDDETAIL = "QueryRefundTicketDetail";
    //改签详情
    public static final String RESCHEDULEDETAIL = "QueryChangeTicketDetail";
    //提交超标审批
    public static final String SUBMIT_OVER_STANDARD = "Submit_OverStandard_Approval";
    //查询配送地址
    public static final String QUERY_ENTITINERY_ADDRESS = "jppubapi/docManager/queryEntItineryDistriAddress";
    //新增配送地址
    public static final String ADD_DELIVERY_ADDRESS = "jppubapi/docManager/addAndUpadateEntItineryDistriAddress";
    //删除配送地址
    public static final String DELETE_DELIVERY_ADDRESS = "jppubapi/docManager/deleteEntItineryDistriAddress";
    //制票配送设置
    public static final String QUERY_DISTRIBUTION_SETTING = "jppubapi/docManager/queryDistributionSetting";
}
