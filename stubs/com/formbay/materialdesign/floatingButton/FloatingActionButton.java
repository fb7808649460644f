/*
 * Stand-in for the maker's widget library com.formbay.materialdesign (not served by any
 * registry), written from the app's calls: a round button pinned over an activity's screen.
 */
package com.formbay.materialdesign.floatingButton;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A round button holding a content view (an icon), put by its Builder at the bottom right of the
 * activity's content.
 */
public class FloatingActionButton extends FrameLayout {

    FloatingActionButton(Context context) {
        super(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#1E88E5"));
        setBackground(circle);
        setClickable(true);
    }

    public static class Builder {
        private final Activity activity;
        private View contentView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** Makes the button and adds it over the activity's content. */
        public FloatingActionButton build() {
            float density = activity.getResources().getDisplayMetrics().density;
            FloatingActionButton button = new FloatingActionButton(activity);
            if (contentView != null) {
                int icon = (int) (24 * density);
                button.addView(contentView, new LayoutParams(icon, icon, Gravity.CENTER));
            }
            int size = (int) (56 * density);
            int margin = (int) (16 * density);
            LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
            params.setMargins(margin, margin, margin, margin);
            ViewGroup root = activity.findViewById(android.R.id.content);
            root.addView(button, params);
            return button;
        }
    }
}
