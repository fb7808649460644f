package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.views.ButtonFlat;

/**
 * positiveButton is a ButtonFlat while negativeButton is a plain Button, so the two are not
 * interchangeable.
 */
public abstract class DialogActionBinding extends ViewDataBinding {
  public final ButtonFlat positiveButton;

  public final Button negativeButton;

  public final RelativeLayout buttonLayout;

  public final TextView messageText;

  public final RelativeLayout dialogLayout;

  public final RelativeLayout contentLayout;

  /**
   * The three RelativeLayout parameters are positional and share a type. Their order decides which
   * field gets which layout.
   */
  protected DialogActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonFlat positiveButton, Button negativeButton, RelativeLayout buttonLayout,
      TextView messageText, RelativeLayout dialogLayout, RelativeLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.buttonLayout = buttonLayout;
    this.messageText = messageText;
    this.dialogLayout = dialogLayout;
    this.contentLayout = contentLayout;
  }
}
