package com.tools.common.contact;

public interface OnContactOperateResultListener {
}
