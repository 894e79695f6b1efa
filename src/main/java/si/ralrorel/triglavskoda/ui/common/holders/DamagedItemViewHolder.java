/*
 * Wraps one damaged-item row view. The constructor looks up the description edit, the count label
 * and the remove icon, and stores the row index both in a field and as the edit's tag. Callers
 * then toggle the remove icon, refresh the label with updateCountText, check the row with
 * validate, and read the entered text back as a FormDamagedItem. validate and updateCountText both
 * write to the count label: validate sets its colour and updateCountText sets its text.
 */
package si.ralrorel.triglavskoda.ui.common.holders;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.model.FormDamagedItem;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;

public class DamagedItemViewHolder
{
    public View itemView;
    public EditText descriptionEdit;
    public TextView countText;
    public ImageView removeImage;

    /**
     * Position number shown in the count label. Changing it later does not update the tag set on
     * the edit in the constructor.
     */
    public int index;

    public DamagedItemViewHolder(int index, View view) {
        this.itemView = view;
        descriptionEdit = view.findViewById(R.id.form_item_damaged_item_description_edit_text);
        descriptionEdit.setTag(index);
        countText = view.findViewById(R.id.form_item_damaged_item_count_text);
        removeImage = view.findViewById(R.id.form_item_damaged_item_remove_image_view);
        this.index = index;
        // While a finger is on the description edit, the parent is asked not to intercept touches,
        // so the parent does not take over the gesture. The request is lifted on ACTION_UP, and
        // returning false lets the edit still handle the event.
        descriptionEdit.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    public void setRemoveButtonVisible(boolean isVisible) {
        removeImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public FormDamagedItem toDamagedItem() {
        // Only surrounding whitespace is trimmed, so blank input yields an item with an empty
        // description unless validate is checked first.
        return new FormDamagedItem(descriptionEdit.getText().toString().trim());
    }

    public boolean validate() {
        // A blank description turns the label pinkishRed, marks the edit with an error and returns
        // false. Otherwise both marks are reset and the method returns true.
        if (FormValidator.isBlank(descriptionEdit)) {
            countText.setTextColor(ContextCompat.getColor(countText.getContext(), R.color.pinkishRed));
            FormValidator.showEditTextError(descriptionEdit.getContext(), descriptionEdit);
            return false;
        }

        countText.setTextColor(ContextCompat.getColor(countText.getContext(), R.color.textPrimary));
        FormValidator.clearEditTextError(descriptionEdit.getContext(), descriptionEdit);
        return true;
    }

    public void setFocusChangeListener(View.OnFocusChangeListener listener) {
        descriptionEdit.setOnFocusChangeListener(listener);
    }

    public void updateCountText() {
        countText.setText(R.string.form_item_damaged_item);
        // The string resource is set first and read back as a format pattern, and index fills its
        // placeholder. Locale.GERMAN fixes the number formatting regardless of the device locale.
        countText.setText(String.format(Locale.GERMAN, countText.getText().toString(), index));
    }
}
