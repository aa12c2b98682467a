/*
 * Turns raw touches into the board's swipe directions and double taps. The owner passes each
 * MotionEvent to onTouchEvent, and the wrapped GestureDetector recognises flings and double taps.
 * It then calls back into this object, which reports them to the SimpleGestureListener given at
 * construction.
 */
package com.minolor.movabletictacs;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Watches the touches it is handed and reports swipes and double taps. Swipe directions follow
 * the board's Dir numbers: 1 up, 2 down, 3 left, 4 right, 5 up-left, 6 down-left, 7 up-right,
 * 8 down-right. A swipe that runs at least half as far across as down (or down as across) is a
 * diagonal.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

    public interface SimpleGestureListener {
        void onSwipe(int direction);

        void onDoubleTap();
    }

    private final GestureDetector detector;
    private final SimpleGestureListener listener;

    public SimpleGestureFilter(Context context, SimpleGestureListener sgl) {
        // Passing this object as the detector's listener is what routes its fling and double-tap
        // callbacks to the overrides below.
        detector = new GestureDetector(context, this);
        listener = sgl;
    }

    public void onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Both tests pass when neither offset is more than twice the other. For example, dx 100
        // and dy -60 give diagonal 7, while dx 100 and dy -40 fail the down test and give 4. With
        // no movement at all, both pass and 8 is reported.
        boolean across = Math.abs(dx) * 2 >= Math.abs(dy);
        boolean down = Math.abs(dy) * 2 >= Math.abs(dx);
        if (across && down) {
            if (dy < 0) {
                listener.onSwipe(dx < 0 ? 5 : 7);
            } else {
                listener.onSwipe(dx < 0 ? 6 : 8);
            }
        } else if (down) {
            listener.onSwipe(dy < 0 ? 1 : 2);
        } else {
            listener.onSwipe(dx < 0 ? 3 : 4);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleTap();
        return true;
    }
}
