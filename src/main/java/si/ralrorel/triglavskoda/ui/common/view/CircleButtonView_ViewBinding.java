/*
 * Connects a CircleButtonView to its inflated children. The constructor looks up the three views
 * by id, stores them in the target's fields, and routes touches on the image to the target's
 * onTouch handler. unbind() reverses this once; a second call throws.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class CircleButtonView_ViewBinding implements Unbinder {
  private CircleButtonView target;

  private View imageView;

  @SuppressLint("ClickableViewAccessibility")
  public CircleButtonView_ViewBinding(final CircleButtonView target, View source) {
    this.target = target;

    View view;
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.circle_button_text_view, "field 'descriptionTextView'", TextView.class);
    // The image is fetched as a plain View first, so the same reference can carry the touch
    // listener and be kept for removing it in unbind().
    view = Utils.findRequiredView(source, R.id.circle_button_image_view, "field 'imageView' and method 'onTouch'");
    target.imageView = Utils.castView(view, R.id.circle_button_image_view, "field 'imageView'", ImageView.class);
    imageView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p1);
      }
    });
    target.secondaryTextView = Utils.findRequiredViewAsType(source, R.id.circle_button_secondary_text_view, "field 'secondaryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleButtonView target = this.target;
    // target is cleared before anything else, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;
    target.imageView = null;
    target.secondaryTextView = null;

    imageView.setOnTouchListener(null);
    imageView = null;
  }
}
