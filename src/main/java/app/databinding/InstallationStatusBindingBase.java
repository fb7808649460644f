/*
 * Holds the views of a job's installation-type summary as public final fields: label and value
 * texts, a logo, a continue button, four container layouts and two nested bindings. A subclass
 * finds these in the layout and calls the protected constructor. The constructor passes its first
 * three arguments to ViewDataBinding and then stores all 22 references, which stay fixed from then
 * on.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the installation-type summary of a job. Each field is a view of its layout,
 * or the binding of an included layout; InstallationStatusBinding fills them in slot order.
 */
public abstract class InstallationStatusBindingBase extends ViewDataBinding {
    @NonNull
    public final Button btnContinueNew1;

    @NonNull
    public final RelativeLayout commentLayout;

    /**
     * header and internetConnection are whole nested bindings, not views, so their views are
     * reached through their own fields.
     */
    @NonNull
    public final FormHeaderBinding header;

    @NonNull
    public final ImageView installationTypeLogo;

    @NonNull
    public final NoInternetBinding internetConnection;

    /**
     * Labels and values are separate fields, for example lblSizeOfTank and txtSizeOfTank. Nothing
     * in this class ties a label to its value, so each is shown, hidden or filled on its own.
     */
    @NonNull
    public final TextView lblComment;

    @NonNull
    public final TextView lblHowManyTimes;

    @NonNull
    public final TextView lblInstallationType;

    @NonNull
    public final TextView lblSizeOfTank;

    @NonNull
    public final TextView lblStatus;

    @NonNull
    public final TextView lblStcClaimed;

    @NonNull
    public final TextView lblTankSerials;

    @NonNull
    public final RelativeLayout mainLayout;

    /**
     * replacedSwhLayout is the only ConstraintLayout; the other containers are RelativeLayouts.
     * This matters to code that builds layout params for their children.
     */
    @NonNull
    public final ConstraintLayout replacedSwhLayout;

    @NonNull
    public final RelativeLayout stcClaimedLayout;

    @NonNull
    public final TextView txtComments;

    @NonNull
    public final TextView txtHowManyTimes;

    @NonNull
    public final TextView txtSizeOfTank;

    @NonNull
    public final TextView txtStatus;

    @NonNull
    public final TextView txtStatusInstallation;

    @NonNull
    public final TextView txtStcClaimed;

    @NonNull
    public final TextView txtTankSerials;

    /**
     * There are 25 parameters: the three for ViewDataBinding, then the 22 views and bindings in
     * alphabetical order. The fourteen TextViews look alike to the compiler, so a positional slip
     * in a subclass is not caught.
     */
    protected InstallationStatusBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnContinueNew1
            , RelativeLayout commentLayout
            , FormHeaderBinding header
            , ImageView installationTypeLogo
            , NoInternetBinding internetConnection
            , TextView lblComment
            , TextView lblHowManyTimes
            , TextView lblInstallationType
            , TextView lblSizeOfTank
            , TextView lblStatus
            , TextView lblStcClaimed
            , TextView lblTankSerials
            , RelativeLayout mainLayout
            , ConstraintLayout replacedSwhLayout
            , RelativeLayout stcClaimedLayout
            , TextView txtComments
            , TextView txtHowManyTimes
            , TextView txtSizeOfTank
            , TextView txtStatus
            , TextView txtStatusInstallation
            , TextView txtStcClaimed
            , TextView txtTankSerials
    ) {
        // Java requires this call first; the fields below are set only after the base has stored
        // _root for getRoot().
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContinueNew1 = btnContinueNew1;
        this.commentLayout = commentLayout;
        this.header = header;
        this.installationTypeLogo = installationTypeLogo;
        this.internetConnection = internetConnection;
        this.lblComment = lblComment;
        this.lblHowManyTimes = lblHowManyTimes;
        this.lblInstallationType = lblInstallationType;
        this.lblSizeOfTank = lblSizeOfTank;
        this.lblStatus = lblStatus;
        this.lblStcClaimed = lblStcClaimed;
        this.lblTankSerials = lblTankSerials;
        this.mainLayout = mainLayout;
        this.replacedSwhLayout = replacedSwhLayout;
        this.stcClaimedLayout = stcClaimedLayout;
        this.txtComments = txtComments;
        this.txtHowManyTimes = txtHowManyTimes;
        this.txtSizeOfTank = txtSizeOfTank;
        this.txtStatus = txtStatus;
        this.txtStatusInstallation = txtStatusInstallation;
        this.txtStcClaimed = txtStcClaimed;
        this.txtTankSerials = txtTankSerials;
    }
}
