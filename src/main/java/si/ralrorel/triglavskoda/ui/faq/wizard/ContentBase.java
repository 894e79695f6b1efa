/*
 * Base for wizard page entries that each build their own row view through createView.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ContentBase {

    public abstract View createView(ViewGroup parent);

    public View inflate(int layoutId, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false keeps the new view unattached, so the ListView or the caller's addView
        // attaches it later.
        return inflater.inflate(layoutId, parent, false);
    }
}
