/*
 * Paints one line of text with its top at the top edge of the bounds and its start at the left
 * edge. Each setter changes the paint or the text and asks for a redraw. The minimum size reports
 * what the text needs, so a host can make room for it.
 */
package com.ixmeza.train.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws a hint text, e.g. as a field's leading label; its minimum size fits the text.
 */
public class HintDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String hint = "";

    public HintDrawable(Context context) {
        // 16sp in pixels: with a scaledDensity of 2 the text size is 32 px.
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setHint(String hint) {
        this.hint = hint;
        invalidateSelf();
    }

    public void setHintColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public int getMinimumWidth() {
        // Rounded up so the width never cuts off the last glyph.
        return (int) Math.ceil(paint.measureText(hint));
    }

    @Override
    public int getMinimumHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void draw(Canvas canvas) {
        // ascent is negative, so top minus ascent puts the baseline one ascent below the top edge;
        // e.g. top 0 and ascent -30 give a baseline at 30.
        canvas.drawText(hint, getBounds().left, getBounds().top - paint.getFontMetrics().ascent, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only glyph pixels are painted; the rest stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
