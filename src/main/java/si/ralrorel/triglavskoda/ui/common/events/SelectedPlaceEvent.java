/*
 * Wraps one SelectedPlace in a final field set once in the constructor and exposed through a
 * getter.
 */
package si.ralrorel.triglavskoda.ui.common.events;

import si.ralrorel.triglavskoda.data.db.model.SelectedPlace;

public class SelectedPlaceEvent {
    private final SelectedPlace selectedPlace;

    public SelectedPlaceEvent(SelectedPlace selectedPlace) {
        this.selectedPlace = selectedPlace;
    }

    public SelectedPlace getSelectedPlace() {
        return selectedPlace;
    }
}
