package com.vellatia.wifipoint.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view half a turn around its vertical axis through (centerX, centerY); reverse turns the
 * other way. Past the midpoint the view is shown unmirrored, as the back face.
 */
public class FlipAnimation extends Animation {
    private final float centerX;
    private final float centerY;
    private final boolean reverse;
    private final Camera camera = new Camera();
    private AnimationProgressListener progressListener;

    public interface AnimationProgressListener {
        void onAnimationProgress(float interpolatedTime);
    }

    public FlipAnimation(float centerX, float centerY, boolean reverse) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.reverse = reverse;
    }

    public void setProgressListener(AnimationProgressListener listener) {
        progressListener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = 180 * interpolatedTime;
        if (interpolatedTime > 0.5f) {
            degrees -= 180;
        }
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(reverse ? -degrees : degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        if (progressListener != null) {
            progressListener.onAnimationProgress(interpolatedTime);
        }
    }
}
