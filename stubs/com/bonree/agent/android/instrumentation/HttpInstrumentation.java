// Stand-in for the Bonree APM agent's connection wrapper (com.bonree.agent.android.instrumentation),
// which no registry serves. Hands the connection back unchanged.
package com.bonree.agent.android.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
