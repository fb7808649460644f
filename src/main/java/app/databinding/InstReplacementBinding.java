/*
 * Exposes the three views of the inst_replacement layout as final public fields: a label, its
 * container and a comment input, each filled once by the positional constructor. The inflate
 * methods turn that layout resource into this binding, using the default component when none is
 * given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class InstReplacementBinding extends ViewDataBinding {

  public final TextView lblComments;
  public final RelativeLayout mainLayout;
  public final FormbayEditText txtComment;

  /**
   * Each field takes the parameter of the same position, so a subclass must pass the mapped views
   * in this order.
   */
  protected InstReplacementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lblComments, RelativeLayout mainLayout, FormbayEditText txtComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lblComments = lblComments;
    this.mainLayout = mainLayout;
    this.txtComment = txtComment;
  }

  /**
   * Uses the default binding component from DataBindingUtil, then delegates to the four-argument
   * form.
   */
  @NonNull
  public static InstReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.inst_replacement through inflateInternal and returns its binding.
   * attachToRoot adds the view only when root is non-null.
   */
  @Deprecated
  @NonNull
  public static InstReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InstReplacementBinding>inflateInternal(inflater, R.layout.inst_replacement, root, attachToRoot, component);
  }
}
