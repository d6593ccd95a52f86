package com.tools.share.model;

import java.io.Serializable;

/**
 * One share channel: its type ("0" WeChat, "1" WeChat moments, "2" QQ, "3" QQ zone, "4" SMS,
 * "5" e-mail; see PlatformInfoUtil) and name.
 */
public class ShareChannel implements Serializable {

    public String channelType;

    public String channelName;
}
