package com.tools.share.model;

public class SharePlatform implements java.io.Serializable {
}
