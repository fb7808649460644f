package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a list screen: a header, a list, an empty state and a three-button action bar.
 */
public abstract class ListScreenBinding extends ViewDataBinding {
  public final View divider;

  public final Button firstButton;

  public final NoInternetBinding footerNav;

  public final FormHeaderBinding listHeader;

  public final ListView itemList;

  public final View bottomDivider;

  public final RelativeLayout actionsLayout;

  public final RelativeLayout emptyLayout;

  public final ImageView statusIcon;

  public final Button secondButton;

  public final Button thirdButton;

  public final ConstraintLayout rootLayout;

  /**
   * Parameters are positional, and there are three Buttons, two plain Views and two
   * RelativeLayouts among them. Reordering any of these swaps views without a compile error.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton, Button secondButton, Button thirdButton, RelativeLayout actionsLayout, View divider, FormHeaderBinding listHeader, NoInternetBinding footerNav, ListView itemList, RelativeLayout emptyLayout, ImageView statusIcon, View bottomDivider, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.actionsLayout = actionsLayout;
    this.divider = divider;
    this.listHeader = listHeader;
    this.footerNav = footerNav;
    this.itemList = itemList;
    this.emptyLayout = emptyLayout;
    this.statusIcon = statusIcon;
    this.bottomDivider = bottomDivider;
    this.rootLayout = rootLayout;
  }
}
