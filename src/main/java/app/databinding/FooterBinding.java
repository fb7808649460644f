/*
 * Holds the views of a PIN-change result area: a done button, a pin image, the enclosing
 * RelativeLayout, two status TextViews and a nested header binding. The protected constructor
 * forwards the base arguments to ViewDataBinding and then stores each reference in a public final
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FooterBinding extends ViewDataBinding {

    @NonNull
    public final Button btnDone;
    /**
     * header is an InstallationBinding2 binding, not a view.
     */
    @NonNull
    public final InstallationBinding2 header;
    @NonNull
    public final ImageView imagePin;
    @NonNull
    public final RelativeLayout pinChangedLayout;
    @NonNull
    public final TextView txtPinChangeStatus;
    @NonNull
    public final TextView txtPinChanged;

    /**
     * txtPinChangeStatus and txtPinChanged are both TextViews, so their order in the argument list
     * is the only thing that keeps them apart.
     */
    protected FooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnDone, InstallationBinding2 header, ImageView imagePin, RelativeLayout pinChangedLayout
        , TextView txtPinChangeStatus, TextView txtPinChanged) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDone = btnDone;
        this.header = header;
        this.imagePin = imagePin;
        this.pinChangedLayout = pinChangedLayout;
        this.txtPinChangeStatus = txtPinChangeStatus;
        this.txtPinChanged = txtPinChanged;
    }

}
