/*
 * Abstract binding that keeps an included InstallationBinding header and an ImageView, both
 * supplied once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageHeaderBinding extends ViewDataBinding {
  public final InstallationBinding header;
  public final ImageView imageView;

  protected ImageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, InstallationBinding header, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.imageView = imageView;
  }
}
