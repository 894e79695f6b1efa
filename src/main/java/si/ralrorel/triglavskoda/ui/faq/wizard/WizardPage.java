/*
 * Page layout holding a ListView whose rows are ContentBase entries; setContent wraps the list in
 * a PageAdapter, which asks each entry to build its own row view. setContent must follow
 * inflation, since the list view is found in onFinishInflate.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.R;

public class WizardPage extends RelativeLayout {

    private ListView listView;
    private PageAdapter adapter;

    public WizardPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = findViewById(R.id.wizard_page_list);
    }

    public void setContent(List<ContentBase> contents) {
        adapter = new PageAdapter(getContext(), 0, contents);
        listView.setAdapter(adapter);
    }

    /**
     * Null until setContent has run.
     */
    public PageAdapter getAdapter() {
        return adapter;
    }

    public class PageAdapter extends ArrayAdapter<ContentBase> {

        /**
         * A copy taken at construction; getItem, getCount and getView read this copy, not the
         * adapter's base list.
         */
        private List<ContentBase> items;

        public PageAdapter(Context context, int resource, List<ContentBase> contents) {
            super(context, resource, contents);
            items = new ArrayList<>(contents);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void add(ContentBase item) {
            super.add(item);
        }

        @Override
        public ContentBase getItem(int position) {
            return items.get(position);
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContentBase content = items.get(position);
            // convertView is ignored, so every call inflates a new row through the entry's
            // createView, even when a row scrolls back into view.
            return content.createView(parent);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions: row 2 gets id 2.
            return position;
        }
    }
}
