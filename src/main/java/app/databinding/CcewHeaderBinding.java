/*
 * Holds typed references to eight child views of a layout whose root is a ConstraintLayout, so
 * callers reach them through fields instead of repeated lookups. The static bind method is the
 * only way to build one. It finds each child under the given root and stops at the first absent
 * one, throwing an exception that names that view's resource id. getRoot hands back the root the
 * binding was made from.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class CcewHeaderBinding implements ViewBinding {
    public final RelativeLayout backClickArea;
    
    public final Button backButton;
    
    public final ImageView saveImage;
    
    public final RelativeLayout headerLayout;
    
    public final RelativeLayout jobIdHeaderLayout;
    
    public final Toolbar toolbar;
    
    public final TextView addressText;
    
    public final TextView formTypeText;
    
    /**
     * This is the same object as the View passed to bind, cast to ConstraintLayout, and it is
     * exposed only through getRoot.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private CcewHeaderBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull RelativeLayout backClickArea,
        @NonNull Button backButton,
        @NonNull ImageView saveImage,
        @NonNull RelativeLayout headerLayout,
        @NonNull RelativeLayout jobIdHeaderLayout,
        @NonNull Toolbar toolbar,
        @NonNull TextView addressText,
        @NonNull TextView formTypeText
    ) {
        this.rootLayout = rootLayout;
        this.backClickArea = backClickArea;
        this.backButton = backButton;
        this.saveImage = saveImage;
        this.headerLayout = headerLayout;
        this.jobIdHeaderLayout = jobIdHeaderLayout;
        this.toolbar = toolbar;
        this.addressText = addressText;
        this.formTypeText = formTypeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CcewHeaderBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so when a lookup fails and the block is left it
        // still names the missing view, which the error message below relies on.
        int id;
        // The labelled block lets every failed lookup jump to the single error path after it.
        // Lookups run in this fixed order, so if both back_normal and txt_address were absent,
        // only back_normal would be reported.
        missingId: {
            id = R.id.back_button_clicked_area;
            RelativeLayout backClickArea = ViewBindings.findChildViewById(rootView, id);
            if (backClickArea == null) {
                break missingId;
            }

            id = R.id.back_normal;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_save;
            ImageView saveImage = ViewBindings.findChildViewById(rootView, id);
            if (saveImage == null) {
                break missingId;
            }

            id = R.id.ccew_header;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.ccew_job_id_header;
            RelativeLayout jobIdHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (jobIdHeaderLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txt_address;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.txt_formType;
            TextView formTypeText = ViewBindings.findChildViewById(rootView, id);
            if (formTypeText == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new CcewHeaderBinding((ConstraintLayout) rootView, backClickArea, backButton,
                    saveImage, headerLayout, jobIdHeaderLayout, toolbar, addressText, formTypeText);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message,
        // and it throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
