package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Views of R.layout.residential_layout. Six image buttons, seven labels, six text inputs and their
 * row layouts arrive as positional constructor arguments. Neighbours of the same type can be
 * swapped without a compile error, so the argument order must stay in step with the field list.
 */
public abstract class ResidentialBinding extends ViewDataBinding {

  public final Button submitButton;
  public final ImageButton backButton;
  public final ImageButton clearButton;
  public final ImageButton deleteButton;
  public final ImageButton editButton;
  public final ImageButton copyButton;
  public final ImageButton shareButton;
  public final RelativeLayout row1;
  public final RelativeLayout row2;
  public final TextView label1;
  public final TextView label2;
  public final TextView label3;
  public final TextView label4;
  public final TextView label5;
  public final TextView label6;
  public final RelativeLayout row3;
  public final RelativeLayout row4;
  public final TextView label7;
  public final RelativeLayout row5;
  public final ScrollView scrollView;
  public final SwitchButton toggle;
  public final FormbayEditText field1;
  public final RelativeLayout fieldRow1;
  public final FormbayEditText field2;
  public final RelativeLayout fieldRow2;
  public final FormbayEditText field3;
  public final RelativeLayout fieldRow3;
  public final FormbayEditText field4;
  public final RelativeLayout fieldRow4;
  public final FormbayEditText field5;
  public final RelativeLayout fieldRow5;
  public final FormbayEditText field6;
  public final RelativeLayout fieldRow6;

  /**
   * Every field is final and set once here; none is checked for null.
   */
  protected ResidentialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, ImageButton backButton, ImageButton clearButton, ImageButton deleteButton,
      ImageButton editButton, ImageButton copyButton, ImageButton shareButton, RelativeLayout row1,
      RelativeLayout row2, TextView label1, TextView label2, TextView label3, TextView label4,
      TextView label5, TextView label6, RelativeLayout row3, RelativeLayout row4, TextView label7,
      RelativeLayout row5, ScrollView scrollView, SwitchButton toggle, FormbayEditText field1,
      RelativeLayout fieldRow1, FormbayEditText field2, RelativeLayout fieldRow2,
      FormbayEditText field3, RelativeLayout fieldRow3, FormbayEditText field4,
      RelativeLayout fieldRow4, FormbayEditText field5, RelativeLayout fieldRow5,
      FormbayEditText field6, RelativeLayout fieldRow6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.copyButton = copyButton;
    this.shareButton = shareButton;
    this.row1 = row1;
    this.row2 = row2;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.row3 = row3;
    this.row4 = row4;
    this.label7 = label7;
    this.row5 = row5;
    this.scrollView = scrollView;
    this.toggle = toggle;
    this.field1 = field1;
    this.fieldRow1 = fieldRow1;
    this.field2 = field2;
    this.fieldRow2 = fieldRow2;
    this.field3 = field3;
    this.fieldRow3 = fieldRow3;
    this.field4 = field4;
    this.fieldRow4 = fieldRow4;
    this.field5 = field5;
    this.fieldRow5 = fieldRow5;
    this.field6 = field6;
    this.fieldRow6 = fieldRow6;
  }

  /**
   * Inflates with the default binding component. With a null root, attachToRoot is ignored and the
   * root's layout parameters are dropped, as with LayoutInflater.inflate.
   */
  @NonNull
  public static ResidentialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload for passing a component explicitly; the three-argument form delegates
   * here.
   */
  @Deprecated
  @NonNull
  public static ResidentialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while residential_layout is bound by a subclass of this type; otherwise
    // the caller gets a ClassCastException.
    return ViewDataBinding.<ResidentialBinding>inflateInternal(inflater, R.layout.residential_layout, root, attachToRoot, component);
  }
}
