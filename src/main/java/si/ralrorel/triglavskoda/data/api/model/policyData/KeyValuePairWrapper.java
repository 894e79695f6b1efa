package si.ralrorel.triglavskoda.data.api.model.policyData;

import java.util.List;

/**
 * A titled group of policy data pairs. The Realm copy is data.db.model.KeyValuePairWrapper.
 */
public class KeyValuePairWrapper {
    private String key;
    private List<KeyValuePair> value;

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

    public void setValue(List<KeyValuePair> value) {
        this.value = value;
    }
}
