/*
 * Stores both legs' flight and cabin objects as Serializable arguments. On display it formats each
 * leg with appendLeg, outbound first, separated by a blank line, and shows the text in a
 * one-button AlertDialog.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;

/**
 * The two legs of a round trip: date and time, route, flight number, cabin and price of each.
 */
public class RoundTripInformationDialog extends DialogFragment {

    private static final String FORWARD_FLIGHT = "forward_flight";
    private static final String FORWARD_SEAT = "forward_seat";
    private static final String ROUND_FLIGHT = "round_flight";
    private static final String ROUND_SEAT = "round_seat";

    public static RoundTripInformationDialog newInstance(FlightInfo forwardFlightInfo, CabinInfoVo forwardSeatInfo,
                                                         FlightInfo roundFlightInfo, CabinInfoVo roundSeatInfo) {
        RoundTripInformationDialog dialog = new RoundTripInformationDialog();
        Bundle args = new Bundle();
        // Any of the four values may be null. A null flight makes its leg show only the leg name,
        // and a null seat drops the cabin and price.
        args.putSerializable(FORWARD_FLIGHT, forwardFlightInfo);
        args.putSerializable(FORWARD_SEAT, forwardSeatInfo);
        args.putSerializable(ROUND_FLIGHT, roundFlightInfo);
        args.putSerializable(ROUND_SEAT, roundSeatInfo);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        StringBuilder builder = new StringBuilder();
        // Without arguments the message is empty, so only the title and the button appear.
        if (args != null) {
            appendLeg(builder, "去程", (FlightInfo) args.getSerializable(FORWARD_FLIGHT), (CabinInfoVo) args.getSerializable(FORWARD_SEAT));
            builder.append("\n\n");
            appendLeg(builder, "返程", (FlightInfo) args.getSerializable(ROUND_FLIGHT), (CabinInfoVo) args.getSerializable(ROUND_SEAT));
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("行程信息")
                .setMessage(builder.toString())
                .setPositiveButton("知道了", null)
                .create();
    }

    /**
     * Appends the leg name, then, when a flight is present, the text from getDepTime(5, 16). A
     * route line follows only when both airport infos exist, then a line with airline and flight
     * number, and finally cabin and price when a seat is given.
     */
    private static void appendLeg(StringBuilder builder, String legName, FlightInfo flightInfo, CabinInfoVo seatInfo) {
        builder.append(legName);
        if (flightInfo == null) {
            return;
        }
        builder.append("  ").append(flightInfo.getDepTime(5, 16));
        if (flightInfo.getDepAirportCityInfo() != null && flightInfo.getArrivalsAirportCityInfo() != null) {
            builder.append("\n").append(flightInfo.getDepAirportCityInfo().cityName)
                    .append(" - ").append(flightInfo.getArrivalsAirportCityInfo().cityName);
        }
        // The airline description and flight number are joined with no separator, and null parts
        // become empty strings so that "null" is never printed.
        builder.append("\n").append(flightInfo.AirLineDescribe == null ? "" : flightInfo.AirLineDescribe)
                .append(flightInfo.FlightNo == null ? "" : flightInfo.FlightNo);
        if (seatInfo != null) {
            builder.append("  ").append(seatInfo.ClassName == null ? "" : seatInfo.ClassName);
            if (seatInfo.PolicyInfo != null && seatInfo.PolicyInfo.SalePrice != null) {
                // stripTrailingZeros followed by toPlainString turns 1250.00 into "1250" and
                // 980.50 into "980.5". toPlainString avoids the "1.25E+3" form that toString would
                // give.
                builder.append("  ¥").append(seatInfo.PolicyInfo.SalePrice.stripTrailingZeros().toPlainString());
            }
        }
    }
}
