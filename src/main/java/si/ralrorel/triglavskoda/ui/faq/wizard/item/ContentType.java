/*
 * Names the four kinds of content item given to ContentItem's constructor.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard.item;

public enum ContentType {
    TEXT,
    BULLET,
    BUTTON,
    NUMBER
}
