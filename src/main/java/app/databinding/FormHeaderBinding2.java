package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a header form. contactInfo wraps an included layout as a FormHeaderBinding,
 * and internetConnection wraps one as a NoInternetBinding.
 */
public abstract class FormHeaderBinding2 extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FormHeaderBinding contactInfo;

    @NonNull
    public final NoInternetBinding internetConnection;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    /**
     * Arguments are positional. The five TextView labels share a type, so a reorder compiles but
     * binds the wrong text views.
     */
    protected FormHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , Button button
            , ImageView imageView
            , FormHeaderBinding contactInfo
            , NoInternetBinding internetConnection
            , TextView labelOne
            , TextView labelTwo
            , TextView labelThree
            , RelativeLayout layout
            , TextView labelFour
            , TextView labelFive
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.contactInfo = contactInfo;
        this.internetConnection = internetConnection;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.layout = layout;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

}
