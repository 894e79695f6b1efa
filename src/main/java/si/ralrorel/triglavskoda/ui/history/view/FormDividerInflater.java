/*
 * Inflates the form divider layout as a standalone view that the caller still has to add to a
 * container.
 */
package si.ralrorel.triglavskoda.ui.history.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import si.ralrorel.triglavskoda.R;

public class FormDividerInflater {

    public View createDivider(@NonNull Context context, @Nullable ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params.
        return LayoutInflater.from(context).inflate(R.layout.include_form_divider, parent, false);
    }
}
