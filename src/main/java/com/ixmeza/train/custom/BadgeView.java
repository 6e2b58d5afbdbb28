/*
 * Placed by RelativeLayout rules against a target's id, so setTargetView must come before
 * setBadgeGravity. The badge must sit in a RelativeLayout, as the cast of its layout params
 * requires.
 */
package com.ixmeza.train.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A count shown at a corner of a sibling view in the same RelativeLayout; hidden at 0.
 */
public class BadgeView extends TextView {

    private int targetId;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(android.view.View target) {
        // Only the id is kept, so the target needs an id set.
        targetId = target.getId();
    }

    /**
     * Aligns the badge with the target's edges named by gravity (TOP or BOTTOM, LEFT or RIGHT).
     */
    public void setBadgeGravity(int gravity) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Any vertical gravity but BOTTOM aligns to the top, and any horizontal gravity but LEFT
        // aligns right; e.g. TOP|RIGHT gives ALIGN_TOP and ALIGN_RIGHT.
        params.addRule((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? RelativeLayout.ALIGN_BOTTOM : RelativeLayout.ALIGN_TOP, targetId);
        params.addRule((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? RelativeLayout.ALIGN_LEFT : RelativeLayout.ALIGN_RIGHT, targetId);
        setLayoutParams(params);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Zero or a negative count hides the badge and frees its space.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
