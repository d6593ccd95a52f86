package com.tools.imagepicker.bean;

public class ImageItem implements java.io.Serializable {
}
