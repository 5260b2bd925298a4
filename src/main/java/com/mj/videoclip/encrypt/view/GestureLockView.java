/*
 * Touch view for a 3x3 pattern. Each touch event checks whether the finger is inside a point's hit
 * circle and appends that point's digit once. onDraw draws lines through the chosen points plus a
 * trailing line to the finger, and lifting the finger hands the digit string to the listener. The
 * grid is a square with sides of min(width, height), anchored at the top left, and cell is set in
 * onSizeChanged.
 */
package com.mj.videoclip.encrypt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 3x3 手势图案：手指划过的点按顺序记下（0-8，如 "0125"），抬起时回调
 */
public class GestureLockView extends View {
    private static final int CHECKED = Color.parseColor("#3F8CFF");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder code = new StringBuilder();
    /**
     * cell is one third of the shorter side; touchX and touchY hold the last finger position for
     * the trailing line.
     */
    private float cell, touchX, touchY;
    private OnGestureListener listener;

    public interface OnGestureListener {
        void onGestureComplete(String code);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 300x450 view gives a cell of 100, so point centers sit at 50, 150 and 250 on both
        // axes.
        cell = Math.min(w, h) / 3f;
    }

    private float centerX(int i) {
        // Point i sits in column i % 3 and row i / 3; with a cell of 100, point 5 is at (250,
        // 150).
        return (i % 3 + 0.5f) * cell;
    }

    private float centerY(int i) {
        return (i / 3 + 0.5f) * cell;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        touchX = event.getX();
        touchY = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts from an empty code.
            code.setLength(0);
        }
        // 手指落在某个点的圆内时记下该点
        for (int i = 0; i < 9; i++) {
            float dx = touchX - centerX(i), dy = touchY - centerY(i);
            // A hit means a squared distance under 0.1 cell², i.e. a radius of about 0.316 cell
            // (about 31.6 px when the cell is 100). A point already in the code is not added
            // again, and only the current event position is tested, so points skipped between
            // events are not added.
            if (dx * dx + dy * dy < cell * cell * 0.1f && code.indexOf(String.valueOf(i)) < 0) {
                code.append(i);
            }
        }
        // The code is cleared before the callback, so the pattern disappears on redraw; CANCEL
        // clears it without reporting.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            String result = code.toString();
            code.setLength(0);
            // A lift that touched no point reports nothing.
            if (action == MotionEvent.ACTION_UP && listener != null && result.length() > 0) {
                listener.onGestureComplete(result);
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(CHECKED);
        for (int i = 1; i < code.length(); i++) {
            // Digits are turned back into point indices by subtracting '0'.
            int a = code.charAt(i - 1) - '0', b = code.charAt(i) - '0';
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
        if (code.length() > 0) {
            int last = code.charAt(code.length() - 1) - '0';
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
        for (int i = 0; i < 9; i++) {
            paint.setColor(code.indexOf(String.valueOf(i)) >= 0 ? CHECKED : Color.LTGRAY);
            // Points are drawn after the lines so they cover the line ends; chosen points take the
            // CHECKED color.
            canvas.drawCircle(centerX(i), centerY(i), cell * 0.15f, paint);
        }
    }
}
