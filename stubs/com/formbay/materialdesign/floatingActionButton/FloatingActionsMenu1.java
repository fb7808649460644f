/*
 * Stand-in for the maker's widget library com.formbay.materialdesign (not served by any
 * registry), written from the app's calls: a round "+" button that opens a column of actions.
 */
package com.formbay.materialdesign.floatingActionButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of action buttons (its children) over a "+" button. The "+" button opens and closes
 * the column; collapse() closes it. It starts closed.
 */
public class FloatingActionsMenu1 extends LinearLayout {
    private final FloatingActionButton1 toggleButton;
    private boolean expanded;

    public FloatingActionsMenu1(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        toggleButton = new FloatingActionButton1(context);
        toggleButton.setIcon(android.R.drawable.ic_input_add);
        toggleButton.setOnClickListener(v -> {
            if (expanded) collapse(); else expand();
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(toggleButton);
        showActions(false);
    }

    public void expand() {
        expanded = true;
        showActions(true);
    }

    public void collapse() {
        expanded = false;
        showActions(false);
    }

    private void showActions(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != toggleButton) child.setVisibility(show ? VISIBLE : GONE);
        }
        toggleButton.setRotation(show ? 45f : 0f);
    }
}
