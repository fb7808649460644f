/*
 * Abstract data-binding holder that gives callers direct access to ten views of one layout (two
 * buttons, a button row, an avatar image, three text views and three panels) through public final
 * fields. A concrete subclass finds the views and passes them to the protected constructor. The
 * constructor lets ViewDataBinding record the component, root and local field count, then stores
 * each view as given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.widgets.SelectableRoundedImageView;

public abstract class AbstractButtonPanelBinding extends ViewDataBinding {
  public final Button firstButton;

  public final Button secondButton;

  public final RelativeLayout buttonRow;

  public final SelectableRoundedImageView avatarImage;

  public final TextView titleLabel;

  public final TextView subtitleLabel;

  public final TextView detailLabel;

  public final RelativeLayout firstPanel;

  public final RelativeLayout secondPanel;

  public final RelativeLayout thirdPanel;

  /**
   * Views are stored unchecked, so a null argument becomes a null field.
   */
  protected AbstractButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton, RelativeLayout buttonRow,
      SelectableRoundedImageView avatarImage, TextView titleLabel, TextView subtitleLabel,
      TextView detailLabel, RelativeLayout firstPanel, RelativeLayout secondPanel,
      RelativeLayout thirdPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.buttonRow = buttonRow;
    this.avatarImage = avatarImage;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.detailLabel = detailLabel;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
  }
}
