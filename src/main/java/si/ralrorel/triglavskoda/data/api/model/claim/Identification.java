/*
 * Holds an insured person's title and policy number as a Realm-persisted object, which Realm
 * allows because the class extends RealmObject.
 */
package si.ralrorel.triglavskoda.data.api.model.claim;

import io.realm.RealmObject;

public class Identification extends RealmObject
{
	private String insuredPersonTitle;
	private String policyNumber;

	public String getInsuredPersonTitle()
	{
		return insuredPersonTitle;
	}

	public String getPolicyNumber()
	{
		return policyNumber;
	}

	public void setInsuredPersonTitle(String insuredPersonTitle)
	{
		this.insuredPersonTitle = insuredPersonTitle;
	}

	public void setPolicyNumber(String policyNumber)
	{
		this.policyNumber = policyNumber;
	}
}
