/*
 * Pairs a client request token with a case id as a Realm object, with plain getters and setters
 * routed through the realmGet$/realmSet$ accessors.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.si_ralrorel_triglavskoda_data_db_model_SentReportRealmProxyInterface;

/**
 * Has no primary key, so nothing here stops two stored rows from sharing the same token.
 */
public class SentReport extends RealmObject implements si_ralrorel_triglavskoda_data_db_model_SentReportRealmProxyInterface{

    private String clientRequestToken;

    /**
     * Boxed Integer, so the case id can be null, and callers unboxing it need a null check.
     */
    private Integer idCase;

    public SentReport() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getClientRequestToken() {
        return realmGet$clientRequestToken();
    }

    public Integer getIdCase() {
        return realmGet$idCase();
    }

    public void setClientRequestToken(String clientRequestToken) {
        realmSet$clientRequestToken(clientRequestToken);
    }

    public void setIdCase(Integer idCase) {
        realmSet$idCase(idCase);
    }

    @Override
    public String realmGet$clientRequestToken() {
        return clientRequestToken;
    }

    @Override
    public Integer realmGet$idCase() {
        return idCase;
    }

    @Override
    public void realmSet$clientRequestToken(String clientRequestToken) {
        this.clientRequestToken = clientRequestToken;
    }

    @Override
    public void realmSet$idCase(Integer idCase) {
        this.idCase = idCase;
    }
}
