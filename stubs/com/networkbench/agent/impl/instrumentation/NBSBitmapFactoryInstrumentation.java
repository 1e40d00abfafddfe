// Stand-in for the tracing SDK's BitmapFactory wrapper (com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation):
// decodes through BitmapFactory, recording nothing.
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class NBSBitmapFactoryInstrumentation {

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }
}
