package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * Base for the tabbed layout. Every field is set once in the constructor, from arguments in this
 * exact order.
 */
public abstract class TabbedLayoutBinding extends ViewDataBinding {

    @NonNull
    public final Button btnAction;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final View divider;
    @NonNull
    public final FormHeaderBinding include;
    /**
     * include2 and noInternet are two separate includes of the same no-internet layout, told apart
     * only by field.
     */
    @NonNull
    public final NoInternetBinding include2;
    @NonNull
    public final RelativeLayout layoutContent;
    @NonNull
    public final NoInternetBinding noInternet;
    @NonNull
    public final ProgressDialogBinding progressDialog;
    @NonNull
    public final RelativeLayout relativelayoutInstaller;
    /**
     * tab, tab2 and tab3 are the TabItem entries. The constructor takes tab3 after tabLayout, so
     * positional callers must follow the parameter list, not the numbering.
     */
    @NonNull
    public final TabItem tab;
    @NonNull
    public final TabItem tab2;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TabItem tab3;
    @NonNull
    public final ViewPager viewPager;

    /**
     * _localFieldCount is passed straight to ViewDataBinding.
     */
    protected TabbedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnAction, FrameLayout contentContainer, View divider, FormHeaderBinding include
        , NoInternetBinding include2, RelativeLayout layoutContent, NoInternetBinding noInternet
        , ProgressDialogBinding progressDialog, RelativeLayout relativelayoutInstaller, TabItem tab
        , TabItem tab2, TabLayout tabLayout, TabItem tab3, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
        this.contentContainer = contentContainer;
        this.divider = divider;
        this.include = include;
        this.include2 = include2;
        this.layoutContent = layoutContent;
        this.noInternet = noInternet;
        this.progressDialog = progressDialog;
        this.relativelayoutInstaller = relativelayoutInstaller;
        this.tab = tab;
        this.tab2 = tab2;
        this.tabLayout = tabLayout;
        this.tab3 = tab3;
        this.viewPager = viewPager;
    }

}
