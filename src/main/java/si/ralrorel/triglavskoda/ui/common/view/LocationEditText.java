/*
 * Turns the inner text field into a tap-only field: typing is disabled, the soft keyboard is
 * hidden whenever the field gains focus, and only the finger-up part of a tap reaches a listener
 * set from outside.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import si.ralrorel.triglavskoda.util.UiUtils;

public class LocationEditText extends FloatingEditText implements View.OnTouchListener{

    private OnTouchListener touchListener;

    public LocationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no key listener, the field accepts no typed input.
        editText.setKeyListener(null);
        editText.setOnTouchListener(this);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LocationEditText.this.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    try {
                        UiUtils.hideKeyboard((Activity) getContext());
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Stores the listener instead of registering it, so outside listeners only see the events that
     * onTouch lets through.
     */
    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every other action, so the field's own touch handling sees only
        // ACTION_UP, which returns false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchListener != null) {
                touchListener.onTouch(v, event);
            }
            return false;
        }
        return true;
    }
}
