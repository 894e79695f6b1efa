package si.ralrorel.triglavskoda.data.api.model.policyData;

/**
 * One labelled value of the policy data. The Realm copy is data.db.model.KeyValuePair.
 */
public class KeyValuePair {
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
