/*
 * Single-method callback that hands over an Android Bitmap once one is ready.
 */
package si.ralrorel.triglavskoda.ui.callback;

import android.graphics.Bitmap;

public interface BitmapListener {

    void onBitmapReady(Bitmap bitmap);

}
