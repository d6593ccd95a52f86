package com.na517.flight.fragment.dialog;

public class RoundTripInformationDialog extends android.support.v4.app.NDialogFragment {
}
