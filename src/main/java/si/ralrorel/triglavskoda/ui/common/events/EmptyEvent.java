/*
 * An event type with no fields; its class alone carries the meaning.
 */
package si.ralrorel.triglavskoda.ui.common.events;

public class EmptyEvent {
}
