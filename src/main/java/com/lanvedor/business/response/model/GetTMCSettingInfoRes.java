package com.lanvedor.business.response.model;

import java.io.Serializable;

public class GetTMCSettingInfoRes implements Serializable {
    public String tMCCusSerHot;
}
