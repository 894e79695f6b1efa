/*
 * Shows burglary items in a list, one row per item with a description, a quantity and a remove
 * button. The button deletes that item from the list and redraws the rows. The list passed in is
 * the same one handed to the base ArrayAdapter, so whoever holds that list sees the removals.
 */
package si.ralrorel.triglavskoda.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.model.BurglaryItem;

public class BurglaryItemAdapter extends ArrayAdapter<BurglaryItem> {

    Context context;
    /**
     * Same instance given to super, so a removal here also changes what the base adapter holds.
     */
    private ArrayList<BurglaryItem> items;

    public BurglaryItemAdapter(Context context, ArrayList<BurglaryItem> items) {
        super(context, 0, items);

        this.context = context;
        this.items = items;
    }

    @Override
    public BurglaryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift after any removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Kept as final so the click listener removes this exact item, not whatever occupies this
        // position at click time.
        final BurglaryItem item = items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_damaged_value_burglary_step2_item, parent, false);
        }

        TextView descriptionTextView = convertView.findViewById(R.id.list_view_description_text_view);
        TextView amountTextView = convertView.findViewById(R.id.list_view_amound_text_view);
        // If either getter throws, for example when getQuantityDesc returns null, the exception is
        // dropped and the row is still returned with its remove button wired.
        try {
            descriptionTextView.setText(items.get(position).getItemDesc());
            amountTextView.setText(items.get(position).getQuantityDesc().toString());
        } catch (Exception e){

        }


        ImageView removeButton = convertView.findViewById(R.id.remove_item_button);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first element equal to item, and notifyDataSetChanged
                // redraws from the shortened list.
                items.remove(item);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
