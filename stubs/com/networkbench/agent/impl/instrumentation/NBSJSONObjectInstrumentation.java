// Stand-in for the tracing SDK's org.json wrapper (com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation):
// calls through to the object it is given.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
