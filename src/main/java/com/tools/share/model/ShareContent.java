package com.tools.share.model;

public class ShareContent implements java.io.Serializable {
}
