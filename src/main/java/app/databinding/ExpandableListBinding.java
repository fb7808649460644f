/*
 * Abstract base that keeps the views of an expandable list screen in public final fields. A
 * concrete subclass finds those views and passes them in through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for an expandable list screen. formbayFooter and formbayHeader are bindings of
 * included layouts, not views.
 */
public abstract class ExpandableListBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView listView;

  /**
   * Reach the footer's own views through this child binding.
   */
  @NonNull
  public final ContinueButtonBinding formbayFooter;

  @NonNull
  public final InstallationBinding2 formbayHeader;

  @NonNull
  public final TextView txtTypeInstall;

  protected ExpandableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView listView, ContinueButtonBinding formbayFooter,
      InstallationBinding2 formbayHeader, TextView txtTypeInstall) {
    // Passes the observed-field count on to ViewDataBinding. The concrete subclass decides it, and
    // the fields below are assigned only after super returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.formbayFooter = formbayFooter;
    this.formbayHeader = formbayHeader;
    this.txtTypeInstall = txtTypeInstall;
  }
}
