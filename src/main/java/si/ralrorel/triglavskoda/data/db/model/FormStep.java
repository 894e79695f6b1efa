/*
 * Realm record for one step of a form: an ordered list of FormItem entries, created empty, and a
 * completion flag that starts false and changes only through setCompleted.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class FormStep extends RealmObject {

    private RealmList<FormItem> items;
    private boolean isCompleted;

    public FormStep() {
        this.items = new RealmList<>();
    }

    public RealmList<FormItem> getItems() {
        return items;
    }

    public void setItems(RealmList<FormItem> items) {
        this.items = items;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }
}
