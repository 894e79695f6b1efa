package si.ralrorel.triglavskoda.ui.common.events;

/**
 * Has no fields. Posted sticky when a report's state has changed while the reports history is in
 * the background (e.g. after a poll); the history reloads its list on resume and removes it.
 */
public class RefreshReportsEvent {
}
