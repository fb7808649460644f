/*
 * Holds a pager screen's views: a ViewPager2, a dash line, a property-type label and its layout,
 * and a master layout. It also holds nested bindings for a footer (formbayFooter), a header
 * (include2) and two connection banners. The protected constructor forwards the base arguments to
 * ViewDataBinding and stores each reference in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerLayoutBinding extends ViewDataBinding {

    @NonNull
    public final View dashLine;
    @NonNull
    public final ContinueButtonBinding formbayFooter;
    @NonNull
    public final InstallationBinding2 include2;
    @NonNull
    public final NoInternetBinding internetConnection;
    @NonNull
    public final TextView lblPropertyType;
    @NonNull
    public final RelativeLayout masterLayout;
    /**
     * noInternet is typed as a NoInternetBinding, like internetConnection. Both are included-layout
     * bindings, separate from masterLayout.
     */
    @NonNull
    public final NoInternetBinding noInternet;
    @NonNull
    public final RelativeLayout propertyTypeLayout;
    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * Two NoInternetBinding parameters (internetConnection, noInternet) and two RelativeLayout
     * parameters (masterLayout, propertyTypeLayout) share types. Only argument position decides
     * which field each lands in, and a swap compiles silently.
     */
    protected PagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View dashLine, ContinueButtonBinding formbayFooter, InstallationBinding2 include2
        , NoInternetBinding internetConnection, TextView lblPropertyType
        , RelativeLayout masterLayout, NoInternetBinding noInternet
        , RelativeLayout propertyTypeLayout, ViewPager2 viewPager2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dashLine = dashLine;
        this.formbayFooter = formbayFooter;
        this.include2 = include2;
        this.internetConnection = internetConnection;
        this.lblPropertyType = lblPropertyType;
        this.masterLayout = masterLayout;
        this.noInternet = noInternet;
        this.propertyTypeLayout = propertyTypeLayout;
        this.viewPager2 = viewPager2;
    }

}
