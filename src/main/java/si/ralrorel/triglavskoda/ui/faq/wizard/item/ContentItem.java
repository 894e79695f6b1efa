/*
 * Base for one entry inside a ContentBlock: it stores a text resource id, and subclasses build a
 * view using the block's inflate.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard.item;

import android.view.View;
import android.view.ViewGroup;

public abstract class ContentItem {

    Integer textResId;

    public ContentItem(int textId, ContentType contentType) {
        this.textResId = textId;
    }

    public abstract View createView(ViewGroup parent, ContentBlock parentSource);

    public Integer getTextResId() {
        return textResId;
    }
}
