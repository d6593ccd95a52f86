package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ==============================================================================
 *
 * 渠道
 *
 * ==============================================================================
 */

public class MChannel implements Serializable {

    public String cId; //渠道（供应商）id
    public String cName; //渠道（供应商）名称
    /**
     * 1 means TMC special price and 0 means not, which is also the value when absent.
     */
    public int istmcSale; //是否是TMC特价房 1：是；0：否
    public double price; // 价格
    public List<MDailyPrice> dailyPrices; //每天价格
    /**
     * The default 0 means on sale, and a room count of zero is reported as 1, not as a separate
     * status.
     */
    public int status; // 0正常销售 1不可售(房量为0也标志为1)
    /**
     * otherPrice and addPrice are held apart from price and are not added into it here.
     */
    public double otherPrice; // 其他服务费
    public double addPrice; // 酒店增收费
    public String subId; // 指定子公司ID
    public boolean isSelfComProtolPrice; // 是否是自己公司协议价
    public String ourSupID; // 自带合同供应商ID
    public String ourSupName; // 自带合同供应商Name
    public String serviceName; // 服务费文案
    public String serviceID;

    /**
     * 绑定人：
     * 性别-年龄：1-女张三
     */
    public String bindN;
    /**
     * A missing invoice reads 0, which is none of the listed values 1 to 3.
     */
    public int invoice; //发票类型,1为5天有发票;2为5天无发票;3为酒店自决;
    public int invoiceMode; //是否显示无发票显示此(显示Y/隐藏N)
    public int num;//剩余数量
}
