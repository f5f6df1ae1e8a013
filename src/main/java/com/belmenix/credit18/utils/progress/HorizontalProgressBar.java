/*
 * Draws a pill-shaped bar: a light grey track across the whole view, and a blue fill whose width
 * is the current progress as a share of 100. Callers first store a clamped target with
 * setProgressWithAnimation, then call startProgressAnimation. That runs a one-second animator from
 * 0 to the target; each frame updates currentProgress, notifies the listener and redraws.
 * Detaching from the window cancels any running animator.
 */
package com.belmenix.credit18.utils.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平进度条：灰色底条上画进度（0–100），可从 0 动画到目标进度
 */
public class HorizontalProgressBar extends View {

    /**
     * Called on every animation frame with the value about to be drawn, rising from 0 to the
     * target.
     */
    public interface ProgressListener {
        void currentProgressListener(float currentProgress);
    }

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Clamped to 0–100 and read only when an animation starts, so changing it mid-run has no
     * effect until the next start.
     */
    private float targetProgress;
    private float currentProgress;
    private ProgressListener progressListener;
    private ValueAnimator animator;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#4194F1"));
    }

    /**
     * 设置目标进度（0–100），调用 startProgressAnimation 后开始动画
     */
    public HorizontalProgressBar setProgressWithAnimation(float progress) {
        // Out-of-range input is clamped, e.g. 130 becomes 100 and -5 becomes 0.
        targetProgress = Math.max(0, Math.min(100, progress));
        return this;
    }

    public HorizontalProgressBar setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void startProgressAnimation() {
        // Cancels any earlier run so that two animators don't take turns writing currentProgress.
        if (animator != null) {
            animator.cancel();
        }
        // Every start begins again from 0, not from the value shown now.
        animator = ValueAnimator.ofFloat(0, targetProgress);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentProgress = (float) animation.getAnimatedValue();
                if (progressListener != null) {
                    progressListener.currentProgressListener(currentProgress);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // The fill width scales with progress, e.g. a 300 px wide view at 40 gets a 120 px fill.
        rect.set(0, 0, getWidth() * currentProgress / 100f, getHeight());
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
