/*
 * View binding for a toolbar layout. bind looks up each required child of the given root by id and
 * throws as soon as one is missing; otherwise it builds a holder whose public final fields expose
 * the views. The root is cast to RelativeLayout and serves both as getRoot and as
 * notificationArea. Unlike the data binding classes, the holder keeps no dirty state and never
 * rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.formbay.materialdesign.views.ButtonFlat;
import com.elnotor.formbay.R;

public final class ToolbarBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButtonClickedArea;

  @NonNull
  public final Button backNormal;

  @NonNull
  public final ButtonFlat completeBtn;

  @NonNull
  public final Button crossBtn;

  @NonNull
  public final Button drawerBtn;

  /**
   * This field is not looked up by id: bind assigns the root itself here. Hiding notificationArea
   * therefore hides the whole toolbar.
   */
  @NonNull
  public final RelativeLayout notificationArea;

  @NonNull
  public final TextView notificationBadge;

  @NonNull
  public final RelativeLayout notificationButtonClickedArea;

  @NonNull
  public final Button refershIcon;

  @NonNull
  public final RelativeLayout refreshButtonClickedArea;

  @NonNull
  public final Button skipBtn;

  @NonNull
  public final View splitter;

  @NonNull
  public final TextView txtFormType1;

  @NonNull
  public final TextView txtFormid1;

  @NonNull
  public final TextView txtFormid2;

  /**
   * Private, so every instance is created by bind, which checks each looked-up view for null
   * before calling it.
   */
  private ToolbarBinding2(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButtonClickedArea, @NonNull Button backNormal,
      @NonNull ButtonFlat completeBtn, @NonNull Button crossBtn, @NonNull Button drawerBtn,
      @NonNull RelativeLayout notificationArea, @NonNull TextView notificationBadge,
      @NonNull RelativeLayout notificationButtonClickedArea, @NonNull Button refershIcon,
      @NonNull RelativeLayout refreshButtonClickedArea, @NonNull Button skipBtn,
      @NonNull View splitter, @NonNull TextView txtFormType1, @NonNull TextView txtFormid1,
      @NonNull TextView txtFormid2) {
    this.rootView = rootView;
    this.backButtonClickedArea = backButtonClickedArea;
    this.backNormal = backNormal;
    this.completeBtn = completeBtn;
    this.crossBtn = crossBtn;
    this.drawerBtn = drawerBtn;
    this.notificationArea = notificationArea;
    this.notificationBadge = notificationBadge;
    this.notificationButtonClickedArea = notificationButtonClickedArea;
    this.refershIcon = refershIcon;
    this.refreshButtonClickedArea = refreshButtonClickedArea;
    this.skipBtn = skipBtn;
    this.splitter = splitter;
    this.txtFormType1 = txtFormType1;
    this.txtFormid1 = txtFormid1;
    this.txtFormid2 = txtFormid2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding2 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error names the exact view
    // that was missing.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. The block only
    // completes normally by returning.
    missingId: {
      id = R.id.back_button_clicked_area;
      // findChildViewById searches the root's descendants. The typed local forces a cast, so a
      // view of another type under this id throws ClassCastException here instead of being
      // reported as missing.
      RelativeLayout backButtonClickedArea = ViewBindings.findChildViewById(rootView, id);
      if (backButtonClickedArea == null) {
        break missingId;
      }

      id = R.id.back_normal;
      Button backNormal = ViewBindings.findChildViewById(rootView, id);
      if (backNormal == null) {
        break missingId;
      }

      id = R.id.complete_btn;
      ButtonFlat completeBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeBtn == null) {
        break missingId;
      }

      id = R.id.cross_btn;
      Button crossBtn = ViewBindings.findChildViewById(rootView, id);
      if (crossBtn == null) {
        break missingId;
      }

      id = R.id.drawer_btn;
      Button drawerBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawerBtn == null) {
        break missingId;
      }

      // The root is used as-is with no id lookup. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout notificationArea = (RelativeLayout) rootView;

      id = R.id.notificationBadge;
      TextView notificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadge == null) {
        break missingId;
      }

      id = R.id.notification_button_clicked_area;
      RelativeLayout notificationButtonClickedArea = ViewBindings.findChildViewById(rootView, id);
      if (notificationButtonClickedArea == null) {
        break missingId;
      }

      id = R.id.refersh_icon;
      Button refershIcon = ViewBindings.findChildViewById(rootView, id);
      if (refershIcon == null) {
        break missingId;
      }

      id = R.id.refresh_button_clicked_area;
      RelativeLayout refreshButtonClickedArea = ViewBindings.findChildViewById(rootView, id);
      if (refreshButtonClickedArea == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.splitter;
      View splitter = ViewBindings.findChildViewById(rootView, id);
      if (splitter == null) {
        break missingId;
      }

      id = R.id.txtFormType1;
      TextView txtFormType1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFormType1 == null) {
        break missingId;
      }

      id = R.id.txtFormid1;
      TextView txtFormid1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFormid1 == null) {
        break missingId;
      }

      id = R.id.txtFormid2;
      TextView txtFormid2 = ViewBindings.findChildViewById(rootView, id);
      if (txtFormid2 == null) {
        break missingId;
      }

      // Reached only when all 14 lookups have succeeded. rootView is cast again for the root
      // field.
      return new ToolbarBinding2((RelativeLayout) rootView, backButtonClickedArea, backNormal,
          completeBtn, crossBtn, drawerBtn, notificationArea, notificationBadge,
          notificationButtonClickedArea, refershIcon, refreshButtonClickedArea, skipBtn, splitter,
          txtFormType1, txtFormid1, txtFormid2);
    }
    // For example, if skip_btn is absent, id still holds R.id.skip_btn, and getResourceName
    // returns its full name in package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers get either a fully populated binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
