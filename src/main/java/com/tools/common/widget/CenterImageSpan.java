package com.tools.common.widget;

public class CenterImageSpan extends android.text.style.ImageSpan {
}
