/*
 * Shows a searchable list of offices with a fast scroller. setOffices copies the given offices
 * into a full list and a displayed list. updateLocationSections then flags the first office of
 * each run of equal posts, so that its row shows a location header. The filter matches a
 * lower-case query, with accents removed, against each office's name, replaces the displayed list
 * and marks the headers again. Rows are drawn from the displayed list, and a click records the row
 * position and passes the office to the listener.
 */
package si.ralrorel.triglavskoda.ui.offices;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.MessageFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.models.UiOffice;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.listeners.OfficeListener;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<SearchRecyclerViewAdapter.ItemViewHolder>
        implements Filterable, SectionIndexer {
    private final OfficeListener listener;
    /**
     * Adapter position of the last clicked row, or NO_POSITION; it is reset whenever the displayed
     * list changes, because positions then point to other offices.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Unfiltered offices; the filter searches this list and never the displayed one.
     */
    private List<UiOffice> allOffices;
    /**
     * Offices currently shown; they are the same objects as in allOffices, so header flags set on
     * them are visible through both lists.
     */
    private List<UiOffice> filteredOffices;
    private int paddingPx;

    private String noDataText;
    private String distanceUnit;

    private VerticalRecyclerViewFastScroller fastScroller;

    /**
     * Resources are read once here; paddingPx is the space_10 dimension cast down to whole pixels.
     */
    public SearchRecyclerViewAdapter(Context context, OfficeListener listener, VerticalRecyclerViewFastScroller fastScroller) {
        this.listener = listener;
        paddingPx = (int) context.getResources().getDimension(R.dimen.space_10);
        this.fastScroller = fastScroller;
        this.distanceUnit = context.getString(R.string.general_distance_unit);
        this.noDataText = context.getString(R.string.placeholder_no_data);
    }

    // Marks the first office of each post group so that it shows the location header.
    private void updateLocationSections() {
        // Starting from an empty string gives the first office a header unless its stripped post
        // is empty. Only neighbours are compared, so a post forms a single section only if the
        // list is ordered by post: stripped posts A, A, B, A give true, false, true, true.
        String previousPost = "";
        for (UiOffice office : filteredOffices) {
            String post = UiUtils.removeLeadingWord(office.getOfficePost());
            if (!previousPost.equals(post)) {
                office.setShowLocationSection(true);
                previousPost = post;
            } else {
                office.setShowLocationSection(false);
            }
        }
        // Redraws every row, since the flags can change on any of them.
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<UiOffice> filteredAdList = new ArrayList<>();

                if (constraint != null && constraint.length() > 0) {
                    // NFD splits accented letters into a base letter plus combining marks, and the
                    // marks are then removed, so "Šiška" becomes "siska".
                    constraint = Normalizer.normalize(constraint, Normalizer.Form.NFD)
                            .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
                    if (allOffices != null && !allOffices.isEmpty()) {
                        for (UiOffice entry : allOffices) {
                            // The normalized name is preferred, and the plain name is used only
                            // when the normalized one is null or empty; an office with neither
                            // name is never matched.
                            if (entry.getNormalizedName() != null && !entry.getNormalizedName().isEmpty()) {
                                if (entry.getNormalizedName().toLowerCase().contains(constraint)) {
                                    filteredAdList.add(entry);
                                }
                            } else if (entry.getOfficeName() != null && !entry.getOfficeName().isEmpty()) {
                                if (entry.getOfficeName().toLowerCase().contains(constraint)) {
                                    filteredAdList.add(entry);
                                }
                            }
                        }
                    }
                    results.values = filteredAdList;
                    results.count = filteredAdList.size();
                } else {
                    // A null or empty query shows every office; the full list itself is returned,
                    // not a copy.
                    results.values = allOffices;
                    results.count = allOffices.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                if (results == null || results.count == 0) {
                    if (fastScroller != null) {
                        fastScroller.setVisibility(View.INVISIBLE);
                    }
                    // With no matches, a new empty list replaces the displayed one and the fast
                    // scroller is hidden, since there is nothing to scroll.
                    filteredOffices = new ArrayList<>();
                    selectedPosition = RecyclerView.NO_POSITION;
                    notifyDataSetChanged();
                } else {
                    if (fastScroller != null) {
                        fastScroller.setVisibility(View.VISIBLE);
                    }
                    // Clearing first and then copying works even when the results are allOffices,
                    // because that list is a separate object from filteredOffices.
                    filteredOffices.clear();
                    filteredOffices.addAll((ArrayList<UiOffice>) results.values);
                    selectedPosition = RecyclerView.NO_POSITION;
                    // Headers are recomputed for the new subset, because a filtered-out first
                    // office can leave the next office of its group without a header.
                    updateLocationSections();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredOffices != null ? filteredOffices.size() : 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        if (i >= filteredOffices.size()) {
            return filteredOffices.size() - 1;
        }

        return i;
    }

    @Override
    public Object[] getSections() {
        // One section for each displayed office, in display order.
        return filteredOffices.toArray();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final UiOffice office = filteredOffices.get(position);

        holder.itemView.setTag(office.getId());
        holder.officeTitle.setText(office.getOfficeName());
        holder.officeAddress.setText(office.getOfficeAddress());
        // A null or blank post shows the no-data placeholder instead.
        if (office.getOfficePost() != null && !office.getOfficePost().trim().isEmpty()) {
            holder.officePost.setText(office.getOfficePost());
        } else {
            holder.officePost.setText(noDataText);
        }

        if (office.isShowLocationSection()) {
            holder.officeLocationSection.setVisibility(View.VISIBLE);
            holder.officeLocationSection.setText(UiUtils.removeLeadingWord(office.getOfficePost()));
        } else {
            holder.officeLocationSection.setVisibility(View.GONE);
            // Rows with a hidden header get paddingPx as the bottom padding of the post text; the
            // other three sides keep their current values.
            holder.officePost.setPadding(
                    holder.officePost.getPaddingLeft(),
                    holder.officePost.getPaddingTop(),
                    holder.officePost.getPaddingRight(),
                    paddingPx);
        }

        if (office.getDistance() != null) {
            // The distance is divided by 1000 and printed with one decimal in German number
            // format, so 1534 becomes "1,5" followed by the unit.
            String distanceString = String.format(Locale.GERMAN, "%.1f %s", office.getDistance().floatValue() / 1000f, distanceUnit);
            holder.officeDistance.setText(distanceString);
        } else {
            holder.officeDistance.setText(noDataText);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bind, so it stays
                // correct after items move; the highlight appears only when the row is next bound.
                selectedPosition = holder.getAdapterPosition();
                listener.onOfficeSelected(office);
            }
        });

        // A row whose position matches the last click is marked selected.
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
            Log.d("SearchRecyclerViewAdapt", MessageFormat.format("Item selected: {0}", office.getOfficeName()));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_office, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOffices(List<UiOffice> offices) {
        // Both lists are created on first use and reused afterwards. Their contents are copied
        // from the argument, so later filtering never changes the caller's list, and a null
        // argument leaves both lists empty.
        if (allOffices == null) allOffices = new ArrayList<>();
        allOffices.clear();
        if (filteredOffices == null) filteredOffices = new ArrayList<>();
        filteredOffices.clear();

        if (offices != null) {
            allOffices.addAll(offices);
            filteredOffices.addAll(offices);
        }

        updateLocationSections();
    }

    @Override
    public int getPositionForSection(int i) {
        // Returns 0 for every section, so each one maps to the first row.
        return 0;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_item_office_title_text)
        TextView officeTitle;

        @BindView(R.id.recycler_item_office_address_text)
        TextView officeAddress;

        @BindView(R.id.recycler_item_office_post_text)
        TextView officePost;

        @BindView(R.id.recycler_item_office_distance_text)
        TextView officeDistance;

        @BindView(R.id.recycler_item_office_location_text)
        TextView officeLocationSection;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the five annotated fields from the row layout through the matching view
            // binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
