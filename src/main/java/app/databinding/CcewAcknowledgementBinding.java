/*
 * Gives typed access to the views of the acknowledgement layout: a ConstraintLayout root holding a
 * required button, contractor and electrician signature areas, images, labels and text fields.
 * inflate builds the view tree from the layout resource and passes its root to bind. bind looks up
 * each of the twenty-four child ids in a fixed order and builds the holder only when every one is
 * found. The first absent id stops the lookups and raises a NullPointerException naming that
 * resource. After construction every field is final, so a holder always refers to the same views
 * it was bound with, and getRoot returns the root bind received.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;
import com.elnotor.formbay.ccew.RequiredButton;
import com.elnotor.formbay.widgets.MySignatureView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * the public fields are final view references the caller reads but cannot reassign.
 */
public final class CcewAcknowledgementBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout so
     * callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as RequiredButton, so the lookup in bind returns that type directly and a view of
     * another class under this id would fail at that assignment.
     */
    @NonNull
    public final RequiredButton btnRequired;

    @NonNull
    public final RelativeLayout contractorSignaturePadLayout;

    @NonNull
    public final RelativeLayout electricianSignaturePadLayout;

    @NonNull
    public final ImageView imgContractor;

    @NonNull
    public final ImageView imgContractorSign;

    @NonNull
    public final ImageView imgElectrician;

    @NonNull
    public final ImageView imgElectricianSign;

    /**
     * The two signature fields are typed as MySignatureView; like btnRequired, they depend on the
     * layout declaring that exact class for their ids.
     */
    @NonNull
    public final MySignatureView imgSignatureContractor;

    @NonNull
    public final MySignatureView imgSignatureElectrician;

    @NonNull
    public final RelativeLayout layoutElectricianHeader;

    @NonNull
    public final RelativeLayout layoutLblContractor;

    @NonNull
    public final RelativeLayout layoutLblElectrician;

    @NonNull
    public final RelativeLayout layoutRequired;

    @NonNull
    public final RelativeLayout lblContractor;

    @NonNull
    public final TextView lblContractorName;

    @NonNull
    public final TextView lblDateOfTestingContractor;

    @NonNull
    public final RelativeLayout lblElectrician;

    @NonNull
    public final TextView lblElectricianHeader;

    @NonNull
    public final RelativeLayout lblElectricianLayout;

    @NonNull
    public final TextView lblElectricianName;

    @NonNull
    public final TextView txtContractorName;

    @NonNull
    public final TextView txtDateOfTestingContractor;

    @NonNull
    public final TextView txtElectricianDetails;

    @NonNull
    public final TextView txtElectricianName;

    private CcewAcknowledgementBinding(@NonNull ConstraintLayout rootView,
            @NonNull RequiredButton btnRequired,
            @NonNull RelativeLayout contractorSignaturePadLayout,
            @NonNull RelativeLayout electricianSignaturePadLayout, @NonNull ImageView imgContractor,
            @NonNull ImageView imgContractorSign, @NonNull ImageView imgElectrician,
            @NonNull ImageView imgElectricianSign,
            @NonNull MySignatureView imgSignatureContractor,
            @NonNull MySignatureView imgSignatureElectrician,
            @NonNull RelativeLayout layoutElectricianHeader,
            @NonNull RelativeLayout layoutLblContractor,
            @NonNull RelativeLayout layoutLblElectrician,
            @NonNull RelativeLayout layoutRequired, @NonNull RelativeLayout lblContractor,
            @NonNull TextView lblContractorName, @NonNull TextView lblDateOfTestingContractor,
            @NonNull RelativeLayout lblElectrician, @NonNull TextView lblElectricianHeader,
            @NonNull RelativeLayout lblElectricianLayout, @NonNull TextView lblElectricianName,
            @NonNull TextView txtContractorName, @NonNull TextView txtDateOfTestingContractor,
            @NonNull TextView txtElectricianDetails, @NonNull TextView txtElectricianName) {
        this.rootView = rootView;
        this.btnRequired = btnRequired;
        this.contractorSignaturePadLayout = contractorSignaturePadLayout;
        this.electricianSignaturePadLayout = electricianSignaturePadLayout;
        this.imgContractor = imgContractor;
        this.imgContractorSign = imgContractorSign;
        this.imgElectrician = imgElectrician;
        this.imgElectricianSign = imgElectricianSign;
        this.imgSignatureContractor = imgSignatureContractor;
        this.imgSignatureElectrician = imgSignatureElectrician;
        this.layoutElectricianHeader = layoutElectricianHeader;
        this.layoutLblContractor = layoutLblContractor;
        this.layoutLblElectrician = layoutLblElectrician;
        this.layoutRequired = layoutRequired;
        this.lblContractor = lblContractor;
        this.lblContractorName = lblContractorName;
        this.lblDateOfTestingContractor = lblDateOfTestingContractor;
        this.lblElectrician = lblElectrician;
        this.lblElectricianHeader = lblElectricianHeader;
        this.lblElectricianLayout = lblElectricianLayout;
        this.lblElectricianName = lblElectricianName;
        this.txtContractorName = txtContractorName;
        this.txtDateOfTestingContractor = txtDateOfTestingContractor;
        this.txtElectricianDetails = txtElectricianDetails;
        this.txtElectricianName = txtElectricianName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CcewAcknowledgementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
        // parent instead of the new view when asked to attach; inflating detached keeps root as
        // the layout's own top view while still letting parent supply layout parameters.
        View root = inflater.inflate(R.layout.ccew_acknowledgement_layout, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation gives the same tree as inflating attached, but
            // bind still receives the inflated root rather than the parent.
            parent.addView(root);
        }
        // Reuses bind, so views built by inflate are checked and fail the same way as views passed
        // to bind directly.
        return bind(root);
    }

    /**
     * findChildViewById searches beneath rootView, so every id must sit inside this tree; the
     * lookups follow the order the constructor takes its arguments, and the first absent view
     * decides which id the exception reports.
     */
    @NonNull
    public static CcewAcknowledgementBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // A break from anywhere in this block skips the return and lands on the exception code
        // with id still set to the lookup that failed. For example, if img_contractor is absent,
        // the first three lookups succeed, id is set to R.id.img_contractor, the lookup yields
        // null, and the message ends with that id's resource name.
        missingId: {
            id = R.id.btn_required;
            RequiredButton btnRequired = ViewBindings.findChildViewById(rootView, id);
            if (btnRequired == null) {
                break missingId;
            }

            id = R.id.contractor_signature_pad_layout;
            RelativeLayout contractorSignaturePadLayout = ViewBindings.findChildViewById(rootView, id);
            if (contractorSignaturePadLayout == null) {
                break missingId;
            }

            id = R.id.electrician_signature_pad_layout;
            RelativeLayout electricianSignaturePadLayout = ViewBindings.findChildViewById(rootView, id);
            if (electricianSignaturePadLayout == null) {
                break missingId;
            }

            id = R.id.img_contractor;
            ImageView imgContractor = ViewBindings.findChildViewById(rootView, id);
            if (imgContractor == null) {
                break missingId;
            }

            id = R.id.img_contractor_sign;
            ImageView imgContractorSign = ViewBindings.findChildViewById(rootView, id);
            if (imgContractorSign == null) {
                break missingId;
            }

            id = R.id.img_electrician;
            ImageView imgElectrician = ViewBindings.findChildViewById(rootView, id);
            if (imgElectrician == null) {
                break missingId;
            }

            id = R.id.img_electrician_sign;
            ImageView imgElectricianSign = ViewBindings.findChildViewById(rootView, id);
            if (imgElectricianSign == null) {
                break missingId;
            }

            id = R.id.img_signature_contractor;
            MySignatureView imgSignatureContractor = ViewBindings.findChildViewById(rootView, id);
            if (imgSignatureContractor == null) {
                break missingId;
            }

            id = R.id.img_signature_electrician;
            MySignatureView imgSignatureElectrician = ViewBindings.findChildViewById(rootView, id);
            if (imgSignatureElectrician == null) {
                break missingId;
            }

            id = R.id.layout_electrician_header;
            RelativeLayout layoutElectricianHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutElectricianHeader == null) {
                break missingId;
            }

            id = R.id.layout_lbl_contractor;
            RelativeLayout layoutLblContractor = ViewBindings.findChildViewById(rootView, id);
            if (layoutLblContractor == null) {
                break missingId;
            }

            id = R.id.layout_lbl_electrician;
            RelativeLayout layoutLblElectrician = ViewBindings.findChildViewById(rootView, id);
            if (layoutLblElectrician == null) {
                break missingId;
            }

            id = R.id.layout_required;
            RelativeLayout layoutRequired = ViewBindings.findChildViewById(rootView, id);
            if (layoutRequired == null) {
                break missingId;
            }

            id = R.id.lbl_contractor;
            RelativeLayout lblContractor = ViewBindings.findChildViewById(rootView, id);
            if (lblContractor == null) {
                break missingId;
            }

            id = R.id.lbl_contractor_name;
            TextView lblContractorName = ViewBindings.findChildViewById(rootView, id);
            if (lblContractorName == null) {
                break missingId;
            }

            id = R.id.lbl_date_of_testing_contractor;
            TextView lblDateOfTestingContractor = ViewBindings.findChildViewById(rootView, id);
            if (lblDateOfTestingContractor == null) {
                break missingId;
            }

            id = R.id.lbl_electrician;
            RelativeLayout lblElectrician = ViewBindings.findChildViewById(rootView, id);
            if (lblElectrician == null) {
                break missingId;
            }

            id = R.id.lbl_electrician_header;
            TextView lblElectricianHeader = ViewBindings.findChildViewById(rootView, id);
            if (lblElectricianHeader == null) {
                break missingId;
            }

            id = R.id.lbl_electrician_layout;
            RelativeLayout lblElectricianLayout = ViewBindings.findChildViewById(rootView, id);
            if (lblElectricianLayout == null) {
                break missingId;
            }

            id = R.id.lbl_electrician_name;
            TextView lblElectricianName = ViewBindings.findChildViewById(rootView, id);
            if (lblElectricianName == null) {
                break missingId;
            }

            id = R.id.txt_contractor_name;
            TextView txtContractorName = ViewBindings.findChildViewById(rootView, id);
            if (txtContractorName == null) {
                break missingId;
            }

            id = R.id.txt_date_of_testing_contractor;
            TextView txtDateOfTestingContractor = ViewBindings.findChildViewById(rootView, id);
            if (txtDateOfTestingContractor == null) {
                break missingId;
            }

            id = R.id.txt_electrician_details;
            TextView txtElectricianDetails = ViewBindings.findChildViewById(rootView, id);
            if (txtElectricianDetails == null) {
                break missingId;
            }

            id = R.id.txt_electrician_name;
            TextView txtElectricianName = ViewBindings.findChildViewById(rootView, id);
            if (txtElectricianName == null) {
                break missingId;
            }

            // The cast assumes the root view is a ConstraintLayout; passing a view of another
            // class reaches this point only after all lookups succeed and then throws
            // ClassCastException.
            return new CcewAcknowledgementBinding((ConstraintLayout) rootView, btnRequired,
                    contractorSignaturePadLayout, electricianSignaturePadLayout, imgContractor,
                    imgContractorSign, imgElectrician, imgElectricianSign, imgSignatureContractor,
                    imgSignatureElectrician, layoutElectricianHeader, layoutLblContractor,
                    layoutLblElectrician, layoutRequired, lblContractor, lblContractorName,
                    lblDateOfTestingContractor, lblElectrician, lblElectricianHeader,
                    lblElectricianLayout, lblElectricianName, txtContractorName,
                    txtDateOfTestingContractor, txtElectricianDetails, txtElectricianName);
        }
        // getResourceName gives the full package:type/entry form of the id, so the message
        // identifies the exact resource rather than its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException instead of a null result, so bind never returns a
        // partly filled holder.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
