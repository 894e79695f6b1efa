/*
 * Collects the field-name strings used in Realm queries, grouped by the model they address: user
 * credentials, office, form item, report codes and reports, report images and survey answers.
 * Realm resolves these names against model fields when a query runs, so each constant must match
 * its field's name exactly. If a field is renamed without updating its constant, the query fails
 * only at run time.
 */
package si.ralrorel.triglavskoda.data.db;

public class RealmField {
    public static final String USER_REFRESH_TOKEN = "refreshToken";
    public static final String USER_ACCESS_TOKEN = "accessToken";
    public static final String USER_TYPE = "type";
    public static final String USER_EXPIRES_IN = "expiresIn";
    public static final String USER_PIN = "pin";
    public static final String USER_NAME = "username";

    public static final String OFFICE_NAME = "officeName";

    public static final String FORM_ITEM_VIEW_ID = "viewId";

    public static final String REPORT_CODE_LABEL = "label";
    public static final String REPORT_CODE_CODE_TYPE = "codeType";
    public static final String REPORT_CODE_CLAIM_REPORT_TYPE = "claimReportType";
    public static final String LAST_EDITED_REPORT_GENERAL_TYPE = "generalReportTypeEnum";
    public static final String REPORT_CLIENT_REQUEST_TOKEN = "clientRequestToken";
    public static final String REPORT_TYPE = "reportType";
    public static final String REPORT_IMAGE_ID = "imageId";
    public static final String REPORT_IMAGE_INDEX = "index";
    public static final String SURVEY_ANSWER_REPORT_ID = "reportId";
}
