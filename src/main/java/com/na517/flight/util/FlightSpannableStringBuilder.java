package com.na517.flight.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Styled dialog text that can travel in a dialog's arguments. Only the characters are written
 * out; the spans are lost when the dialog is restored from saved state.
 */
public class FlightSpannableStringBuilder extends android.text.SpannableStringBuilder implements Serializable {

    public FlightSpannableStringBuilder() {
        super();
    }

    public FlightSpannableStringBuilder(CharSequence text) {
        super(text);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Object text = in.readObject();
        if (text != null) {
            append(text.toString());
        }
    }
}
