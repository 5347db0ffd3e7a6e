// Stand-in for the MPP data gathering library (analytics), which is not served: it gathers nothing.
package com.ms.mpp;

import android.content.Context;

public class MPPGather {

    public MPPGather(Context context) {
    }

    public void run() {
    }
}
