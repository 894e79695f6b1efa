/*
 * Holds the next step a response asks for: a task type string and a one-time token.
 */
package si.ralrorel.triglavskoda.data.api.model.sso.v2.response;

import com.google.gson.annotations.SerializedName;

public class NextTask {

    /**
     * The annotations repeat the field names, so renaming a field keeps its JSON key unchanged.
     */
    @SerializedName("nextTaskType")
    private String nextTaskType;
    @SerializedName("oneTimeToken")
    private String oneTimeToken;

    public String getNextTaskType() {
        return nextTaskType;
    }

    public String getOneTimeToken() {
        return oneTimeToken;
    }

    public void setNextTaskType(String nextTaskType) {
        this.nextTaskType = nextTaskType;
    }

    public void setOneTimeToken(String oneTimeToken) {
        this.oneTimeToken = oneTimeToken;
    }
}
