/*
 * Wraps the reason list, and StandardOverReasons stays null unless the reply supplies it.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

/**
 * 超标原因列表
 */
public class TSReasonResponse extends BaseStandardModel {
    public ArrayList<TSReasonModel> StandardOverReasons;//超标原因列表
}
