/*
 * Serializable request describing the installed app (name, package, version and environment) and
 * when a reminder last popped up.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class CheckAppVersionReq implements Serializable {
    public int appEnvType;
    public String appName;
    public String appVersion;
    public String appVersionName;
    public String lastPopoutRemindTime;
    public String packageName;
}
