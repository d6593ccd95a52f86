package com.tools.share.model;

public class InQueryOrderShareParam implements java.io.Serializable {
}
