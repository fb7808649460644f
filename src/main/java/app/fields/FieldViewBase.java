/*
 * Holds the behaviour shared by every form field view. This covers the label, the description, the
 * density-based padding, the finalized and required styling, and the conflict section with its
 * checkbox. A subclass inflates its layout, passes it to setInflatedView, then calls initViews and
 * applyPadding before binding its value. initViews reads the label, description and conflict views
 * from that layout. Toggling the conflict checkbox copies either the conflicting or the original
 * value into the field. It then calls bindValue and setValue, and setValue reports the change and
 * any dependency change to the hosting context through FieldViewButtonCallback.
 */
package app.fields;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.elnotor.formbay.R;
import com.elnotor.formbay.app.FormBayApplication;
import com.elnotor.formbay.utilties.TextStyler;
import com.elnotor.formbay2.controls.FieldViewButtonCallback;

import java.util.Objects;

import app.form.model.FormField;

@SuppressWarnings("ALL")
public abstract class FieldViewBase implements CompoundButton.OnCheckedChangeListener {
  /**
   * Cast to FieldViewButtonCallback in several methods, so the hosting context must implement it.
   */
  final Context context;
  /**
   * The application context must be a FormBayApplication, or the constructor throws
   * ClassCastException.
   */
  final FormBayApplication application;
  TextView conflictLabel;
  int topMargin = 10;
  private FormField field;
  private TextView labelView;
  private TextView descriptionView;
  /**
   * These defaults stay in force only when the density is 120 dpi or less. readDensity overwrites
   * them for every higher density.
   */
  private int topPadding = 55;
  private int bottomPadding = 55;
  private int leftPadding = 50;
  private int rightPadding = 50;
  private LinearLayout conflictSection;
  private CheckBox conflictCheckBox;
  private View inputView;
  private View rootView;

  /**
   * No views exist yet. The subclass constructor inflates and wires them afterwards.
   */
  FieldViewBase(FormField field, Context context) {
    this.context = context;
    this.application = (FormBayApplication) context.getApplicationContext();
    this.set_field(field);
    this.readDensity();
  }

  private void showOriginalValue() {
    // Copies the original value and signature size into the live field, then redraws with
    // bindValue. setValue then notifies listeners that the value changed.
    this.getField().setValue(field.getOriginalValue());
    this.getField().set_Signature_Height(field.getOriginalSignatureHeight());
    this.getField().set_Signature_Width(field.getOriginalSignatureWidth());
    this.bindValue();
    this.setValue();
  }

  private void showConflictedValue() {
    // Same steps as showOriginalValue, but using the conflicting value and signature size.
    this.getField().setValue(field.get_Conflcited_Value());
    this.getField().set_Signature_Height(field.get_Signature_Height_Conflcited());
    this.getField().set_Signature_Width(field.get_Signature_Width_Conflcited());
    this.bindValue();
    this.setValue();
  }

  private CheckBox getConflictCheckBox() {
    return this.conflictCheckBox;
  }

  private LinearLayout getConflictSection() {
    return this.conflictSection;
  }

  private TextView getConflictLabel() {
    return this.conflictLabel;
  }

  private TextView getDescriptionView() {
    return this.descriptionView;
  }

  private TextView getLabelView() {
    return this.labelView;
  }

