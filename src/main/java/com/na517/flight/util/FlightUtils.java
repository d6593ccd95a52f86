/*
 * Holds static helpers with no shared state for the flight booking screens. They format the time
 * between departure and arrival, compute a service fee locally from a fee rule and the chosen
 * cabin, and copy text to the clipboard. They also copy fields between staff and ticket models,
 * turn a commission rule string into two lines of display text, take an uppercase first letter of
 * a name and clear cached booking tables. The fee method relies on preciseThreeIsZero to pick its
 * rounding mode, and the FlightInfo overload of the duration method delegates to the two-string
 * version.
 */
package com.na517.flight.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.na517.costcenter.utils.Pinyin4jUtil;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.TicketInfoBos;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.tools.common.util.TimeUtils;

import java.math.BigDecimal;

import org.litepal.LitePal;

public class FlightUtils {

    /**
     * 根据数据计算飞行时间
     *
     * @param flightInfo 航班信息
     * @return
     */
    public static String calculateFlightSpendTime(FlightInfo flightInfo) {
        // A null flight gives an empty string rather than a duration.
        if (flightInfo == null) {
            return "";
        }

        return calculateFlightSpendTime(flightInfo.getDepTime(), flightInfo.getArrTime());
    }

    /**
     * 根据数据计算飞行时间
     *
     * @param depTime 起飞时间
     * @param arrTime 到达时间
     * @return
     */
    public static String calculateFlightSpendTime(String depTime, String arrTime) {
        long startTime = 0;
        long ArrTime = 0;
        // Both times must use the "yyyy-MM-dd HH:mm:ss" pattern; the difference below is the
        // arrival instant minus the departure instant in milliseconds.
        startTime = TimeUtils.getLongTimeFromString(depTime, "yyyy-MM-dd HH:mm:ss");
        ArrTime = TimeUtils.getLongTimeFromString(arrTime, "yyyy-MM-dd HH:mm:ss");
        //相差的毫秒
        long difValue = ArrTime - startTime;
        //毫秒分别对应的时长
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        //获取天数
        long day = difValue / nd;
        //获取小时
        long hour = difValue % nd / nh;
        //如果天数不为0,加上天数转换成相对应的小时
        if (day > 0) {
            // Whole days are folded into hours, so the text never shows days. Example: a 26 h 35
            // min flight is 95,700,000 ms, giving day 1, hour 2 + 24 = 26 and min 35.
            hour = hour + day * 24;
        }
        //获取分钟
        long min = difValue % nd % nh / nm;
        // Seconds are truncated and the output reads like "26h 35min"; an arrival before departure
        // gives negative parts such as "-2h -30min".
        return hour + "h " + min + "min";
    }

