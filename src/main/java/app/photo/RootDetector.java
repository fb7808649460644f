package app.photo;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted: a build signed with test keys, or an su binary or root
 * manager app in one of the usual places. The result is kept until Reset (at logout).
 */
public class RootDetector {

    private static final String[] ROOT_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    private static RootDetector instance;

    private boolean checked;
    private boolean rooted;

    public static synchronized RootDetector getInstance() {
        if (instance == null) {
            instance = new RootDetector();
        }
        return instance;
    }

    public static synchronized void Reset() {
        instance = null;
    }

    public void checkDeivceIsRooted() {
        if (checked) {
            return;
        }
        String tags = Build.TAGS;
        rooted = tags != null && tags.contains("test-keys");
        for (String path : ROOT_PATHS) {
            if (rooted) {
                break;
            }
            rooted = new File(path).exists();
        }
        checked = true;
    }

    public boolean isDeviceRooted() {
        return rooted;
    }
}
