/*
 * Holds thirteen final references to the views and nested bindings of a drawer screen. A concrete
 * subclass finds them in the inflated tree and passes them up once. Nothing here looks views up or
 * binds data; callers read the public fields directly after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class DrawerBinding extends ViewDataBinding {

    @NonNull
    public final Button backButton;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView homeText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ToolbarBinding2 leftView;
    @NonNull
    public final Button loadButton;
    @NonNull
    public final RelativeLayout listContainer;
    @NonNull
    public final ListView menuList;
    @NonNull
    public final NoInternetBinding progressView;
    @NonNull
    public final ProgressBar progressbar;
    @NonNull
    public final ListView rightList;
    @NonNull
    public final TextView versionText;


    /**
     * A subclass must pass each view in this parameter order. Swapping two of the same type, such
     * as the three TextViews or the two ListViews, compiles but wires the wrong views to the
     * fields.
     */
    protected DrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button backButton
            , DrawerLayout drawerLayout
            , TextView emptyText
            , TextView homeText
            , TextView titleText
            , ToolbarBinding2 leftView
            , Button loadButton
            , RelativeLayout listContainer
            , ListView menuList
            , NoInternetBinding progressView
            , ProgressBar progressbar
            , ListView rightList
            , TextView versionText
    ) {
        // The superclass receives the component, the root and the count of observable local fields
        // first. The assignments below then give each final field its single value.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.drawerLayout = drawerLayout;
        this.emptyText = emptyText;
        this.homeText = homeText;
        this.titleText = titleText;
        this.leftView = leftView;
        this.loadButton = loadButton;
        this.listContainer = listContainer;
        this.menuList = menuList;
        this.progressView = progressView;
        this.progressbar = progressbar;
        this.rightList = rightList;
        this.versionText = versionText;

    }
}
