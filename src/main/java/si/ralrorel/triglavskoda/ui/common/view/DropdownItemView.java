/*
 * setupDropdown fills parallel lists of keys and labels, plus a policy list in policy mode, and
 * hands over to setup, which stores the settings and redraws. A tap opens DropdownDialogFragment
 * on copies of that list. The position it reports replaces the selection, redraws the row and goes
 * to both listeners. listIndex turns the selection into a list index, and the getters and
 * updateText go through it, so out-of-range or disabled values read as nothing selected. Taps do
 * nothing until setupDropdown has supplied a FragmentManager.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.model.Policy;
import si.ralrorel.triglavskoda.data.models.DropdownFriendlyName;
import si.ralrorel.triglavskoda.data.models.DropdownPolicy;
import si.ralrorel.triglavskoda.ui.callback.DropdownSelectionListener;
import si.ralrorel.triglavskoda.ui.common.events.DropdownData;
import si.ralrorel.triglavskoda.ui.common.fragment.DropdownDialogFragment;
import si.ralrorel.triglavskoda.util.UiUtils;

/**
 * Form row that shows the chosen item of a list and opens DropdownDialogFragment on tap. The list
 * is either codes (key to label) or policies, optionally followed by a manual-entry row. The
 * selection is a position into the list, Integer.MIN_VALUE for none and Integer.MAX_VALUE for the
 * manual-entry row; its key is the code or policy number, or that value as a decimal string.
 */
