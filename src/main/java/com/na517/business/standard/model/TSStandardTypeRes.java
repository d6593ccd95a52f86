/*
 * Standard type configuration held as delimited strings that callers must split: names, nicknames
 * and codes by |, and business types and booking visibility by | and then ^; isEnabled of 1 means
 * enabled.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 差旅标准类型配置
 */
public class TSStandardTypeRes extends BaseStandardModel {
    public int isEnabled;//1启用
    public String bussType;//业务类型，按|和^分隔
    public String standardName;//标准名称，按|分隔
    public String standardNickName;//标准别名，按|分隔
    public String isShowWhenBook;//预订时是否显示，按|和^分隔
    public String standardType;//标准类型code，按|分隔
}
