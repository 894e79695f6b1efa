/*
 * Callback interface that hands a selected Places autocomplete prediction onward.
 */
package si.ralrorel.triglavskoda.ui.listeners;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

public interface PlaceListener {

    void onPlaceSelected(AutocompletePrediction prediction);

}
