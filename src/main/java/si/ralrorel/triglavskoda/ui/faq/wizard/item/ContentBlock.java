/*
 * A titled block of content items for a wizard page; createView inflates a ContentItemView,
 * applies the title and asks each item to add its own child view. The text-only constructor wraps
 * a single TextContent.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard.item;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.faq.wizard.ContentBase;
import si.ralrorel.triglavskoda.ui.faq.wizard.ContentItemView;

/** LAYOUT: wizard_page_content_item */
public class ContentBlock  extends ContentBase {

    private Integer title;
    private List<ContentItem> contents;

    public ContentBlock(int titleId, int textId) {
        this.title = titleId;
        contents = new ArrayList<>();
        contents.add(new TextContent(textId));
    }

    public ContentBlock(int titleId, List<ContentItem> contents) {
        this.title = titleId;
        // The list is kept by reference, so later changes to it appear in views built afterwards.
        this.contents = contents;
    }

    @Override
    public View createView(ViewGroup parent) {
        ContentItemView view = (ContentItemView) inflate(R.layout.wizard_page_content_item, parent);
        view.setTitle(title);
        view.addItems(contents, this);

        return view;
    }
}
