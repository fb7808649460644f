/*
 * Abstract binding for a list screen. It holds the ListView, call, edit and message buttons, an
 * included FormHeaderBinding, an included NoInternetBinding, layouts for the property-type and
 * commercial areas, and two plain Views. A subclass supplies every reference through the
 * constructor, and none can be reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ListScreenBinding extends ViewDataBinding {
  public final View divider;

  public final Button btnCall;

  public final NoInternetBinding internetConnection;

  public final FormHeaderBinding listHeader;

  public final ListView itemList;

  public final View tempView;

  public final RelativeLayout commercialLayout;

  public final RelativeLayout propertyTypeLayout;

  public final ImageView propertyTypeLogo;

  public final Button btnEditOwner;

  public final Button btnMsg;

  public final ConstraintLayout txtEditSupportLayout;

  /**
   * The twelve views arrive in a fixed order that differs from the field order. Two of them are
   * plain View parameters that are easy to swap without a compile error.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCall, Button btnEditOwner, Button btnMsg, RelativeLayout commercialLayout, View divider, FormHeaderBinding listHeader, NoInternetBinding internetConnection, ListView itemList, RelativeLayout propertyTypeLayout, ImageView propertyTypeLogo, View tempView, ConstraintLayout txtEditSupportLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.btnEditOwner = btnEditOwner;
    this.btnMsg = btnMsg;
    this.commercialLayout = commercialLayout;
    this.divider = divider;
    this.listHeader = listHeader;
    this.internetConnection = internetConnection;
    this.itemList = itemList;
    this.propertyTypeLayout = propertyTypeLayout;
    this.propertyTypeLogo = propertyTypeLogo;
    this.tempView = tempView;
    this.txtEditSupportLayout = txtEditSupportLayout;
  }
}
