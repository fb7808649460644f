/*
 * Binds a header layout by looking up three child views under a given root and storing them, with
 * the root, in an immutable holder. bind is the only way to create one, and it throws if any
 * required view is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class HeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final TextView subHeaderView;

    private HeaderBinding(@NonNull final RelativeLayout rootView, @NonNull final TextView headerTitle, @NonNull final RelativeLayout mainLayout, @NonNull final TextView subHeaderView) {
        this.rootLayout = rootView;
        this.titleView = headerTitle;
        this.mainLayout = mainLayout;
        this.subHeaderView = subHeaderView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull final View view) {
        // id is set just before each lookup, so on failure it still holds the id of the view that
        // was not found.
        int id;
        missingId:
        {
            id = R.id.header_title;
            final TextView headerTitle = ViewBindings.findChildViewById(view, id);
            if (headerTitle != null) {
                id = R.id.main_layout;
                final RelativeLayout mainLayout = ViewBindings.findChildViewById(view, id);
                if (mainLayout != null) {
                    id = R.id.sub_header_title;
                    final TextView subHeaderTitle = ViewBindings.findChildViewById(view, id);
                    if (subHeaderTitle != null) {
                        // The root itself must be a RelativeLayout; any other type fails this cast
                        // with ClassCastException rather than with the missing-view exception.
                        return new HeaderBinding((RelativeLayout) view, headerTitle, mainLayout, subHeaderTitle);
                    }
                }
            }
            break missingId;
        }
        // Reached only when a lookup returned null. For example, if header_title resolves but
        // main_layout does not, id holds R.id.main_layout and the message ends with that resource
        // name.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
