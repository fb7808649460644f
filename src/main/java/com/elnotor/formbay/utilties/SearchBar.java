/*
 * Wires the host Activity's search field and filter panel to its search callbacks: every text
 * change goes to the host's filterRows, and cancelling clears the text and calls
 * cancelSearchFilter. initializeSearch must run first, since it looks up the views the other
 * methods use and attaches listeners once. The filter panel slides down or up through the
 * application's animationHelper, and filterListShowing records which played last.
 * imeActionPending, true while the search field has focus, makes the next filter-button tap clear
 * the flag instead of toggling the panel.
 */
package com.elnotor.formbay.utilties;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.elnotor.formbay.R;
import com.elnotor.formbay.app.FormBayApplication;
import com.elnotor.formbay.interfaces.SearchInterface;

/**
 * Handles the search field and the filter layout used for the UI filtering.
 */
public class SearchBar {
    private final Context context;
    private final Activity activity;
    private final FormBayApplication application;

    public EditText searchField;
    public RelativeLayout searchView;

    private RelativeLayout filterLayout;
    private RelativeLayout filterButtonLayout;
    private TextView filterText;
    private ImageView filterIcon;
    private Button cancelButton;

    /**
     * Fires after every edit, including setText from LoadSearch and cancelSearch, and filters by
     * the full current text; the host must implement SearchInterface or the cast throws
     * ClassCastException.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(@NonNull Editable s) {
            ((SearchInterface) context).filterRows(s.toString());
        }
    };

    // track whether listeners already attached so we don't replace them accidentally
    private boolean listenersAttached = false;

    /**
     * Set and cleared by the focus listener, and also cleared by clearSearch and by one
     * filter-button tap.
     */
    private boolean imeActionPending = false;
    /**
     * Only records the last animation played on the filter panel; nothing here changes the panel's
     * visibility.
     */
    private boolean filterListShowing = false;

    public SearchBar(Context context) {
        this.context = context;
        // Needs an Activity whose application object is a FormBayApplication; otherwise one of
        // these casts throws ClassCastException.
        this.activity = (Activity) context;
        this.application = (FormBayApplication) context.getApplicationContext();
    }

    public boolean isShowFilterList() {
        return filterListShowing;
    }

    public void initializeSearch() {
        TextView headerText = activity.findViewById(R.id.header_text);

        application.fontHelper.applyFont(
                headerText,
                TextStyler.TextSizeType.HEADER,
                TextStyler.FontType.SEMI_BOLD,
                TextStyler.ColorType.WHITE
        );

        searchField = activity.findViewById(R.id.search1);
        searchView = activity.findViewById(R.id.search_View);

        searchView.setVisibility(View.INVISIBLE);
        searchField.setSingleLine(true);
        // unregisterSearch removes this same watcher instance.
        searchField.addTextChangedListener(textWatcher);

        filterLayout = activity.findViewById(R.id.filter_layout);
        setFilterLayout(filterLayout);

        filterButtonLayout = activity.findViewById(R.id.filter_btn_layout);
        filterText = activity.findViewById(R.id.filter_text);
        filterIcon = activity.findViewById(R.id.filter_icon);
        cancelButton = activity.findViewById(R.id.cancel_filter);

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.invalidate();

        ensureListeners();
    }

    /**
     * Attach listeners once.
     */
    private void ensureListeners() {
        // cancelSearch resets listenersAttached, so after a cancel the next initializeSearch or
        // LoadSearch sets the listeners again; the setters replace earlier listeners.
        if (!listenersAttached) {
            attachListeners();
            listenersAttached = true;
        }
    }

    private void attachListeners() {
        // set listeners (will replace previous ones if any)
        searchField.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus sets the pending flag and losing it clears it; either way an open
            // filter panel slides up and the cancel button is hidden.
            imeActionPending = hasFocus;
            if (isShowFilterList())
                hideFilterList();
            searchField.setCursorVisible(true);
            cancelButton.setVisibility(View.GONE);
        });

        cancelButton.setOnClickListener(view -> {
            if (isShowFilterList())
                hideFilterList();
            cancelSearch();
        });

        filterButtonLayout.setOnClickListener(v -> toggleFilterList());

        // ensure UI state
        showFilterIcon();
        applyFonts();
    }

    private void applyFonts() {
        application.fontHelper.applyFont(
                searchField,
                TextStyler.TextSizeType.NORMAL,
                TextStyler.FontType.NORMAL,
                TextStyler.ColorType.LIGHTBLACK
        );

        application.fontHelper.applyFont(
                filterText,
                TextStyler.TextSizeType.LARGE,
                TextStyler.FontType.NORMAL,
                TextStyler.ColorType.FORMBAYTHEMECOLOUR
        );
    }

    /**
     * For non-empty text, setText triggers the watcher, so LoadSearch("abc") calls
     * filterRows("abc") at once and leaves the cursor after the 'c'.
     */
    public void LoadSearch(@Nullable String targetText) {
        if (targetText == null || targetText.length() == 0)
            return;

        ensureListeners();

        searchField.setText(targetText);
        // place cursor at end
        searchField.setSelection(searchField.length());
    }

    private void showFilterIcon() {
        cancelButton.setVisibility(View.GONE);
        filterIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Looks the field up again by id instead of using searchField; filterRows is not called again
     * until a watcher is re-added.
     */
    public void unregisterSearch() {
        final EditText edittext = activity.findViewById(R.id.search1);
        edittext.removeTextChangedListener(textWatcher);
    }

    public void cancelSearch() {
        try {
            final EditText edittext = activity.findViewById(R.id.search1);
            // Empty text fires the watcher, so filterRows("") runs before cancelSearchFilter; if
            // the field had focus, clearFocus runs the focus listener, clearing imeActionPending
            // and sliding up an open panel.
            edittext.setText("");
            searchField.clearFocus();
            ((SearchInterface) context).cancelSearchFilter();
            showFilterIcon();
        } catch (Exception e) { }
        // Runs even when the block above threw, since its exceptions are swallowed.
        listenersAttached = false;
    }

    public void clearSearch() {
        // If the field still has focus per the flag, a done action is dispatched to it as if from
        // the keyboard, before focus is dropped and cancelSearch empties the text.
        if (imeActionPending)
            searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        imeActionPending = false;
        searchField.clearFocus();
        searchField.setCursorVisible(false);
        cancelSearch();
    }

    private void setFilterLayout(RelativeLayout filterLayout) {
        this.filterLayout = filterLayout;
    }

    private void setFilterListShowing(boolean b) {
        this.filterListShowing = b;
    }

    private void toggleFilterList() {
        // Example: with the search field focused, the first filter tap only clears the flag; the
        // second shows the panel and the third hides it.
        if (imeActionPending) {
            imeActionPending = false;
        } else {
            if (!isShowFilterList()) {
                showFilterList();
            } else {
                hideFilterList();
            }
        }
    }

    private void showFilterList() {
        // Raises the panel above its siblings so the slide-down is drawn over the other views.
        filterLayout.bringToFront();
        application.animationHelper.Apply_Animation(filterLayout, AnimationPlayer.AnimationType.SLIDE_DOWN);
        setFilterListShowing(true);
    }

    public void hideFilterList() {
        application.animationHelper.Apply_Animation(filterLayout, AnimationPlayer.AnimationType.SLIDE_UP);
        setFilterListShowing(false);
    }
}
