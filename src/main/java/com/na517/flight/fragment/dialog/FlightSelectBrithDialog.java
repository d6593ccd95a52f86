package com.na517.flight.fragment.dialog;

public class FlightSelectBrithDialog extends android.support.v4.app.NDialogFragment {
    public interface OnSelectBrithListener {
    }
}
