package com.na517.cashier.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 收银台支付方式列表（get_paytype_list）
 */
public class MPayListResult implements Serializable {

    public String order_no;
    public String order_desc;
    public String total_money;
    public List<PayType> pay_type_list;

    /**
     * One way to pay. pay_type "Balance" is the wallet, "BankPay" a bank card; the others go
     * through the channel's own page (advance_pay).
     */
    public static class PayType implements Serializable {
        public String pay_type;
        public String pay_name;
        public String pay_desc;
    }
}
