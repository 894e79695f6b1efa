package si.ralrorel.triglavskoda.data.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SurveyQuestionEnumTest {

    @Test
    public void fromIdFindsThePollQuestionAndNothingOutsideOneToFive() {
        assertEquals(SurveyQuestionEnum.QUESTION_1, SurveyQuestionEnum.fromId(1));
        assertEquals(SurveyQuestionEnum.QUESTION_5, SurveyQuestionEnum.fromId(5));
        assertNull(SurveyQuestionEnum.fromId(0));
        assertNull(SurveyQuestionEnum.fromId(6));
    }
}
