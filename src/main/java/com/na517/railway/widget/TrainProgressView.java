package com.na517.railway.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.na517.flight.widget.FlightProgressView;

/**
 * The railway name of the progress bar: the same bar as FlightProgressView (listeners included,
 * TrainProgressView.AnimProgressListener is that class's interface).
 */
public class TrainProgressView extends FlightProgressView {

    public TrainProgressView(Context context) {
        super(context);
    }

    public TrainProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
