package app.validation;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Base of FormBayApi. Binding FormBayService with serviceConnection keeps the service running
 * while the application is bound to it; connected tells whether it currently is.
 */
public abstract class BaseValidator {

    protected boolean connected;

    protected ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connected = false;
        }
    };
}
