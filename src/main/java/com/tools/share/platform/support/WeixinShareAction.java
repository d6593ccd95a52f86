package com.tools.share.platform.support;

public class WeixinShareAction {
}
