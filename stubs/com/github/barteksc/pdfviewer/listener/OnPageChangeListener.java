// Stand-in for android-pdf-viewer's OnPageChangeListener (the library is not served here).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /** page counts from 0. */
    void onPageChanged(int page, int pageCount);
}
