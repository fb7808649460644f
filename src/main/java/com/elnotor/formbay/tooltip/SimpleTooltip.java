/*
 * Builds a popup that holds an inflated content layout and an arrow, then places it beside an
 * anchor view. The constructor fixes the layout once: it picks the arrow direction, stacks the
 * arrow and content in a row or column, and sets up the PopupWindow's touch handling. show() adds
 * the optional OverlayView to the anchor's root, measures the container, works out its position
 * from the anchor's rectangle in the window, and starts the optional bounce. hide() and the
 * popup's dismiss listener both lead to removeOverlay(). The Builder is kept by reference, so
 * gravity, margin, width, modal and animation are read again on each show().
 */
package com.elnotor.formbay.tooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A bubble of content (a layout) shown beside an anchor view, with an arrow pointing at it. It
 * sits on the side the gravity names (TOP, BOTTOM, START or END), margin pixels away. A modal
 * tooltip dims the rest of the screen, leaving the anchor clear.
 */
public class SimpleTooltip extends TooltipBase {

    private final Builder builder;
    private final PopupWindow popup;
    private final View contentView;
    private final LinearLayout container;
    private OverlayView overlay;
    private ObjectAnimator animator;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        contentView = LayoutInflater.from(context).inflate(builder.contentLayout, null, false);
        // Setting a click listener makes the content view clickable, so a tap anywhere on the
        // content that no child consumes hides the tooltip.
        if (builder.dismissOnInsideTouch) contentView.setOnClickListener(v -> hide());

        // A builder value of 0 to 3 is used as given. The default of -1, or any other value,
        // defers to ViewUtils.gravityToDirection for the builder's gravity.
        int direction = builder.arrowDirection >= 0 && builder.arrowDirection <= 3
                ? builder.arrowDirection : ViewUtils.gravityToDirection(builder.gravity);
        ImageView arrow = new ImageView(context);
        arrow.setImageDrawable(new ArrowDrawable(builder.arrowColor, direction));
        // TOP and BOTTOM stack the arrow and content in a column, with the 15-unit side of the
        // arrow across it. START and END put them in a row, and the two sides swap.
        boolean vertical = builder.gravity == Gravity.TOP || builder.gravity == Gravity.BOTTOM;
        int arrowLong = (int) ViewUtils.pxFromDp(15);
        int arrowShort = (int) ViewUtils.pxFromDp(8);
        LinearLayout.LayoutParams arrowParams = vertical
                ? new LinearLayout.LayoutParams(arrowLong, arrowShort)
                : new LinearLayout.LayoutParams(arrowShort, arrowLong);
        arrowParams.gravity = Gravity.CENTER;

        container = new LinearLayout(context);
        container.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams contentParams = vertical
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The arrow sits on the side of the content nearer the anchor.
        boolean arrowFirst = builder.gravity == Gravity.BOTTOM || builder.gravity == Gravity.END;
        // Only one of these two addView calls runs. For example, with BOTTOM the arrow goes first
        // and sits above the content, next to an anchor placed above the popup.
        if (arrowFirst) container.addView(arrow, arrowParams);
        container.addView(contentView, contentParams);
        if (!arrowFirst) container.addView(arrow, arrowParams);

        // The width is the builder's value, WRAP_CONTENT by default. The height always wraps the
        // container.
        popup = new PopupWindow(container, builder.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setFocusable(builder.focusable);
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popup.setTouchInterceptor((v, event) -> {
            // A touch outside the bubble closes it when asked to, and is swallowed when not.
            boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                    || event.getAction() == MotionEvent.ACTION_DOWN
                    && (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight());
            if (outside && builder.dismissOnOutsideTouch) {
                hide();
                return true;
            }
            return outside;
        });
        // This clears the overlay when the window is dismissed by a route other than hide(), such
        // as a key press while focusable.
        popup.setOnDismissListener(this::removeOverlay);
    }

