/*
 * Holds the views of a button bar layout: a ButtonFlat cancel button, a resend Button, a
 * contact-support label and three RelativeLayouts. The protected constructor forwards the
 * component, root and field count to ViewDataBinding, then stores each view in a public final
 * field for callers to use directly.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.views.ButtonFlat;

public abstract class ButtonBarBinding2 extends ViewDataBinding {

    @NonNull
    public final ButtonFlat btnCancelSignRequest;
    @NonNull
    public final Button btnResend;
    /**
     * The empty RelativeLayout tagged binding_1, which has no id.
     */
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final TextView lblContactSupport;
    @NonNull
    public final RelativeLayout setp2HomeOwnerSelfie;
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * emptyLayout, setp2HomeOwnerSelfie and rootLayout share the RelativeLayout type, so only
     * argument position tells them apart.
     */
    protected ButtonBarBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ButtonFlat btnCancelSignRequest, Button btnResend, RelativeLayout emptyLayout, TextView lblContactSupport
        , RelativeLayout setp2HomeOwnerSelfie, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancelSignRequest = btnCancelSignRequest;
        this.btnResend = btnResend;
        this.emptyLayout = emptyLayout;
        this.lblContactSupport = lblContactSupport;
        this.setp2HomeOwnerSelfie = setp2HomeOwnerSelfie;
        this.rootLayout = rootLayout;
    }

}
