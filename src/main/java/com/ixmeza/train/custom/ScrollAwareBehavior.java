/*
 * CoordinatorLayout behavior for a FloatingActionButton that hides it when the scrolling view
 * consumes positive vertical distance and shows it on negative distance. It claims every vertical
 * nested scroll. A hide animates the button to zero scale and alpha and marks it GONE at the end;
 * a show makes it VISIBLE and animates back to full size. The animating flag, set by the hide
 * listeners, keeps a hide from being restarted mid-run.
 */
package com.ixmeza.train.custom;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.ixmeza.train.R;

public class ScrollAwareBehavior extends FloatingActionButton.Behavior {
    /**
     * One interpolator used by both hide and show on both animation paths.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * True from the start of a hide animation until it ends or is cancelled; the show path never
     * sets it.
     */
    private boolean animating = false;

    /**
     * CoordinatorLayout needs this constructor signature to create a behavior named in a layout
     * attribute.
     */
    public ScrollAwareBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        //上滑
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // The button stays VISIBLE until a hide ends, so without the animating check every scroll
        // step would restart the hide.
        if (dyConsumed > 0 && animating == false && child.getVisibility() == View.VISIBLE) {
            hide(child);
        }
        //下滑
        else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // During a hide the button is still VISIBLE, so a reverse scroll does nothing until
            // the hide finishes and sets it GONE.
            show(child);
        }
    }

    //隐藏
    private void hide(FloatingActionButton fab) {
        // The else path runs only below API 14 and plays an animation resource instead of the
        // scale and fade.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(fab)
                    .scaleX(0)
                    .scaleY(0)
                    .alpha(0)
                    .setInterpolator(interpolator)
                    .withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            animating = true;
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            animating = false;
                            // Setting a non-VISIBLE state at the end is what lets the show branch
                            // run on a later reverse scroll.
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                            // A cancelled hide leaves the button VISIBLE at whatever scale and
                            // alpha it reached; the next positive scroll starts a new hide.
                            animating = false;
                        }
                    })
                    .start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(fab.getContext(), R.anim.slide_left_in);
            anim.setInterpolator(interpolator);
            anim.setDuration(200L);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    fab.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            fab.startAnimation(anim);
        }
    }

    //显示
    private void show(FloatingActionButton fab) {
        // Made visible first so the animation back to full size can be seen, since a finished hide
        // leaves the button GONE at zero scale and alpha.
        fab.setVisibility(View.VISIBLE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The listener is cleared so the hide listener from an earlier animate call does not
            // run when this show ends and mark the button GONE.
            ViewCompat.animate(fab)
                    .scaleX(1.0F)
                    .scaleY(1.0F)
                    .alpha(1.0F)
                    .setInterpolator(interpolator)
                    .withLayer()
                    .setListener(null)
                    .start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(fab.getContext(), R.anim.slide_left_in);
            anim.setDuration(200L);
            anim.setInterpolator(interpolator);
            fab.startAnimation(anim);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        return handleStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    public boolean handleStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        //判断是否为竖向上的滑
        boolean vertical = nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
        // Returning true is what makes onNestedScroll reach this behavior; only an exact vertical
        // axis value matches, so a scroll reporting both axes falls through to the superclass.
        if (vertical) return true;
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

}
