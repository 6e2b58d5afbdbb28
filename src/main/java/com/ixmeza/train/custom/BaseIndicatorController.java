package com.ixmeza.train.custom;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * BaseIndicatorController, which is the controller of all indicators.
 * Subclasses draw the indicator and create its animators; this class
 * starts, ends or cancels them.
 */
public abstract class BaseIndicatorController {
    private View target;
    private List<Animator> animators;

    /**
     * getWidth, getHeight and postInvalidate need setTarget to have been called first.
     */
    public int getWidth() {
        return target.getWidth();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Set the target.
     * Mean that this controller will manage the View.
     *
     * Notice : Once set target,controller will hold a view instance.
     *
     * @param target animation target.
     */
    public void setTarget(View target) {
        this.target = target;
    }

    /**
     * Start,stop or destroy animation.
     *
     * @param status animation status.
     */
    public void changeStatus(AnimStatus status) {
        // Before initAnimators runs, animators is null and every status change is ignored.
        if (animators != null) {
            int count = animators.size();
            for (int i = 0; i < count; i++) {
                Animator animator = animators.get(i);
                // Checking isRunning keeps START from restarting a running animator and lets END
                // and CANCEL skip stopped ones.
                boolean isRunning = animator.isRunning();
                switch (status) {
                    case START:
                        if (!isRunning) {
                            animator.start();
                        }
                        break;
                    // END jumps an animator to its final value, while CANCEL stops it where it is.
                    case END:
                        if (isRunning) {
                            animator.end();
                        }
                        break;
                    case CANCEL:
                        if (isRunning) {
                            animator.cancel();
                        }
                        break;
                }
            }
        }
    }

    public int getHeight() {
        return target.getHeight();
    }

    public void postInvalidate() {
        target.postInvalidate();
    }

    public abstract List<Animator> createAnimators();

    /**
     * Each call replaces the list with the animators returned by createAnimators.
     */
    public void initAnimators() {
        animators = createAnimators();
    }

    public enum AnimStatus {
        START, END, CANCEL;
    }
}
