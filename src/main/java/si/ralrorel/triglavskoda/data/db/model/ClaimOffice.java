/*
 * Realm object that holds a list of Office records and nothing else.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ClaimOffice extends RealmObject {

    private RealmList<Office> officeList;

    public RealmList<Office> getOfficeList() { return officeList; }

    public void setOfficeList(RealmList<Office> officeList) { this.officeList = officeList; }
}
