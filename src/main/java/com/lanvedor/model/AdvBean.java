package com.lanvedor.model;

import java.io.Serializable;

public class AdvBean implements Serializable {
    public boolean adAction;
    public String adContent;
    public int adType;
}
