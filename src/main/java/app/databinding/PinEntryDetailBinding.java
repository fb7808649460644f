package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.editTextValidation.PinEntryEditText;

/**
 * Holds the views of a pin entry detail screen. It is abstract, so a subclass passes every
 * reference in constructor order.
 */
public abstract class PinEntryDetailBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final TextView titleText;
    /**
     * detailsBinding is a nested ToolbarBinding2, not a view.
     */
    public final ToolbarBinding2 detailsBinding;
    public final TextView subtitleText;
    public final ScrollView contentScrollView;
    /**
     * The pin entry fields are firstPinEntry, thirdPinEntry and fourthPinEntry. There is no
     * secondPinEntry here, unlike in PinEntryFormBinding.
     */
    public final PinEntryEditText firstPinEntry;
    public final ImageView firstStatusImage;
    public final ImageView secondStatusImage;
    public final PinEntryEditText thirdPinEntry;
    public final PinEntryEditText fourthPinEntry;
    public final LinearLayout buttonLayout;
    public final ImageView leftIconImage;
    public final ImageView rightIconImage;
    public final TextView footerText;

    /**
     * Every final field is assigned once from the parameter of the same name. Keep parameter order
     * and field order in step.
     */
    protected PinEntryDetailBinding(Object component, View root, int localFieldCount,
                                    ImageView iconImage,
                                    TextView titleText,
                                    ToolbarBinding2 detailsBinding,
                                    TextView subtitleText,
                                    ScrollView contentScrollView,
                                    PinEntryEditText firstPinEntry,
                                    ImageView firstStatusImage,
                                    ImageView secondStatusImage,
                                    PinEntryEditText thirdPinEntry,
                                    PinEntryEditText fourthPinEntry,
                                    LinearLayout buttonLayout,
                                    ImageView leftIconImage,
                                    ImageView rightIconImage,
                                    TextView footerText) {
        super(component, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.detailsBinding = detailsBinding;
        this.subtitleText = subtitleText;
        this.contentScrollView = contentScrollView;
        this.firstPinEntry = firstPinEntry;
        this.firstStatusImage = firstStatusImage;
        this.secondStatusImage = secondStatusImage;
        this.thirdPinEntry = thirdPinEntry;
        this.fourthPinEntry = fourthPinEntry;
        this.buttonLayout = buttonLayout;
        this.leftIconImage = leftIconImage;
        this.rightIconImage = rightIconImage;
        this.footerText = footerText;
    }
}
