/*
 * Boxes a single String in a Realm object so plain strings can be held in a RealmList of model
 * objects. The getter and setter delegate to realmGet$string and realmSet$string.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.si_ralrorel_triglavskoda_data_db_model_RealmStringRealmProxyInterface;

public class RealmString extends RealmObject implements si_ralrorel_triglavskoda_data_db_model_RealmStringRealmProxyInterface {

    /**
     * Null until setString is called; nothing here rejects a null value.
     */
    private String string;

    public RealmString() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getString() {
        return realmGet$string();
    }

    public void setString(String string) {
        realmSet$string(string);
    }

    @Override
    public String realmGet$string() {
        return string;
    }

    @Override
    public void realmSet$string(String string) {
        this.string = string;
    }
}
