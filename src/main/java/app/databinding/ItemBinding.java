/*
 * Holds final references to a list item's icon, name and container views. Each is set once from a
 * subclass constructor's arguments and never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView formTypeIcon;
    @NonNull
    public final TextView formTypeName;
    @NonNull
    public final RelativeLayout layout2;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
     * will track.
     */
    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull ImageView formTypeIcon, @NonNull TextView formTypeName,
            @NonNull RelativeLayout layout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.formTypeIcon = formTypeIcon;
        this.formTypeName = formTypeName;
        this.layout2 = layout2;
    }
}
