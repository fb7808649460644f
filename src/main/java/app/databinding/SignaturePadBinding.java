package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.signaturePad.SignaturePad;

/**
 * Base binding for the signature pad layout. A subclass finds the views and passes them to the
 * constructor.
 */
public abstract class SignaturePadBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final Button cancelButton;
    @androidx.annotation.NonNull
    public final Button submitButton;
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final CardView headerCard;
    /**
     * In SignaturePadFormBinding this receives the binding built from the R.id.header include.
     */
    @androidx.annotation.NonNull
    public final CcewHeaderBinding footer;
    @androidx.annotation.NonNull
    public final CardView signatureCard;
    @androidx.annotation.NonNull
    public final TextView signatureText;
    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;
    @androidx.annotation.NonNull
    public final SignaturePad signaturePad;
    @androidx.annotation.NonNull
    public final TextView declarationText;
    @androidx.annotation.NonNull
    public final TextView dateText;

    /**
     * Parameters are matched by position only. Swapping two of the same type, such as the Buttons
     * or TextViews, would silently bind the wrong views.
     */
    protected SignaturePadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton
        , Button submitButton
        , TextView titleText
        , CardView headerCard
        , CcewHeaderBinding footer
        , CardView signatureCard
        , TextView signatureText
        , ConstraintLayout contentLayout
        , SignaturePad signaturePad
        , TextView declarationText
        , TextView dateText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.headerCard = headerCard;
        this.footer = footer;
        this.signatureCard = signatureCard;
        this.signatureText = signatureText;
        this.contentLayout = contentLayout;
        this.signaturePad = signaturePad;
        this.declarationText = declarationText;
        this.dateText = dateText;
    }
}
