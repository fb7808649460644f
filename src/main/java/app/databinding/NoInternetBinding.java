/*
 * View binding for a connection-status layout, with no dirty state or rebinding. bind looks up an
 * image, a RelativeLayout and a TextView by id among the children of a given root. When all three
 * are found, it wraps them with the root in a new instance. The root is cast to RelativeLayout,
 * and getRoot returns it. Several data-binding classes in this package call bind on an included
 * view to fill their own fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class NoInternetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final RelativeLayout relativelayoutConnection;

    @NonNull
    public final TextView textViewNoInternetConnection;

    private NoInternetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView2,
                              @NonNull RelativeLayout relativelayoutConnection,
                              @NonNull TextView textViewNoInternetConnection) {
        this.rootView = rootView;
        this.imageView2 = imageView2;
        this.relativelayoutConnection = relativelayoutConnection;
        this.textViewNoInternetConnection = textViewNoInternetConnection;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The lookups run in a fixed order: image, then layout, then text. The first one that is
     * missing stops the search. A root that is not a RelativeLayout fails the cast with a
     * ClassCastException once all three children are found.
     */
    @NonNull
    public static NoInternetBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error path
        // with id still set to the failed lookup.
        missingId: {
            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.relativelayout_connection;
            RelativeLayout relativelayoutConnection = ViewBindings.findChildViewById(rootView, id);
            if (relativelayoutConnection == null) {
                break missingId;
            }

            id = R.id.textView_noInternetConnection;
            TextView textViewNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
            if (textViewNoInternetConnection == null) {
                break missingId;
            }

            // Reached only when all three lookups returned a view.
            return new NoInternetBinding((RelativeLayout) rootView, imageView2,
                    relativelayoutConnection, textViewNoInternetConnection);
        }
        // Turns the numeric id into its resource name. For example, if relativelayout_connection
        // is missing, the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so the null checks before bind in other bindings guard
        // only a missing include, not its missing children.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
