package com.na517.publiccomponent.tmc.bean;

import java.io.Serializable;

/**
 * The service settings of the travel management company (getTMCSettingInfo).
 */
public class GetTMCSettingInfoRes implements Serializable {

    public String tMCName;// TMC名称
    public String tMCCusSerHot;// TMC客服热线
    public String tMCTechSerHot;// 技术服务热线
}
