/*
 * Binds a dialog layout whose root is a RelativeLayout to typed references for two Buttons, two
 * CardViews, a TextView and a WebView. The static bind method looks each required child up by id
 * and calls the private constructor only when all six are found. Unlike the data-binding classes,
 * it implements the plain ViewBinding interface and keeps no dirty state.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class TermsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final CardView footerView;

  @NonNull
  public final CardView headerLayout;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView manadatoryDeclarationText;

  @NonNull
  public final WebView webview;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private TermsDialogBinding(@NonNull final RelativeLayout rootView,
      @NonNull final Button cancelButton, @NonNull final Button continueButton,
      @NonNull final CardView footerView, @NonNull final CardView headerLayout,
      @NonNull final RelativeLayout layout, @NonNull final TextView manadatoryDeclarationText,
      @NonNull final WebView webview) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.footerView = footerView;
    this.headerLayout = headerLayout;
    this.layout = layout;
    this.manadatoryDeclarationText = manadatoryDeclarationText;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsDialogBinding bind(@NonNull final View rootView) {
    int id;
    // Each lookup records its id before searching, so a break on the first missing view leaves id
    // naming that view. For example, if footer_view is absent, the message names footer_view even
    // when webview is also missing.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.footer_view;
      CardView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      CardView headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so layout and getRoot() return the same
      // object; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.manadatory_declaration_text;
      TextView manadatoryDeclarationText = ViewBindings.findChildViewById(rootView, id);
      if (manadatoryDeclarationText == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new TermsDialogBinding((RelativeLayout) rootView, cancelButton, continueButton,
          footerView, headerLayout, layout, manadatoryDeclarationText, webview);
    }
    // Reached only through a break; the resource name of the missing id becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
