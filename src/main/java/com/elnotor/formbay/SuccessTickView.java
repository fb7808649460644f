/*
 * Draws a success check mark as two rounded bars on a canvas rotated 45 degrees around the view
 * centre. Bar sizes are converted from dp once in the constructor, and draw places the bars from
 * the current view size.
 */
package com.elnotor.formbay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class SuccessTickView extends View {

    private final float roundRadius;
    private final float longLength;
    private final float strokeWidth;
    private final float shortLength;
    private final float tickPadding;
    private final float tickEnd;
    private float density = -1f;

    private Paint paint;
    private float tickCenter;
    private float strokeOffset;
    private float strokeLength;
    private boolean shortStroke;

    public SuccessTickView(Context ctx, AttributeSet attrSet) {
        super(ctx, attrSet);
        this.roundRadius = dp(1.2f);
        this.strokeWidth = dp(3.0f);
        this.shortLength = dp(15.0f);
        this.longLength = dp(25.0f);
        this.tickPadding = dp(3.3f);
        this.tickEnd = this.longLength + dp(6.7f);

        initPaint();
    }

    private float dp(float f) {
        if (this.density == -1.0f) {
            this.density = getResources().getDisplayMetrics().density;
        }
        // Density is read on first use, marked by -1. Adding 0.5 rounds up, but the result stays a
        // float; at density 2, dp(3) is 6.5.
        return (this.density * f) + 0.5f;
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setColor(getResources().getColor(R.color.success_stroke_color));

        // The short bar starts at the short length and the tall bar at the long length;
        // shortStroke false selects the anchored branch in draw.
        this.strokeLength = this.shortLength;
        this.strokeOffset = this.longLength;
        this.shortStroke = false;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight() ;
        // Rotation happens before any drawing, so both axis-aligned bars come out diagonal.
        canvas.rotate(45f, (float) (width >> 1), (float) (height >> 1));

        // Example at density 2 with a 120x140 view: x_offset and y_offset are both 100 and
        // shortLength is 30.5, so the short bar spans 40.25 to 70.75 across and 75.25 to 81.75
        // down.
        int y_offest = (int) (height / 1.4);

        int x_offset = (int) (width / 1.2);

        this.tickCenter = (this.shortLength + x_offset) / 2 + this.strokeWidth - 1f;

        RectF shortStroke = new RectF();
        float y_center;
        if (this.shortStroke) {
            shortStroke.left = 0.0f;
            shortStroke.right = this.strokeLength;
        } else {
            shortStroke.right = ((this.shortLength + x_offset) / 2) + this.strokeWidth - 1f;
            shortStroke.left = shortStroke.right - this.strokeLength;
        }

        y_center = (y_offest + this.longLength) / 2;
        shortStroke.top = y_center;
        shortStroke.bottom = shortStroke.top + this.strokeWidth;

        canvas.drawRoundRect(shortStroke, this.roundRadius, this.roundRadius, this.paint);

        RectF shortStroke2 = new RectF();
        shortStroke2.bottom = ((y_offest + this.longLength) / 2) + this.strokeWidth - 1f;
        shortStroke2.left = (this.shortLength + x_offset) / 2;
        shortStroke2.right = shortStroke2.left + this.strokeWidth;
        // Continuing the example, with longLength 50.5 the tall bar spans 65.25 to 71.75 across
        // and 30.25 to 80.75 down, meeting the short bar's right end.
        shortStroke2.top = shortStroke2.bottom - this.strokeOffset;

        canvas.drawRoundRect(shortStroke2, this.roundRadius, this.roundRadius, this.paint);
    }
}
