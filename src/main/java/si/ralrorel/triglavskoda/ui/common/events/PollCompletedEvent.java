package si.ralrorel.triglavskoda.ui.common.events;

/**
 * Has no fields. Posted when the poll's answers have been sent and the thank-you note is closed.
 */
public class PollCompletedEvent {
}
