/*
 * An order-detail response grouping the order summary, voyages, tickets, insurance, clearing
 * settings and cost centers, plus two static helpers. matchTiketRuleInfo turns an encoded
 * refund-and-change rule string into two display texts. getReimburseData copies the mailing and
 * delivery fields from orderInfoBo into a ReimburseShowText.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.req.FlightOrderDetailCostCenterInfo;
import com.na517.flight.model.ReimburseShowText;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情接口特有
 */
public class OrderDetailNewBean extends BaseBean {

    /**
     * 订单trip相关信息
     */
    @JSONField(name = "OrderInfoBo")
    public OrderInfoNewBo orderInfoBo;

    /**
     * 行程单数据
     */
    @JSONField(name = "VoyageInfoBos")
    public ArrayList<VoyageInfoNewBo> voyageInfoBos;

    /**
     * 乘客数据
     */
    @JSONField(name = "TicketInfoBos")
    public ArrayList<TicketInfoNewBos> ticketInfoBos;

    /**
     * 保险数据
     */
    @JSONField(name = "InsuranceInfoBos")
    public ArrayList<InsuranceNewBos> insuranceInfos;

    /**
     * 支付金额显示消费报表标准
     */
    @JSONField(name = "ClearingParam")
    public ClearingInfo ClearingParam;

    @JSONField(name = "costCenterInfoList")
    public List<FlightOrderDetailCostCenterInfo> mCostCenterList;

    /**
     * 退改签规则
     */
    @JSONField(serialize = false)
    public static String[] matchTiketRuleInfo(String matchTiketRuleInfo)
    {
        String[] results = new String[2];
        // Input must be non-null, because startsWith runs outside the try. With an F: prefix both
        // slots get the same text: "F:x" gives ["x", "x"], and replace drops every F:, not only
        // the leading one.
        if(matchTiketRuleInfo.startsWith("F:"))
        {
            results[0] = matchTiketRuleInfo.replace("F:","");
            results[1] = results[0];
        }
        else
        {
            try
            {
                // Splits on a literal ^, and S: is stripped only from the first part: "S:a|b^c|d"
                // gives "ab" and "cd", and any part after the second is ignored. Input with no ^
                // makes tempArray[1] throw, which sends control to the catch.
                String[] tempArray=matchTiketRuleInfo.split("\\^");
                String beforeLaunchStr = tempArray[0];
                String aferLaunchStr = tempArray[1];
                beforeLaunchStr = beforeLaunchStr.replace("|","").replaceAll("S:","");
                aferLaunchStr = aferLaunchStr.replace("|","");

                results[0] = beforeLaunchStr + "";
                results[1] = aferLaunchStr + "";
            }
            catch (Exception e)
            {
                e.printStackTrace();
                results[0] = "退改签规则以航空公司最新规定为准！";
                results[1] = "退改签规则以航空公司最新规定为准！";
            }
        }

        return results;
    }

    /**
     * A null bean or a null orderInfoBo returns an empty ReimburseShowText rather than null. A
     * null express fee becomes the text "null" through String.valueOf.
     */
    public static ReimburseShowText getReimburseData(OrderDetailNewBean orderDetailNewBean) {
        ReimburseShowText reimburseShowText = new ReimburseShowText();
        if(orderDetailNewBean!=null&&orderDetailNewBean.orderInfoBo!=null)
        {
            reimburseShowText.receiver = orderDetailNewBean.orderInfoBo.recipientname;
            reimburseShowText.mailAddress = orderDetailNewBean.orderInfoBo.postaddress;
            reimburseShowText.phonumber = orderDetailNewBean.orderInfoBo.recipientphonenum;
            reimburseShowText.mailFee = String.valueOf(orderDetailNewBean.orderInfoBo.itineraryexpressmoney);
            reimburseShowText.itineraryDispatchTypeName = (orderDetailNewBean.orderInfoBo.itinerarydispatchtypename);

            // Values other than 0, 1 and 2 leave type as ReimburseShowText initialized it.
            switch (orderDetailNewBean.orderInfoBo.distributionType){
                case 0:
                    reimburseShowText.type = "不配送" ;
                    break;
                case 1:
                    reimburseShowText.type = "行程单" ;
                    break;
                case 2:
                    reimburseShowText.type = "行程单+保险发票" ;
                    break;
            }
        }

        return reimburseShowText;
    }
}
