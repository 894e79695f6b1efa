/*
 * onCreateView adds the overlay as the last child of the map's root view, and the overlay's
 * dispatchTouchEvent calls the listener given to setTouchListener before letting normal dispatch
 * continue.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment with a transparent overlay that reports touch down and up events to a listener.
 */
public class CustomSupportMapFragment extends SupportMapFragment {

    private MapTouchListener touchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast below assumes the map's root view is a ViewGroup; the overlay is added last so
        // it sits above the map and sees touches first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout frameLayout = new TouchInterceptLayout(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) view).addView(frameLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    public void setTouchListener(MapTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface MapTouchListener {
        void onMapTouched();
    }

    public class TouchInterceptLayout extends FrameLayout {

        public TouchInterceptLayout(final Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Expects setTouchListener to have run first; a down and its matching up each
                    // fire the listener, so one tap calls it twice.
                    touchListener.onMapTouched();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    touchListener.onMapTouched();
                    break;
            }
            // The event is not consumed here; the FrameLayout's normal dispatch decides the return
            // value.
            return super.dispatchTouchEvent(event);
        }
    }
}
