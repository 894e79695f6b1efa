/*
 * Stores a chosen policy as a Realm object: its number, owner title, car brand and a nested list
 * of key-value groups. The constructor copies API-model KeyValuePairWrapper and KeyValuePair
 * objects into this package's Realm types. getPolicyData copies them back into fresh API-model
 * objects, so its callers get plain objects rather than the Realm list.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.si_ralrorel_triglavskoda_data_db_model_SelectedPolicyRealmProxyInterface;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class SelectedPolicy extends RealmObject implements si_ralrorel_triglavskoda_data_db_model_SelectedPolicyRealmProxyInterface {

    private String policyNumber;
    private String policyOwnerTitle;
    private String carBrand;

    /**
     * The element type is this package's KeyValuePairWrapper, not the API-model class of the same
     * name used in the public methods; the list is null when the constructor received a null list.
     */
    private RealmList<KeyValuePairWrapper> policyData;

    public SelectedPolicy() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCarBrand() {
        return realmGet$carBrand();
    }

    /**
     * Returns null when nothing is stored; otherwise it builds a new list on each call, so changes
     * to the result never reach the stored data. For one stored group with key "A" and two pairs,
     * the result is one wrapper with key "A" and a two-element pair list in the same order.
     */
    public List<si.ralrorel.triglavskoda.data.api.model.policyData.KeyValuePairWrapper> getPolicyData() {
        if (realmGet$policyData() == null) {
            return null;
        }
        List<si.ralrorel.triglavskoda.data.api.model.policyData.KeyValuePairWrapper> intList = new ArrayList<>();
        // The raw RealmList from the accessor is cast to its element type. Each group's value list
        // is iterated directly, so it must not be null.
        for (KeyValuePairWrapper ppd : (RealmList<KeyValuePairWrapper>) realmGet$policyData()) {
            si.ralrorel.triglavskoda.data.api.model.policyData.KeyValuePairWrapper intppd = new si.ralrorel.triglavskoda.data.api.model.policyData.KeyValuePairWrapper();
            intppd.setKey(ppd.getKey());
            List<si.ralrorel.triglavskoda.data.api.model.policyData.KeyValuePair> pairs = new ArrayList<>();
            for (KeyValuePair kvp : ppd.getValue()) {
                si.ralrorel.triglavskoda.data.api.model.policyData.KeyValuePair intkvp = new si.ralrorel.triglavskoda.data.api.model.policyData.KeyValuePair();
                intkvp.setKey(kvp.getKey());
                intkvp.setValue(kvp.getValue());
                pairs.add(intkvp);
            }
            intppd.setValue(pairs);
            intList.add(intppd);
        }

        return intList;
    }

    public String getPolicyNumber() {
        return realmGet$policyNumber();
    }

    public String getPolicyOwnerTitle() {
        return realmGet$policyOwnerTitle();
    }

    public SelectedPolicy(String policyNumber, String policyOwnerTitle, String carBrand, List<si.ralrorel.triglavskoda.data.api.model.policyData.KeyValuePairWrapper> policyData) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$policyNumber(policyNumber);
        realmSet$policyOwnerTitle(policyOwnerTitle);
        realmSet$carBrand(carBrand);

        // A null argument leaves policyData null, which getPolicyData then reports as null rather
        // than as an empty list; an empty argument gives an empty stored list.
        if (policyData != null) {
            realmSet$policyData(new RealmList<>());
            for (si.ralrorel.triglavskoda.data.api.model.policyData.KeyValuePairWrapper ppd : policyData) {
                KeyValuePairWrapper realmppd = new KeyValuePairWrapper();
                realmppd.setKey(ppd.getKey());
                RealmList<KeyValuePair> pairs = new RealmList<>();
                for (si.ralrorel.triglavskoda.data.api.model.policyData.KeyValuePair kvp : ppd.getValue()) {
                    KeyValuePair realmkvp = new KeyValuePair();
                    realmkvp.setKey(kvp.getKey());
                    realmkvp.setValue(kvp.getValue());
                    pairs.add(realmkvp);
                }
                realmppd.setValue(pairs);
                // Appends to the list set just above, keeping the input order of the groups and,
                // within each group, of its pairs.
                realmGet$policyData().add(realmppd);
            }
        }
    }

    @Override
    public String realmGet$carBrand() {
        return carBrand;
    }

    @Override
    public RealmList realmGet$policyData() {
        return policyData;
    }

    @Override
    public String realmGet$policyNumber() {
        return policyNumber;
    }

    @Override
    public String realmGet$policyOwnerTitle() {
        return policyOwnerTitle;
    }

    @Override
    public void realmSet$carBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    @Override
    public void realmSet$policyData(RealmList policyData) {
        this.policyData = policyData;
    }

    @Override
    public void realmSet$policyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    @Override
    public void realmSet$policyOwnerTitle(String policyOwnerTitle) {
        this.policyOwnerTitle = policyOwnerTitle;
    }
}
