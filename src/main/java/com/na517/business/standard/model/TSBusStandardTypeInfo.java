/*
 * Standard types of one business, with flags for showing them at booking; TSStandardTypeConfig
 * parses a list of these.
 */
package com.na517.business.standard.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个业务（机票、火车、酒店、用车、补记）的差旅标准类型
 */
public class TSBusStandardTypeInfo implements Serializable {
    public boolean isShow;//预订时是否显示
    public List<StandardTypeBean> standardTypeList;//该业务的标准类型

    /**
     * One standard type of a business, identified by code and name.
     */
    public static class StandardTypeBean implements Serializable {
        public int bussType;//业务类型
        public int standardType;//标准类型code
        public String standardName;//标准名称
        public String standardNickName;//标准别名
        public boolean isShowWhenBook;//预订时是否显示
    }
}
