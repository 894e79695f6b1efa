/*
 * Realm record pairing a string key with a string value; both start null under the no-argument
 * constructor and change only through the setters.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;

public class KeyValuePair extends RealmObject {
    private String key;
    private String value;

    public KeyValuePair() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
