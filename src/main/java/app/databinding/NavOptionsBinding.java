/*
 * Binds a navigation menu whose root is a RadioGroup holding three RadioButtons. bind looks up
 * each child by id and builds the binding through the private constructor. It throws when any
 * child is missing. getRoot returns the same RadioGroup that menuOption holds.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class NavOptionsBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton Createformbtn;

  @NonNull
  public final RadioButton Formbtn;

  @NonNull
  public final RadioGroup menuOption;

  @NonNull
  public final RadioButton settingbtn;

  private NavOptionsBinding(@NonNull RadioGroup rootView, @NonNull RadioButton Createformbtn,
      @NonNull RadioButton Formbtn, @NonNull RadioGroup menuOption,
      @NonNull RadioButton settingbtn) {
    this.rootView = rootView;
    this.Createformbtn = Createformbtn;
    this.Formbtn = Formbtn;
    this.menuOption = menuOption;
    this.settingbtn = settingbtn;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static NavOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up. A break out of this block therefore leaves the
    // missing view's id for the error message below. For example, a missing R.id.Form_btn breaks
    // at the second check with id set to R.id.Form_btn.
    missingId: {
      id = R.id.Createform_btn;
      RadioButton Createformbtn = ViewBindings.findChildViewById(rootView, id);
      if (Createformbtn == null) {
        break missingId;
      }

      id = R.id.Form_btn;
      RadioButton Formbtn = ViewBindings.findChildViewById(rootView, id);
      if (Formbtn == null) {
        break missingId;
      }

      // The root itself is the menu, so rootView must be a RadioGroup or this cast throws
      // ClassCastException. rootView and menuOption end up as the same object.
      RadioGroup menuOption = (RadioGroup) rootView;

      id = R.id.setting_btn;
      RadioButton settingbtn = ViewBindings.findChildViewById(rootView, id);
      if (settingbtn == null) {
        break missingId;
      }

      return new NavOptionsBinding((RadioGroup) rootView, Createformbtn, Formbtn, menuOption,
          settingbtn);
    }
    // Reached only through a break. The resource name of the missing id makes the exception name
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
