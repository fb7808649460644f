package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Base for a ViewPager2 page layout. Every field is set once in the constructor, from arguments in
 * this exact order.
 */
public abstract class PagerLayoutBinding extends ViewDataBinding {

    @NonNull
    public final View dashLine;
    @NonNull
    public final ContinueButtonBinding include;
    @NonNull
    public final InstallationBinding2 include2;
    @NonNull
    public final NoInternetBinding noInternet;
    @NonNull
    public final TextView pageTitle;
    @NonNull
    public final RelativeLayout progressLayout;
    /**
     * progressView is typed as a NoInternetBinding, like noInternet. Both are included-layout
     * bindings, separate from progressLayout.
     */
    @NonNull
    public final NoInternetBinding progressView;
    @NonNull
    public final RelativeLayout relativelayoutInstaller;
    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * _localFieldCount is passed straight to ViewDataBinding.
     */
    protected PagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View dashLine, ContinueButtonBinding include, InstallationBinding2 include2
        , NoInternetBinding noInternet, TextView pageTitle, RelativeLayout progressLayout
        , NoInternetBinding progressView, RelativeLayout relativelayoutInstaller, ViewPager2 viewPager2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dashLine = dashLine;
        this.include = include;
        this.include2 = include2;
        this.noInternet = noInternet;
        this.pageTitle = pageTitle;
        this.progressLayout = progressLayout;
        this.progressView = progressView;
        this.relativelayoutInstaller = relativelayoutInstaller;
        this.viewPager2 = viewPager2;
    }

}