  private void applyDescriptionLayout() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, this.topMargin, 0, 0);
    this.getDescriptionView().setLayoutParams(params);
    this.getDescriptionView().setPadding(0, 0, 0, 0);
  }

  private void applyLabelLayout() {
    this.getLabelView().setPadding(0, 0, 0, 0);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, 0, 0, 0);
    this.getLabelView().setLayoutParams(params);
  }

  // Picks paddings and margins for the screen density.
  private void readDensity() {
    // For example, 480 dpi takes the first branch (56/50 padding, 35 margin) and 240 dpi the
    // second. 160 dpi is not above 160, so it falls to the fourth branch with 15/10 padding and a
    // 10 margin.
    int density = this.context.getResources().getDisplayMetrics().densityDpi;
    if (density >= 320) {
      this.bottomPadding = 56;
      this.topPadding = 56;
      this.rightPadding = 50;
      this.leftPadding = 50;
      this.topMargin = 35;
    } else if (density >= 240) {
      this.bottomPadding = 35;
      this.topPadding = 35;
      this.rightPadding = 25;
      this.leftPadding = 25;
      this.topMargin = 30;
    } else if (density > 160) {
      this.bottomPadding = 25;
      this.topPadding = 25;
      this.rightPadding = 20;
      this.leftPadding = 20;
      this.topMargin = 25;
    } else if (density > 120) {
      this.bottomPadding = 15;
      this.topPadding = 15;
      this.rightPadding = 10;
      this.leftPadding = 10;
      this.topMargin = 10;
    }
  }

  private void setConflictCheckBox(CheckBox conflictCheckBox) {
    this.conflictCheckBox = conflictCheckBox;
  }

  private void setConflictSection(LinearLayout checkbox) {
    this.conflictSection = checkbox;
  }

  private void setConflictLabel(TextView label) {
    this.conflictLabel = label;
  }

  private void setDescriptionView(TextView description) {
    this.descriptionView = description;
  }

  private void setLabelView(TextView labelView) {
    this.labelView = labelView;
  }

  public void NotifyDependencyChange() {

    // The callback runs only when the field has at least one entry in its dependent list or its
    // enabled list.
    if ((field.get_dependentList() != null && field.get_dependentList().size()>0) || (field.get_enabledList() != null && field.get_enabledList().size()>0 )) {
      ((FieldViewButtonCallback) this.context).dependencyEvaluation(this.getField());
    }
  }

  void onInFocus(View view) {
    ((FieldViewButtonCallback) this.context).inFocus(view);
  }

  public View get_inflatedView() {
    // Visibility is reapplied on every call, so a change to the hidden flag shows the next time
    // the view is fetched. rootView must already be set.
    if (this.getField().get_isHidden()) {
      this.rootView.setVisibility(View.GONE);
    } else {
      this.rootView.setVisibility(View.VISIBLE);
    }

    return this.rootView;
  }

  FormField getField() {
    return this.field;
  }

  View getInputView() {
    return this.inputView;
  }

  void setInputView(View view) {
    this.inputView = view;
    try {
      // A finalized field's input is disabled and recoloured. Any exception here is swallowed,
      // including the one from a null view, which is still stored.
      view.setEnabled(!this.getField().isFinalized());
      if (this.getField().isFinalized()) {
        this.inputView.setBackgroundResource(R.color.drawer_focus_color_fb2);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Requires the root view to be set. It also casts that root to CardView whenever the field is
   * required and empty.
   */
  void initViews() {
    if (this.get_inflatedView() != null) {
      this.get_inflatedView().setTag(this.getField());
      // Highlights required fields whose value is null or empty. This needs the card's first child
      // to be a LinearLayout.
      if (this.field.getIsRequired()
        && (this.field.getValue() == null || this.field.getValue().equalsIgnoreCase(""))) {
        CardView cardView = (CardView) this.get_inflatedView();

        if (cardView != null) {
          cardView.getChildAt(0).setBackgroundResource(R.color.fb2_empty_signature);
          ((LinearLayout) cardView.getChildAt(0)).setPadding(25, 25, 25, 25);
        }
      }

      this.setLabelView(Objects.requireNonNull(this.get_inflatedView()).findViewById(R.id.label));
      this.applyLabelLayout();
      this.setDescriptionView(this.get_inflatedView().findViewById(R.id.description));
      this.getLabelView().setText(this.getField().getName());
      // The description row appears only for non-empty text; otherwise it is removed from the
      // layout.
      if (this.getField().getDescription() != null
        && !this.getField().getDescription().equalsIgnoreCase("")) {
        this.getDescriptionView().setText(this.getField().getDescription());
        this.getDescriptionView().setVisibility(View.VISIBLE);
        this.application.fontHelper.applyFont(
          this.getDescriptionView(),
          TextStyler.TextSizeType.SMALL,
          TextStyler.FontType.SEMI_BOLD,
          TextStyler.ColorType.LIGHTBLACK);
        this.applyDescriptionLayout();
      } else {
        this.getDescriptionView().setVisibility(View.GONE);
      }

      this.setConflictSection(this.get_inflatedView().findViewById(R.id.conflictedSection));
      this.setConflictLabel(this.get_inflatedView().findViewById(R.id.conflictedLabel));
      this.setConflictCheckBox(this.get_inflatedView().findViewById(R.id.checkboxConflcited));
      this.application.fontHelper.applyFont(
        this.getConflictCheckBox(),
        TextStyler.TextSizeType.NORMAL,
        TextStyler.FontType.SEMI_BOLD,
        TextStyler.ColorType.LIGHTBLACK);
      // The listener is attached here, so any later change to the checkbox state replaces the
      // field's value through onCheckedChanged.
      this.getConflictCheckBox().setOnCheckedChangeListener(this);
      if (this.getField().getIsConflicted()) {
        this.getConflictSection().setVisibility(View.VISIBLE);
        // Passes the raw conflicting value; subclasses such as the date view format it before it
        // reaches the label.
        this.set_conflicted_Text(this.getField().get_Conflcited_Value());
      } else {
        this.getConflictSection().setVisibility(View.GONE);
      }

      if (this.getLabelView() != null) {
        this.application.fontHelper.applyFont(
          this.getLabelView(),
          TextStyler.TextSizeType.LARGE,
          TextStyler.FontType.SEMI_BOLD,
          TextStyler.ColorType.LIGHTBLACK);
      }
    }
  }

  protected abstract void bindValue();

  boolean isNotEmpty(String value) {
    // Only null and the exact empty string count as empty, so "  " counts as not empty.
    return value != null && !value.equalsIgnoreCase("");
  }

  void applyPadding() {
    // Requires a CardView root, which must already have been set through setInflatedView.
    CardView cardView = (CardView) this.rootView;
    cardView.setContentPadding(
      this.leftPadding, this.topPadding, this.rightPadding, this.bottomPadding);
  }

  public void notifyFieldChangeAlert() {
    ((FieldViewButtonCallback) this.context).fieldModifyNotification(this.getField());
  }

  // Checked shows the conflicting value, unchecked restores the original one.
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      this.showConflictedValue();
    } else {
      this.showOriginalValue();
    }
  }

  void styleButton(Button inputView) {
    inputView.setGravity(8388627);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The small negative left margin shifts buttons slightly left of the other inputs, which use
    // 0.
    params.setMargins(-5, this.topMargin, 0, 0);
    inputView.setLayoutParams(params);
  }

  void styleTextInput(EditText inputView) {
    inputView.setGravity(8388627);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, this.topMargin, 0, 0);
    inputView.setLayoutParams(params);
    this.application.fontHelper.applyFont(
      inputView,
      TextStyler.TextSizeType.NORMAL,
      TextStyler.FontType.NORMAL,
      TextStyler.ColorType.LIGHTBLACK);
  }

  void styleSpinner(Spinner inputView) {
    inputView.setGravity(8388627);
    inputView.setGravity(Gravity.START);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, this.topMargin, 0, 0);
    inputView.setLayoutParams(params);
  }

  void setValue() {
    // The change notice goes first, then the dependency check. Subclasses store their value before
    // calling this method.
    this.notifyFieldChangeAlert();
    this.NotifyDependencyChange();
  }

  void set_conflicted_Text(String value) {
    if (value != null) {
      // Boolean values are shown as yes or no labels, ignoring case, so "TRUE" shows yes. Null
      // shows the not-defined label, and any other text is shown as given.
      if (value.equalsIgnoreCase("true")) {
        this.getConflictLabel().setText(this.application.getString(R.string.lbl_yes));
      } else if (value.equalsIgnoreCase("false")) {
        this.getConflictLabel().setText(this.application.getString(R.string.lbl_no));
      } else {
        this.getConflictLabel().setText(value);
      }
    } else {
      this.getConflictLabel().setText(this.application.getString(R.string.lbl_not_defined));
    }
  }

  public void set_field(FormField field) {
    this.field = field;
  }

  /**
   * Must be called before get_inflatedView, initViews or applyPadding, all of which use the stored
   * root.
   */
  void setInflatedView(View inflatedView) {
    this.rootView = inflatedView;
  }
}
