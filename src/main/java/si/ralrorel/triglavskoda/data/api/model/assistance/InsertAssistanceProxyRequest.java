/*
 * Holds the input for inserting an assistance report: accident cause and location, attachments,
 * contact details, policy data and the report subtype. Callers fill it through setters and read it
 * back through getters. No setter checks or changes its argument, so each field keeps exactly the
 * last value set, and any field never set stays null.
 */
package si.ralrorel.triglavskoda.data.api.model.assistance;

import java.util.List;

import si.ralrorel.triglavskoda.data.api.model.Attachment;
import si.ralrorel.triglavskoda.data.api.model.ContactInformation;
import si.ralrorel.triglavskoda.data.api.model.Location;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;

public class InsertAssistanceProxyRequest
{
	/**
	 * Boxed Integer, so it stays null until set rather than defaulting to 0.
	 */
	private Integer accidentCause;
	private String accidentCauseDescription;
	private Location accidentLocation;
	/**
	 * setAttachments stores the caller's list reference itself. Later changes the caller makes to
	 * that list are therefore visible through getAttachments.
	 */
	private List<Attachment> attachments;
	private ContactInformation contactInformation;
	private String locationCountryCode;
	private String locationDescription;
	private String policyNumber;
	private String policyOwnerTitle;
	/**
	 * Null until setReportSubTypeEnum is called, since no default is assigned.
	 */
	private ClaimReportTypeEnum reportSubTypeEnum;

	public Integer getAccidentCause()
	{
		return accidentCause;
	}

	public String getAccidentCauseDescription()
	{
		return accidentCauseDescription;
	}

	public Location getAccidentLocation()
	{
		return accidentLocation;
	}

	public List<Attachment> getAttachments()
	{
		return attachments;
	}

	public ContactInformation getContactInformation()
	{
		return contactInformation;
	}

	public String getLocationDescription()
	{
		return locationDescription;
	}

	public String getPolicyNumber()
	{
		return policyNumber;
	}

	public String getPolicyOwnerTitle()
	{
		return policyOwnerTitle;
	}

	public ClaimReportTypeEnum getReportSubTypeEnum()
	{
		return reportSubTypeEnum;
	}

	/**
	 * Passing null clears a previously set cause.
	 */
	public void setAccidentCause(Integer accidentCause)
	{
		this.accidentCause = accidentCause;
	}

	public void setAccidentCauseDescription(String accidentCauseDescription)
	{
		this.accidentCauseDescription = accidentCauseDescription;
	}

	public void setAccidentLocation(Location accidentLocation)
	{
		this.accidentLocation = accidentLocation;
	}

	public void setAttachments(List<Attachment> attachments)
	{
		this.attachments = attachments;
	}

	public void setContactInformation(ContactInformation contactInformation)
	{
		this.contactInformation = contactInformation;
	}

	public void setLocationCountryCode(String locationCountryCode)
	{
		this.locationCountryCode = locationCountryCode;
	}

	public void setLocationDescription(String locationDescription)
	{
		this.locationDescription = locationDescription;
	}

	public void setPolicyNumber(String policyNumber)
	{
		this.policyNumber = policyNumber;
	}

	public void setPolicyOwnerTitle(String policyOwnerTitle)
	{
		this.policyOwnerTitle = policyOwnerTitle;
	}

	public void setReportSubTypeEnum(ClaimReportTypeEnum reportSubTypeEnum)
	{
		this.reportSubTypeEnum = reportSubTypeEnum;
	}
}
