package com.cynonor.propertymaster.mlzq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A full-height grid (GridViews) that never scrolls itself, so that a drag moves the page.
 */
public class ProhibitionofslidingGridView extends GridViews {
    public ProhibitionofslidingGridView(Context context) {
        super(context);
    }

    public ProhibitionofslidingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every MOVE is consumed before the grid sees it, so the grid never scrolls; DOWN and UP
        // still pass on, so taps on items keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
