package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Holds the views of one editable-form layout. A subclass looks the views up and passes them in,
 * and each field is set once.
 */
public abstract class EditableFormBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgTick;
    @NonNull
    public final ImageView secondImageView;
    @NonNull
    public final Button btnCall;
    @NonNull
    public final Button btnSMS;
    @NonNull
    public final Button btnFR2;
    @NonNull
    public final ImageView fr1;
    @NonNull
    public final FrameLayout start;
    @NonNull
    public final ImageView fr2;
    @NonNull
    public final FrameLayout end;
    @NonNull
    public final RelativeLayout headerLyt;
    @NonNull
    public final InstallationBinding contractorDetails;
    @NonNull
    public final TextView lblType;
    @NonNull
    public final TextView lblLINumber;
    @NonNull
    public final TextView lblTestAddress;
    @NonNull
    public final TextView ownerName;
    @NonNull
    public final RelativeLayout footerLyt;
    @NonNull
    public final FormbayEditText editText1;
    @NonNull
    public final FormbayEditText editText2;

    /**
     * Arguments are stored in the order given. Many neighbours share a type (four ImageViews,
     * three Buttons, four TextViews, two FormbayEditTexts), so a swapped pair still compiles but
     * wires the wrong view.
     */
    protected EditableFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgTick, ImageView secondImageView, Button btnCall, Button btnSMS,
            Button btnFR2, ImageView fr1, FrameLayout start, ImageView fr2, FrameLayout end,
            RelativeLayout headerLyt, InstallationBinding contractorDetails, TextView lblType,
            TextView lblLINumber, TextView lblTestAddress, TextView ownerName,
            RelativeLayout footerLyt, FormbayEditText editText1, FormbayEditText editText2) {
        // Must run first. It records the root view and the count of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgTick = imgTick;
        this.secondImageView = secondImageView;
        this.btnCall = btnCall;
        this.btnSMS = btnSMS;
        this.btnFR2 = btnFR2;
        this.fr1 = fr1;
        this.start = start;
        this.fr2 = fr2;
        this.end = end;
        this.headerLyt = headerLyt;
        // This is the binding of an included layout. Its inner views are reached through its own
        // fields.
        this.contractorDetails = contractorDetails;
        this.lblType = lblType;
        this.lblLINumber = lblLINumber;
        this.lblTestAddress = lblTestAddress;
        this.ownerName = ownerName;
        this.footerLyt = footerLyt;
        this.editText1 = editText1;
        this.editText2 = editText2;
    }
}
