/*
 * Answer to a yes/no survey question; NOT_ANSWERED marks a question not yet answered.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum SurveyAnswerEnum {
    NOT_ANSWERED, YES, NO
}
