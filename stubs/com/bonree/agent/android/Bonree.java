// Stand-in for the Bonree APM agent (com.bonree.agent.android), which no registry serves.
// Keeps the token; collects nothing.
package com.bonree.agent.android;

import android.content.Context;

public class Bonree {

    private final String mToken;
    private static boolean sStarted;

    private Bonree(String token) {
        mToken = token;
    }

    public static Bonree withApplicationToken(String token) {
        return new Bonree(token);
    }

    public void start(Context context) {
        sStarted = context != null;
    }
}
