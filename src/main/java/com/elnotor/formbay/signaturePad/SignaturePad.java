package com.elnotor.formbay.signaturePad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pad the user signs on with a finger. It keeps each stroke's points, draws them, and gives the
 * signature as a bitmap (white background) or as points: a JSON array of strokes, each an array
 * of [x, y] pairs in view pixels.
 */
public class SignaturePad extends View {

    /** Told when a signature starts, when there is one, and when the pad is cleared. */
    public interface OnSignedListener {
        void onStartSign();

        void onSigned();

        void onClear();
    }

    private final List<List<float[]>> strokes = new ArrayList<>();
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSignedListener listener;
    private boolean lockDrawing;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        this.listener = listener;
    }

    /** While locked, touches draw nothing. */
    public void setLockDrawing(boolean lockDrawing) {
        this.lockDrawing = lockDrawing;
    }

    public boolean isEmpty() {
        return strokes.isEmpty();
    }

    public void clear() {
        strokes.clear();
        path.reset();
        invalidate();
        if (listener != null) listener.onClear();
    }

    /** The signature drawn on white, the size of the pad; null before the pad is laid out. */
    public Bitmap getSignatureBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /** The strokes as "[[[x,y],[x,y]],[[x,y]]]", whole pixels. */
    public String getPointsForFB2Form() {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < strokes.size(); i++) {
            if (i > 0) out.append(',');
            out.append('[');
            List<float[]> stroke = strokes.get(i);
            for (int j = 0; j < stroke.size(); j++) {
                if (j > 0) out.append(',');
                out.append('[').append(Math.round(stroke.get(j)[0])).append(',')
                        .append(Math.round(stroke.get(j)[1])).append(']');
            }
            out.append(']');
        }
        return out.append(']').toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || lockDrawing) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                List<float[]> stroke = new ArrayList<>();
                stroke.add(new float[]{x, y});
                strokes.add(stroke);
                path.moveTo(x, y);
                path.lineTo(x + 0.1f, y);
                if (listener != null) listener.onStartSign();
                break;
            case MotionEvent.ACTION_MOVE:
                if (strokes.isEmpty()) return false;
                for (int h = 0; h < event.getHistorySize(); h++) {
                    addPoint(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (strokes.isEmpty()) return false;
                addPoint(x, y);
                if (listener != null) listener.onSigned();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void addPoint(float x, float y) {
        strokes.get(strokes.size() - 1).add(new float[]{x, y});
        path.lineTo(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
