/*
 * Exposes a scrolling form's action button, scroll view, nested header binding and seven frame
 * containers as public final fields. They are all set once by the positional constructor. No
 * inflate method is declared, so instances come only from subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollFormBinding extends ViewDataBinding {

  public final Button actionButton;
  public final FrameLayout headerFrame;
  public final FrameLayout contentFrame;
  public final FrameLayout footerFrame;
  public final CcewHeaderBinding contentBinding;
  public final FrameLayout leftFrame;
  public final FrameLayout rightFrame;
  public final ScrollView scrollView;
  public final FrameLayout bottomFrame;
  public final FrameLayout overlayFrame;

  /**
   * Seven FrameLayout parameters sit among the others, and their position is the only thing tying
   * each frame to its field; a swap still compiles. contentBinding is typed as CcewHeaderBinding.
   */
  protected ScrollFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, FrameLayout headerFrame, FrameLayout contentFrame,
      FrameLayout footerFrame, CcewHeaderBinding contentBinding, FrameLayout leftFrame,
      FrameLayout rightFrame, ScrollView scrollView, FrameLayout bottomFrame,
      FrameLayout overlayFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.headerFrame = headerFrame;
    this.contentFrame = contentFrame;
    this.footerFrame = footerFrame;
    this.contentBinding = contentBinding;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.scrollView = scrollView;
    this.bottomFrame = bottomFrame;
    this.overlayFrame = overlayFrame;
  }
}
