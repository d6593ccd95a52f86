/*
 * A DialogFragment that keeps its title and content in the fragment arguments through newInstance.
 * When shown, it builds a one-button AlertDialog from them and renders the content as HTML.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;

/**
 * Shows an insurance product's name and its description (the description may hold HTML).
 */
public class FlightInsuranceDetailsDialog extends DialogFragment {

    private static final String TITLE = "title";
    private static final String CONTENT = "content";

    /**
     * The values go through setArguments rather than fields, so the system restores them when it
     * recreates the fragment.
     */
    public static FlightInsuranceDetailsDialog newInstance(String title, String content) {
        FlightInsuranceDetailsDialog dialog = new FlightInsuranceDetailsDialog();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(CONTENT, content);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments give an empty title. A null content is turned into an empty message
        // below instead of being passed to Html.fromHtml.
        String title = args == null ? "" : args.getString(TITLE);
        String content = args == null ? null : args.getString(CONTENT);
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(content == null ? "" : Html.fromHtml(content))
                .setPositiveButton("知道了", null)
                .create();
    }
}
