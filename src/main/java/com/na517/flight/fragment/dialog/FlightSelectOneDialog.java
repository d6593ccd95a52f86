package com.na517.flight.fragment.dialog;

public class FlightSelectOneDialog extends android.support.v4.app.NDialogFragment {
    public interface OnSelectDataListener {
    }
}
