/*
 * Custom view that draws an animated loading indicator by delegating to an ArcRotationIndicator
 * controller. Every constructor creates that controller and a blue, filled, anti-aliased paint.
 * Animators are created on the first layout, once the view has a size, and onDraw hands the canvas
 * to the controller. Hiding the view ends the animators, showing it restarts them, and detaching
 * cancels them. The default size is 45dp square.
 */
package com.ixmeza.train.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

@SuppressWarnings("unused")
public class AVLoadingIndicatorView extends View {


    /**
     * Owns the animators and draws on this view's canvas; it holds a reference back to this view.
     */
    BaseIndicatorController controller;
    Paint paint;
    /**
     * Keeps animators from being created again on later layout passes; it is never reset.
     */
    private boolean animationStarted;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        initPaint(null, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(attrs, defStyleAttr);
    }

    private int dpToPx(int dp) {
        // Truncates toward zero, e.g. 45dp at density 2.75 gives 123.75, stored as 123px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }

    private int measureSize(final int defaultSize, final int measureSpec) {
        int result;
        final int mode = MeasureSpec.getMode(measureSpec);
        final int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            // For example, a default of 123px under an AT_MOST limit of 100px measures 100px.
            result = Math.min(defaultSize, size);    // wrap_content
        } else {
            result = defaultSize;
        }

        return result;
    }

    private void initPaint(AttributeSet attrs, int defStyle) {
        paint = new Paint();
        paint.setColor(0xff074fa1);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        initController();
    }

    private void initController() {
        controller = new ArcRotationIndicator();
        controller.setTarget(this);
    }

    void startAnimators() {
        controller.initAnimators();
    }

    void drawIndicator(Canvas canvas) {
        controller.draw(canvas, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancel stops the animators where they are when the view leaves the window.
        controller.changeStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // createAnimators reads the view's width, which is zero before layout, so starting here
        // gives the circle a real path.
        if (!animationStarted) {
            animationStarted = true;
            startAnimators();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = dpToPx(45);
        int height = dpToPx(45);
        setMeasuredDimension(measureSize(width, widthMeasureSpec), measureSize(height,
                heightMeasureSpec));
    }

    @Override
    public void setVisibility(int v) {
        // Same-value calls are ignored so a running animation is not ended or started twice.
        // Before the first layout changeStatus finds no animators and does nothing.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v == GONE || v == INVISIBLE) {
                controller.changeStatus(BaseIndicatorController.AnimStatus.END);
            } else {
                controller.changeStatus(BaseIndicatorController.AnimStatus.START);
            }
        }
    }
}