    /**
     * 本地计算机票服务费
     *
     * @param GetServiceFeeResult 机票服务费规则实体类
     * @param cabinInfoVo         详细的舱位 VO 类实例
     * @param passengerSize       当前预订乘机人的数量
     * @param aduFee              获取当前乘机人选择舱位的基建
     * @param aduTax              获取当前乘机人选择舱位的燃油
     * @return
     */
    public static double getServiceFeeLocal(GetServiceFeeResult GetServiceFeeResult, CabinInfoVo cabinInfoVo, int passengerSize, BigDecimal aduFee, BigDecimal aduTax) {
        // Returns 0.0 when the rule is null, when CountType is neither 1 nor 2, or when any step
        // throws, for example on a null cabin, policy, price or fee argument.
        double serviceFee = 0.0;
        try {
            if (GetServiceFeeResult != null) {
                // ChargeType 1 returns from inside the branch; any other ChargeType falls to the
                // else branch, which stores the result in serviceFee instead.
                if (GetServiceFeeResult.ChargeType == 1) {
                    if (GetServiceFeeResult.CountType == 2) {
                        ProductInfoVo ticketInfo = cabinInfoVo.getPolicyInfo();
                        // A rate rule applies Value to the per-adult total of sale price, airport
                        // fee and fuel tax times the passenger count. Example: price 900, fee 50,
                        // tax 20 and 2 passengers give 1940, and a Value of 0.01 gives 19.4.
                        double adultSalePrice = ticketInfo.SalePrice.doubleValue() +
                                aduFee.doubleValue() +
                                aduTax.doubleValue();
                        double totalAmount = adultSalePrice * passengerSize;
                        BigDecimal totalInsuranceFee = new BigDecimal(GetServiceFeeResult.Value.doubleValue() * totalAmount);
                        // The fee is rounded to two decimals. It rounds up by default but half-up
                        // when the thousandths digit rounds to zero, so 12.3004 becomes 12.30
                        // instead of 12.31, while 15.3461 still rounds up to 15.35.
                        int roundingMode = BigDecimal.ROUND_UP;
                        if (preciseThreeIsZero(totalInsuranceFee.doubleValue())) {
                            roundingMode = BigDecimal.ROUND_HALF_UP;
                        }
                        return totalInsuranceFee.setScale(2, roundingMode).doubleValue();
                    }
                    // 如果 服务费的费用按固定收费
                    else if (GetServiceFeeResult.CountType == 1) {
                        // Under ChargeType 1, a fixed Value is charged once for the whole booking,
                        // not per passenger.
                        return GetServiceFeeResult.Value.doubleValue();
                    }
                } else {
                    if (GetServiceFeeResult.CountType == 2) {
                        ProductInfoVo ticketInfo = cabinInfoVo.getPolicyInfo();
                        double adultSalePrice = ticketInfo.SalePrice.doubleValue() +
                                aduFee.doubleValue() +
                                aduTax.doubleValue();
                        // Same rate formula and rounding as the ChargeType 1 branch, with the
                        // multiplication done in one expression.
                        BigDecimal totalInsuranceFee = new BigDecimal(GetServiceFeeResult.Value.doubleValue() * adultSalePrice * passengerSize);
                        int roundingMode = BigDecimal.ROUND_UP;
                        if (preciseThreeIsZero(totalInsuranceFee.doubleValue())) {
                            roundingMode = BigDecimal.ROUND_HALF_UP;
                        }
                        serviceFee = totalInsuranceFee.setScale(2, roundingMode).doubleValue();
                    }
                    // 如果 服务费的费用按固定收费
                    else if (GetServiceFeeResult.CountType == 1) {
                        // Outside ChargeType 1, a fixed Value is charged per passenger: Value 30
                        // with 3 passengers gives 90.
                        serviceFee = GetServiceFeeResult.Value.doubleValue() * passengerSize;
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception makes the fee 0.0 rather than propagating.
            serviceFee = 0.0;
        }
        return serviceFee;
    }


    /**
     * 精度判断 千分位为0时返回true，此时使用四舍五入，否则向上取整
     *
     * @param d
     * @return
     */
    public static boolean preciseThreeIsZero(double d) {
        // Rounds d * 1000 to a long and checks only the thousandths digit: 21.40 gives 21400,
        // which is true, and 26.322 gives 26322, which is false.
        if (Math.round(d * 1000) % 10 == 0) {
            // Digits past the thousandths carry in before the test: 12.3996 becomes 12400 and
            // counts as zero.
            return true;
        }
        return false;
    }

    /**
     * 复制内容到剪切板
     *
     * @param copyContent 复制内容
     */
    public static void copyToClipboard(Context context, String copyContent) {
        Object systemService = context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the service is not a ClipboardManager, nothing is copied and no error is raised.
        if (systemService instanceof ClipboardManager) {
            ClipboardManager clipboardManager = (ClipboardManager) systemService;
            // The clip label is empty; only the text is used.
            ClipData label = ClipData.newPlainText("", copyContent);
            clipboardManager.setPrimaryClip(label);
        }
    }


    /**
     * Both parameters resolve to the same StaffTMCInfo class. The 16 listed fields are assigned
     * from the second argument onto the first in place, so object fields end up shared, not
     * duplicated, and fields not listed keep their old values.
     */
    public static void convertStaffTMCInfo(StaffTMCInfo flightStaffTMCInfo, com.na517.selectpassenger.model.StaffTMCInfo commonStaffTMCInfo) {
        flightStaffTMCInfo.StaffID = commonStaffTMCInfo.StaffID;
        flightStaffTMCInfo.StaffName = commonStaffTMCInfo.StaffName;
        flightStaffTMCInfo.UserNo = commonStaffTMCInfo.UserNo;
        flightStaffTMCInfo.SuperDepartmentID = commonStaffTMCInfo.SuperDepartmentID;
        flightStaffTMCInfo.SuperDepartmentName = commonStaffTMCInfo.SuperDepartmentName;
        flightStaffTMCInfo.DepartmentID = commonStaffTMCInfo.DepartmentID;
        flightStaffTMCInfo.DepartmentName = commonStaffTMCInfo.DepartmentName;
        flightStaffTMCInfo.CompanyID = commonStaffTMCInfo.CompanyID;
        flightStaffTMCInfo.CompanyName = commonStaffTMCInfo.CompanyName;
        flightStaffTMCInfo.TMCID = commonStaffTMCInfo.TMCID;
        flightStaffTMCInfo.TMCName = commonStaffTMCInfo.TMCName;
        flightStaffTMCInfo.PositionID = commonStaffTMCInfo.PositionID;
        flightStaffTMCInfo.PositionName = commonStaffTMCInfo.PositionName;
        flightStaffTMCInfo.IdentityCardType = commonStaffTMCInfo.IdentityCardType;
        flightStaffTMCInfo.IdentityCardNO = commonStaffTMCInfo.IdentityCardNO;
        flightStaffTMCInfo.PhoneNum = commonStaffTMCInfo.PhoneNum;
    }

    /**
     * 转换TicketInfoNewBos实体类
     *
     * @param ticketInfo
     * @return
     */
    public static TicketInfoBos convertTicketInfoBos(TicketInfoNewBos ticketInfo) {
        // Builds a new TicketInfoBos from the 37 fields it shares with TicketInfoNewBos; object
        // fields are shared references, and a null argument throws NullPointerException.
        TicketInfoBos ticketInfoBos = new TicketInfoBos();
        ticketInfoBos.ApplyOrderID = ticketInfo.ApplyOrderID;
        ticketInfoBos.orderid = ticketInfo.orderid;
        ticketInfoBos.ticketno = ticketInfo.ticketno;
        ticketInfoBos.isoverstandard = ticketInfo.isoverstandard;
        ticketInfoBos.ControlType = ticketInfo.ControlType;
        ticketInfoBos.overbookingreason = ticketInfo.overbookingreason;
        ticketInfoBos.standardId = ticketInfo.standardId;
        ticketInfoBos.tmcno = ticketInfo.tmcno;
        ticketInfoBos.tmcname = ticketInfo.tmcname;
        ticketInfoBos.deptno = ticketInfo.deptno;
        ticketInfoBos.deptname = ticketInfo.deptname;
        ticketInfoBos.corpno = ticketInfo.corpno;
        ticketInfoBos.corpname = ticketInfo.corpname;
        ticketInfoBos.userno = ticketInfo.userno;
        ticketInfoBos.username = ticketInfo.username;
        ticketInfoBos.passengerindex = ticketInfo.passengerindex;
        ticketInfoBos.passengertype = ticketInfo.passengertype;
        ticketInfoBos.passengertypename = ticketInfo.passengertypename;
        ticketInfoBos.identity = ticketInfo.identity;
        ticketInfoBos.cardtype = ticketInfo.cardtype;
        ticketInfoBos.cardtypename = ticketInfo.cardtypename;
        ticketInfoBos.cardno = ticketInfo.cardno;
        ticketInfoBos.birthday = ticketInfo.birthday;
        ticketInfoBos.sellsalesprice = ticketInfo.sellsalesprice;
        ticketInfoBos.selloilrax = ticketInfo.selloilrax;
        ticketInfoBos.sellairrax = ticketInfo.sellairrax;
        ticketInfoBos.totalmoney = ticketInfo.totalmoney;
        ticketInfoBos.ticketprice = ticketInfo.ticketprice;
        ticketInfoBos.IsSeniorExecutive = ticketInfo.IsSeniorExecutive;
        ticketInfoBos.StaffNo = ticketInfo.StaffNo;
        ticketInfoBos.taxFee = ticketInfo.taxFee;
        ticketInfoBos.CivilServantAuthenTypeID = ticketInfo.CivilServantAuthenTypeID;
        ticketInfoBos.CardBankID = ticketInfo.CardBankID;
        ticketInfoBos.CardBankName = ticketInfo.CardBankName;
        ticketInfoBos.BudgetUnitName = ticketInfo.BudgetUnitName;
        ticketInfoBos.PositionID = ticketInfo.PositionID;
        ticketInfoBos.overStandardDetail = ticketInfo.overStandardDetail;

        return ticketInfoBos;
    }

    /**
     * 转换TicketInfoNewBos实体类
     *
     * @param ticketInfos
     * @return
     */
    public static TicketInfoNewBos convertTicketInfoBos2(TicketInfoBos ticketInfos) {
        // The reverse of convertTicketInfoBos over the same field list; a field added to one
        // method needs adding to the other for a round trip to keep it.
        TicketInfoNewBos ticketInfoBos = new TicketInfoNewBos();
        ticketInfoBos.ApplyOrderID = ticketInfos.ApplyOrderID;
        ticketInfoBos.orderid = ticketInfos.orderid;
        ticketInfoBos.ticketno = ticketInfos.ticketno;
        ticketInfoBos.isoverstandard = ticketInfos.isoverstandard;
        ticketInfoBos.ControlType = ticketInfos.ControlType;
        ticketInfoBos.overbookingreason = ticketInfos.overbookingreason;
        ticketInfoBos.standardId = ticketInfos.standardId;
        ticketInfoBos.tmcno = ticketInfos.tmcno;
        ticketInfoBos.tmcname = ticketInfos.tmcname;
        ticketInfoBos.deptno = ticketInfos.deptno;
        ticketInfoBos.deptname = ticketInfos.deptname;
        ticketInfoBos.corpno = ticketInfos.corpno;
        ticketInfoBos.corpname = ticketInfos.corpname;
        ticketInfoBos.userno = ticketInfos.userno;
        ticketInfoBos.username = ticketInfos.username;
        ticketInfoBos.passengerindex = ticketInfos.passengerindex;
        ticketInfoBos.passengertype = ticketInfos.passengertype;
        ticketInfoBos.passengertypename = ticketInfos.passengertypename;
        ticketInfoBos.identity = ticketInfos.identity;
        ticketInfoBos.cardtype = ticketInfos.cardtype;
        ticketInfoBos.cardtypename = ticketInfos.cardtypename;
        ticketInfoBos.cardno = ticketInfos.cardno;
        ticketInfoBos.birthday = ticketInfos.birthday;
        ticketInfoBos.sellsalesprice = ticketInfos.sellsalesprice;
        ticketInfoBos.selloilrax = ticketInfos.selloilrax;
        ticketInfoBos.sellairrax = ticketInfos.sellairrax;
        ticketInfoBos.totalmoney = ticketInfos.totalmoney;
        ticketInfoBos.ticketprice = ticketInfos.ticketprice;
        ticketInfoBos.IsSeniorExecutive = ticketInfos.IsSeniorExecutive;
        ticketInfoBos.StaffNo = ticketInfos.StaffNo;
        ticketInfoBos.taxFee = ticketInfos.taxFee;
        ticketInfoBos.CivilServantAuthenTypeID = ticketInfos.CivilServantAuthenTypeID;
        ticketInfoBos.CardBankID = ticketInfos.CardBankID;
        ticketInfoBos.CardBankName = ticketInfos.CardBankName;
        ticketInfoBos.BudgetUnitName = ticketInfos.BudgetUnitName;
        ticketInfoBos.PositionID = ticketInfos.PositionID;
        ticketInfoBos.overStandardDetail = ticketInfos.overStandardDetail;

        return ticketInfoBos;
    }

    /**
     * 手续费转化
     *
     * @param mCommissionRule
     * @return
     */
    public static String[] getRule(String mCommissionRule) {
        // Always returns two lines: the charge before the cutoff hour, and the charge within the
        // cutoff plus after takeoff.
        String[] result = new String[2];
        if (mCommissionRule != null && !mCommissionRule.isEmpty()) {
            // The rule needs at least five "-" parts: part 0 is the early percentage, 1 the hour
            // cutoff, 2 the late percentage and 4 the after-takeoff percentage. Example:
            // "5-2-10-0-30" gives 5% before 2 hours, 10% within and 30% after, and fewer parts
            // throw ArrayIndexOutOfBoundsException.
            String[] str = mCommissionRule.split("-");
            result[0] = "起飞前" + str[1] + "小时之前的手续费比例是" + str[0] + "%\n";
            result[1] = "起飞前" + str[1] + "(含)以内的手续费比例是" + str[2] + "%\n" + "航班起飞后收取得手续费比例是" + str[4] + "%";
        } else {
            // Null or empty rules fall back to text deferring to the airline's latest rules.
            result[0] = "起飞前2小时之前的手续费比例按照航空公司最新规定为准!\n\n\n";
            result[1] = "起飞前2小时(含)以内的手续费比例按照航空公司最新规定为准!\n" + "航班起飞后手续费比例按照航空公司最新规定为准!";
        }
        return result;
    }

    /**
     * 汉字转换成首字母
     *
     * @param name
     * @return
     */
    public static String converterToFirstSpell(String name) {
        // name must be non-null and non-empty; only its first character is converted.
        String firstName = name.charAt(0) + "";
        switch (firstName) {
            // These four characters map to fixed letters and skip Pinyin4jUtil; 重 and 长 both give
            // C.
            case "其":
                firstName = "Q";
                break;
            case "广":
                firstName = "G";
                break;
            case "重":
            case "长":
                firstName = "C";
                break;
            default:
                firstName = Pinyin4jUtil.converterToFirstSpell(firstName + "").toUpperCase();
                // When the lookup result contains a comma, only its first character is kept.
                if (firstName.contains(",")) {
                    firstName = "" + firstName.charAt(0);
                }
                break;
        }
        return firstName;
    }


    /**
     * 清除购票过程中产生的缓存
     */
    public static void clearFlightCache() {
        // Each call empties the four cached LitePal tables; a failure there is ignored, so the
        // user info below is still cleared.
        try {
            LitePal.deleteAll("insuranceproductinfo");
            LitePal.deleteAll("minsurequantitylimit");
            LitePal.deleteAll("mproductpremiumlimit");
            LitePal.deleteAll("minsurancecompanyinfo");
        } catch (Exception ex) {

        }
        UserRequestUtil.clearUserInfo();
    }

}