public class DropdownItemView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.view_dropdown_item_text)
    TextView itemText;
    @BindView(R.id.view_dropdown_item_bottom_text)
    TextView itemSubText;

    /**
     * Placeholder shown while nothing is selected, and the title of the list dialog. Read from
     * android:hint.
     */
    private String hint;

    private FragmentManager fragmentManager;

    /**
     * keys and labels always have the same length. When policies is non-null it is index-aligned
     * with them too; null marks code mode.
     */
    private final List<String> keys = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private List<DropdownPolicy> policies;

    private int selectedPosition = Integer.MIN_VALUE;
    private boolean required = true;
    private boolean manualEntryEnabled;

    /**
     * setupListener is replaced by every setupDropdown call, selectedItemListener only by
     * setSelectedItemListener. A pick in the dialog calls setupListener first.
     */
    private DropdownSelectionListener setupListener;
    private DropdownSelectionListener selectedItemListener;

    public DropdownItemView(Context context) {
        this(context, null);
    }

    public DropdownItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The array holds a single attribute, so index 0 is android:hint; it is recycled in
        // finally even if reading fails.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.hint}, 0, 0);
        try {
            hint = array.getString(0);
        } finally {
            array.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_dropdown_item, this, true);
        ButterKnife.bind(this);

        // Runs after binding: without a hint attribute, the text the layout gives itemText is kept
        // as the hint.
        if (hint == null) {
            hint = itemText.getText().toString();
        }

        setOnClickListener(this);
        // The selection is still Integer.MIN_VALUE here, so the hint is drawn in grey.
        updateText();
    }

    /**
     * Fills the list with codes; the map keys are stored as selection keys, its values shown.
     */
    public void setupDropdown(FragmentManager fragmentManager, LinkedHashMap<String, String> items, int initialSelection,
                              boolean required, boolean manualEntryEnabled, DropdownSelectionListener listener) {
        keys.clear();
        labels.clear();
        // Setting policies to null switches updateText, onClick and setSelection to code mode.
        policies = null;
        // Keys follow the map's insertion order. For example, {A=Alpha, B=Beta} with manual entry
        // gives keys [A, B, 2147483647], and position 1 shows Beta.
        if (items != null) {
            for (Map.Entry<String, String> entry : items.entrySet()) {
                keys.add(entry.getKey());
                labels.add(entry.getValue());
            }
        }
        if (manualEntryEnabled) {
            keys.add(String.valueOf(Integer.MAX_VALUE));
            labels.add(getContext().getString(R.string.dropdown_manual_entry));
        }
        setup(fragmentManager, initialSelection, required, manualEntryEnabled, listener);
    }

    /**
     * Fills the list with policies; the policy number is the selection key.
     */
    public void setupDropdown(FragmentManager fragmentManager, List<Policy> items, int initialSelection,
                              boolean required, boolean manualEntryEnabled, DropdownSelectionListener listener) {
        keys.clear();
        labels.clear();
        // Created even for a null list, so the view stays in policy mode with only the optional
        // manual row.
        policies = new ArrayList<>();
        if (items != null) {
            for (Policy policy : items) {
                // Copied into DropdownPolicy and DropdownFriendlyName, the types that DropdownData
                // carries to the dialog.
                DropdownPolicy dropdownPolicy = new DropdownPolicy(policy.getPolicyNumber(), policy.getName());
                if (policy.getFriendlyName() != null) {
                    DropdownFriendlyName friendlyName = new DropdownFriendlyName();
                    friendlyName.setName(policy.getFriendlyName().getName());
                    friendlyName.setSubName(policy.getFriendlyName().getSubName());
                    dropdownPolicy.setFriendlyName(friendlyName);
                }
                policies.add(dropdownPolicy);
                keys.add(policy.getPolicyNumber());
                labels.add(labelOf(dropdownPolicy));
            }
        }
        if (manualEntryEnabled) {
            String label = getContext().getString(R.string.dropdown_manual_entry);
            // The manual row also goes into policies so that it stays index-aligned with keys and
            // labels.
            policies.add(new DropdownPolicy(String.valueOf(Integer.MAX_VALUE), label));
            keys.add(String.valueOf(Integer.MAX_VALUE));
            labels.add(label);
        }
        setup(fragmentManager, initialSelection, required, manualEntryEnabled, listener);
    }

    private void setup(FragmentManager fragmentManager, int initialSelection, boolean required, boolean manualEntryEnabled,
                       DropdownSelectionListener listener) {
        this.fragmentManager = fragmentManager;
        this.required = required;
        this.manualEntryEnabled = manualEntryEnabled;
        this.setupListener = listener;
        // Stored without a range check, because listIndex treats an out-of-range value as no
        // selection; for example, 5 with three items shows the hint.
        this.selectedPosition = initialSelection;
        updateText();
    }

    /**
     * Falls back from name to friendly name to policy number, skipping null or empty ones. For
     * example, name "" with friendly name Car gives Car, and all three missing gives an empty
     * label.
     */
    private static String labelOf(DropdownPolicy policy) {
        if (policy.getName() != null && !policy.getName().isEmpty()) {
            return policy.getName();
        }
        if (policy.getFriendlyName() != null && policy.getFriendlyName().getName() != null && !policy.getFriendlyName().getName().isEmpty()) {
            return policy.getFriendlyName().getName();
        }
        return policy.getPolicyNumber() != null ? policy.getPolicyNumber() : "";
    }

    /**
     * Index into the shown list, or -1 for no selection.
     */
    private int listIndex() {
        // The manual row is always the last entry, for example index 3 of four keys. With manual
        // entry off, the value means nothing is selected.
        if (selectedPosition == Integer.MAX_VALUE) {
            return manualEntryEnabled ? keys.size() - 1 : -1;
        }
        // Integer.MIN_VALUE lands here, as does any other negative or too large position.
        if (selectedPosition < 0 || selectedPosition >= keys.size()) {
            return -1;
        }
        return selectedPosition;
    }

    private void updateText() {
        int index = listIndex();
        if (index < 0) {
            itemText.setText(hint);
            itemText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
            itemSubText.setVisibility(View.GONE);
            return;
        }

        itemText.setText(labels.get(index));
        itemText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));

        String subText = null;
        // Only policy mode has a second line, the friendly sub-name, and an empty one hides it.
        if (policies != null && index < policies.size() && policies.get(index).getFriendlyName() != null) {
            subText = policies.get(index).getFriendlyName().getSubName();
        }
        if (subText != null && !subText.isEmpty()) {
            itemSubText.setText(subText);
            itemSubText.setVisibility(View.VISIBLE);
        } else {
            itemSubText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // With manual entry on, the list is never empty, so the dialog opens even without items.
        if (fragmentManager == null || keys.isEmpty()) {
            return;
        }

        DropdownData dropdownData;
        if (policies != null) {
            // The dialog gets copies, so a later setupDropdown doesn't change a list that is
            // already open. selectedPosition is passed as it is, including the MIN_VALUE or
            // MAX_VALUE markers.
            dropdownData = new DropdownData(new ArrayList<>(policies), selectedPosition, hint);
        } else {
            dropdownData = new DropdownData(new ArrayList<>(labels), selectedPosition, hint);
        }

        DropdownDialogFragment dialogFragment = DropdownDialogFragment.newInstance(dropdownData);
        dialogFragment.setListener(new DropdownSelectionListener() {
            @Override
            public void onDropdownItemSelected(int position) {
                // Stored as the dialog reports it; listIndex decides how it is shown and read.
                selectedPosition = position;
                updateText();

                if (setupListener != null) {
                    setupListener.onDropdownItemSelected(position);
                }
                if (selectedItemListener != null) {
                    selectedItemListener.onDropdownItemSelected(position);
                }
            }
        });
        dialogFragment.show(fragmentManager, "dropdownDialogFragment");
    }

    public void setSelectedItemListener(DropdownSelectionListener selectedItemListener) {
        this.selectedItemListener = selectedItemListener;
    }

    /**
     * Selects the row whose key equals the given key (policy numbers ignore case and surrounding
     * spaces). An unknown key leaves the selection as it is. Listeners are not called.
     */
    public void setSelection(String key) {
        if (key == null) {
            return;
        }
        // Marker keys are handled before the search. The MIN_VALUE string clears the selection,
        // and the MAX_VALUE string selects manual entry only when it is enabled.
        if (key.equals(String.valueOf(Integer.MIN_VALUE))) {
            selectedPosition = Integer.MIN_VALUE;
        } else if (key.equals(String.valueOf(Integer.MAX_VALUE))) {
            if (manualEntryEnabled) {
                selectedPosition = Integer.MAX_VALUE;
            }
        } else {
            for (int i = 0; i < keys.size(); i++) {
                String itemKey = keys.get(i);
                // The manual row is skipped, so only real codes or policy numbers can match.
                if (itemKey == null || itemKey.equals(String.valueOf(Integer.MAX_VALUE))) {
                    continue;
                }
                // In policy mode " ab12 " matches AB12, while codes must match exactly. If keys
                // repeat, the first match wins.
                if (policies != null ? itemKey.trim().equalsIgnoreCase(key.trim()) : itemKey.equals(key)) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        // Redraws even when nothing matched.
        updateText();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The key of the selected row: a code, a policy number, or Integer.MIN_VALUE / MAX_VALUE as a
     * decimal string for none / manual entry.
     */
    public String getSelectedKey() {
        // With manual entry selected this is the last key, the MAX_VALUE string, since that is
        // that row's key.
        int index = listIndex();
        if (index < 0) {
            return String.valueOf(Integer.MIN_VALUE);
        }
        return keys.get(index);
    }

    /**
     * The label of the selected row, or an empty string when nothing is selected.
     */
    public String getSelection() {
        int index = listIndex();
        if (index < 0) {
            return "";
        }
        return labels.get(index);
    }

    public boolean isNothingSelected() {
        return listIndex() < 0;
    }

    public boolean isManualEntrySelected() {
        // Also checks manualEntryEnabled, as listIndex does, so an initial MAX_VALUE with manual
        // entry off isn't reported as manual entry.
        return manualEntryEnabled && selectedPosition == Integer.MAX_VALUE;
    }

    public void selectManualEntry() {
        if (manualEntryEnabled) {
            selectedPosition = Integer.MAX_VALUE;
            updateText();
        }
    }

    /**
     * True when the selected code is the "other" code, which asks for a description.
     */
    public boolean isOtherOptionSelected() {
        // Nothing-selected is checked first, so the MIN_VALUE string never reaches isRedirectCode;
        // the manual-entry key does reach it.
        return !isNothingSelected() && UiUtils.isRedirectCode(getSelectedKey());
    }

    public boolean isValid() {
        // An optional row is always valid.
        return !required || !isNothingSelected();
    }

    public void showError() {
        setBackgroundResource(R.drawable.edit_text_box_error_background);
        // Only the text colour turns red. Any updateText call, such as a new pick, restores the
        // colour but not the background, which only clearError resets.
        itemText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
    }

    public void clearError() {
        setBackgroundResource(R.drawable.edit_text_box_background);
        // updateText brings back the grey hint colour or the primary text colour.
        updateText();
    }
}
