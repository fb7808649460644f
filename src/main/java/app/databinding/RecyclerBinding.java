package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract holder for a CCEW list of items. Each field is a view of its layout, or the binding of
 * an included layout; CcewItemsBinding fills them in slot order.
 */
public abstract class RecyclerBinding extends ViewDataBinding {
    @NonNull
    public final Button btnStart;

    @NonNull
    public final RecyclerView itemsRecyclerView;

    @NonNull
    public final CcewHeaderBinding lblCcewHeader;

    @NonNull
    public final TextView lblDetailOfWorkHeading;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final ScrollView scrollLayout;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnStart
            , RecyclerView itemsRecyclerView
            , CcewHeaderBinding lblCcewHeader
            , TextView lblDetailOfWorkHeading
            , RelativeLayout mainLayout
            , ScrollView scrollLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStart = btnStart;
        this.itemsRecyclerView = itemsRecyclerView;
        this.lblCcewHeader = lblCcewHeader;
        this.lblDetailOfWorkHeading = lblDetailOfWorkHeading;
        this.mainLayout = mainLayout;
        this.scrollLayout = scrollLayout;
    }
}
