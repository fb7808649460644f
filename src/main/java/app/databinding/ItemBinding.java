package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the icon, name and container views of one item. All three are required and assigned once.
 */
public abstract class ItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RelativeLayout itemLayout;

    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull ImageView iconImage, @NonNull TextView nameText,
            @NonNull RelativeLayout itemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.itemLayout = itemLayout;
    }
}
