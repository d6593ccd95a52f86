package com.na517.flight.common.dialog;

/**
 * Kind of dialog Na517DialogManager builds from an exchange model.
 */
public enum Na517DialogType {
    /** 两个按钮的提示框 */
    EXCUTE,
    /** 单按钮提示框 */
    SINGLE,
    LOADING,
    /** 单选列表 */
    TEXTVIEW,
    /** 退改签说明 */
    BACKCHANGE,
    /** 订单价格明细 */
    ORDERPRICEDETAIL,
    /** 联系人操作 */
    CONTACTER,
    LISTSELECT,
    /** 退改规则 */
    RULE
}
