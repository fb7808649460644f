/*
 * Holds a GridView and two nested bindings, a header and a connection banner, stored once by the
 * protected constructor after ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GridLayoutBinding extends ViewDataBinding {

    @NonNull
    public final GridView gridView;
    /**
     * A nested InstallationHeaderBinding, not a list view; the only GridView in this binding is
     * gridView.
     */
    @NonNull
    public final InstallationHeaderBinding gridViewList;
    @NonNull
    public final NoInternetBinding noInternet;

    protected GridLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GridView gridView, InstallationHeaderBinding gridViewList, NoInternetBinding noInternet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
        this.gridViewList = gridViewList;
        this.noInternet = noInternet;
    }

}
