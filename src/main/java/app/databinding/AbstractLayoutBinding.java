/*
 * Base binding that holds seven views (two buttons, an icon, three labels and a container) as
 * public final fields. Subclasses look up the views and pass them in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button firstButton;

  @NonNull
  public final android.widget.Button secondButton;

  @NonNull
  public final android.widget.TextView firstLabel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final android.widget.TextView secondLabel;

  @NonNull
  public final android.widget.TextView thirdLabel;


  @NonNull
  public final android.widget.RelativeLayout container;


  protected AbstractLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.Button firstButton
      , android.widget.Button secondButton
      , android.widget.TextView firstLabel
      , ImageView icon
      , android.widget.TextView secondLabel
      , android.widget.TextView thirdLabel
      , android.widget.RelativeLayout container
      ) {
    // The superclass is set up first. Each field is final and is assigned only here, so a subclass
    // must hand over every view in this parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstLabel = firstLabel;
    this.icon = icon;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.container = container;
  }
}
