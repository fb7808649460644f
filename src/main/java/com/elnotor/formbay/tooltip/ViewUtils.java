/*
 * Static helpers for the tooltip views: a view's rectangle in window or screen coordinates, and
 * the container to attach overlays to. They also cover width and position changes, color lookup,
 * dp-to-pixel conversion, and mapping a gravity to an ArrowDrawable direction code.
 */
package com.elnotor.formbay.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

public abstract class ViewUtils {

    /**
     * The top-left corner comes from the view's window location, and the size from its measured
     * size. For example, location (40,120) with size 200x50 gives (40,120,240,170). An unmeasured
     * view yields a zero-size rectangle.
     */
    static RectF getRectInWindow(final View view) {
        final int[] location = new int[2];
        view.getLocationInWindow(location);

        return new RectF(location[0],
                location[1],
                location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
    }


    static RectF getRectOnScreen(final View view) {

        final int[] location = new int[2];
        view.getLocationOnScreen(location);

        return new RectF(location[0],
                location[1],
                location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
    }

    /**
     * Returns the root's sole child when it is a FrameLayout, otherwise the root itself. The cast
     * throws if the root view is not a ViewGroup.
     */
    static ViewGroup getRootContentView(final View view) {
        final ViewGroup root = (ViewGroup) view.getRootView();

        if (root.getChildCount() == 1 && root.getChildAt(0) instanceof FrameLayout) {
            return (ViewGroup) root.getChildAt(0);
        } else {
            return root;
        }
    }

    static void removeLayoutListener(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    static void applyTextAppearance(final TextView textView, final int textAppearance) {
        textView.setTextAppearance(textAppearance);
    }



    static void setWidthPx(View view, float widthPx) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params == null) {
            // New params take the current laid-out height, which is 0 before layout. The width
            // cast truncates, so 120.7 becomes 120.
            params = new ViewGroup.LayoutParams((int) widthPx, view.getHeight());
        } else {
            params.width = (int) widthPx;
        }

        view.setLayoutParams(params);

    }



    static void setViewX(View view, int x) {
        view.setX(x);
    }

    public static int getColor(Context context, @ColorRes int id) {
        return context.getColor(id);
    }

    static void setViewY(View view, int y) {
        view.setY(y);
    }

    // Maps a tooltip gravity to the arrow direction used by ArrowDrawable
    static int gravityToDirection(int gravity) {
        // Only these exact constants match, so combined values such as TOP|START, or LEFT in place
        // of START, throw. BOTTOM and CENTER both give 1 (up).
        switch (gravity) {
            case Gravity.BOTTOM:
                return 1;
            case Gravity.CENTER:
                return 1;
            case Gravity.START:
                return 2;
            case Gravity.TOP:
                return 3;
            case Gravity.END:
                return 0;
            default:
                throw new IllegalArgumentException("Gravity must have be CENTER, START, END, TOP or BOTTOM.");
        }
    }

    public static float pxFromDp(final float dp) {
        // Uses the system display density. For example, 8dp at density 2.75 gives 22px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
