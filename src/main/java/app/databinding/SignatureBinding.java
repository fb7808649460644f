/*
 * Holds the views of a signature screen in public final fields. These include a signature pad,
 * name inputs, signee and date text, a camera preview, and an included terms layout kept as its
 * own binding. The protected constructor gives the binding component, root and local field count
 * to ViewDataBinding, then stores each argument in the field of the same name without checking it.
 * The fields never change afterwards, so the subclass supplies every view in one call, in
 * parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.signaturePad.SignaturePad;
import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Abstract holder for a signature step. Each field is a view of its layout, or the binding of an
 * included layout; SignatureBinding2 fills them in slot order.
 */
public abstract class SignatureBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout bottomContainer;

    /**
     * A CameraX PreviewView from androidx.camera.view, stored like any other view; this class does
     * not start a camera.
     */
    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final Button cancelButtonInSignatureLayout;

    /**
     * Named clear but typed Button, the same type as the cancel and continue controls.
     */
    @NonNull
    public final Button clear;

    @NonNull
    public final Button continueButtonInSignatureLayout;

    @NonNull
    public final CardView headerLayout;

    @NonNull
    public final RelativeLayout installerView;

    @NonNull
    public final TextView lblFirstName;

    @NonNull
    public final TextView lblLastName;

    @NonNull
    public final TextView lblSignDate;

    @NonNull
    public final TextView lblSigneeAddress;

    @NonNull
    public final TextView lblSigneeName;

    @NonNull
    public final RelativeLayout ownerView;

    @NonNull
    public final RelativeLayout parentLayoutView;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView signDate;

    @NonNull
    public final ImageView signImage;

    @NonNull
    public final TextView signatoryText;

    /**
     * A nested binding for an included layout; its root is reached with getRoot() and its views
     * through its own fields.
     */
    @NonNull
    public final TermsDialogBinding signatureDeclaration;

    /**
     * Typed RelativeLayout regardless of its name, so only RelativeLayout methods apply.
     */
    @NonNull
    public final RelativeLayout signatureLinearLayout1;

    /**
     * signatureView comes before signaturepadLayout because uppercase V (86) sorts below lowercase
     * p (112).
     */
    @NonNull
    public final SignaturePad signatureView;

    @NonNull
    public final RelativeLayout signaturepadLayout;

    @NonNull
    public final TextView signeeAddress;

    @NonNull
    public final TextView signeeName;

    @NonNull
    public final FormbayEditText txtSigneeFName;

    @NonNull
    public final FormbayEditText txtSigneeLName;

    protected SignatureBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout bottomContainer
            , PreviewView cameraPreview
            , Button cancelButtonInSignatureLayout
            , Button clear
            , Button continueButtonInSignatureLayout
            , CardView headerLayout
            , RelativeLayout installerView
            , TextView lblFirstName
            , TextView lblLastName
            , TextView lblSignDate
            , TextView lblSigneeAddress
            , TextView lblSigneeName
            , RelativeLayout ownerView
            , RelativeLayout parentLayoutView
            , RelativeLayout rootLayout
            , TextView signDate
            , ImageView signImage
            , TextView signatoryText
            , TermsDialogBinding signatureDeclaration
            , RelativeLayout signatureLinearLayout1
            , SignaturePad signatureView
            , RelativeLayout signaturepadLayout
            , TextView signeeAddress
            , TextView signeeName
            , FormbayEditText txtSigneeFName
            , FormbayEditText txtSigneeLName
    ) {
        // Java requires this call first; _localFieldCount is the number of observable fields the
        // subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain assignment in parameter order. @NonNull is only an annotation, so nothing checks
        // the arguments.
        this.bottomContainer = bottomContainer;
        this.cameraPreview = cameraPreview;
        this.cancelButtonInSignatureLayout = cancelButtonInSignatureLayout;
        this.clear = clear;
        this.continueButtonInSignatureLayout = continueButtonInSignatureLayout;
        this.headerLayout = headerLayout;
        this.installerView = installerView;
        this.lblFirstName = lblFirstName;
        this.lblLastName = lblLastName;
        this.lblSignDate = lblSignDate;
        this.lblSigneeAddress = lblSigneeAddress;
        this.lblSigneeName = lblSigneeName;
        this.ownerView = ownerView;
        this.parentLayoutView = parentLayoutView;
        this.rootLayout = rootLayout;
        this.signDate = signDate;
        this.signImage = signImage;
        this.signatoryText = signatoryText;
        this.signatureDeclaration = signatureDeclaration;
        this.signatureLinearLayout1 = signatureLinearLayout1;
        this.signatureView = signatureView;
        this.signaturepadLayout = signaturepadLayout;
        this.signeeAddress = signeeAddress;
        this.signeeName = signeeName;
        this.txtSigneeFName = txtSigneeFName;
        // This is the last assignment, and every field is fixed from here on.
        this.txtSigneeLName = txtSigneeLName;
    }
}
