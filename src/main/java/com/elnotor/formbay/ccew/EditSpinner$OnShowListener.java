package com.elnotor.formbay.ccew;

/**
 * Interface used to catch the point when items list is displayed.
 */
public interface EditSpinner$OnShowListener {
    /**
     * This method is called when items list is displayed.
     */
    void onShow();
}
