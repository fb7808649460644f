// Stand-in for androidx.viewbinding:viewbinding (not served by any registry here): the one member
// the app's view-binding classes implement, written from their callers.
package androidx.viewbinding;

import android.view.View;

/** A class that holds the views of one inflated layout. */
public interface ViewBinding {
    /** The outermost view of the layout this binding holds. */
    View getRoot();
}
