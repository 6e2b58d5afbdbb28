/*
 * Draws the indicator as two 270-degree filled wedges sharing a centre, plus a circle sliding
 * along the horizontal middle line. createAnimators starts four infinite 650 ms value animators:
 * circle x, circle alpha, and the two wedge rotations. Each update callback stores its value in a
 * field and posts a redraw, and draw reads those fields. The paint is shared, so its alpha is set
 * before each shape.
 */
package com.ixmeza.train.custom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator for AVLoadingIndicatorView: two rotating arcs and a moving circle.
 */
public class ArcRotationIndicator extends BaseIndicatorController {

    /**
     * Centre x of the circle, moving from the right edge minus the circle radius to the horizontal
     * centre.
     */
    private float circleX;

    /**
     * Starts at 0, so the circle is invisible until the first alpha update; then runs 255 down to
     * 122 each cycle.
     */
    private int alpha;

    /**
     * The first wedge swings 0 to 45 to 0 degrees while endRotation swings 0 to -45 to 0, so the
     * wedges turn in opposite directions.
     */
    private float startRotation;
    private float endRotation;

    //---------------   animation callback updates  ---------------

    private void onEndRotationUpdate(ValueAnimator animator) {
        endRotation = (float) animator.getAnimatedValue();
        postInvalidate();
    }

    final void onStartRotationUpdate(ValueAnimator animator) {
        startRotation = (float) animator.getAnimatedValue();
        postInvalidate();
    }

    private void drawArcs(Canvas canvas, Paint paint) {
        // integer halves of the view size
        float translateX = getWidth() / 2;
        float translateY = getHeight() / 2;

        canvas.save();

        canvas.translate(translateX, translateY);
        canvas.rotate(startRotation);
        paint.setAlpha(255);
        // The oval extends the half size divided by 1.7 on each side, e.g. about 36.5px for a
        // 124px view; useCenter true makes a filled wedge from 0 to 270 degrees.
        canvas.drawArc(new RectF(-translateX / 1.7f, -translateY / 1.7f, translateX / 1.7f, translateY / 1.7f),
                0, 270, true, paint);

        // restore then save resets translation and rotation, so the second wedge does not inherit
        // the first one's rotation.
        canvas.restore();
        canvas.save();

        canvas.translate(translateX, translateY);
        canvas.rotate(endRotation);
        paint.setAlpha(255);
        // Starting at 90 degrees puts this wedge a quarter turn from the first.
        canvas.drawArc(new RectF(-translateX / 1.7f, -translateY / 1.7f, translateX / 1.7f, translateY / 1.7f),
                90, 270, true, paint);

        canvas.restore();
    }

    final void onAlphaUpdate(ValueAnimator animator) {
        alpha = (int) animator.getAnimatedValue();
        postInvalidate();
    }

    private void drawCircle(Canvas canvas, Paint paint) {
        // Integer division before conversion, e.g. a 124px view gives radius 11.
        final float radius = getWidth() / 11;

        paint.setAlpha(alpha); // set circle alpha
        canvas.drawCircle(circleX, getHeight() / 2, radius, paint);
    }

    final void onCircleXUpdate(ValueAnimator animator) {
        circleX = (float) animator.getAnimatedValue();
        postInvalidate();
    }

    //---------------   super functions  ---------------

    @Override
    public void draw(Canvas canvas, Paint paint) {
        drawArcs(canvas, paint);

        drawCircle(canvas, paint);
    }

    /**
     * @return animations
     */
    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();

        // Read once here, so the circle's path stays fixed to the width at creation and does not
        // follow later resizes.
        final float circleRadius = getWidth() / 11;

        // For a 124px view: radius 11, x runs 113 down to 62, then jumps back at each repeat.
        final ValueAnimator circleAnim = ValueAnimator.ofFloat(getWidth() - circleRadius, getWidth() / 2);
        circleAnim.setDuration(650);
        circleAnim.setInterpolator(new LinearInterpolator());
        circleAnim.setRepeatCount(ValueAnimator.INFINITE);
        circleAnim.addUpdateListener(this::onCircleXUpdate);
        // Each animator starts as it is created, so initAnimators both builds and runs them.
        circleAnim.start();

        // No interpolator is set, so ValueAnimator's default accelerate-decelerate one applies,
        // unlike the linear circle movement.
        final ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 122);
        alphaAnim.setDuration(650);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.addUpdateListener(this::onAlphaUpdate);
        alphaAnim.start();

        final ValueAnimator startRotationAnim = ValueAnimator.ofFloat(0, 45, 0);
        startRotationAnim.setDuration(650);
        startRotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        startRotationAnim.addUpdateListener(this::onStartRotationUpdate);
        startRotationAnim.start();

        final ValueAnimator endRotationAnim = ValueAnimator.ofFloat(0, -45, 0);
        endRotationAnim.setDuration(650);
        endRotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        endRotationAnim.addUpdateListener(this::onEndRotationUpdate);
        endRotationAnim.start();

        animators.add(circleAnim);
        animators.add(alphaAnim);
        animators.add(startRotationAnim);
        animators.add(endRotationAnim);

        return animators;
    }

}
