/*
 * Exposes a scroll view and a panel LinearLayout, and creates instances from
 * R.layout.job_edit_panel_detail through the static inflate methods. The three-argument inflate
 * adds the default binding component and delegates to the four-argument one, which leaves
 * inflation to ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public abstract class JobEditPanelDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout panelLayout;

  @NonNull
  public final ScrollView scrollLayout;

  protected JobEditPanelDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout panelLayout, ScrollView scrollLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panelLayout = panelLayout;
    this.scrollLayout = scrollLayout;
  }

  @NonNull
  public static JobEditPanelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static JobEditPanelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is typed as this abstract class, so callers reach the views only through
    // panelLayout and scrollLayout.
    return ViewDataBinding.<JobEditPanelDetailBinding>inflateInternal(inflater, R.layout.job_edit_panel_detail, root, attachToRoot, component);
  }
}
