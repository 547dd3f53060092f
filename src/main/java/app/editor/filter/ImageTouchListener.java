package app.editor.filter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two, never below minimumScale.
 * enabled switches the whole handling, gestureEnabled the two-finger scaling. Positions are read
 * in screen coordinates, so the view's own movement does not feed back into the gesture.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public boolean enabled = true;
    public boolean gestureEnabled = true;
    public float minimumScale = 0.5F;

    public float lastX;
    public float lastY;
    public float startDistance;
    public float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the view from where it is.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getRawX(stay);
                lastY = event.getRawY(stay);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (gestureEnabled && startDistance > 0) {
                    float scale = Math.max(minimumScale, startScale * distance(event) / startDistance);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
        }
        return true;
    }

    public float distance(MotionEvent event) {
        float dx = event.getRawX(0) - event.getRawX(1);
        float dy = event.getRawY(0) - event.getRawY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
