/*
 * Hotel standard price reply; price is a boxed Double and so can be null.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 酒店差标价格查询结果
 */
public class QueryStandardResponeResult extends BaseStandardModel {
    public int flag;//1有标准
    public Double price;//标准价
}
