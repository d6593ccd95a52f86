// Stand-in for the Bangcle packer's MultiDex helper (com.bangcle.appupdate.support.multidex), which no
// registry serves. The build is a single dex, so there is nothing to install.
package com.bangcle.appupdate.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
