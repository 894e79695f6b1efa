/*
 * Lists damaged items by kind and type, with a remove button on each row. A removal changes the
 * list shared with the base ArrayAdapter and then redraws the rows. The class extends the raw
 * ArrayAdapter type, so inherited methods deal in Object, while getItem is narrowed to
 * DamagedItem.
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
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.model.DamagedItem;

public class DamagedItemAdapter extends ArrayAdapter {

    private Context context;
    private List<DamagedItem> items;

    public DamagedItemAdapter(Context context, ArrayList<DamagedItem> items) {
        super(context, 0, items);

        this.context = context;
        this.items = items;
    }

    @Override
    public DamagedItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and shift after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener removes this item object even if rows move before the click.
        final DamagedItem item = items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_damaged_value_item, parent, false);
        }

        TextView deviceTextView = convertView.findViewById(R.id.list_view_type_of_device_text_view);
        TextView typeTextView = convertView.findViewById(R.id.list_view_type_text_view);

        deviceTextView.setText(item.getItemKindDesc());
        typeTextView.setText(item.getItemTypeDesc());

        ImageView removeButton = convertView.findViewById(R.id.remove_item_button);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the first element equal to item, then redraws the shorter list.
                items.remove(item);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
