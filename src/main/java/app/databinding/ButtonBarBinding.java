package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a bar with two buttons, a title and an included header.
 */
public abstract class ButtonBarBinding extends ViewDataBinding {
  public final Button primaryButton;
  public final Button secondaryButton;
  public final ToolbarHeaderBinding signatureInclude;
  public final TextView titleText;
  public final RelativeLayout leftLayout;

  public final RelativeLayout rightLayout;

  /**
   * Parameters are positional. The two Buttons and the two RelativeLayouts can be swapped without
   * any compile error.
   */
  protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,

                             Button primaryButton, Button secondaryButton,
                             ToolbarHeaderBinding signatureInclude, TextView titleText,
                             RelativeLayout leftLayout, RelativeLayout rightLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.signatureInclude = signatureInclude;
    this.titleText = titleText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
  }
}
