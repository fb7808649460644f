/*
 * Holds references to a layout's views: a RelativeLayout root with a TextView, a Button, a
 * SearchView, an AutoCompleteTextView and an ImageView. bind finds the five children by id in a
 * fixed order. If one is missing, it throws a NullPointerException naming the first missing id;
 * otherwise it wraps them, with the root, in a new holder. Both getRoot and searchSec return the
 * root view passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancelSearch;

  @NonNull
  public final Button btnClearText;

  @NonNull
  public final SearchView idSearchView;

  @NonNull
  public final AutoCompleteTextView searchAddress;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout searchSec;

  private SearchBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancelSearch,
      @NonNull Button btnClearText, @NonNull SearchView idSearchView,
      @NonNull AutoCompleteTextView searchAddress, @NonNull ImageView searchIcon,
      @NonNull RelativeLayout searchSec) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.btnClearText = btnClearText;
    this.idSearchView = idSearchView;
    this.searchAddress = searchAddress;
    this.searchIcon = searchIcon;
    this.searchSec = searchSec;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break from any null check skips the return and lands on the throw with id still set to the
    // failed lookup. For example, if R.id.search_address is missing, the three earlier lookups
    // succeed and that name is reported.
    missingId: {
      id = R.id.btn_cancel_search;
      TextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.btn_clear_text;
      Button btnClearText = ViewBindings.findChildViewById(rootView, id);
      if (btnClearText == null) {
        break missingId;
      }

      id = R.id.idSearchView;
      SearchView idSearchView = ViewBindings.findChildViewById(rootView, id);
      if (idSearchView == null) {
        break missingId;
      }

      id = R.id.search_address;
      AutoCompleteTextView searchAddress = ViewBindings.findChildViewById(rootView, id);
      if (searchAddress == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // searchSec is the root itself, cast rather than searched for, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      RelativeLayout searchSec = (RelativeLayout) rootView;

      return new SearchBarBinding((RelativeLayout) rootView, btnCancelSearch, btnClearText,
          idSearchView, searchAddress, searchIcon, searchSec);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
