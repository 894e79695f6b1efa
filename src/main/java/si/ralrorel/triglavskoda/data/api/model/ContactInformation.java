/*
 * A Realm-stored contact record holding an email, a phone number and the preferred communication
 * channel; the channel is kept as the enum constant's name and converted back on read.
 */
package si.ralrorel.triglavskoda.data.api.model;

import io.realm.RealmObject;

import si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum;

public class ContactInformation extends RealmObject {

    /**
     * Holds CommunicationTypeEnum.name(); a stored value that matches no constant makes valueOf
     * throw IllegalArgumentException.
     */
    private String selected;
    private String email;
    private String phone;

    public CommunicationTypeEnum getSelected() {
        // Null means no channel has been chosen yet.
        if (selected != null)
            return CommunicationTypeEnum.valueOf(selected);
        else
            return null;
    }

    public void setSelected(CommunicationTypeEnum communicationType) {
        // communicationType must not be null, since name() is called on it; this setter cannot
        // clear the choice back to null.
        selected = communicationType.name();
    }

    // Getters
    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    // Setters
    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
