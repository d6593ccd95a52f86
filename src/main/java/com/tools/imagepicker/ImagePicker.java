package com.tools.imagepicker;

public class ImagePicker {
}
