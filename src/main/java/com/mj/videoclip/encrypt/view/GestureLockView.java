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
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder code = new StringBuilder();
    private float cell, touchX, touchY;
    private OnGestureListener listener;

    public interface OnGestureListener {
        void onGestureComplete(String code);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#3F8CFF"));
        linePaint.setStrokeWidth(8);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cell = Math.min(w, h) / 3f;
    }

    private float centerX(int i) {
        return (i % 3 + 0.5f) * cell;
    }

    private float centerY(int i) {
        return (i / 3 + 0.5f) * cell;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                code.setLength(0);
                hit();
                break;
            case MotionEvent.ACTION_MOVE:
                hit();
                break;
            case MotionEvent.ACTION_UP:
                hit();
                String result = code.toString();
                code.setLength(0);
                if (listener != null && result.length() > 0) {
                    listener.onGestureComplete(result);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                code.setLength(0);
                break;
        }
        invalidate();
        return true;
    }

    /** 手指落在某个点的圆内时记下该点 */
    private void hit() {
        for (int i = 0; i < 9; i++) {
            float dx = touchX - centerX(i), dy = touchY - centerY(i);
            String s = String.valueOf(i);
            if (dx * dx + dy * dy < cell * cell * 0.1f && code.indexOf(s) < 0) {
                code.append(s);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 1; i < code.length(); i++) {
            int a = code.charAt(i - 1) - '0', b = code.charAt(i) - '0';
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), linePaint);
        }
        if (code.length() > 0) {
            int last = code.charAt(code.length() - 1) - '0';
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            pointPaint.setColor(code.indexOf(String.valueOf(i)) >= 0 ? Color.parseColor("#3F8CFF") : Color.LTGRAY);
            canvas.drawCircle(centerX(i), centerY(i), cell * 0.15f, pointPaint);
        }
    }
}
