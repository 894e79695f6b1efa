/*
 * An event type with no fields or methods; only its class matters.
 */
package si.ralrorel.triglavskoda.ui.common.events;

public class SignalEvent {
}
