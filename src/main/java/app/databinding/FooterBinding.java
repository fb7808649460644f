package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a footer with a logo and titles. Every field is set once in the constructor, from
 * arguments in this exact order.
 */
public abstract class FooterBinding extends ViewDataBinding {

    @NonNull
    public final Button btnAction;
    /**
     * include is an InstallationBinding2 binding, not a view.
     */
    @NonNull
    public final InstallationBinding2 include;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final RelativeLayout logoLayout;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final TextView txtTitleSub;

    protected FooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnAction, InstallationBinding2 include, ImageView logoImage, RelativeLayout logoLayout
        , TextView txtTitle, TextView txtTitleSub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
        this.include = include;
        this.logoImage = logoImage;
        this.logoLayout = logoLayout;
        this.txtTitle = txtTitle;
        this.txtTitleSub = txtTitleSub;
    }

}
