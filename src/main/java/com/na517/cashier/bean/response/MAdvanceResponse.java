package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 银行支付页面：type 为 Content（url 编码的 HTML）或 Url
 */
public class MAdvanceResponse implements Serializable {

    public String type;
    public String content;
    public String url;
}
