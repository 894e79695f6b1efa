/*
 * Single-method callback that delivers a BitmapWithExtras object once it is ready.
 */
package si.ralrorel.triglavskoda.ui.callback;

import si.ralrorel.triglavskoda.data.models.BitmapWithExtras;

public interface BitmapWithExtrasListener {

    void onBitmapWithExtrasReady(BitmapWithExtras bitmapWithExtras);

}
