/*
 * View binding for a layout whose root is a RelativeLayout. bind looks up ten required child views
 * by id and returns an instance holding them in public final fields, with getRoot giving back the
 * root. Unlike the data-binding classes, it tracks no dirty state and needs no rebind, and each
 * field is fixed once bind succeeds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class ReviewItemBinding implements ViewBinding {
  /**
   * Same view as itemLayout, since bind passes rootView for both.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout itemLayout;

  public final RelativeLayout commentLayout;

  public final RelativeLayout countLayout;

  public final ImageView imgArrow;

  public final TextView lblComment;

  public final TextView lblNumber;

  public final TextView lblRating;

  public final RelativeLayout ratingLayout;

  public final TextView txtComment;

  public final TextView txtCount;

  public final RelativeLayout txtLayoutData;

  public final TextView txtRating;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private ReviewItemBinding(RelativeLayout rootView, RelativeLayout itemLayout,
      RelativeLayout commentLayout, RelativeLayout countLayout,
      ImageView imgArrow, TextView lblComment, TextView lblNumber,
      TextView lblRating, RelativeLayout ratingLayout,
      TextView txtComment, TextView txtCount,
      RelativeLayout txtLayoutData, TextView txtRating) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.commentLayout = commentLayout;
    this.countLayout = countLayout;
    this.imgArrow = imgArrow;
    this.lblComment = lblComment;
    this.lblNumber = lblNumber;
    this.lblRating = lblRating;
    this.ratingLayout = ratingLayout;
    this.txtComment = txtComment;
    this.txtCount = txtCount;
    this.txtLayoutData = txtLayoutData;
    this.txtRating = txtRating;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when one fails the error can name that id.
    int id;
    // Each lookup breaks out of this block on the first missing view, skipping the later lookups
    // and the return, so only a complete set reaches the constructor. For example, if
    // comment_layout and count_layout are found but img_arrow is not, id is still R.id.img_arrow
    // when the block exits.
    missingId: {
      id = R.id.comment_layout;
      // findChildViewById searches the views below rootView, so the root itself is never matched.
      RelativeLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.count_layout;
      RelativeLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.lbl_comment;
      TextView lblComment = ViewBindings.findChildViewById(rootView, id);
      if (lblComment == null) {
        break missingId;
      }

      id = R.id.lbl_number;
      TextView lblNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblNumber == null) {
        break missingId;
      }

      id = R.id.lbl_rating;
      TextView lblRating = ViewBindings.findChildViewById(rootView, id);
      if (lblRating == null) {
        break missingId;
      }

      id = R.id.rating_layout;
      RelativeLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_layout_data;
      RelativeLayout txtLayoutData = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutData == null) {
        break missingId;
      }

      id = R.id.txt_rating;
      TextView txtRating = ViewBindings.findChildViewById(rootView, id);
      if (txtRating == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout for both the root and itemLayout, so a root of any
      // other type throws ClassCastException here.
      return new ReviewItemBinding((RelativeLayout) rootView, (RelativeLayout) rootView,
          commentLayout, countLayout, imgArrow, lblComment, lblNumber, lblRating, ratingLayout,
          txtComment, txtCount, txtLayoutData, txtRating);
    }
    // getResourceName turns the failed id into its full resource name for the message; in the
    // example above the name ends in id/img_arrow after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
