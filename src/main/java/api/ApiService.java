package api;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Base of the app's bound background service: FormBayApi.startFormbayService binds to it with
 * BIND_AUTO_CREATE, which needs a binder to hand back.
 */
public abstract class ApiService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
