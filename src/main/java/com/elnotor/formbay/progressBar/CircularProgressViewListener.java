package com.elnotor.formbay.progressBar;

/**
 * Receives callbacks from a circular progress view about resets, switches between determinate and
 * indeterminate mode, and progress updates.
 */
public interface CircularProgressViewListener {

    /**
     * Called when the animation is reset.
     */
    void onAnimationReset();

    /**
     * Called when switching between determinate and indeterminate mode.
     *
     * @param isIndeterminate true if the new mode is indeterminate, else false.
     */
    void onModeChanged(boolean isIndeterminate);

    /**
     * Called when the progress is updated.
     *
     * @param progress The current progress.
     */
    void onProgressUpdate(float progress);

    /**
     * Called when a progress update ends.
     *
     * @param progress The updated progress.
     */
    void onProgressUpdateEnd(float progress);
}
