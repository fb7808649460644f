/*
 * Holds direct references to the views of a form screen: a RequiredButton, a load checkbox, an
 * estimated-load FormbayEditText and a header label, plus the nested bindings of two included
 * layouts. A subclass supplies every view through the protected constructor, which stores each one
 * in a final field, so the references never change after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.ccew.RequiredButton;
import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class FormFieldBinding extends ViewDataBinding {
  @NonNull
  public final RequiredButton btnRequired;

  /**
   * A nested binding of an included layout rather than a view; its own fields reach the included
   * views.
   */
  @NonNull
  public final ContinueButtonBinding2 btnSubmit;

  @NonNull
  public final CcewHeaderBinding ccewHeader;

  @NonNull
  public final CheckBox checkboxIncreaseLoadWithin;

  @NonNull
  public final ImageButton clearHeader;

  @NonNull
  public final RelativeLayout layoutText;

  @NonNull
  public final TextView lblHeader;

  @NonNull
  public final FormbayEditText txtEstimatedLoad;

  @NonNull
  public final RelativeLayout txtLayout;

  /**
   * Parameters follow alphabetical field order. The two RelativeLayout arguments, layoutText and
   * txtLayout, share a type, so swapping them still compiles and attaches each layout to the wrong
   * field.
   */
  protected FormFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RequiredButton btnRequired, ContinueButtonBinding2 btnSubmit,
      CcewHeaderBinding ccewHeader, CheckBox checkboxIncreaseLoadWithin, ImageButton clearHeader,
      RelativeLayout layoutText, TextView lblHeader, FormbayEditText txtEstimatedLoad,
      RelativeLayout txtLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRequired = btnRequired;
    this.btnSubmit = btnSubmit;
    this.ccewHeader = ccewHeader;
    this.checkboxIncreaseLoadWithin = checkboxIncreaseLoadWithin;
    this.clearHeader = clearHeader;
    this.layoutText = layoutText;
    this.lblHeader = lblHeader;
    this.txtEstimatedLoad = txtEstimatedLoad;
    this.txtLayout = txtLayout;
  }
}
