/*
 * Frame layout with a switch: when on, it claims every touch before its children see it and
 * consumes it itself; when off, normal FrameLayout handling applies.
 */
package com.fendenor.idocleaner.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Swallows all touches, its children's too, while intercepting is on. */
public class MyFrameLayout extends FrameLayout {
    private boolean isIntercept;

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here sends the rest of the gesture to this view's onTouchEvent instead of
        // to the children.
        return isIntercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isIntercept || super.onTouchEvent(event);
    }
}
