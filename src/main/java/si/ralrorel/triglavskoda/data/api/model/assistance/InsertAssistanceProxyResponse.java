/*
 * Carries the result of an assistance insert: a client request token, the case and report
 * identifiers, and whether the user was authorized, each with a plain getter and setter.
 */
package si.ralrorel.triglavskoda.data.api.model.assistance;

public class InsertAssistanceProxyResponse
{
	private String clientRequestToken;
	private Integer idCase;
	private Integer reportId;
	/**
	 * Primitive, so it reads false until set, unlike the Integer ids, which stay null.
	 */
	private boolean userAuthorized;

	public String getClientRequestToken()
	{
		return clientRequestToken;
	}

	public Integer getIdCase()
	{
		return idCase;
	}

	public Integer getReportId()
	{
		return reportId;
	}

	public boolean isUserAuthorized()
	{
		return userAuthorized;
	}

	public void setClientRequestToken(String clientRequestToken)
	{
		this.clientRequestToken = clientRequestToken;
	}

	public void setIdCase(Integer idCase)
	{
		this.idCase = idCase;
	}

	public void setReportId(Integer reportId)
	{
		this.reportId = reportId;
	}

	public void setUserAuthorized(boolean userAuthorized)
	{
		this.userAuthorized = userAuthorized;
	}
}
