/*
 * Moves a view with one finger and scales it with two, writing straight to its translation and
 * scale properties. Drag deltas come from raw screen coordinates, which the view's own movement
 * does not shift. Pinch scale is startScale times the ratio of current to baseline finger spacing,
 * clamped to 0.5..5. resetDrag and startDist carry state between events, so lifting a finger
 * re-anchors the gesture instead of making the view jump. onTouch returns true for every event.
 */
package com.rentarel.photoart.multiTouchLib;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 5.0f;

    private float lastRawX, lastRawY;
    private boolean resetDrag = false;
    private float startDist = 0f;
    private float startScale = 1f;

    public MultiTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                resetDrag = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    startDist = spacing(view, event);
                    startScale = view.getScaleX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float newDist = spacing(view, event);
                    // A baseline of 10 px or less counts as unset, since it is zeroed on
                    // pointer-up with three or more fingers. Such a move only records a fresh
                    // baseline and does not scale.
                    if (startDist <= 10f) {
                        startDist = newDist;
                        startScale = view.getScaleX();
                    } else if (newDist > 10f) {
                        // Example: startScale 1 and startDist 200 with newDist 300 gives 1.5;
                        // newDist 2000 gives 10, which is clamped to 5.
                        float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, startScale * newDist / startDist));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (resetDrag) {
                    // This is the first one-finger move after a finger lifts. Re-anchoring on the
                    // remaining finger keeps the view from jumping by the gap between the two
                    // fingers.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    resetDrag = false;
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                resetDrag = true;
                // getPointerCount still includes the lifting finger here, so more than 2 means at
                // least two remain. The pair that spacing measures may now differ, so the baseline
                // is cleared.
                if (event.getPointerCount() > 2) {
                    startDist = 0f;
                }
                break;
        }
        return true;
    }

    // distance between the first two pointers in parent (unscaled) pixels
    private float spacing(View view, MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y) * view.getScaleX();
    }
}
