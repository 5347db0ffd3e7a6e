// Stand-in for the picmanager library's data collection service, which is not served: it binds
// and collects nothing.
package com.shengmi.picmanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class DataCollectService extends Service {

    private final DataBinder binder = new DataBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DataBinder extends Binder {
        /** Collects nothing. */
        public void doTask() {
        }
    }
}
