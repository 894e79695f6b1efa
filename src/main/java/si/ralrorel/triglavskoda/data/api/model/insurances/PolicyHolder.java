/*
 * Realm-persisted, Serializable record of a policy holder's first and last name, kept as two
 * separate strings that this class neither joins nor checks for null or empty values.
 */
package si.ralrorel.triglavskoda.data.api.model.insurances;

import io.realm.RealmObject;

import java.io.Serializable;

public class PolicyHolder extends RealmObject implements Serializable {
    private String firstname;
    private String lastname;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }
}
