package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Eight text cells, set once by the subclass constructor.
 */
public abstract class TextGridBinding extends ViewDataBinding {
  @NonNull
  public final TextView eighth;

  @NonNull
  public final TextView fifth;

  @NonNull
  public final TextView first;

  @NonNull
  public final TextView fourth;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView seventh;

  @NonNull
  public final TextView sixth;

  @NonNull
  public final TextView third;

  /**
   * Parameters are alphabetical, so eighth comes first and third last. All are TextView, so a
   * misordered call compiles and fills the wrong cell.
   */
  protected TextGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView eighth, TextView fifth, TextView first, TextView fourth, TextView second,
      TextView seventh, TextView sixth, TextView third) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eighth = eighth;
    this.fifth = fifth;
    this.first = first;
    this.fourth = fourth;
    this.second = second;
    this.seventh = seventh;
    this.sixth = sixth;
    this.third = third;
  }
}
