// Stand-in for the tracing SDK's AsyncTask wrapper (com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation):
// executes the task as given, recording nothing.
package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

public class NBSAsyncTaskInstrumentation {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.execute(params);
    }
}
