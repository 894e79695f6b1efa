/*
 * Bullet list entry: createView inflates the bullet layout through the owning ContentBlock and
 * sets the entry's text resource on it.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard.item;

import android.view.View;
import android.view.ViewGroup;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.faq.wizard.RalrorelBulletText;

/** LAYOUT: content_bullet_item */
public class BulletContent extends ContentItem {

    public BulletContent(int textId) {
        super(textId, ContentType.BULLET);
    }

    @Override
    public View createView(ViewGroup parent, ContentBlock parentObj) {
        // The layout root must be a RalrorelBulletText or the cast throws.
        RalrorelBulletText view = (RalrorelBulletText) parentObj.inflate(R.layout.content_bullet_item, parent);
        view.setText(this.getTextResId());

        return view;
    }
}
