package com.lanvedor.business.request.model;

import com.tools.common.util.SPUtils;
import java.io.Serializable;

public class CheckAppVersionReq implements Serializable {
    public int appEnvType;
    public String appName;
    public String appVersion;
    public String appVersionName;
    public SPUtils lastPopoutRemindTime;
    public String packageName;
}
