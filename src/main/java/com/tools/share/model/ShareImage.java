package com.tools.share.model;

public class ShareImage implements java.io.Serializable {
}
