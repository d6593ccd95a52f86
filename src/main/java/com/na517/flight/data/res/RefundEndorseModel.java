/*
 * Holds refund, change and endorsement rule text for one cabin as public fields, along with the
 * cabin's price, seat count and seat description. The price, count and description each appear
 * twice, once in lower camel case and once capitalised, and the two copies are separate fields.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class RefundEndorseModel implements Serializable {

    public int signChange;
    public String refundRules;//退票规则
    public String changeRules;//改签规则
    public String remark;//备注
    public int cabinNum;//舱位数量
    public String changeTicketRuleInfo;//改签规则中的特殊备注说明
    public String refundTicketRuleInfo;//退票规则中的特殊备注说明
    public String cabinPrice;//舱位价格
    public String cabinSeatDes;//舱位描述


    /**
     * 签转规则
     */
    public String EndorseRules;
    /**
     * 舱位价格
     */
    public String CabinPrice;
    /**
     * 舱位数量
     */
    public int CabinaNum;
    /**
     * 舱位描述
     */
    public String CabinSeatDes;

}
