package com.tools.share.model;

public class ChannelResponse implements java.io.Serializable {
}
