/*
 * Wraps one list of Office objects in a Realm object so the whole list is kept together as a
 * single row. getOfficeList and setOfficeList go through the realmGet$/realmSet$ accessors, which
 * a Realm proxy can override.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;
import io.realm.si_ralrorel_triglavskoda_data_db_model_RalrorelOfficeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;

public class RalrorelOffice extends RealmObject implements si_ralrorel_triglavskoda_data_db_model_RalrorelOfficeRealmProxyInterface {

    /**
     * Null on a new instance until setOfficeList is called.
     */
    private RealmList<Office> officeList;

    public RalrorelOffice() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<Office> getOfficeList() {
        return realmGet$officeList();
    }

    public void setOfficeList(RealmList<Office> officeList) {
        realmSet$officeList(officeList);
    }

    @Override
    public RealmList realmGet$officeList() {
        return officeList;
    }

    @Override
    public void realmSet$officeList(RealmList officeList) {
        this.officeList = officeList;
    }
}
