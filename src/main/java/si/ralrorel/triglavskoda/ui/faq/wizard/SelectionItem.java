/*
 * Data holder for a tappable wizard choice; createView inflates a SelectionItemView and copies
 * title, subtitle, icon, tag and listener into it, so each call yields a fresh view.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard;

import android.view.View;
import android.view.ViewGroup;

import si.ralrorel.triglavskoda.R;

public class SelectionItem extends ContentBase {

    public String title;
    public String subtitle;

    public Integer icon;
    private SelectionItemView.SelectionListener listener;
    private int tag;

    public SelectionItem(String title, String subtitle, int iconId, int tag, SelectionItemView.SelectionListener selectionListener) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = iconId;
        this.listener = selectionListener;
        this.tag = tag;
    }

    @Override
    public View createView(ViewGroup parent) {
        SelectionItemView view = (SelectionItemView) inflate(R.layout.wizard_page_selection_item, parent);
        view.setTitle(title);
        view.setSubtitle(subtitle);
        view.setIcon(icon);
        // The int argument picks SelectionItemView's own setTag overload, so the value reaches
        // onSelected instead of the view's Object tag.
        view.setTag(tag);
        view.setListener(listener);

        return view;
    }
}
