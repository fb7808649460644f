package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Base pairing an included header binding with a logo image.
 */
public abstract class ImageHeaderBinding extends ViewDataBinding {
  public final InstallationBinding headerInclude;
  public final ImageView logoImage;

  protected ImageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, InstallationBinding headerInclude, ImageView logoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerInclude = headerInclude;
    this.logoImage = logoImage;
  }
}
