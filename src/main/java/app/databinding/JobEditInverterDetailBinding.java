/*
 * Holds three views of the job_edit_inverter_detail layout and offers static inflate helpers. The
 * helpers obtain the concrete binding from the data binding runtime, because this class is
 * abstract and cannot be created directly. The three-argument helper supplies the app's default
 * component and delegates to the four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public abstract class JobEditInverterDetailBinding extends ViewDataBinding {
  public final Button btnSubmit;

  public final LinearLayout inverterLayout;

  public final ScrollView scrollView;

  protected JobEditInverterDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, LinearLayout inverterLayout, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.inverterLayout = inverterLayout;
    this.scrollView = scrollView;
  }

  @NonNull
  public static JobEditInverterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent from DataBindingUtil, which is null unless the app
    // has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JobEditInverterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.job_edit_inverter_detail, attaching it to root only when
    // attachToRoot is true. It returns the binding the runtime creates for that layout; the
    // untyped component is passed through unchanged.
    return ViewDataBinding.<JobEditInverterDetailBinding>inflateInternal(inflater, R.layout.job_edit_inverter_detail, root, attachToRoot, component);
  }
}
