/*
 * Holds a scrolling notice screen's views: an action button, an icon image, two TextViews, a
 * nested toolbar binding, a connection banner binding and the ScrollView. The protected
 * constructor stores each view once, after ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollFormBinding3 extends ViewDataBinding {

    @NonNull
    public final Button btnAction;
    @NonNull
    public final ImageView btnCircleIcon;
    /**
     * btnIcontitle and btnnoticeinfo are TextViews despite the btn prefix; only btnAction is a
     * Button.
     */
    @NonNull
    public final TextView btnIcontitle;
    @NonNull
    public final TextView btnnoticeinfo;
    @NonNull
    public final ToolbarBinding2 include;
    @NonNull
    public final NoInternetBinding noInternet;
    @NonNull
    public final ScrollView scrollView;

    /**
     * The two TextView parameters are told apart only by position.
     */
    protected ScrollFormBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnAction, ImageView btnCircleIcon, TextView btnIcontitle, TextView btnnoticeinfo
        , ToolbarBinding2 include, NoInternetBinding noInternet, ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
        this.btnCircleIcon = btnCircleIcon;
        this.btnIcontitle = btnIcontitle;
        this.btnnoticeinfo = btnnoticeinfo;
        this.include = include;
        this.noInternet = noInternet;
        this.scrollView = scrollView;
    }

}
