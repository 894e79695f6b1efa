/*
 * Binds the detail row's title and value text views by id and clears them on unbind. A missing or
 * mistyped view makes the constructor throw. A second unbind throws.
 */
package si.ralrorel.triglavskoda.ui.history.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class SingleHistoryDetailView_ViewBinding implements Unbinder {

    private SingleHistoryDetailView target;

    @UiThread
    public SingleHistoryDetailView_ViewBinding(SingleHistoryDetailView target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.view_single_history_detail_title, "field 'titleTextView'", TextView.class);
        target.valueTextView = Utils.findRequiredViewAsType(source, R.id.view_single_history_detail_value, "field 'valueTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SingleHistoryDetailView target = this.target;
        // Throws if unbind has already run once, because the target was cleared then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.valueTextView = null;
    }
}
