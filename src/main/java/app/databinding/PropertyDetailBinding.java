package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps a direct reference to every view of the bound layout, so callers never look views up by
 * id. Each field is final and set once in the constructor. Only headerBinding and internetBinding
 * may be null.
 */
public abstract class PropertyDetailBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView addressValue;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView cancelLabel;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final View detailDivider;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView detailValue;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final TextView editLabel;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final RelativeLayout panelLayout;

  @NonNull
  public final TextView rowText;

  @NonNull
  public final RelativeLayout rowLayout;

  @NonNull
  public final View rowDivider;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView saveLabel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView bottomValue;

  /**
   * Unlike the plain view fields, this included binding may be null, so check it before reaching
   * into its views.
   */
  @Nullable
  public final ActionBarBinding headerBinding;

  @NonNull
  public final TextView sectionText;

  @NonNull
  public final View sectionDivider;

  @NonNull
  public final RelativeLayout sectionLayout;

  @NonNull
  public final RelativeLayout sectionHeaderLayout;

  @NonNull
  public final RelativeLayout sectionFooterLayout;

  @NonNull
  public final RelativeLayout sectionBodyLayout;

  @NonNull
  public final View sectionBorder;

  /**
   * Same rule as headerBinding: it may be null, so check it before use.
   */
  @Nullable
  public final NoInternetBinding internetBinding;

  @NonNull
  public final View progressDivider;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final View progressBorder;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView progressValue;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final RelativeLayout statusContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final View skipDivider;

  @NonNull
  public final Button nextButton;

  /**
   * The parameters come in a different order from the field declarations. For example, titleText
   * is the second view here but is declared far below. A subclass must pass views in this
   * parameter order. Many neighbours share a type, such as TextView or RelativeLayout, so swapping
   * two of them still compiles and silently binds the wrong view.
   */
  protected PropertyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView headerImage, TextView titleText, RelativeLayout contentLayout, View divider,
      TextView subtitleText, RelativeLayout actionLayout, ImageButton closeButton,
      TextView labelText, Button primaryButton, RelativeLayout footerLayout, TextView valueText,
      TextView hintText, ImageView iconImage, TextView captionText, RelativeLayout rowLayout,
      View rowDivider, TextView rowText, RelativeLayout detailLayout, View detailDivider,
      TextView detailText, TextView detailValue, RelativeLayout addressLayout, TextView addressText,
      TextView addressValue, ImageButton editButton, TextView editLabel, Button saveButton,
      TextView saveLabel, Button cancelButton, TextView cancelLabel, RelativeLayout panelLayout,
      RelativeLayout bottomLayout, View bottomDivider, TextView bottomText, TextView bottomValue,
      ActionBarBinding headerBinding, TextView sectionText, View sectionDivider,
      RelativeLayout sectionLayout, RelativeLayout sectionHeaderLayout,
      RelativeLayout sectionFooterLayout, RelativeLayout sectionBodyLayout, View sectionBorder,
      NoInternetBinding internetBinding, View progressDivider, Button continueButton,
      RelativeLayout progressLayout, View progressBorder, TextView progressText,
      TextView progressValue, RelativeLayout statusLayout, ImageView statusImage,
      RelativeLayout statusContainer, ScrollView scrollView, Button retryButton, TextView retryText,
      TextView errorText, Button confirmButton, TextView confirmText, Button skipButton,
      View skipDivider, Button nextButton) {
    // _localFieldCount sizes the base class's slots for observed fields. Passing 0 means nothing
    // is tracked for change notification.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain stores with no null checks, so the @NonNull fields hold exactly what the
    // caller passed.
    this.headerImage = headerImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.actionLayout = actionLayout;
    this.closeButton = closeButton;
    this.labelText = labelText;
    this.primaryButton = primaryButton;
    this.footerLayout = footerLayout;
    this.valueText = valueText;
    this.hintText = hintText;
    this.iconImage = iconImage;
    this.captionText = captionText;
    this.rowLayout = rowLayout;
    this.rowDivider = rowDivider;
    this.rowText = rowText;
    this.detailLayout = detailLayout;
    this.detailDivider = detailDivider;
    this.detailText = detailText;
    this.detailValue = detailValue;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.addressValue = addressValue;
    this.editButton = editButton;
    this.editLabel = editLabel;
    this.saveButton = saveButton;
    this.saveLabel = saveLabel;
    this.cancelButton = cancelButton;
    this.cancelLabel = cancelLabel;
    this.panelLayout = panelLayout;
    this.bottomLayout = bottomLayout;
    this.bottomDivider = bottomDivider;
    this.bottomText = bottomText;
    this.bottomValue = bottomValue;
    this.headerBinding = headerBinding;
    this.sectionText = sectionText;
    this.sectionDivider = sectionDivider;
    this.sectionLayout = sectionLayout;
    this.sectionHeaderLayout = sectionHeaderLayout;
    this.sectionFooterLayout = sectionFooterLayout;
    this.sectionBodyLayout = sectionBodyLayout;
    this.sectionBorder = sectionBorder;
    this.internetBinding = internetBinding;
    this.progressDivider = progressDivider;
    this.continueButton = continueButton;
    this.progressLayout = progressLayout;
    this.progressBorder = progressBorder;
    this.progressText = progressText;
    this.progressValue = progressValue;
    this.statusLayout = statusLayout;
    this.statusImage = statusImage;
    this.statusContainer = statusContainer;
    this.scrollView = scrollView;
    this.retryButton = retryButton;
    this.retryText = retryText;
    this.errorText = errorText;
    this.confirmButton = confirmButton;
    this.confirmText = confirmText;
    this.skipButton = skipButton;
    this.skipDivider = skipDivider;
    this.nextButton = nextButton;
  }
}
