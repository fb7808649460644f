/*
 * Holds typed references to the views of a layout with a header icon, title texts, a list, a web
 * view and an included footer, so callers reach them as fields instead of by lookup. A concrete
 * subclass supplies the views. This type only stores them, after passing the component, root and
 * observable-field count up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ContentBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView headerIcon;
    @NonNull
    public final app.databinding.ContinueButtonBinding footerBinding;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView closeIcon;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView details;
    @NonNull
    public final android.widget.TextView actionText;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final android.webkit.WebView webView;
    protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView headerIcon
        , app.databinding.ContinueButtonBinding footerBinding
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView title
        , android.widget.ImageView closeIcon
        , android.widget.TextView subtitle
        , android.widget.TextView details
        , android.widget.TextView actionText
        , android.widget.RelativeLayout container
        , android.webkit.WebView webView
    ) {
        // The base constructor must run first. Each field is then assigned once and, being final,
        // never changes afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerIcon = headerIcon;
        this.footerBinding = footerBinding;
        this.recyclerView = recyclerView;
        this.title = title;
        this.closeIcon = closeIcon;
        this.subtitle = subtitle;
        this.details = details;
        this.actionText = actionText;
        this.container = container;
        this.webView = webView;
    }

}
