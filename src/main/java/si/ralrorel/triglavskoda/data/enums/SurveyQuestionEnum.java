/*
 * Five survey questions, each keyed by a fixed int id from 1 to 5.
 */
package si.ralrorel.triglavskoda.data.enums;

public enum SurveyQuestionEnum {
    QUESTION_1(1), QUESTION_2(2), QUESTION_3(3), QUESTION_4(4), QUESTION_5(5);

    private final int value;

    SurveyQuestionEnum(final int value) {
        this.value = value;
    }

    /**
     * Scans the constants one by one for a matching id; fromId(3) returns QUESTION_3, while
     * fromId(0) or fromId(6) returns null.
     */
    public static SurveyQuestionEnum fromId(int questionId) {
        for (final SurveyQuestionEnum question : SurveyQuestionEnum.values()) {
            if (question.getValue() == questionId) {
                return question;
            }
        }

        return null;
    }

    public int getValue() {
        return value;
    }
}
