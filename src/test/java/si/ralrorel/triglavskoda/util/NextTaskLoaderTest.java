/*
 * Checks that NextTaskFlow.of maps a task-type string to its flow regardless of letter case, and
 * that an unlisted type or null gives UNKNOWN instead of an exception.
 */
package si.ralrorel.triglavskoda.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import si.ralrorel.triglavskoda.util.NextTaskLoader.NextTaskFlow;

/** The login API's next-task type, as handleNextTask routes it. */
public class NextTaskLoaderTest {

    @Test
    public void taskTypesMapToFlowsAndOthersToUnknown() {
        assertEquals(NextTaskFlow.EXTRA_IDENTITY_PROOFING, NextTaskFlow.of("EXTRA_IDENTITY_PROOFING"));
        assertEquals(NextTaskFlow.ECOMMUNICATION_REQUEST, NextTaskFlow.of("ecommunication_request"));
        assertEquals(NextTaskFlow.UNKNOWN, NextTaskFlow.of("ACCEPT_TERMS"));
        assertEquals(NextTaskFlow.UNKNOWN, NextTaskFlow.of(null));
    }
}
