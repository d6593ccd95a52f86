package com.na517.flight.fragment.dialog;

public class FlightDialogConfigModel implements java.io.Serializable {
}
