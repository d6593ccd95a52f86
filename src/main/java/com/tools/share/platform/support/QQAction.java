/*
 * QQ SDK callback that reports each outcome of a QQ share as a short toast: success, failure or
 * cancel.
 */
package com.tools.share.platform.support;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tools.common.util.ToastUtils;

/**
 * Result of a QQ share: told to the user.
 */
public class QQAction implements IUiListener {

    @Override
    public void onComplete(Object response) {
        ToastUtils.showMessage("分享成功");
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.showMessage("分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.showMessage("取消分享");
    }
}
