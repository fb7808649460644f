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

/**
 * Typed references for a single field row, including its two included bindings.
 */
public abstract class FormFieldBinding extends ViewDataBinding {
  @NonNull
  public final RequiredButton btnRequiredField;

  @NonNull
  public final ContinueButtonBinding2 headerInclude;

  @NonNull
  public final CcewHeaderBinding footerInclude;

  @NonNull
  public final CheckBox imgCheckBox;

  @NonNull
  public final ImageButton imgDelete;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final FormbayEditText valueInputEditText;

  @NonNull
  public final RelativeLayout valueLayout;

  protected FormFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RequiredButton btnRequiredField, ContinueButtonBinding2 headerInclude,
      CcewHeaderBinding footerInclude, CheckBox imgCheckBox, ImageButton imgDelete,
      RelativeLayout inputContainer, TextView labelText, FormbayEditText valueInputEditText,
      RelativeLayout valueLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRequiredField = btnRequiredField;
    this.headerInclude = headerInclude;
    this.footerInclude = footerInclude;
    this.imgCheckBox = imgCheckBox;
    this.imgDelete = imgDelete;
    this.inputContainer = inputContainer;
    this.labelText = labelText;
    this.valueInputEditText = valueInputEditText;
    this.valueLayout = valueLayout;
  }
}
