/*
 * Covers its area with a dimmed color and cuts a transparent rectangle or oval around an anchor
 * view, enlarged on every side by the padding. The image is rendered into a cached bitmap.
 * onLayout marks the bitmap stale, and dispatchDraw rebuilds it when it is stale, missing or
 * recycled, then copies it onto the canvas. The hole is placed by subtracting this view's window
 * position from the anchor's.
 */
package com.elnotor.formbay.tooltip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.elnotor.formbay.R;

public class OverlayView extends View {

    // The anchor view
    private final View anchorView;
    // Padding around the anchor
    private final float padding;
    // Overlay bitmap
    private Bitmap overlayBitmap;
    // Check is Layout has changed
    private boolean needsRedraw = true;
    // Shape of the highlight around the anchor
    private final int shape;

    private final int overlayColor;

    OverlayView(final Context context,
                final View anchorView,
                final int shape,
                final float padding,
                final int overlayColor) {
        super(context);

        this.anchorView = anchorView;
        this.padding = padding;
        this.shape = shape;
        this.overlayColor = overlayColor;
    }

    /**
     * Does nothing until the view has a positive measured size. Otherwise the previous bitmap is
     * recycled before a full-size replacement is allocated.
     */
    private void drawOverlay() {
        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();

        if (w <= 0 || h <= 0) {
            return;
        }

        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            overlayBitmap.recycle();
        }

        overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(overlayBitmap);

        final RectF rectAll = new RectF(0, 0, w, h);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(overlayColor);
        paint.setAntiAlias(true);
        // Called after setColor, so the resource alpha replaces whatever alpha overlayColor
        // carried.
        paint.setAlpha(getResources().getInteger(R.integer.simpletooltip_overlay_alpha));

        canvas.drawRect(rectAll, paint);

        paint.setColor(Color.TRANSPARENT);
        // SRC_OUT with a fully transparent source clears every pixel the shape covers, leaving a
        // see-through hole in the dimmed layer.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        final RectF anchorRect = ViewUtils.getRectInWindow(anchorView);
        final RectF overlayRect = ViewUtils.getRectInWindow(OverlayView.this);

        // Example: an anchor at window position (100,200) and an overlay at (0,50) give a hole
        // starting at (100,150), before padding widens it.
        final float x = anchorRect.left - overlayRect.left;
        final float y = anchorRect.top - overlayRect.top;

        RectF rectOverlay = new RectF(x - padding,
                y - padding,
                x + anchorView.getMeasuredWidth() + padding,
                y + anchorView.getMeasuredHeight() + padding);

        // Shape 1 cuts out a rectangle, any other shape an oval
        if (shape == 1) {
            canvas.drawRect(rectOverlay, paint);
        } else {
            canvas.drawOval(rectOverlay, paint);
        }

        needsRedraw = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (needsRedraw || overlayBitmap == null || overlayBitmap.isRecycled()) {
            drawOverlay();
        }

        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // A layout pass can move the anchor or resize this view, so the cached bitmap is rebuilt
        // on the next draw.
        needsRedraw = true;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
