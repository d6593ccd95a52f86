package com.na517.flight.common.dialog;

public interface Na517SingleDialogFragmentCallBack {
}
