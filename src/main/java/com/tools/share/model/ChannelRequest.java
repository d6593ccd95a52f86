package com.tools.share.model;

public class ChannelRequest implements java.io.Serializable {
}
