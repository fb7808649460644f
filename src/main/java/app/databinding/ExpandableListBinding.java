package app.databinding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for an expandable list screen. headerBinding and itemBinding are bindings of
 * included layouts, not views.
 */
public abstract class ExpandableListBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final ContinueButtonBinding headerBinding;

  @NonNull
  public final InstallationBinding2 itemBinding;

  @NonNull
  public final TextView emptyLabel;

  /**
   * References are stored as given, with no null checks.
   */
  protected ExpandableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView listView, ContinueButtonBinding headerBinding,
      InstallationBinding2 itemBinding, TextView emptyLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.headerBinding = headerBinding;
    this.itemBinding = itemBinding;
    this.emptyLabel = emptyLabel;
  }
}
