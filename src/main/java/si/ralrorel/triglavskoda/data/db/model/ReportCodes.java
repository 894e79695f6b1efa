/*
 * Holds one list of ReportCode entries as a single Realm object, so a full set of codes is kept
 * together in one row. Access goes through realmGet$codesList and realmSet$codesList.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.si_ralrorel_triglavskoda_data_db_model_ReportCodesRealmProxyInterface;
import io.realm.RealmList;

import si.ralrorel.triglavskoda.data.api.model.codes.ReportCode;

public class ReportCodes extends RealmObject implements si_ralrorel_triglavskoda_data_db_model_ReportCodesRealmProxyInterface{

    /**
     * The element type comes from the API model package rather than this one; the list is null
     * until setCodesList is called.
     */
    private RealmList<ReportCode> codesList;

    public ReportCodes() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<ReportCode> getCodesList() {
        return realmGet$codesList();
    }

    public void setCodesList(RealmList<ReportCode> codesList) {
        realmSet$codesList(codesList);
    }

    @Override
    public RealmList realmGet$codesList() {
        return codesList;
    }

    @Override
    public void realmSet$codesList(RealmList codesList) {
        this.codesList = codesList;
    }
}
