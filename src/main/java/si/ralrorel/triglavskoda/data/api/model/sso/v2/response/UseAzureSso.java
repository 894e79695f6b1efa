/*
 * Wraps one package-private boxed Boolean flag that stays null until set, so unboxing it needs a
 * null check.
 */
package si.ralrorel.triglavskoda.data.api.model.sso.v2.response;

public class UseAzureSso {

    Boolean use_azure_sso;

    public Boolean getUse_azure_sso() {
        return use_azure_sso;
    }

    public void setUse_azure_sso(Boolean use_azure_sso) {
        this.use_azure_sso = use_azure_sso;
    }
}
