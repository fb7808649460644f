/*
 * Abstract data-binding holder whose public final fields expose these parts of one layout: a done
 * button, an image, a nested header binding, an info section, the main constraint layout and two
 * text views. A concrete subclass supplies them through the protected constructor. The constructor
 * initialises ViewDataBinding with the component, root and local field count and then stores each
 * argument unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a body-and-footer layout. headerView is a nested binding for an included
 * layout, not a view.
 */
public abstract class AbstractFooterBinding extends ViewDataBinding {
  public final Button btnDone;

  public final ImageView formbayHeader;

  public final InstallationBinding headerView;

  public final RelativeLayout infoSectionLayout;

  public final ConstraintLayout mainLayout;

  public final TextView txtHeadingInfo;

  public final TextView txtThankYou;

  /**
   * Nothing is null-checked here, so a null argument becomes a null field.
   */
  protected AbstractFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDone, ImageView formbayHeader, InstallationBinding headerView,
      RelativeLayout infoSectionLayout, ConstraintLayout mainLayout, TextView txtHeadingInfo,
      TextView txtThankYou) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.formbayHeader = formbayHeader;
    this.headerView = headerView;
    this.infoSectionLayout = infoSectionLayout;
    this.mainLayout = mainLayout;
    this.txtHeadingInfo = txtHeadingInfo;
    this.txtThankYou = txtThankYou;
  }
}
