package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.editTextValidation.PinEntryEditText;

/**
 * Holds the views of a two-pin entry form: two PinEntryEditText fields, each with a status image,
 * plus buttons, labels and footer text. It is abstract, so a subclass supplies every reference.
 */
public abstract class PinEntryFormBinding extends ViewDataBinding {

    public final Button firstButton;
    public final Button secondButton;
    public final ImageView iconImage;
    public final TextView titleText;
    /**
     * detailsBinding and headerBinding are nested bindings, not views. Go by the types:
     * headerBinding holds an NoInternetBinding and detailsBinding holds a ToolbarBinding2.
     */
    public final ToolbarBinding2 detailsBinding;
    public final NoInternetBinding headerBinding;
    public final TextView labelText;
    public final TextView valueText;
    public final ScrollView contentScrollView;
    public final PinEntryEditText firstPinEntry;
    public final ImageView firstStatusImage;
    public final ImageView secondStatusImage;
    public final PinEntryEditText secondPinEntry;
    public final LinearLayout buttonLayout;
    public final ImageView leftIconImage;
    public final ImageView rightIconImage;
    public final TextView footerText;

    /**
     * Parameter order matches field order, and every final field must be assigned exactly once
     * here. Keep both lists in step when adding or removing a view.
     */
    protected PinEntryFormBinding(Object component, View root, int localFieldCount,
                                  Button firstButton,
                                  Button secondButton,
                                  ImageView iconImage,
                                  TextView titleText,
                                  ToolbarBinding2 detailsBinding,
                                  NoInternetBinding headerBinding,
                                  TextView labelText,
                                  TextView valueText,
                                  ScrollView contentScrollView,
                                  PinEntryEditText firstPinEntry,
                                  ImageView firstStatusImage,
                                  ImageView secondStatusImage,
                                  PinEntryEditText secondPinEntry,
                                  LinearLayout buttonLayout,
                                  ImageView leftIconImage,
                                  ImageView rightIconImage,
                                  TextView footerText) {
        super(component, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.detailsBinding = detailsBinding;
        this.headerBinding = headerBinding;
        this.labelText = labelText;
        this.valueText = valueText;
        this.contentScrollView = contentScrollView;
        this.firstPinEntry = firstPinEntry;
        this.firstStatusImage = firstStatusImage;
        this.secondStatusImage = secondStatusImage;
        this.secondPinEntry = secondPinEntry;
        this.buttonLayout = buttonLayout;
        this.leftIconImage = leftIconImage;
        this.rightIconImage = rightIconImage;
        this.footerText = footerText;
    }
}
