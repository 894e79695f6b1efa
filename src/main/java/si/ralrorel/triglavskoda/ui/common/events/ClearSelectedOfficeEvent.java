package si.ralrorel.triglavskoda.ui.common.events;

/**
 * Has no fields. Posted after a step-1 identification change has blanked the stored office (and,
 * for car reports, the damage evaluation); the step that shows them clears its views.
 */
public class ClearSelectedOfficeEvent {
}
