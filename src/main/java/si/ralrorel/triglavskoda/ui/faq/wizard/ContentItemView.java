/*
 * Vertical content block view: after inflation it finds its title, then setTitle shows or hides
 * that title and addItems appends one child view per content item, each item building its own
 * view.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.faq.wizard.item.ContentBlock;
import si.ralrorel.triglavskoda.ui.faq.wizard.item.ContentItem;

//** LAYOUT: wizard_page_content_item */
public class ContentItemView extends LinearLayout {

    RalrorelTextHard titleView;

    public ContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.wp_content_item_title);
    }

    public void setTitle(int titleId) {
        // Only positive resource ids show the title; 0 or less hides it completely.
        if(titleId > 0) {
            titleView.setText(titleId);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void addItems(List<ContentItem> contents, ContentBlock parent) {
        if(contents == null) return;

        float scale = getResources().getDisplayMetrics().density;
        // Converts 10 dp to pixels, rounding to nearest: density 1.5 gives 15.5, which the cast
        // turns into 15.
        int paddingBottomDp = (int) (10 * scale + 0.5f);

        titleView.setPadding(0, 0, 0, paddingBottomDp);

        for(ContentItem contentItem : contents) {
            this.addView(contentItem.createView(this, parent));
        }
    }
}
