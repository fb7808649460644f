/*
 * Binds a section whose ConstraintLayout root holds a RequiredButton, five checkboxes, three
 * RelativeLayouts and two TextViews. inflate builds the view tree from its layout resource and
 * hands it to bind. bind finds each of the eleven children in order and either returns a binding
 * holding all of them or throws an exception naming the first one that was absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;
import com.elnotor.formbay.ccew.RequiredButton;

public final class SpecialConditionBinding implements ViewBinding {
    /**
     * bind requires the view with id btn_required to be a RequiredButton, or the assignment fails
     * with ClassCastException.
     */
    public final RequiredButton requiredButton;
    
    public final CheckBox generatorCheckBox;
    
    public final CheckBox hazardousAreaCheckBox;
    
    public final CheckBox highVoltCheckBox;
    
    public final CheckBox overAmpsCheckBox;
    
    public final CheckBox unmeteredSupplyCheckBox;
    
    public final RelativeLayout requiredLayout;
    
    public final RelativeLayout testReportHeaderLayout;
    
    public final TextView specialConditionDetailsText;
    
    /**
     * testReportLabelLayout is a RelativeLayout found by the id lbl_test_report_header, despite
     * the lbl prefix on that id.
     */
    public final RelativeLayout testReportLabelLayout;
    
    public final TextView detailsText;
    
    private final ConstraintLayout rootLayout;

    private SpecialConditionBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull RequiredButton requiredButton,
        @NonNull CheckBox generatorCheckBox,
        @NonNull CheckBox hazardousAreaCheckBox,
        @NonNull CheckBox highVoltCheckBox,
        @NonNull CheckBox overAmpsCheckBox,
        @NonNull CheckBox unmeteredSupplyCheckBox,
        @NonNull RelativeLayout requiredLayout,
        @NonNull RelativeLayout testReportHeaderLayout,
        @NonNull TextView specialConditionDetailsText,
        @NonNull RelativeLayout testReportLabelLayout,
        @NonNull TextView detailsText
    ) {
        this.rootLayout = rootLayout;
        this.requiredButton = requiredButton;
        this.generatorCheckBox = generatorCheckBox;
        this.hazardousAreaCheckBox = hazardousAreaCheckBox;
        this.highVoltCheckBox = highVoltCheckBox;
        this.overAmpsCheckBox = overAmpsCheckBox;
        this.unmeteredSupplyCheckBox = unmeteredSupplyCheckBox;
        this.requiredLayout = requiredLayout;
        this.testReportHeaderLayout = testReportHeaderLayout;
        this.specialConditionDetailsText = specialConditionDetailsText;
        this.testReportLabelLayout = testReportLabelLayout;
        this.detailsText = detailsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * inflate is the entry point when no view exists yet; bind alone serves a view tree that
     * already exists.
     */
    @NonNull
    public static SpecialConditionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the root gets layout params generated for that parent, while false
        // keeps it detached. Attaching is done on the next line instead.
        View root = inflater.inflate(R.layout.special_condition_layout, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException; with false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static SpecialConditionBinding bind(@NonNull View rootView) {
        // Holds the id under lookup, so the error path names whichever view was absent.
        int id;
        // Checks run in a fixed order. If both checkbox_high_volt and txt_details were absent,
        // only checkbox_high_volt is reported.
        missingId: {
            id = R.id.btn_required;
            RequiredButton requiredButton = ViewBindings.findChildViewById(rootView, id);
            if (requiredButton == null) {
                break missingId;
            }

            id = R.id.checkbox_generator;
            CheckBox generatorCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (generatorCheckBox == null) {
                break missingId;
            }

            id = R.id.checkbox_hazardous_area;
            CheckBox hazardousAreaCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (hazardousAreaCheckBox == null) {
                break missingId;
            }

            id = R.id.checkbox_high_volt;
            CheckBox highVoltCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (highVoltCheckBox == null) {
                break missingId;
            }

            id = R.id.checkbox_over_amps;
            CheckBox overAmpsCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (overAmpsCheckBox == null) {
                break missingId;
            }

            id = R.id.checkbox_unmetered_supply;
            CheckBox unmeteredSupplyCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (unmeteredSupplyCheckBox == null) {
                break missingId;
            }

            id = R.id.layout_required;
            RelativeLayout requiredLayout = ViewBindings.findChildViewById(rootView, id);
            if (requiredLayout == null) {
                break missingId;
            }

            id = R.id.layout_test_report_header;
            RelativeLayout testReportHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (testReportHeaderLayout == null) {
                break missingId;
            }

            id = R.id.lbl_special_condition_details;
            TextView specialConditionDetailsText = ViewBindings.findChildViewById(rootView, id);
            if (specialConditionDetailsText == null) {
                break missingId;
            }

            id = R.id.lbl_test_report_header;
            RelativeLayout testReportLabelLayout = ViewBindings.findChildViewById(rootView, id);
            if (testReportLabelLayout == null) {
                break missingId;
            }

            id = R.id.txt_details;
            TextView detailsText = ViewBindings.findChildViewById(rootView, id);
            if (detailsText == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed; a rootView that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new SpecialConditionBinding((ConstraintLayout) rootView, requiredButton,
                    generatorCheckBox, hazardousAreaCheckBox, highVoltCheckBox, overAmpsCheckBox,
                    unmeteredSupplyCheckBox, requiredLayout, testReportHeaderLayout,
                    specialConditionDetailsText, testReportLabelLayout, detailsText);
        }
        // The resource name, in package:type/name form, is appended to the message of the thrown
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
