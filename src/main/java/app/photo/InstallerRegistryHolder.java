/*
 * Keeps one shared InstallerRegistration model in a static field, creating it on the first call
 * and returning that same object afterwards.
 */
package app.photo;

import com.elnotor.formbay.models.InstallerRegistration;

public abstract class InstallerRegistryHolder {

    private static InstallerRegistration installerRegistration;

    public static InstallerRegistration getInstallerRegistration() {
        InstallerRegistration tmp = installerRegistration;
        if (tmp == null) {
            tmp = new InstallerRegistration();
            installerRegistration = tmp;
        }
        return tmp;
    }
}
