package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * View holder for a form footer. Its many fields share types, with three Buttons, three
 * FrameLayout or RelativeLayout pairs, five TextViews and three inputs.
 */
public abstract class FormFooterBinding extends ViewDataBinding {
  public final ImageView leftIcon;

  public final ImageButton menuButton;

  public final ImageView rightIcon;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final Button tertiaryButton;

  public final ImageView statusIcon;

  public final FrameLayout statusLayout;

  public final ImageView helpIcon;

  public final FrameLayout helpLayout;

  public final RelativeLayout leftLayout;

  public final RelativeLayout rightLayout;

  public final InstallationBinding installationBinding;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView bodyText;

  public final TextView captionText;

  public final TextView footerText;

  public final RelativeLayout bottomLayout;

  public final FormbayEditText firstInput;

  public final FormbayEditText secondInput;

  public final FormbayEditText thirdInput;

  /**
   * Arguments are positional, so subclasses must follow this exact order. Swapping two Buttons,
   * TextViews or FormbayEditTexts compiles but binds the wrong view. installationBinding is an
   * included layout's binding.
   */
  protected FormFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageButton menuButton, ImageView rightIcon, Button primaryButton,
      Button secondaryButton, Button tertiaryButton, ImageView statusIcon,
      FrameLayout statusLayout, ImageView helpIcon, FrameLayout helpLayout,
      RelativeLayout leftLayout, RelativeLayout rightLayout,
      InstallationBinding installationBinding, TextView titleText, TextView subtitleText,
      TextView bodyText, TextView captionText, TextView footerText, RelativeLayout bottomLayout,
      FormbayEditText firstInput, FormbayEditText secondInput, FormbayEditText thirdInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.menuButton = menuButton;
    this.rightIcon = rightIcon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
    this.helpIcon = helpIcon;
    this.helpLayout = helpLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.installationBinding = installationBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.footerText = footerText;
    this.bottomLayout = bottomLayout;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
  }
}
