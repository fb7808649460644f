package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the spinner form. A subclass supplies its views positionally through the
 * constructor.
 */
public abstract class SpinnerFormBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView valueLabel;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final Spinner regionSpinner;

  @NonNull
  public final FormHeaderBinding summaryBinding;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final NoInternetBinding bannerBinding;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Spinner typeSpinner;

  /**
   * countrySpinner, regionSpinner and typeSpinner share a type, as do the five Buttons. A
   * reordered call compiles but binds the wrong views. summaryBinding and bannerBinding are
   * bindings of included layouts.
   */
  protected SpinnerFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerLabel, Button backButton, Button closeButton, Button helpButton,
      Button okButton, Button nextButton, RelativeLayout bannerLayout, TextView descriptionLabel,
      TextView valueLabel, FormHeaderBinding summaryBinding, TextView statusLabel,
      RelativeLayout headerLayout, NoInternetBinding bannerBinding,
      RelativeLayout footerLayout, Spinner countrySpinner, Spinner regionSpinner,
      Spinner typeSpinner, LinearLayout detailsLayout) {
    // _localFieldCount sets how many observable fields the parent class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments follow field order, not parameter order. Match each one by name when adding a
    // view.
    this.backButton = backButton;
    this.bannerLayout = bannerLayout;
    this.detailsLayout = detailsLayout;
    this.headerLabel = headerLabel;
    this.closeButton = closeButton;
    this.helpButton = helpButton;
    this.headerLayout = headerLayout;
    this.descriptionLabel = descriptionLabel;
    this.valueLabel = valueLabel;
    this.countrySpinner = countrySpinner;
    this.regionSpinner = regionSpinner;
    this.summaryBinding = summaryBinding;
    this.statusLabel = statusLabel;
    this.footerLayout = footerLayout;
    this.bannerBinding = bannerBinding;
    this.okButton = okButton;
    this.nextButton = nextButton;
    this.typeSpinner = typeSpinner;
  }
}
