/*
 * Realm-persisted report code pairing a display label with a code value; its code type and claim
 * report type are stored as plain strings and converted to enums only when asked.
 */
package si.ralrorel.triglavskoda.data.api.model.codes;

import io.realm.RealmObject;

import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.CodeTypeEnum;

public class ReportCode extends RealmObject {
    private String label;
    private String code;
    private String codeType;
    private String claimReportType;

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    /**
     * Enum.valueOf needs the exact constant name: a null codeType throws NullPointerException, and
     * a name with no matching constant, even one differing only in case, throws
     * IllegalArgumentException.
     */
    public CodeTypeEnum getCodeTypeEnum() {
        return CodeTypeEnum.valueOf(codeType);
    }

    public String getClaimReportType() {
        return claimReportType;
    }

    public void setClaimReportType(String claimReportType) {
        this.claimReportType = claimReportType;
    }

    /**
     * Same exact-name lookup, with the same exceptions, applied to claimReportType.
     */
    public ClaimReportTypeEnum claimReportTypeEnum(){
        return ClaimReportTypeEnum.valueOf(claimReportType);
    }

}
