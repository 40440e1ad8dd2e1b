/*
 * Draws a faint full ring with a brighter arc on top, its length set by progress capped at 12,
 * while a value animator turns the arc's start one full circle every 1.2 seconds. The animator
 * starts when the view is attached and is cancelled on detach or by stopAnimation; each animation
 * frame stores the new angle and redraws.
 */
package com.fendenor.idocleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** A spinning ring whose arc shows progress out of 12. */
public class GarbageView extends View {
    private static final int MAX_PROGRESS = 12;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int progress;
    private float angle;
    private ValueAnimator spin;

    public GarbageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6 dp turned into pixels with the screen density, so 18 px at density 3.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        spin = ValueAnimator.ofFloat(0f, 360f);
        spin.setDuration(1200);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setProgress(int progress) {
        this.progress = Math.min(progress, MAX_PROGRESS);
        invalidate();
    }

    public void stopAnimation() {
        spin.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        spin.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        spin.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke so the stroke's outer edge meets the view bounds
        // instead of being clipped.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setAlpha(70);
        canvas.drawOval(oval, paint);
        paint.setAlpha(255);
        // While spinning, a short head arc shows even at progress 0.
        float sweep = 360f * progress / MAX_PROGRESS;
        if (spin.isRunning()) {
            sweep = Math.max(sweep, 30f);
        }
        canvas.drawArc(oval, angle - 90f, sweep, false, paint);
    }
}
