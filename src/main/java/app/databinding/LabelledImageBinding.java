/*
 * Holds four final references (two text views, an icon and a header layout), each passed up once
 * by a subclass; the class binds no data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LabelledImageBinding extends ViewDataBinding {

    /**
     * Parameter order differs from field order. formTypeDetail comes before formTypeName, so a
     * subclass following the field order would swap the two TextViews.
     */
    protected LabelledImageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView formTypeDetail
          , ImageView formTypeIcon
            , TextView formTypeName
            , RelativeLayout ccewHeaderLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.formTypeDetail = formTypeDetail;
        this.formTypeIcon = formTypeIcon;
        this.formTypeName = formTypeName;
        this.ccewHeaderLayout = ccewHeaderLayout;
    }
    @NonNull
    public final TextView formTypeName;
    @NonNull
    public final RelativeLayout ccewHeaderLayout;
    @NonNull
    public final TextView formTypeDetail;
    @NonNull
    public final ImageView formTypeIcon;

}
