/*
 * A version-check service that writes each response string it receives in onResponses to the error
 * log and does nothing else with it; onBind throws, so it cannot be bound.
 */
package com.dratetia.encounter.version;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.allenliu.versionchecklib.core.AVersionService;

public class DemoService extends AVersionService {
    public DemoService() {
    }

    @Override
    public void onResponses(AVersionService service, String log) {
        Log.e("DemoService",log);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
