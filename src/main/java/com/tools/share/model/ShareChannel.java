package com.tools.share.model;

public class ShareChannel implements java.io.Serializable {
}
