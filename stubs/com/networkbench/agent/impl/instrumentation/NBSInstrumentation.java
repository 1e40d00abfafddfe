// Stand-in for the tracing SDK's connection wrapper (com.networkbench.agent.impl.instrumentation.NBSInstrumentation):
// hands back the connection it is given, recording nothing.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
