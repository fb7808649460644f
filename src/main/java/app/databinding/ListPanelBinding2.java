package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListPanelBinding2 extends ViewDataBinding {
  @NonNull
  public final View emptyView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ContinueButtonBinding headerInclude;

  @NonNull
  public final InstallationHeaderBinding footerInclude;

  @NonNull
  public final NoInternetBinding listEmpty;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtDone;

  /**
   * The order here is fixed and differs from slot order; the include bindings must be bound before
   * they are passed.
   */
  protected ListPanelBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyView, ListView listView, ContinueButtonBinding headerInclude,
      InstallationHeaderBinding footerInclude, NoInternetBinding listEmpty, TextView title,
      TextView txtDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.listView = listView;
    this.headerInclude = headerInclude;
    this.footerInclude = footerInclude;
    this.listEmpty = listEmpty;
    this.title = title;
    this.txtDone = txtDone;
  }
}
