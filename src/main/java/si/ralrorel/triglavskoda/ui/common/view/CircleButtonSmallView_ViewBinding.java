/*
 * Binds CircleButtonSmallView's caption and image fields from the source view and routes touches
 * on the image to the view's onTouchEvent. unbind clears both fields and the image's touch
 * listener, and throws if called twice.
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

public class CircleButtonSmallView_ViewBinding implements Unbinder {
	private CircleButtonSmallView target;

	private View imageView;

	@SuppressLint("ClickableViewAccessibility")
	public CircleButtonSmallView_ViewBinding(final CircleButtonSmallView target, View source) {
		this.target = target;

		View view;
		target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.circle_button_small_text_view, "field 'descriptionTextView'", TextView.class);
		// The image is looked up once and used three ways: cast into the field, kept here for
		// unbind, and given the touch listener.
		view = Utils.findRequiredView(source, R.id.circle_button_small_image_view, "field 'imageView' and method 'onTouchEvent'");
		target.imageView = Utils.castView(view, R.id.circle_button_small_image_view, "field 'imageView'", ImageView.class);
		imageView = view;
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View p0, MotionEvent p1) {
				// The returned flag decides whether the image consumes the touch.
				return target.onTouchEvent(p1);
			}
		});
	}

	@Override
	public void unbind() {
		CircleButtonSmallView target = this.target;
		// target is cleared on the first call, so a repeated unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.descriptionTextView = null;
		target.imageView = null;

		// Removing the listener stops touches on the image from reaching the unbound view.
		imageView.setOnTouchListener(null);
		imageView = null;
	}
}
