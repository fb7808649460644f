/*
 * Abstract data-binding holder exposing a done button, a nested InstallationBinding2 header, an
 * image, two text views and a layout as public final fields. The protected constructor initialises
 * ViewDataBinding with the component, root and local field count, then stores each argument
 * unchanged for a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding2 extends ViewDataBinding {
  public final Button btnDone;

  public final InstallationBinding2 header;

  public final ImageView imageTouch;

  public final TextView lblTouchID;

  public final RelativeLayout touchIDLayout;

  public final TextView txtTouchID;

  protected SearchBarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDone, InstallationBinding2 header, ImageView imageTouch,
      TextView lblTouchID, RelativeLayout touchIDLayout, TextView txtTouchID) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.header = header;
    this.imageTouch = imageTouch;
    this.lblTouchID = lblTouchID;
    this.touchIDLayout = touchIDLayout;
    this.txtTouchID = txtTouchID;
  }
}
