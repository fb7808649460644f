/*
 * Paints a filled triangle that fills the drawable's bounds and points left, up, right or down for
 * the direction codes 0 to 3. The triangle path is rebuilt on every bounds change. If draw runs
 * before any bounds change, the path is built once from the current bounds. Color, alpha and color
 * filter all live on one anti-aliased paint, and the reported opacity is derived from that paint.
 */
package com.elnotor.formbay.tooltip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorInt;

class ArrowDrawable extends ColorDrawable {

    private final int backgroundColor = Color.TRANSPARENT;
    // Build path
    private Path path;
    // Fill paint of the arrow
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Arrow direction (0 left, 1 up, 2 right, 3 down)
    private final int direction;

    ArrowDrawable(final int color, final int direction) {
        paint.setColor(color);
        this.direction = direction;
    }

    /**
     * Coordinates use the bounds' size, not their left and top, so the triangle is drawn from the
     * canvas origin. For 20x10 bounds pointing up, the points are (0,10), (10,0) and (20,10). Any
     * other direction code leaves the path empty, so nothing is painted.
     */
    private synchronized void buildPath(Rect rect) {
        path = new Path();

        switch (direction) {
            case 0: // pointing left
                path.moveTo(rect.width(), rect.height());
                path.lineTo(0, rect.height() / 2.0f);
                path.lineTo(rect.width(), 0);
                path.lineTo(rect.width(), rect.height());
                break;
            case 1: // pointing up
                path.moveTo(0, rect.height());
                path.lineTo(rect.width() / 2.0f, 0);
                path.lineTo(rect.width(), rect.height());
                path.lineTo(0, rect.height());
                break;
            case 2: // pointing right
                path.moveTo(0, 0);
                path.lineTo(rect.width(), rect.height() / 2.0f);
                path.lineTo(0, rect.height());
                path.lineTo(0, 0);
                break;
            case 3: // pointing down
                path.moveTo(0, 0);
                path.lineTo(rect.width() / 2.0f, rect.height());
                path.lineTo(rect.width(), 0);
                path.lineTo(0, 0);
                break;
            default:
                break;
        }

        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(backgroundColor);

        // Null only when draw runs before onBoundsChange has ever fired.
        if (path == null) {
            buildPath(getBounds());
        }

        canvas.drawPath(path, paint);
    }

    @Override
    public int getOpacity() {
        if (paint.getColorFilter() != null) {
            return PixelFormat.TRANSLUCENT;
        }

        // The unsigned shift isolates the alpha byte. For example, 0x80FF0000 gives 0x80, which
        // falls through to TRANSLUCENT.
        switch (paint.getColor() >>> 24) {
            case 0xff:
                return PixelFormat.OPAQUE;
            case 0:
                return PixelFormat.TRANSPARENT;
        }

        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        buildPath(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }
}
