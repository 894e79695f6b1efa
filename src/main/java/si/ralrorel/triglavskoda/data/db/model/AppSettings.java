/*
 * Realm object storing one app preference, whether the location dialog is turned off. Realm needs
 * the no-argument constructor, and with it the flag starts false.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;

public class AppSettings extends RealmObject {

    public AppSettings() {
    }

    public AppSettings(boolean isLocationDialogDisabled) {
        this.isLocationDialogDisabled = isLocationDialogDisabled;
    }

    private boolean isLocationDialogDisabled;

    public boolean isLocationDialogDisabled() {
        return isLocationDialogDisabled;
    }

    public void setLocationDialogDisabled(boolean locationDialogDisabled) {
        isLocationDialogDisabled = locationDialogDisabled;
    }
}
