/*
 * Realm object holding one free-text damaged-item description, which starts as an empty string
 * rather than null unless the constructor is given null.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;

public class FormDamagedItem extends RealmObject {

    private String description="";

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public FormDamagedItem() {
    }

    public FormDamagedItem(String description) {
        this.description = description;
    }
}
