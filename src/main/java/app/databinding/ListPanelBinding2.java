/*
 * Holds references for a list screen: a ListView with a footer divider, two text labels, and three
 * nested bindings for an installation header, a continue-button footer and a no-internet notice.
 * The protected constructor stores each argument in a final field. No inflate method is declared,
 * so instances come only through a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListPanelBinding2 extends ViewDataBinding {
  @NonNull
  public final View dividerFooter;

  @NonNull
  public final ListView listView;

  /**
   * Nested bindings such as this one reach the views of an included layout through their own
   * fields.
   */
  @NonNull
  public final ContinueButtonBinding formbayFooter;

  @NonNull
  public final InstallationHeaderBinding formbayHeader;

  @NonNull
  public final NoInternetBinding internetConnection;

  @NonNull
  public final TextView txtCER;

  @NonNull
  public final TextView txtTypeInstall;

  protected ListPanelBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerFooter, ListView listView, ContinueButtonBinding formbayFooter,
      InstallationHeaderBinding formbayHeader, NoInternetBinding internetConnection, TextView txtCER,
      TextView txtTypeInstall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerFooter = dividerFooter;
    this.listView = listView;
    this.formbayFooter = formbayFooter;
    this.formbayHeader = formbayHeader;
    this.internetConnection = internetConnection;
    this.txtCER = txtCER;
    this.txtTypeInstall = txtTypeInstall;
  }
}
