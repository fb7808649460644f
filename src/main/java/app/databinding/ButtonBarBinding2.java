package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.views.ButtonFlat;

/**
 * Base for a button bar. Every field is set once in the constructor, from arguments in this exact
 * order.
 */
public abstract class ButtonBarBinding2 extends ViewDataBinding {

    @NonNull
    public final ButtonFlat button;
    @NonNull
    public final Button button2;
    /**
     * The field keeps the name button_panel, unlike the camelCase fields beside it; callers must
     * use it as written.
     */
    @NonNull
    public final RelativeLayout button_panel;
    @NonNull
    public final TextView buttonbarTitle;
    @NonNull
    public final RelativeLayout leftSpacer;
    @NonNull
    public final RelativeLayout rightSpacer;

    protected ButtonBarBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ButtonFlat button, Button button2, RelativeLayout button_panel, TextView buttonbarTitle
        , RelativeLayout leftSpacer, RelativeLayout rightSpacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.button2 = button2;
        this.button_panel = button_panel;
        this.buttonbarTitle = buttonbarTitle;
        this.leftSpacer = leftSpacer;
        this.rightSpacer = rightSpacer;
    }

}
