/*
 * Declares the abstract holder for a layout's views, which a subclass fills by passing each view
 * to the protected constructor. Besides buttons, text views, two CardViews and a SignaturePad, it
 * keeps a nested CcewHeaderBinding for an included layout rather than a plain view. All fields are
 * final, so they are set once here and cannot be replaced later.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.signaturePad.SignaturePad;

public abstract class SignaturePadBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final Button btnContinueNew1;
    @androidx.annotation.NonNull
    public final Button clear;
    @androidx.annotation.NonNull
    public final TextView dateTime;
    @androidx.annotation.NonNull
    public final CardView footerView1;
    /**
     * Nested binding of an included layout; the header's views are reached through this object's
     * own fields.
     */
    @androidx.annotation.NonNull
    public final CcewHeaderBinding header;
    @androidx.annotation.NonNull
    public final CardView headerLayout;
    @androidx.annotation.NonNull
    public final TextView labelDeclaration;
    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;
    @androidx.annotation.NonNull
    public final SignaturePad signaturePad;
    @androidx.annotation.NonNull
    public final TextView signatureText;
    @androidx.annotation.NonNull
    public final TextView txtCondition;

    /**
     * The parameter order is the contract with subclasses. Each subclass passes views
     * positionally, so reordering these parameters changes which view lands in which field, and
     * same-typed views such as the TextViews would swap without a compile error. _localFieldCount
     * tells ViewDataBinding how many observable fields to track.
     */
    protected SignaturePadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnContinueNew1
        , Button clear
        , TextView dateTime
        , CardView footerView1
        , CcewHeaderBinding header
        , CardView headerLayout
        , TextView labelDeclaration
        , ConstraintLayout contentLayout
        , SignaturePad signaturePad
        , TextView signatureText
        , TextView txtCondition
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContinueNew1 = btnContinueNew1;
        this.clear = clear;
        this.dateTime = dateTime;
        this.footerView1 = footerView1;
        this.header = header;
        this.headerLayout = headerLayout;
        this.labelDeclaration = labelDeclaration;
        this.contentLayout = contentLayout;
        this.signaturePad = signaturePad;
        this.signatureText = signatureText;
        this.txtCondition = txtCondition;
    }
}
