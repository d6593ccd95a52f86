package com.na517.cashier.util;

import android.content.Context;

import com.na517.lanvedor.R;

/**
 * Looks a resource up by type and name ("layout", "id", "drawable", ...) in the app's package.
 */
public class Na517Resource {

    public static int getIdByName(Context context, String className, String name) {
        int id = context.getResources().getIdentifier(name, className, context.getPackageName());
        // When the app id is not the manifest's package, the resources keep the latter (R's).
        return id != 0 ? id : context.getResources().getIdentifier(name, className, R.class.getPackage().getName());
    }
}
