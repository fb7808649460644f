package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Holds the battery form's view references. Every field is final and set once in the constructor.
 * A subclass must pass each view in exactly this parameter order; swapping two arguments of the
 * same type still compiles but wires the wrong view.
 */
public abstract class BatteryFormBinding extends ViewDataBinding {
  @NonNull
  public final FormbayEditText emailField;

  @NonNull
  public final Spinner batterySpinner;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final ImageButton brandButton;

  @NonNull
  public final ImageButton leftIconButton;

  @NonNull
  public final ImageButton rightIconButton;

  @NonNull
  public final ImageButton expandButton;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleLabel;

  /**
   * The three include bindings may be null when the inflated layout variant has no such include,
   * so check them before use.
   */
  @Nullable
  public final ContinueButtonBinding headerInclude;

  @Nullable
  public final FormHeaderBinding noInternetInclude;

  @Nullable
  public final NoInternetBinding footerInclude;

  @NonNull
  public final TextView ratingLabel;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final TextView modelLabel;

  @NonNull
  public final TextView brandLabel;

  @NonNull
  public final TextView aggregatedLabel;

  @NonNull
  public final TextView changeSettingLabel;

  @NonNull
  public final TextView panelsLabel;

  @NonNull
  public final TextView kwhLabel;

  @NonNull
  public final TextView guidelinesLabel;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final RelativeLayout batteryLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This field is nullable for the same reason. All other view fields are non-null.
   */
  @Nullable
  public final SearchBarBinding batteryIncludeBinding;

  @NonNull
  public final Spinner brandSpinner;

  @NonNull
  public final Spinner modelSpinner;

  @NonNull
  public final TextView headingLabel;

  @NonNull
  public final FormbayEditText ratingField;

  @NonNull
  public final AutoCompleteTextView modelDropdown;

  @NonNull
  public final FormbayEditText countField;

  @NonNull
  public final FormbayEditText panelsField;

  @NonNull
  public final FormbayEditText kwhField;

  @NonNull
  public final TextView statusLabel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and it is handed to
   * ViewDataBinding unchanged.
   */
  protected BatteryFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FormbayEditText emailField, Spinner batterySpinner, Button addButton, Button saveButton,
      Button cancelButton, Button deleteButton, Button clearButton, ImageButton brandButton,
      ImageButton leftIconButton, ImageButton rightIconButton, ImageButton expandButton,
      View dividerView, TextView titleLabel, ContinueButtonBinding headerInclude,
      FormHeaderBinding noInternetInclude, NoInternetBinding footerInclude,
      TextView ratingLabel, TextView countLabel, TextView modelLabel, TextView brandLabel,
      TextView aggregatedLabel, TextView changeSettingLabel, TextView panelsLabel,
      TextView kwhLabel, TextView guidelinesLabel, TextView noteLabel,
      RelativeLayout batteryLayout, ScrollView scrollView, SearchBarBinding batteryIncludeBinding,
      Spinner brandSpinner, Spinner modelSpinner, TextView headingLabel,
      FormbayEditText ratingField, AutoCompleteTextView modelDropdown, FormbayEditText countField,
      FormbayEditText panelsField, FormbayEditText kwhField, TextView statusLabel) {
    // ViewDataBinding keeps the root view and binding component. The fields below are plain final
    // references and are never reassigned afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.emailField = emailField;
    this.batterySpinner = batterySpinner;
    this.addButton = addButton;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.clearButton = clearButton;
    this.brandButton = brandButton;
    this.leftIconButton = leftIconButton;
    this.rightIconButton = rightIconButton;
    this.expandButton = expandButton;
    this.dividerView = dividerView;
    this.titleLabel = titleLabel;
    this.headerInclude = headerInclude;
    this.noInternetInclude = noInternetInclude;
    this.footerInclude = footerInclude;
    this.ratingLabel = ratingLabel;
    this.countLabel = countLabel;
    this.modelLabel = modelLabel;
    this.brandLabel = brandLabel;
    this.aggregatedLabel = aggregatedLabel;
    this.changeSettingLabel = changeSettingLabel;
    this.panelsLabel = panelsLabel;
    this.kwhLabel = kwhLabel;
    this.guidelinesLabel = guidelinesLabel;
    this.noteLabel = noteLabel;
    this.batteryLayout = batteryLayout;
    this.scrollView = scrollView;
    this.batteryIncludeBinding = batteryIncludeBinding;
    this.brandSpinner = brandSpinner;
    this.modelSpinner = modelSpinner;
    this.headingLabel = headingLabel;
    this.ratingField = ratingField;
    this.modelDropdown = modelDropdown;
    this.countField = countField;
    this.panelsField = panelsField;
    this.kwhField = kwhField;
    this.statusLabel = statusLabel;
  }
}
