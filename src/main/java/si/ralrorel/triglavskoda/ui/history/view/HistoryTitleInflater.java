/*
 * Inflates a history section title and sets its text from a string resource id.
 */
package si.ralrorel.triglavskoda.ui.history.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import si.ralrorel.triglavskoda.R;

public class HistoryTitleInflater {

    public TextView createTitle(@NonNull Context context, @Nullable ViewGroup parent, int titleResource) {
        // The cast requires the root of view_history_title to be a TextView.
        TextView titleTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_history_title, parent, false);
        titleTextView.setText(titleResource);
        return titleTextView;
    }
}
