package com.na517.flight.fragment.dialog;

public class FlightInsuranceDetailsDialog extends android.support.v4.app.NDialogFragment {
}
