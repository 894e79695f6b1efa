/*
 * Realm-persisted, Serializable pair of a name and a sub-name, with plain accessors and no
 * validation, so either string may be null.
 */
package si.ralrorel.triglavskoda.data.api.model.insurances;

import io.realm.RealmObject;

import java.io.Serializable;

public class FriendlyName extends RealmObject implements Serializable {
    private String name;
    private String subName;

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
