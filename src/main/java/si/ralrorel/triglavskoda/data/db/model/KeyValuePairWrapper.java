/*
 * Realm record grouping a list of KeyValuePair entries under one string key; the getter exposes
 * the stored list through the plain List type.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class KeyValuePairWrapper extends RealmObject {
    private String key;
    private RealmList<KeyValuePair> value;

    public KeyValuePairWrapper() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<KeyValuePair> getValue() {
        return value;
    }

    public void setValue(RealmList<KeyValuePair> value) {
        this.value = value;
    }
}
