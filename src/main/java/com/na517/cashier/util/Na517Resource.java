package com.na517.cashier.util;

import android.content.Context;

/**
 * Looks a resource up by type and name ("layout", "id", "drawable", ...) in the app's package.
 */
public class Na517Resource {

    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