    /**
     * The cast is unchecked, so the caller's chosen T is not verified here. A view of another type
     * fails with ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public void show() {
        View anchor = builder.anchorView;
        // The overlay is added to the root before the popup is shown, which puts it under the
        // popup window and over the rest of the screen.
        if (builder.modal) {
            ViewGroup root = ViewUtils.getRootContentView(anchor);
            overlay = new OverlayView(builder.context, anchor, 0, 0f, Color.BLACK);
            overlay.setOnClickListener(v -> {
                if (builder.dismissOnOutsideTouch) hide();
            });
            root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A positive width is measured exactly. WRAP_CONTENT, MATCH_PARENT and other values of
        // zero or less are measured with no limit, so the content's own width decides.
        int widthSpec = builder.width > 0
                ? View.MeasureSpec.makeMeasureSpec(builder.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.UNSPECIFIED;
        container.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        RectF a = ViewUtils.getRectInWindow(anchor);
        float x;
        float y;
        // Any gravity other than BOTTOM, START or END falls to the default case and places the
        // tooltip above the anchor, as TOP does. For example, take an anchor from (100,200) to
        // (300,260), w 150 and margin 10: BOTTOM gives x 125, y 270, while START gives x -60.
        switch (builder.gravity) {
            case Gravity.BOTTOM:
                x = a.centerX() - w / 2f;
                y = a.bottom + builder.margin;
                break;
            case Gravity.START:
                x = a.left - w - builder.margin;
                y = a.centerY() - h / 2f;
                break;
            case Gravity.END:
                x = a.right + builder.margin;
                y = a.centerY() - h / 2f;
                break;
            default:
                x = a.centerX() - w / 2f;
                y = a.top - h - builder.margin;
                break;
        }
        // Only the left and top edges are clamped. In the START example, x -60 becomes 0, which
        // moves the bubble over the anchor. Positions past the right or bottom edge are passed on
        // unchanged.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, (int) x), Math.max(0, (int) y));
        if (builder.animated) {
            boolean vertical = builder.gravity == Gravity.TOP || builder.gravity == Gravity.BOTTOM;
            // The container moves along the axis of its gravity, between 0 and
            // ViewUtils.pxFromDp(6). It reverses each cycle and repeats until hide() cancels it.
            animator = ObjectAnimator.ofFloat(container, vertical ? "translationY" : "translationX", 0f, ViewUtils.pxFromDp(6));
            animator.setDuration(builder.animationDuration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }
    }

    /**
     * Each step checks its own state first. Calling hide() before show(), or more than once, does
     * no more than cancel the existing animator again.
     */
    public void hide() {
        if (animator != null) animator.cancel();
        if (popup.isShowing()) popup.dismiss();
        removeOverlay();
    }

    /**
     * This runs twice when hide() is used: first from the dismiss listener, which popup.dismiss()
     * triggers, then directly. The second call finds overlay null and does nothing.
     */
    private void removeOverlay() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private int gravity = Gravity.BOTTOM;
        /**
         * -1 means the arrow follows the gravity.
         */
        private int arrowDirection = -1;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private boolean modal;
        private boolean animated;
        private long animationDuration = 800;
        private int arrowColor = Color.BLACK;
        private int contentLayout;
        private boolean focusable;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * The margin is added in the anchor rectangle's pixel units, between the anchor's edge and
         * the popup.
         */
        private float margin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** An ArrowDrawable direction (0 left, 1 up, 2 right, 3 down); anything else follows the gravity. */
        public Builder arrowDirection(int arrowDirection) {
            this.arrowDirection = arrowDirection;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder animationDuration(long duration) {
            this.animationDuration = duration;
            return this;
        }

        public Builder arrowColor(int color) {
            this.arrowColor = color;
            return this;
        }

        /**
         * This takes a layout resource id. It is inflated when build() constructs the tooltip, so
         * it must be set before build().
         */
        public Builder contentView(int layoutRes) {
            this.contentLayout = layoutRes;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder marginSize(float margin) {
            this.margin = margin;
            return this;
        }

        /**
         * Only the anchor is checked; every other field keeps its default. Changes made to this
         * builder after build() still affect where and how show() places the tooltip.
         */
        public SimpleTooltip build() {
            if (anchorView == null) throw new IllegalArgumentException("Anchor view not specified.");
            return new SimpleTooltip(this);
        }
    }
}
