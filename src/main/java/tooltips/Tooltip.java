/*
 * Shows text in a rounded bubble inside a PopupWindow, placed against an anchor view. Builder
 * collects the options, and its show builds the Tooltip and shows it at once, so look and
 * behaviour are fixed at construction. The bubble takes its fill from the style's background when
 * that is a plain colour, otherwise dark grey. show measures the text at its natural size, centres
 * it over the anchor and drops it below when it would pass the window's top.
 */
package tooltips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble shown above (or, with no room, below) an anchor view, centred on it. The text
 * takes its look from the style given to the Builder.
 */
public class Tooltip {
    private final PopupWindow popup;
    private final View anchor;

    private Tooltip(Builder builder) {
        anchor = builder.anchor;
        Context context = anchor.getContext();
        TextView text = new TextView(context, null, 0, builder.styleRes);
        text.setText(builder.text);
        // 8 dp in pixels: at density 2 that is 16, giving 32 px at the sides and 16 px above and
        // below.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(builder.cornerRadius);
        // The style's background is read here, before the next line replaces it with the bubble.
        bubble.setColor(text.getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) text.getBackground()).getColor() : Color.DKGRAY);
        text.setBackground(bubble);
        if (builder.dismissOnClick) text.setOnClickListener(v -> dismiss());

        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A cancelable tooltip closes on a touch outside it (or on back).
        popup.setOutsideTouchable(builder.cancelable);
        popup.setFocusable(builder.cancelable);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        // An anchor at x 100 that is 80 wide, with a 200-wide bubble, gives x 40.
        int x = at[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = at[1] - content.getMeasuredHeight();
        // A negative y means no room above, so the bubble goes under the anchor's bottom edge.
        if (y < 0) y = at[1] + anchor.getHeight();
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /**
     * Defaults: not cancelable, no dismissal on click, square corners, empty text.
     */
    public static class Builder {
        private final View anchor;
        private final int styleRes;
        private boolean cancelable;
        private boolean dismissOnClick;
        private float cornerRadius;
        private CharSequence text = "";

        public Builder(View anchor, int styleRes) {
            this.anchor = anchor;
            this.styleRes = styleRes;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            tooltip.show();
            return tooltip;
        }
    }
}
