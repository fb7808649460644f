/*
 * Stand-in for the maker's widget library com.formbay.materialdesign (not served by any
 * registry), written from the app's calls: a round action button of a FloatingActionsMenu1.
 */
package com.formbay.materialdesign.floatingActionButton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/** A round button showing an icon. */
public class FloatingActionButton1 extends AppCompatImageButton {
    public FloatingActionButton1(Context context) {
        this(context, null);
    }

    public FloatingActionButton1(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#1E88E5"));
        setBackground(circle);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void setIcon(int iconRes) {
        setImageResource(iconRes);
    }
}
