package com.na517.flight.fragment.dialog;

public class FlightDatePickerDialog extends android.support.v4.app.NDialogFragment {
    public interface OnSelectDateListener {
    }
}
