/*
 * Shows place autocomplete predictions in a RecyclerView list, one row per prediction, and reports
 * a tapped row to a PlaceListener. Each row shows the primary text with highlighting and the
 * secondary text plain. The adapter keeps its own copy of the prediction list; updateItems
 * replaces it and clearItems empties it, and both then refresh the whole list. Rows are inflated
 * from one layout and bound through PlaceResultViewHolder.
 */
package si.ralrorel.triglavskoda.ui.places.adapter;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.listeners.PlaceListener;

public class PlaceResultsRecyclerViewAdapter extends RecyclerView.Adapter<PlaceResultsRecyclerViewAdapter.PlaceResultViewHolder> {

    private PlaceListener listener;
    /**
     * The adapter owns this list: the constructor and updateItems copy the caller's predictions
     * into a new ArrayList, so later edits to the caller's list do not show until updateItems is
     * called again.
     */
    private List<AutocompletePrediction> items;

    /**
     * Resolved from the context once, at construction, so each bind only wraps it in a new span.
     */
    private int highlightColor;

    public PlaceResultsRecyclerViewAdapter(Context context, List<AutocompletePrediction> autocompletePredictions, PlaceListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
        items.addAll(autocompletePredictions);
        highlightColor = ContextCompat.getColor(context, R.color.pinkishRed);
    }

    @Override
    public PlaceResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_place_result, parent, false);
        return new PlaceResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlaceResultViewHolder holder, int position) {
        final AutocompletePrediction model = items.get(position);
        // A fresh span for each row; getPrimaryText applies it to the parts of the text that
        // matched the query, while the null passed for the secondary text leaves it unstyled.
        final ForegroundColorSpan highlightColorSpan = new ForegroundColorSpan(highlightColor);

        holder.primaryText.setText(model.getPrimaryText(highlightColorSpan));
        holder.secondaryText.setText(model.getSecondaryText(null));

        // The listener is set again on every bind, so a recycled row reports the prediction it now
        // shows; with a null listener, taps do nothing.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlaceSelected(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateItems(List<AutocompletePrediction> autocompletePredictions) {
        items = new ArrayList<>();
        items.addAll(autocompletePredictions);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    static class PlaceResultViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        @BindView(R.id.recycler_item_place_result_primary_text)
        TextView primaryText;
        @BindView(R.id.recycler_item_place_result_secondary_text)
        TextView secondaryText;

        public PlaceResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }
}
