/*
 * Holds the views of a PIN entry screen on a data binding base class: three PIN entry fields, four
 * image views, labels, a scroll view and a nested toolbar binding. The class is abstract with only
 * a protected constructor, so a subclass supplies every view, and each field is set once there.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.editTextValidation.PinEntryEditText;

public abstract class PinEntryDetailBinding extends ViewDataBinding {

    public final ImageView formbayIcon;
    public final TextView headerLabel;
    /**
     * include2 is a nested ToolbarBinding2, not a view.
     */
    public final ToolbarBinding2 include2;
    public final TextView pinTextLabel;
    public final ScrollView scrollView;
    /**
     * The pin entry fields are txtConfirmPin, txtNewPin and txtOldPin.
     */
    public final PinEntryEditText txtConfirmPin;
    /**
     * txtFirst, txtSecond, txtThird and txtFourth are ImageViews, not text fields, despite the txt
     * prefix.
     */
    public final ImageView txtFirst;
    public final ImageView txtFourth;
    public final PinEntryEditText txtNewPin;
    public final PinEntryEditText txtOldPin;
    /**
     * txtPinNew is a LinearLayout, not one of the PinEntryEditText fields.
     */
    public final LinearLayout txtPinNew;
    public final ImageView txtSecond;
    public final ImageView txtThird;
    public final TextView warningLabel;

    /**
     * localFieldCount goes to ViewDataBinding to size its observed-field table. The other
     * arguments are stored as given with no null checks, so a null here surfaces later as a
     * NullPointerException wherever the field is used.
     */
    protected PinEntryDetailBinding(Object component, View root, int localFieldCount,
                                    ImageView formbayIcon,
                                    TextView headerLabel,
                                    ToolbarBinding2 include2,
                                    TextView pinTextLabel,
                                    ScrollView scrollView,
                                    PinEntryEditText txtConfirmPin,
                                    ImageView txtFirst,
                                    ImageView txtFourth,
                                    PinEntryEditText txtNewPin,
                                    PinEntryEditText txtOldPin,
                                    LinearLayout txtPinNew,
                                    ImageView txtSecond,
                                    ImageView txtThird,
                                    TextView warningLabel) {
        super(component, root, localFieldCount);
        this.formbayIcon = formbayIcon;
        this.headerLabel = headerLabel;
        this.include2 = include2;
        this.pinTextLabel = pinTextLabel;
        this.scrollView = scrollView;
        this.txtConfirmPin = txtConfirmPin;
        this.txtFirst = txtFirst;
        this.txtFourth = txtFourth;
        this.txtNewPin = txtNewPin;
        this.txtOldPin = txtOldPin;
        this.txtPinNew = txtPinNew;
        this.txtSecond = txtSecond;
        this.txtThird = txtThird;
        this.warningLabel = warningLabel;
    }
}
