package com.na517.flight.common.dialog;

public class Na517BaseDialogFragment extends android.support.v4.app.DialogFragment {
}
