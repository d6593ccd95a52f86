package com.na517.flight.common.dialog;

public class Na517ExcuteInfoDialogFragment extends Na517BaseDialogFragment {
}
