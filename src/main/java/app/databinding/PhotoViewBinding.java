package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.TouchImageView;

/**
 * Abstract binding for a photo viewer. It holds a zoomable TouchImageView, close and confirm
 * buttons, a header layout with its label, and two further text views, all set once by a subclass
 * constructor.
 */
public abstract class PhotoViewBinding extends ViewDataBinding {
  public final Button btnGotIt;

  public final TextView commissioningHeaderLabel;

  public final RelativeLayout commissioningHeaderLayout;

  public final TouchImageView photoView;

  public final Button closeBtn;

  public final TextView electricalCertificate;

  public final TextView saftyGuidliness;

  /**
   * The photo view comes second and the header label and layout come after the close button.
   * Subclasses must follow this order, since several arguments share a type.
   */
  protected PhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnGotIt, TouchImageView photoView, Button closeBtn, TextView commissioningHeaderLabel, RelativeLayout commissioningHeaderLayout, TextView electricalCertificate, TextView saftyGuidliness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGotIt = btnGotIt;
    this.photoView = photoView;
    this.closeBtn = closeBtn;
    this.commissioningHeaderLabel = commissioningHeaderLabel;
    this.commissioningHeaderLayout = commissioningHeaderLayout;
    this.electricalCertificate = electricalCertificate;
    this.saftyGuidliness = saftyGuidliness;
  }
}
