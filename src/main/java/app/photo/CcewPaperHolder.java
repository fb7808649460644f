/*
 * Holds one process-wide CcewFormPreview, reached through the INSTANCE singleton, created on first
 * request and reused after that.
 */
package app.photo;

import org.jetbrains.annotations.Nullable;

public final class CcewPaperHolder {
    private static CcewFormPreview ccewPaperView;

    private CcewPaperHolder() {
    }

    @Nullable
    public final CcewFormPreview getCcewPaperView() {
        CcewFormPreview result = ccewPaperView;
        // The first call creates the preview and stores it, and every later call returns that same
        // object.
        if (result == null) {
            result = new CcewFormPreview();
            ccewPaperView = result;
        }
        return result;
    }

    public static final CcewPaperHolder INSTANCE = new CcewPaperHolder();
}
