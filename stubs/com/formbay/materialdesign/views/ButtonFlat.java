/*
 * Stand-in for the maker's widget library com.formbay.materialdesign (not served by any
 * registry), written from the app's calls: a flat text button with a touch ripple.
 */
package com.formbay.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A flat button: its text with no raised background. A touch starts a ripple from the finger
 * that grows by rippleSpeed pixels a frame until it covers the button.
 */
public class ButtonFlat extends AppCompatButton {
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleSpeed = 10f;
    private float rippleX;
    private float rippleY;
    private float rippleRadius = -1;

    public ButtonFlat(Context context) {
        this(context, null);
    }

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
        ripplePaint.setColor(Color.argb(60, 0, 0, 0));
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public float getRippleSpeed() {
        return rippleSpeed;
    }

    public void setRippleSpeed(float rippleSpeed) {
        this.rippleSpeed = rippleSpeed;
    }

    /** The view that shows the button's text: the button itself. */
    public TextView getTextView() {
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            rippleX = event.getX();
            rippleY = event.getY();
            rippleRadius = 0;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rippleRadius < 0) return;
        canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
        rippleRadius += rippleSpeed;
        if (rippleRadius > Math.hypot(getWidth(), getHeight())) {
            rippleRadius = -1;
        }
        invalidate();
    }
}
