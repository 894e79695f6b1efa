/*
 * Request body carrying a list of client request tokens, the same kind of value Report keeps in
 * clientRequestToken; the list is stored as passed.
 */
package si.ralrorel.triglavskoda.data.api.model.reports;

import java.util.List;

public class ReportsRequest {
    private List<String> clientRequestTokens;

    public ReportsRequest(List<String> clientRequestTokens) {
        this.clientRequestTokens = clientRequestTokens;
    }

    public List<String> getClientRequestTokens() {
        return clientRequestTokens;
    }

    public void setClientRequestTokens(List<String> clientRequestTokens) {
        this.clientRequestTokens = clientRequestTokens;
    }
}
