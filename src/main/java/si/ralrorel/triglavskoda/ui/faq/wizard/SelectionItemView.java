/*
 * Row view for one selectable choice: after inflation it finds title, subtitle and icon, the
 * setters fill them, and a completed tap reports the row's int tag to the registered listener. A
 * null title or subtitle hides its view.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import si.ralrorel.triglavskoda.R;

/** LAYOUT: wizard_page_selection_item */
public class SelectionItemView extends LinearLayout {

    RalrorelText titleView;
    RalrorelText subtitleView;
    ImageView iconView;

    private SelectionListener listener;
    /**
     * Set by setTag(int) and passed to onSelected as its position argument.
     */
    private int tag;

    public SelectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.wp_selection_item_title);
        subtitleView = findViewById(R.id.wp_selection_item_subtitle);
        iconView = findViewById(R.id.wp_selection_item_icon);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what makes the view receive the later UP or CANCEL events of
        // the same gesture.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Only a finished tap notifies; a cancelled gesture is consumed without a callback.
            if(event.getAction() == MotionEvent.ACTION_UP) {
                listener.onSelected(tag);
            }

            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setTitle(String title) {
        if(title == null) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
        }
    }

    public void setSubtitle(String subtitle) {
        if (subtitle == null) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(subtitle);
        }
    }

    public void setIcon(int icon) {
        iconView.setImageResource(icon);
    }

    public void setListener(SelectionListener selectionListener) {
        this.listener = selectionListener;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Receives the tag of the tapped row; SelectionItem supplies both the tag and the listener.
     */
    public interface SelectionListener {
        void onSelected(int position);
    }
}
