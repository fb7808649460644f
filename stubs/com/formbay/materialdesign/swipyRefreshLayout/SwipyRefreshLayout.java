/*
 * Stand-in for the maker's widget library com.formbay.materialdesign (not served by any
 * registry), written from the app's calls: pull to refresh at the top or bottom of a list.
 */
package com.formbay.materialdesign.swipyRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds one scrolling child. Pulling down when the child is at its top (direction TOP or BOTH),
 * or up when it is at its bottom (BOTTOM or BOTH), further than the trigger distance calls
 * onRefresh with that end and shows a spinner there until setRefreshing(false).
 */
public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private final int touchSlop;
    private final float triggerDistance;
    private final ProgressBar spinner;
    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
        spinner = new ProgressBar(context);
        spinner.setVisibility(View.GONE);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(spinner, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public SwipyRefreshLayoutDirection getDirection() {
        return direction;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (!refreshing) spinner.setVisibility(View.GONE);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) return getChildAt(i);
        }
        return null;
    }

    private boolean allows(SwipyRefreshLayoutDirection end) {
        return direction == SwipyRefreshLayoutDirection.BOTH || direction == end;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    /** Follows a gesture; true once it is a pull from an end the direction allows. */
    private boolean track(MotionEvent ev) {
        View child = content();
        if (!isEnabled() || refreshing || child == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && allows(SwipyRefreshLayoutDirection.TOP) && !child.canScrollVertically(-1)
                        || -dy > touchSlop && allows(SwipyRefreshLayoutDirection.BOTTOM) && !child.canScrollVertically(1)) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!pulling) {
            // Reached when no child took the touch: the gesture is followed here instead.
            track(event);
            if (!pulling) return content() != null;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            float dy = event.getY() - downY;
            if (action == MotionEvent.ACTION_UP && Math.abs(dy) >= triggerDistance) {
                SwipyRefreshLayoutDirection end = dy > 0 ? SwipyRefreshLayoutDirection.TOP : SwipyRefreshLayoutDirection.BOTTOM;
                refreshing = true;
                LayoutParams params = (LayoutParams) spinner.getLayoutParams();
                params.gravity = Gravity.CENTER_HORIZONTAL | (dy > 0 ? Gravity.TOP : Gravity.BOTTOM);
                spinner.setLayoutParams(params);
                spinner.setVisibility(View.VISIBLE);
                spinner.bringToFront();
                if (listener != null) listener.onRefresh(end);
            }
        }
        return true;
    }
}
